/*
 * Computes the next value a spinner shows for order quantities, prices and counters, each returned
 * as a String, with "" meaning no new value. Quantities snap to board-lot multiples from
 * sm.getLot, and prices step through sm.getPriceRange. When lot or range data is missing, the code
 * calls sm.addStaticInfo(sc) and returns "". A null sm with a missing lot lands in the catch and
 * also yields "".
 */
package zennevio.bss.tools;

import zennevio.bss.DB;

import java.awt.Dimension;

public class TradeSpinner extends Spinner
{
	public TradeSpinner() { super(); }

	public TradeSpinner(int maxCount)
	{
		super(maxCount);
	}

	public TradeSpinner(int maxCount, Dimension dim)
	{
		super(maxCount, dim);
	}

	/**
	 * Increase the quantity to the next board lot.
	 */
	public String getUpQty(long qty, DB sm, String sc)
	{
		try
		{
			long lot = 0;
			
			if (sm != null && sc != null)
				lot = sm.getLot(sc);
			
			// With lot 100: qty 250 rounds down to 200 and returns 300; qty 50 or a negative qty
			// becomes 0 and returns 100.
			if (lot > 0)
			{
				if (qty < 0) qty = 0;
				long remain; 
				
				if (qty >= lot)
				{
					if ((remain = qty % lot) > 0)
						qty -= remain;
				}
				else qty = 0;

				return new StringBuffer().append(qty + lot).toString();
			}
			else sm.addStaticInfo(sc);
		} catch (Exception e) { System.out.println("TradeSpinner-getUpQty: " + e); }

		return "";
	}
	//end getUpQty
	
	/**
	 * reduce the quantity
	 */
	public String getDownQty(long qty, DB sm, String sc)
	{
		try
		{
			long lot = 0;

			if (sm != null && sc != null)
				lot = sm.getLot(sc);

			if (lot > 0)
			{
				// With lot 100: qty 250 drops to 150, rounds down to 100 and returns 100; qty 0,
				// 50 or 100 all return 100, so the result never goes below one lot.
				if (qty <= 0) qty = lot;
				else if (qty > lot)	qty -= lot;

				long remain;
				
				if (qty >= lot)
				{
					if ((remain = qty % lot) > 0)
						qty -= remain;
				}
				else qty = lot;

				return new StringBuffer().append(qty).toString();
				
			}
			else sm.addStaticInfo(sc);
		} catch (Exception e) { System.out.println("TradeSpinner-getDownQty: " + e); }
		
		return "";
	}
	//end getDownQty

	/**
	 * getPriceValue based on the source price and the price range of the stock
	 */
	public String getPriceValue(float val, DB sm, String sc, boolean up)
	{
		if (sm == null) return "";

		try
		{
			// A non-positive price steps from 0.01 and takes element 0 of the range; a positive
			// price takes element 1.
			if (val <= 0)
			{
				float[] d = sm.getPriceRange(sc, (float)0.01, up);
				
				if (d != null && d.length > 1) return new StringBuffer().append(d[0]).toString();
				else sm.addStaticInfo(sc);
			}
			else	
			{
				float[] d = sm.getPriceRange(sc, val, up);

				if (d == null || d.length <= 1)
				{
					sm.addStaticInfo(sc);
					return "";
				}
				else
				{
					return new StringBuffer().append(d[1]).toString();
				}
			}
		} catch (Exception e) { System.out.println("TradeSpinner-getPriceValue: " + e);	}
		
		return "";
	}
	//end getPriceValue

	/**
	 * getChgValue by increase or reduce 1
	 */
	public String getChgValue(int indx, boolean up)
	{
		try
		{
			if (up)
			{
				if (indx >= 0)
				{
					indx++;
					return String.valueOf(indx);
				}
			}
			else
			{
				// Going down stops at 1: an input of 1 returns "1" and 0 or below returns "".
				// Going up returns "" for a negative input.
				if (indx <= 0) return "";
				
				indx--;
				
				if (indx == 0) return "1";
				
				return String.valueOf(indx);
			}
		} catch (Exception e) { System.out.println("TradeSpinner-getChgValue: " + e); }
 
		return "";
	}
	//end getChgValue
	
	public String getChgValue2(int indx, boolean up)
	{
		try
		{
			// Unlike getChgValue, this has no floor and steps into negative values.
			if (up)
			{
				indx++;
				return String.valueOf(indx);
			}
			else
			{
				indx--;
				return String.valueOf(indx);
			}
		} catch (Exception e) { System.out.println("TradeSpinner-getChgValue: " + e); }
 
		return "";
	}
	//end getChgValue2
}
//end class TradeSpinner
