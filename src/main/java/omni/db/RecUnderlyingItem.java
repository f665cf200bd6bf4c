/*
 * Describes one underlying: its Series identity, reference data such as codes, dates, currency,
 * and coupon and nominal terms, and a TreeMap of RecInstrumentItem children keyed by instrument
 * group key. writeExternal writes the scalar fields in a fixed order, then a count and each
 * instrument, which in turn writes its series items. readExternal reads the same sequence back
 * into a fresh Series and the map. dataClone chains the two through a byte buffer so the copy's
 * whole subtree is rebuilt. RecMarketItem holds these records keyed by underlying key.
 */
package omni.db;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.TreeMap;

import omni.obj.client.Dataizable;
import omni.obj.client.STATUS;
import omni.obj.client.Series;

public class RecUnderlyingItem implements Dataizable {
	public Series series = new Series();

	public int underlying_id;
	/**
	 * com_id and the other String fields have no initializer and start null; writeUTF on a
	 * DataOutputStream, as used by dataClone, throws NullPointerException for null, so each must
	 * be set before writeExternal.
	 */
	public String com_id;
	public String isin_code;
	public int dec_in_price;
	public String date_release;
	public String date_termination;
	public String date_dated;
	public String name;
	public String base_cur;
	public int deliverable;
	public int coupon_frequency;
	public int nominal_value;
	public int day_count;
	public int days_in_interest_year;
	public int coupon_interest;
	public int coupon_settlement_days;
	public int underlying_type;
	public int price_unit;
	public int dec_in_nominal;
	public int fixed_income_type;
	public int items;

	/**
	 * Raw TreeMap from instrument group key to RecInstrumentItem, iterated in key order for
	 * writing and printing.
	 */
	public TreeMap instrumentMap = new TreeMap();

	public RecUnderlyingItem() {		
	}
	
	// Deep copy via a serialize/deserialize round trip
	public RecUnderlyingItem dataClone() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream output = new DataOutputStream(bos);
		writeExternal(output);
		output.flush();
		ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
		DataInputStream input = new DataInputStream(bis);
		// Every nested record in the copy is newly built from the bytes, so the copy's maps and
		// children are separate from the original's.
		RecUnderlyingItem recItem = new RecUnderlyingItem();
		recItem.readExternal(input);
		return recItem;
	}

	public void writeExternal(DataOutput output) throws IOException {
		series.writeExternal(output);
		// Field order here is the wire format; readExternal must read the same 21 values after the
		// series in the same sequence.
		output.writeInt(underlying_id);
		output.writeUTF(com_id);
		output.writeUTF(isin_code);
		output.writeInt(dec_in_price);
		output.writeUTF(date_release);

		output.writeUTF(date_termination);
		output.writeUTF(date_dated);
		output.writeUTF(name);
		output.writeUTF(base_cur);
		output.writeInt(deliverable);

		output.writeInt(coupon_frequency);
		output.writeInt(nominal_value);
		output.writeInt(day_count);
		output.writeInt(days_in_interest_year);
		output.writeInt(coupon_interest);

		output.writeInt(coupon_settlement_days);
		output.writeInt(underlying_type);
		output.writeInt(price_unit);
		output.writeInt(dec_in_nominal);
		output.writeInt(fixed_income_type);

		output.writeInt(items);

		// The count precedes the instruments so readExternal knows how many RecInstrumentItem
		// records follow.
		output.writeInt(instrumentMap.size());
		Iterator iter = instrumentMap.values().iterator();
		while (iter.hasNext()) {
			RecInstrumentItem rec = (RecInstrumentItem) iter.next();
			rec.writeExternal(output);
		}
	}

	public void readExternal(DataInput input) throws IOException {
		// A new Series replaces the old one rather than being overwritten in place, so any other
		// reference to the previous series keeps its old values.
		series = new Series();
		series.readExternal(input);
		underlying_id = input.readInt();
		com_id = input.readUTF();
		isin_code = input.readUTF();
		dec_in_price = input.readInt();
		date_release = input.readUTF();

		date_termination = input.readUTF();
		date_dated = input.readUTF();
		name = input.readUTF();
		base_cur = input.readUTF();
		deliverable = input.readInt();
		coupon_frequency = input.readInt();
		nominal_value = input.readInt();
		day_count = input.readInt();
		days_in_interest_year = input.readInt();
		coupon_interest = input.readInt();

		coupon_settlement_days = input.readInt();
		underlying_type = input.readInt();
		price_unit = input.readInt();
		dec_in_nominal = input.readInt();
		fixed_income_type = input.readInt();
		items = input.readInt();

		int size = input.readInt();
		for (int i = 0; i < size; i++) {
			RecInstrumentItem rec = new RecInstrumentItem();
			rec.readExternal(input);
			// Keyed by the item's own instrument group key, which must match the key given to
			// putRecInstrumentItem; entries already in the map are kept.
			instrumentMap.put(rec.series.getInstrumentGroupKey(), rec);
		}
	}

	public RecInstrumentItem getRecInstrumentItem(Series series) {
		return (RecInstrumentItem) instrumentMap.get(series.getInstrumentGroupKey());
	}

	/**
	 * Returns the instrument previously under that group key, or null; a duplicate key replaces
	 * it.
	 */
	public RecInstrumentItem putRecInstrumentItem(Series series, RecInstrumentItem item) {
		return (RecInstrumentItem) instrumentMap.put(series.getInstrumentGroupKey(), item);
	}
	
	public RecInstrumentItem[] getRecInstrumentItems() {
		return (RecInstrumentItem[]) instrumentMap.values().toArray(new RecInstrumentItem[0]);
	}

	/**
	 * Prints series, com_id and name, where a null string shows as "null", then each instrument's
	 * multi-line text in key order, framed by [RecUnderlyingItem] markers.
	 */
	public String toString() {
		StringBuffer s = new StringBuffer("[RecUnderlyingItem]");
		s.append(STATUS.LF);
		String key = "series=" + series.toString()+", com_id="+this.com_id + ", name="+this.name;
		s.append(key);
		s.append(STATUS.LF);

		Iterator iter = instrumentMap.values().iterator();
		while (iter.hasNext()) {
			RecInstrumentItem item = (RecInstrumentItem) iter.next();
			s.append(item.toString());
			s.append(STATUS.LF);
		}
		s.append("[RecUnderlyingItem]");
		return s.toString();
	}

}
