package hk.com.symevel.feed.toolkit.data;

/**
 * Price-to-quantity report built from Tt2 ticks; by default only automatch trades are kept.
 */
public class SctyTTPriceQty extends SctyTTReport {
	private boolean autoTradeOnly = true;
	/**
	 * default constructor, create a SctyTTPriceQty.
	 */
	public SctyTTPriceQty() {
		super();
	}
	
	/**
	 * constructor, create a SctyTTPriceQty.
	 * @param companyCode company code
	 */
	public SctyTTPriceQty(String companyCode) {
		super(companyCode);				
	}
	
	/**
	 * constructor, create a SctyTTPriceQty.
	 * @param companyCode company code
	 * @param autoTradeOnly is only save trade <li>true</li> or all trade <li>false</li>
	 */
	public SctyTTPriceQty(String companyCode, boolean autoTradeOnly) {		
		super(companyCode);		
		this.autoTradeOnly = autoTradeOnly;
	}	

	/**
	 * Set is auto only trade flag.
	 * @param autoTradeOnly is only save trade <li>true</li> or all trade <li>false</li>
	 */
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
			// In auto-only mode types X, D, *, M and P are skipped; type '*' is skipped in both
			// modes.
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
			// trading price round to 3 decimal places.
			super.putData(Math.round(ttArray[i].tradePrice*1000), ttArray[i].tradeQty, ttArray[i].orderType);
		}
	}
	
}
