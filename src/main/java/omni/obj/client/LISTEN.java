/*
 * Names the listen codes 1 to 3. getDesc finds a code's index in codes and returns the name at the
 * same index in names, or an empty string for any other code.
 */
package omni.obj.client;

public class LISTEN {
	public final static byte REQUEST    = 1;
	public final static byte SUBSCRIBE  = 2;
	public final static byte CANCEL     = 3;

	private final static byte[] codes = new byte[] {
		REQUEST, SUBSCRIBE, CANCEL
	};
	private final static String[] names = new String[] {
		"REQUEST", "SUBSCRIBE", "CANCEL"
	};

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
