/*
 * Holds one process-wide map from key to InIndex. loadIndexes copies every entry of a MarketRes's
 * In category into it, and getIndex reads entries back, returning null for unknown keys. Loading
 * adds or replaces entries and never removes any.
 */
package lordeTor;

import hk.com.symevel.quot.mdf.In;
import hk.com.symevel.quot.mdf.InIndex;
import hk.com.symevel.quot.typeimple.MarketRes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InIndexRegistry {

	private final static Map<String, InIndex> indexMap = new ConcurrentHashMap<String, InIndex>();
	
	//	Updates the Map with InIndex data
	public static void loadIndexes(MarketRes marketRes)
	{
		In inIndexCat = marketRes.getIn();
		if (inIndexCat != null)
		{
			String[] inIndexKeys = inIndexCat.getInIndexMapKeys();
			for (String indexKey : inIndexKeys)
			{
				InIndex inIndex = inIndexCat.getInIndex(indexKey);
				indexMap.put(indexKey, inIndex);
				
			}
		}
	}
	
	//	Returns the stored InIndex data for the key
	public static InIndex getIndex(String indexMdfKey)
	{
		return (InIndex) indexMap.get(indexMdfKey);
	}

}
