/*
 * Holds the fixed list of twenty forex symbols and offers static methods that forward to one
 * LookupTable over them. Each value is a symbol string as used by the quote maps, each key the
 * name shown in language mode 0, and each alt key a short English pair such as "USD/YEN". The
 * three arrays line up by position.
 */
package lordeTor.syncmon.lookup;

public final class ForexSymbols
{
    /**
     * Built once in the static initializer; every method reads it and none of them change it.
     */
    private static final LookupTable<String> table;
    
    public static String getValue(final String key) {
        return ForexSymbols.table.getValue(key);
    }
    
    public static boolean containsValue(final String value) {
        return ForexSymbols.table.containsValue(value);
    }
    
    public static String getKey(final String value) {
        return ForexSymbols.table.getKey(value);
    }
    
    public static String getAltKey(final String value) {
        return ForexSymbols.table.getAltKey(value);
    }
    
    /**
     * Returns the table's own array, not a copy, so writing into it changes later lookups.
     */
    public static String[] getValues() {
        return ForexSymbols.table.getValues();
    }
    
    public static String[] getKeys() {
        return ForexSymbols.table.getKeys();
    }
    
    public static String[] getAltKeys() {
        return ForexSymbols.table.getAltKeys();
    }
    
    static {
        // Arguments are values, keys and alt keys, in that order. Example: getValue("USD/YEN")
        // misses the keys, finds index 0 among the alt keys and returns "WEB2_$$USDJPY";
        // getAltKey("BOC_RMB20401") returns "HKD/RMB".
        table = new LookupTable<String>(new String[] { "WEB2_$$USDJPY", "WEB2_$$USDCHF", "WEB2_$$USDCAD", "WEB2_$$USDHKD", "WEB2_$$GBPUSD", "WEB2_$$EURUSD", "WEB2_$$NZDUSD", "WEB2_$$AUDUSD", "WEB2_$$JPYHKD", "WEB2_$$CHFHKD", "WEB2_$$EURHKD", "WEB2_$$NZDHKD", "WEB2_$$GBPHKD", "WEB2_$$AUDHKD", "WEB2_$$CADHKD", "WEB2_$$EURJPY", "WEB2_$$EURCHF", "WEB2_$$EURGBP", "WEB2_$$AUDJPY", "BOC_RMB20401" }, new String[] { "\u7f8e\u5143/\u65e5\u5713", "\u7f8e\u5143/\u745e\u58eb\u6cd5\u90ce", "\u7f8e\u5143/\u52a0\u62ff\u5927\u5143", "\u7f8e\u5143/\u6e2f\u5143", "\u82f1\u938a/\u7f8e\u5143", "\u6b50\u7f85/\u7f8e\u5143", "\u65b0\u897f\u862d\u5143/\u7f8e\u5143", "\u6fb3\u5143/\u7f8e\u5143", "\u65e5\u5713/\u6e2f\u5143", "\u745e\u58eb\u6cd5\u90ce/\u6e2f\u5143", "\u6b50\u7f85/\u6e2f\u5143", "\u65b0\u897f\u862d\u5143/\u6e2f\u5143", "\u82f1\u938a/\u6e2f\u5143", "\u6fb3\u5143/\u6e2f\u5143", "\u52a0\u62ff\u5927\u5143/\u6e2f\u5143", "\u6b50\u7f85/\u65e5\u5713", "\u6b50\u7f85/\u745e\u58eb\u6cd5\u90ce", "\u6b50\u7f85/\u82f1\u938a", "\u6fb3\u5143/\u65e5\u5713", "\u6e2f\u5143/\u4eba\u6c11\u5e63" }, new String[] { "USD/YEN", "USD/SFR", "USD/CAD", "USD/HKD", "STG/USD", "EUR/USD", "NZD/USD", "AUD/USD", "YEN/HKD", "SFR/HKD", "EUR/HKD", "NZD/HKD", "STG/HKD", "AUD/HKD", "CAD/HKD", "EUR/YEN", "EUR/SFR", "EUR/STG", "AUD/YEN", "HKD/RMB" });
    }
}
