/*
 * Defines byte result codes 0 to 5 and the platform line separator, and maps a code to its
 * constant name with a parallel-array lookup.
 */
package omni.obj.client;

public class STATUS {
	public final static byte SUCCESS                = 0;
	public final static byte NOT_SUCCESS            = 1;
	public final static byte HAS_NEXT               = 2;
	public final static byte NOT_FOUND              = 3;
    public final static byte LISTEN_NOT_SUPPORT     = 4;
    public final static byte ACCESS_NOT_SUPPORT     = 5;

    /**
     * Read once, when the class loads, from the line.separator system property.
     */
    public final static String LF = System.getProperty("line.separator");
    
	private final static byte[] codes = new byte[] {
		SUCCESS, NOT_SUCCESS, HAS_NEXT, NOT_FOUND, LISTEN_NOT_SUPPORT, ACCESS_NOT_SUPPORT
	};
	private final static String[] names = new String[] {
		"SUCCESS", "NOT_SUCCESS", "HAS_NEXT", "NOT_FOUND", "LISTEN_NOT_SUPPORT", "ACCESS_NOT_SUPPORT"		
	};

	/**
	 * Returns an empty string for any code outside 0 to 5, such as 6.
	 */
	public static String getDesc(byte code) {
		if (codes.length != names.length)
			return "";
		for(int i=0; i < codes.length; i++) {
			if (codes[i] == code)
				return names[i];
		}
		return "";
	}
}
