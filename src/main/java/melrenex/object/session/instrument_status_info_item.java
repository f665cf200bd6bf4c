/*
 * Describes one instrument's current trading state and its schedule. It is serialized as a series
 * object, two shorts, a warning string, a short and five more strings. Each string is sent as an
 * empty string when null and turned back into null when read empty, so null and empty cannot be
 * told apart after a round trip. Because the stream carries no field names, readExternal must read
 * each field in exactly the order writeExternal writes it.
 */
package melrenex.object.session;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;

/**
 * INSTRUMENT STATUS INFO ITEM
 */
public class instrument_status_info_item
  implements Externalizable, Serializable, Cloneable {

  public series sis = null;

  /**
   * The number of seconds before the trading state changes.
   */
  public short seconds_to_state_change = 0;

  /**
   * The state number.
   */
  public short state_number = 0;

  /**
   * The warning message.
   */
  public String warning_msg = null;

  /**
   * The current state level for this instrument.
   */
  public short state_level = 0;

  /**
   * The actual start date.
   */
  public String actual_start_date = null;

  /**
   * The actual start time.
   */
  public String actual_start_time = null;

  /**
   * The next planned start date.
   */
  public String next_planned_start_date = null;

  /**
   * The next planned start time.
   */
  public String next_planned_start_time = null;

  /**
   * Future Use.
   */
  public String filler_2 = null;

  public void writeExternal(ObjectOutput out) throws IOException {
    // The series goes first as a whole object, so it can be null, and readExternal casts it back
    // to series.
    out.writeObject(sis);
    out.writeShort(seconds_to_state_change);
    out.writeShort(state_number);
    if (warning_msg == null)
      out.writeUTF("");
    else
      out.writeUTF(warning_msg);
    // state_level is written between the warning message and the dates, and both methods must keep
    // it in that place.
    out.writeShort(state_level);
    if (actual_start_date == null)
      out.writeUTF("");
    else
      out.writeUTF(actual_start_date);
    if (actual_start_time == null)
      out.writeUTF("");
    else
      out.writeUTF(actual_start_time);
    if (next_planned_start_date == null)
      out.writeUTF("");
    else
      out.writeUTF(next_planned_start_date);
    if (next_planned_start_time == null)
      out.writeUTF("");
    else
      out.writeUTF(next_planned_start_time);
    if (filler_2 == null)
      out.writeUTF("");
    else
      out.writeUTF(filler_2);
  }

  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException {
    sis = (series) in.readObject();
    seconds_to_state_change = in.readShort();
    state_number = in.readShort();
    // An empty warning from the stream means there is no warning, and it is stored as null.
    warning_msg = in.readUTF();
    if (warning_msg.equals(""))
      warning_msg = null;
    state_level = in.readShort();
    actual_start_date = in.readUTF();
    if (actual_start_date.equals(""))
      actual_start_date = null;
    actual_start_time = in.readUTF();
    if (actual_start_time.equals(""))
      actual_start_time = null;
    next_planned_start_date = in.readUTF();
    if (next_planned_start_date.equals(""))
      next_planned_start_date = null;
    next_planned_start_time = in.readUTF();
    if (next_planned_start_time.equals(""))
      next_planned_start_time = null;
    filler_2 = in.readUTF();
    if (filler_2.equals(""))
      filler_2 = null;
  }

  /**
   * Object.clone makes a shallow copy, so the clone and the original share the same series
   * instance.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
