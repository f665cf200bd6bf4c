/*
 * A serializable market description: code, name, currency and the number of securities. The count
 * is a short, so it holds at most 32767.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;

/**
 * ClassName: MsMarket <br/>
 */
public class MsMarket implements Serializable{
    static final long serialVersionUID = -143606098480918545L;

    /**
     * Code and name default to a single space, while currencyCode defaults to empty.
     */
    public MsMarket(){
        marketCode = " ";
        marketName = " ";
        numberOfScty = 0;
        currencyCode = "";
    }
    
    public String marketCode;
    
    public String marketName;
    
    public short numberOfScty;
    
    public String currencyCode;
    
    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        
        builder.append("marketCode=").append(marketCode)
        .append(", marketName=").append(marketName)
        .append(", numberOfScty=").append(numberOfScty)
        .append(", currencyCode=").append(currencyCode);
        return builder.toString();
    }
}
