package hk.com.symevel.trxobj;

/**
 * Text helpers of the fixed-width trade messages.
 */
public class StringUtil {

	/** The number in s, or 0 when s is not a number. */
	public static int toInt(String s) {
		try {
			// null, blank or non-numeric input gives 0.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** The number in s, or 0 when s is not a number. */
	public static float toFloat(String s) {
		try {
			return Float.parseFloat(s.trim());
		} catch (Exception e) {
			return 0f;
		}
	}

	/** s padded on the right with ch to exactly count characters; longer text is cut. */
	public static String strRPAD(String s, char ch, int count) {
		// null counts as empty; e.g. ("AB", ' ', 4) gives "AB  " and ("ABCDE", ' ', 3) gives
		// "ABC". A negative count throws.
		StringBuilder sb = new StringBuilder(s == null ? "" : s);
		while (sb.length() < count) {
			sb.append(ch);
		}
		sb.setLength(count);
		return sb.toString();
	}
}
