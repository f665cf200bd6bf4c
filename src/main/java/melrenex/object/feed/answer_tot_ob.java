/*
 * Carries a reply for one series and order number together with an array of answer_tot_ob_item
 * entries, and serializes itself through Externalizable. The transaction_type part is written and
 * read first, then sis, order_number, items, bid_or_ask, filler_1 and the item array, so both
 * methods must keep this exact order. The items short is stored on its own and is not checked
 * against item.length here.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.transaction_type;

public class answer_tot_ob extends transaction_type implements Externalizable, Serializable, Cloneable {
	public series sis;
	public String order_number;
	public short items;
	public byte bid_or_ask;
	public char filler_1;
	public answer_tot_ob_item item[];

	public answer_tot_ob() {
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
		// The whole array goes as one object, and with a standard object stream each element then
		// writes itself through answer_tot_ob_item.writeExternal; a null array is written as null
		// and read back as null.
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
		item = (answer_tot_ob_item[]) (answer_tot_ob_item[]) objectinput.readObject();
	}

	public String toString() {
		String s = super.toString() + "\n";
		s = s + sis.toString() + ",";
		s = s + order_number + ",";
		s = s + items + ",";
		s = s + bid_or_ask + ",";
		s = s + filler_1 + "\n";
		if (item != null) {
			for (int i = 0; i < item.length; i++)
				s = s + item[i] + "\n";
		}
		return s;
	}
}
