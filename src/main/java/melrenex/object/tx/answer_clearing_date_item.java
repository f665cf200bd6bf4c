/*
 * Holds clearing dates for one series: the current, next and previous clearing date as strings
 * plus a char flag. It is serialized as the series object followed by the three dates, the flag
 * and filler_3, and readExternal reads them back in that order. Each null string is written as an
 * empty UTF string and restored as null, so an empty date also comes back as null.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;

/**
 * item of the clearing end for a single instrument
 */
public class answer_clearing_date_item
	implements Externalizable, Serializable, Cloneable {
	
	public series sis;
	public String clearing_date;
	public String next_clearing_date;
	public String prev_clearing_date;
	public char tra_cl_next_day;
	public String filler_3;
	
	/**
	 * Object.clone gives a field copy that shares the series reference with the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public answer_clearing_date_item() {
		sis = null;
		clearing_date = null;
		next_clearing_date = null;
		prev_clearing_date = null;
		// The flag starts as 'N' rather than a zero char.
		tra_cl_next_day = 'N';
		filler_3 = null;
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeObject(sis);
		if (clearing_date == null) {
			out.writeUTF("");
		} else {
			out.writeUTF(clearing_date);		
		}
		if (next_clearing_date == null) {
			out.writeUTF("");
		} else {
			out.writeUTF(next_clearing_date);		
		}
		if (prev_clearing_date == null) {
			out.writeUTF("");
		} else {
			out.writeUTF(prev_clearing_date);		
		}
		// writeChar writes the flag as two bytes, read back by readChar at the same position
		// between the dates and filler_3.
		out.writeChar(tra_cl_next_day);
		if (filler_3 == null) {
			out.writeUTF("");
		} else {
			out.writeUTF(filler_3);		
		}
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		sis = (series)in.readObject();
		clearing_date = in.readUTF();
		if (clearing_date.equals("")) {
			clearing_date = null;
		}
		next_clearing_date = in.readUTF();
		if (next_clearing_date.equals("")) {
			next_clearing_date = null;
		}
		prev_clearing_date = in.readUTF();
		if (prev_clearing_date.equals("")) {
			prev_clearing_date = null;
		}
		tra_cl_next_day = in.readChar();
		filler_3 = in.readUTF();
		if (filler_3.equals("")) {
			filler_3 = null;
		}
	}
	
	/**
	 * sis is required here, while null date strings print as the word null.
	 */
	public  String toString() {
		String ret = ""+sis.toString()+","+clearing_date+","+next_clearing_date+","+prev_clearing_date+",";
		ret += "" + tra_cl_next_day + "," + filler_3;
		return ret;
	}
}
