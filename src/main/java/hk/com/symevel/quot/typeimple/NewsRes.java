/*
 * Carries a serializable news reply. It holds an access mode from the ACCESS_MODE_ constants, the
 * same key fields NewsReq carries (sctyCode as an int or a String, type and id), and a payload of
 * type names, headers or content lines. Each field is a plain setter and getter pair that stores
 * and returns references without copying.
 */
package hk.com.symevel.quot.typeimple;

import java.io.Serializable;

public class NewsRes implements Serializable {

	static final long serialVersionUID = 281944891437335161L;
	/**
	 * Values 1 to 6 match the codes NewsReq's req methods set: 1 to 3 for market requests and 4 to
	 * 6 for requests keyed by sctyCode.
	 */
	public static final int ACCESS_MODE_MARKET_TYPE = 1;
	public static final int ACCESS_MODE_MARKET_HEADER = 2;
	public static final int ACCESS_MODE_MARKET_CONTENT = 3;
	public static final int ACCESS_MODE_SCTY_TYPE = 4;
	public static final int ACCESS_MODE_SCTY_HEADER = 5;
	public static final int ACCESS_MODE_SCTY_CONTENT = 6;
	public static final int ACCESS_MODE_NOT_EXIST = 7;
	
	private int accessMode;
	/**
	 * Starts at 0 and keeps that value unless setSctyCode runs; the array and String fields start
	 * null.
	 */
	private int sctyCode=0;
	private String type;
	private String id;
	private String[] allTypes;
	private NewsHeader[] allHeaders;	
	private String[] content;
	private String sctyCodeStr;
	public void setAllTypes(String[] allTypes) {
		this.allTypes = allTypes;
	}	

	public String[] getAllTypes() {
		return allTypes;
	}

	public void setAllHeaders(NewsHeader[] allHeaders) {
		this.allHeaders = allHeaders;
	}	

	public NewsHeader[] getAllHeaders() {
		return allHeaders;
	}
	
	public void setContent(String[] content) {
		this.content = content;
	}	

	public String[] getContent() {
		return content;
	}
	
	public void setId(String id) {
		this.id = id;
	}	

	public String getId() {
		return id;
	}
	
	public void setType(String type) {
		this.type = type;
	}	

	public String getType() {
		return type;
	}
	public void setSctyCode(int sctyCode) {
		this.sctyCode = sctyCode;
	}	

	public int getSctyCode() {
		return sctyCode;
	}
	public void setSctyCodeStr(String sctyCodeStr) {
		this.sctyCodeStr = sctyCodeStr;
	}	

	public String getSctyCodeStr() {
		return sctyCodeStr;
	}
	public void setAccessMode(int accessMode) {
		this.accessMode = accessMode;
	}

	public int getAccessMode() {
		return accessMode;
	}
}
