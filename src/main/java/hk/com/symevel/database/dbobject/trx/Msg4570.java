/*
 * Holds the fields of message 4570 and writes them after tempRef as one colon-separated line that
 * ends with a colon and a newline. The write order differs from the order of declaration.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

/**
 * This class contains the message 4570 fields.
 */
public class Msg4570 extends MsgOut implements Serializable
{
  private static final String VERSION = "1.3";
  
  public String sctyCode = null;
  public float lastOrderPrice = -1;
  public char lastOrderSide = '-';
  public int lastTotQty = -1;
  public String lastSctyCode = null;
  public String lastTimestamp = null;
  public String marketCode = null;
  public int numOfItem = -1;
  
  //message format: tempRef:sctyCode:numOfItem:marketCode:orderPrice:orderSide:lastSctyCode:totQty
  //:lastTimestamp:
  public String toString()
  {
    String str = "";
    str = str + tempRef + ":";
    // numOfItem and marketCode follow straight after sctyCode and come before the last-order
    // values, which matches the format comment rather than the field list above.
    str = str + sctyCode + ":" + numOfItem + ":" + marketCode + ":";
    str = str + lastOrderPrice + ":" + lastOrderSide + ":" + lastSctyCode + ":";
    // Unset, the line ends -1:null:\n, made from lastTotQty -1 and a null lastTimestamp.
    str = str + lastTotQty + ":" + lastTimestamp + ":\n";
    return str;
  }
}
