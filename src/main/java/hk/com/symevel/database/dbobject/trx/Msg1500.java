/*
 * Outgoing message holding one order's fields, from security and side through price,
 * classification and ORS references to client and account type, beside the tempRef inherited from
 * MsgOut. toString flattens them into a single colon-separated line.
 */
package hk.com.symevel.database.dbobject.trx;

public class   Msg1500 extends MsgOut implements java.io.Serializable
{
    static private final String VERSION = "1.3";

    public String       sctyCode              = null ;
    public char         orderSide             = '-' ;

    public char         orderType             = '-' ;

    /**
     * Numeric and char fields start at -1 or '-', and those defaults appear as they are in
     * toString output when never set.
     */
    public int          orderQty              = -1;
    public float        orderPrice            = -1;
    public char         allOrNothingFlag      = '-' ;
    public char         tradeClassOrigin      = '-' ;

    public char         tradeClassHedge       = '-' ;
    public char         tradeClassShortsell   = '-' ;
    public String       brokerComment         = null ;
    public int          ccassIpId             = 0 ;

    public String       bsUserId              = null ;
    public char         cnfmFlag              = '-' ;
    public String       tradeId             = null ;
    public String       password              = null ;
    public int          orsTranRef            = 0 ;
    public String       orsCaId               = null ;
    public int	        orsInvestorId         = 0 ;
    public String       orsTranSource         = null ;

    public String       clientId              = null ;
    public int	        accType               = -1;

    /**
     * Writes tempRef then 21 fields in declaration order, each followed by ':' except accType at
     * the end. Nulls print as "null" and floats in Java's default form, so orderQty 1000 and
     * orderPrice 12.5 give "...:1000:12.5:...".
     */
    public String toString()
    {
        String str = tempRef + ":" ;

        str = str +
                    sctyCode + ":" +
                    orderSide + ":" +
                    orderType + ":" ;
        str = str +
                    orderQty + ":" +
                    orderPrice + ":" +
                    allOrNothingFlag + ":" +
                    tradeClassOrigin + ":"  ;

        str = str +
                    tradeClassHedge + ":" +
                    tradeClassShortsell + ":" +
                    brokerComment + ":" +
                    ccassIpId + ":" ;

        str = str +
                    bsUserId + ":" +
                    cnfmFlag + ":" +
                    tradeId + ":"+
                    password + ":"+
                    orsTranRef + ":" ;
        str = str +
                    orsCaId + ":" +
                    orsInvestorId + ":" +
                    orsTranSource + ":"+
                    clientId + ":"+
                    accType ;
        return str ;
    }
}
