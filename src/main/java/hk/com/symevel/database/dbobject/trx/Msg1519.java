/*
 * Response message with an order sequence, operation, status, rejected quantity and a numbered
 * message text; the constructor sets the inherited dbid to 106.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class Msg1519 extends MsgHNF implements Serializable{

    static private final String VERSION = "1.3";

    public String       orderSeq              = null ;
    public char         orderOperation        = '-';
    public char         orderStatus           = '-';

	public int          orderRejectQty        = 45 ;

    public String       msgText               = null ;

    public int          msgNum                = -1 ;

    /**
     * Produces "time msgNum-msgText" using the inherited timeString, so msgNum 7 with text "X"
     * gives "<time> 7-X".
     */
    public String   error() {
        return   new StringBuffer()
                           .append(timeString())
                           .append(" ")
                           .append(msgNum)
                           .append("-")
                           .append(msgText)
                           .toString();
    }

    /**
     * header() from MsgHNF forms the first line, then the six fields follow colon-separated.
     */
    public String toString() {
        String str =  header() + "\n";
        str = str +
          orderSeq + ":" +
          orderOperation + ":" +
          orderStatus + ":" +
          orderRejectQty + ":" +
          msgNum + ":" +
          msgText;

        return   str ;
    }

    public Msg1519() {
        dbid = 106 ;
    }

}
