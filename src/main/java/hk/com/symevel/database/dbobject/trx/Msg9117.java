/*
 * Holds an incoming MsgTXN cancel message with cancel quantity and order sequence; dbid is fixed
 * at 129 and toString appends both after the header.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class Msg9117 extends MsgTXN implements Serializable {
    private final static String VERSION = "1.3";

    public int orderCancelQty = -1;
    public String orderSeq = null;

    public Msg9117() {
        dbid = 129;
    }

    public String toString() {
        return header() + ":" +
                orderCancelQty + ":" +
                orderSeq;
    }
}
