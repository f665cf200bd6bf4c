/*
 * Builds one company's price ladder from trades. Quantities are summed per trade price into
 * AppUtil entries, kept ascending by price in a TreeMap. Only ask ('A') and bid ('B') trades
 * change the ladder. paramString then lists every price level in that order.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKObject;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import lordeTor.tradeonly.AppUtil;

public class SCTY_TT_REPORT
        extends RKObject
{
    //////////////////////////  BEGIN user defined variables //////////////////////////
    private String          companyCode = "0";
    /**
     * Keyed by Integer trade price; getTTEntryMap returns this live map, not a copy.
     */
    private SortedMap       ttEntryMap  = new TreeMap();
    //////////////////////////  END user defined variables //////////////////////////

    public SCTY_TT_REPORT()
    {
        super();
    }

    public SCTY_TT_REPORT(String companyCodeIn)
    {
        super();
        companyCode = companyCodeIn;
    }

    public void clear()
    {
        ttEntryMap.clear();
    }

    public SortedMap getTTEntryMap()
    {
        return ttEntryMap;
    }

    public String getCompanyCode()
    {
        return companyCode;
    }

    /**
     * A new entry is stored only for type 'A' or 'B', so another type at an unseen price leaves
     * the map unchanged. Example: price 100 with 500 'A', then 300 'B', gives askQty 500, bidQty
     * 300 and total 800.
     */
    public void putData(int tradePrice, int tradeQty, char publicTradeType)
    {
        Object key = Integer.valueOf(tradePrice);
        AppUtil dataEntry = (AppUtil) ttEntryMap.get(key);
        if (dataEntry == null)
        {
            dataEntry = new AppUtil();
            if (publicTradeType == 'A')
                dataEntry.askQty = tradeQty;
            else if (publicTradeType == 'B')
                dataEntry.bidQty = tradeQty;
        }
        else
        {
            if (publicTradeType == 'A')
                dataEntry.askQty += tradeQty;
            else if (publicTradeType == 'B')
                dataEntry.bidQty += tradeQty;
        }

        if (publicTradeType == 'A' || publicTradeType == 'B')
        {
            // Total is recomputed from both sides on each update, so it always equals askQty plus
            // bidQty.
            dataEntry.total = dataEntry.askQty + dataEntry.bidQty;

            ttEntryMap.put(key, dataEntry);
        }
    }

    public String paramString()
    {
        StringBuffer ttsFu
                = new StringBuffer("\nSCTY_TT_REPORT value :\n");
        Set ttSet = ttEntryMap.entrySet();

        Iterator ttEntryIter = ttSet.iterator();
        while (ttEntryIter.hasNext()) {
            Map.Entry ttEntry = (Map.Entry) ttEntryIter.next();

            ttsFu.append("key= " + ((Integer) ttEntry.getKey()).intValue() + " ");
            ttsFu.append("entry= " + ((AppUtil) ttEntry.getValue()).paramString() + "\n");
        }

        return ttsFu.toString();
    }
}
