/*
 * Holds a reply header naming a next series, three short counters and a Vector of element objects,
 * and streams them by hand. writeExternal lets transaction_type write its part first, then writes
 * next, segment_number, items, size, filler_2 and elements; readExternal must read them back in
 * exactly that order. A null filler_2 travels as an empty UTF string, and an empty string read
 * back becomes null, so after a round trip the two cannot be told apart.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Vector;

import melrenex.object.series;
import melrenex.object.transaction_type;

public class answer_next_series_hdr extends transaction_type implements Externalizable, Serializable, Cloneable {
	public series next;
	public short segment_number;
	public short items;
	public short size;
	public String filler_2;
	public Vector elements;

	public answer_next_series_hdr() {
		next = null;
		segment_number = 0;
		items = 0;
		size = 0;
		filler_2 = null;
		elements = new Vector();
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void writeExternal(ObjectOutput objectoutput) throws IOException {
		super.writeExternal(objectoutput);
		objectoutput.writeObject(next);
		objectoutput.writeShort(segment_number);
		objectoutput.writeShort(items);
		objectoutput.writeShort(size);
		if (filler_2 == null)
			objectoutput.writeUTF("");
		else
			objectoutput.writeUTF(filler_2);
		objectoutput.writeObject(elements);
	}

	public void readExternal(ObjectInput objectinput) throws IOException, ClassNotFoundException {
		super.readExternal(objectinput);
		next = (series) objectinput.readObject();
		segment_number = objectinput.readShort();
		items = objectinput.readShort();
		size = objectinput.readShort();
		filler_2 = objectinput.readUTF();
		if (filler_2.equals(""))
			filler_2 = null;
		elements = (Vector) objectinput.readObject();
	}

	/**
	 * Dereferences next and elements, so both must be non-null here; the result is the parent
	 * text, one comma-separated header line, then one line per element.
	 */
	public String toString() {
		String s = super.toString() + "\n";
		s = s + next.toString() + ",";
		s = s + segment_number + ",";
		s = s + items + ",";
		s = s + size + ",";
		s = s + filler_2 + "\n";
		for (int i = 0; i < elements.size(); i++) {
			s = s + elements.get(i).toString() + "\n";
		}
		return s;
	}
}
