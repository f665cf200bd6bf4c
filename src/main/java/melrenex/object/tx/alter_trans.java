/*
 * Carries a request to change an existing order: the series, the order number and an order_var
 * holding the new values, serialized after the transaction_type data in that order by both stream
 * methods.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.order_var;
import melrenex.object.series;
import melrenex.object.transaction_type;

/**
 * transaction object to alter an existing order
 */
public class alter_trans
	extends transaction_type
	implements Externalizable, Serializable, Cloneable {
	
	public series sis;
	public String order_number; 
	public order_var orderv;
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public alter_trans() {
		sis = null;
		order_number = null; 
		orderv = null;
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(sis);
		// A null order number goes out as an empty string and reads back as null, so an empty
		// order number is also returned as null.
		if (order_number == null) {
			out.writeUTF("");
		} else {
			out.writeUTF(order_number);
		}
		out.writeObject(orderv);
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		sis = (series)in.readObject();
		order_number = in.readUTF();
		if (order_number.equals("")) {
			order_number = null;
		}
		orderv = (order_var)in.readObject();
	}
	
	/**
	 * sis and orderv must be non-null because their toString is called directly, while a null
	 * order_number prints as null.
	 */
	public String toString() {
		String ret = super.toString() + "," + sis.toString() + "," + order_number + "," + orderv.toString();
		return ret;
	}
	
}
