package hk.com.symevel.feed.toolkit.data;

/**
 * Time-to-quantity report built from Tt2 ticks; by default only automatch trades are kept.
 */
public class SctyTTTimeQty extends SctyTTReport {
	private boolean autoTradeOnly = true;	
	
	/**
	 * default constructor, create a SctyTTTimeQty.
	 */
	public SctyTTTimeQty() {
		super();
	}	
	
	/**
	 * constructor, create a SctyTTTimeQty.
	 * @param companyCode company code
	 */
	public SctyTTTimeQty(String companyCode) {
		super(companyCode);		
	}	
	
	/**
	 * constructor, create a SctyTTTimeQty.
	 * @param companyCode company code
	 * @param autoTradeOnly is only save trade <li>true</li> or all trade <li>false</li>
	 */
	public SctyTTTimeQty(String companyCode, boolean autoTradeOnly) {
		super(companyCode);		
		this.autoTradeOnly = autoTradeOnly;
	}	

	public void setAutoTradeOnly(boolean autoTradeOnly) {
		this.autoTradeOnly = autoTradeOnly;
	}
	
	/**
	 * Put a array Tt2 object.
	 * @param ttArray a array of Tt2 object
	 * @see hk.com.symevel.feed.toolkit.data.Tt2
	 */	
	public void putTtArray(Tt2[] ttArray) {
		// A null array adds nothing; null elements inside the array are not checked.
		if (ttArray == null) return;
		for (int i=0; i < ttArray.length; i++) {
			// Same skip rules as SctyTTPriceQty, so the two reports count the same ticks.
			if (autoTradeOnly) {
				if ( 	(ttArray[i].publicTradeType == 'X')	||
						(ttArray[i].publicTradeType == 'D') ||
						(ttArray[i].publicTradeType == '*') ||
						(ttArray[i].publicTradeType == 'M') || 
						(ttArray[i].publicTradeType == 'P')) {
					continue;
				} 
			} else {
				if (ttArray[i].publicTradeType == '*') {
					continue;
				}  
				
			}
				
			// Keyed by tickerTime unchanged, not rounded like the price report.
			super.putData(ttArray[i].tickerTime, ttArray[i].tradeQty, ttArray[i].orderType);			
		}		
	}

}
