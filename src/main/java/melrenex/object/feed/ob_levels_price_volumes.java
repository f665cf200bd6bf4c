/*
 * Uses the same header as the level 2 price record, bid and ask bitmasks, premium level count,
 * demands-populated byte, item count and a filler char, but follows it with an array of price and
 * volume items instead of a plain int vector. The array is streamed as one object, so each element
 * serialises itself through its own writeExternal and readExternal. Reading mirrors the write
 * order field for field; clone is shallow, so the copy and the original share the same item array
 * and its elements.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

//======================================================================
// Volumes for individual price levels.
//======================================================================
public class ob_levels_price_volumes implements Externalizable, Serializable, Cloneable
{
  public short  bid_mask                                     = 0;     // Short Bid price level bitmask.
  public short  ask_mask                                     = 0;     // Short Ask price level bitmask.
  public byte   premium_levels                               = 0;     // Byte No of delimiters of prices.
  public byte   demands_populated                            = 0;     // byte Demands populated.
  public byte   items                                        = 0;     // Byte Items in premium vector.
  public char   filler_1                                     = ' ';   // Char Filler.
  public ob_levels_price_volumes_item[] item                 = null;  // The actual price and volume vector.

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
    out.writeByte(premium_levels);
    out.writeByte(demands_populated);
    out.writeByte(items);
    out.writeChar(filler_1);
    // writeObject sends the array together with its elements; as each element is Externalizable,
    // its own writeExternal produces the element bytes.
    out.writeObject(item);
  }
  
  //------------------------------------------------------------------
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    bid_mask           = in.readShort();
    ask_mask           = in.readShort();
    premium_levels     = in.readByte();
    demands_populated  = in.readByte();
    items              = in.readByte();
    filler_1           = in.readChar();
    // A null array written out comes back as null; a stream holding another type at this point
    // makes the cast throw ClassCastException.
    item               = (ob_levels_price_volumes_item[])in.readObject();
  }

  //------------------------------------------------------------------
  public String toString()
  {
    int    i;
    String buf;
    
    // The header fields come first in declaration order, with the filler char printed as the
    // character itself.
    buf  = bid_mask + "," + 
           ask_mask + "," +
           premium_levels + "," +
           demands_populated + "," +
           items + "," +
           filler_1;
    
    // Each element contributes its own "premium,demand" text, e.g. items (100,5) and (101,7) add
    // ",100,5,101,7"; a null array adds nothing.
    if ( item != null )
    {
      for ( i=0 ; i != item.length ; i++ )
      {
        buf  = buf + "," + item[i].toString();
      }
    }
    
    return(buf);
  }
  //------------------------------------------------------------------
}
