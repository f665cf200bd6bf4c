/*
 * A message-history record of time, account, symbol, text, reference, type and code. It writes
 * itself as a fixed sequence of primitives and UTF strings, and the public no-argument constructor
 * lets Externalizable rebuild it.
 */
package zennevio.bss.tools;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class MsgHisObj implements Externalizable, Serializable, Cloneable {

  public long timestamp;
  public String account = "";
  public String symbol = "";
  public String message = "";
  public String reference = "";
  public char type = ' ';
  public int code = 0;

  public MsgHisObj() {

  }
  
  /**
   * Must read the fields in exactly the order writeExternal writes them. A null string field makes
   * writeUTF throw NullPointerException.
   */
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    timestamp = in.readLong();
    account = in.readUTF();
    symbol = in.readUTF();
    message = in.readUTF();
    reference = in.readUTF();
    type = in.readChar();
    code = in.readInt();
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    out.writeLong(timestamp);
    out.writeUTF(account);
    out.writeUTF(symbol);
    out.writeUTF(message);
    out.writeUTF(reference);
    out.writeChar(type);
    out.writeInt(code);
  }
  
  /**
   * Shallow field copy, so the clone shares the same immutable String objects.
   */
  public Object clone() {
    try {
      return super.clone();
    } catch (Exception e) {
      System.out.println(e);
      return null;
    }
  }
}
