/*
 * Holds the fields of message 8519 on the MsgHNF base, with the constructor setting dbid to 123.
 * toString returns header() on the first line and the trade fields, colon-separated, on the
 * second. These are followed by the string trading date, the optional date-time text built from
 * lMarketLogicalTradingDate, and orderSeq at the very end.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Time;

/**
 * This class contains the message 8519 fields.
 */
public class Msg8519 extends MsgHNF implements Serializable
{
  private static final String VERSION = "1.3";
  
  public String tradeRefGroup = null;
  public String sctyCode = null;
  public char tradeSide = '-';
  public float tradePrice = -1;
  public int orderOutQty = -1;
  public int tradeQty = -1;
  public String userId = null;
  public String buyBroker = null;
  public String sellBroker = null;
  public String tradeComment = null;
  public String orderComment = null;
  public String bsTranRef = null;
  public String tradeType = null;
  public char publicTradeType = '-';
  public char directFlag = '-';
  public char settleType = '-';
  public char orderStatus = '-';
  public char tradeClassOrigin = '-';
  public char tradeClassHedge = '-';
  public char tradeClassShortsell = '-';
  public String sMarketLogicalTradingDate = null;
  /**
   * Milliseconds since the epoch, passed to java.sql.Date and java.sql.Time. The default of 0 adds
   * nothing to the output.
   */
  public long lMarketLogicalTradingDate = 0L;
  public String orderSeq = null;
  
  public Msg8519() 
  {
      dbid = 123;
  }
  
  //message format: MsgHNF
  //tradeRefGrp:sctyCode:tradeSide:tradePrice:orderOutQty
  //tradeQty:userId:buyBroker:sellBroker:tradeComment
  //orderComment:bsTranRef:tradeType:tradePublicTradeType:directFlag
  //settleType:orderStatus:tradeClassOrigin:tradeClassHedge:tradeClassShortSell
  //sMarketLogicalTradingDate:[date time]orderSeq
  public String toString()
  {
    String str = "";
    
    str = header() + "\n";
    str = str + tradeRefGroup + ":" + sctyCode + ":" + tradeSide + ":" + tradePrice + ":" + orderOutQty + ":";
    str = str + tradeQty + ":" + userId + ":" + buyBroker + ":" + sellBroker + ":" + tradeComment  + ":";
    str = str + orderComment + ":" + bsTranRef + ":" + tradeType + ":" + publicTradeType + ":" + directFlag + ":";
    str = str + settleType + ":" + orderStatus + ":" + tradeClassOrigin + ":" + tradeClassHedge + ":" + tradeClassShortsell + ":";
    // Always written with its trailing colon, so a null value appears as null: in the output.
    str = str + this.sMarketLogicalTradingDate + ":";
    
    // Only positive values add the Date text (yyyy-mm-dd) and the Time text (hh:mm:ss), shown in
    // the default time zone. With 0, the line goes straight from this colon to orderSeq.
    if ( lMarketLogicalTradingDate > 0 )
    {
      str = str + new Date(lMarketLogicalTradingDate).toString();
      str = str + new Time(lMarketLogicalTradingDate).toString();
    }
    // orderSeq is appended last and has no separator of its own. It directly follows the time
    // text, or the colon when no date-time text was written.
    str = str + orderSeq;
    
    return str;
  }
}
