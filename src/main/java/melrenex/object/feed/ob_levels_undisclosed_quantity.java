/*
 * Holds two 16-bit masks marking, per side, the price levels that carry hidden quantity, streamed
 * as two shorts, bid first, and rebuilt in the same order.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

//======================================================================
// Undisclosed quantity.
//======================================================================
public class ob_levels_undisclosed_quantity implements Externalizable, Serializable, Cloneable
{
  /**
   * As a short it has 16 bits; with the top bit set the value is negative, e.g. 0x8001 is held and
   * printed as -32767.
   */
  public short  bid_mask                  = 0;      // Short Bid price level bitmask where hidden quantity is present.
  public short  ask_mask                  = 0;      // Short Ask price level bitmask where hidden quantity is present.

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
    out.writeShort(bid_mask);                   
    out.writeShort(ask_mask);
  }
  
  //------------------------------------------------------------------
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    // Reads bid then ask, matching the two writeShort calls above.
    bid_mask = in.readShort();
    ask_mask = in.readShort();
  }

  //------------------------------------------------------------------
  public String toString()
  {
    String buf;
    
    // Masks print as signed decimals, so bid 5 and ask 0x8000 give "5,-32768".
    buf  = bid_mask + "," + 
           ask_mask;
    
    return(buf);
  }
  //------------------------------------------------------------------
}
