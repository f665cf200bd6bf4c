/*
 * Serializable news item holding ids for source, language and frontend and backend categories,
 * four sorted tag sets plus a chain-history set, the title and body, and two timestamps. Callers
 * fill scalar fields through setters and fill the sets by adding to the live sets the getters
 * return, because the sets have no setters. toString picks one of two layouts from the
 * printDetailInfo flag, which AccessEvteBex sets on each item just before printing it.
 */
package hk.com.symevel.evtebex.dto;

import hk.com.symevel.socketagent.CancelConfirmFactory;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

public class EvteBex implements Serializable {

	private static final long serialVersionUID = 6233968534859622874L;

	private long newsId;

	private int sourceId;

	private int languageId;

	private int frontendCategoryId;

	private int backendCategoryId;

	/**
	 * TreeSet keeps each tag list sorted and free of duplicates, so printed lists come out in
	 * natural string order.
	 */
	private TreeSet<String> countryList = new TreeSet<String>();

	private TreeSet<String> subjectList = new TreeSet<String>();

	private TreeSet<String> industryList = new TreeSet<String>();

	private TreeSet<String> companyList = new TreeSet<String>();
	
    private TreeSet<String> chainHistoryList = new TreeSet<String>();

	private String sourceNewsId;

	private Date newsDateTime;

	private String title;

	private String fullText;

	private Date insertTime;
	
    /**
     * Codes meant for languageId; nothing in this class checks that a stored value is one of them.
     */
    public static final int LANGID_UTF = 1;
    public static final int LANGID_BIG5 = 2;
    public static final int LANGID_GB = 3;
    
	/**
	 * Codes meant for sourceId, the values AccessEvteBex's source filter refers to.
	 */
	public static final int SOURCEID_SYMEVEL = 1;
	public static final int SOURCEID_DOWJONES = 2;
	
	/**
	 * Off by default, so toString gives the short layout until printDetailInfo(true) is called on
	 * this instance.
	 */
	private boolean printDetailInfo=false;
	
	public void printDetailInfo(boolean _printDetailInfo){
		printDetailInfo = _printDetailInfo;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		// Detail layout adds sourceNewsId, insertTime, chain history and the body, with each list
		// on its own line.
		if(printDetailInfo){
			sb.append("[GENERAL_NEWS]newsId=" + newsId);
			sb.append(", sourceNewsId=" + sourceNewsId);
			sb.append(", sourceId=" + sourceId);
			sb.append(", languageId=" + languageId);
			sb.append(", frontendCategoryId=" + frontendCategoryId);
			sb.append(", backendCategoryId=" + backendCategoryId);
			// Both time lines depend on newsDateTime alone; wrapping a Date in Timestamp prints it
			// as yyyy-mm-dd hh:mm:ss.f.
			if(newsDateTime==null){
				sb.append(", newsDateTime=null"+CancelConfirmFactory.LR);
				sb.append(", insertTime=null"+CancelConfirmFactory.LR);
			}else{
				sb.append(", newsDateTime=" + new Timestamp(newsDateTime.getTime())+CancelConfirmFactory.LR);
				sb.append(", insertTime=" + new Timestamp(insertTime.getTime())+CancelConfirmFactory.LR);
			}
			
			sb.append("subjectList=" + subjectList+CancelConfirmFactory.LR);
			sb.append("countryList=" + countryList+CancelConfirmFactory.LR);
			sb.append("industryList=" + industryList+CancelConfirmFactory.LR);
			sb.append("companyList=" + companyList+CancelConfirmFactory.LR);
			sb.append("chainHistoryList=" + chainHistoryList+CancelConfirmFactory.LR);
			sb.append("title=" + title+CancelConfirmFactory.LR);
			sb.append("fullText=");
			sb.append(CancelConfirmFactory.LR);
			// The body is cut to its first 300 characters plus "......"; for example, a
			// 450-character text prints characters 0 to 299 and then the dots, while a null body
			// prints as "null".
			if(fullText==null||fullText.length()<=300)
				sb.append(fullText);
			else{
				sb.append(fullText.substring(0,300));
				sb.append("......");
			}
		}else{
			// Short layout leaves out sourceNewsId, insertTime, chain history and body, and puts
			// country, industry and company on one line separated by periods.
			sb.append("[GENERAL_NEWS]newsId=" + newsId);

			sb.append(", sourceId=" + sourceId);
			sb.append(", languageId=" + languageId);
			sb.append(", frontendCategoryId=" + frontendCategoryId);
			sb.append(", backendCategoryId=" + backendCategoryId);

			if(newsDateTime==null){
				sb.append(", newsDateTime=null"+CancelConfirmFactory.LR);
			}else{
				sb.append(", newsDateTime=" + new Timestamp(newsDateTime.getTime())+CancelConfirmFactory.LR);
			}
			
			sb.append("subjectList=" + subjectList+CancelConfirmFactory.LR);
			sb.append("countryList=" + countryList);
			sb.append(". industryList=" + industryList);
			sb.append(". companyList=" + companyList+CancelConfirmFactory.LR);
			// The title is trimmed only in this layout, not in the detail one.
			sb.append("title=" + title.trim());
		}
		return sb.toString();
	}

	public EvteBex() {

	}

	/**
	 * Sets only the source-side identity pair, which stays fixed afterwards because neither field
	 * has a setter.
	 */
	public EvteBex(int sourceId, String sourceNewsId) {
		this.sourceId = sourceId;
		this.sourceNewsId = sourceNewsId;
	}

	public int getFrontendCategoryId() {
		return frontendCategoryId;
	}

	public void setFrontendCategoryId(int productId) {
		this.frontendCategoryId = productId;
	}

	public int getBackendCategoryId() {
		return backendCategoryId;
	}

	public void setBackendCategoryId(int categoryId) {
		this.backendCategoryId = categoryId;
	}

	public void setNewsId(long newsId) {
		this.newsId = newsId;
	}

	public long getNewsId() {
		return newsId;
	}

	public int getSourceId() {
		return sourceId;
	}

	public String getSourceNewsId() {
		return sourceNewsId;
	}

	/**
	 * Returns the live set rather than a copy, so adding to it changes what toString and
	 * serialization see for this item.
	 */
	public Set<String> getChainHistory() {
		return chainHistoryList;
	}

	public Set<String> getCompany() {
		return companyList;
	}

	public Set<String> getCountry() {
		return countryList;
	}

	public Set<String> getSubject() {
		return subjectList;
	}

	public Set<String> getIndustry() {
		return industryList;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String headline) {
		this.title = headline;
	}

	public String getFullText() {
		return fullText;
	}

	public void setFullText(String text) {
		this.fullText = text;
	}

	public int getLanguageId() {
		return languageId;
	}

	public void setLanguageId(int languageId) {
		this.languageId = languageId;
	}

	public Date getNewsDateTime() {
		return newsDateTime;
	}

	public void setNewsDateTime(Date newsDateTime) {
		this.newsDateTime = newsDateTime;
	}

	/**
	 * @return the insertTime
	 */
	public Date getInsertTime() {
		return insertTime;
	}

	/**
	 * @param insertTime
	 *            the insertTime to set
	 */
	public void setInsertTime(Date insertTime) {
		this.insertTime = insertTime;
	}
}
