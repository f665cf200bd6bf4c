package hk.com.symevel.feed.toolkit.data;

import hk.com.symevel.feed.toolkit.record.RK_NOTIFIER;
import hk.com.symevel.feed.toolkit.record.WNT_REQ;

/**
 * <p>
 * Warrant Request RKObject 
 * <br>The request carries an RK_NOTIFIER code and the data flags of the
 * warrant data expected to be received.
 * </p>
 * 
 * @see WNT_RESP
 */
public class RKWntReq extends WNT_REQ {
	
    /**
     * Create a RKWntReq object.
     */
	public RKWntReq() {
		super();
	}
	
    /**
     * Create a RKWntReq object.
     * @param key key of Warrant item.
     */	
	public RKWntReq(Integer[] key) {
		super();
		// The array is handed to setCompanyCodes as given; a null key array is not rejected here.
		this.setCompanyCodes(key);
	}

    /**
     * Set request data flag. 
     * @param flag flag data flag
     */
	public void setDataFlag(int flag) {
		// Sets one bit in the inherited data flag set; no flag value triggers side effects here.
		super.getDataFlags().set(flag);
	}
	
	/**
	 * Get request data flag value.
	 * @param flag data flag
	 * @return data flag value
	 */
	public boolean getDataFlag(int flag) {
		return super.getDataFlags().get(flag);
	}
    
    /**
     * Return RKNotifierCode.
     * @return RKNotifierCode
     */	
	public int getRKNotifierCode() {
		// Requires a notifier to have been set, otherwise this dereferences null.
		return super.getRkNotifier().getValue();
	}
	
    /**
     * Set RKNotifierCode.
     * @param RKNotifierCode notifier code
     */		
	public void setRKNotifierCode(int RKNotifierCode) {
		super.setRkNotifier(new RK_NOTIFIER(RKNotifierCode));
	}
    

}
