/*
 * Checks order prices against the tick bands of a spread table, taking prices either as floats
 * scaled to thousandths by rounding or as such ints already. computeLadder is the core: it walks
 * whole ticks up or down from a price and switches tick size at band edges. The band and order
 * checks compare an order price with the last rung of ladders built from bid, ask and bidVolume
 * values. setSpreadTable or readExternal must supply the table before any check runs.
 */
package trade;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class PriceChecker
	implements Externalizable
{
	static final long serialVersionUID = 20020105L;

	private SpreadTable spreadTable;

	public final void setSpreadTable(
		SpreadTable spreadTable)
	{
		this.spreadTable = spreadTable;
	}

	public final boolean isValidPrice(
		float price,
		int spreadKey)
	{
		// Prices are compared in thousandths: 10.25 becomes 10250, and with a tick of 50, 10250 %
		// 50 == 0, so it is valid; 10.26 gives 10260 and fails.
		int p = Math.round(price*1000);
		int tickSize = getTickSize(p, spreadKey);
		// A zero tick means no band covered the price; returning early also keeps the modulo from
		// dividing by zero.
		if (tickSize == 0)
			return false;
		return ((p % tickSize) == 0);
	}

	public final int getTickSize(
		int price,
		int spreadKey)
	{
		// Bands are scanned in array order and the first with maxPrice >= price wins, so items
		// must be sorted by ascending maxPrice; prices above the top band yield 0.
		Item items[] = spreadTable.getItems(spreadKey);
		if (items == null)
		{
			return 0;
		}

		/* find the tick size */
		for (int i = 0; i < items.length; ++i)
		{
			if (price <= items[i].maxPrice)
				return items[i].tickSize;
		}

		/* not found */
		return 0;
	}

	private Item findItem(
		int price,
		int spreadKey)
	{
		// Same scan as getTickSize but returns the band itself; null when the key has no bands or
		// the price is above every band's maxPrice.
		Item items[] = spreadTable.getItems(spreadKey);
		if (items == null)
		{
			return null;
		}

		/* find the item covering the price */
		for (int i = 0; i < items.length; ++i)
		{
			if (price <= items[i].maxPrice)
				return items[i];
		}

		/* not found */
		return null;
	}

	public final float[] getPriceLadder(
		float price,
		int spreadKey,
		int depth,
		boolean buy)
	{
		// Returns null when the price lies below the lowest band; otherwise each rung is converted
		// back from thousandths to a float.
		int p = Math.round(price*1000);
		int[] ladder = computeLadder(p, spreadKey, depth, buy);
		if (ladder == null)
			return null;
		float[] f = new float[ladder.length];
		for (int i = 0; i < ladder.length; ++i)
			f[i] = ((float)ladder[i]) / 1000f;
		return f;
	}


	private int[] computeLadder(
		int price,
		int spreadKey,
		int depth,
		boolean buy)
	{
		// Returns depth prices one tick apart, ascending for buy and descending otherwise. The
		// first loop leaves tickSize, maxPrice and minPrice on the band holding the price, the
		// prev values on the band before it (zero for the first band) and the next values on the
		// band after it (the same band when it is the last); a price above every band is treated
		// as lying in the top band.
		boolean priceFound = false;
		short tickSize = 0,
			nextTickSize = 0,
			prevTickSize = 0;
		int maxPrice = 0, minPrice = 0,
			nextMaxPrice = 0,
			prevMaxPrice = 0, prevMinPrice = 0;

		/* find the tick size */
		int[] ladder = null;
		Item items[] = spreadTable.getItems(spreadKey);
		// Prices under the lowest band have no ladder.
		if (price < items[0].minPrice)
			return null;
		for (int i = 0; i < items.length; ++i)
		{
			nextTickSize = items[i].tickSize;
			nextMaxPrice = items[i].maxPrice;
			if (priceFound)
				break;
			prevTickSize = tickSize;
			prevMaxPrice = maxPrice;
			prevMinPrice = minPrice;
			tickSize = items[i].tickSize;
			maxPrice = items[i].maxPrice;
			minPrice = items[i].minPrice;
			if (price <= items[i].maxPrice)
				priceFound = true;
		}

		/* construct the ladder */
		price = price / tickSize * tickSize; /* round down */

		// The price has just been floored to its band's tick, e.g. 10260 with tick 50 becomes
		// 10250, so the first rung is a tick multiple.
		ladder = new int[depth];

		if (buy)
		{
			// Example with bands of tick 10 from 10 to 10000 and tick 50 up to 20000: starting at
			// 9980 with depth 4 gives 9980, 9990, 10000, 10050, because reaching the current
			// band's maxPrice switches to the next band's tick.
			ladder[0] = price;
			if (price == maxPrice)
			{
				tickSize = nextTickSize;
			}
			for (int i = 1; i < depth; ++i)
			{
				price += tickSize;

				ladder[i] = price;
				if (price == maxPrice)
				{
					tickSize = nextTickSize;
				}
				else
				{
					// Reaching the next band's top means the band after it is looked up by the
					// price one tick higher, and the tracked bands shift up by one.
					if (price == nextMaxPrice)
					{
						// findItem returns null past the top band; the current tick size is kept then.
						Item item = findItem(price + tickSize, spreadKey);
						if (item != null)
						{
							maxPrice = nextMaxPrice;
							nextMaxPrice = item.maxPrice;
							tickSize = item.tickSize;
							nextTickSize = tickSize;
						}
					}
				}
			}
		}
		else
		{
			ladder[0] = price;
			// With the same bands, a sell ladder from 10100 with depth 4 gives 10100, 10050,
			// 10000, 9990, because reaching the previous band's maxPrice switches to that band's
			// finer tick.
			if (price == prevMaxPrice)
			{
				tickSize = prevTickSize;
			}
			for (int i = 1; i < depth; ++i)
			{
				price -= tickSize;
				// Rungs that would fall below the lowest band are stored as 0, so the tail of a
				// descending ladder can be 0.
				if (price >= items[0].minPrice)
				{
					ladder[i] = price;
					if (price == prevMaxPrice)
					{
						tickSize = prevTickSize;
					}
					else
					{
						// At the previous band's minPrice, the band below is fetched by the price
						// one tick lower and becomes the new previous band.
						if (price == prevMinPrice)
						{
							Item item = findItem(price - tickSize, spreadKey);
							prevMaxPrice = item.maxPrice;
							prevTickSize = item.tickSize;
							prevMinPrice = item.minPrice;
							tickSize = prevTickSize;
						}
					}
				}
				else ladder[i] = 0;
			}
		}

		return ladder;
	}

	public final boolean isWithinBand(
		int price,
		int spreadKey,
		int upperBand,
		int lowerBand,
		boolean buy,
		int lastPrice)
	{
		// A negative lastPrice counts as 0.
		if (lastPrice < 0)
			lastPrice = 0;

		int band;
		int size;
		int[] ladder;
		// For a buy, the price must lie between lowerBand and the larger of lastPrice*1.25
		// (rounded) and the 50th rung up from lowerBand; lastPrice 10000 allows up to 12500 when
		// that exceeds the rung. A sell mirrors this below upperBand with lastPrice*0.75 and uses
		// the rung alone when lastPrice is 0. A zero band rejects the order.
		if (buy)
		{
			band = lowerBand;
			if (band == 0)
				return false;
			if (price < band)
				return false;
			size = 50;
			ladder = computeLadder(band, spreadKey, size, true);
			if (ladder == null)
				return false;
			if (price > Math.max((int)Math.round(lastPrice*1.25), ladder[size-1]))
				return false; // our price is higher then upper limit
		}
		else
		{
			band = upperBand;
			if (band == 0)
				return false;
			if (price > band)
				return false;
			size = 50;
			ladder = computeLadder(band, spreadKey, size, false);
			if (ladder == null)
				return false;
			if (price < (lastPrice == 0 ? ladder[size - 1] : Math.min((int)Math.round(lastPrice*0.75), ladder[size - 1])))
				return false; // our price is lower than lower limit
		}
		return true;
	}

	/* like isWithinBand, but the band spans three times the depth in ticks */
	private final boolean isWithinDepthBand(
		int price,
		int spreadKey,
		int upperBand,
		int lowerBand,
		boolean buy)
	{
		// With the default depth of 24 the ladder has 72 rungs; because a descending ladder's tail
		// can be 0, a sell ladder that runs below the lowest band accepts any price up to
		// upperBand.
		int size = depth * 3;
		int[] ladder;
		if (buy)
		{
			if (lowerBand == 0)
				return false;
			if (price < lowerBand)
				return false;
			ladder = computeLadder(lowerBand, spreadKey, size, true);
			if (ladder == null)
				return false;
			if (price > ladder[size - 1])
				return false;
		}
		else
		{
			if (upperBand == 0)
				return false;
			if (price > upperBand)
				return false;
			ladder = computeLadder(upperBand, spreadKey, size, false);
			if (ladder == null)
				return false;
			if (price < ladder[size - 1])
				return false;
		}
		return true;
	}

	public final boolean isOrderValid(
		OrderDetails od)
	{
		// Orders of type 'S' use the band checks, with staticInfo.minLot as spread key, the bid
		// price as upper band and the ask price as lower band; sorOrderReject selects the variant
		// that also passes bidVolume as lastPrice.
		if (od.orderType == 'S')
		{
			if (od.sorOrderReject)
				return isWithinBand(od.price,
					od.staticInfo.minLot,
					od.dynamicInfo.bidPrice,
					od.dynamicInfo.askPrice,
					od.buy,
					od.dynamicInfo.bidVolume);
			else
				return isWithinDepthBand(od.price,
					od.staticInfo.minLot,
					od.dynamicInfo.bidPrice,
					od.dynamicInfo.askPrice,
					od.buy);
		}
		else
			return isOrderValid(od.price,
				od.staticInfo.minLot,
				od.dynamicInfo.bidPrice,
				od.dynamicInfo.tradeCount,
				od.dynamicInfo.askPrice,
				od.dynamicInfo.askVolume,
				od.dynamicInfo.bidVolume,
				od.buy);
	}

	/**
	 * Ladder length for the order checks, replaced by the value read in readExternal.
	 */
	private int depth = 24;

	private final boolean isOrderValid(
		int price,
		int spreadKey,
		int bidPrice,
		int tradeCount,
		int askPrice,
		int askVolume,
		int bidVolume,
		boolean buy)
	{
		int[] ladder;

		// A zero price is always invalid.
		if (price != 0)
		{
			// With no nominal, bid or ask price there is nothing to check against, so any
			// non-zero price is accepted.
			if (bidVolume == 0 && bidPrice == 0 && askPrice == 0)
				return true;

			// A price equal to bidVolume, the ask or the bid is accepted without ladder checks.
			if (price == bidVolume || price == askPrice || price == bidPrice)
				return true;

			/* reference prices the ladders are built from */
			int buyBase = bidPrice;
			int sellBase = askPrice;
			int size = depth;
			if (askPrice == 0)
				sellBase = bidVolume;
			else if (bidVolume != 0)
				sellBase = Math.min(askPrice, bidVolume);
			if (bidPrice == 0)
				buyBase = bidVolume;
			else if (bidVolume != 0)
				buyBase = Math.max(bidPrice, bidVolume);

			// A buy is rejected above the 10th rung up from the ask when askVolume is non-zero (or
			// above the ask itself if it has no ladder); otherwise it is rejected at or above rung
			// 2*depth up from bidVolume, or from the bid when bidVolume is 0. It then passes only
			// if it is at or above the depth-th rung down from the buy base.
			if (buy)
			{
				if (tradeCount == 0)
				{
					size = depth;
					if (bidVolume != 0)
						buyBase = bidVolume;
				}
				else
					buyBase = askPrice;
				if (askVolume != 0)
				{
					ladder = computeLadder(askPrice, spreadKey, 10, true);
					if (ladder != null)
					{
						if (price > ladder[9])
							return false;
					}
					else
					{
						if (price > askPrice)
							return false;
					}
				}
				else
				{
					if (bidVolume != 0)
						ladder = computeLadder(bidVolume, spreadKey, 2 * size, true);
					else
					{
						// With neither bidVolume nor a bid there is no upper ladder, so the buy is
						// accepted.
						if (bidPrice == 0)
							return true;
						ladder = computeLadder(bidPrice, spreadKey, 2 * size, true);
					}
					if (ladder == null || price >= ladder[2 * size - 1])
						return false;
				}
				// From here the buy base is the bid price when tradeCount is non-zero, otherwise
				// bidVolume if that is non-zero, else the bid price.
				if (tradeCount != 0)
					buyBase = bidPrice;
				ladder = computeLadder(buyBase, spreadKey, size, false);
				if (ladder != null && price >= ladder[size - 1])
					return true;
			}
			else
			{
				// The sell base works out as the ask when askVolume is non-zero, otherwise
				// bidVolume if that is non-zero, else the ask.
				if (askVolume == 0)
				{
					size = depth;
					if (bidVolume != 0)
						sellBase = bidVolume;
				}
				else
					sellBase = askPrice;
				// The lower limit is the 10th rung down from the bid when there are trades (or the
				// bid itself without a ladder), else the depth-th rung down from the sell base.
				// The price must also not exceed the depth-th rung up from the sell base.
				boolean aboveLower;
				if (tradeCount != 0)
				{
					ladder = computeLadder(bidPrice, spreadKey, 10, false);
					if (ladder != null)
						aboveLower = price >= ladder[9];
					else
						aboveLower = price >= bidPrice;
				}
				else
				{
					ladder = computeLadder(sellBase, spreadKey, size, false);
					aboveLower = ladder != null && price >= ladder[size - 1];
				}
				if (aboveLower)
				{
					ladder = computeLadder(sellBase, spreadKey, size, true);
					if (ladder != null && price <= ladder[size - 1])
						return true;
				}
			}
		}
		return false;
	}

	public void readExternal(
		ObjectInput in)
	throws IOException, ClassNotFoundException
	{
		// Fields are read in the order writeExternal writes them: the table, then depth.
		spreadTable = (SpreadTable)in.readObject();
		depth = in.readInt();
	}

	public void writeExternal(
		ObjectOutput out)
	throws IOException
	{
		out.writeObject(spreadTable);
		out.writeInt(depth);
	}
}
