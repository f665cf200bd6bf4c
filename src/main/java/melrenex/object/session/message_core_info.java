package melrenex.object.session;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * MESSAGE CORE INFO
 */
public class message_core_info
  implements Externalizable, Serializable, Cloneable {

  /**
   * The sequence number of the message.
   */
  public int sequence_number = 0;

  /**
   * The type of the content part of this message
   */
  public byte message_information_type = 0;

  /**
   * The source of this message content.
   */
  public String message_source = null;

  /**
   * The date (yyyymmdd) on which the message was stamped.
   */
  public String yyyymmdd = null;

  /**
   * The time (hhmmss) at which the message was stamped.
   */
  public String hhmmss = null;

  /**
   * The priority of the message
   */
  public byte message_priority = 0;

  /**
   * The header of the message.
   */
  public String message_header = null;

  /**
   * Update status note.
   */
  public byte update_status_note = 0;

  /**
   * Future Use.
   */
  public String filler_3 = null;

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * The layout is an int, a byte, three UTF strings, a byte, a UTF string, a byte and a UTF
   * string; readExternal depends on this exact order.
   */
  public void writeExternal(ObjectOutput out) throws IOException {
    out.writeInt(sequence_number);
    out.writeByte(message_information_type);
    // Null strings are written as "", since writeUTF cannot take null.
    if (message_source == null)
      out.writeUTF("");
    else
      out.writeUTF(message_source);
    if (yyyymmdd == null)
      out.writeUTF("");
    else
      out.writeUTF(yyyymmdd);
    if (hhmmss == null)
      out.writeUTF("");
    else
      out.writeUTF(hhmmss);
    // The priority byte sits between the time and the header, so the reader expects it there.
    out.writeByte(message_priority);
    if (message_header == null)
      out.writeUTF("");
    else
      out.writeUTF(message_header);
    out.writeByte(update_status_note);
    // The filler is handled the same way as the other optional strings.
    if (filler_3 == null) {
      out.writeUTF("");
    } else {
      out.writeUTF(filler_3);
    }
  }

  /**
   * Reads back in write order; each empty string becomes null, so an empty date or time is
   * indistinguishable from a missing one.
   */
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException {
    sequence_number = in.readInt();
    message_information_type = in.readByte();
    message_source = in.readUTF();
    if (message_source.equals(""))
      message_source = null;
    yyyymmdd = in.readUTF();
    if (yyyymmdd.equals(""))
      yyyymmdd = null;
    hhmmss = in.readUTF();
    if (hhmmss.equals(""))
      hhmmss = null;
    message_priority = in.readByte();
    message_header = in.readUTF();
    if (message_header.equals(""))
      message_header = null;
    update_status_note = in.readByte();
    filler_3 = in.readUTF();
    if (filler_3.equals(""))
      filler_3 = null;
  }

  /**
   * Fields are listed comma-separated in wire order, and nulls print as "null".
   */
  public String toString() {
    String res = "";
    res +=
      (sequence_number + "," + message_information_type + ",");
    res +=
      (message_source + "," + yyyymmdd + "," + hhmmss + ",");
    res += (message_priority + "," + message_header + ",");
    res += (update_status_note + "," + filler_3);
    return res;
  }
}
