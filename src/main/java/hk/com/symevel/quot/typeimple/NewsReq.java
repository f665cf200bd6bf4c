/*
 * Builds a serializable news request. Each req method sets one NewsRes access-mode constant plus
 * only the fields that mode takes, and the getters read them back. The sctyCode key can be given
 * as an int or a String through overloads that write separate fields.
 */
package hk.com.symevel.quot.typeimple;

import java.io.Serializable;

/**
 * Class for request to news data
 */
public class NewsReq implements DayRange, Serializable {

	/**
	 * Stays 0 until a req method runs, and 0 matches none of the NewsRes constants.
	 */
	private int accessMode;
	private int snapFlag;
	private String type;
	private String id;
	private int sctyCode;
	private String sctyCodeStr;

	public void setSnapFlag(int sFlag) {
		snapFlag = sFlag;
	}

	/**
	 * Changes only the access mode; type, id and both sctyCode fields keep whatever earlier calls
	 * on this object stored.
	 */
	public void reqMarketTypes() {
		accessMode = NewsRes.ACCESS_MODE_MARKET_TYPE;
	}
	public void reqSctyTypes(int sctyCode) {
		accessMode = NewsRes.ACCESS_MODE_SCTY_TYPE;
		this.sctyCode = sctyCode;
	}
	/**
	 * Fills sctyCodeStr and leaves sctyCode at its earlier value, so a reader must know which form
	 * the caller used.
	 */
	public void reqSctyTypes(String sctyCodeStr) {
		accessMode = NewsRes.ACCESS_MODE_SCTY_TYPE;
		this.sctyCodeStr = sctyCodeStr;
	}	
	public void reqMarketHeaders(String type) {
		accessMode = NewsRes.ACCESS_MODE_MARKET_HEADER;
		this.type = type;
	}
	public void reqSctyHeaders(int sctyCode, String type) {
		accessMode = NewsRes.ACCESS_MODE_SCTY_HEADER;
		this.sctyCode = sctyCode;
		this.type = type;
	}
	public void reqSctyHeaders(String sctyCodeStr, String type) {
		accessMode = NewsRes.ACCESS_MODE_SCTY_HEADER;
		this.sctyCodeStr = sctyCodeStr;
		this.type = type;
	}	
	public void reqMarketContent(String type, String id) {
		accessMode = NewsRes.ACCESS_MODE_MARKET_CONTENT;
		this.type = type;
		this.id = id;
	}

	public void reqSctyContent(int sctyCode, String type, String id) {
		accessMode = NewsRes.ACCESS_MODE_SCTY_CONTENT;
		this.sctyCode = sctyCode;
		this.type = type;
		this.id = id;
	}

	public void reqSctyContent(String sctyCodeStr, String type, String id) {
		accessMode = NewsRes.ACCESS_MODE_SCTY_CONTENT;
		this.sctyCodeStr = sctyCodeStr;
		this.type = type;
		this.id = id;
	}

	public int getAccessMode() {
		return accessMode;
	}

	public int getSnapFlag() {
		return snapFlag;
	}

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}
	public int getSctyCode() {
		return sctyCode;
	}
	public String getSctyCodeStr() {
		return sctyCodeStr;
	}

	static final long serialVersionUID = 732393385335712740L;
	
}
