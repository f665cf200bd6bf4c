package hk.com.symevel.feed.toolkit.data;

import hk.com.symevel.feed.toolkit.record.RK_NOTIFIER;
import hk.com.symevel.feed.toolkit.record.SCTY_TT_RAW;
import hk.com.symevel.feed.toolkit.record.SCTY_TT_REQ;

/**
 * <p>
 * Latest Trade Expression Request RKObject
 * <br>The request carries an RK_NOTIFIER code and the data flags of the
 * Trade Tape data expected to be received.
 * </p>
 * 
 * @see SCTY_TT_RESP
 */
public class RKSctyTTReq extends SCTY_TT_REQ {
	
	/**
	 * Create a RKSctyTTReq object.
	 */
	public RKSctyTTReq() {
		super();
	}
	
	/**
	 * Create a RKSctyTTReq object.
	 * @param key of Latest Trade Expression item.
	 */
	public RKSctyTTReq(String key) {
		super();
		this.setCompanyCode(key);
	}
	
    /**
     * Set request data flag. 
     * @param flag data flag
     */
	public void setDataFlag(int flag) {
		// Flag 3 also switches on the static SCTY_TT_RAW.isSecRdStream, which affects every raw
		// object, and nothing here turns it back off.
		if (flag == 3) {
			SCTY_TT_RAW.isSecRdStream = true;
		}
		super.getDataFlags().set(flag);
	}
	
	/**
	 * Get request data flag value.
	 * @param flag data flag
	 * @return data flag
	 */
	public boolean getDataFlag(int flag) {
		return super.getDataFlags().get(flag);
	}
    
    /**
     * Return RKNotifierCode.
     * @return RKNotifierCode
     */	
	public int getRKNotifierCode() {
		// getRkNotifier() must have been set first, otherwise this dereferences null.
		return super.getRkNotifier().getValue();
	}
	
    /**
     * Set RKNotifierCode.
     * @param RKNotifierCode notifier code
     */		
	public void setRKNotifierCode(int RKNotifierCode) {
		// The int code is wrapped in a new RK_NOTIFIER, replacing any earlier notifier.
		super.setRkNotifier(new RK_NOTIFIER(RKNotifierCode));
	}
}
