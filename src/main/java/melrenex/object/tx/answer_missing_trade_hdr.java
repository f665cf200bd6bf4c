/*
 * Heads a message of downloaded missing trades, holding a count and a Vector of entries after the
 * transaction_type data. The Vector is written and read as a single object after filler_2 and
 * items, and the count is not tied to the Vector's size.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Vector;

import melrenex.object.transaction_type;

/**
 * header of message containing missing trades downloaded
 */
public class answer_missing_trade_hdr
	extends transaction_type
	implements Externalizable, Serializable, Cloneable {

	public String filler_2;
	public short items;
	public Vector elements;

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public answer_missing_trade_hdr() {
		super();
		
		filler_2 = null; 
		items = 0;
		// Starts empty rather than null, so a fresh header can be written with no entries.
		elements = new Vector();
	}
	
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		if (filler_2 == null) {
			out.writeUTF("");
		} else {
			out.writeUTF(filler_2);
		}
		out.writeShort(items);
		out.writeObject(elements);
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		filler_2 = in.readUTF();
		if (filler_2.equals("")) {
			filler_2 = null;
		}
		items = in.readShort();
		elements = (Vector)in.readObject();
	}
	
	/**
	 * Loops up to items rather than elements.size(), so items must not exceed the Vector's size;
	 * with items 3 and two entries, the third get throws ArrayIndexOutOfBoundsException.
	 */
	public  String toString() {
		String ret = super.toString() + "," + filler_2+","+items;
		for (int i=0; i<items; i++) {
			ret = ret + "," + elements.get(i).toString();
		}
		return ret;
	}
}
