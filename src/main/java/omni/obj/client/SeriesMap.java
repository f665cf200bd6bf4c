/*
 * Indexes RecSeriesItem records two ways, by series key in seriesMap and by ins_id in isidMap,
 * with both maps holding the same item objects. Put and remove update both maps together.
 * Serialization writes only seriesMap's values and rebuilds both indexes on read.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import omni.db.RecSeriesItem;

/**
 * SeriesMap: container for series items keyed by series and by instrument id
 */
public class SeriesMap implements Dataizable {
	public HashMap seriesMap;
	public HashMap isidMap;

	public SeriesMap() {
		seriesMap = new HashMap();
		isidMap = new HashMap();
	}
	
	public void clear() {
		seriesMap.clear();
		isidMap.clear();
	}
	
	/**
	 * Adds to whatever the maps already hold, so call clear first to replace the contents; a later
	 * record with an existing key replaces the earlier one in that map.
	 */
	public void readExternal(DataInput din) throws IOException {
		int size = din.readInt();
		for(int i=0; i<size; i++) {
			RecSeriesItem recItem = new RecSeriesItem();
			recItem.readExternal(din);
			seriesMap.put(recItem.series.getKey(), recItem);
			isidMap.put(recItem.ins_id, recItem);
		}
	}

	public void writeExternal(DataOutput dout) throws IOException {
		// Count and items come from seriesMap alone, so an isidMap entry whose item is not in
		// seriesMap is not sent.
		dout.writeInt(seriesMap.size());
		Iterator it = seriesMap.values().iterator();
		while(it.hasNext()) {
			RecSeriesItem recItem = (RecSeriesItem)it.next();
			recItem.writeExternal(dout);
		}
	}

	public RecSeriesItem getRecSeriesItem(Series series) {
		return (RecSeriesItem)seriesMap.get(series.getKey());
	}

	/**
	 * Returns the item previously stored under the same series key, or null; an earlier isidMap
	 * entry for the same ins_id is overwritten and not returned.
	 */
	public RecSeriesItem putRecSeriesItem(RecSeriesItem recItem) {
		isidMap.put(recItem.ins_id, recItem);
		return (RecSeriesItem)seriesMap.put(recItem.series.getKey(), recItem);
	}

	/**
	 * Removal goes by the item's keys, so the argument only has to match on series key and ins_id,
	 * not be the stored instance.
	 */
	public RecSeriesItem removeRecSeriesItem(RecSeriesItem recItem) {
		isidMap.remove(recItem.ins_id);
		return (RecSeriesItem)seriesMap.remove(recItem.series.getKey());
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(seriesMap.toString());
		sb.append(isidMap.toString());
		
		return sb.toString();
	}
}
