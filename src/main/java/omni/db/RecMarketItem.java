/*
 * Top of the record tree: a market holds its underlyings, each RecUnderlyingItem keyed in comMap
 * by its underlying key, and those nest instruments and series in turn. writeExternal writes the
 * series, market and name, then a count followed by every underlying, each of which writes its own
 * children. readExternal mirrors that order and rebuilds the map, and toString descends through
 * all levels the same way.
 */
package omni.db;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Iterator;
import java.util.TreeMap;

import omni.obj.client.Dataizable;
import omni.obj.client.STATUS;
import omni.obj.client.Series;

public class RecMarketItem implements Dataizable {
	public Series series = new Series();
	public String market = "";
	public String name = "";
	/**
	 * Raw TreeMap from underlying key to RecUnderlyingItem, iterated in key order for both writing
	 * and printing.
	 */
	public TreeMap comMap = new TreeMap();

	
	public RecMarketItem() {
		series.country = 12;
	}

	/**
	 * series.country is fixed at 12 while the country argument is narrowed to a byte and stored as
	 * series.market, so values outside -128..127 wrap; for example 200 becomes -56.
	 */
	public RecMarketItem(int country, String market, String name) {
		series.country = 12;
		series.market = (byte) country;
		this.market = market;
		this.name = name;
	}

	public void readExternal(DataInput input) throws IOException {
		series.readExternal(input);
		market = input.readUTF();

		name = input.readUTF();

		int size = input.readInt();
		for (int i = 0; i < size; i++) {
			RecUnderlyingItem rec = new RecUnderlyingItem();
			rec.readExternal(input);
			// Keyed by the item's own underlying key, which must equal the key used with
			// putRecUnderlyingItem for lookups to agree after a round trip; existing entries are
			// kept.
			comMap.put(rec.series.getUnderlyingKey(), rec);
		}
	}

	public void writeExternal(DataOutput output) throws IOException {
		series.writeExternal(output);
		output.writeUTF(market);

		output.writeUTF(name);

		// The count precedes the items so readExternal knows how many RecUnderlyingItem records to
		// read.
		output.writeInt(comMap.size());
		Iterator iter = comMap.values().iterator();
		while (iter.hasNext()) {
			RecUnderlyingItem rec = (RecUnderlyingItem) iter.next();
			rec.writeExternal(output);
		}
	}

	public RecUnderlyingItem getRecUnderlyingItem(Series series) {
		return (RecUnderlyingItem) comMap.get(series.getUnderlyingKey());
	}

	/**
	 * Returns the item previously under that underlying key, or null; a duplicate key replaces it.
	 */
	public RecUnderlyingItem putRecUnderlyingItem(Series series, RecUnderlyingItem item) {
		return (RecUnderlyingItem) comMap.put(series.getUnderlyingKey(), item);
	}
	
	public RecUnderlyingItem[] getRecUnderlyingItems() {
		return (RecUnderlyingItem[]) comMap.values().toArray(new RecUnderlyingItem[0]);
	}

	public String toString() {
		StringBuilder s = new StringBuilder("[RecMarketItem]");
		s.append(STATUS.LF);
		s.append("market=").append(market).append(", ");
		s.append("name=").append(name);
		s.append(STATUS.LF);
		s.append(series.toString());
		s.append(STATUS.LF);

		Iterator iter = comMap.values().iterator();
		while (iter.hasNext()) {
			RecUnderlyingItem item = (RecUnderlyingItem) iter.next();
			s.append(item.toString());
			s.append(STATUS.LF);
		}
		s.append("[RecMarketItem]");
		return s.toString();
	}

}
