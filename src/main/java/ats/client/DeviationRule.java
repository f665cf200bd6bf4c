package ats.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * Wire form is fixed by writeExternal and readExternal, which must stay in the same field order;
 * serialVersionUID only guards the class identity, not this layout.
 */
public class DeviationRule implements Externalizable, Serializable, Cloneable {

  static final long serialVersionUID = 20050330L;

  /**
   * DEFAULT applies to a set of clients
   * CLIENT applies only to the client
   * FC applies to all clients with the same FC
   * MANAGER applies to all clients with same manager
   */
  public static final int DEFAULT = 0;
  public static final int CLIENT = 1;
  public static final int FC = 2;
  public static final int MANAGER = 3;

  /**
   * rule id
   * multiple user per rule id for separate limits
   */
  public int rule_id = 0;

  /**
   * user is:
   * CLIENT is cltcode
   * FC is fc login Id
   * MANAGER is user id
   * undefined for default
   */
  public String user = null;

  /**
   * role can be:
   * DEFAULT
   * CLIENT
   * FC
   * MANAGER
   */
  public int role = DEFAULT;

  /**
   * commodity (underlying) code
   */
  public String commodity = "HSI";

  /**
   * B - buy
   * S - sell
   */
  public char type = '-';

  public DeviationRuleDetail[] limits = null;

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

    rule_id = input.readInt();

    // Strings travel as UTF with "" standing for null, so a user of "" comes back as null; a null
    // string is never written directly because writeUTF rejects it.
    user = input.readUTF();
    if (user.equals("")) {
      user = null;
    }

    role = input.readInt();

    commodity = input.readUTF();
    if (commodity.equals("")) {
      commodity = null;
    }

    type = input.readChar();

    // limits goes through writeObject, so null and shared arrays survive the round trip unlike the
    // UTF fields.
    limits = (DeviationRuleDetail[]) input.readObject();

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

    output.writeInt(rule_id);

    // Null is sent as "" here; readExternal turns it back into null, keeping the pair symmetric.
    if (user == null) {
      output.writeUTF("");
    }
    else {
      output.writeUTF(user);
    }

    output.writeInt(role);

    if (commodity == null) {
      output.writeUTF("");
    }
    else {
      output.writeUTF(commodity);
    }

    output.writeChar(type);

    // Reader casts this to DeviationRuleDetail[], so anything else stored in limits fails on read
    // with ClassCastException.
    output.writeObject(limits);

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
