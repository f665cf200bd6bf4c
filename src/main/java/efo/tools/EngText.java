package efo.tools;

/**
 * English texts of the program trade dialogs.
 */
public class EngText {
    /**
     * "Perform" reuses the Dual name, so the two labels always match.
     */
    public static String ptPERFORM = EngLabel.ptDUAL;
    public static String ptTRIGGERED = EngLabel.ptTRIGGERED;
}
