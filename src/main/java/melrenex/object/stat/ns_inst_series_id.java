/*
 * Wraps a single orderbook identifier and serializes it through Externalizable as one four-byte
 * int.
 */
package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class ns_inst_series_id implements Externalizable, Serializable, Cloneable {
	
	public ns_inst_series_id() {
	}
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public int orderbook_id = 0;
	
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeInt(orderbook_id);
	}
	
  	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
  		orderbook_id = input.readInt();
	}
  	
  	/**
  	 * Concatenating with "" turns the int into its decimal text, so orderbook_id 42 prints as
  	 * "42".
  	 */
  	public String toString() {
  		String result;
  		result = orderbook_id + "";
  		return result;
  	}
}
