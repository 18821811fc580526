/*
 * Exercises the product's pieces against files in a JUnit temporary folder. One test checks that
 * install refuses a wrong serial, read through captured standard error. Another encrypts a jar
 * entry by entry, packs it, decrypts it and repacks it, then checks that the MD5 record tells jars
 * apart. The last checks the ciphered host-address record and runs ipconfig, so it needs a host
 * where that command exists.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class setupTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String file(String name, byte[] b) throws Exception {
	File f = new File(tmp.getRoot(), name);
	FileOutputStream fo = new FileOutputStream(f);
	fo.write(b);
	fo.close();
	return f.getPath();
    }

    @Test
    public void installRefusesAWrongSerial() throws Exception {
	String jar = file("app.jar", "jar".getBytes());
	file("b_____$.class", "arbitrary bytes".getBytes());
	File out = new File(tmp.getRoot(), "out");
	ByteArrayOutputStream err = new ByteArrayOutputStream();
	PrintStream old = System.err;
	// Standard error is redirected to capture install's message, and the finally restores it even
	// when install throws.
	System.setErr(new PrintStream(err));
	try {
	    new setup().install(jar, out.getPath(), "SERIAL-1");
	} finally {
	    System.setErr(old);
	}
	assertTrue(err.toString().startsWith("Check the entered serial number of the product please!"));
	assertFalse(out.exists());
    }

    @Test
    public void packedJarUnpacksToItsEntriesAndDigestTellsJarsApart() throws Exception {
	ByteArrayOutputStream bo = new ByteArrayOutputStream();
	ZipOutputStream zo = new ZipOutputStream(bo);
	zo.putNextEntry(new ZipEntry("a.txt"));
	zo.write("alpha".getBytes());
	zo.putNextEntry(new ZipEntry("sub/b.txt"));
	zo.write("beta".getBytes());
	zo.close();
	String plain = file("plain.jar", bo.toByteArray());
	String root = root();
	// The data moves from the encrypted files in p, to packed.jar, to the decrypted files in u, to
	// result.jar; decrypting with the same key text undoes the encryption, so result.jar holds
	// alpha and beta again.
	new private_("key-text", 1).a50(plain, root + "p");
	new public_().a99(root + "packed.jar", root + "p");
	new private_("key-text", 0).a50(root + "packed.jar", root + "u");
	new public_().a99(root + "result.jar", root + "u");

	File packed = new File(root + "packed.jar");
	assertFalse(Arrays.equals("beta".getBytes(), public_.a84(packed, "sub/b.txt")));
	File result = new File(root + "result.jar");
	// The count is two, not three, because a99 writes no entry for the sub directory.
	assertEquals(2, public_.a88(result).size());
	assertArrayEquals("alpha".getBytes(), public_.a84(result, "a.txt"));
	assertArrayEquals("beta".getBytes(), public_.a84(result, "sub/b.txt"));

	protected_ p = new protected_();
	p.a120(root + "result.jar", root + "e");
	assertTrue(p.a122(root + "result.jar", setup.readBytes(root + "e")));
	// The plain jar's bytes differ from result.jar's, so its digest does not match the stored one.
	assertFalse(p.a122(plain, setup.readBytes(root + "e")));
    }

    @Test
    public void hostRecordHoldsTheCipheredAddress() throws Exception {
	String address = new package_().paddress();
	private_ pri = new private_("key-text", 1);
	pri.a50(root() + "c", address.getBytes());
	// DES with one key gives the same output for the same input, so a fresh encryption equals the
	// bytes written to the file.
	assertArrayEquals(pri.a50(address), setup.readBytes(root() + "c"));
    }

    private String root() {
	return tmp.getRoot().getPath() + File.separator;
    }
}
