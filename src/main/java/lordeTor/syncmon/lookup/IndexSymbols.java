/*
 * Maps nine index symbol codes, negative numbers kept as strings, to a mode-0 display name and a
 * short English code, through static methods that forward to one shared LookupTable.
 */
package lordeTor.syncmon.lookup;

public final class IndexSymbols
{
    private static final LookupTable<String> table;
    
    public static String getValue(final String key) {
        return IndexSymbols.table.getValue(key);
    }
    
    public static boolean containsValue(final String value) {
        return IndexSymbols.table.containsValue(value);
    }
    
    public static String getKey(final String value) {
        return IndexSymbols.table.getKey(value);
    }
    
    public static String getAltKey(final String value) {
        return IndexSymbols.table.getAltKey(value);
    }
    
    public static String[] getKeys() {
        return IndexSymbols.table.getKeys();
    }
    
    public static String[] getAltKeys() {
        return IndexSymbols.table.getAltKeys();
    }
    
    static {
        // Values, keys and alt keys by position. Example: getValue("HSI") finds index 0 among the
        // alt keys and returns "-788"; getAltKey("-900") returns "HTI". Unlike ForexSymbols, no
        // getValues is offered.
        table = new LookupTable<String>(new String[] { "-788", "-785", "-786", "-787", "-783", "-784", "-900", "-901", "-902" }, new String[] { "\u6046\u751f\u6307\u6578", "\u73fe\u6708\u671f\u6307", "\u4e0b\u6708\u671f\u6307", "\u570b\u4f01\u6307\u6578", "\u73fe\u6708\u570b\u4f01", "\u4e0b\u6708\u570b\u4f01", "\u79d1\u6280\u6307\u6578", "\u73fe\u6708\u79d1\u6307", "\u4e0b\u6708\u79d1\u6307" }, new String[] { "HSI", "HSFC", "HSFN", "CEI", "HHIC", "HHIE", "HTI", "HTIC", "HTIE" });
    }
}
