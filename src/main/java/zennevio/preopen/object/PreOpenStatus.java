/*
 * Defines single-character status codes for pre-open processing as public char constants; Version
 * prints the class's version string to standard output.
 */
package zennevio.preopen.object;

import java.io.Serializable;

public class PreOpenStatus implements Serializable {
	private final static String VERSION = "1.1";
    public final static void Version() {
        System.out.println("Version : " + VERSION);
    }

	static public final char AVAILABLE			= 'A';			// Available for pre-open
	static public final char PROCEED			= 'P';
	static public final char CANCELLED			= 'C';			// Cancelled
	static public final char UNCERTAIN			= 'U';
	static public final char EXPIRED			= 'X';			// Expired
	static public final char REJECTED			= 'R';			// Rejected
	static public final char HKEX_RESPONSED		= 'H';
	static public final char FILLED				= 'F';			// Filled

}
