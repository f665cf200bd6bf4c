/*
 * Outgoing order message carrying a reference, security, side, quantity, price, classification
 * flags, comment, CCASS id, user, confirmation flag and account type, with a toString that lays
 * them out as text.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class   Msg2500 extends MsgOut implements Serializable{


    static private final String VERSION = "1.3";


    public String       bsOrderRef            = null ;
    public String       sctyCode              = null ;
    public char         orderSide             = '-' ;

    /**
     * When unset, orderQty prints "-1" and orderPrice "-1.0".
     */
    public int          orderQty              = -1;
    public float        orderPrice            = -1;
    public char         tradeClassOrigin      = '-' ;

    public char         tradeClassHedge       = '-' ;
    public char         tradeClassShortsell   = '-' ;
    public String       brokerComment         = null ;
    public int          ccassIpId             = 0 ;

    public String       bsUserId              = null ;
    public char         cnfmFlag              = '-' ;
    public int          accType               = -1 ;

    /**
     * Unlike Msg1500, tempRef is followed by a newline rather than a colon; the 13 fields then
     * follow colon-separated, ending at accType.
     */
    public String toString()
    {
        String str = tempRef + "\n"  ;
        str = str +
          bsOrderRef + ":" +
          sctyCode + ":" +
          orderSide + ":" +
          orderQty + ":" +
          orderPrice + ":" ;
        str = str +
          tradeClassOrigin + ":" +
          tradeClassHedge + ":" +
          tradeClassShortsell + ":" +
          brokerComment + ":" ;

        str = str +
          ccassIpId + ":" +
          bsUserId + ":" +
          cnfmFlag + ":" +
          accType ;

        return str ;
    }
}
