/*
 * Holds the fields of outgoing message 2592 as public values that callers set directly. toString
 * writes the inherited tempRef and then four fields as one colon-separated line, with no trailing
 * separator.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

/**
 * This class contains the message 2592 fields.
 */
public class Msg2592 extends MsgOut implements Serializable
{
  private static final String VERSION = "1.3";
  
  public String sctyCode = null;
  public String orderSeq = null;
  public String brokerComment = null;
  public String bsUserId = null;
  
  //message format: tempRef:sctyCode:ordSeq:brkOrdComment:bsUserId
  public String toString() 
  {
    String str = "";    
    str = str + tempRef + ":";
    str = str + sctyCode + ":";
    // Unset String fields are written as the text null.
    str = str + orderSeq + ":" + brokerComment + ":" + bsUserId;
    return str;
  }
}
