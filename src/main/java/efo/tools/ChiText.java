package efo.tools;

/**
 * Chinese texts of the program trade dialogs.
 */
public class ChiText {
    /**
     * "Perform" reuses the Dual name, so the two labels always match.
     */
    public static String ptPERFORM = ChiLabel.ptDUAL;
}
