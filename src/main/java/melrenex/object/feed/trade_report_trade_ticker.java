/*
 * Holds one trade report record and writes it to an object stream as a byte, three UTF strings and
 * a byte, then reads it back in the same order. A null string is sent as an empty string, and an
 * empty string read back becomes null, so null and empty look the same after a round trip. The
 * stream carries no field names. Reordering a field in only one of writeExternal or readExternal
 * shifts every later field.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * TRADE REPORT / TRADE TICKER
 */
public class trade_report_trade_ticker implements Externalizable, Serializable, Cloneable  {
  
/** Trade report type. */
 public byte trade_report_type = 0;
   
/** Settlement date. */
 public String settlement_date = null;
    
/** yyyymmdd */
 public String time_of_agreement_date = null;
    
/** hhmmss */
 public String time_of_agreement_time = null;
    
/** Outside info spread. */
 public byte outside_info_spread = 0;
  
  public Object clone()
  throws CloneNotSupportedException {
    return super.clone();
  }
  
  public void writeExternal(ObjectOutput out)
  throws IOException {
    out.writeByte(trade_report_type);
    if (settlement_date == null ) out.writeUTF("");
    else out.writeUTF(settlement_date);
    if (time_of_agreement_date == null ) out.writeUTF("");
    else out.writeUTF(time_of_agreement_date);
    if (time_of_agreement_time == null ) out.writeUTF("");
    else out.writeUTF(time_of_agreement_time);
    out.writeByte(outside_info_spread);
  }
  
  public void readExternal(ObjectInput in)
  throws IOException, ClassNotFoundException {
    trade_report_type = in.readByte();
    settlement_date = in.readUTF(); if (settlement_date.equals("")) settlement_date = null;
    time_of_agreement_date = in.readUTF(); if (time_of_agreement_date.equals("")) time_of_agreement_date = null;
    time_of_agreement_time = in.readUTF(); if (time_of_agreement_time.equals("")) time_of_agreement_time = null;
    outside_info_spread = in.readByte();
  }
  
  public String toString() {
    // Joins the five fields with commas in stream order; a null string prints as the word null.
    return (trade_report_type+","+settlement_date+","+time_of_agreement_date+","+time_of_agreement_time+","+outside_info_spread);
  }
}
