/*
 * A serializable sub-market record linking a sub-market code to its parent market code. It holds
 * share and trade counts as longs, and turnover and currency as text. In stores it by
 * subMarketCode.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;

/**
 * ClassName: InSubMarket <br/>
 */
public class InSubMarket implements Serializable{
    static final long serialVersionUID = -4310837068895425984L;

    /**
     * Unlike InMarket, the string fields default to a single space rather than empty. Code that
     * tests for an unset value must therefore compare against " ".
     */
    public InSubMarket(){
        subMarketCode = " ";
        marketCode = " ";
        sharesTraded = 0L;
        numberOfTrades = 0L;
        turnover = " ";
        currencyCode = " ";
    }
    public String subMarketCode;
    public String marketCode;
    public long sharesTraded;
    public long numberOfTrades;
    public String turnover;
    public String currencyCode;
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        
        builder.append("subMarketCode=").append(subMarketCode)
        .append(" marketCode=").append(marketCode)
        .append(" sharesTraded=").append(sharesTraded)
        .append(" numberOfTrades=").append(numberOfTrades)
        .append(" turnover=").append(turnover)
        .append(" currencyCode=").append(currencyCode)
        .append("\n");
        
        return builder.toString();
    }
}
