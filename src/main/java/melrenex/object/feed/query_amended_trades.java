/*
 * Request object for amended trades, extending transaction_type and adding a series, a segment
 * number and a filler. Serialisation first hands the stream to the superclass and then appends
 * this class's fields, and reading runs in the same sequence, so the superclass part precedes the
 * series on the wire. clone uses the superclass's clone, and toString prefixes the superclass text
 * to the series, segment number and filler.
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
// Amended trades query.
//======================================================================
public class query_amended_trades extends transaction_type implements Externalizable, 
                                                                      Serializable, Cloneable
{
  public series    sis             = null;     // Struct Identification of options contracts or a single series.
  public short     segment_number  = 0;        // Short Segment number to request.
  public String    filler_2        = null;     // String Filler.

  //------------------------------------------------------------------
  public Object clone()
    throws CloneNotSupportedException
  {
    return (super.clone());
  }
  
  //------------------------------------------------------------------
  public void writeExternal(ObjectOutput out)
    throws IOException
  {
    // Must come first: readExternal calls super.readExternal before reading sis, and reordering
    // either method would make each side read the other's bytes.
    super.writeExternal(out);
    
    out.writeObject(this.sis);
    
    out.writeShort(segment_number);
    
    // A null filler travels as "" and is restored as null on read.
    if ( this.filler_2 == null ) out.writeUTF("");
    else                         out.writeUTF(this.filler_2);
  }
  
  //------------------------------------------------------------------
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    super.readExternal(in);
    
    this.sis = (series)in.readObject();

    this.segment_number = in.readShort();
    
    this.filler_2 = in.readUTF();
    if ( this.filler_2.equals("") ) this.filler_2 = null;
  }

  //------------------------------------------------------------------
  public String toString()
  {
    String buf;
    
    // Output is the superclass text, then series, segment number and filler; a missing filler
    // shows as "null".
    buf  = super.toString() + "," +
           sis.toString() + "," +
           segment_number + "," +
           filler_2;
    
    return(buf);
  }
  //------------------------------------------------------------------
}
