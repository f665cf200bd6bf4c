/*
 * Describes a movement type by its code, direction, cheque-or-cash mode, description, sub-type,
 * bank account code and account type. It also lists the code constants that go with those fields.
 * The constants form separate groups that reuse values: custody and margin are 0 and 1, and the
 * direction codes run from 0 to 4.
 */
package hk.com.symevel.database.dbobject.dpwd;

import java.io.Serializable;

public class Tx_type  implements Serializable{


    public String mov_type = null;
    /**
     * Starts at 0 here, while Movement starts its copy at -1.
     */
    public int dp_wd = 0;
    public int cash_chq = 0;
    public String mov_desc = null;
    
    public String subType = null;

    public String bankAccCode = null;

    public int type = 0;
    
    public static final int CUSTODY = 0;
    
    public static final int MARGIN = 1;
    
    
    public static final int DEPOSIT = 0;
    
    public static final int WITHDRAW = 1;
    
    public static final int TRANSFER = 2;
    
    public static final int NTRANSFER = 3;
    
    /**
     * CHEQUE and DOLLARS reuse the values 0 and 1 from the other groups, so they only make sense
     * within the cheque-or-cash field.
     */
    public static final int CHEQUE = 0;
    
    public static final int DOLLARS = 1;
    
    
    /**
     * Kept apart from the other direction codes 0 to 3, though it continues the same numbering.
     */
    public static final int EXCHANGE = 4;
    
    /**
     * Some codes below share a value: two margin deposit codes equal custody deposit codes, "D0"
     * and "D2". A code alone therefore cannot tell margin from custody.
     */
    public static final String CTDY_WD = "WQ";
    
    public static final String MARG_WD = "W3";
    
    public static final String MARG_DP_HSBC = "D0";
    
    public static final String MARG_DP_BOC = "D2";
    
    public static final String MARG_DP_HS = "M3";
    
    public static final String MARG_DP_HS_C = "MO";
    
    public static final String CTDY_DP_HSBC_C = "C0";
    
    public static final String CTDY_DP_KW_C = "C1";
    
    public static final String CTDY_DP_BOC_C = "C2";
    
    public static final String CTDY_DP_HS_C = "C3";
    
    public static final String CTDY_DP_HSBC = "D0";
    
    public static final String CTDY_DP_KW = "D1";
    
    public static final String CTDY_DP_BOC = "D2";
    
    public static final String CTDY_DP_HS = "D3";
    
    public static final String CTDY_DP_DH = "D4";
    
    public static final String CTDY_DP_IC = "DI";
}
