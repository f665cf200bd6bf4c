/*
 * Carries order counts per price level for both book sides: bid and ask level bitmasks, total bid
 * and ask order counts, a premium level count, a filler, an item count and an int vector of order
 * counts. All fields are streamed in declaration order, the vector via writeObject, and
 * readExternal reverses that order exactly. The items byte travels independently of the vector and
 * is not checked against its length; toString appends every element of the vector after the scalar
 * fields.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

//======================================================================
// Number of orders on each price level.
//======================================================================
public class ob_levels_no_of_orders implements Externalizable, Serializable, Cloneable
{
  /**
   * A 16-bit short, so a mask with the top bit set, 0x8000, is held and printed as -32768.
   */
  public short  bid_mask                    = 0;      // Short Bid price level bitmask.
  public short  ask_mask                    = 0;      // Short Ask price level bitmask.
  public int    total_no_of_bid_orders      = 0;      // Long Total number of orders on the order book - bid.
  public int    total_no_of_ask_orders      = 0;      // Long Total number of orders on the order book – ask.
  public byte   premium_levels              = 0;      // byte No of delimiters of prices.
  public String filler_2                    = null;   // String Filler.
  public byte   items                       = 0;      // Byte Items in demand vector.
  public int[]  no_of_orders                = null;   // Long The actual demand vector.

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
    out.writeInt(total_no_of_bid_orders);     
    out.writeInt(total_no_of_ask_orders);     
    out.writeByte(premium_levels);
    
    if ( this.filler_2 == null ) out.writeUTF("");
    else                         out.writeUTF(this.filler_2);
    
    out.writeByte(items);
    // The whole int array goes through writeObject, which also accepts null; it is read back with
    // a cast to int[].
    out.writeObject(no_of_orders);
  }
  
  //------------------------------------------------------------------
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    bid_mask                 = in.readShort();
    ask_mask                 = in.readShort();
    total_no_of_bid_orders   = in.readInt();
    total_no_of_ask_orders   = in.readInt();
    premium_levels           = in.readByte();
    
    this.filler_2 = in.readUTF();
    if ( this.filler_2.equals("") ) this.filler_2 = null;

    items                    = in.readByte();
    // The cast throws ClassCastException if the stream holds anything other than an int array at
    // this position; a null vector stays null.
    no_of_orders             = (int[])in.readObject();
  }

  //------------------------------------------------------------------
  public String toString()
  {
    int    i;
    String buf;
    
    // Builds the scalar part first, e.g. masks 3 and 1, totals 10 and 5, premium_levels 2, no
    // filler and items 2 produce "3,1,10,5,2,null,2".
    buf  = bid_mask + "," + 
           ask_mask + "," +
           total_no_of_bid_orders + "," + 
           total_no_of_ask_orders + ",";
                
    buf  = buf + 
           premium_levels + "," +
           filler_2 + "," +
           items;
                
    // A null vector adds nothing, so the string then ends at items; with no_of_orders {4, 9} the
    // tail becomes ",4,9".
    if ( no_of_orders != null )
    {
      for ( i=0 ; i != no_of_orders.length ; i++ )
      {
        buf  = buf + "," + no_of_orders[i];
      }
      
    }
    
    return(buf);
  }
  //------------------------------------------------------------------
}
