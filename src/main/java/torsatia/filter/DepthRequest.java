package torsatia.filter;

/**
 * A click on a price in a depth table: the series, the price text and the side
 * (1 = bid column, 2 = ask column).
 */
public class DepthRequest {
	public String seriesId;
	public String price;
	/**
	 * Stored unchecked; only 1 (bid) and 2 (ask) have a meaning.
	 */
	public int side;

	public DepthRequest(String seriesId, String price, int side) {
		this.seriesId = seriesId;
		this.price = price;
		this.side = side;
	}
}
