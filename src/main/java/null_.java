/**
 * The product's messages.
 */
public class null_ {

    /**
     * Returns the message as it is given.
     */
    public static String a108(String s) {
	// Identity: the text comes back unchanged, including null.
	return s;
    }
}
