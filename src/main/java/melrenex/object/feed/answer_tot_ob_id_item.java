/*
 * One entry of an answer_tot_ob_id array: an order number, sequence and position ints, a combo
 * mark byte, a filler string and an order_2 object held in ordr. With no parent state,
 * writeExternal and readExternal handle every field themselves in the same order: order_number,
 * two ints, a byte, filler_3, then ordr. writeUTF cannot carry null, so each null string is
 * written as empty and read back as null.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.order_2;

public class answer_tot_ob_id_item implements Externalizable, Serializable, Cloneable {
	public String order_number;
	public int sequence_number;
	public int ob_position;
	public byte combo_mark;
	public String filler_3;
	public order_2 ordr;

	/**
	 * Object.clone copies fields shallowly, so a clone shares its ordr instance with the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public answer_tot_ob_id_item() {
		order_number = null;
		sequence_number = 0;
		ob_position = 0;
		combo_mark = 0;
		filler_3 = null;
		ordr = null;
	}

	public void writeExternal(ObjectOutput objectoutput) throws IOException {
		if (order_number == null)
			objectoutput.writeUTF("");
		else
			objectoutput.writeUTF(order_number);
		objectoutput.writeInt(sequence_number);
		objectoutput.writeInt(ob_position);
		objectoutput.writeByte(combo_mark);
		if (filler_3 == null)
			objectoutput.writeUTF("");
		else
			objectoutput.writeUTF(filler_3);
		objectoutput.writeObject(ordr);
	}

	public void readExternal(ObjectInput objectinput) throws IOException, ClassNotFoundException {
		order_number = objectinput.readUTF();
		if (order_number.equals(""))
			order_number = null;
		sequence_number = objectinput.readInt();
		ob_position = objectinput.readInt();
		combo_mark = objectinput.readByte();
		filler_3 = objectinput.readUTF();
		if (filler_3.equals(""))
			filler_3 = null;
		ordr = (order_2) objectinput.readObject();
	}

	public String toString() {
		String s = "";
		s = s + order_number + ",";
		s = s + sequence_number + ",";
		s = s + ob_position + ",";
		s = s + combo_mark + ",";
		s = s + filler_3 + ",";
		s = s + ordr.toString();
		return s;
	}
}
