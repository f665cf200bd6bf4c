/*
 * Keeps per-broker stock status and exposes a merged, filtered list of stocks to a JList.
 * Responses handed to enqueue go into a blocking queue. A SwingWorker thread takes them one at a
 * time and publishes them. process then applies each batch on the event dispatch thread to the
 * per-broker maps, reports adds, changes and removals to the listener, and calls rebuild once.
 * rebuild merges the brokers that pass the broker filter into one entry per stock code, can keep
 * only first-level entries, and fires a contents change. The worker starts in the constructor and
 * runs until stop cancels it.
 */
package lordeTor.broketrade.ui;

import hk.com.symevel.quot.typeimple.brokertrade.BrokerTradeRes;
import hk.com.symevel.quot.typeimple.brokertrade.StockStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.AbstractListModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class BrokerTradeModel extends AbstractListModel {
    /**
     * Unbounded hand-off between enqueue, which may be called from any thread, and the worker
     * loop, so add never blocks the caller.
     */
    private final LinkedBlockingQueue<BrokerTradeRes> queue = new LinkedBlockingQueue<>();
    private final SwingWorker<Void, BrokerTradeRes> worker = new SwingWorker<Void, BrokerTradeRes>() {
        @Override
        protected Void doInBackground() throws Exception {
            BrokerTradeRes res;
            for (;;) {
                try {
                    res = queue.take();
                } catch (InterruptedException ignore) {
                    // only stop() ends the loop
                    if (isCancelled()) {
                        break;
                    }
                    continue;
                } catch (Exception e) {
                    break;
                }
                // Several responses published before the event thread gets to them arrive together
                // in one process call, in queue order.
                publish(res);
            }
            return null;
        }

        // Runs on the event dispatch thread, so it can change the maps and fire list events
        // without locking; rebuild runs once per batch, not once per response.
        @Override
        protected final void process(List<BrokerTradeRes> res) {
            if (res == null || res.isEmpty()) {
                return;
            }
            for (BrokerTradeRes r : res) {
                // list type 1 carries the full snapshot
                if (r.getListType() == 1) {
                    // On the event thread clearAll runs clearer at once rather than posting it, so
                    // the wipe finishes before the snapshot is copied in; if it were posted it
                    // would erase the new data. The snapshot path fires no listener callbacks, and
                    // the continue skips this response's removal map.
                    clearAll();
                    final Map<Short, Map<Integer, StockStatus>> entry = r.getAddOrChanged();
                    if (entry != null) {
                        // The inner maps of the response are stored by reference, so later deltas
                        // for those brokers change them in place.
                        brokerStocks.putAll(entry);
                        for (Short broker : entry.keySet()) {
                            new StringBuilder().append('\t').append(broker).append(" : ").append(entry.get(broker).size());

                        }
                    }
                    continue;
                }
                final Map<Short, Map<Integer, StockStatus>> addOrChanged = r.getAddOrChanged();
                if (addOrChanged != null && !addOrChanged.isEmpty()) {
                    for (Short broker : addOrChanged.keySet()) {
                        final Map<Integer, StockStatus> stockEntries = addOrChanged.get(broker);
                        // A broker not seen before takes the whole incoming map, and each of its
                        // stocks is reported as added.
                        Map<Integer, StockStatus> localEntries = brokerStocks.get(broker);
                        if (localEntries == null) {
                            brokerStocks.put(broker, stockEntries);
                            new StringBuilder().append('\t').append(broker).append(" : ").append("Add Broker : ").append(stockEntries);
                            for (StockStatus stock : stockEntries.values()) {
                                listener.onStockAdded(broker, stock);
                            }
                            continue;
                        }
                        for (Integer code : stockEntries.keySet()) {
                            final StockStatus remoteStock = stockEntries.get(code);
                            StockStatus localStock = localEntries.get(code);
                            if (localStock == null) {
                                localEntries.put(code, remoteStock);
                                new StringBuilder().append('\t').append(broker).append(" : ").append("Add Stock : ").append(remoteStock);
                                listener.onStockAdded(broker, remoteStock);
                                continue;
                            }
                            // Only a status that differs under != counts as a change; an entry
                            // with the same status leaves the stored object in place and fires
                            // nothing.
                            if (localStock.getStatus() != remoteStock.getStatus()) {
                                localEntries.put(code, remoteStock);
                                StringBuilder b = new StringBuilder(100).append('\t')
                                        .append(broker).append(" : ").append("Change Stock : ").append(localStock)
                                .append(localStock.getStatus()).append(" --> ").append(remoteStock).append(remoteStock.getStatus());
                                listener.onStockChanged(broker, localStock, remoteStock);
                                continue;
                            }
                        }
                    }
                }
                // Removals run after additions of the same response, so a code both added and
                // removed in one delta ends up absent. A broker with no stored map is skipped, and
                // only codes actually present fire onStockRemoved.
                final Map<Short, Set<Integer>> removed = r.getRemoved();
                if (removed != null && !removed.isEmpty()) {
                    for (Short broker : removed.keySet()) {
                        final Map<Integer, StockStatus> stockEntries = brokerStocks.get(broker);
                        if (stockEntries != null) {
                            for (Integer code : removed.get(broker)) {
                                if (stockEntries.remove(code) != null) {
                                    new StringBuilder().append('\t').append(broker).append(" : ").append("Remove ").append(code);
                                    listener.onStockRemoved(broker, code);
                                }
                            }
                        }
                    }
                }
            }
            rebuild();
        }
    };
    
    /**
     * Starts as the no-op listener so process can call it without null checks; setListener
     * replaces it.
     */
    private BrokerTradeListener listener = BrokerTradeListener.EMPTY;
    /**
     * Broker code to stock code to status; the TreeMap keeps brokers in ascending order, which
     * fixes the order in which rebuild combines them.
     */
    private final Map<Short, Map<Integer, StockStatus>> brokerStocks = new TreeMap<Short, Map<Integer, StockStatus>>();
    /**
     * Scratch map from stock code to merged status; the TreeMap makes the visible list ascend by
     * stock code.
     */
    private final Map<Integer, StockStatus> mergedStocks = new TreeMap<Integer, StockStatus>();
    /**
     * Read by getSize and getElementAt, and refilled only by rebuild and clearer.
     */
    private final List<StockStatus> visibleStocks = new ArrayList<StockStatus>(200);
    
    /**
     * An empty set means every broker is shown.
     */
    private final Set<Short> brokerFilter = new HashSet<Short>();
    private boolean firstLevelOnly = false;
    
    /**
     * The worker starts at once, so responses enqueued before any view attaches are still applied.
     */
    public BrokerTradeModel() {
        worker.execute();
    }
    
    /** Ends the background loop; its thread goes back to the shared worker pool. */
    public final void stop() {
        worker.cancel(true);
    }

    /**
     * Callable from any thread; the response is applied later on the event thread.
     */
    public final void enqueue(BrokerTradeRes res) {
        queue.add(res);
    }

    final void setListener(BrokerTradeListener listener) {
        this.listener = listener;
    }
    
    /**
     * A null or empty argument clears the filter, which shows all brokers. The rebuild runs now
     * when already on the event thread and is otherwise posted there, because rebuild fires list
     * events.
     */
    public final void applyBrokerFilter(Short... codes) {
        brokerFilter.clear();
        if (codes != null) {
            for (Short code : codes) {
                brokerFilter.add(code);
            }
        }
        if (SwingUtilities.isEventDispatchThread()) {
            refresher.run();
        } else {
        	SwingUtilities.invokeLater(refresher);
        }
    }
    
    /**
     * Uses the same run-now-or-post rebuild as applyBrokerFilter.
     */
    public final void setFirstLevelOnly(boolean firstLevelOnly) {
        this.firstLevelOnly = firstLevelOnly;
        if (SwingUtilities.isEventDispatchThread()) {
            refresher.run();
        } else {
        	SwingUtilities.invokeLater(refresher);
        }
    }
    
    private final Runnable refresher = new Runnable() {
        @Override
        public final void run() {
            rebuild();
        }
    };
    
	/**
	 * Rebuilds the visible list from scratch on each call. Accepted brokers are visited in
	 * ascending order. A stock already merged from an earlier broker is combined through
	 * StockStatus.combine(new, existing); otherwise it is taken as is. With firstLevelOnly, a
	 * value is kept only if it has ask-first or bid-first, and a dropped value is not remembered.
	 * For example, if broker 10's stock 700 has neither flag and broker 20's has bid-first, the
	 * result is broker 20's entry alone, not a combination.
	 */
	private void rebuild() {
        mergedStocks.clear();
        for (Short brokerCode : brokerStocks.keySet()) {
            boolean accept = brokerFilter.isEmpty() || brokerFilter.contains(brokerCode);
            if (accept) {
                final Map<Integer, StockStatus> localEntries = brokerStocks.get(brokerCode);
                for (Integer stockCode : localEntries.keySet()) {
                    final StockStatus newStock = localEntries.get(stockCode);
                    StockStatus existingStock = mergedStocks.get(stockCode);
                    if (existingStock == null) {
                        existingStock = newStock;
                    } else {
                        existingStock = StockStatus.combine(newStock, existingStock);    
                    }
                    if (firstLevelOnly) {
                    	if (existingStock.isHaveAskFirst() || existingStock.isHaveBidFirst()) {
                    		mergedStocks.put(stockCode, existingStock);
                    	}
                    } else {
                    	mergedStocks.put(stockCode, existingStock);
                    }
                }
            }
        }
        visibleStocks.clear();
        visibleStocks.addAll(mergedStocks.values());
        new StringBuilder().append(new Date()).append(" : ").append("size : ").append(visibleStocks.size());
        // Reports the whole list as changed rather than working out per-row inserts or removals.
        fireContentsChanged(this, 0, visibleStocks.size() - 1);
    }
    
    private final Runnable clearer = new Runnable() {
        @Override
        public final void run() {
            brokerStocks.clear();
            mergedStocks.clear();
            visibleStocks.clear();
            fireContentsChanged(this, 0, 0);
        }
    };
    
    /**
     * Runs at once on the event thread and is posted otherwise; off that thread the maps stay as
     * they are until the posted task runs.
     */
    public final void clearAll() {
        if (SwingUtilities.isEventDispatchThread()) {
            clearer.run();
        } else {
        	SwingUtilities.invokeLater(clearer);
        }
    }
    
    @Override
    public int getSize() {
        return visibleStocks.size();
    }

    @Override
    public Object getElementAt(int index) {
        // An index outside the current list yields null instead of an exception, and
        // StockStatusRender shows null as empty text.
        try {
            return visibleStocks.get(index);
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Per-entry callbacks from process; the snapshot path does not call them.
     */
    static interface BrokerTradeListener {
        public void onStockAdded(Short brokerCode, StockStatus stock);
        public void onStockChanged(Short brokerCode, StockStatus from, StockStatus to);
        public void onStockRemoved(Short brokerCode, Integer stockCode);
        
        /**
         * No-op default used until setListener replaces it.
         */
        static final BrokerTradeListener EMPTY = new BrokerTradeModel.BrokerTradeListener() {
            @Override
            public final void onStockAdded(Short brokerCode, StockStatus stock) {
                
            }
            @Override
            public final void onStockChanged(Short brokerCode, StockStatus from, StockStatus to) {
                
            }
            @Override
            public final void onStockRemoved(Short brokerCode, Integer stockCode) {
                
            }
        };
    }
}
