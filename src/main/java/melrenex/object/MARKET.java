/*
 * Maps market identifiers between a byte code, a display name and a code string. toName turns a
 * byte into its name, and toByte and toCode both take that name back. The name strings in the
 * three methods must therefore stay identical for lookups to round-trip; as written,
 * toByte(toName(m)) returns m for each of the 18 constants. Every code here is below 128, so none
 * turns negative as a byte. Matching ignores case, and the methods keep no state.
 */
package melrenex.object;

public final class MARKET {
    /** Stock Futures market */
    public static final byte STOCK   = 2;
    /** 3-Years Exchange Fund Notes futures market */
    public static final byte EF3     = 3;
    /** Mini Hang Seng index futures market. */
    public static final byte MHI     = 16;
    /** Stock options market. */
    public static final byte SOM     = 20;
    /** HIBOR future market. */
    public static final byte HIBOR   = 24;
    /** Dividend index future market. */
    public static final byte DJI     = 27;
    /** China Free future market. */
    public static final byte CFI     = 33;
    /** Hang Seng index future & option market. */
    public static final byte HSI     = 34;
    /** Hang Seng China Enterprise index future market. */
    public static final byte HHI     = 38;
    /** FTSE/Xinhua China 25 future & Option market. */
    public static final byte FXC     = 60;
    /** RUS Exchange futures market */
    public static final byte RUS     = 49; // (1011)
    /** RHK Exchange futures market */
    public static final byte RHK     = 50; // (1012)
    /** HSI Volatility index future market */
    public static final byte VHS     = 51; // (4012)
    /** RMB Currency futures market */
    public static final byte CUS     = 70; // (1013)
    /** IBOVESPA futures market */
    public static final byte BOV     = 93; // (4016)
    /** Sensex index futures market */
    public static final byte BSE     = 96; // (4018)
    /** FTSE/JSE Top40 futures market */
    public static final byte SAF     = 99; // (4020)
    /** MICEX index futures market */
    public static final byte MCX     = 102; // (4021)

    /**
     * Get market name by market code.
     * 
     * @param market market code.
     * @return market name
     */
    public static String toName(final byte market) {
        // The cases use the constants themselves, so renumbering a constant moves its case with
        // it. Giving two constants the same value would stop this switch from compiling, because
        // case labels must be distinct.
        final String name;
        switch (market) {
            case STOCK: {
                name = "Stock Futures";
                break;
            }
            case EF3: {
                name = "3-Years Exchange Fund Notes Futures";
                break;
            }
            case HSI: {
                name = "Hang Seng Index Futures & Options";
                break;
            }
            case HHI: {
                name = "Hang Seng China Enterprise Index Futures";
                break;
            }
            case MHI: {
                name = "Mini Hang Seng Index";
                break;
            }
            case SOM: {
                name = "Stock Options";
                break;
            }
            case HIBOR: {
                name = "HIBOR Futures";
                break;
            }
            case CFI: {
                name = "China Free Index Futures Contract";
                break;
            }
            case DJI: {
                name = "Dividend Futures";
                break;
            }
            case FXC: {
                name = "FTSE/Xinhua China 25 Index Futures & Options";
                break;
            }
            case RHK: {
                name = "RHK Exchange Futures";
                break;
            }
            case RUS: {
                name = "RUS Exchange Futures";
                break;
            }
            // These later cases omit braces; each still ends with break, so none falls through.
            case CUS:
                name = "RMB Currency Futures";
                break;
            case VHS:
                name = "HSI Volatility Index Futures";
                break;
            case BOV:
                name = "IBOVESPA Futures";
                break;
            case BSE:
                name = "Sensex Index Futures";
                break;
            case SAF:
                name = "FTSE/JSE Top40 Futures";
                break;
            case MCX:
                name = "MICEX Index Futures";
                break;
            // Unknown codes, including 0, give an empty string, never null.
            default: {
                name = "";
            }
        }
        return name;
    }

    /**
     * Get market code by market name.
     * 
     * @param name market name.
     * @return market code
     */
    public static byte toByte(final String name) {
        // 0 stands for both a null name and an unmatched name. No market constant is 0, so callers
        // can test for it as "not found".
        byte market = (byte) 0;

        if (name == null) {
            return market;
        }
        // Case is ignored but spacing is not: "stock futures" matches, while " Stock Futures" with
        // a leading space returns 0.
        if (name.equalsIgnoreCase("Stock Futures")) {
            market = STOCK;
        } else if (name.equalsIgnoreCase("3-Years Exchange Fund Notes Futures")) {
            market = EF3;
        } else if (name.equalsIgnoreCase("Mini Hang Seng Index")) {
            market = MHI;
        } else if (name.equalsIgnoreCase("Stock Options")) {
            market = SOM;
        } else if (name.equalsIgnoreCase("HIBOR Futures")) {
            market = HIBOR;
        } else if (name.equalsIgnoreCase("Dividend Futures")) {
            market = DJI;
        } else if (name.equalsIgnoreCase("China Free Index Futures Contract")) {
            market = CFI;
        } else if (name.equalsIgnoreCase("Hang Seng Index Futures & Options")) {
            market = HSI;
        } else if (name.equalsIgnoreCase("Hang Seng China Enterprise Index Futures")) {
            market = HHI;
        } else if (name.equalsIgnoreCase("FTSE/Xinhua China 25 Index Futures & Options")) {
            market = FXC;
        } else if (name.equalsIgnoreCase("HSI Volatility Index Futures")) {
            market = VHS;
        } else if (name.equalsIgnoreCase("IBOVESPA Futures")) {
            market = BOV;
        } else if (name.equalsIgnoreCase("Sensex Index Futures")) {
            market = BSE;
        } else if (name.equalsIgnoreCase("FTSE/JSE Top40 Futures")) {
            market = SAF;
        } else if (name.equalsIgnoreCase("MICEX Index Futures")) {
            // Each name is distinct, so the order of these checks does not change the result.
            market = MCX;
        } else if (name.equalsIgnoreCase("RMB Currency Futures")) {
            market = CUS;
        } else if (name.equalsIgnoreCase("RUS Exchange Futures")) {
            market = RUS;
        } else if (name.equalsIgnoreCase("RHK Exchange Futures")) {
            market = RHK;
        }

        return market;
    }
    
    /**
     * Get market code by market name.
     * 
     * @param name market name.
     * @return market code
     */
    public static String toCode(final String name) {
        // Returns the matching constant's field name as text, for example "Stock Futures" gives
        // "STOCK" and "Dividend Futures" gives "DJI". The codes are not all three letters long
        // (STOCK, HIBOR), so callers should not assume a fixed width.
        String market = "";

        // Null gives an empty string, which differs from the "---" returned for a name that
        // matches nothing.
        if (name == null) {
            return market;
        }
        if (name.equalsIgnoreCase("Stock Futures")) {
            market = "STOCK";
        } else if (name.equalsIgnoreCase("3-Years Exchange Fund Notes Futures")) {
            market = "EF3";
        } else if (name.equalsIgnoreCase("Mini Hang Seng Index")) {
            market = "MHI";
        } else if (name.equalsIgnoreCase("Stock Options")) {
            market = "SOM";
        } else if (name.equalsIgnoreCase("HIBOR Futures")) {
            market = "HIBOR";
        } else if (name.equalsIgnoreCase("Dividend Futures")) {
            market = "DJI";
        } else if (name.equalsIgnoreCase("China Free Index Futures Contract")) {
            market = "CFI";
        } else if (name.equalsIgnoreCase("Hang Seng Index Futures & Options")) {
            market = "HSI";
        } else if (name.equalsIgnoreCase("Hang Seng China Enterprise Index Futures")) {
            market = "HHI";
        } else if (name.equalsIgnoreCase("FTSE/Xinhua China 25 Index Futures & Options")) {
            market = "FXC";
        } else if (name.equalsIgnoreCase("HSI Volatility Index Futures")) {
            market = "VHS";
        } else if (name.equalsIgnoreCase("IBOVESPA Futures")) {
            market = "BOV";
        } else if (name.equalsIgnoreCase("Sensex Index Futures")) {
            market = "BSE";
        } else if (name.equalsIgnoreCase("FTSE/JSE Top40 Futures")) {
            market = "SAF";
        } else if (name.equalsIgnoreCase("MICEX Index Futures")) {
            market = "MCX";
        } else if (name.equalsIgnoreCase("RMB Currency Futures")) {
            market = "CUS";
        } else if (name.equalsIgnoreCase("RUS Exchange Futures")) {
            market = "RUS";
        } else if (name.equalsIgnoreCase("RHK Exchange Futures")) {
            market = "RHK";
        } else {
            // Reached by any non-null name outside the 18 known market names.
            market = "---";
        }

        return market;
    }
}
