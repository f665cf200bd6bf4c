/*
 * Groups the series records of one instrument under its Series identity and a few instrument
 * attributes, in a TreeMap keyed by each series key. writeExternal writes the header fields, then
 * a count and each RecSeriesItem, and readExternal rebuilds the map from that count. dataClone
 * chains the two through an in-memory buffer to give a copy with rebuilt children.
 * RecUnderlyingItem stores these items keyed by instrument group key.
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

public class RecInstrumentItem implements Dataizable {
	public Series series = new Series();
	public int max_order_vol;
	public String int_id = "";

	public String name = "";

	/**
	 * Raw TreeMap from series key to RecSeriesItem; values come out in ascending key order, which
	 * fixes both the serialized order and the toString order.
	 */
	public TreeMap seriesItemMap = new TreeMap();

	public RecInstrumentItem() {
		
	}
	
	// Deep copy via a serialize/deserialize round trip
	public RecInstrumentItem dataClone() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream output = new DataOutputStream(bos);
		writeExternal(output);
		// flush pushes any pending bytes into bos before its contents are taken.
		output.flush();
		ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
		DataInputStream input = new DataInputStream(bis);
		// Reading into a fresh instance gives the copy its own map and newly built RecSeriesItem
		// objects, so changes to the copy do not reach the original.
		RecInstrumentItem recItem = new RecInstrumentItem();
		recItem.readExternal(input);
		return recItem;
	}

	public void writeExternal(DataOutput output) throws IOException {
		series.writeExternal(output);
		output.writeInt(max_order_vol);
		output.writeUTF(int_id);

		output.writeUTF(name);

		// The count goes first so readExternal knows how many RecSeriesItem records follow.
		output.writeInt(seriesItemMap.size());
		Iterator iter = seriesItemMap.values().iterator();
		while (iter.hasNext()) {
			RecSeriesItem rec = (RecSeriesItem) iter.next();
			rec.writeExternal(output);
		}
	}

	public void readExternal(DataInput input) throws IOException {
		series.readExternal(input);
		max_order_vol = input.readInt();
		int_id = input.readUTF();

		name = input.readUTF();

		int size = input.readInt();
		for (int i = 0; i < size; i++) {
			RecSeriesItem rec = new RecSeriesItem();
			rec.readExternal(input);
			// Entries are rekeyed by each item's own series key, so a key given to
			// putRecSeriesItem survives a round trip only when it equals item.series.getKey(); the
			// map is added to, not cleared.
			seriesItemMap.put(rec.series.getKey(), rec);
		}
	}

	/**
	 * Returns the item previously stored under the same key, or null if there was none; a
	 * duplicate key replaces the old item.
	 */
	public RecSeriesItem putRecSeriesItem(Series series, RecSeriesItem item) {
		return (RecSeriesItem) seriesItemMap.put(series.getKey(), item);
	}

	public RecSeriesItem removeRecSeriesItem(Series series) {
		return (RecSeriesItem) seriesItemMap.remove(series.getKey());
	}

	public RecSeriesItem getRecSeriesItem(Series series) {
		return (RecSeriesItem) seriesItemMap.get(series.getKey());
	}

	/**
	 * Returns a new array in key order whose elements are the same objects held in the map.
	 */
	public RecSeriesItem[] getRecSeriesItems() {
		return (RecSeriesItem[]) seriesItemMap.values().toArray(new RecSeriesItem[0]);
	}

	public String toString() {
		StringBuilder s = new StringBuilder("[RecInstrumentItem]");
		s.append(STATUS.LF);
		s.append("max_order_vol=").append(max_order_vol).append(", ");
		s.append("int_id=").append(int_id).append(", ");

		s.append("name=").append(name);
		s.append(STATUS.LF);
		s.append(series.toString());
		s.append(STATUS.LF);

		Iterator iter = seriesItemMap.values().iterator();
		while (iter.hasNext()) {
			RecSeriesItem item = (RecSeriesItem) iter.next();
			s.append(item.toString());
			s.append(STATUS.LF);
		}
		s.append("[RecInstrumentItem]");
		return s.toString();
	}
}
