/*
 * Holds outgoing message 4592 as public fields that callers set directly. toString writes tempRef
 * and then all nineteen fields, colon-separated, in the order of the format comment, with no
 * trailing separator.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

/**
 * This class contains the message 4592 fields.
 */
public class Msg4592 extends MsgOut implements Serializable
{
  private static final String VERSION = "1.3";
    
  public String orderSeq = null;
  public String sctyCode = null;
  public char orderSide = '-';
  public String bsUserId = null;
  public int orderReduceQty = -1;
  public String brokerComment = null;
  public int orsTranRef = -1;
  public String userId = null;
  public char tradeClassOrigin = '-';
  public char tradeClassHedge = '-';
  public char tradeClassShortsell = '-';
  public char cancelInd = '-';
  public String orsTranSource = null;
  public String bsOrderRef = null;
  public char orderType = '-';
  /**
   * Defaults to 0.0, not -1, so an unset price prints as 0.0.
   */
  public float orderPrice = (float) 0.0;
  public int orderQty = -1;
  /**
   * totalQty and cumQty default to 0 while orderQty and orderReduceQty default to -1, so an unset
   * message ends :-1:0:0.
   */
  public int totalQty = 0;
  public int cumQty = 0;
    
  //message format: tempRef:ordSeq:sctyCode:orderSide:bsUserId:orderReduceQty:brkOrdComment:
  //orsTransactRef:userId:trdClassOrigin:trdClassHedge:trdClassShortSell:cancelInd:orsTrnSource:
  //bsOrderRef:orderType:orderPrice:orderQty:totalQty:cumQty
    @Override
    public String toString() 
    {
        String str = "";    
        str = str + tempRef + ":";
        str = str + orderSeq + ":" + sctyCode + ":" + orderSide + ":" + bsUserId + ":";
        str = str + orderReduceQty + ":" + brokerComment + ":" + orsTranRef + ":" + userId + ":";
        str = str + tradeClassOrigin + ":" + tradeClassHedge + ":" + tradeClassShortsell + ":";
        str = str + cancelInd + ":" + orsTranSource;

        // The leading colon is needed because the line before stops at orsTranSource without one.
        // Dropping it would run orsTranSource and bsOrderRef together.
        str = str + ":" + bsOrderRef + ":" + orderType + ":" + orderPrice + ":" + orderQty + ":" + totalQty + ":" + cumQty;

        return str;
    }
}
