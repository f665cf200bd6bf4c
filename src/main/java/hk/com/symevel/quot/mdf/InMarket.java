/*
 * A serializable market record that In stores by marketCode. It carries turnover as text, not a
 * number, plus a currency code. toString ends with a newline, so a printed map shows one market
 * per line.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;

/**
 * ClassName: InMarket <br/>
 */
public class InMarket implements Serializable{

    static final long serialVersionUID = 3618151795335051275L;

    public InMarket(){
        marketCode = "";
        turnover = "";
        currencyCode = "";
    }
    
    public String marketCode;
    public String turnover;
    public String currencyCode;
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        
        builder.append("marketCode = ").append(marketCode)
                .append(" turnover = ").append(turnover)
                .append(" currencyCode = ").append(currencyCode)
                .append("\n");
        
        return builder.toString();
    }
}
