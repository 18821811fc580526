import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The product's cipher (DES), keyed by the first 8 bytes of the key text.
 */
public class private_ {

    private Cipher c;

    /**
     * Mode 1 encrypts, 0 decrypts.
     */
    public private_(String key, int mode) {
	try {
	    // Same key text and mode always build the same cipher, so separate instances can undo each
	    // other's output.
	    c = Cipher.getInstance("DES");
	    // Only the first 8 bytes of the key text count; shorter text fails here.
	    c.init(mode == 1 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
		   new SecretKeySpec(key.getBytes(), 0, 8, "DES"));
	} catch (Exception e) {
	    // Every cipher failure surfaces unchecked, including a key under 8 bytes.
	    throw new RuntimeException(e);
	}
    }

    /**
     * Returns the text's bytes run through the cipher.
     */
    public byte[] a50(String text) {
	return a50(text.getBytes());
    }

    /**
     * Writes <code>b</code>, run through the cipher, into <code>file</code>.
     */
    public void a50(String file, byte[] b) {
	try {
	    FileOutputStream fo = new FileOutputStream(file);
	    fo.write(a50(b));
	    fo.close();
	} catch (Exception e) {
	    throw new RuntimeException(e);
	}
    }

    /**
     * Runs each file entry of the jar through the cipher into a file of the same name under
     * <code>dir</code>.
     */
    public void a50(String jar, String dir) {
	File f = new File(jar);
	Vector list = public_.a88(f);
	for (int i=0; i<list.size(); i++) {
	    String name = (String)list.elementAt(i);
	    // Directory entries are skipped; their folders come from mkdirs below.
	    if (name.endsWith("/"))
		continue;
	    File out = new File(dir, name);
	    // Nested entry names such as sub/b.txt need their parent folders first.
	    out.getParentFile().mkdirs();
	    a50(out.getPath(), public_.a84(f, name));
	}
    }

    private byte[] a50(byte[] b) {
	try {
	    // Each call ciphers one whole buffer; decrypting fails when the bytes weren't produced by
	    // the matching key.
	    return c.doFinal(b);
	} catch (Exception e) {
	    throw new RuntimeException(e);
	}
    }
}
