/*
 * Carries the fields of message 3570 and formats them after tempRef as six colon-separated values.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

/**
 * This class contains the message 3570 fields.
 */
public class Msg3570 extends MsgOut implements Serializable
{
  private static final String VERSION = "1.3";  
  
  public String sctyCode = null;
  public float orderPrice = -1;
  public String time_hhmmss = null;
  public String marketCode = null;
  public int numOfItem = -1;
  public String lastTimestamp = null;
  
  //message format: tempRef:sctyCode:orderPrice:time_hhmmss:marketCode:num_of_item:last_timestamp:
  public String toString()
  {
    String str = "";
    str = str + tempRef + ":";
    str = str + sctyCode + ":" + orderPrice + ":";
    // The line ends with a colon and a newline, not with the last value. With numOfItem at -1 and
    // the Strings null, the tail reads null:-1:null:\n.
    str = str + time_hhmmss + ":" + marketCode + ":" + numOfItem + ":" + lastTimestamp + ":\n";
    return str;
  }
}
