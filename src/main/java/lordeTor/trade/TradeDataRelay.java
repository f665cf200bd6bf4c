/*
 * Forwards stock-update callbacks from one shared instance to whichever listener was last
 * installed with setDelegate, so senders keep one fixed reference while the receiver changes.
 */
package lordeTor.trade;

import bss.update.v1.StockHoldingMod;

import java.util.Hashtable;

import lordeTor.StockUpdateListener;

public final class TradeDataRelay implements StockUpdateListener {
    private TradeDataRelay() {

    }

    private static final TradeDataRelay instance = new TradeDataRelay();
    public static final TradeDataRelay getInstance() {
        return instance;
    }

    /**
     * Null until setDelegate runs; each callback reads the field again, so a swap affects only
     * later events.
     */
    private StockUpdateListener delegate = null;

    public final void setDelegate(StockUpdateListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onMessage(String msg) {
        try {
            // Any exception from the delegate is discarded, including the one thrown while no
            // delegate is set; onTable and onHolding below behave the same way.
            this.delegate.onMessage(msg);
        } catch (Exception e) {
            ;
        }
    }

    @Override
    public final void onTable(Hashtable ht) {
        try {
            this.delegate.onTable(ht);
        } catch (Exception e) {
            ;
        }
    }

    @Override
    public final void onHolding(StockHoldingMod holdingMod) {
        try {
            this.delegate.onHolding(holdingMod);
        } catch (Exception e) {
            ;
        }
    }
}
