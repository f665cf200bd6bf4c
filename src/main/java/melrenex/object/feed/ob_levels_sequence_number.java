/*
 * Wraps a single int sequence number, serialised as four bytes and printed as its decimal value.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

//======================================================================
// Sequence number for order book levels.
//======================================================================
public class ob_levels_sequence_number implements Externalizable, Serializable, Cloneable
{
  /**
   * Signed 32-bit, so it holds -2147483648 to 2147483647 and is written and read back unchanged
   * across that range.
   */
  public int sequence_number = 0;   // Long Sequence number.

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
    // The only field, so the stream form is exactly one int with no length or marker.
    out.writeInt(this.sequence_number);
  }
  
  //------------------------------------------------------------------
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    this.sequence_number = in.readInt();
  }

  //------------------------------------------------------------------
  public String toString()
  {
    String buf;
    
    // String.valueOf gives plain decimal text, e.g. 42 becomes "42" and -1 becomes "-1".
    buf  = String.valueOf(sequence_number);
    
    return(buf);
  }
  //------------------------------------------------------------------
}
