/*
 * Pairs a stock code with today's and yesterday's DailyItem, which IndexWeightCalc fills and caps.
 */
package lordeTor.monList.index;

public final class StockItem
{
	String code;

	DailyItem today 	 = new DailyItem();
	DailyItem yesterday = new DailyItem();

	public final String toString(){
		return "StockItem[" + code + "\n" + "\tToday : " + today +"\n\tYesterday : " + yesterday + "]";
	}
	
}
