package lordeTor.multiWindows.messageHandler;

import hk.com.symevel.quot.ams.DynamiRoot;

/**
 * 
 * 如果取消訂閱動態資料
 * if dynamicRoot does't not exist , this will be call by the dynamicRoot message manager.
 * 
 */

public interface DynamiRootReceiver extends Receiver{

	/**
	 * MessageHandler calls this while holding its receiver-list lock and drops any exception
	 * thrown.
	 */
	public void updateDynamic(DynamiRoot dr);
	
	public void notExist(String symbol);
	
}
