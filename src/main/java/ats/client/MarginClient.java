/*
 * Client record of a client code, a balance and a vector of portfolios, externalized as the code
 * in UTF, with empty standing for null, followed by the two objects.
 */
package ats.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Vector;

public class MarginClient
    implements Externalizable, Serializable, Cloneable{

  static final long serialVersionUID = 20080919L;

  public String cltcode = null;
  public Balance balance = null;
  public Vector portfolios = null;

  public MarginClient(){
  }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public void readExternal(ObjectInput input) throws IOException,
      ClassNotFoundException {

    cltcode = input.readUTF();
    if (cltcode.equals("")) {
      cltcode = null;
    }

    balance = (Balance) input.readObject();
    portfolios = (Vector) input.readObject();
  }

  /**
   * Subclasses such as FuturesClient append their own fields after these three, so this order must
   * stay in step with readExternal.
   */
  public void writeExternal(ObjectOutput output) throws IOException {

    if (cltcode == null) {
      output.writeUTF("");
    }
    else {
      output.writeUTF(cltcode);
    }

    output.writeObject(balance);
    output.writeObject(portfolios);
  }

}
