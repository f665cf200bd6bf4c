/*
 * Extends the margin client record with order and deal screens and three tables of rules, order
 * history and charges, all carried through externalization after the parent's fields.
 */
package ats.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Hashtable;

import melrenex.object.client.FODealScreen;
import melrenex.object.client.FOOrderScreen;

public class FuturesClient extends MarginClient
    implements Externalizable, Serializable, Cloneable {

  public FOOrderScreen orders = null;
  public FODealScreen deals = null;
  public Hashtable rules = null;
  public Hashtable orderHis = null;
  public Hashtable charges = null;

  public FuturesClient() {
  }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public void readExternal(ObjectInput input) throws IOException,
      ClassNotFoundException {
    // The parent's code, balance and portfolios must be read first, because writeExternal writes
    // them first; the five objects then follow in the order they were written, and any of them may
    // be null.
    super.readExternal(input);
    orders = (FOOrderScreen) input.readObject();
    deals = (FODealScreen) input.readObject();
    rules = (Hashtable) input.readObject();
    orderHis = (Hashtable) input.readObject();
    charges = (Hashtable) input.readObject();
  }

  public void writeExternal(ObjectOutput output) throws IOException {
    super.writeExternal(output);
    output.writeObject(orders);
    output.writeObject(deals);
    output.writeObject(rules);
    output.writeObject(orderHis);
    output.writeObject(charges);
  }

}
