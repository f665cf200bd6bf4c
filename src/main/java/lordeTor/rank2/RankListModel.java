/*
 * Holds the ranking for one market and type as a code-keyed map plus a sorted array that the JList
 * reads. load replaces everything and marks the model as loaded. applyUpdate merges removals and
 * value changes only when the market and type match, and clear returns to the unloaded state, in
 * which updates are dropped. Writers take the write lock and readers the read lock, and listeners
 * are notified after the lock is released.
 */
package lordeTor.rank2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.swing.AbstractListModel;

/**
 * 排行榜 list 里面的 model
 */
public class RankListModel extends AbstractListModel {

    private static final RankItem2[] EMPTY = new RankItem2[0];
    private int market = 0;
    private int type = 0;
    /**
     * Owns the items. The array holds the same RankItem2 objects, so a value change made through
     * the map shows in the array without rebuilding it.
     */
    private final Map<String, RankItem2> itemsByCode = new HashMap<String, RankItem2>();
    private RankItem2[] items = EMPTY;
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock readLock = rwLock.readLock();
    private final Lock writeLock = rwLock.writeLock();
    /**
     * True until load runs and again after clear; applyUpdate ignores updates while it is set.
     */
    private boolean unloaded = true;

    private void sortItems() {
        // Types 1 and 5 sort by value high to low, type 2 low to high, and types 3 and 4 by long
        // value high to low; any other type keeps the map's iteration order.
        switch (type) {
            case 1:
            case 5: {
                Arrays.sort(items, RankComparators.byValueDescending);
                break;
            }
            case 2:
                Arrays.sort(items, RankComparators.byValueAscending);
                break;
            case 3:
            case 4:
                Arrays.sort(items, RankComparators.byVolumeDescending);
                break;
            default:
                break;
        }
    }

    public final void clear() {
        writeLock.lock();
        try {
            itemsByCode.clear();
            items = EMPTY;
            unloaded = true;
        } finally {
            writeLock.unlock();
        }
        fireContentsChanged(this, 0, items.length);
    }

    public final void load(int market, int type, Map<String, Number> data) {
        writeLock.lock();
        try {
            this.market = market;
            this.type = type;
            itemsByCode.clear();
            if (data == null || data.isEmpty()) {
                items = EMPTY;
            } else {
                for (Map.Entry<String, Number> entry : data.entrySet()) {
                    itemsByCode.put(entry.getKey(), new RankItem2(entry.getKey(), entry.getValue()));
                }
                // Since EMPTY has length zero, toArray allocates a new array sized to the map.
                items = itemsByCode.values().toArray(EMPTY);
                sortItems();
            }
            unloaded = false;
        } finally {
            writeLock.unlock();
        }
        fireContentsChanged(this, 0, items.length);
    }

    public final void applyUpdate(int market, int type, Set<String> remove, Map<String, Number> update) {
        writeLock.lock();
        try {
            if (unloaded) {
                return;
            }
            // Updates for a different market or type are dropped, but listeners are still
            // notified.
            if (this.market == market && this.type == type) {
                boolean update1 = false;
                if (remove != null && !remove.isEmpty()) {
                    update1 = true;
                    for (String code : remove) {
                        itemsByCode.remove(code);
                    }
                }
                if (update != null && !update.isEmpty()) {
                    for (Map.Entry<String, Number> entry : update.entrySet()) {
                        RankItem2 item;
                        item = itemsByCode.get(entry.getKey());
                        if (item == null) {
                            itemsByCode.put(entry.getKey(), new RankItem2(entry.getKey(), entry.getValue()));
                            update1 = true;
                        } else {
                            item.setValue(entry.getValue());
                        }
                    }
                }
                // The array is rebuilt only when a code was removed or added. For example,
                // removing one code and adding another shrinks and then grows the map, and the
                // array is rebuilt once.
                if (update1) {
                    items = itemsByCode.values().toArray(EMPTY);
                }
                // Sorting runs even when no code was added or removed, because values may have
                // changed in place.
                sortItems();
            }
        } finally {
            writeLock.unlock();
        }
        fireContentsChanged(this, 0, items.length);
    }

    @Override
    public int getSize() {
        readLock.lock();
        try {
            return items.length;
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public Object getElementAt(int index) {
        readLock.lock();
        try {
            // An index past the end, for example after the list shrinks between getSize and this
            // call, returns null instead of throwing.
            return items[index];
        } catch (Exception ignore) {

        } finally {
            readLock.unlock();
        }
        return null;
    }



}
