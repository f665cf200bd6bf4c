/*
 * Holds an incoming MsgTXN quantity message with reduced and outstanding quantities, both -1 until
 * set; its dbid is fixed at 108.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class Msg9115 extends MsgTXN implements Serializable {
    private final static String VERSION = "1.3";

    public int orderReduceQty = -1;
    public int orderOutQty = -1;

    public Msg9115() {
        this.dbid = 108;
    }

    public String toString() {
        return header() + ":" +
                orderReduceQty + ":" +
                orderOutQty;
    }
}
