/*
 * Carries one trade ticker amendment and serializes it as a long, an int, a byte, a two-byte char
 * and a UTF string, reading them back in that same order. A null filler_2 is sent as an empty
 * string, and an empty string read back becomes null.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * TRADE TICKER AMEND
 */
public class trade_ticker_amend
  implements Externalizable, Serializable, Cloneable {

  /**
   * Execution Event Number.
   */
  public long execution_event_nbr = 0;

  /**
   * Match group number.
   */
  public int match_group_nbr = 0;

  /**
   * Trade state.
   */
  public byte trade_state = 0;

  /**
   * Include in statistics indicator.
   */
  public char include_in_statistics = ' ';

  /**
   * Future use.
   */
  public String filler_2 = null;

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    out.writeLong(execution_event_nbr);
    out.writeInt(match_group_nbr);
    out.writeByte(trade_state);
    // writeChar emits two bytes, so this flag must be read with readChar, not readByte, or every
    // later field shifts.
    out.writeChar(include_in_statistics);
    if (filler_2 == null)
      out.writeUTF("");
    else
      out.writeUTF(filler_2);

  }

  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException {
    execution_event_nbr = in.readLong();
    match_group_nbr = in.readInt();
    trade_state = in.readByte();
    include_in_statistics = in.readChar();
    filler_2 = in.readUTF();
    if (filler_2.equals("")) filler_2 = null;
  }

  public String toString() {
    // Gives a comma-joined view in stream order; a null filler prints as null.
    return (
      execution_event_nbr
        + ","
        + match_group_nbr
        + ","
        + trade_state
        + ","
        + include_in_statistics
        + ","
        + filler_2);
  }

}
