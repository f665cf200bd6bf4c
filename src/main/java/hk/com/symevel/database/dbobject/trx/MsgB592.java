/*
 * Holds the fields of an outgoing MsgOut message for a security, side and user identifiers.
 * toString begins with tempRef and then lists every field, colon-separated, in declaration order,
 * ending with mktCode.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class MsgB592 extends MsgOut implements Serializable {
    private final static String VERSION = "1.3";

    public String sctyCode = null;
    public char orderSide = '-';
    public String bsTranRef = null;
    public String brokerId = null;
    public String bsUserId = null;
    public String traderId = null;
    public String password = null;
    public String mktCode = null;

    public String toString() {
        // Like the other MsgOut types, tempRef leads the line because MsgOut has no header().
        String _toString = tempRef + ":";

        _toString += sctyCode + ":" + orderSide + ":"
                + bsTranRef + ":" + brokerId + ":";

        _toString += bsUserId + ":" + traderId + ":" +
                password + ":" + mktCode;
        return _toString;
    }
}
