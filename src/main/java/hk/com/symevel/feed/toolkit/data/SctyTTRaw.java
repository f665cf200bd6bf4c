package hk.com.symevel.feed.toolkit.data;

import hk.com.symevel.feed.toolkit.record.SCTY_TT_RAW;

/**
 * Raw TT record carrying the company code; TtHistoryCache reads its tick array and company
 * details.
 */
public class SctyTTRaw extends SCTY_TT_RAW {
	
	/**
	 * default constructor, create a SctyTTRaw.
	 */
	public SctyTTRaw() {
		super();
	}
	
	/**
	 * constructor, create a SctyTTRaw.
	 * @param companyCode company code.
	 */
	public SctyTTRaw(String companyCode) {
		super(companyCode);
	}
	
		
}
