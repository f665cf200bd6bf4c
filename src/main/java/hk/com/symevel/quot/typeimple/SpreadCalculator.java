package hk.com.symevel.quot.typeimple;

import hk.com.symevel.quot.mdf.SpItem;
import hk.com.symevel.quot.mdf.SpMap;

/**
 * Price steps from a spread table. Prices are in dollars, the table in thousandths.
 */
public class SpreadCalculator {

	private final SpMap spMap;

	public SpreadCalculator(SpMap spMap) {
		this.spMap = spMap;
	}

	/**
	 * The price the given number of ticks above (steps > 0) or below (steps < 0) price. With
	 * align the price is first rounded to the nearest tick.
	 */
	public float spreadPrice(int spreadCode, float price, int steps, boolean align) {
		SpItem[] items = spMap.getSpreadItems(spreadCode);
		// Work in integer thousandths so adding ticks carries no float error; e.g. 12.34 becomes
		// 12340.
		int p = Math.round(price * 1000);
		if (align) {
			int spread = find(items, p, true).spreadValue_d3;
			// e.g. p 12343 with a tick of 20: 12343 / 20 = 617.15, rounded to 617, gives 12340.
			p = Math.round((float) p / spread) * spread;
		}
		// The band is looked up again each step, so a move can cross into a band with another
		// tick.
		for (int i = 0; i < steps; i++) {
			p += find(items, p, true).spreadValue_d3;
		}
		for (int i = 0; i > steps; i--) {
			// Going down uses the band holding p at its top end, so from a band boundary the step
			// is the lower band's tick.
			p -= find(items, p, false).spreadValue_d3;
		}
		return p / 1000f;
	}

	/** The tick above (up) or below the nominal price. */
	public double getSpreadValue(int spreadCode, float nominal, boolean up) {
		SpItem item = find(spMap.getSpreadItems(spreadCode), Math.round(nominal * 1000), up);
		return item.spreadValue_d3 / 1000d;
	}

	// up: the band holding [from, to); down: the band holding (from, to]
	private static SpItem find(SpItem[] items, int p, boolean up) {
		for (int i = 0; i < items.length; i++) {
			SpItem item = items[i];
			if (up ? (p >= item.priceFrom_d3 && p < item.priceTo_d3) : (p > item.priceFrom_d3 && p <= item.priceTo_d3)) {
				return item;
			}
		}
		// A price outside every band throws, as does an empty table.
		throw new IllegalArgumentException("No spread for " + p);
	}
}
