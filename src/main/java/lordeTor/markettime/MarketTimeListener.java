package lordeTor.markettime;

/**
 * Updates are delivered on the Swing event thread.
 */
public interface MarketTimeListener {

	/**
	 * Called when the market status timestamps are updated.
	 * @param status The tracker holding the updated market statuses.
	 */
	void marketTimeUpdate(MarketTimeTracker status);
}
