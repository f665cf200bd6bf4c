/*
 * One entry of an answer_tot_ob array: an order number, sequence and position ints, a combo mark
 * byte, a filler string, an order_no_id held in order and a party held in pty. writeExternal sends
 * the strings through writeUTF with null mapped to empty, the numbers as int and byte, then the
 * two nested objects; readExternal reads the identical sequence and maps empty strings back to
 * null.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.order_no_id;
import melrenex.object.party;

public class answer_tot_ob_item implements Externalizable, Serializable, Cloneable {
	public String order_number;
	public int sequence_number;
	public int ob_position;
	public byte combo_mark;
	public String filler_3;
	public order_no_id order;
	public party pty;

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public answer_tot_ob_item() {
		order_number = null;
		sequence_number = 0;
		ob_position = 0;
		combo_mark = 0;
		filler_3 = null;
		order = null;
		pty = null;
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
		objectoutput.writeObject(order);
		objectoutput.writeObject(pty);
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
		order = (order_no_id) objectinput.readObject();
		pty = (party) objectinput.readObject();
	}

	public String toString() {
		String s = "";
		s = s + order_number + ",";
		s = s + sequence_number + ",";
		s = s + ob_position + ",";
		s = s + combo_mark + ",";
		s = s + filler_3 + ",";
		// order is dereferenced and must be set, while pty may be null, in which case the text
		// simply ends with the trailing comma.
		s = s + order.toString() + ",";
		if (pty != null)
			s = s + pty.toString();
		return s;
	}
}
