import java.io.FileOutputStream;
import java.security.MessageDigest;

/**
 * The product's digest (MD5).
 */
public class protected_ {

    /**
     * Returns the digest of the bytes.
     */
    public static byte[] a117(byte[] b) {
	try {
	    return MessageDigest.getInstance("MD5").digest(b);
	} catch (Exception e) {
	    throw new RuntimeException(e);
	}
    }

    /**
     * Tells whether the digest of the jar file's bytes equals <code>b</code>; false when the jar
     * can't be read.
     */
    public boolean a122(String jar, byte[] b) {
	byte[] j = setup.readBytes(jar);
	// Unreadable jar yields false; isEqual also returns false when lengths differ.
	return j != null && MessageDigest.isEqual(a117(j), b);
    }

    /**
     * Writes the digest of the jar file's bytes into <code>file</code>.
     */
    public void a120(String jar, String file) {
	try {
	    FileOutputStream fo = new FileOutputStream(file);
	    // Writes the raw 16-byte digest, not hex text.
	    fo.write(a117(setup.readBytes(jar)));
	    fo.close();
	} catch (Exception e) {
	    throw new RuntimeException(e);
	}
    }
}
