/*
 * Holds the fields of message 6519 on the MsgHNF base, with the constructor setting dbid to 109.
 * toString returns header() on the first line and all fifteen fields, colon-separated, on the
 * second.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

/**
 * This class contains the message 6519 fields.
 */
public class Msg6519 extends MsgHNF implements Serializable
{
  private static final String VERSION = "1.3";
  
  public String orderSeq = null;
  public char orderStatus = '-';
  public char orderOperation = '-';
  public int orderReduceQty = -1;
  public int orderOutQty = -1;
  public String brokerComment = null;
  public int orsTranRef = -1;
  public String orsTranSource = null;
  public String bsUserId = null;
  public char tradeClassOrigin = '-';
  public char tradeClassHedge = '-';
  public char tradeClassShortsell = '-';
  public char adminOperFlag = '-';
  public String bsOrderRef = null;
  /**
   * Defaults to 0 while orderReduceQty and orderOutQty default to -1, so an unset message ends
   * :-:null:0, made from adminOperFlag, bsOrderRef and totalQty.
   */
  public int totalQty = 0;
  
  public Msg6519() 
  {
      dbid = 109;
  }
  
  //message format: MsgHNF
  // orderSeq:orderStatus:orderOperation
  // :orderReduceQty:orderOutQty:brkOrderComment:orsTransactRef:orsTransactSrc
  // :bsUserId:tradeClassOrigin:tradeClassHedge:tradeClassShortSell:adminOperFlag
  // :bsOrderRef:totalQty
  @Override
  public String toString()
  {
    String str = "";
    // The header replaces the empty start value instead of being appended to it, so the result
    // always begins with header() itself.
    str = header() + "\n";
    str = str + orderSeq + ":" + orderStatus + ":" + orderOperation + ":" + orderReduceQty + ":" + orderOutQty + ":";
    str = str + brokerComment + ":" + orsTranRef + ":" + orsTranSource + ":" + bsUserId + ":";
    // bsOrderRef is followed by a colon here, and totalQty then follows on the next step without
    // another separator.
    str = str + tradeClassOrigin + ":" + tradeClassHedge + ":" + tradeClassShortsell + ":" + adminOperFlag + ":" + bsOrderRef + ":";
    str = str + totalQty;
    
    return str;
  }
}
