/*
 * Holds outgoing message 5592 and writes tempRef plus all seven fields as one colon-separated line
 * with no trailing separator.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

/**
 * This class contains the message 5592 fields.
 */
public class Msg5592 extends MsgOut implements Serializable
{
  private static final String VERSION = "1.3";
  
  public String sctyCode = null;
  public String tradeRefGroup = null;
  public float tradePrice = -1;
  public int tradeQty = -1;
  public String bsTranRef = null;
  public String userId = null;
  public char settleType = '-';
  
  //message format:tempRef:sctyCode:tradeRefGroup:tradePrice:tradeQty:bsTranRef:userId:settleType
  @Override
  public String toString() 
  {
    String str = "";    
    str = str + tempRef + ":";
    str = str + sctyCode + ":" + tradeRefGroup + ":" + tradePrice + ":" + tradeQty + ":" + bsTranRef + ":" + userId;
    // settleType carries its own leading colon, which keeps a single separator after userId. An
    // unset message therefore ends :-1.0:-1:null:null:-.
    str = str + ":" + settleType;
    return str;
  }  
}
