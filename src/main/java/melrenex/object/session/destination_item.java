/*
 * Pairs a series with a destination level and serializes them as the series object, a byte and a
 * UTF string, reading them back in the same order.
 */
package melrenex.object.session;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;

/**
 * DESTINATION ITEM
 */
public class destination_item
  implements Externalizable, Serializable, Cloneable {

  public series sis = null;

  /**
   * Destination level
   */
  public byte destination_level = 0;

  /**
   * Future Use.
   */
  public String filler_3 = null;

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    out.writeObject(sis);
    out.writeByte(destination_level);
    // A null filler_3 is written as an empty string because writeUTF cannot take null;
    // readExternal turns an empty string back into null.
    if (filler_3 == null)
      out.writeUTF("");
    else
      out.writeUTF(filler_3);
  }

  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException {
    sis = (series) in.readObject();
    destination_level = in.readByte();
    filler_3 = in.readUTF();
    if (filler_3.equals(""))
      filler_3 = null;
  }

  public String toString() {
    String res = "";
    // A null series is left out of the text, which then begins with the comma before the level.
    if (sis != null)
      res += sis.toString();
    res += ("," + destination_level + "," + filler_3);
    return res;
  }
}
