/*
 * Answers a clearing date query with partition data, a version string, the business date and an
 * array of per-instrument answer_clearing_date_item entries. Serialization follows the superclass
 * data with low, high, the two strings, items, filler_2 and finally the whole array as one object,
 * which readExternal casts back to answer_clearing_date_item[]. The items count travels on its own
 * and is not derived from the array length.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.partition_high;
import melrenex.object.partition_low;
import melrenex.object.transaction_type;

/**
 * clearing time object relative to a business date
 * NON STATIC version of this object
 */
public class answer_clearing_date
	extends transaction_type
	implements Externalizable, Serializable, Cloneable {
		
	public partition_low low;
	public partition_high high;
	public String omex_version;
	public String business_date;
	public short items;
	public String filler_2; 
	public answer_clearing_date_item item[];
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public answer_clearing_date() {
		super();
		low = null;
		high = null;
		omex_version = null;
		business_date = null;
		items = 0;
		filler_2 = null;
		// item stays null until filled, a case toString handles by skipping the loop.
		item = null;
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(low);
		out.writeObject(high);
		if (omex_version == null) {
			out.writeUTF("");
		} else {
			out.writeUTF(omex_version);
		}
		if (business_date == null) {
			out.writeUTF("");
		} else {
			out.writeUTF(business_date);
		}
		out.writeShort(items);
		if (filler_2 == null) {
			out.writeUTF("");
		} else {
			out.writeUTF(filler_2); 
		}
		out.writeObject(item);
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		low = (partition_low)in.readObject();
		high = (partition_high) in.readObject();
		omex_version = in.readUTF();
		if (omex_version.equals("")) {
			omex_version = null;
		}
		business_date = in.readUTF();
		if (business_date.equals("")) {
			business_date = null;
		}
		items = in.readShort();
		filler_2 = in.readUTF();
		if (filler_2.equals("")) {
			filler_2 = null;
		}
		// The written array must be an answer_clearing_date_item[] for this cast to succeed; a
		// null array passes the cast and stays null.
		item = (answer_clearing_date_item[]) in.readObject();
	}
	
	/**
	 * Loops over item.length rather than items and ends each entry with a comma and newline; low
	 * and high have no null check and must be set.
	 */
	public  String toString() {
		String ret = ""+ super.toString() + "," + low.toString() + "," + high.toString() +",";
		ret += "" + omex_version + "," + business_date + "," + items + "," + filler_2+",\n";
		if (item != null) {
			for (int i=0; i<item.length;i++) {
				ret += item[i].toString()+",\n";
			}
		}
		return ret;
	}
}
