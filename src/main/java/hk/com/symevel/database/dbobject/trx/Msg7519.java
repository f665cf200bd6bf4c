/*
 * Holds the fields of message 7519 on the MsgHNF base, with the constructor setting dbid to 112.
 * toString returns header() on the first line and the fields, colon-separated, on the second. The
 * trading date can appear twice: as the string sMarketLogicalTradingDate, and, only when the long
 * value is positive, as a date and time built from it.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Time;

/**
 * This class contains the message 7519 fields.
 */
public class Msg7519 extends MsgHNF implements Serializable
{
  private static final String VERSION = "1.3";
  
  public String orderSeq = null;
  public String tradeRefGroup = null;
  public String sctyCode = null;
  public char tradeSide = '-';
  public float tradePrice = -1;
  public int orderOutQty = -1;
  public int tradeQty = -1;
  public char orderStatus = '-';
  public String userId = null;
  public String buyBroker = null;
  public String sellBroker = null;
  public String tradeComment = null;
  public String tradeRef = null;
  public String tradeType = null;
  public char publicTradeType = '-';
  public char directFlag = '-';
  public char settleType = '-';
  public char tradeClassOrigin = '-';
  public char tradeClassHedge = '-';
  public char tradeClassShortsell = '-';
  public String sMarketLogicalTradingDate = null;
  /**
   * Read as milliseconds since the epoch by java.sql.Date and java.sql.Time. The default of 0
   * keeps the date-time text out of the output.
   */
  public long lMarketLogicalTradingDate = 0L;
  
  public Msg7519() 
  {
      dbid = 112;
  }
  
  //message format: MsgHNF
  //orderSeq:tradeRefGrp:sctyCode:tradeSide:tradePrice
  //orderOutQty:tradeQty:orderStatus:userId:buyBroker:sellBroker
  //tradeComment:tradeRef:tradeType:publicTradeType:directFlag
  //settleType:tradeClassOrigin:tradeClassHedge:tradeClassShortsell
  //sMarketLogicalTradingDate:[date time]
  public String toString()
  {
    String str = "";
    
    str = header() + "\n";
    str = str + orderSeq + ":" + tradeRefGroup + ":" + sctyCode + ":" + tradeSide + ":" + tradePrice + ":";
    str = str + orderOutQty + ":" + tradeQty + ":" + orderStatus + ":" + userId + ":" + buyBroker + ":";
    str = str + sellBroker + ":" + tradeComment + ":" + tradeRef + ":" + tradeType + ":";
    str = str + publicTradeType + ":" + directFlag + ":" + settleType + ":" + tradeClassOrigin + ":";
    str = str + tradeClassHedge + ":" + tradeClassShortsell + ":";
    // The string date is written with its colon even when it is null, so an unset message ends
    // :null: and any date-time text always follows that colon.
    str = str + this.sMarketLogicalTradingDate + ":";
    
    // Zero and negative values are skipped; only a positive value adds text.
    if ( lMarketLogicalTradingDate > 0 )
    {
      // java.sql.Date prints yyyy-mm-dd and java.sql.Time prints hh:mm:ss, both in the JVM's
      // default time zone. They are joined with nothing between them, which gives 18 characters in
      // the form yyyy-mm-ddhh:mm:ss.
      str = str + new Date(lMarketLogicalTradingDate).toString();
      str = str + new Time(lMarketLogicalTradingDate).toString();
    }
    
    return str;
  }
}
