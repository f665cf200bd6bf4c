/*
 * Carries two short codes, trade_condition and deal_info, written as two shorts, four bytes in
 * total, which readExternal reads back in the same order.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class extended_trade_ticker implements Externalizable, Serializable, Cloneable {
	public short trade_condition;
	public short deal_info;

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public extended_trade_ticker() {
		trade_condition = 0;
		deal_info = 0;
	}

	public void writeExternal(ObjectOutput objectoutput) throws IOException {
		objectoutput.writeShort(trade_condition);
		objectoutput.writeShort(deal_info);
	}

	public void readExternal(ObjectInput objectinput) throws IOException, ClassNotFoundException {
		trade_condition = objectinput.readShort();
		deal_info = objectinput.readShort();
	}

	/**
	 * Joins the two numbers with one comma; for example trade_condition 3 and deal_info 12 give
	 * 3,12.
	 */
	public String toString() {
		String s = trade_condition + ",";
		s = s + deal_info;
		return s;
	}
}
