/*
 * Holds one MarketStatus per market code, so a later entry for a market replaces the earlier one.
 * Entries come from a whole MarketStatusMap merged in, or one at a time from a SeriesData's
 * market, status code and update time.
 */
package omni.obj.client;

import java.util.HashMap;
import java.util.Map;

import omdd.brdcast.obj.MarketStatus;

/**
 * Keeps the latest MarketStatus per market code, from a MarketStatusMap or from series data.
 */
public class MarketStatusHdr {
	private HashMap<Short, MarketStatus> statusMap = new HashMap<Short, MarketStatus>();

	public MarketStatus setMarketStatus(SeriesData seriesData) {
		MarketStatus status = new MarketStatus();
		status.marketCode = seriesData.series.market;
		status.statusCode = seriesData.marketStatus;
		status.timestamp = seriesData.updateTime;
		statusMap.put(status.marketCode, status);
		return status;
	}

	/**
	 * Returns the first market whose status code matches, or null if none does; when several
	 * markets share the code, HashMap order decides which is returned.
	 */
	public MarketStatus getStatusType(short statusCode) {
		for (MarketStatus status : statusMap.values()) {
			if (status.statusCode == statusCode)
				return status;
		}
		return null;
	}

	public String print(MarketStatus status) {
		if (status == null)
			return "null";
		return "market=" + status.marketCode + ", status=" + status.statusCode + ", session=" + status.sessionId
			+ ", time=" + status.timestamp;
	}

	public void clearMarketStatusMap() {
		statusMap.clear();
	}

	public void setMarketStatusMap(MarketStatusMap map) {
		statusMap.putAll(map.getStatusMap());
	}

	public Map<Short, MarketStatus> getStatusMap() {
		return statusMap;
	}
}
