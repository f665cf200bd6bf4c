/*
 * Holds a filler string and a one-byte edited price info reason, serialised as a UTF string
 * followed by a byte. A null filler travels as the empty string and is turned back into null on
 * read, so null and "" both arrive as null. clone copies the two fields shallowly and toString
 * joins them with a comma.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

//======================================================================
// Market information with edited price info reason.
//======================================================================
public class market_info_reason implements Externalizable, Serializable, Cloneable
{
  public String   filler_3                     = null;      // String Filler.  
  public byte     edited_price_info_reason     = 0;         // Byte Edited and price info reason.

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
    // writeUTF cannot take null, so null is sent as ""; a string whose modified UTF-8 form exceeds
    // 65535 bytes makes writeUTF throw.
    if ( this.filler_3 == null ) out.writeUTF("");
    else                         out.writeUTF(this.filler_3);
    
    out.writeByte(edited_price_info_reason);
  }
  
  //------------------------------------------------------------------
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    // readUTF never returns null, so the equals test needs no guard; an empty string is mapped
    // back to null to mirror writeExternal.
    this.filler_3 = in.readUTF();
    if ( this.filler_3.equals("") ) this.filler_3 = null;

    edited_price_info_reason = in.readByte();
  }

  //------------------------------------------------------------------
  public String toString()
  {
    String buf;
    
    // A null filler prints as "null", e.g. no filler with reason 3 gives "null,3".
    buf  = filler_3 + "," +
           edited_price_info_reason;

    return(buf);
  }
  //------------------------------------------------------------------
}
