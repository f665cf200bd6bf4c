package lordeTor.multiWindows.messageHandler;

/**
 * 本接口定义通讯协议接口，不同的窗口类型，需要实现本类
 * 
 * 
 */
public interface MultiWinRequestInterface {
	
	
	/**
	 * Update Stock
	 */
	public void updateStock();
}
