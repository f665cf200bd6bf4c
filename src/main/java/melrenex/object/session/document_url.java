/*
 * Holds an item count and one link string, serialized as a byte and then a UTF string. A null link
 * is sent as an empty string, and an empty link reads back as null.
 */
package melrenex.object.session;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * DOCUMENT URL
 */
public class document_url implements Externalizable, Serializable, Cloneable {

  /**
   * Number of items
   */
  public byte items = 0;

  public String url_link = null;

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    out.writeByte(items);
    if (url_link == null)
      out.writeUTF("");
    else
      out.writeUTF(url_link);
  }

  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException {
    items = in.readByte();
    url_link = in.readUTF();
    if (url_link.equals(""))
      url_link = null;
  }

  public String toString() {
    // Prints the count and the link separated by a comma, with null for a missing link.
    return (items + "," + url_link);
  }
}
