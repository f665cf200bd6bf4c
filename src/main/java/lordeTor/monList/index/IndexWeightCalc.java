/*
 * Computes each stock's index weight from a batch of quote items. calculate builds a fresh
 * StockItem per item with today and yesterday figures and swaps the new list and code map in. It
 * then runs normalizeWeights, capWeights and capWeightsByLimit in that order, each rewriting
 * marketCap and weight on the same StockItem objects. getWeight reads the finished today weight by
 * code.
 */
package lordeTor.monList.index;

import hk.com.symevel.quot.typeimple.monlist.MonListItem4;

import java.util.ArrayList;
import java.util.HashMap;

public final class IndexWeightCalc 
{
	private double baseValue = 0.0;
	private ArrayList<StockItem> stocks 		= new ArrayList<StockItem>();
	private HashMap<String, StockItem> stockByCode = new HashMap<String, StockItem>();
	
	/**
	 * Every call rebuilds from the given items alone, so codes absent from items drop out; an
	 * empty array leaves both collections empty and getWeight returns 0.0 for any code. Duplicate
	 * codes both count toward totals, but the map keeps only the later one.
	 */
	public final void calculate(int aCode, double base, MonListItem4[] items)
	{
		long d = System.currentTimeMillis();
		baseValue = base;
		ArrayList<StockItem> t_stocks 		= new ArrayList<StockItem>();
		HashMap<String, StockItem> t_stockByCode 	= new HashMap<String, StockItem>();
		for(MonListItem4 item : items)
		{
			StockItem stock = new StockItem();
			stock.code = item.getSctyCode();
			// A positive previous close is divided by 1000.0 to a decimal price; zero or negative
			// falls back to the static closing price, taken unscaled.
			if(item.getPrevClose_d3() > 0)
			{
				stock.yesterday.price = item.getPrevClose_d3() / 1000.0;
			}else
			{
				stock.yesterday.price = item.getStaticRoot().xm.prevClosingPrice;
			}
			// issued shares
			stock.today.shares = stock.yesterday.shares = item.getStaticRoot().dbInfo.issuedShare;
			// nominal price
			stock.today.price = item.getNominalPrice_d3() / 1000.0;
			// FAF
			stock.today.foreignFactor 	= item.getFaf();
			stock.yesterday.foreignFactor = stock.today.foreignFactor;

			// Cap Factor
			stock.today.capFactor = item.getCapFactor();
            stock.yesterday.capFactor = stock.today.capFactor;
			// capLimit defaults to 10%, these stocks are capped at 5%
	        if ( aCode == 6) {
	            if (   stock.code.equals("1810")
	                || stock.code.equals("9988")
	                || stock.code.equals("9618")
	                || stock.code.equals("3690")){
					stock.today.capLimit = 0.05;
                    stock.yesterday.capLimit = 0.05;
	            }
	        }else if (   stock.code.equals("1810")
	                || stock.code.equals("9988")){
				stock.today.capLimit = 0.05;
                stock.yesterday.capLimit = 0.05;
	        }
	        t_stocks.add(stock);
			t_stockByCode.put(stock.code, stock);
		}
        // replace the old calculate holder, if any
		stocks 		= t_stocks;
		stockByCode = t_stockByCode;

        // Calculate weight
        if(stocks.size() > 0) {
	        normalizeWeights();
			capWeights();
			capWeightsByLimit();
			checkItems();
			d = System.currentTimeMillis() - d;
		}
	}

	private void normalizeWeights()
	{
		double totalTodayMarketCap = 0.0d;
		double totalYesterdayMarketCap = 0.0d;
		
		for(StockItem it : stocks)
		{
			it.today.marketCap 	 = it.today.shares * it.today.price * it.today.foreignFactor * it.today.capFactor;
			it.yesterday.marketCap = it.yesterday.shares * it.yesterday.price * it.yesterday.foreignFactor * it.yesterday.capFactor;

			totalTodayMarketCap += it.today.marketCap;
			totalYesterdayMarketCap += it.yesterday.marketCap;
		}
		
		for(StockItem it : stocks)
		{
			// A zero total gives every weight 0.0 instead of dividing by zero.
			if(totalTodayMarketCap > 0.0d)
			{ 
				it.today.weight = it.today.marketCap / totalTodayMarketCap;
			}else
			{
				it.today.weight = 0.0d;
			}
			if(totalYesterdayMarketCap > 0.0d)
			{
				it.yesterday.weight = it.yesterday.marketCap / totalYesterdayMarketCap;
			}else
			{
				it.yesterday.weight = 0.0d;
			}
		}
	}
	
	private void capWeights()
	{
		boolean noScale = true;
		// Repeats whole passes until one scales no stock; oldTodayTotal is about 1.0, so scale
		// works out to 0.1 / weight of the pass-start total. Example: a cap of 30 in a total of
		// 100, the other 70 in small stocks: pass 1 scale 1/3 gives cap 10 and total 80; pass 2
		// weight 0.125, scale 0.8, cap 8, total 78; pass 3 weight about 0.1026, cap 7.8, closing
		// in on 10% each pass.
		do
		{
			double todayMarketCapLimit = 0.0;
			double oldTodayTotal = 0.0;
			double todayTotal	= 0.0;
			ArrayList<DailyItem> notCappedStockParts = new ArrayList<DailyItem>();
			ArrayList<DailyItem> cappedStockParts = new ArrayList<DailyItem>();
			for(StockItem it : stocks)
			{
				todayMarketCapLimit += it.today.marketCap;
				todayTotal = todayMarketCapLimit;
			}
			for(StockItem it : stocks)
			{
				it.today.weight = todayTotal > 0.0d ? it.today.marketCap / todayTotal : 0.0d;
				oldTodayTotal += it.today.weight;
			}
		
			noScale = true;
			for(StockItem it : stocks)
			{
				if(it.today.weight > 0.1)
				{
					double cap = 0.1d;
					double prop = cap / (it.today.marketCap * oldTodayTotal);
					double scale = prop * todayMarketCapLimit;
					if (scale < 1.0) {
						double otherTotal = todayTotal - it.today.marketCap;
						// Yesterday's market cap shrinks by the same factor to keep the days in
						// proportion; yesterday's weight stays as normalizeWeights set it.
						it.today.marketCap *= scale;
						todayTotal = otherTotal + it.today.marketCap;
						it.yesterday.marketCap *= scale;
						it.today.weight = it.today.marketCap / todayTotal;
						noScale = false;
					}
				}
			}
		}while( !noScale );
	}

    private void capWeightsByLimit()
	{
		// Same iteration as capWeights but against each stock's own capLimit, so the 0.05 stocks
		// are pulled down further after the flat 10% pass.
		boolean noScale = true;
		do
		{
			double todayMarketCapLimit = 0.0;
			double oldTodayTotal = 0.0;
			double todayTotal	= 0.0;
			ArrayList<DailyItem> notCappedStockParts = new ArrayList<DailyItem>();
			ArrayList<DailyItem> cappedStockParts = new ArrayList<DailyItem>();
			for(StockItem it : stocks)
			{
				todayMarketCapLimit += it.today.marketCap;
				todayTotal = todayMarketCapLimit;
			}
			for(StockItem it : stocks)
			{
				it.today.weight = todayTotal > 0.0d ? it.today.marketCap / todayTotal : 0.0d;
				oldTodayTotal += it.today.weight;
			}
		
			noScale = true;
			for(StockItem it : stocks)
			{
				if(it.today.weight > it.today.capLimit)
				{
					double cap = it.today.capLimit;
					double prop = cap / (it.today.marketCap * oldTodayTotal);
					double scale = prop * todayMarketCapLimit;
					if (scale < 1.0) {
						double otherTotal = todayTotal - it.today.marketCap;
						it.today.marketCap *= scale;
						todayTotal = otherTotal + it.today.marketCap;
						it.yesterday.marketCap *= scale;
						it.today.weight = it.today.marketCap / todayTotal;
						noScale = false;
					}
				}
			}
		}while( !noScale );
	}
	private void checkItems()
	{
	    if(stocks.size() > 0) {
		    for (StockItem stock: stocks){
		    }
		}
	}
	
	/**
	 * Returns today's weight from the last calculate, or 0.0 for an unknown code or before any
	 * calculation.
	 */
	public final double getWeight(String code)
	{
		StockItem stock = stockByCode.get(code);
		if(stock != null)
		{
			return stock.today.weight;
		}
		return 0.0;
	}
}
