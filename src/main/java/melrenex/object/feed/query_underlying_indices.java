/*
 * Request for underlying index prices, extending transaction_type with a series, a segment number,
 * a date string and a filler. Both serialisation methods run the superclass first and then handle
 * the series object, the short and the two UTF strings in that order; empty strings on read become
 * null, mirroring the null-to-empty substitution on write. No toString is declared here, so the
 * inherited one is used.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.transaction_type;

//======================================================================
// Retrieve prices for underlying indices.
//======================================================================
public class query_underlying_indices extends transaction_type implements Externalizable, 
                                                                          Serializable, Cloneable
{
  public series   sis             = null;     // Struct Identification of index.
  public short    segment_number  = 0;        // Short Segment number to request.
  public String   date            = null;     // String Date.
  public String   filler_2        = null;     // String Filler.

  //------------------------------------------------------------------
  public Object clone()
    throws CloneNotSupportedException
  {
    return (super.clone());
  }
  
  //------------------------------------------------------------------
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    // The superclass part is read before sis, matching writeExternal below, which writes it first.
    super.readExternal(in);
    
    sis             = (series)in.readObject();
    segment_number  = in.readShort();
    // The date is kept as a plain string with no parsing; an empty value is mapped to null,
    // matching the "" written for a null date.
    date            = in.readUTF(); if ( date.equals("") )     date = null;
    filler_2        = in.readUTF(); if ( filler_2.equals("") ) filler_2 = null;
  }

  //------------------------------------------------------------------
  public void writeExternal(ObjectOutput out)
    throws IOException
  {
    // Same position as in readExternal above: the superclass bytes precede the series.
    super.writeExternal(out);
    
    out.writeObject(sis);
    out.writeShort(segment_number);
    
    // writeUTF does not accept null, so a missing date is sent as "".
    if ( this.date == null ) out.writeUTF("");
    else                     out.writeUTF(this.date);
    
    if ( this.filler_2 == null ) out.writeUTF("");
    else                         out.writeUTF(this.filler_2);
  }
  
  //------------------------------------------------------------------
}
