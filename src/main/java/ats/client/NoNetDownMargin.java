/*
 * One row of long and short quantity and margin totals, keyed by client or by COMPANY for the
 * firm-wide sum. It is written as the client string, then the long quantity and margin, then the
 * short ones.
 */
package ats.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class NoNetDownMargin implements Externalizable, Cloneable {

  public static final String COMPANY = "COMPANY";
  public static final String LONG_QTY = "LONG_QTY";
  public static final String LONG_MARG = "LONG_MARG";
  public static final String SHORT_QTY = "SHORT_QTY";
  public static final String SHORT_MARG = "SHORT_MARG";

  public String client = "";
  public int longQ = 0;
  public double longM = 0;
  public int shortQ = 0;
  public double shortM = 0;

  public NoNetDownMargin(){
  }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public void writeExternal(ObjectOutput output) throws IOException {

    if (client == null) {
      output.writeUTF("");
    }
    else {
      output.writeUTF(client);
    }

    output.writeInt(longQ);
    output.writeDouble(longM);

    output.writeInt(shortQ);
    output.writeDouble(shortM);
  }

  public void readExternal(ObjectInput input) throws IOException,
      ClassNotFoundException {

    // An empty string is kept as read rather than turned back into null, so a row written with a
    // null client comes back with "".
    client = input.readUTF();

    longQ = input.readInt();
    longM = input.readDouble();

    shortQ = input.readInt();
    shortM = input.readDouble();
  }

}
