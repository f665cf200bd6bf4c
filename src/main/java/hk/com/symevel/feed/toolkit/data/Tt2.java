package hk.com.symevel.feed.toolkit.data;

import hk.com.symevel.feed.toolkit.record.TT_2;
import hk.com.symevel.quot.mdf.Tt;

/**
 * Tick record type stored in the TT reports; the constructor converts an mdf Tt.
 */
public class Tt2 extends TT_2 {
	
	/**
	 * Create a Tt2 object from a ticker.
	 * @param tick ticker
	 */
	public Tt2(Tt tick) {
		super(tick);
	}
	
	/**
	 * Create a Tt2 object.
	 */
	public Tt2() {
		super();
	}
}
