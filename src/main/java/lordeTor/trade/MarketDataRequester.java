/*
 * Contract for a source that reports readiness and accepts market and history-record requests.
 */
package lordeTor.trade;

import hk.com.symevel.histnews.typeimple.HistRecordReq;
import hk.com.symevel.quot.typeimple.MarketReq;

public interface MarketDataRequester {

	
	boolean isReady();
	
	
	void requestMarket(MarketReq request);
	
	
	void requestHistRecord(HistRecordReq request);
}
