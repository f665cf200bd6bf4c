/*
 * Holds a MsgHNF order message with about two dozen order fields; dbid is fixed at 105. toString
 * prints the header and a newline, then a single colon-separated line. When the epoch-millisecond
 * value orderRegistered is set, its formatted date and time are inserted after the string date and
 * time fields.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Time;

public class MsgG519 extends MsgHNF implements Serializable {
    private final static String VERSION = "1.3";

    public String orderSeq = null;
    public String sctyCode = null;
    public String orderRegisteredDate = null;
    public String orderRegisteredTime = null;
    /**
     * Epoch milliseconds; 0 means not set and suppresses the formatted date and time in toString.
     */
    public long orderRegistered = 0;
    public char orderSide = '-';
    public char orderType = '-';
    public int orderQty = -1;
    public float orderPrice = -1;
    public char orderStatus = '-';
    public char tradeClassOrigin = '-';
    public char tradeClassHedge = '-';
    public char tradeClassShortsell = '-';
    public char allOrNothingFlag = '-';
    public String brokerComment = null;
    public String bsOrderRef = null;
    public char boardLotInd = '-';
    public int ccassIpId = -1;
    public String userId = null;
    public int orsTranRef = 0;
    public String orsCaId = null;
    public int orsInvestorId = 0;
    public String orsTranSource = null;

    public int totalQty = 0;
    public int lastCumQty = 0;

    public MsgG519() {
        dbid = 105;
    }

    public String toString() {
        String _toString = header() + "\n";
        String _temp = "";

        // _temp stays empty when orderRegistered is 0. The following separator still appears, so
        // the output holds two adjacent colons. For example, orderRegisteredTime followed by
        // orderSide gives time::side. When the value is set, the formatted date and time fill that
        // gap.
        if (orderRegistered != 0)
            _temp += new Date(orderRegistered).toString() + ":" + new Time(orderRegistered).toString() + ":";

        _toString += orderSeq + ":" +
                sctyCode + ":" + orderRegisteredDate + ":" + orderRegisteredTime
                + ":";
        // brokerComment is followed by boardLotInd, then ccassIpId, then bsOrderRef, which differs
        // from declaration order.
        _toString += _temp + ":" + orderSide + ":" + orderType
                + ":" + orderQty + ":";
        _toString += orderPrice + ":" + orderStatus + ":"
                + tradeClassOrigin + ":" + tradeClassHedge + ":";
        _toString += tradeClassShortsell + ":" + allOrNothingFlag + ":" + brokerComment
                + ":";
        _toString += boardLotInd + ":" + ccassIpId + ":"
                + bsOrderRef + ":" + userId + ":";
        _toString += orsTranRef + ":" + orsCaId + ":"
                + orsInvestorId + ":" + orsTranSource + ":" + totalQty + ":"
                + lastCumQty;

        return _toString;
    }
}
