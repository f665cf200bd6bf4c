/*
 * Holds the fields of message 7596 on the MsgTXN base, with dbid set to 103. error() gives a
 * one-line summary, and toString dumps header(), the numeric fields and the field-map entries.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

/**
 * This class contains the message 7596 fields.
 */
public class Msg7596 extends MsgTXN implements Serializable
{
  private static final String VERSION = "1.3";
  
  public int errorField = -1;
  public int numOfErrorsField = -1;
  public String[] errFldMap = new String[0];
  public int sprdCnt = -1;
  public String msgText = null;
  public int msgNum = -1;    
    
  public Msg7596() 
  {
      dbid = 103;
  }
  
  public String error()
  {
    // Joins the inherited timeString(), a space, msgNum, a hyphen and msgText. For example, msgNum
    // 12 and msgText "x" give timeString() + " 12-x".
    String str = "";
    
    str = str + this.timeString() + " ";
    str = str + msgNum + "-";
    str = str + msgText;
    
    return str;
  }
  
  //message format:MsgTXN
  //errorField:spreadCnt:msgNum:msgText
  //errFldMap entries
  public String toString()
  {
    String str = "";
    
    str = header() + "\n";
    str = str + errorField + ":" + sprdCnt + ":" + msgNum + ":" + msgText + "\n";
    // The loop is bounded by numOfErrorsField, not errFldMap.length, so that count must not exceed
    // the array size. Entries are appended with no separator between them.
    for( int i=0; i<numOfErrorsField; i++)
    {
      str = str + errFldMap[i];
    }
    
    return str;
  }
}
