/*
 * Extends OrderHistory into a server-side order record carrying trade classification, market,
 * transfer, broker and fill-quantity fields, all public with blank, null, zero or 'N' defaults.
 * The constructor sets both audit timestamps from the clock.
 */
package hk.com.symevel.database.dbobject.server;

import hk.com.symevel.database.dbobject.client.OrderHistory;

import java.io.Serializable;

public class OrderMaster extends OrderHistory implements Serializable{

    static private final String VERSION = "1.3";

    public char         allOrNothingFlag      = ' ';
    public char         tradeClassOrigin      = ' ';
    public char         tradeClassHedge       = ' ';
    public char         tradeClassShortsell   = ' ';

    public char         cnfmFlag              = ' ';
    /**
     * Starts as 'A', while transferFlag, responsedFlag and confirmed start as 'N' and the trade
     * class flags start blank.
     */
    public char         orderStatus           = 'A';
    public String       marketGroup           = null;
    public String       marketCode            = null;
    public String       newInternalRef        = null;
    public String       userGroup             = null;
    public String       brokerId              = null;

    public char         transferFlag          = 'N';
    public long         transferTime          = 0l;
    public String       aeCode                = null;
    public String       terminalIp            = null;

    public String       brokerComment         = null;
    public int          ccassIpId             = 0;
    public String       updatedBy             = null;
    public long         updatedTime           = 0l;

    public char         responsedFlag         = 'N';
    /**
     * Quantity counters start at 0 and are written directly by callers; nothing in this class
     * keeps them consistent with one another.
     */
    public int          orderOutQty           = 0;
    public int          orderFillQty          = 0;
    public int          orderReduceQty        = 0;
    public int          orderRejectQty        = 0;
    public char         confirmed             = 'N';
    public long         confirmedTime         = 0l;

    /**
     * createdTime is inherited, and the two currentTimeMillis calls can differ by a millisecond.
     */
    public OrderMaster() {
        createdTime = System.currentTimeMillis();
        updatedTime = System.currentTimeMillis();
    }
}
