/*
 * Asks for non-trading days of the segment given by a series, sending the series, a segment number
 * and filler_2 after the transaction_type data. Both stream methods call the superclass first and
 * then keep the same field order, with filler_2 turned from null into an empty string on write and
 * back into null on read.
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
 * query for info on missing traded days 
 */
public class query_non_trading_days
	extends transaction_type
	implements Externalizable, Serializable, Cloneable {

	/** to characterize the segment on which provide info about non traded days
	 */
	public series sis;
	
	public short segment_number;
	public String filler_2;
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public query_non_trading_days() {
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
	 * Throws NullPointerException if sis is still null from the constructor.
	 */
	public  String toString() {
		String ret = super.toString() + ","+sis.toString() + "," + segment_number+","+filler_2;
		return ret;
	}
}
