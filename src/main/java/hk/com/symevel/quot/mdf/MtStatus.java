/*
 * A single trading status together with the time it began. The string constants give descriptive
 * names to two-letter status codes.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;

/**
 * 市场状态类.
 * ClassName: MtStatus <br/>
 */
public class MtStatus  implements Serializable{
    
    static final long serialVersionUID = 5275591803416370099L;
    
    public static final String STATUS_ORDER_INPUT = "OI";

    public static final String STATUS_NO_ORDER_CANCEL_OR_MODIFICATION = "NC";

    public static final String STATUS_MATCHING = "MA";

    public static final String STATUS_BLOCKED = "BL";

    public static final String STATUS_ORDER_CANCEL = "OC";

    public static final String STATUS_CONTINUOUS_TRADING = "CT";

    public static final String STATUS_FIXED_PRICE = "FP";

    public static final String STATUS_SALES_INPUT = "SI";

    public static final String STATUS_EXCHANGE_INTERVENTION = "EI";

    public static final String STATUS_FREEZE = "FR";

    public static final String STATUS_CLOSE = "CL";

    public static final String STATUS_DAY_CLOSE = "DC";

     
     /**
      * Starts with an empty status and start time zero, which MtSession would key as "0".
      */
     public MtStatus(){
         tradingStatus = "";
         tradingStatusStartTime = 0;
     }
    
    /**
     * This field and tradingStatusStartTime together form the key in MtSession. Changing either
     * after insertion leaves the entry under its old key.
     */
    public String tradingStatus;
    
    public int tradingStatusStartTime;
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("tradingStatus=").append(tradingStatus).append(" tradingStatusStartTime=").append(tradingStatusStartTime).append("\n");
        return builder.toString();
    }
}
