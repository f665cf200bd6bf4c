/*
 * Carries index values and their timestamps as text on top of a broadcast_type header, and streams
 * them. Every field here is a String, so after the parent part the stream is nine writeUTF entries
 * in declaration order, each null written as empty and read back as null. Because the values stay
 * strings, no number parsing or formatting happens in this class.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.broadcast_type;

public class index_info extends broadcast_type implements Externalizable, Serializable, Cloneable {
	public String index;
	public String last_index;
	public String high_index;
	public String low_index;
	public String change_previous;
	public String change_yesterday;
	public String timestamp_dist;
	public String timestamp_comp;
	public String filler_3;

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public index_info() {
		index = null;
		last_index = null;
		high_index = null;
		low_index = null;
		change_previous = null;
		change_yesterday = null;
		timestamp_dist = null;
		timestamp_comp = null;
		filler_3 = null;
	}

	/**
	 * The broadcast_type part must go first here and in readExternal, since readExternal consumes
	 * bytes in the same sequence.
	 */
	public void writeExternal(ObjectOutput objectoutput) throws IOException {
		super.writeExternal(objectoutput);
		// writeUTF rejects null and throws UTFDataFormatException when a string encodes to more
		// than 65535 bytes, hence the empty-string substitute used for each field.
		if (index == null)
			objectoutput.writeUTF("");
		else
			objectoutput.writeUTF(index);
		if (last_index == null)
			objectoutput.writeUTF("");
		else
			objectoutput.writeUTF(last_index);
		if (high_index == null)
			objectoutput.writeUTF("");
		else
			objectoutput.writeUTF(high_index);
		if (low_index == null)
			objectoutput.writeUTF("");
		else
			objectoutput.writeUTF(low_index);
		if (change_previous == null)
			objectoutput.writeUTF("");
		else
			objectoutput.writeUTF(change_previous);
		if (change_yesterday == null)
			objectoutput.writeUTF("");
		else
			objectoutput.writeUTF(change_yesterday);
		if (timestamp_dist == null)
			objectoutput.writeUTF("");
		else
			objectoutput.writeUTF(timestamp_dist);
		if (timestamp_comp == null)
			objectoutput.writeUTF("");
		else
			objectoutput.writeUTF(timestamp_comp);
		if (filler_3 == null)
			objectoutput.writeUTF("");
		else
			objectoutput.writeUTF(filler_3);
	}

	/**
	 * An index that really is an empty string cannot be told from a missing one: both come back as
	 * null.
	 */
	public void readExternal(ObjectInput objectinput) throws IOException, ClassNotFoundException {
		super.readExternal(objectinput);
		index = objectinput.readUTF();
		if (index.equals(""))
			index = null;
		last_index = objectinput.readUTF();
		if (last_index.equals(""))
			last_index = null;
		high_index = objectinput.readUTF();
		if (high_index.equals(""))
			high_index = null;
		low_index = objectinput.readUTF();
		if (low_index.equals(""))
			low_index = null;
		change_previous = objectinput.readUTF();
		if (change_previous.equals(""))
			change_previous = null;
		change_yesterday = objectinput.readUTF();
		if (change_yesterday.equals(""))
			change_yesterday = null;
		timestamp_dist = objectinput.readUTF();
		if (timestamp_dist.equals(""))
			timestamp_dist = null;
		timestamp_comp = objectinput.readUTF();
		if (timestamp_comp.equals(""))
			timestamp_comp = null;
		filler_3 = objectinput.readUTF();
		if (filler_3.equals(""))
			filler_3 = null;
	}

	/**
	 * Output starts with the parent text and lists the nine strings comma-separated, printing null
	 * for any unset one.
	 */
	public String toString() {
		String s = super.toString() + ",";
		s = s + index + ",";
		s = s + last_index + ",";
		s = s + high_index + ",";
		s = s + low_index + ",";
		s = s + change_previous + ",";
		s = s + change_yesterday + ",";
		s = s + timestamp_dist + ",";
		s = s + timestamp_comp + ",";
		s = s + filler_3;
		return s;
	}
}
