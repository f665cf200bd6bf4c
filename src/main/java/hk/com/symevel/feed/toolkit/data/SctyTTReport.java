package hk.com.symevel.feed.toolkit.data;

import hk.com.symevel.feed.toolkit.record.SCTY_TT_REPORT;

/**
 * Common base of the time-quantity and price-quantity reports.
 */
public class SctyTTReport extends SCTY_TT_REPORT {
	
	/**
	 * Default constructor, create SctyTTReport.
	 */
	public SctyTTReport() {
		super();
	}
	
	/**
	 * constructor, create SctyTTReport.
	 * @param companyCode company code
	 */
	public SctyTTReport(String companyCode) {
		super(companyCode);
	}
}
