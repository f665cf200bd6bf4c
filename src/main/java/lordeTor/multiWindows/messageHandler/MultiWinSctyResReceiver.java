package lordeTor.multiWindows.messageHandler;

import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyRes;

/**
 * Called without a lock, so these methods can run while users are being added or removed.
 */
public interface MultiWinSctyResReceiver extends Receiver{
	
	/**
	 * 码表通知内容
	 * @param sr
	 */
	public void updateMultiWinSctyRes(MultiWinSctyRes sr);
	/**
	 * 取消订阅 , CLOSE
	 * @param code
	 */
	public void notExist(String code);
	
}
