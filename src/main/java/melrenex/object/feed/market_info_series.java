/*
 * Describes market information for one series: a nested series object, a reserved int, an
 * all-or-none byte and a filler string. writeExternal emits them in declaration order, the series
 * through writeObject so it carries its own serialised form, and readExternal must read them back
 * in that exact order. The filler is exchanged as a UTF string where null and empty are
 * interchangeable, and clone returns a shallow copy that shares the same series instance with the
 * original.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;

//======================================================================
// Market information for a series.
//======================================================================
public class market_info_series implements Externalizable, Serializable, Cloneable
{
  public series   sis                     = null;     // Struct Series identification.
  public int      reserved                = 0;        // Long Reserved.
  public byte     all_or_none             = 0;        // Byte All-or-none.
  public String   filler_3                = null;     // String Filler.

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
    // writeObject accepts null, and readExternal then yields a null sis; the cast on read throws
    // ClassCastException if the stream holds another type at this point.
    out.writeObject(this.sis);
    
    out.writeInt(this.reserved);
    
    out.writeByte(this.all_or_none);
    
    if ( this.filler_3 == null ) out.writeUTF("");
    else                         out.writeUTF(this.filler_3);
  }
  
  //------------------------------------------------------------------
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    this.sis = (series)in.readObject();

    this.reserved = in.readInt();
    
    this.all_or_none = in.readByte();
    
    // An empty string read here becomes null, so a filler set to "" before writing comes back as
    // null.
    this.filler_3 = in.readUTF();
    if ( this.filler_3.equals("") ) this.filler_3 = null;
  }

  //------------------------------------------------------------------
  public String toString()
  {
    String buf;
    
    // A null sis, which happens after reading a null series, is shown as "null".
    buf  = String.valueOf(sis) + "," +
           reserved + "," +
           all_or_none + "," +
           filler_3;
    
    return(buf);
  }
  //------------------------------------------------------------------
}
