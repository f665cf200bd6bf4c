/*
 * Type names in English; RECUR, ptTRIGGERED and ptSTOPLOSS copy Eng's values when this class
 * loads.
 */
package efo.tools;

import zennevio.bss.Eng;

/**
 * English names of the program trade types.
 */
public class EngLabel {
    public static String ptDUAL = "Dual";
    public static String ptPRIORITY = "Priority";
    public static String ptMULTISTOCK = "Multi-Stock";
    public static String ptMULTICOND = "Multi-Condition";
    public static String RECUR = Eng.RECUR;
    public static String ptTRIGGERED = Eng.ptTRIGGERED;
    public static String ptSTOPLOSS = Eng.ptSTOPLOSS;
}
