package lordeTor.multiWindows.messageHandler;

import hk.com.symevel.quot.mdf.Sm;
import hk.com.symevel.quot.typeimple.SmMap;

/**
 * The receiver for the system status
 *
 */
public interface SmMapReceiver extends Receiver {
	/**
	 * Receives the system status for a single Sm; setSmMap below delivers the whole map.
	 */
	public void setSm(Sm sm);
	public void setSmMap(SmMap smMap);
	
}
