package melrenex.object.session;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * ANSWER TRADING STATE ITEM
 */
public class answer_trading_state_item
  implements Externalizable, Serializable, Cloneable {

  /**
   * The name of this state.
   */
  public String state_name = null;

  /**
   * The state number.
   */
  public short state_number = 0;

  /**
   * The default issue warning interval.
   */
  public short iss_def_warning_interval = 0;

  /**
   * The default number of warnings.
   */
  public short iss_def_num_of_warnings = 0;

  /**
   * The type of state for this state.
   */
  public short state_type_number = 0;

  /**
   * Continuous matching.
   */
  public byte continues_matching = 0;

  /**
   * End of trading.
   */
  public byte trading_end = 0;

  /**
   * Price quotation required.
   */
  public byte price_quotation_required = 0;

  /**
   * Market orders allowed.
   */
  public byte market_orders_allowed = 0;

  /**
   * Fill or Kill orders allowed.
   */
  public byte fill_or_kill_allowed = 0;

  /**
   * Fill and Kill orders allowed.
   */
  public byte fill_and_kill_allowed = 0;

  /**
   * Edited order book changes available.
   */
  public byte edited_ob_changes_avail = 0;

  /**
   * Order book changes available.
   */
  public byte ob_changes_avail = 0;

  /**
   * Full depth for external sites.
   */
  public byte external_full_depth = 0;

  /**
   * Full depth for internal sites.
   */
  public byte internal_full_depth = 0;

  /**
   * End of clearing day.
   */
  public byte end_of_clearing_day = 0;

  /**
   * Odd lot orders allowed.
   */
  public byte odd_lot_allwd = 0;

  /**
   * Odd lot action.
   */
  public byte action_odd_lot = 0;

  /**
   * State priority.
   */
  public byte state_priority = 0;

  /**
   * Future Use.
   */
  public String filler_2 = null;

  /**
   * Shallow copy; all fields are primitives or strings.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * The wire layout is a UTF name, four shorts, fourteen flag bytes and a UTF filler, with no
   * tags, so any reordering here or in readExternal corrupts every later field.
   */
  public void writeExternal(ObjectOutput out) throws IOException {
    // writeUTF cannot take null, so a missing name is sent as "".
    if (state_name == null)
      out.writeUTF("");
    else
      out.writeUTF(state_name);
    out.writeShort(state_number);
    out.writeShort(iss_def_warning_interval);
    out.writeShort(iss_def_num_of_warnings);
    out.writeShort(state_type_number);
    // These fourteen bytes must keep exactly the same sequence as the reads in readExternal.
    out.writeByte(continues_matching);
    out.writeByte(trading_end);
    out.writeByte(price_quotation_required);
    out.writeByte(market_orders_allowed);
    out.writeByte(fill_or_kill_allowed);
    out.writeByte(fill_and_kill_allowed);
    out.writeByte(edited_ob_changes_avail);
    out.writeByte(ob_changes_avail);
    out.writeByte(external_full_depth);
    out.writeByte(internal_full_depth);
    out.writeByte(end_of_clearing_day);
    out.writeByte(odd_lot_allwd);
    out.writeByte(action_odd_lot);
    out.writeByte(state_priority);
    // A null filler is sent as "".
    if (filler_2 == null)
      out.writeUTF("");
    else
      out.writeUTF(filler_2);
  }

  /**
   * Reads must follow writeExternal field for field, since one wrong width misaligns the rest of
   * the stream.
   */
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException {
    // An empty name comes back as null, so "" and null are treated as the same.
    state_name = in.readUTF();
    if (state_name.equals(""))
      state_name = null;
    state_number = in.readShort();
    iss_def_warning_interval = in.readShort();
    iss_def_num_of_warnings = in.readShort();
    state_type_number = in.readShort();
    // The flag bytes are read in the same order in which they were written.
    continues_matching = in.readByte();
    trading_end = in.readByte();
    price_quotation_required = in.readByte();
    market_orders_allowed = in.readByte();
    fill_or_kill_allowed = in.readByte();
    fill_and_kill_allowed = in.readByte();
    edited_ob_changes_avail = in.readByte();
    ob_changes_avail = in.readByte();
    external_full_depth = in.readByte();
    internal_full_depth = in.readByte();
    end_of_clearing_day = in.readByte();
    odd_lot_allwd = in.readByte();
    action_odd_lot = in.readByte();
    state_priority = in.readByte();
    // An empty filler becomes null again.
    filler_2 = in.readUTF();
    if (filler_2.equals(""))
      filler_2 = null;
  }
}
