/*
 * Holds outgoing trade message 4500 as public fields that callers set directly. toString writes
 * tempRef and then all eighteen fields, separated by single colons, in the order given in the
 * format comment. The result is nineteen values joined by eighteen colons, with nothing after the
 * final value.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

/**
 * This class contains the message 4500 fields.
 */
public class Msg4500 extends MsgOut implements Serializable
{
  private static final String VERSION = "1.3";
    
  public String sctyCode = null;
  public String bsTradeRef = null;
  public char tradeSide = '-';
  public char tradeIndicator = '-';
  public int tradeQty = -1;
  /**
   * Prints as -1.0 while unset, because float concatenation always shows a decimal part.
   */
  public float tradePrice = -1;
  public char tradeClassOrigin = '-';
  public char tradeClassHedge = '-';
  public char tradeClassShortsell = '-';
  public String brokerComment = null;
  public String brokerId = null;
  public char directFlag = '-';
  public char settleType = '-';
  /**
   * Defaults to 0, whereas tradeQty and tradePrice default to -1, so an unset ccassIpId looks like
   * a real zero in the output.
   */
  public int ccassIpId = 0;
  public String orderSeq = null;
  public String bsUserId = null;
  public char cnfmFlag = '-';
  public char cnfmTradeFlag = '-';

  //message format: tempRef:sctyCode:bsTradeRef:tradeSide:tradeIndicator:tradeQty:
  //tradePrice:tradeClassOrigin:tradeClassHedge:tradeClassSHortSell:brkTradeComment:brkId:
  //directFlag:settleType:ccassIP:orderSeq:BSUserId:orderConfirmFlag:tradeConfirmFlag
  
  public String toString() 
  {
    String str = "";    
    str = str + tempRef + ":";
    str = str + sctyCode + ":" + bsTradeRef + ":" + tradeSide + ":" + tradeIndicator + ":";
    str = str + tradeQty + ":" + tradePrice + ":" + tradeClassOrigin + ":" + tradeClassHedge + ":";
    str = str + tradeClassShortsell + ":" + brokerComment + ":" + brokerId + ":" + directFlag + ":";
    // The last two values are the order and trade confirm flags. Unset, the line ends
    // :null:null:-:- because of the null orderSeq and bsUserId and the two '-' flags.
    str = str + settleType + ":" + ccassIpId + ":" + orderSeq + ":" + bsUserId + ":" + cnfmFlag + ":" + cnfmTradeFlag;
    return str;
  }
}
