/*
 * Records one trade for a series: match and publication times, event and group numbers, quantity,
 * price, segment and an aggressive byte, and streams them by hand. No parent class is involved, so
 * writeExternal and readExternal alone define the layout: three objects, a long, an int, a long,
 * an int, a short, a byte and a char, read back in that same order.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.time_spec;

public class basic_trade_ticker implements Externalizable, Serializable, Cloneable {
	public series sis;
	public time_spec timestamp_match;
	public time_spec time_of_publication;
	public long execution_event_nbr;
	public int match_group_nbr;
	public long deal_quantity;
	public int deal_price;
	public short segment_number;
	public byte aggressive;
	public char filler_1;

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public basic_trade_ticker() {
		sis = null;
		timestamp_match = null;
		time_of_publication = null;
		execution_event_nbr = 0L;
		match_group_nbr = 0;
		deal_quantity = 0L;
		deal_price = 0;
		segment_number = 0;
		aggressive = 0;
		filler_1 = ' ';
	}

	public void writeExternal(ObjectOutput objectoutput) throws IOException {
		objectoutput.writeObject(sis);
		// Both time_spec values are written as objects, so either may be null on the stream and is
		// restored as null.
		objectoutput.writeObject(timestamp_match);
		objectoutput.writeObject(time_of_publication);
		objectoutput.writeLong(execution_event_nbr);
		objectoutput.writeInt(match_group_nbr);
		objectoutput.writeLong(deal_quantity);
		objectoutput.writeInt(deal_price);
		objectoutput.writeShort(segment_number);
		objectoutput.writeByte(aggressive);
		objectoutput.writeChar(filler_1);
	}

	public void readExternal(ObjectInput objectinput) throws IOException, ClassNotFoundException {
		sis = (series) objectinput.readObject();
		timestamp_match = (time_spec) objectinput.readObject();
		time_of_publication = (time_spec) objectinput.readObject();
		execution_event_nbr = objectinput.readLong();
		match_group_nbr = objectinput.readInt();
		deal_quantity = objectinput.readLong();
		deal_price = objectinput.readInt();
		segment_number = objectinput.readShort();
		aggressive = objectinput.readByte();
		filler_1 = objectinput.readChar();
	}

	/**
	 * Only sis is dereferenced directly; the two time_spec fields go through string concatenation,
	 * which prints null instead of throwing.
	 */
	public String toString() {
		String s = sis.toString() + ",";
		s = s + timestamp_match + ",";
		s = s + time_of_publication + ",";
		s = s + execution_event_nbr + ",";
		s = s + match_group_nbr + ",";
		s = s + deal_quantity + ",";
		s = s + deal_price + ",";
		s = s + segment_number + ",";
		s = s + aggressive + "," + filler_1;
		return s;
	}
}
