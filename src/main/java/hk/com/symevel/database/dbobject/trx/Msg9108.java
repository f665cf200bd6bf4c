/*
 * Holds an incoming MsgTXN message with broker number, indicator and current sequence number;
 * toString appends them to the header with colons.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class Msg9108 extends MsgTXN implements Serializable {
    private final static String VERSION = "1.3";

    public String brokerNum = null;
    public char ctfIndicator = '-';
    public int curUsmSeqNum = -1;

    public Msg9108() {
        // Fixed dbid of 135 for every instance.
        this.dbid = 135;
    }

    public String toString() {
        return header() + ":" +
                brokerNum + ":" +
                ctfIndicator + ":" +
                curUsmSeqNum;
    }
}
