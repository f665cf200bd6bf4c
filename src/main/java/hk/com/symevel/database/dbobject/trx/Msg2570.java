/*
 * Outgoing request carrying broker, last trade sequence, last security, trader credentials,
 * market, item count and last trade side; toString joins tempRef and these eight fields with
 * colons, ending at lastTradeSide.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

/*
    Trade Log Display
*/


public class Msg2570 extends MsgOut implements Serializable{

    static private final String VERSION = "1.3";

    public String       brokerId              = null ;
    public String       lastTradeSeq          = null ;
    public String       lastSctyCode          = null ;
    public String       traderId              = null ;
    public String       password              = null ;
    public String       marketCode            = null ;
    /**
     * Defaults to -1 and is printed as is when unset.
     */
    public int          numOfItem             = -1 ;
    public char         lastTradeSide         = '-' ;

    public String toString() {
        String str =  tempRef+":" ;
        str = str +
          brokerId + ":" +
          lastTradeSeq + ":" ;

        str = str +
            lastSctyCode + ":" +
             traderId + ":" ;
        str = str +
          password + ":" +
           marketCode + ":" +
           numOfItem + ":" +
           lastTradeSide;
        return   str ;
    }
}
