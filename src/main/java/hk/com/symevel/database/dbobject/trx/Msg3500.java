/*
 * Holds outgoing message 3500 as public fields that callers fill in. toString joins tempRef and
 * all fourteen fields into one colon-separated line, following the order in the format comment.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

/**
 * This class contains the message 3500 fields.
 */
public class Msg3500 extends MsgOut implements Serializable
{
  private static final String VERSION = "1.3";
  
  public String sctyCode = null;
  public String bsTradeRef = null;
  public char orderSide = '-';
  public int orderQty = -1;
  /**
   * The float prints in Java's float form, so the default -1 becomes -1.0 and 12.5f becomes 12.5.
   */
  public float orderPrice = -1;
  public char tradeClassOrigin = '-';
  public char tradeClassHedge = '-';
  public char tradeClassShortsell = '-';
  public String brokerComment = null;
  public String brokerId = null;
  /**
   * Defaults to 0, not -1 like orderQty, so an unset value prints as 0.
   */
  public int ccassIpId = 0;
  public String orderSeq = null;
  public String bsUserId = null;
  public char cnfmFlag = '-';
  
  //message format: tempRef:sctyCode:bsTradeRef:orderSide:orderQty:orderPrice:tradeClassOrigin:
  //tradeclassHedge:tradeClassShortSell:brkOrdComment:brkId:ccassIP:orderSeq:bsUserId:confirmFlag
  public String toString()
  {
    String str = "";    
    str = str + tempRef + ":";
    // Placeholder values such as '-', -1 and null are written as they are, so every field keeps
    // its slot even when it was never set.
    str = str + sctyCode + ":" + bsTradeRef + ":" + orderSide + ":" + orderQty + ":";
    str = str + orderPrice + ":" + tradeClassOrigin + ":" + tradeClassHedge + ":" + tradeClassShortsell + ":";
    str = str + brokerComment + ":" + brokerId + ":" + ccassIpId + ":" + orderSeq + ":" + bsUserId + ":" + cnfmFlag;
    return str;
  }
}
