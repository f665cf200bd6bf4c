/*
 * Requests records changed since a given point, carrying a series, a segment number, a download
 * reference number and a timestamp, all serialized after the transaction_type fields. Both stream
 * methods start with the superclass and then follow the same field order, with filler_2 mapped
 * between null and an empty string.
 */
package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.time_spec;
import melrenex.object.transaction_type;

/**
 * object to request tha data of the updated record since a gived timestamp
 */
public class query_delta
	extends transaction_type
	implements Externalizable, Serializable, Cloneable {

	public series sis;

	public short segment_number;
	public String filler_2;
	public long download_ref_number;
	public time_spec full_answer_timestamp;

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public query_delta() {
		sis = null;
		segment_number = 0;
		filler_2 = null;
		// Defaults to -1, unlike the other numeric field, which starts at 0.
		download_ref_number = -1;
		full_answer_timestamp = null;
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(sis);
		out.writeShort(segment_number);
		if (filler_2 == null) {
			out.writeUTF("");
		} else {
			out.writeUTF(filler_2);
		}
		out.writeLong(download_ref_number);
		out.writeObject(full_answer_timestamp);
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		sis = (series) in.readObject();
		segment_number = in.readShort();
		filler_2 = in.readUTF();
		if (filler_2.equals("")) {
			filler_2 = null;
		}
		download_ref_number = in.readLong();
		full_answer_timestamp = (time_spec) in.readObject();
	}

	/**
	 * Both sis and full_answer_timestamp must be set before calling, because their toString is
	 * called without a null check, and the constructor leaves both null.
	 */
	public String toString() {
		String ret = super.toString() + "," + sis.toString() + "," + segment_number + "," + filler_2 + "," + download_ref_number;
		ret += "," + full_answer_timestamp.toString();
		return ret;
	}
}
