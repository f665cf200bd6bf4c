/*
 * Holds a trading user's daily transaction limit, running daily total, owner, trade password,
 * option string and role code. It writes them to a stream and reads them back in one fixed order:
 * two doubles, three UTF strings, then an int. Null strings travel as empty strings and are read
 * back as null.
 */
package ats.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class FUser implements Externalizable, Serializable, Cloneable {

  public static final long serialVersionUID = 20050614L;

  public static final int USER = 11;
  public static final int FC = 21;

  /**
   * trxLimit
   * daily transaction limit for trading
   */
  public double trxLimit = 2000000;

  /**
   * daily transaction
   * total cumulative daily transaction
   */
  public double dailyTx = 0;

  public String owner = null;

  public String tradePwd = null;
  public String option = null;

  /**
   * role is:
   * 11 - USER
   * 21 - FC
   */
  public int role = -1;

  public void readExternal(ObjectInput input) throws IOException,
      ClassNotFoundException {

    trxLimit = input.readDouble();
    dailyTx = input.readDouble();

    owner = input.readUTF();
    if (owner.equals("")) {
      owner = null;
    }

    tradePwd = input.readUTF();
    if (tradePwd.equals("")) {
      tradePwd = null;
    }

    option = input.readUTF();
    if (option.equals("")) {
      option = null;
    }

    role = input.readInt();
  }

  public void writeExternal(ObjectOutput output) throws IOException {

    output.writeDouble(trxLimit);
    output.writeDouble(dailyTx);

    // Writing stores the empty string back into the field itself, so after a write a null owner,
    // tradePwd or option on this object reads as "" rather than null.
    if (owner == null) {
      owner = "";
    }

    output.writeUTF(owner);

    if (tradePwd == null) {
      tradePwd = "";
    }

    output.writeUTF(tradePwd);

    if (option == null) {
      option = "";
    }

    output.writeUTF(option);

    output.writeInt(role);
  }

  public String toString() {

    return (owner + " -- " + role + ", " + option + ", " + tradePwd + ", " +
            trxLimit + ", " + dailyTx);
  }

  /**
   * This is a shallow copy through Object.clone; if that throws, the exception is printed and the
   * caller gets null.
   */
  public Object clone() {

    try {
      return super.clone();
    }
    catch (Exception ex) {
      System.out.println(ex);
      return null;
    }
  }
}
