package lordeTor.multiWindows.messageHandler;

/**
 * Service Item Receiver Interface
 *
 * 
 */
public interface ServiceItemReceiver {
	/**
	 * To set Trade Only or not (Support Trade or not)
	 * @param tradeOnly
	 */
	public void setTradeOnly(boolean tradeOnly);
	
	/**
	 * Sets whether the future service is supported, in the same way that setTradeOnly sets trade
	 * support.
	 */
	public void setFutureService(boolean futureService);

}
