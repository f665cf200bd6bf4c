/*
 * Holds one leg of a combination: its series, a ratio and the side chars used when the combo is
 * bought or sold, written and read as object, short, char, char in that order.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;

/**
 * object to store an element (leg) of a combo
 */
public class add_tm_combo_item
	implements Externalizable, Serializable, Cloneable {
		
	public series sis;
	public short ratio;
	public char op_if_buy;
	public char op_if_sell;
	
	/**
	 * Object.clone copies the fields, so the clone shares the same series object.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public add_tm_combo_item() {
		sis = null;
		ratio = 0;
		// Defaults to 'B' for the buy side and 'S' for the sell side, while ratio stays 0 until
		// set.
		op_if_buy = 'B';
		op_if_sell = 'S';
	}
	
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeObject(sis);
		out.writeShort(ratio);
		out.writeChar(op_if_buy);
		out.writeChar(op_if_sell);
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		sis = (series)in.readObject();
		ratio = in.readShort();
		op_if_buy = in.readChar();
		op_if_sell = in.readChar();
	}
	
	public  String toString() {
		String ret = sis.toString() + ","+ratio+","+op_if_buy+","+op_if_sell;
		return ret;
	}



}
