/*
 * Maps each access code, which names the kind of data a request or response carries, to a readable
 * name for toString output. Two private arrays pair each code with its name by position, and
 * getDesc searches them.
 */
package omni.obj.client;

public class ACCESS {
    public static final int SERIES                 = 0x0001;
    public static final int INSTRUMENT             = 0x0002;
    public static final int DEALUSER_ALL           = 0x0003;
    public static final int DEALUSER_INSID         = 0x0004;
    public static final int GENERAL_MESSAGE        = 0x0005;
    public static final int INDEX                  = 0x0006;
    public static final int SUSPEND_RESUME_TRADING = 0x0007;
    public static final int UNDERLYING_INFO        = 0x0008;
    public static final int TRADING_STATUS         = 0x0009;
    public static final int SYS_MSG                = 0x000A;
    public static final int MARKET_STATUS          = 0x000B;
    public static final int MARKET_STATUS_SINGLE	    = 0x000C;
    public static final int MARKET_STATUS_VCM	        = 0x000D;

    /**
     * Same order as accessNames: index i in one matches index i in the other, so a new code needs
     * its name at the same position.
     */
    private static final int[] accessCodes = {
    	SERIES, INSTRUMENT, DEALUSER_ALL, DEALUSER_INSID, 
    	GENERAL_MESSAGE, INDEX, SUSPEND_RESUME_TRADING, UNDERLYING_INFO, TRADING_STATUS, SYS_MSG, 
    	MARKET_STATUS, MARKET_STATUS_SINGLE, MARKET_STATUS_VCM
    };

    private static final String[] accessNames = {
    	"SERIES", "INSTRUMENT", "DEALUSER_ALL", "DEALUSER_INSID", 
    	"GENERAL_MESSAGE", "INDEX", "SUSPEND_RESUME_TRADING", "UNDERLYING_INFO", "TRADING_STATUS", "SYS_MSG",
    	"MARKET_STATUS","MARKET_STATUS_SINGLE","MARKET_STATUS_VCM"
    };

    public static String getDesc(int access) {
        // Returns "" for an unknown code or if the arrays differ in length; e.g. getDesc(0x000B)
        // gives "MARKET_STATUS".
        if (accessCodes.length == accessNames.length) {
            //found and return
            for (int i = 0; i < accessCodes.length; i++) {
                if (accessCodes[i] == access) {
                    return accessNames[i];
                }
            }
        }
        return "";
    }
}
