/*
 * Holds fixed lookup tables for foreign-exchange pairs and market indices, and classifies symbol
 * strings by their form. The forex name, code and web key tables line up by position, as do the
 * index name, code and key tables, and position 0 of each table is a header entry. Callers pass
 * that position to getWebKey, getIndexKey or getIndexCode. One shared instance is built when the
 * class loads and copies each table into its own list. classify and normalizeCode work on the
 * symbol string alone and use none of the tables.
 */
package lordeTor.symbols;

import java.util.ArrayList;

import lordeTor.syncmon.lookup.IndexSymbols;

public final class SymbolTables {

    /**
     * Instance copies of the static tables below, filled by the constructor. The 50 is only an
     * initial capacity.
     */
    private final ArrayList forexNames = new ArrayList(50);
    private final ArrayList forexCodes = new ArrayList(50);
    private final ArrayList webKeys = new ArrayList(50);
    private final ArrayList indexNames = new ArrayList(50);
    private final ArrayList indexCodes = new ArrayList(50);
    private final ArrayList indexKeys = new ArrayList(50);
    /**
     * Chinese display names, where entry i names the same pair as forexCodeTable[i] and
     * webKeyTable[i]. All three tables have 21 entries.
     */
    private final static String[] forexNameTable = {"---外匯---", "美元/日圓", "美元/瑞士法郎", "美元/加拿大元", "美元/港元", "英鎊/美元", "歐羅/美元", "新西蘭元/美元", "澳元/美元", "日圓/港元", "瑞士法郎/港元", "歐羅/港元", "新西蘭元/港元", "英鎊/港元", "澳元/港元", "加拿大元/港元", "歐羅/日圓", "歐羅/瑞士法郎", "歐羅/英鎊", "澳元/日圓", "港元/人民幣"};
    private final static String[] forexCodeTable = {"---Exchange---", "USD/YEN", "USD/SFR", "USD/CAD", "USD/HKD",
        "STG/USD", "EUR/USD", "NZD/USD", "AUD/USD", "YEN/HKD", "SFR/HKD", "EUR/HKD", "NZD/HKD", "STG/HKD", "AUD/HKD", "CAD/HKD", "EUR/YEN",
        "EUR/SFR", "EUR/STG", "AUD/YEN", "HKD/RMB"};
    private final static String[] webKeyTable = {"BOC_KEYS", "WEB2_$$USDJPY", "WEB2_$$USDCHF", "WEB2_$$USDCAD", "WEB2_$$USDHKD"
        , "WEB2_$$GBPUSD", "WEB2_$$EURUSD", "WEB2_$$NZDUSD", "WEB2_$$AUDUSD", "WEB2_$$JPYHKD", "WEB2_$$CHFHKD", "WEB2_$$EURHKD", "WEB2_$$NZDHKD", "WEB2_$$GBPHKD", "WEB2_$$AUDHKD", "WEB2_$$CADHKD"
        , "WEB2_$$EURJPY", "WEB2_$$EURCHF", "WEB2_$$EURGBP", "WEB2_$$AUDJPY", "BOC_RMB20401"};
    /**
     * Entry i here, in indexCodeTable and in indexKeyTable describes the same index. All three
     * tables have 16 entries.
     */
    private final static String[] indexNameTable = {"---指數---", "恆生指數", "現月期指", "下月期指", "國企指數", "現月國企", "下月國企", "日經平均", "標準普爾", "道瓊斯指數", "NASDAQ", "台北加權", "上海A",
        "上海B", "深圳A", "深圳B"};
    private final static String[] indexCodeTable = {"---Index---", "HSI", "HSFC", "HSFN", "CEI", "HHIC", "HHIE", "NIKI", "SPX", "DJI",
        "NASDAQ", "IXTA", "SHAI", "SHBI", "SZAI", "SZBI"};
    private final static String[] indexKeyTable = {"INDEX_KEYS", "HKE_HSI", "HKE_HSI_C", "HKE_HSI_E", "HKE_HSCEI", "HKE_HHI_C", "HKE_HHI_E", "WEB_JP;NIKI", "WEB_US;SPX", "WEB_US&DJI",
        "WEB_US;COMP", "WEB_TW;IXTA", "WEB_CN;SHAI", "WEB_CN;SHBI", "WEB_CN;SZAI", "WEB_CN;SZBI"};
    /**
     * Assigned in the static block at the end of the class.
     */
    private static final SymbolTables instance;

    /**
     * Copies each static table into its instance list, keeping the order.
     */
    public SymbolTables() {
        String[] indexKeyList = {"HKE_HSI","HKE_HSI_C","HKE_HSI_E","HKE_HSCCI","HKE_HSCEI","HKE_HHI_C","HKE_HHI_E", 
		"WEB_JP;NIKI", "WEB_US;SPX", "WEB_US&DJI","WEB_US;COMP", "WEB_TW;IXTA", "WEB_CN;SHAI", "WEB_CN;SHBI", "WEB_CN;SZAI", "WEB_CN;SZBI"};
        for (int i = 0; i < SymbolTables.forexNameTable.length; i++) {
            this.forexNames.add(SymbolTables.forexNameTable[i]);
        }
        for (int i = 0; i < SymbolTables.forexCodeTable.length; i++) {
            this.forexCodes.add(SymbolTables.forexCodeTable[i]);
        }
		for (int i = 0; i < webKeyTable.length; i++) {
            this.webKeys.add(webKeyTable[i]);
        }
        for (int i = 0; i < SymbolTables.indexNameTable.length; i++) {
            this.indexNames.add(SymbolTables.indexNameTable[i]);
        }

        for (int i = 0; i < SymbolTables.indexCodeTable.length; i++) {
            this.indexCodes.add(SymbolTables.indexCodeTable[i]);
        }
		for (int i = 0; i < SymbolTables.indexKeyTable.length; i++) {
            indexKeys.add(SymbolTables.indexKeyTable[i]);
        }
    }

    public static SymbolTables getInstance() {
        return SymbolTables.instance;
    }

    /**
     * These getters return the static arrays themselves, so a caller that writes into one changes
     * what every later lookup sees.
     */
    public static String[] getForexNames() {
        return SymbolTables.forexNameTable;
    }

    public static String[] getForexCodes() {
        return SymbolTables.forexCodeTable;
    }

    public static String[] getIndexNames() {
        return SymbolTables.indexNameTable;
    }

    public static String[] getIndexCodes() {
        return SymbolTables.indexCodeTable;
    }

	/**
	 * Any index outside the table, negative ones included, is caught and returns null instead of
	 * throwing.
	 */
	public static String getWebKey(int code) {
        try {
            String name = SymbolTables.webKeyTable[code];
            return name;
        } catch (Exception e) {
            return null;
        }
    }
    public static String getIndexKey(int code) {
        try {
            String name = SymbolTables.indexKeyTable[code];
            return name;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the code the sync monitor takes for the index at the given position: the feed code
     * of a Hong Kong index, otherwise the index key; null outside the table.
     */
    public static String getIndexCode(int code) {
        try {
            // IndexSymbols is looked up by the Chinese display name, so the name table and the key
            // table must stay aligned.
            String feedCode = IndexSymbols.getValue(SymbolTables.indexNameTable[code]);
            return feedCode != null ? feedCode : SymbolTables.indexKeyTable[code];
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The tests run in a fixed order and the first match wins: all digits gives 1, a BOC prefix
     * gives 2, an HKE prefix gives 4, a web prefix gives 3, and anything else gives 0. For
     * example, "00005" gives 1, "HKE_HSI" gives 4, "WEB_US;SPX" gives 3 and "BOC_RMB20401" gives
     * 2. An empty string contains no non-digit, so it counts as numeric and gives 1.
     */
    public final int classify(String symbol) {
        try {
            if (isNumeric(symbol)) {
                return 1;
            }
            if (SymbolTables.isBocCode(symbol)) {
                return 2;
            }
            if (SymbolTables.isHkeCode(symbol)) {
                return 4;
            }
            if (SymbolTables.isWebCode(symbol)) {
                return 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Matches six three-character prefixes. The string must be longer than three characters, so a
     * bare "CSV" is not a web code.
     */
    private static boolean isWebCode(String symbol) {
        try {
            if ((symbol.length() > 3) && (symbol != null)) {
                String header = symbol.substring(0, 3);
                if ((header.equals("CSV")) || (header.equals("TW;")) || (header.equals("CN;")) || (header.equals("SG;")) || (header.equals("KR;")) || (header.equals("WEB"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Needs a BOC prefix followed by at least one more character, so "BOC" alone returns false.
     */
    private static boolean isBocCode(String symbol) {
        try {
            if (symbol != null && symbol.length() > 3) {
                String header = symbol.substring(0, 3);
                if (header.equals("BOC")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isHkeCode(String symbol) {
        try {
            if ((symbol != null) && (symbol.length() > 3)) {
                String header = symbol.substring(0, 3);
                if (header.equals("HKE")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The inner loop scans every character. On the first non-digit it sets the flag and pushes i
     * to the end, so both loops stop after one pass. Character.isDigit also accepts non-ASCII
     * Unicode digits.
     */
    private static boolean isNumeric(String s) {
        boolean withNM = false;
        try {
            int i = 0;
            while (!withNM && i < s.length()) {
                for (i = 0; i < s.length(); i++) {
                    if (!Character.isDigit(s.charAt(i))) {
                        withNM = true;
                        i = s.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (withNM == false) {
            return true;
        }
        return false;
    }

    /**
     * Symbols that start with "$$" or "N." are cut to the part from their first space, keeping
     * that space, so "$$AB CD" becomes " CD". Without a space the result is empty. Other symbols
     * come back unchanged, and a symbol shorter than two characters throws inside the try and
     * yields an empty string.
     */
    public static String normalizeCode(String symbol) {
        try {
            String start = symbol.substring(0, 2);
            if (start.equals("$$") || start.equals("N.")) {
                for (int i = 0; i < symbol.length(); i++) {
                    String cchar = symbol.substring(i, i + 1);
                    if (cchar.equals(" ")) {
                        return symbol.substring(i, symbol.length());
                    }
                }
                return "";
            } else {
                return symbol;
            }
        } catch (Exception e) {
        }
        return "";
    }

    static {
		String[] indexKeyList = {"WEB2_$$USDJPY","WEB2_$$USDCHF","WEB2_$$USDCAD","WEB2_$$USDHKD",
			"WEB2_$$GBPUSD","WEB2_$$EURUSD","WEB2_$$NZDUSD","WEB2_$$AUDUSD","WEB2_$$JPYHKD",
			"WEB2_$$CHFHKD","WEB2_$$EURHKD","WEB2_$$NZDHKD","WEB2_$$GBPHKD","WEB2_$$AUDHKD",
			"WEB2_$$CADHKD","WEB2_$$EURJPY","WEB2_$$EURCHF","WEB2_$$EURGBP","WEB2_$$AUDJPY", "BOC_RMB20401"
		};
        // Static initializers run in textual order, so the tables above are already set when the
        // constructor copies them. Moving this block above them would leave the constructor
        // reading null arrays.
        instance = new SymbolTables();
    }
}
