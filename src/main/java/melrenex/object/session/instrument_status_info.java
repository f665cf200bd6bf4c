/*
 * Broadcast carrying status items for instruments. After the broadcast_type base fields it writes
 * the item count as a short, the filler string, and then the whole item array as one object,
 * reading them back in that order.
 */
package melrenex.object.session;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.broadcast_type;

/**
 * INSTRUMENT STATUS
 */
public class instrument_status_info
  extends broadcast_type
  implements Externalizable, Serializable, Cloneable {

  /**
   * The number of instrument status information items.
   */
  public short items = 0;

  /**
   * Future Use.
   */
  public String filler_2 = null;

  public instrument_status_info_item[] item = null;

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    super.writeExternal(out);
    out.writeShort(items);
    if (filler_2 == null)
      out.writeUTF("");
    else
      out.writeUTF(filler_2);
    // The array goes through the stream's own object serialization, so each element's
    // writeExternal writes its part, and a null array comes back as null.
    out.writeObject(item);
  }

  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException {
    super.readExternal(in);
    items = in.readShort();
    filler_2 = in.readUTF();
    if (filler_2.equals(""))
      filler_2 = null;
    item = (instrument_status_info_item[]) in.readObject();
  }
}
