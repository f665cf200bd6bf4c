/*
 * Holds the fields of message 4596 on the MsgTXN base, with the constructor setting dbid to 104.
 * toString returns header() on the first line and five colon-separated values on the second,
 * beginning with bsOrderRef.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

/**
 * This class contains the message 4596 fields.
 */
public class Msg4596 extends MsgTXN implements Serializable
{
  private static final String VERSION = "1.3";
  
  public String bsOrderRef = null;
  public String orderSeq = null;
  public String sctyCode = null;
  public float orderPrice = -1;
  public char orderSide = '-';
  
  public Msg4596() 
  {
      dbid = 104;
  }
  
  //message format:MsgTXN
  //bsOrderRef:orderSeq:sctyCode:orderPrice:orderSide
  public String toString()
  {
    // An unset object gives header() + "\nnull:null:null:-1.0:-".
    String str = "";    
    str = str + header() + "\n";
    str = str + bsOrderRef + ":";
    str = str + orderSeq + ":" + sctyCode + ":" + orderPrice + ":" + orderSide;
    return str;
  }
}
