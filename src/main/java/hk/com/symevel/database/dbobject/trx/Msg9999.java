/*
 * Holds a MsgHNF message carrying a sequence range and text; toString puts the header on one line
 * and the range and text on the next.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class Msg9999 extends MsgHNF implements Serializable {
    private final static String VERSION = "1.3";

    public int resetseqfrom = 0;
    public int resetseqto = 0;
    public String text = "";


    public Msg9999() {
        super();
        // dbid is set after super() so that this fixed value of 143 replaces MsgHead's default of
        // -1.
        dbid = 143;
    }

    public String toString() {
        String _toString = header() + "\n";
        _toString += resetseqfrom + ":" +
                resetseqto + ":" +
                text;

        return _toString;
    }
}
