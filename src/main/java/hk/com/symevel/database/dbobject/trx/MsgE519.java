/*
 * Holds a MsgHNF message about a trade reference group; dbid is fixed at 119, and toString prints
 * the header, a newline, then the fields.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class MsgE519 extends MsgHNF implements Serializable {
    private final static String VERSION = "1.3";

    public String sctyCode = null;
    public String tradeRefGroup = null;
    public char adminOperFlag = '-';
    public char tradeSide = '-';
    public String bsTranRef = null;
    public String userId = null;

    public MsgE519() {
        dbid = 119;
    }

    public String toString() {
        String _toString = header() + "\n";
        // tradeRefGroup is printed before sctyCode, the reverse of their declaration order, so
        // readers of this output must expect that order.
        _toString += tradeRefGroup + ":" +
                sctyCode + ":" +
                adminOperFlag + ":" +
                tradeSide + ":";
        _toString += bsTranRef + ":" + userId;

        return _toString;
    }
}
