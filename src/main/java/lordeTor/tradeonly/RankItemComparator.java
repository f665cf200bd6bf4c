/*
 * Compares RankItem objects by their rankValue field for sorting in either direction. If either
 * argument fails the cast or is null, the pair compares as equal instead of throwing.
 */
package lordeTor.tradeonly;

import hk.com.symevel.quot.typeimple.RankItem;

import java.util.Comparator;

final class RankItemComparator implements Comparator
{

	// true sorts by rank value ascending, false descending
	private boolean ascending;

	public RankItemComparator(boolean ascending)
	{
		this.ascending = false;
		this.ascending = ascending;
	}

	@Override
	public final int compare(Object o1, Object o2)
	{
		int retVal = 0;
		RankItem goods1;
		RankItem goods2;
		try
		{
			goods1 = (RankItem)o1;
			goods2 = (RankItem)o2;
			if(goods1.rankValue > goods2.rankValue)
				retVal = 1;
			else 
			if(goods1.rankValue < goods2.rankValue)
				retVal = -1;
			else
				retVal = 0;
		}
		catch(Exception e)
		{
			retVal = 0;
		}
		// Descending order only flips the sign, so items with rankValue 1 and 2 give 1 instead of
		// -1.
		if(!ascending)
			if(retVal > 0)
				retVal = -retVal;
			else if(retVal < 0)
				retVal = Math.abs(retVal);
		return retVal;
	}
}
