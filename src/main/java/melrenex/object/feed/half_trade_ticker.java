/*
 * Describes one side of a trade: a trading_code in tcode, a quantity, a block number, bid_or_ask
 * and deal_source bytes, and a filler string. Fields are streamed in declaration order, with the
 * trading_code as a nested object and filler_2 mapped between null and an empty UTF string.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.trading_code;

public class half_trade_ticker implements Externalizable, Serializable, Cloneable {
	public trading_code tcode;
	public long trade_quantity;
	public int block;
	public byte bid_or_ask;
	public byte deal_source;
	public String filler_2;

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public half_trade_ticker() {
		tcode = null;
		trade_quantity = 0L;
		block = 0;
		bid_or_ask = 0;
		deal_source = 0;
		filler_2 = null;
	}

	public void writeExternal(ObjectOutput objectoutput) throws IOException {
		objectoutput.writeObject(tcode);
		objectoutput.writeLong(trade_quantity);
		objectoutput.writeInt(block);
		objectoutput.writeByte(bid_or_ask);
		objectoutput.writeByte(deal_source);
		if (filler_2 == null)
			objectoutput.writeUTF("");
		else
			objectoutput.writeUTF(filler_2);
	}

	public void readExternal(ObjectInput objectinput) throws IOException, ClassNotFoundException {
		tcode = (trading_code) objectinput.readObject();
		trade_quantity = objectinput.readLong();
		block = objectinput.readInt();
		bid_or_ask = objectinput.readByte();
		deal_source = objectinput.readByte();
		filler_2 = objectinput.readUTF();
		if (filler_2.equals(""))
			filler_2 = null;
	}

	/**
	 * tcode must be set, since its toString is called directly; a null filler_2 prints as null.
	 */
	public String toString() {
		String s = tcode.toString() + ",";
		s = s + trade_quantity + ",";
		s = s + block + ",";
		s = s + bid_or_ask + ",";
		s = s + deal_source + ",";
		s = s + filler_2;
		return s;
	}
}
