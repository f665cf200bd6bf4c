/*
 * Serializable bundle of one client's data: client info, order, history and trade screens,
 * holdings and accounts as raw Vectors, an arbitrary msg object, and client code and user id; no
 * logic.
 */
package hk.com.symevel.database.dbobject.client;

import java.util.Vector;

public class MsgTrunks implements java.io.Serializable {
    private static final String VERSION = "1.3";

    public static final void Version() {
        System.out.println("Version : " + VERSION);
    }

    public CltInfo cltInfo;

    public Object msg;

    public TradeOrderScreen tradeOrder;

    public OrderScreen orderMon;

    public OrderHisScreen orderHis;

    public Vector stkHold;

    public Vector cltAcc;

    public boolean client;

    public String cltCode;

    public String userId;
}
