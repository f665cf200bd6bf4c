/*
 * Wraps a message payload of any serializable type with an item count and a filler string. These
 * are serialized as a short, a UTF string and then the payload as one object.
 */
package melrenex.object.session;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * MESSAGE INFORMATION
 */
public class message_information
  implements Externalizable, Serializable, Cloneable {

  /**
   * Number of items
   */
  public short items = 0;

  /**
   * Future Use.
   */
  public String filler_2 = null;

  public Object message = null;

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    out.writeShort(items);
    if (filler_2 == null)
      out.writeUTF("");
    else
      out.writeUTF(filler_2);
    out.writeObject(message);
  }

  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException {
    items = in.readShort();
    filler_2 = in.readUTF();
    if (filler_2.equals(""))
      filler_2 = null;
    // readObject returns whatever type was written, so message may hold a String array or any
    // other object.
    message = in.readObject();
  }

  public String toString() {
    String s = "";
    s += (items + "," + filler_2 + "\n");
    // A String array prints one element per line; any other payload fails the cast with
    // ClassCastException and falls back to its own toString.
    if (message != null) {
      try {
        // string array
        String msg[] = (String[]) message;
        for (int i = 0; i < msg.length; i++) {
          s += (msg[i] + "\n");
        }
      } catch (ClassCastException e) {
        // any other object
        s += (message.toString() + "\n");
      }
    }
    return s;
  }
}
