/*
 * Declares the requests a quotation component can make of the main window: opening news, chart,
 * holding and warrant views, subscribing to or releasing a stock's data, fetching news content and
 * headers, and reaching the desktop pane, the SmMap and the SpMap. Several request methods return
 * a boolean whose meaning is left to the implementer.
 */
package lordeTor.multiWindows.messageHandler.commandHandler;

import hk.com.symevel.quot.mdf.SpMap;
import hk.com.symevel.quot.typeimple.NewsHeader;
import hk.com.symevel.quot.typeimple.SmMap;

import javax.swing.JDesktopPane;

public interface MainRequestInterface {
	public void showNews();
	public void showCandleChart(String stockCode);
	public void requestCandleHistory(String stockCode);
	public void showStockHolding(String stockCode) ;
	public void requestStockHolding(String stockCode) ;
	public boolean isShowTTChart();
	public void showTTChart(String stockCode);
	public boolean isShowWarrant();
	public boolean showWarrants(String stockCode, boolean autoPoped);
	public boolean requestStock(String stockCode);
	/**
	 * Each flag names one kind of stock data to request now, so a caller can ask for a subset
	 * instead of the whole set.
	 */
	public boolean requestStock(String stockCode, boolean requestStaticNow, boolean requestVcmCasNow, boolean requestDynamicNow, boolean requestIdpNow, boolean rquestOnlyAt00, boolean requestSpreadNow, boolean requestSectorNow, boolean requestDealerNow, boolean requestMSDResolvedNow);
	public boolean unpushStock(String stockCode);
	public boolean requestNewsContent(NewsHeader nh);
	public boolean requestSctyHeader(String specialCode);
	public boolean requestSpecialNewsHeader(int settingCode);
	public boolean requestSpecialNewsHeader(String[] headSettings);
	public JDesktopPane getDesktop();
	public SmMap getSmMap();
	public SpMap getSpMap();
}
