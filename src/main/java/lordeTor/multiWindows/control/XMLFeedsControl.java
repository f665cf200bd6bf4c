/*
 * Holds URL-link feed text fetched from a configurable address and decodes it into a map of maps,
 * which is filtered by link type to build the link lists. One shared instance keeps the last
 * fetched text, so getMap yields null until reloadFeeds has stored a non-empty result.
 */
package lordeTor.multiWindows.control;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lordeTor.multiWindows.util.XMLObjectUtil;
import lordeTor.tradeonly.AppUtil;
import lordeTor.tradeonly.TradeOnlyControl;

public class XMLFeedsControl {
	
	
	private static XMLFeedsControl xmlFeedsControl = null;
	
	private final static String URL_LINK_FEED = "http://www.quote-feeds.example/acc_management/urllink/feed.jsp";
	private String xmlUrlLinkForWeb = null;

	/** The elements, classes and methods that an encoded link map (maps of texts, numbers, flags and sizes) names. */
	private final static List<String> LINK_MAP_NAMES = Arrays.asList("java", "object", "void", "string", "int", "boolean", "null",
			"class=java.beans.XMLDecoder", "class=java.util.HashMap", "class=java.awt.Dimension", "method=put", "method=getField", "method=set");
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized XMLFeedsControl getInstance(){
		if (xmlFeedsControl == null)
			xmlFeedsControl = new XMLFeedsControl();
		return xmlFeedsControl;
	}
	
	private boolean isDebug = false;

	public void printLog(String s){
		if (isDebug)
			System.out.println(s);
	}
	
	/**
	 * Fetches the URL link feed and keeps it until the next reload.
	 */
	public boolean reloadFeeds(){
		// The system property urllink.url, when set, replaces the default feed address.
		String  url = System.getProperty("urllink.url", URL_LINK_FEED) ;
		xmlUrlLinkForWeb = AppUtil.fetchUrl(url, 0) ;
		printLog("-reloadFeeds=>"+(xmlUrlLinkForWeb==null ? "null":xmlUrlLinkForWeb.length()));
		// Returns true even when the fetch gave null, so callers must check hasXMLFeeds.
		return true;	
	}
	
	public boolean hasXMLFeeds(){
		if(xmlUrlLinkForWeb!=null && xmlUrlLinkForWeb.length()>0){
			return true;
		}
		return false;
	}
	
	public Map<String, Map<String, Object>> getMap (){
		try {
			if(hasXMLFeeds()){
				printLog("-webXML=>"+xmlUrlLinkForWeb.length());
				// The text is decoded only when XMLObjectUtil.namesOnly accepts it against
				// LINK_MAP_NAMES; otherwise the result is null.
				return XMLObjectUtil.namesOnly(xmlUrlLinkForWeb, LINK_MAP_NAMES) ? (HashMap<String, Map<String, Object>>)XMLObjectUtil.string2Object(xmlUrlLinkForWeb) : null;
			}else{
				printLog("-webXML=>0");
				return null;
			}
		} catch (Exception e) {
			// Any failure during checking, decoding or the cast is reported as null, the same
			// result as having no feed.
			return null;
		}
	}

	public List getAdvsUrlLinkList(){
		// Link type 4 is what selects this list's entries from the decoded map.
		return  getUrlLinkList(4) ;
	}
	
	private List getUrlLinkList(int type){
		return TradeOnlyControl.filterUrlLinksByType(getMap(), type);
	}
	
}
