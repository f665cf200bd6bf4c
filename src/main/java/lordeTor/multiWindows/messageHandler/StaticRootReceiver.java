package lordeTor.multiWindows.messageHandler;

import hk.com.symevel.quot.ams.StaticRoot;

/**
 * The receiver of the securtiy's static data
 *
 */
public interface StaticRootReceiver extends Receiver {
	/**
	 * Called with fresh static data for a security; notExist is called instead when the code is
	 * unknown.
	 */
	public void updateStatic(StaticRoot sr);
	public void notExist(String code);
	
}
