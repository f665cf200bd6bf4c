/*
 * Holds the fields of message 8596 on the MsgTXN base, with the constructor setting dbid to 111.
 * toString writes header() on one line and all seven fields, colon-separated, on the next. The
 * order starts with orderSeq and bsOrderRef rather than following the declaration order.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

/**
 * This class contains the message 8596 fields.
 */
public class Msg8596 extends MsgTXN implements Serializable
{
  private static final String VERSION = "1.3";
  
  public String sctyCode = null;
  public int orderQty = -1;
  public float orderPrice = -1;
  public char orderSide = '-';
  public String orderSeq = null;
  public String bsUserId = null;
  public String bsOrderRef = null;
  
  public Msg8596() 
  {
      dbid = 111;
  }
  
  //message format:MsgTXN
  //orderSeq:bsOrderRef:sctyCode:orderQty:orderPrice:orderSide:bsUserId
  public String toString()
  {
    String str = "";
    
    str = header() + "\n";
    str = str + orderSeq + ":" + bsOrderRef + ":";
    str = str + sctyCode + ":" + orderQty + ":" + orderPrice + ":" + orderSide + ":";
    // bsUserId is the last value and has no trailing colon, so an unset object ends
    // :-1:-1.0:-:null.
    str = str + bsUserId;
        
    return str;
  }
}
