/*
 * Wraps a segment of answer_underlying_indices_item entries behind a transaction_type header and
 * serializes it. readExternal takes the parent part, items, segment_number and then the array, and
 * writeExternal writes them in the same order.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.transaction_type;

public class answer_underlying_indices extends transaction_type implements Externalizable, Serializable, Cloneable {
	public short items;
	public short segment_number;
	public answer_underlying_indices_item item[];

	public answer_underlying_indices() {
		items = 0;
		segment_number = 0;
		item = null;
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void readExternal(ObjectInput objectinput) throws IOException, ClassNotFoundException {
		super.readExternal(objectinput);
		items = objectinput.readShort();
		segment_number = objectinput.readShort();
		// The array is read as one object, so its length comes from the stream, not from items.
		item = (answer_underlying_indices_item[]) (answer_underlying_indices_item[]) objectinput.readObject();

	}

	public void writeExternal(ObjectOutput objectoutput) throws IOException {
		super.writeExternal(objectoutput);
		objectoutput.writeShort(items);
		objectoutput.writeShort(segment_number);
		objectoutput.writeObject(item);
	}
}
