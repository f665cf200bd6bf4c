/*
 * Routes requests from a quotation component either to the MainRequestInterface given through
 * setMainRequestInterface or to the MultiWindowsControl singleton. News and warrant requests are
 * dropped silently until that interface is set.
 */
package lordeTor.multiWindows.messageHandler.commandHandler;

import hk.com.symevel.quot.typeimple.NewsHeader;

import lordeTor.multiWindows.MultiWindowsControl;

/**
 * To handle the request from Quotation Component
 */
public class MultiWinComponentRequestHandler {
	private MainRequestInterface mainRequestInterface = null;
	
	public void setMainRequestInterface(MainRequestInterface mainRequestInterface) {
		this.mainRequestInterface = mainRequestInterface;
	}
	
	public void RequestNewsContent(NewsHeader nh) {
		if ((mainRequestInterface != null) && (nh != null)) {
			mainRequestInterface.requestNewsContent(nh);
		}
	}

	public void RequestStockWin(String stockCode) {
		// A null stockCode throws NullPointerException here, while an empty one is ignored; with
		// trading available the code goes to the trade window, otherwise a new stock window opens.
		if (stockCode.length() > 0) {
			if (MultiWindowsControl.getInstance().isHaveTrade()) {
				MultiWindowsControl.getInstance().tradeWindowRequetsStock(stockCode);
			} else {
				MultiWindowsControl.getInstance().createStockWindow(stockCode, true);
			}
		}

	}
	
	public void ShowWarrants(String stockCode) {
		if ((mainRequestInterface != null) && (stockCode.length() > 0)) {
			mainRequestInterface.showWarrants(stockCode, true);
		}
	}
}
