package efo.tools;

import zennevio.bss.Chi;

/**
 * Chinese names of the program trade types.
 */
public class ChiLabel {
    public static String ptDUAL = "雙重";
    public static String ptPRIORITY = "優先";
    public static String ptMULTISTOCK = "多股";
    public static String ptMULTICOND = "多條件";
    /**
     * RECUR is taken from the shared Chi texts, not a literal.
     */
    public static String RECUR = Chi.RECUR;
}
