/*
 * Carries a reply for one series and order number with an array of answer_tot_ob_id_item entries
 * and streams it. After the transaction_type part, writeExternal sends sis, order_number, items,
 * bid_or_ask, filler_1 and the array, and readExternal reads the same sequence back. A null
 * order_number is sent as an empty UTF string and restored as null.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.transaction_type;

public class answer_tot_ob_id extends transaction_type implements Externalizable, Serializable, Cloneable {
	public series sis;
	public String order_number;
	public short items;
	public byte bid_or_ask;
	public char filler_1;
	public answer_tot_ob_id_item item[];

	public answer_tot_ob_id() {
		sis = null;
		order_number = null;
		items = 0;
		bid_or_ask = 0;
		filler_1 = ' ';
		item = null;
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void writeExternal(ObjectOutput objectoutput) throws IOException {
		super.writeExternal(objectoutput);
		objectoutput.writeObject(sis);
		if (order_number == null)
			objectoutput.writeUTF("");
		else
			objectoutput.writeUTF(order_number);
		objectoutput.writeShort(items);
		objectoutput.writeByte(bid_or_ask);
		objectoutput.writeChar(filler_1);
		objectoutput.writeObject(item);
	}

	public void readExternal(ObjectInput objectinput) throws IOException, ClassNotFoundException {
		super.readExternal(objectinput);
		sis = (series) objectinput.readObject();
		order_number = objectinput.readUTF();
		if (order_number.equals(""))
			order_number = null;
		items = objectinput.readShort();
		bid_or_ask = objectinput.readByte();
		filler_1 = objectinput.readChar();
		item = (answer_tot_ob_id_item[]) (answer_tot_ob_id_item[]) objectinput.readObject();
	}

	/**
	 * Builds one comma-joined line: parent text, header fields, then each item's text prefixed by
	 * a comma; sis and every array element must be non-null because their toString is called
	 * directly.
	 */
	public String toString() {
		String s = super.toString() + ",";
		s = s + sis.toString() + ",";
		s = s + order_number + ",";
		s = s + items + ",";
		s = s + bid_or_ask + ",";
		s = s + filler_1;
		if (item != null) {
			for (int i = 0; i < item.length; i++)
				s = s + "," + item[i].toString();

		}
		return s;
	}
}
