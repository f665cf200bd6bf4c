/*
 * Defines byte codes for series filters (0 to 3) and periods (10 to 15), and maps a code back to
 * its constant name. getDesc searches two parallel arrays that must be kept in the same order.
 */
package omni.obj.client;

public class SERIES_DATA {
	public final static byte FILTER_NONE           = 0;
	public final static byte FILTER_MARKET         = 1;
	public final static byte FILTER_UNDERLYING     = 2;
	public final static byte FILTER_INSTRUMENT     = 3;
		public final static byte PERIOD_CUR_MONTH      = 10;
		public final static byte PERIOD_NEXT_MONTH     = 11;
		public final static byte PERIOD_NEXT_NEXT_MONTH = 12;
		public final static byte PERIOD_NEXT_QUARTER = 13;
		public final static byte PERIOD_NEXT_QUARTER_AFTER = 14;
		public final static byte PERIOD_3NEXT_MONTH = 15;
	
	/**
	 * Entry i of names is the text for entry i of codes, so a new constant must be added to both
	 * arrays at the same position.
	 */
	private final static byte[] codes = new byte[] {
			FILTER_NONE, FILTER_MARKET, FILTER_UNDERLYING, FILTER_INSTRUMENT,
			PERIOD_CUR_MONTH, PERIOD_NEXT_MONTH, PERIOD_NEXT_NEXT_MONTH, PERIOD_NEXT_QUARTER, PERIOD_NEXT_QUARTER_AFTER,
			PERIOD_3NEXT_MONTH
	};
	private final static String[] names = new String[] {
		"FILTER_NONE", "FILTER_MARKET", "FILTER_UNDERLYING", "FILTER_INSTRUMENT",
		"PERIOD_CUR_MONTH", "PERIOD_NEXT_MONTH", "PERIOD_NEXT_NEXT_MONTH", "PERIOD_NEXT_QUARTER", "PERIOD_NEXT_QUARTER_AFTER",
		"PERIOD_3NEXT_MONTH"		
	};

	/**
	 * Returns an empty string for an unknown code, such as 5 or 16. It also returns an empty
	 * string if the two arrays ever differ in length, which avoids an index error.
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
