/*
 * Holds price, change, turnover and volume figures for one series and streams them field by field.
 * writeExternal and readExternal share one fixed layout: sis as an object, eleven ints, three
 * longs, date and ext_time, two bytes, then filler_2 and reserved_2; moving or retyping a field in
 * one method without the other shifts every later read. Prices stay plain ints with no scaling
 * applied here.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;

public class answer_underlying_indices_item implements Externalizable, Serializable, Cloneable {
	public series sis;
	/**
	 * The eleven int fields from bid_premium to points_of_movement are written with writeInt, four
	 * bytes each, in declaration order.
	 */
	public int bid_premium;
	public int ask_premium;
	public int closing_price;
	public int opening_price;
	public int high_price;
	public int low_price;
	public int last_price;
	public int ref_price;
	public int change_previous;
	public int change_yesterday;
	public int points_of_movement;
	/**
	 * The three longs take eight bytes each, so the int block plus these adds 11*4 + 3*8 = 68
	 * bytes after the sis object.
	 */
	public long turnover;
	public long best_bid_volume;
	public long best_ask_volume;
	/**
	 * date and ext_time are plain strings; this class does not parse or check their format.
	 */
	public String date;
	public String ext_time;
	/**
	 * Stored as Java bytes, range -128 to 127, and carried unchanged by writeByte and readByte.
	 */
	public byte undisclosed_bid_volume;
	public byte undisclosed_ask_volume;
	public String filler_2;
	public String reserved_2;

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public answer_underlying_indices_item() {
		sis = null;
		bid_premium = 0;
		ask_premium = 0;
		closing_price = 0;
		opening_price = 0;
		high_price = 0;
		low_price = 0;
		last_price = 0;
		ref_price = 0;
		change_previous = 0;
		change_yesterday = 0;
		points_of_movement = 0;
		turnover = 0L;
		best_bid_volume = 0L;
		best_ask_volume = 0L;
		date = null;
		ext_time = null;
		undisclosed_bid_volume = 0;
		undisclosed_ask_volume = 0;
		filler_2 = null;
		reserved_2 = null;
	}

	public void writeExternal(ObjectOutput objectoutput) throws IOException {
		objectoutput.writeObject(sis);
		objectoutput.writeInt(bid_premium);
		objectoutput.writeInt(ask_premium);
		objectoutput.writeInt(closing_price);
		objectoutput.writeInt(opening_price);
		objectoutput.writeInt(high_price);
		objectoutput.writeInt(low_price);
		objectoutput.writeInt(last_price);
		objectoutput.writeInt(ref_price);
		objectoutput.writeInt(change_previous);
		objectoutput.writeInt(change_yesterday);
		objectoutput.writeInt(points_of_movement);
		objectoutput.writeLong(turnover);
		objectoutput.writeLong(best_bid_volume);
		objectoutput.writeLong(best_ask_volume);
		// writeUTF cannot take null, so a missing date is written as an empty string; readExternal
		// turns that empty string back into null, and the same pairing holds for the other three
		// strings.
		if (date == null)
			objectoutput.writeUTF("");
		else
			objectoutput.writeUTF(date);
		if (ext_time == null)
			objectoutput.writeUTF("");
		else
			objectoutput.writeUTF(ext_time);
		objectoutput.writeByte(undisclosed_bid_volume);
		objectoutput.writeByte(undisclosed_ask_volume);
		if (filler_2 == null)
			objectoutput.writeUTF("");
		else
			objectoutput.writeUTF(filler_2);
		if (reserved_2 == null)
			objectoutput.writeUTF("");
		else
			objectoutput.writeUTF(reserved_2);
	}

	public void readExternal(ObjectInput objectinput) throws IOException, ClassNotFoundException {
		sis = (series) objectinput.readObject();
		bid_premium = objectinput.readInt();
		ask_premium = objectinput.readInt();
		closing_price = objectinput.readInt();
		opening_price = objectinput.readInt();
		high_price = objectinput.readInt();
		low_price = objectinput.readInt();
		last_price = objectinput.readInt();
		ref_price = objectinput.readInt();
		change_previous = objectinput.readInt();
		change_yesterday = objectinput.readInt();
		points_of_movement = objectinput.readInt();
		turnover = objectinput.readLong();
		best_bid_volume = objectinput.readLong();
		best_ask_volume = objectinput.readLong();
		date = objectinput.readUTF();
		if (date.equals(""))
			date = null;
		ext_time = objectinput.readUTF();
		if (ext_time.equals(""))
			ext_time = null;
		undisclosed_bid_volume = objectinput.readByte();
		undisclosed_ask_volume = objectinput.readByte();
		filler_2 = objectinput.readUTF();
		if (filler_2.equals(""))
			filler_2 = null;
		reserved_2 = objectinput.readUTF();
		if (reserved_2.equals(""))
			reserved_2 = null;
	}

	/**
	 * Requires sis to be non-null; null strings print as the word null, and the fields follow the
	 * stream order, joined by commas with no trailing newline.
	 */
	public String toString() {
		String s = sis.toString() + ",";
		s = s + bid_premium + ",";
		s = s + ask_premium + ",";
		s = s + closing_price + ",";
		s = s + opening_price + ",";
		s = s + high_price + ",";
		s = s + low_price + ",";
		s = s + last_price + ",";
		s = s + ref_price + ",";
		s = s + change_previous + ",";
		s = s + change_yesterday + ",";
		s = s + points_of_movement + ",";
		s = s + turnover + ",";
		s = s + best_bid_volume + ",";
		s = s + best_ask_volume + ",";
		s = s + date + ",";
		s = s + ext_time + ",";
		s = s + undisclosed_bid_volume + ",";
		s = s + undisclosed_ask_volume + ",";
		s = s + filler_2 + ",";
		s = s + reserved_2;
		return s;
	}
}
