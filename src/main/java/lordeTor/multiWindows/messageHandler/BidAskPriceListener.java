package lordeTor.multiWindows.messageHandler;

/**
 * Window Handler for Bid / Ask Price change . 
 *
 */
public interface BidAskPriceListener {
	
	/* 0: Bid, 1, Ask  */
	
	public static final int BID = 0;
	/**
	 * Side values for selectedBidAskPrice; compare with these constants rather than literal 0 and
	 * 1.
	 */
	public static final int ASK = 1;
	
	/**
	 * Called when a bid or ask price is selected.
	 * @param symbol
	 * @param side  : BID  Or  ASK 
	 * @param price
	 */
	public void selectedBidAskPrice(String symbol, int side , float price);
	
}
