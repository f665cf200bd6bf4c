/*
 * Holds one day's figures for a stock: price, issued shares, the two factors, a cap limit
 * defaulting to 0.10, and the market cap and weight derived from them.
 */
package lordeTor.monList.index;

public final class DailyItem
{
	public double foreignFactor = 0.0;
	public double capFactor	= 0.0;
	public long shares = 0;
	public double price = 0.0;
	public double capLimit 	= 0.10;
	public double marketCap = 0.0;
	public double weight 	= 0.0;
	
	public final String toString(){
		return "DailyItem[" + price + ", " + shares + ", " + capLimit + ", " + foreignFactor + ", " + capFactor + " : " + weight +"]";
	}
}
