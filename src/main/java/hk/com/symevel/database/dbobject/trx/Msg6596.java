package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

/**
 * This class contains the message 6596 fields.
 */
public class Msg6596 extends MsgTXN implements Serializable
{
  private static final String VERSION = "1.3";
  
  public Msg6596() 
  {
      // This message type carries only the header. dbid identifies it.
      dbid = 113;
  }
  
  //message format:MsgTXN
  public String toString()
  {
    // The output is header() alone, with no body line and no trailing newline.
    return header();
  }
}
