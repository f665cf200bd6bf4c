/*
 * Builds a serializable request for security or page quote data: each request method sets a listen
 * mode (1 push, 2 leave, 3 pull) and an access mode taken from the SctyRes constants. It also
 * stores the one target that call acts on, which is an int code, a string code, an Integer or
 * String code array, or a page number. The getters then expose every field. Target fields are
 * never cleared, so a value stored by an earlier call can still be read after a later call that
 * sets a different field.
 */
package hk.com.symevel.quot.typeimple;

import java.io.Serializable;

// listenMode values: 1 = push, 2 = leave, 3 = pull
public class SctyReq implements DayRange,Serializable
{
	static final long serialVersionUID = -6640645535135655048L;
	/**
	 * Both modes stay 0 until a request method runs. 0 matches no SctyRes access constant and none
	 * of the three listen values.
	 */
	private int accessMode, listenMode;
	private int sctyCode = 0;
	private int pageNumber = 0;
	/**
	 * This flag is only set and read through its own accessors; no request method changes it.
	 */
	private boolean returnPageOrScty = false;
	/**
	 * The defaults differ: the Integer array starts null while the String array starts empty, so
	 * code that reads both forms must check for null only on the Integer one.
	 */
	private Integer[] sctyCodes = null;
	private String sctyCodeStr = "";
	private String[] sctyCodeStrs=new String[0];
	public void setReturnPageOrScty(boolean returnPageOrScty)
	{
		this.returnPageOrScty = returnPageOrScty;
	}
	public boolean isReturnPageOrScty()
	{
		return returnPageOrScty;
	}
	/**
	 * The caller's array reference is stored as given, so later changes the caller makes to it
	 * show through getSctyCodes.
	 */
	public void pullShortSctyInfos(Integer[] sctyCodes) {
		listenMode = 3;
		accessMode = SctyRes.ACCESS_MODE_SCTY_SHORT_INFO_MAP;
		this.sctyCodes = sctyCodes;
	}
	public void pullShortSctyInfos(String[] sctyCodeStrs){
		listenMode = 3;
		accessMode = SctyRes.ACCESS_MODE_SCTY_SHORT_INFO_MAP;
		this.sctyCodeStrs = sctyCodeStrs;
	}

	/**
	 * The modes are identical to pullShortSctyInfos; the only difference is that no array is
	 * written. On a fresh request, sctyCodes is therefore null and sctyCodeStrs is empty, but any
	 * arrays stored by an earlier call remain.
	 */
	public void pullAllShortSctyInfos() {
		listenMode = 3;
		accessMode = SctyRes.ACCESS_MODE_SCTY_SHORT_INFO_MAP;
	}

	public void pushShortSctyInfos(Integer[] sctyCodes) {
		listenMode = 1;
		accessMode = SctyRes.ACCESS_MODE_SCTY_SHORT_INFO_MAP;
		this.sctyCodes = sctyCodes;
	}
	public void pushShortSctyInfos(String[] sctyCodeStrs){
		listenMode = 1;
		accessMode = SctyRes.ACCESS_MODE_SCTY_SHORT_INFO_MAP;
		this.sctyCodeStrs = sctyCodeStrs;
	}

	/**
	 * Listen mode 2 with the short-info access mode; the codes stored here are the ones being
	 * left.
	 */
	public void leaveShortSctyInfos(Integer[] sctyCodes) {
		listenMode = 2;
		accessMode = SctyRes.ACCESS_MODE_SCTY_SHORT_INFO_MAP;
		this.sctyCodes = sctyCodes;
	}
	public void leaveShortSctyInfos(String[] sctyCodeStrs){
		listenMode = 2;
		accessMode = SctyRes.ACCESS_MODE_SCTY_SHORT_INFO_MAP;
		this.sctyCodeStrs = sctyCodeStrs;
	}

	public void pullSctyStatic(int sctyCode) {
		listenMode = 3;
		accessMode = SctyRes.ACCESS_MODE_SCTY_STATIC;
		this.sctyCode = sctyCode;
	}
	public void pullSctyStatic(String sctyCodeStr) {
		listenMode = 3;
		accessMode = SctyRes.ACCESS_MODE_SCTY_STATIC;
		this.sctyCodeStr = sctyCodeStr;
	}

	/**
	 * Raw mode values are copied with no check against the SctyRes constants or the 1 to 3 listen
	 * range, and every target field is left unchanged.
	 */
	public void getAllScty(int accessMode, int listenMode ) {
		this.accessMode = accessMode;
		this.listenMode = listenMode;
	}

	public void pullSctyDynami(int sctyCode) {
		listenMode = 3;
		accessMode = SctyRes.ACCESS_MODE_SCTY_DYNAMI;
		this.sctyCode = sctyCode;
	}
	public void pullSctyDynami(String sctyCodeStr) {
		listenMode = 3;
		accessMode = SctyRes.ACCESS_MODE_SCTY_DYNAMI;
		this.sctyCodeStr = sctyCodeStr;
	}


	public void pullSctyStaticDynami(int sctyCode) {
		listenMode = 3;
		accessMode = SctyRes.ACCESS_MODE_SCTY_DYNAMI_STATIC;
		this.sctyCode = sctyCode;
	}
	public void pullSctyStaticDynami(String sctyCodeStr) {
		listenMode = 3;
		accessMode = SctyRes.ACCESS_MODE_SCTY_DYNAMI_STATIC;
		this.sctyCodeStr = sctyCodeStr;
	}

	public void pullSctyStaticDynamiGraph(int sctyCode) {
		listenMode = 3;
		accessMode = SctyRes.ACCESS_MODE_SCTY_DYNAMI_STATIC_GRAPH;
		this.sctyCode = sctyCode;

	}

	public void pullSctyStaticDynamiGraph(String sctyCodeStr) {
		listenMode = 3;
		accessMode = SctyRes.ACCESS_MODE_SCTY_DYNAMI_STATIC_GRAPH;
		this.sctyCodeStr = sctyCodeStr;
	}


	public void pullSctyGraph(int sctyCode) {
		listenMode = 3;
		accessMode = SctyRes.ACCESS_MODE_SCTY_GRAPH;
		this.sctyCode = sctyCode;
	}
	public void pullSctyGraph(String sctyCodeStr) {
		listenMode = 3;
		accessMode = SctyRes.ACCESS_MODE_SCTY_GRAPH;
		this.sctyCodeStr = sctyCodeStr;
	}


	/**
	 * This call writes a fixed value into sctyCodeStr, which overwrites any string code stored
	 * before, while sctyCode and the arrays keep their old values.
	 */
	public void pullAllSctyStatic() {
		listenMode = 3;
		accessMode = SctyRes.ACCESS_MODE_SCTY_ALL_STATIC;
		this.sctyCodeStr = "00";
	}

	public void pushSctyStaticDynamiGraph(int sctyCode) {
		listenMode = 1;
		accessMode = SctyRes.ACCESS_MODE_SCTY_DYNAMI_STATIC_GRAPH;
		this.sctyCode = sctyCode;
	}
	public void pushSctyStaticDynamiGraph(String sctyCodeStr) {
		listenMode = 1;
		accessMode = SctyRes.ACCESS_MODE_SCTY_DYNAMI_STATIC_GRAPH;
		this.sctyCodeStr = sctyCodeStr;
	}


	// pull sctyTradeOnly message
	public void pullSctyTradeOnly(String sctyCodeStr){
		// Trade-only mode has only this string-code form; there is no int-code overload.
		listenMode = 3;
		accessMode = SctyRes.ACCESS_MODE_SCTY_TRADE_ONLY;
		this.sctyCodeStr=sctyCodeStr;
	}

	public void pushSctyStaticDynami(int sctyCode) {
		listenMode = 1;
		accessMode = SctyRes.ACCESS_MODE_SCTY_DYNAMI_STATIC;
		this.sctyCode = sctyCode;

	}

	public void pushSctyStaticDynami(String sctyCodeStr) {
		listenMode = 1;
		accessMode = SctyRes.ACCESS_MODE_SCTY_DYNAMI_STATIC;
		this.sctyCodeStr = sctyCodeStr;

	}


	public void pushSctyStatic(int sctyCode) {
		listenMode = 1;
		accessMode = SctyRes.ACCESS_MODE_SCTY_STATIC;
		this.sctyCode = sctyCode;

	}

	public void pushSctyStatic(String sctyCodeStr){
		listenMode = 1;
		accessMode = SctyRes.ACCESS_MODE_SCTY_STATIC;
		this.sctyCodeStr = sctyCodeStr;
	}


	public void pushSctyDynami(int sctyCode) {
		listenMode = 1;
		accessMode = SctyRes.ACCESS_MODE_SCTY_DYNAMI;
		this.sctyCode = sctyCode;
	}

	public void pushSctyDynami(String sctyCodeStr){
		listenMode = 1;
		accessMode = SctyRes.ACCESS_MODE_SCTY_DYNAMI;
		this.sctyCodeStr = sctyCodeStr;
	}

	/**
	 * Leaving always uses the combined dynamic-static access mode. A push made in static, dynamic
	 * or graph mode therefore has no leave method of its own here, and would need getAllScty or
	 * setListenMode to express it.
	 */
	public void unpushScty(int sctyCode) {
		listenMode = 2;
		accessMode = SctyRes.ACCESS_MODE_SCTY_DYNAMI_STATIC;
		this.sctyCode = sctyCode;
	}
	public void unpushScty(String sctyCodeStr){
		listenMode = 2;
		accessMode = SctyRes.ACCESS_MODE_SCTY_DYNAMI_STATIC;
		this.sctyCodeStr = sctyCodeStr;
	}

	/**
	 * The three page methods set the same pageNumber and access mode and differ only in
	 * listenMode; the order of the assignments has no effect.
	 */
	public void pullPage(int pageNumber) {
		this.pageNumber = pageNumber;
		listenMode = 3;
		accessMode = SctyRes.ACCESS_MODE_PAGE;
	}

	public void pushPage(int pageNumber) {
		this.pageNumber = pageNumber;
		accessMode = SctyRes.ACCESS_MODE_PAGE;
		listenMode = 1;
	}

	public void unpushPage(int pageNumber) {
		this.pageNumber = pageNumber;
		accessMode = SctyRes.ACCESS_MODE_PAGE;
		listenMode = 2;
	}

	/**
	 * Only accessMode is set, so listenMode keeps whatever a previous call left, or 0 on a fresh
	 * request.
	 */
	public void getAllPageCode() {
		accessMode = SctyRes.ACCESS_MODE_ALL_PAGE_NO;
	}

	public int getPageNumber()
	{
		return pageNumber;
	}

	public Integer[] getSctyCodes()
	{
		return sctyCodes;
	}

	public String[] getSctyCodeStrs() {
		return sctyCodeStrs;
	}

	public int getSctyCode()
	{
		return sctyCode;
	}

	public String getSctyCodeStr()
	{
		return sctyCodeStr;
	}


	// set listenMode
	public void setListenMode(int listenMode){
		// There is no range check. Calling this after a request method overrides the listen mode
		// that method set, while calling it before is undone by that method.
		this.listenMode = listenMode;
	}

	public int getListenMode()
	{
		return listenMode;
	}

	public int getAccessMode()
	{
		return accessMode;
	}


}
