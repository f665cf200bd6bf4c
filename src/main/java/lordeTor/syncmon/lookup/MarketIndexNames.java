/*
 * Maps nine world market index symbols to a mode-0 display name and a short code through a static
 * LookupTable; only value lookup, membership and alt key lookup are offered.
 */
package lordeTor.syncmon.lookup;

public final class MarketIndexNames
{
    private static final LookupTable<String> table;
    
    public static String getValue(final String key) {
        return MarketIndexNames.table.getValue(key);
    }
    
    public static boolean containsValue(final String value) {
        return MarketIndexNames.table.containsValue(value);
    }
    
    public static String getAltKey(final String value) {
        return MarketIndexNames.table.getAltKey(value);
    }
    
    static {
        // Values, keys and alt keys by position. Example: getValue("SPX") finds index 1 among the
        // alt keys and returns "WEB_US;SPX"; "NASDAQ" is both the key and the alt key at index 3.
        table = new LookupTable<String>(new String[] { "WEB_JP;NIKI", "WEB_US;SPX", "WEB_US&DJI", "WEB_US;COMP", "WEB_TW;IXTA", "WEB_CN;SHAI", "WEB_CN;SHBI", "WEB_CN;SZAI", "WEB_CN;SZBI" }, new String[] { "\u65e5\u7d93\u5e73\u5747", "\u6a19\u6e96\u666e\u723e", "\u9053\u74ca\u65af\u6307\u6578", "NASDAQ", "\u53f0\u5317\u52a0\u6b0a", "\u4e0a\u6d77A", "\u4e0a\u6d77B", "\u6df1\u5733A", "\u6df1\u5733B" }, new String[] { "NIKI", "SPX", "DJI", "NASDAQ", "IXTA", "SHAI", "SHBI", "SZAI", "SZBI" });
    }
}
