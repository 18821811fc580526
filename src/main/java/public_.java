/*
 * Lists, reads and writes zip archives: a88 collects the entry names, a84 reads one entry whole,
 * and a99 walks a directory tree, writing each regular file as an entry named by its relative
 * path. Each method opens and closes its own archive, so calls share no state, and checked
 * failures are rethrown as RuntimeException.
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Reads and builds jar (zip) files.
 */
public class public_ {

    /**
     * Returns the names of the zip's entries.
     */
    public static Vector a88(File zip) {
	Vector list = new Vector();
	try {
	    ZipFile z = new ZipFile(zip);
	    for (Enumeration e = z.entries(); e.hasMoreElements(); )
		list.addElement(((ZipEntry)e.nextElement()).getName());
	    z.close();
	} catch (Exception e) {
	    throw new RuntimeException(e);
	}
	return list;
    }

    /**
     * Returns the bytes of the named entry.
     */
    public static byte[] a84(File zip, String name) {
	try {
	    ZipFile z = new ZipFile(zip);
	    ZipEntry e = z.getEntry(name);
	    // readFully fills the array to the entry's recorded size, so the whole entry comes back in
	    // one array.
	    byte[] b = new byte[(int)e.getSize()];
	    DataInputStream in = new DataInputStream(z.getInputStream(e));
	    in.readFully(b);
	    z.close();
	    return b;
	} catch (Exception e) {
	    throw new RuntimeException(e);
	}
    }

    /**
     * Builds a jar of the files under <code>dir</code>, named relative to it with '/'.
     */
    public void a99(String jar, String dir) {
	try {
	    ZipOutputStream zo = new ZipOutputStream(new FileOutputStream(jar));
	    add(zo, new File(dir), "");
	    zo.close();
	} catch (Exception e) {
	    throw new RuntimeException(e);
	}
    }

    private void add(ZipOutputStream zo, File dir, String prefix) throws Exception {
	File[] fs = dir.listFiles();
	for (int i=0; i<fs.length; i++) {
	    String name = prefix + fs[i].getName();
	    // A directory adds no entry of its own, so a file b.txt inside sub becomes the entry
	    // sub/b.txt.
	    if (fs[i].isDirectory()) {
		add(zo, fs[i], name + "/");
		continue;
	    }
	    zo.putNextEntry(new ZipEntry(name));
	    zo.write(setup.readBytes(fs[i].getPath()));
	}
    }
}
