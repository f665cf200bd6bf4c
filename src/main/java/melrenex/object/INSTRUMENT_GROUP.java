/*
 * Maps instrument group codes between three forms: a byte code, a display name and a short code
 * string. toName goes from byte to name, while toByte and toCode both start from the name, so the
 * name is the shared key. For each of the 19 constants, toByte(toName(g)) returns g and
 * toCode(toName(g)) returns the field's name. Codes above 127 are stored through a byte cast,
 * which makes them negative in Java, so toName's cases use negative literals. Every lookup is
 * stateless and compares names without regard to case.
 */
package melrenex.object;

/**
 * Static declaration of instrument group.
 */
public final class INSTRUMENT_GROUP {

    /** Futures, Dec = 4 */
    public static final byte FU4 = 4;
    /** Spot, Dec = 4 */
    public static final byte SP4 = 5;
    /** American Call Option */
    public static final byte ACA = 6;
    /** American Put Option */
    public static final byte APU = 7;
    /** Future Style Call */
    public static final byte FSC = 22;
    /** Future Style Put */
    public static final byte FSP = 23;
    /** Payment Currency */
    public static final byte PMT = (byte) 255;
    /** Time Spread ( Level 1 ) */
    public static final byte TS1 = (byte) 119;
    /** Time Spread ( Level 2 ) */
    public static final byte TS2 = (byte) 120;
    /** Time Spread ( Level 3 ) */
    public static final byte TS3 = (byte) 121;
    /** Time Spread ( Level 4 ) */
    public static final byte TS4 = (byte) 122;
    /** Time Spread ( Level 5 ) */
    public static final byte TS5 = (byte) 149;
    /** Time Spread ( Level 6 ) */
    public static final byte TS6 = (byte) 150;
    /** Time Spread ( Level 7 ) */
    public static final byte TS7 = (byte) 151;
    /** Time Spread ( Level 8 ) */
    public static final byte TS8 = (byte) 152;
    /** Time Spread ( Level 9 ) */
    public static final byte TS9 = (byte) 165;
    /** Time Spread ( Level 10 ) */
    public static final byte TSA = (byte) 166;
    /** Index Straddle */
    public static final byte STD = (byte) 170;
    /** Index Strangle */
    public static final byte STG = (byte) 171;

    /**
     * Get instrument group name by group code.
     * 
     * @param group group code.
     * @return group name
     */
    public static String toName(final byte group) {
        // The parameter is a signed byte, so a group code above 127 arrives as that code minus 256
        // and its case is written that way.
        final String name;
        switch (group) {
            case 4: {
                name = "Futures, Dec = 4";
                break;
            }
            case 5: {
                name = "Spot, Dec = 4";
                break;
            }
            case 6: {
                name = "American Call Option";
                break;
            }
            case 7: {
                name = "American Put Option";
                break;
            }
            case 22: {
                name = "Future Style Call";
                break;
            }
            case 23: {
                name = "Future Style Put";
                break;
            }
            // PMT is (byte) 255, and 255 - 256 = -1.
            case -1: {
                name = "Payment Currency";
                break;
            }
            case 119: {
                name = "Time Spread ( Level 1 )";
                break;
            }
            case 120: {
                name = "Time Spread ( Level 2 )";
                break;
            }
            case 121: {
                name = "Time Spread ( Level 3 )";
                break;
            }
            case 122: {
                name = "Time Spread ( Level 4 )";
                break;
            }
            // TS5 is 149, and 149 - 256 = -107. The next cases follow the same rule: 150 → -106,
            // 151 → -105, 152 → -104, 165 → -91, 166 → -90.
            case -107: {
                name = "Time Spread ( Level 5 )";
                break;
            }
            case -106: {
                name = "Time Spread ( Level 6 )";
                break;
            }
            case -105: {
                name = "Time Spread ( Level 7 )";
                break;
            }
            case -104: {
                name = "Time Spread ( Level 8 )";
                break;
            }
            case -91: {
                name = "Time Spread ( Level 9 )";
                break;
            }
            case -90: {
                name = "Time Spread ( Level 10 )";
                break;
            }
            // STD and STG are 170 and 171, stored as -86 and -85.
            case -86: {
                name = "Index Straddle";
                break;
            }
            case -85: {
                name = "Index Strangle";
                break;
            }
            // Unknown codes, including 0, give an empty string rather than null.
            default: {
                name = "";
            }
        }
        return name;
    }

    /**
     * Get instrument group code by group name.
     * 
     * @param name instrument group name.
     * @return group code
     */
    public static byte toByte(final String name) {
        // Returns 0 both for null and for a name that matches no group. No constant uses 0, so
        // callers can treat it as "not found".
        byte group = (byte) 0;

        if (name == null) {
            return group;
        }
        // equalsIgnoreCase lets "futures, dec = 4" match too, but names are not trimmed, so
        // leading or trailing spaces make the lookup return 0.
        if (name.equalsIgnoreCase("Futures, Dec = 4")) {
            group = FU4;
        } else if (name.equalsIgnoreCase("Spot, Dec = 4")) {
            group = SP4;
        } else if (name.equalsIgnoreCase("American Call Option")) {
            group = ACA;
        } else if (name.equalsIgnoreCase("American Put Option")) {
            group = APU;
        } else if (name.equalsIgnoreCase("Future Style Call")) {
            group = FSC;
        } else if (name.equalsIgnoreCase("Future Style Put")) {
            group = FSP;
        } else if (name.equalsIgnoreCase("Payment Currency")) {
            // PMT is -1 as a byte. Comparing it with the int 255 is false unless the byte is
            // masked with 0xFF first.
            group = PMT;
        } else if (name.equalsIgnoreCase("Time Spread ( Level 1 )")) {
            group = TS1;
        } else if (name.equalsIgnoreCase("Time Spread ( Level 2 )")) {
            group = TS2;
        } else if (name.equalsIgnoreCase("Time Spread ( Level 3 )")) {
            group = TS3;
        } else if (name.equalsIgnoreCase("Time Spread ( Level 4 )")) {
            group = TS4;
        } else if (name.equalsIgnoreCase("Time Spread ( Level 5 )")) {
            group = TS5;
        } else if (name.equalsIgnoreCase("Time Spread ( Level 6 )")) {
            group = TS6;
        } else if (name.equalsIgnoreCase("Time Spread ( Level 7 )")) {
            group = TS7;
        } else if (name.equalsIgnoreCase("Time Spread ( Level 8 )")) {
            group = TS8;
        } else if (name.equalsIgnoreCase("Time Spread ( Level 9 )")) {
            group = TS9;
        } else if (name.equalsIgnoreCase("Time Spread ( Level 10 )")) {
            // Level 10 maps to TSA, the only time-spread constant not named by its level number.
            group = TSA;
        } else if (name.equalsIgnoreCase("Index Straddle")) {
            group = STD;
        } else if (name.equalsIgnoreCase("Index Strangle")) {
            group = STG;
        }

        return group;
    }

    /**
     * Get instrument group Code by group name.
     * 
     * @param name instrument group name.
     * @return group code
     */
    public static String toCode(final String name) {
        // Returns the matching constant's field name as text, for example "Time Spread ( Level 10
        // )" gives "TSA". Null gives an empty string while an unrecognised name gives "---", so
        // callers can tell the two failures apart.
        String code = "";
        if (name == null) {
            return code;
        }
        if (name.equalsIgnoreCase("Futures, Dec = 4")) {
            code = "FU4";
        } else if (name.equalsIgnoreCase("Spot, Dec = 4")) {
            code = "SP4";
        } else if (name.equalsIgnoreCase("American Call Option")) {
            code = "ACA";
        } else if (name.equalsIgnoreCase("American Put Option")) {
            code = "APU";
        } else if (name.equalsIgnoreCase("Future Style Call")) {
            code = "FSC";
        } else if (name.equalsIgnoreCase("Future Style Put")) {
            code = "FSP";
        } else if (name.equalsIgnoreCase("Payment Currency")) {
            code = "PMT";
        } else if (name.equalsIgnoreCase("Time Spread ( Level 1 )")) {
            code = "TS1";
        } else if (name.equalsIgnoreCase("Time Spread ( Level 2 )")) {
            code = "TS2";
        } else if (name.equalsIgnoreCase("Time Spread ( Level 3 )")) {
            code = "TS3";
        } else if (name.equalsIgnoreCase("Time Spread ( Level 4 )")) {
            code = "TS4";
        } else if (name.equalsIgnoreCase("Time Spread ( Level 5 )")) {
            code = "TS5";
        } else if (name.equalsIgnoreCase("Time Spread ( Level 6 )")) {
            code = "TS6";
        } else if (name.equalsIgnoreCase("Time Spread ( Level 7 )")) {
            code = "TS7";
        } else if (name.equalsIgnoreCase("Time Spread ( Level 8 )")) {
            code = "TS8";
        } else if (name.equalsIgnoreCase("Time Spread ( Level 9 )")) {
            code = "TS9";
        } else if (name.equalsIgnoreCase("Time Spread ( Level 10 )")) {
            code = "TSA";
        } else if (name.equalsIgnoreCase("Index Straddle")) {
            code = "STD";
        } else if (name.equalsIgnoreCase("Index Strangle")) {
            code = "STG";
        } else {
            // Reached by any non-null name that matches none of the 19 group names.
            code = "---";
        }

        return code;
    }
}
