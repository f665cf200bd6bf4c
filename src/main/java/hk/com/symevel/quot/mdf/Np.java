package hk.com.symevel.quot.mdf;

import java.io.Serializable;

/**
 * ClassName: Np <br/>
 */
public class Np  implements Serializable{
    
    static final long serialVersionUID = 4756478644472425837L;

    /**
     * Strings and arrays default to non-null values; the flags default to a blank character.
     */
    public Np(){
        newsType = "";
        newsID = "";
        cancelFlag = ' ';
        finalSegmentFlag = ' ';
        segmentNumber = 0;
        releaseTime = 0L;
        newsLines = new String[0];
    }
    
    public String newsType;
    
    /**
     * News identifier.
     */
    public String newsID;
    
    /**
     * cancel Flag.
     */
    public char cancelFlag;
    
    /**
     * last segment flag, indicates whether current segment is the last
     * segment.
     */
    public char finalSegmentFlag;
    
    /**
     * segment number, indicates order of current segment.
     */
    public short segmentNumber;
    
    /**
     * release time of current news segment.
     */
    public long releaseTime;
    
    /**
     * news content lines of current segment.
     */
    public String[] newsLines;
    
}
