/*
 * Carries the segment number for an order book levels request plus a reserved filler, serialised
 * as a short followed by a UTF string. A null filler is written as "" and read back as null.
 * toString is not overridden, so printing an instance yields Object's default class-and-hash text
 * instead of field values.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

//======================================================================
// Query data for order book levels: the segment number to request.
//======================================================================
public class ob_levels_query_data implements Externalizable, Serializable, Cloneable
{
  public short  segment_number  = 0;      // Short Segment number.
  public String filler_2        = null;   // String Reserved.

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
    // The short covers -32768 to 32767; it is written as two bytes and read back with readShort.
    out.writeShort(segment_number);
    
    if ( this.filler_2 == null ) out.writeUTF("");
    else                         out.writeUTF(this.filler_2);
  }
  
  //------------------------------------------------------------------
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    segment_number = in.readShort();
    
    // Restores null for an empty filler, so round-tripping "" also yields null.
    this.filler_2 = in.readUTF();
    if ( this.filler_2.equals("") ) this.filler_2 = null;
  }

  //------------------------------------------------------------------
}
