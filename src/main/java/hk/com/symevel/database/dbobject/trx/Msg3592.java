/*
 * Holds the fields of outgoing message 3592 and renders tempRef followed by seven of them as one
 * colon-separated line with no trailing separator.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

/**
 * This class contains the message 3592 fields.
 */
public class Msg3592 extends MsgOut implements Serializable
{
  private static final String VERSION = "1.3";  
  
  public String sctyCode = null;
  public char orderSide = '-';
  public String marketCode = null;
  public String marketGroup = null;
  public String bsTranRef = null;
  public String brokerId = null;
  public String bsUserId = null;
  public String orderRef = null;
  
  //message format: tempRef:sctyCode:orderSide:marketCode:marketGrp:bsTranRef:brkId:bsUserId
  public String toString()
  {
    String str = "";
    str = str + tempRef + ":";
    // orderSide is a char, so it is written as one character, and the default '-' appears as a
    // single hyphen between two colons.
    str = str + sctyCode + ":" + orderSide + ":" + marketCode + ":";
    str = str + marketGroup + ":" + bsTranRef + ":" + brokerId + ":" + bsUserId;
    return str;
  }
}
