/*
 * A serializable trade record with public fields for security code, ticker key, time, quantity,
 * float price and a one-character trade type.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;

/**
 * ClassName: BtTrade <br/>
 */
public class BtTrade implements Serializable{
    static final long serialVersionUID = -3624728787772111104L;

    /**
     * Sets every numeric field to zero and the type character to a space.
     */
    public BtTrade(){
        sctyCode = 0;
        tickerKey = 0;
        tickerTime = 0;
        quantity = 0;
        price = 0.0F;
        publicTradeType = ' ';
    }
    public int sctyCode;
    public int tickerKey;
    public int tickerTime;
    public int quantity;
    public float price;
    public char publicTradeType;
    
}
