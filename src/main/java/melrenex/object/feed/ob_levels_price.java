/*
 * Describes price levels of a level 2 book: bid and ask level bitmasks, a premium level count, a
 * demands-populated byte, an item count, a filler char and an int premium vector. writeExternal
 * streams the scalars in declaration order followed by the vector as one object, and readExternal
 * reads them back identically. The vector length is not tied to the items byte, and clone leaves
 * the original and the copy sharing one premium array.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

//======================================================================
// Prices for orders in level 2 book.
//======================================================================
public class ob_levels_price implements Externalizable, Serializable, Cloneable
{
  public short  bid_mask            = 0;     // Short Bid price level bitmask.
  public short  ask_mask            = 0;     // Short Ask price level bitmask.
  public byte   premium_levels      = 0;     // Byte No of delimiters of prices.
  public byte   demands_populated   = 0;     // byte Demands populated.
  public byte   items               = 0;     // Byte Items in premium vector.
  /**
   * Sent with writeChar as a two-byte value and read with readChar, so it must keep its place
   * between items and the premium vector in both methods.
   */
  public char   filler_1            = ' ';   // Char Filler.
  public int[]  premium             = null;  // Long The actual premium vector.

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
    // writeObject allows a null vector; it is restored with an int[] cast on read.
    out.writeObject(premium);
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
    premium            = (int[])in.readObject();
  }

  //------------------------------------------------------------------
  public String toString()
  {
    int    i;
    String buf;
    
    // The filler char is printed as the character itself, so the default adds a trailing space,
    // e.g. "3,1,2,1,2, " before any premiums.
    buf  = bid_mask + "," + 
           ask_mask + "," +
           premium_levels + "," +
           demands_populated + "," +
           items + "," +
           filler_1;
    
    // Each premium is appended after a comma, e.g. {100, 105} adds ",100,105"; a null vector adds
    // nothing.
    if ( premium != null )
    {
      for ( i=0 ; i != premium.length ; i++ )
      {
        buf  = buf + "," + premium[i];
      }
    }
    
    return(buf);
  }
  //------------------------------------------------------------------
}
