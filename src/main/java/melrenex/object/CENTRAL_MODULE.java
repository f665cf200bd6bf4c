package melrenex.object;

/**
 * Holds the one-character codes for the central modules; each constant is a char, so callers
 * compare them against single characters.
 */
public final class CENTRAL_MODULE {
    /** Market model. */
    public static final char MARKET  = 'M';
    /** Clearing */
    public static final char CLEAR   = 'C';
    /** Distribution. */
    public static final char INFO    = 'I';
    /** Settlement . */
    public static final char SETTLE  = 'S';
    /** Clearing database . */
    public static final char CDB     = 'D';
    /** Trading Surveillance. */
    public static final char SR      = 'V';
    /** Risk Management . */
    public static final char RISK    = 'R';
    /** Super Flag. */
    public static final char SUPER   = 'U';
    /** Dealing System */
    public static final char DEAL    = 'X';
}
