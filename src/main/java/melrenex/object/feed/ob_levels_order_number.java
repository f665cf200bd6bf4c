/*
 * Holds an order number for the bid side and one for the ask side as strings and serialises them
 * as two UTF strings, bid first. A null number goes out as the empty string and comes back as
 * null, so a side with no order and a side whose number was "" cannot be told apart after a round
 * trip. toString joins the two with a comma.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

//======================================================================
// Order number information.
//======================================================================
public class ob_levels_order_number implements Externalizable, Serializable, Cloneable
{
  public String order_number_bid   = null;  // String Order number for bid side.
  public String order_number_ask   = null;  // String Order number for ask side.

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
    // Each side is written separately; readExternal depends on the bid string preceding the ask
    // string.
    if ( this.order_number_bid == null ) out.writeUTF("");
    else                                 out.writeUTF(this.order_number_bid);
    
    if ( this.order_number_ask == null ) out.writeUTF("");
    else                                 out.writeUTF(this.order_number_ask);
  }
  
  //------------------------------------------------------------------
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    // readUTF returns a non-null string, so equals can be called directly before restoring null.
    this.order_number_bid = in.readUTF();
    if ( this.order_number_bid.equals("") ) this.order_number_bid = null;
    
    this.order_number_ask = in.readUTF();
    if ( this.order_number_ask.equals("") ) this.order_number_ask = null;
  }

  //------------------------------------------------------------------
  public String toString()
  {
    String buf;
    
    // With only a bid of "A1" set this prints "A1,null".
    buf  = order_number_bid + "," +
           order_number_ask;
    
    return(buf);
  }
  //------------------------------------------------------------------
}
