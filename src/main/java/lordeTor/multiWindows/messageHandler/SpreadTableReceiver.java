/*
 * Callback through which a receiver is handed the spread table.
 */
package lordeTor.multiWindows.messageHandler;

import hk.com.symevel.quot.mdf.SpMap;

public interface SpreadTableReceiver extends Receiver {

	public void setSpreadTable(SpMap spreadTable);
	
}
