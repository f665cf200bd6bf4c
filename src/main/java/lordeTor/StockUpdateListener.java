/*
 * Callback for stock updates, which arrive as a text message, a Hashtable or a StockHoldingMod.
 */
package lordeTor;

import bss.update.v1.StockHoldingMod;

import java.util.Hashtable;

public interface StockUpdateListener {

	public void onMessage(String stockUpdateMessage);

	public void onTable(Hashtable t);

	public void onHolding(StockHoldingMod h);

}
