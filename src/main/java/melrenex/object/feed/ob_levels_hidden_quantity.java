/*
 * Holds undisclosed bid and ask volume bytes plus a filler string, serialised as two bytes then a
 * UTF string. Reads follow the same order, and the filler's null and empty values collapse to null
 * after a round trip.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

//======================================================================
// Hidden quantity information.
//======================================================================
public class ob_levels_hidden_quantity implements Externalizable, Serializable, Cloneable
{
  /**
   * Stored as a signed byte, so values range from -128 to 127 and a wire value of 0xFF is held and
   * printed as -1.
   */
  public byte   undisclosed_bid_volume   = 0;      // Byte Undisclosed bid volume.
  public byte   undisclosed_ask_volume   = 0;      // Byte Undisclosed ask volume.
  public String filler_2                 = null;   // String Filler.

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
    out.writeByte(this.undisclosed_bid_volume);      
    out.writeByte(this.undisclosed_ask_volume);     
    
    // Null is written as "" because writeUTF does not accept null.
    if ( this.filler_2 == null ) out.writeUTF("");
    else                         out.writeUTF(this.filler_2);
  }
  
  //------------------------------------------------------------------
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    this.undisclosed_bid_volume = in.readByte();
    this.undisclosed_ask_volume = in.readByte();

    // Maps the empty string back to null to undo the substitution made in writeExternal.
    this.filler_2 = in.readUTF();
    if ( this.filler_2.equals("") ) this.filler_2 = null;
  }

  //------------------------------------------------------------------
  public String toString()
  {
    String buf;
    
    // Output is bid, ask, filler, e.g. "1,0,null" when no filler is set.
    buf  = this.undisclosed_bid_volume + "," + 
           this.undisclosed_ask_volume + "," +
           this.filler_2;
    
    return(buf);
  }
  //------------------------------------------------------------------
}
