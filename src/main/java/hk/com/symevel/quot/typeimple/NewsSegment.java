/*
 * Holds one numbered segment of news lines with a final-segment flag and a release time. Both the
 * constructor and setData copy the given line array into a new one.
 */
package hk.com.symevel.quot.typeimple;

import java.io.Serializable;

public class NewsSegment implements Serializable {

	public char finalSegmentFlag;	// Final segment indicator
	public int segmentNumber;		// segment number
	public long releaseTime;			// Release time
	public String[] newsLines;			// Newsline array

	public NewsSegment ( char finalSegmentFlag, int segmentNumber, long releaseTime,
						 String[] newsLines) {
		// Copying into a fresh array means later writes to the caller's array do not reach this
		// segment. A null array throws NullPointerException here.
		this.newsLines = new String[newsLines.length];
		for (int i = 0;  i <  newsLines.length; i++)
			this.newsLines[i] = newsLines[i];
		this.finalSegmentFlag = finalSegmentFlag;
		this.segmentNumber = segmentNumber;
		this.releaseTime = releaseTime;					
	}
	/**
	 * Replaces the flag, time and lines but keeps segmentNumber from construction.
	 */
	public void setData ( char finalSegmentFlag, long releaseTime,
						 String[] newsLines) {
		this.finalSegmentFlag = finalSegmentFlag;
		this.releaseTime = releaseTime;			
		this.newsLines = new String[newsLines.length];
		for (int i = 0;  i <  newsLines.length; i++)
			this.newsLines[i] = newsLines[i];
		
	}	

	static final long serialVersionUID = -8573264852342835L;
}
