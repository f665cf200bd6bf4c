/*
 * Holds outgoing message 6592 and writes tempRef plus all ten fields, including password, as one
 * colon-separated line.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

/**
 * This class contains the message 6592 fields.
 */
public class Msg6592 extends MsgOut implements Serializable
{
  private static final String VERSION = "1.3";
  
  public String orderSeq = null;
  public String sctyCode = null;
  public char orderSide = '-';
  public String brokerId = null;
  public String userId = null;
  public String traderId = null;
  public String password = null;
  public int orderQty = -1;
  public String brokerComment = null;
  public int totalQty = 0;
  
  //message format:tempRef:ordSeq:sctyCode:orderSide:brokerId:userId:traderId:passwd:
  //orderQty:brkOrdComment:totalQty
  @Override
  public String toString() 
  {
    String str = "";    
    str = str + tempRef + ":";
    str = str + orderSeq + ":" + sctyCode + ":" + orderSide + ":" + brokerId + ":";
    str = str + userId + ":" + traderId + ":" + password;
    // The leading colon continues the separator chain, because the line before stops at password
    // without one. Unset, the tail reads :-1:null:0, from orderQty, brokerComment and totalQty.
    str = str + ":" + orderQty + ":" + brokerComment + ":" + totalQty;
    return str;
  }
}
