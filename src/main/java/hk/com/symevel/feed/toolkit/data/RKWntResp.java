package hk.com.symevel.feed.toolkit.data;

import hk.com.symevel.feed.toolkit.RKResult;
import hk.com.symevel.feed.toolkit.record.RK_NOTIFIER;
import hk.com.symevel.feed.toolkit.record.WNT_RESP;

/**
 * <p>
 * Warrant Response RKObject
 * <br>Carries the data flags, the RK_NOTIFIER code and the error code of the response.
 * </p>
 */
public class RKWntResp extends WNT_RESP {
	
    /**
     * Set data flag. 
     * @param flag flag data flag
     */
	public void setDataFlag(int flag) {
		// Sets one bit in the inherited data flag set; flags are only added, never cleared.
		super.getDataFlags().set(flag);
	}
	
	/**
	 * Get data flag value.
	 * @param flag data flag
	 * @return data flag value
	 */
	public boolean getDataFlag(int flag) {
		return super.getDataFlags().get(flag);
	}
    
    /**
     * Return NotifierCode.
     * @return NotifierCode
     */	
	public int getNotifierCode() {
		// Requires a notifier to have been set, otherwise this dereferences null.
		return super.getRkNotifier().getValue();
	}
	
    /**
     * Set NotifierCode.
     * @param notifierCode notifier code
     */		
	public void setNotifierCode(int notifierCode) {
		super.setRkNotifier(new RK_NOTIFIER(notifierCode));
	}
    
    /**
     * Return ErrorCode.
     * @return errorCode
     */	
	public int getErrorCode() {
		// Requires an error result to have been set, otherwise this dereferences null.
		return super.getError().getValue();
	}
	
    /**
     * Set ErrorCode.
     * @param errorCode error code
     */		
	public void setErrorCode(int errorCode) {	
		super.setError(new RKResult(errorCode));
	}
}
