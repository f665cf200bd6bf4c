/*
 * Holds market items in a TreeMap keyed by each series' market key, each market holding
 * underlyings, then instruments, then series items. Lookups and updates walk that tree, matching a
 * series by country and market at the market level, modifier and commodity at the underlying
 * level, and instrument_group at the instrument level. writeExternal sends the market count and
 * each market in key order; readExternal rebuilds each key from the market's own series.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Collection;
import java.util.TreeMap;

import omni.db.RecInstrumentItem;
import omni.db.RecMarketItem;
import omni.db.RecSeriesItem;
import omni.db.RecUnderlyingItem;

public class InstrumentInfoMap implements Dataizable {
    /**
     * Raw TreeMap whose values are RecMarketItem objects, as every getter casts them.
     */
    private TreeMap instrumentInfoMap = new TreeMap();

    public InstrumentInfoMap() {
    }

    public void clear() {
        instrumentInfoMap.clear();
    }

    /*
    * Flattens all markets into a map of series items keyed by ins_id.
    */
    public TreeMap<String, RecSeriesItem> parseRecSeriesItemMap() {
        // A new map on each call; if two instruments hold the same ins_id, the one met later in
        // key order wins.
        TreeMap<String, RecSeriesItem> seriesInfoMap = new TreeMap<String, RecSeriesItem>();
        RecMarketItem[] marketItems = getRecMarketItems();
        for (RecMarketItem marketItem : marketItems) {
            RecUnderlyingItem[] underlyingItems = marketItem.getRecUnderlyingItems();
            for (RecUnderlyingItem underlyingItem : underlyingItems) {
                RecInstrumentItem[] instrumentItems = underlyingItem.getRecInstrumentItems();
                for (RecInstrumentItem instrumentItem : instrumentItems) {
                    RecSeriesItem[] seriesItems = instrumentItem.getRecSeriesItems();
                    for (RecSeriesItem seriesItem : seriesItems) {
                        seriesInfoMap.put(seriesItem.ins_id, seriesItem);
                    }
                }
            }
        }
        return seriesInfoMap;
    }

    /*
    * Returns 3 if a matching instrument was found, else 0.
    */
    public short removeRecSeriesItem(Series series) {
        // Becomes 3 as soon as any instrument matches, whether or not that instrument held the
        // series, and stays 0 when none match.
        short returnState=0;
        for (RecMarketItem marketItem : getRecMarketItems()) {
            if (series.country != marketItem.series.country || series.market != marketItem.series.market) {
                continue;
            }
            for (RecUnderlyingItem underlyingItem : marketItem.getRecUnderlyingItems()) {
                if (series.modifier != underlyingItem.series.modifier || series.commodity != underlyingItem.series.commodity) {
                    continue;
                }
                // The loops do not stop at the first match, so every matching instrument is asked
                // to remove the series.
                for (RecInstrumentItem instrumentItem : underlyingItem.getRecInstrumentItems()) {
                    if (series.instrument_group != instrumentItem.series.instrument_group) {
                        continue;
                    }
                    instrumentItem.removeRecSeriesItem(series);
                    returnState=3;
                }
            }
        }
        return returnState;
    }

    /*
    * Returns 1 if the series item was added, 2 if it replaced one, 0 if no instrument matched.
    */
    public short putRecSeriesItem(RecSeriesItem seriesItem) {
        // Only the last matching instrument decides the result: e.g. if two instruments match and
        // the first had no entry but the second did, the result is 2.
        short returnState=0;
        for (RecMarketItem marketItem : getRecMarketItems()) {
            if (seriesItem.series.country != marketItem.series.country || seriesItem.series.market != marketItem.series.market) {
                continue;
            }
            for (RecUnderlyingItem underlyingItem : marketItem.getRecUnderlyingItems()) {
                if (seriesItem.series.modifier != underlyingItem.series.modifier || seriesItem.series.commodity != underlyingItem.series.commodity) {
                    continue;
                }
                for (RecInstrumentItem instrumentItem : underlyingItem.getRecInstrumentItems()) {
                    if (seriesItem.series.instrument_group != instrumentItem.series.instrument_group) {
                        continue;
                    }
                    // The same item object is put into every matching instrument.
                    RecSeriesItem previousRecSeriesItem = instrumentItem.putRecSeriesItem(seriesItem.series, seriesItem);
                    if (previousRecSeriesItem == null) {
                        returnState=1;
                    } else {
                        returnState=2;
                    }
                }
            }
        }
        return returnState;
    }

    public RecMarketItem putRecMarketItem(Series series, RecMarketItem recMarketItem) {
        // Returns the item previously stored under this market key, or null if there was none.
        return (RecMarketItem) instrumentInfoMap.put(series.getMarketKey(), recMarketItem);
    }

    public RecMarketItem getRecMarketItem(Series series) {
        return (RecMarketItem) instrumentInfoMap.get(series.getMarketKey());
    }

    public RecMarketItem[] getRecMarketItems() {
        // Copies the values into a new array in key order; changing the array does not change the
        // map, though the items themselves are shared.
        return (RecMarketItem[]) instrumentInfoMap.values().toArray(new RecMarketItem[0]);
    }

    public void writeExternal(DataOutput out) throws IOException {
        out.writeInt(instrumentInfoMap.size());
        for (RecMarketItem recMarketItem : (Collection<RecMarketItem>) instrumentInfoMap.values()) {
            recMarketItem.writeExternal(out);
        }
    }

    public void readExternal(DataInput in) throws IOException {
        int n = in.readInt();
        RecMarketItem recMarketItem;
        // Entries are added to whatever the map already holds, replacing only those with the same
        // market key, so reading into a non-empty map leaves older markets in place.
        for (int i = 0; i < n; i++) {
            recMarketItem = new RecMarketItem();
            recMarketItem.readExternal(in);
            instrumentInfoMap.put(recMarketItem.series.getMarketKey(), recMarketItem);
        }
    }

    public String paramString() {
        // Brackets the markets between two "[InstrumentInfoMap]" markers, one market per line.
        StringBuffer sb = new StringBuffer("[InstrumentInfoMap]");
        sb.append(STATUS.LF);

        for (RecMarketItem recMarketItem : (Collection<RecMarketItem>) instrumentInfoMap.values()) {
            sb.append(recMarketItem.toString());
            sb.append(STATUS.LF);
        }
        sb.append("[InstrumentInfoMap]");
        return sb.toString();
    }
}
