/*
 * Holds the fields of an outgoing order-change message built on MsgOut. toString starts with
 * tempRef and appends every field, colon-separated, in groups. An unset String prints as null, and
 * an unset char prints as a dash.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class Msg9023 extends MsgOut implements Serializable {
    private final static String VERSION = "1.3";

    public String orderSeq = null;
    public String sctyCode = null;
    public char orderSide = '-';
    /**
     * Quantity and price start at -1 rather than 0, so a line printed before they are assigned
     * shows -1.
     */
    public int orderIncreaseQty = -1;
    public float orderModifiedPrice = -1;
    public char tradeClassOrigin = '-';
    public char tradeClassHedge = '-';
    public char tradeClassShortsell = '-';
    public String brokerComment = null;
    public String bsUserId = null;
    public String bsOrderRef = null;
    public char cnfmFlag = '-';
    public String traderId = null;
    public String password = null;
    public int orsTranRef = 0;
    public String orsTranSource = null;

    /**
     * These four order fields are declared after the rest, and toString appends them last, after
     * orsTranSource.
     */
    public char orderType = '-';
    public int targetQty = 0;

    public int totalQty = 0;
    public int cumQty = 0;

    public String toString() {
        String _toString = tempRef + ":";
        _toString += orderSeq + ":" + sctyCode + ":"
                + orderSide + ":" + orderIncreaseQty + ":";

        _toString += orderModifiedPrice + ":" + tradeClassOrigin + ":" + tradeClassHedge
                + ":" + tradeClassShortsell + ":";

        _toString += brokerComment + ":" + bsUserId + ":" + bsOrderRef
                + ":" + cnfmFlag + ":" + traderId + ":"
                + password + ":";

        _toString += orsTranRef + ":" + orsTranSource;

        // Separator comes first here because the previous chunk ended without a trailing colon.
        _toString += ":" + orderType + ":" + targetQty + ":" + totalQty + ":" + cumQty;

        return _toString;
    }
}
