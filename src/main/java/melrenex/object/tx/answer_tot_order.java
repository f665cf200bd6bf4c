/*
 * Answers a query on an order book with the series, an order index, a count and an array of
 * answer_tot_order_item entries, all following the transaction_type data. writeExternal and
 * readExternal process sis, order_index, items, filler_2 and the array in that order, with
 * filler_2 mapped between null and an empty string.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.transaction_type;

/**
 * answer to a request of the work state of an order book
 */
public class answer_tot_order
	extends transaction_type
	implements Externalizable, Serializable, Cloneable {
		
	public series sis;
	public int order_index;
	public short items;
	public String filler_2; 
	
	public answer_tot_order_item item[];
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	/**
	 * The superclass no-argument constructor still runs implicitly before these assignments.
	 */
	public answer_tot_order() {
		sis = null;
		order_index=0;
		items=0;
		filler_2 = null;
		item = null;
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(sis);
		out.writeInt(order_index);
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
		sis = (series)in.readObject();
		order_index = in.readInt();
		items = in.readShort();
		filler_2 = in.readUTF();
		if (filler_2.equals("")) {
			filler_2 = null;
		}
		item = (answer_tot_order_item[])in.readObject();
	}
	
	/**
	 * Skips sis when it is null, prints each array entry on its own line and follows item.length
	 * rather than items; a null array just ends the output after the header.
	 */
	public  String toString() {
		String ret = ""+ super.toString() + ",";
		if (sis != null) { 
			ret += sis.toString() + ",\n";
		}
		ret += "" + order_index + "," + items + "," + filler_2+",\n";
		if (item != null) {
			for (int i=0; i<item.length;i++) {
				ret += item[i].toString()+",\n";
			}
		}
		return ret;
	}


}
