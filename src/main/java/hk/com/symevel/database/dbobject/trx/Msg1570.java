/*
 * Outgoing request carrying broker, last order sequence, security, trader credentials, market,
 * item count, side and a filled-orders flag; toString joins tempRef and all nine fields with
 * colons.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class Msg1570 extends MsgOut implements Serializable{

    static private final String VERSION = "1.3";

    public String       brokerId              = null ;
    public String       lastOrderSeq          = null ;
    public String       sctyCode              = null ;

    public String       traderId              = null ;
    public String       password              = null ;
    public String       marketCode            = null ;
    public int          numOfItem             = -1 ;
    public char         orderSide             = '-' ;
    public char         includeFilledFlag     = '-' ;

    /**
     * No colon follows includeFilledFlag; unset fields print as "null", -1 or '-'.
     */
    public String toString() {
        String str =  tempRef+":" ;
        str = str +
          brokerId + ":" +
          lastOrderSeq + ":" ;

        str = str +
          sctyCode + ":" +
          traderId + ":" ;
        str = str +
          password + ":" +
          marketCode + ":" +
          numOfItem + ":" +
          orderSide + ":" +
          includeFilledFlag;
        return   str ;
    }
}
