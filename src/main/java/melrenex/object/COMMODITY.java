/*
 * Holds numeric commodity identifiers as short constants, and toCode turns an identifier back into
 * a three-letter code. The constants and toCode are independent of each other. The switch in
 * toCode matches literal numbers, not the constants, so editing a constant's value stops it from
 * reaching its case. toCode gives a distinct code only to the 1011–1014, 3101–3501 and 4001–4021
 * identifiers; every other non-zero value falls into one shared bucket.
 */
package melrenex.object;

public final class COMMODITY {
    /**
     * Identifiers 2001 through 2999 have no case of their own in toCode, so each of these
     * constants comes back from it as "STK", the default bucket, and they cannot be told apart by
     * code.
     */
    public static final short CKH = 2001;
    public static final short CLP = 2002;
    public static final short HKG = 2003;
    public static final short WHL = 2004;
    public static final short HKB = 2005;
    public static final short HEH = 2006;
    public static final short HSB = 2011;
    public static final short HLD = 2012;
    public static final short HWL = 2013;
    public static final short SHK = 2016;
    public static final short NWD = 2017;
    public static final short SWA = 2019;
    public static final short BEA = 2023;
    public static final short FIH = 2038;
    public static final short HHL = 2054;
    public static final short MTR = 2066;
    public static final short CMH = 2144;
    public static final short JSE = 2179;
    public static final short PCC = 2186;
    public static final short CIT = 2267;
    public static final short BOC = 2288;
    public static final short CRE = 2291;
    public static final short CPA = 2293;
    public static final short SIH = 2363;
    public static final short HEX = 2388;
    public static final short LIF = 2494;
    public static final short CHU = 2762;
    public static final short TRF = 2800;
    public static final short PEC = 2857;
    public static final short CNC = 2883;
    public static final short HNP = 2902;
    public static final short CKI = 2938;
    public static final short CHT = 2941;
    public static final short LEH = 2992;
    public static final short COS = 2999;
    /**
     * Each of these five constants has a matching case in toCode that returns the constant's own
     * name, for example H1S (3201) gives "H1S".
     */
    public static final short HB1 = 3101;
    public static final short HB3 = 3103;
    public static final short H1S = 3201;
    public static final short H3S = 3203;
    public static final short EF3 = 3501;
    /**
     * Every identifier in this 4001–4021 block has its own case in toCode. The numbers skipped
     * here (4003, 4010, 4011, 4015, 4017, 4019) are not declared and would fall to "STK".
     */
    public static final short HHI = 4001;
    public static final short HSI = 4002;
    public static final short MHI = 4004;
    public static final short CFI = 4005;
    public static final short DJI = 4006;
    public static final short FXC = 4007;
    public static final short MCH = 4008;
    public static final short GLD = 4009;
    public static final short VHS = 4012;
    public static final short DHS = 4013;
    public static final short DHH = 4014;
    public static final short BOV = 4016;
    public static final short BSE = 4018;
    public static final short SAF = 4020;
    public static final short MCX = 4021;
    /**
     * Declared in descending order, 1014 down to 1011, while toCode lists them ascending; the
     * order has no effect on lookup.
     */
    public static final short CHK = 1014;
    public static final short CUS = 1013;
    public static final short RHK = 1012;
    public static final short RUS = 1011;
    
    
    /**
     * Returns the code for a commodity number, for example 4002 gives "HSI" and 2016 gives "STK".
     * Zero is kept apart as "---", so an unset commodity reads differently from an ordinary stock
     * number. Never returns null.
     */
    public static String toCode(final short commodity) {
        final String code;
        switch (commodity) {
            case 1011:
                code = "RUS";
                break;
            case 1012:
                code = "RHK";
                break;
            case 1013:
                code = "CUS";
                break;
            case 1014:
                code = "CHK";
                break;
            case 3101:
                code = "HB1";
                break;
            case 3103:
                code = "HB3";
                break;
            case 3201:
                code = "H1S";
                break;
            case 3203:
                code = "H3S";
                break;
            case 3501:
                code = "EF3";
                break;
            case 4001:
                code = "HHI";
                break;
            case 4002:
                code = "HSI";
                break;
            case 4004:
                code = "MHI";
                break;
            case 4005:
                code = "CFI";
                break;
            case 4006:
                code = "DJI";
                break;
            case 4007:
                code = "FXC";
                break;
            case 4008:
                code = "MCH";
                break;
            case 4009:
                code = "GLD";
                break;
            case 4012:
                code = "VHS";
                break;
            case 4013:
                code = "DHS";
                break;
            case 4014:
                code = "DHH";
                break;
            case 4016:
                code = "BOV";
                break;
            case 4018:
                code = "BSE";
                break;
            case 4020:
                code = "SAF";
                break;
            case 4021:
                code = "MCX";
                break;
            // Zero has its own case so that an empty identifier is not reported as a stock by the
            // default branch.
            case 0:
                code = "---";
                break;
            // Any value without a case lands here, including negatives and undeclared numbers such
            // as 9999.
            default:
                code = "STK";
                break;
        }
        return code;
    }
}
