/*
 * Keeps one shared registry of tab frames and pushes ranking tables to them. refreshRanks fetches
 * a text feed and hands it to buildRankLists, which checks and decodes it into a map of maps,
 * sorts entries into eight lists by key, and sends each list as a RankRes to every registered
 * frame. Cash lists (types 1–4) are built only when some frame has market type 0, and futures
 * lists (types 5–8) only when some frame has market type 1. The public methods synchronize on the
 * instance, so the frames list is not changed mid-broadcast.
 */
package lordeTor.tradeonly;

import hk.com.symevel.quot.typeimple.Rank;
import hk.com.symevel.quot.typeimple.RankItem;
import hk.com.symevel.quot.typeimple.RankRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import lordeTor.TopTabFrame;
import lordeTor.multiWindows.util.XMLObjectUtil;

/**
 * The constructor is public, so getInstance is not the only way to get a manager, but only the
 * instance it caches is shared.
 */
public final class RankManager
{

	private static RankManager instance = null;
	/** The elements, classes and methods that an encoded rank map (maps of texts and numbers) names. */
	private final static List<String> RANK_MAP_NAMES = Arrays.asList("java", "object", "void", "string", "int", "double", "float", "null",
			"class=java.beans.XMLDecoder", "class=java.util.HashMap", "method=put");
	private String rawData;
	private List frames;

	public RankManager()
	{
		rawData = null;
		frames = new ArrayList();
		// This limit is set on Rank itself, not on this manager, so every construction sets it
		// again for all ranks.
		Rank.setMaxRankOutSize(20);
	}

	public static synchronized RankManager getInstance()
	{
		if(instance == null)
			instance = new RankManager();
		return instance;
	}

	public final synchronized void addFrame(TopTabFrame frame)
	{
		frames.add(frame);
	}

	/**
	 * Checks visibility, unlike buildRankLists, and returns true when at least one visible frame
	 * has market type 0 or 1; other market types never count.
	 */
	public final synchronized boolean hasVisibleTabs()
	{
        boolean stock = false;
        boolean future = false;
        for(int i = 0; i < frames.size(); i++)
        {
            TopTabFrame frame = (TopTabFrame)frames.get(i);
            if(frame != null && frame.isVisible() && frame.getMarketType() == 0)
                stock = true;
            else
            if(frame != null && frame.isVisible() && frame.getMarketType() == 1)
                future = true;
        }

        if(!stock && !future)
            return false;
        else
            return true;
	}

	/**
	 * Returns true whether or not the fetch gave any data; an empty or null response leaves the
	 * frames untouched.
	 */
	public final synchronized boolean refreshRanks()
	{
		rawData = null;
		// The feed location can be overridden with the rank.url system property.
		String urlPath = System.getProperty("rank.url", "http://www.quotes.example/feed/iex_rank_dev.jsp");
	    rawData = AppUtil.fetchUrl(urlPath, 0);
	    if(rawData != null && !rawData.equals(""))
	    	buildRankLists();
		return true;
	}
	
    private boolean buildRankLists()
    {
        try
        {
            Map rankObj;
            // The feed is decoded only after namesOnly accepts it against RANK_MAP_NAMES; any
            // failure here, including the HashMap cast, is caught below and the method returns
            // false.
            if(rawData != null && !rawData.equals("") && XMLObjectUtil.namesOnly(rawData, RANK_MAP_NAMES) && (rankObj = (HashMap)XMLObjectUtil.string2Object(rawData)) != null)
            {
            	Vector LCAP = new Vector();
                Vector mostActV = new Vector();
	            Vector marketCap = new Vector();
	            Vector marketCap_f = new Vector();
	            Vector LCAP_f = new Vector();
	            Vector mostActV_f = new Vector();
	            Vector openInt_f = new Vector();
	            Vector openInt_f_r = new Vector();
	            boolean cashDataAvailable = false;
	            boolean futureDataAvailable = false;
	            Set keySet = rankObj.keySet();
	            if(keySet != null)
	            {
	                // The flags depend on which market types are registered, not on visibility.
	                for(int i = 0; i < frames.size(); i++)
	                {
	                    TopTabFrame frame = (TopTabFrame)frames.get(i);
	                    if(frame != null && frame.getMarketType() == 0)
	                        cashDataAvailable = true;
	                    else
	                    if(frame != null && frame.getMarketType() == 1)
	                        futureDataAvailable = true;
	                }
	
	                for(Iterator iter = keySet.iterator(); iter.hasNext();)
	                {
	                    String key = (String)iter.next();
	                    Map rankItemObj = (Map)rankObj.get(key);
	                    if(cashDataAvailable)
	                    {
	                        // Keys are matched by substring, first match wins: "3_x" goes to
	                        // marketCap, and "13_x" also lands there because it contains "3_" but
	                        // not "1_" or "2_".
	                        if(key.contains("1_"))
	                            LCAP.add(toRankItem(rankItemObj));
	                        else
	                        if(key.contains("2_"))
	                            mostActV.add(toRankItem(rankItemObj));
	                        else
	                        if(key.contains("3_"))
	                            marketCap.add(toRankItem(rankItemObj));
	                        else
	                        if(key.contains("4_"))
	                            marketCap_f.add(toRankItem(rankItemObj));
	                    }
	                    // This unbraced if covers the whole else-if chain below, and it runs
	                    // separately from the cash chain, so one key such as "1_5_" can feed both
	                    // LCAP and LCAP_f.
	                    if(futureDataAvailable)
	                        if(key.contains("5_"))
	                            LCAP_f.add(toRankItem(rankItemObj));
	                        else
	                        if(key.contains("6_"))
	                            mostActV_f.add(toRankItem(rankItemObj));
	                        else
	                        if(key.contains("7_"))
	                            openInt_f.add(toRankItem(rankItemObj));
	                        else
	                        if(key.contains("8_"))
	                            openInt_f_r.add(toRankItem(rankItemObj));
	                }
	
	            }
	            if(cashDataAvailable)
	            {
		            Collections.sort(LCAP, new RankItemComparator(false));
		            // Most-active lists are sorted with the comparator flag true; all other lists
		            // use false.
		            Collections.sort(mostActV, new RankItemComparator(true));
		            Collections.sort(marketCap, new RankItemComparator(false));
		            Collections.sort(marketCap_f, new RankItemComparator(false));
		            // Each type number matches the key prefix its list was filled from, so type 1
		            // carries the "1_" entries.
		            broadcastRank(createRankRes(LCAP, 1));
		            broadcastRank(createRankRes(mostActV, 2));
		            broadcastRank(createRankRes(marketCap, 3));
		            broadcastRank(createRankRes(marketCap_f, 4));
	            }
                if(futureDataAvailable)
                {
                    Collections.sort(LCAP_f, new RankItemComparator(false));
                    Collections.sort(mostActV_f, new RankItemComparator(true));
                    Collections.sort(openInt_f, new RankItemComparator(false));
                    Collections.sort(openInt_f_r, new RankItemComparator(false));
                    broadcastRank(createRankRes(LCAP_f, 5));
                    broadcastRank(createRankRes(mostActV_f, 6));
                    broadcastRank(createRankRes(openInt_f, 7));
                    broadcastRank(createRankRes(openInt_f_r, 8));
                }
            }
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

	private static RankRes createRankRes(Vector list, int type)
	{
		RankRes rankRes = new RankRes();
		rankRes.setRank(new Rank(list, type));
		return rankRes;
	}

	private void broadcastRank(RankRes rankRes)
	{
	    // Logs the type and item count, for example "3-20".
	    System.out.println(rankRes.getRank().type + "-" + rankRes.getRank().getRankItems().length);
	    for(int i = 0; i < frames.size(); i++)
	    {
	        TopTabFrame frame = (TopTabFrame)frames.get(i);
	        // Every registered frame receives every rank type sent, whether or not it is visible.
	        frame.updateRank(rankRes);
	    }
	
	}

	/**
	 * Each field is read in its own try block, so one missing or wrongly typed value falls back to
	 * its default without losing the others.
	 */
	private static RankItem toRankItem(Map rankItemObj)
	{
		RankItem rankItem = new RankItem();
		try
		{
		// A null value or a non-Integer value ends in the catch, which gives code 0.
		rankItem.sctyCode = ((Integer)rankItemObj.get("sctyCode")).intValue();
		}
		catch(Exception e)
		{
			rankItem.sctyCode = 0;
		}
		try
		{
		rankItem.sctyName = (String)rankItemObj.get("sctyName");
		// A null name throws here and, like the literal text "null", becomes "-".
		if(rankItem.sctyName.equals("null"))
			rankItem.sctyName = "-";
		}
		catch(Exception e)
		{
			rankItem.sctyName = "-";
		}
		try
		{
		rankItem.rankValue = ((Double)rankItemObj.get("rankValue")).doubleValue();
		}
		catch(Exception e)
		{
			rankItem.rankValue = 0.0D;
		}
		try
		{
		rankItem.nominalPrice = ((Float)rankItemObj.get("nominalPrice")).floatValue();
		}
		catch(Exception e)
		{
			rankItem.nominalPrice = 0.0F;
		}
		return rankItem;
	}

}
