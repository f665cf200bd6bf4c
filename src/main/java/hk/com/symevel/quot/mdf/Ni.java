package hk.com.symevel.quot.mdf;

import java.io.Serializable;

/**
 * ClassName: Ni <br/>
 * Description: This class records the scty code list and market code list to
 *              which the news is associated.
 *
 */
public class Ni implements Serializable{
    static final long serialVersionUID = -3494662512096289039L;

    /**
     * Arrays start empty rather than null so callers can iterate without checks.
     */
    public Ni(){
        newsType = "";
        newsID = "";
        // A blank character here means the indicator was not set.
        allMarketIndicator = ' ';
        marketCodes = new String[0];
        sctyCodes = new int[0];
    }
    
    public String newsType;
    
    /**
     * news identifier.
     */
    public String newsID;
    
    /**
     * 是否涉及所有市场
     */
    public char allMarketIndicator;
    
    /**
     * 该消息涉及的市场代码集
     */
    public String[] marketCodes;
    
    /**
     * 该消息涉及的产品代码集
     */
    public int[] sctyCodes;
}
