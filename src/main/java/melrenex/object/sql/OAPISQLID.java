/*
 * Integer codes that name each kind of OAPI SQL query or feed, kept as plain int constants so they
 * can be stored in an int id field such as OAPIsmsg.id and compared with ==.
 */
package melrenex.object.sql;

/**
 * The codes run from 1 to 43 with no gaps and no repeats. Each hex literal matches the decimal in
 * its trailing comment; for example, 0x01F is 31.
 */
public class OAPISQLID {
    public final static int ORDERNO = 0x001;            // 1.
    public final static int UPDATESERIES = 0x002;       // 2.
    public final static int SERIESITEM = 0x003;         // 3.
    public final static int INSTRUMENTITEM = 0x004;     // 4.
    public final static int UNDERLYINGITEM = 0x005;     // 5.
    public final static int COMBOITEM = 0x006;          // 6.
    public final static int BROKER = 0x007;             // 7.
    public final static int BLOCKSIZE = 0x008;          // 8.
    public final static int TRADESTATE = 0x009;         // 9.

    /**
     * From 10 on, the hex digits use letters: 0x00A is 10 and 0x00F is 15.
     */
    public final static int INSTRUMENTSTATUS = 0x00A;   // 10.
    public final static int ORDERBOOK = 0x00B;          // 11.
    public final static int UNDERLYINGINDICES = 0x00C;  // 12.
    public final static int ORDERBOOKB = 0x00D;         // 13.
    public final static int EDITEDPRICE = 0x00E;        // 14.

    public final static int UNDERLYINGINFO = 0x00F;     // 15.
    public final static int INDEXINFO = 0x010;          // 16.
    /**
     * The extra leading zero in 0x0011 does not change its value of 17; these literals are read
     * the same as 0x011.
     */
    public final static int DEALS = 0x0011;             // 17.
    public final static int DEALDU = 0x0012;            // 18.
    public final static int DEALDC = 0x0013;            // 19.

    public final static int SUSPENDRESUME = 0x0014;     // 20.
    public final static int INSTRUMENTSTATUSPUSH = 0x0015;// 21.
    public final static int GENERALMSG = 0x0016;        // 22.
    public final static int OBCHANGES = 0x0017;         // 23.
    public final static int NEWTRANS = 0x0018;          // 24.

    public final static int COMBOTRANS = 0x0019;        // 25.
    public final static int DELETETRANS = 0x001A;       // 26.
    public final static int ALTERTRANS = 0x001B;        // 27.
    public final static int REACTIVE = 0x001C;          // 28.
    public final static int PRICETRANS = 0x001D;        // 29.
    public final static int OWNORDER = 0x001E;          // 30.
    public final static int CLEARTRADE = 0x001F;        // 31.
    public final static int QUOTEREQUEST = 0x0020;      // 32.
    public final static int QUOTERESPONSE = 0x0021;     // 33.
    public final static int TTLOB = 0x0022;             // 34.

    public final static int UPDATECOMBO = 0x0023;       // 35.
    public final static int CLEARDATE = 0x0024;         // 36.
    public final static int ADDTMCOMBO = 0x0025;        // 37.

    public final static int TRADETICKER = 0x0026;       // 38.
    public final static int AMENDEDTRADE = 0x0027;      // 39.
    public final static int INSTRUMENTCLASS = 0x0028;   // 40.
    public final static int ORDERTRADE = 0x0029;        // 41.
    public final static int ORDERINFORT = 0x002A;       // 42.

    /**
     * The highest code in use is 43, and each new constant needs a value not already taken so that
     * codes stay distinct.
     */
    public final static int NONTRADEDAYS = 0x002B;       // 43.

}
