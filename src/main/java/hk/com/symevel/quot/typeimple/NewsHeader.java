/*
 * Holds one news headline record as public mutable fields. The fields can be set directly or
 * through the all-fields constructor, and toString renders them as one labelled line.
 */
package hk.com.symevel.quot.typeimple;

import java.io.Serializable;

public class NewsHeader implements Serializable {
	public String newsType;
	public long releaseTime;
	public String newsID;
	public char cancelFlag;
	public String newsHeader;

	/**
	 * Leaves the String fields null, releaseTime at 0 and cancelFlag at the zero char; toString
	 * then prints "null" for each unset String.
	 */
	public NewsHeader() {
	}

	public NewsHeader(String newsType, long releaseTime,
			String newsID, char cancelFlag, String newsHeader){
		this.newsType = newsType;
		this.releaseTime = releaseTime;
		this.newsID = newsID;
		this.cancelFlag = cancelFlag;
		this.newsHeader = newsHeader;
	}
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("newType : ").append(newsType);
		sb.append(" releaseTime : ").append(releaseTime);
		sb.append(" newsId : ").append(newsID);
		sb.append(" cancelFlag : ").append(cancelFlag);
		sb.append(" newsHeader : ").append(newsHeader);
		return sb.toString();
	}

	static final long serialVersionUID = 110401739427720706L;
}
