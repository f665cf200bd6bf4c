/*
 * Response describing one trade by security, reference group, classification flags, side,
 * transaction reference and user; the constructor sets the inherited dbid to 121.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class Msg2309 extends MsgHNF implements Serializable{

    static private final String VERSION = "1.3";

    public String             sctyCode              = null ;
    public String             tradeRefGroup         = null ;
    public char               tradeClassOrigin      = '-' ;
    public char               tradeClassHedge       = '-' ;
    public char               tradeClassShortsell   = '-' ;
    public char               tradeSide             = '-' ;

    public String             bsTranRef             = null ;
    public String             userId                = null ;

    public Msg2309() {
        dbid = 121 ;
    }

    /**
     * After the header line come the eight fields in declaration order, colon-separated, with
     * userId last and no trailing colon.
     */
    public String toString()
    {
        String str =  header() + "\n";
        str = str +
          sctyCode + ":" +
          tradeRefGroup + ":" +
          tradeClassOrigin + ":" +
          tradeClassHedge + ":" ;

        str = str +
          tradeClassShortsell + ":" +
          tradeSide + ":" +
          bsTranRef + ":"+
          userId ;
        return   str ;
    }
}
