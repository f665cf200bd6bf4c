/*
 * Outgoing message for one trade, naming security, trade reference group, classification flags,
 * side, price, transaction reference and user; toString joins tempRef and these nine fields with
 * colons.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class Msg1592 extends MsgOut implements Serializable{

    static private final String VERSION = "1.3";

    public String       sctyCode              = null ;
    public String       tradeRefGroup         = null ;
    public char         tradeClassOrigin      = '-' ;
    public char         tradeClassHedge       = '-' ;
    public char         tradeClassShortsell   = '-' ;

    public char         tradeSide             = '-' ;
    public float        tradePrice            = -1;
    public String       bsTranRef             = null;
    public String       userId                = null ;
    /**
     * userId ends the line without a colon; an unset tradePrice prints as "-1.0".
     */
    public String toString()
    {
        String str =  tempRef + ":" ;
        str = str +
                    sctyCode + ":" +
                    tradeRefGroup + ":" +
                    tradeClassOrigin + ":" +
                    tradeClassHedge + ":" ;

        str = str +
                    tradeClassShortsell + ":" +
                    tradeSide + ":" +
                    tradePrice + ":" +
                    bsTranRef + ":" +
                    userId ;
        return str ;
    }
}
