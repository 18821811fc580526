/*
 * Runs a command-line setup that checks a serial number and a host value before writing a
 * processed copy of a jar into an output directory. main passes the jar path, output directory and
 * serial number to install, which stops at the first failed step with a message. The checks run in
 * order: fetch a host value from package_, compare the transformed serial with b_____$.class
 * beside the jar, find a c_____$.class entry matching a value derived from the host, then test the
 * jar against d_____$.class. readBytes and sameBytes serve these checks.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Vector;

public class setup {

    /**
     * Creates a new <code>setup</code> instance.
     */
    public setup() {

    }

    public static void main(String[] args) {
	// Fewer than three arguments ends the process with status -1 before any file is touched.
	if (args.length < 3) {
	    System.err.println("Illegal usage of setup program, Interrupted!");
	    System.exit(-1);
	}
	new setup().install(args[0], args[1], args[2]);
    }

    public static final void printContact() {
	System.err.println(null_.a108("Provider's contact E-mail address is"));
	System.err.println("         \tprovider@contact.example.");
	System.err.println("Please feel free to contact the provider if you have any problem.");
    }

    public void install(String jarPath, String outDir, String serialNum) {

        Vector list = null;
	String address = null;
	try {
	    // Any exception while fetching the host value aborts setup before any file is read.
	    address = new package_().paddress();
	} catch (Exception e) {
	    System.err.println("Please add WINDOWS\\system32 to your PATH variable,");
	    System.err.println("And then restart the setup program.");
	    return;
	}
	File jarFile = new File(jarPath);
	// Cutting the absolute path at its last separator and re-adding one gives the jar's folder,
	// e.g. /opt/app/prod.jar becomes /opt/app/.
	String dir = jarFile.getAbsolutePath();
	// The directory is the absolute path cut at its last separator.
	dir = dir.substring(0, dir.lastIndexOf(File.separatorChar));
	dir = dir + File.separatorChar;

	protected_ p = new protected_();

	byte[] b1 = readBytes(dir + "b_____$.class");
	// check the entered serial number against b_____$.class
	byte[] b2 = protected_.a117(serialNum.getBytes());
	if (!sameBytes(b2, b1)) {
	    System.err.println("Check the entered serial number of the product please!");
	    printContact();
	    return;
	}
	// The transformed serial is passed with 1 here; a second private_ is built later from the same
	// bytes with 0.
	private_ pri = new private_(new String(b2), 1);
	// the user/host's information authentication
	byte[] addr = pri.a50(address);

	// c_____$.class is looked up relative to the working directory, while b and d are read from
	// the jar's folder.
	File file_c = new File("c_____$.class");
	if (!file_c.exists()) {
	    System.err.println("You need to contact the product provider to get an authentication.");
	    System.err.println("\n");
	    printContact();
	    return;
	}
	list = public_.a88(file_c);
	boolean found = false;
	// META-INF is skipped in any letter case; the loop stops at the first entry whose bytes equal
	// addr.
	for (int i=0; i<list.size(); i++) {
	    String name=(String)list.elementAt(i);
	    if (name.equalsIgnoreCase("META-INF"))
		continue;
	    if (sameBytes(addr, public_.a84(file_c, name)))
		found = true;
	    if (found)
		break;
	}
	if (!found) {
	    System.err.println("You need to contact the product provider to get an authentication.");
	    System.err.println("\n");
	    printContact();
	    return;
	}
	pri.a50(dir + "c_____$.class", address.getBytes());
	b1 = readBytes(dir + "d_____$.class");
	if (b1 == null) {
	    System.err.println("Check the product's authentication please.");
	    printContact();
	    return;
	}
	if (!p.a122(jarPath, b1)) {
	    System.err.println("The product may be modified by others!");
	    printContact();
	    return;
	}
	// ok, installing...
	File out = new File(outDir);
	// Only direct children are deleted; a non-empty subdirectory is not removed by File.delete and
	// stays.
	if (out.exists()) {
	    File[] fs = out.listFiles();
	    for (int j=0; j<fs.length; j++)
		fs[j].delete();
	}
	out.mkdirs();

	pri = new private_(new String(b2), 0);

	outDir = out.getAbsolutePath();
	outDir = outDir + File.separatorChar;
	// temp is used as a directory, since it is listed and emptied afterwards.
	pri.a50(jarPath, outDir + "temp");
	public_ cr = new public_();
	cr.a99(outDir + "result.jar", outDir + "temp");
	p.a120(outDir + "result.jar", outDir+"e_____$.class");
	File temp = new File(outDir + "temp");
	// Files go first because File.delete removes only empty directories.
	File[] fs = temp.listFiles();
	for (int i=0; i<fs.length; i++) {
	    fs[i].delete();
	}
	temp.delete();

	// The b, c and d files are copied next to the result; a missing source is silently skipped, a
	// failed write stops setup short of success.
	boolean copied = copyFile(dir + "b_____$.class",
		 outDir + "b_____$.class");
	copied &= copyFile(dir + "c_____$.class",
		 outDir + "c_____$.class");
	copied &= copyFile(dir + "d_____$.class",
		 outDir + "d_____$.class");
	if (!copied) {
	    System.err.println("setup failed, a file could not be copied!");
	    return;
	}
	System.err.println("setup complete successfully!");
    }

    /**
     * Copies the given files into the given directory.
     */
    private static final void copyFiles(String dirName, String[] fileNames) {
	// Each name is both the source path, relative to the working directory, and the target name
	// inside dirName.
	try {
	    File dir = new File(dirName);
	    dirName = dir.getAbsolutePath();
	    dirName = dirName + File.separatorChar;
	    for (int i=0; i<fileNames.length; i++) {
		copyFile(fileNames[i],
			 dirName + fileNames[i]);
	    }
	} catch (Exception e) {
	    // no need to print exception here
	}
    }
    /**
     * Returns false when writing the copy fails.
     */
    private static final boolean copyFile(String from, String to) {
	try {
	    byte[] b = readBytes(from);
	    // A missing source counts as success, so only a failed write yields false.
	    if (b == null)
		return true;
	    File file = new File(to);
	    FileOutputStream fo = new FileOutputStream(file);
	    fo.write(b);
	    fo.flush();
	    fo.close();
	} catch (Exception e) {
	    e.printStackTrace();
	    System.err.println(e.getMessage());
	    return false;
	}
	return true;
    }

    /**
     * Arrays.binarySearch needs files sorted ascending; each entry of parent not found there is
     * deleted.
     */
    private void deleteExcept(String parent, String[] files) {
	File dir = new File(parent);
	File[] files2 = dir.listFiles();
	for (int i=0; i<files2.length; i++) {
	    if (Arrays.binarySearch(files, files2[i].getName())<0) {
		files2[i].delete();
	    }
	}
    }
    public boolean sameBytes(byte[] b1, byte[] b2) {
	// Different lengths end early; two empty arrays compare equal.
	if (b1.length != b2.length)
	    return false;
	for (int i=0; i<b1.length; i++) {
	    if (b1[i] != b2[i])
		return false;
	}
	return true;
    }

    public static byte[] readBytes(String fName) {
	File file = new File(fName);
	if (!file.exists())
	    return null;
	// The buffer is sized from File.length cast to int; a read error returns null, as a missing
	// file does.
	byte b[] = new byte[(int)file.length()];
	try {
	    FileInputStream fi = new FileInputStream(file);
	    fi.read(b);
	    fi.close();
	} catch (Exception e) {
	    return null;
	}
	file = null;
	return b;
    }
}
