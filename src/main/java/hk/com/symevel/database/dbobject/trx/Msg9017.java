/*
 * Holds the fields of an outgoing message built on MsgOut; toString joins tempRef and each field
 * with colons in declaration order, so an unset brokerNum prints as the text null.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class Msg9017 extends MsgOut implements Serializable {
    private final static String VERSION = "1.3";

    public String brokerNum = null;
    public char ctfIndicator = '-';
    public int lastUsmSeqNum = 0;
    public char reqMsgSvr = 'N';
    public int endSeqNum = 0;

    public String toString() {
        String _toString = tempRef + ":";
        _toString += brokerNum + ":" + ctfIndicator + ":"
                + lastUsmSeqNum + ":" + reqMsgSvr + ":"
                + endSeqNum;

        return _toString;
    }
}
