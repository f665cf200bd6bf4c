/*
 * Holds a MsgHNF trade-reference message with dbid fixed at 124; toString prints the header, then
 * the six fields in declaration order.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class MsgF519 extends MsgHNF implements Serializable {
    private final static String VERSION = "1.3";

    public String tradeRefGroup = null;
    public String sctyCode = null;
    public char tradeSide = '-';
    public String userId = null;
    public char adminOperFlag = '-';
    public String bsTranRef = null;

    public MsgF519() {
        dbid = 124;
    }

    public String toString() {
        String _toString = header() + "\n";
        _toString += tradeRefGroup + ":" +
                sctyCode + ":" +
                tradeSide + ":" +
                userId + ":";
        // No trailing colon follows bsTranRef, so the line ends with the last field.
        _toString += adminOperFlag + ":" + bsTranRef;

        return _toString;
    }
}
