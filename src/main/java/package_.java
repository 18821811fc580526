import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * This host's physical address, as <code>ipconfig /all</code> reports it.
 */
public class package_ {

    /**
     * Returns the value of the first "Physical Address" line; throws when ipconfig can't run or
     * reports none.
     */
    public String paddress() throws Exception {
	// Runs the Windows ipconfig tool, so this fails where that command is absent.
	Process p = Runtime.getRuntime().exec(new String[] {"ipconfig", "/all"});
	BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
	try {
	    String line;
	    while ((line = r.readLine()) != null) {
		// Lines are indented, so trim first; only the first adapter's address is returned.
		if (line.trim().startsWith("Physical Address"))
		    return line.substring(line.indexOf(':') + 1).trim();
	    }
	    throw new Exception("ipconfig reports no physical address");
	} finally {
	    r.close();
	}
    }
}
