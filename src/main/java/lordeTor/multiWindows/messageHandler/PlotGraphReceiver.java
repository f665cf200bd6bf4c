/*
 * Receives plot graph updates with a rate, and a notice when a symbol no longer exists.
 */
package lordeTor.multiWindows.messageHandler;

import hk.com.symevel.quot.typeimple.PlotGraph;

public interface PlotGraphReceiver extends Receiver {

	/**
	 * 线路图更新数据
	 * @param pg
	 * @param rate
	 */
	public void updateGraph(PlotGraph pg, float rate);
	
	public void notExist(String symbol);
	
}
