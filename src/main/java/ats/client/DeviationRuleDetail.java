package ats.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * Each field is written in declaration order; adding a field means appending it to both
 * writeExternal and readExternal at the same position.
 */
public class DeviationRuleDetail implements Externalizable, Serializable,
    Cloneable {

  /**
   * click level (+ve)
   * in HKD
   */
  public int level = 0;

  /**
   * "buffer" around the indicative price used in futures (not options)
   * in HKD
   * >= 0 - absolute limit
   * < -1 - inverse relative limit, -2 => 1/100th = 1% etc
   */
  public int price = -1;

  /**
   * maximum allowable quantity
   */
  public short volume = -1;

  /**
   * option strike buffer
   * in HKD for calls, negative puts
   * >= 0 - absolute limit around the indicative strike
   * < -1 - inverse relative, around the indicative strike, -2 => 1/100th
   * of the strike (excluding calls, puts etc)
   */
  public int strike = -1;

  public boolean warning = false; // if true, issue warning only

  /**
   * if true, restrict user to close out his/her position;
   * disallow open-new-position if no open position;
   * disallow opening quantity to exceed closing position
   */
  public boolean restrict = false;

  public boolean bypass = false; // bypass realtime deviation check

  public String name = null;

  public long effective_time = 0;
  public long expired_time = 0;

  public char status = 'S';

  public String created_by = null;
  public long created_time = 0;

  public String updated_by = null;
  public long updated_time = 0;

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public void readExternal(ObjectInput input) throws IOException,
      ClassNotFoundException {

    level = input.readInt();

    price = input.readInt();

    // volume is a short, so quantities above 32767 cannot be held; writeShort keeps only the low
    // 16 bits.
    volume = input.readShort();

    strike = input.readInt();

    warning = input.readBoolean();

    restrict = input.readBoolean();

    bypass = input.readBoolean();

    // An empty name is read back as null, so "" and null are indistinguishable after transfer.
    name = input.readUTF();
    if (name.equals("")) {
      name = null;
    }

    effective_time = input.readLong();
    expired_time = input.readLong();

    status = input.readChar();

    created_by = input.readUTF();
    if (created_by.equals("")) {
      created_by = null;
    }

    created_time = input.readLong();

    updated_by = input.readUTF();
    if (updated_by.equals("")) {
      updated_by = null;
    }

    updated_time = input.readLong();
  }

  public void writeExternal(ObjectOutput output) throws IOException {

    output.writeInt(level);

    output.writeInt(price);

    // Order here must mirror readExternal exactly: int, int, short, int, three booleans, then
    // strings and longs.
    output.writeShort(volume);

    output.writeInt(strike);

    output.writeBoolean(warning);

    output.writeBoolean(restrict);

    output.writeBoolean(bypass);

    // writeUTF throws on null, hence "" is sent for a missing name and restored to null on read.
    if (name == null) {
      output.writeUTF("");
    }
    else {
      output.writeUTF(name);
    }

    output.writeLong(effective_time);
    output.writeLong(expired_time);

    output.writeChar(status);

    if (created_by == null) {
      output.writeUTF("");
    }
    else {
      output.writeUTF(created_by);
    }

    output.writeLong(created_time);

    if (updated_by == null) {
      output.writeUTF("");
    }
    else {
      output.writeUTF(updated_by);
    }

    output.writeLong(updated_time);
  }
}
