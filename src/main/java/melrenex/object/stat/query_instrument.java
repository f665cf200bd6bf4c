/*
 * Asks for instrument data of one series, adding the series, a segment number and filler_2 after
 * the transaction_type data. writeExternal and readExternal both run the superclass first and then
 * these three fields in the same order, with a null filler_2 carried as an empty string.
 */
package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.transaction_type;

/**
 * query for info about instrument of a given series
 */
public class query_instrument
	extends transaction_type
	implements Externalizable, Serializable, Cloneable {

	public series sis;
	
	public short segment_number;
	public String filler_2;
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public query_instrument() {
		sis = null;
		segment_number = 0;
		filler_2 = null;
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
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		sis = (series)in.readObject();
		segment_number = in.readShort();
		filler_2 = in.readUTF();
		if (filler_2.equals("")) {
			filler_2 = null;
		}
	}
	
	/**
	 * sis must be set, because its toString is called without a null check, while a null filler_2
	 * prints as null.
	 */
	public  String toString() {
		String ret = super.toString() + ","+sis.toString() + "," + segment_number+","+filler_2;
		return ret;
	}
}
