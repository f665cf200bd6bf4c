/*
 * Holds price and trading figures: open, high, low and last prices, volume, turnover, deal count,
 * a time string, a trend character and a deal source byte. writeExternal and readExternal use one
 * layout of four ints, two longs, an int, a UTF string, a char and a byte, so any field change
 * must be made in both methods.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class market_info_base implements Externalizable, Serializable, Cloneable {
	public int opening_price;
	public int high_price;
	public int low_price;
	public int last_price;
	public long volume;
	public long turnover;
	public int number_of_deals;
	/**
	 * The hhmmss string is copied as given and never checked for a time format; null is sent as an
	 * empty string.
	 */
	public String hhmmss;
	public char trend_indicator;
	public byte deal_source;

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public market_info_base() {
		opening_price = 0;
		high_price = 0;
		low_price = 0;
		last_price = 0;
		volume = 0L;
		turnover = 0L;
		number_of_deals = 0;
		hhmmss = null;
		trend_indicator = ' ';
		deal_source = 0;
	}

	public void writeExternal(ObjectOutput objectoutput) throws IOException {
		objectoutput.writeInt(opening_price);
		objectoutput.writeInt(high_price);
		objectoutput.writeInt(low_price);
		objectoutput.writeInt(last_price);
		objectoutput.writeLong(volume);
		objectoutput.writeLong(turnover);
		objectoutput.writeInt(number_of_deals);
		if (hhmmss == null)
			objectoutput.writeUTF("");
		else
			objectoutput.writeUTF(hhmmss);
		// writeChar stores the trend character as two bytes, so any char value round-trips,
		// including the default space.
		objectoutput.writeChar(trend_indicator);
		objectoutput.writeByte(deal_source);
	}

	public void readExternal(ObjectInput objectinput) throws IOException, ClassNotFoundException {
		opening_price = objectinput.readInt();
		high_price = objectinput.readInt();
		low_price = objectinput.readInt();
		last_price = objectinput.readInt();
		volume = objectinput.readLong();
		turnover = objectinput.readLong();
		number_of_deals = objectinput.readInt();
		hhmmss = objectinput.readUTF();
		if (hhmmss.equals(""))
			hhmmss = null;
		trend_indicator = objectinput.readChar();
		deal_source = objectinput.readByte();
	}

	public String toString() {
		String s = opening_price + ",";
		s = s + high_price + ",";
		s = s + low_price + ",";
		s = s + last_price + ",";
		s = s + volume + ",";
		s = s + turnover + ",";
		s = s + number_of_deals + ",";
		s = s + hhmmss + ",";
		s = s + trend_indicator + ",";
		s = s + deal_source;
		return s;
	}
}
