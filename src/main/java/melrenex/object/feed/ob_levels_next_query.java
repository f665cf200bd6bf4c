package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series_next;

//======================================================================
// Next query for order book levels of a series.
//======================================================================
public class ob_levels_next_query implements Externalizable, 
                                             Serializable, Cloneable
{
  /**
   * Only the low 16 bits survive, because it is written as a short.
   */
  public short       segment_number   = 0;    // Short Segment number.
  public byte        instance         = 0;    // Byte Instance count.
  public byte        instance_next    = 0;    // Next instance value.
  public series_next nsis             = null; // Struct Identifiers of the series.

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
    // Field order short, byte, byte, object is the format; readExternal mirrors it exactly.
    out.writeShort(segment_number);
    out.writeByte(instance);
    out.writeByte(instance_next);
    // nsis may be null here; toString prints it as null.
    out.writeObject(nsis);
  }
  
  //------------------------------------------------------------------
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    segment_number = in.readShort();
    instance       = in.readByte();
    instance_next  = in.readByte();
    nsis           = (series_next)in.readObject();
  }

  //------------------------------------------------------------------
  public String toString()
  {
    String buf;
    
    // A null nsis prints as "null".
    buf  = segment_number + "," +
           instance + "," + 
           instance_next + "," +
           nsis;
    
    return(buf);
  }
  //------------------------------------------------------------------
}
