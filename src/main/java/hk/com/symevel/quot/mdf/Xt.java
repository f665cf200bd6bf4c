/*
 * Holds one security's trade summary (shares traded, turnover, and the high, low, last and open
 * prices) with default Java serialization. It also offers a field-by-field copy and a one-line
 * text form.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;

/**
 * Trade summary
 */
public class Xt implements Serializable {

    static final long serialVersionUID = -6929980389044805993L;

    public int sctyCode;

    public long sharesTraded;

    public long turnover;

    public float highestTradePrice;

    public float lowestTradePrice;

    public float lastTradePrice;

    public String sctyCodeStr;

    public float openPrice;

    public Xt() {

        this.sctyCode = 0;
        this.sharesTraded = 0;
        this.turnover = 0;
        this.highestTradePrice = 0.0f;
        this.lowestTradePrice = 0.0f;
        this.lastTradePrice = 0.0f;
        this.sctyCodeStr = "";
        this.openPrice = 0.0f;
    }

    /**
     * set data from trade summary data
     */
    public void setData(Xt xt) {

        // Copies all eight fields from xt; a null xt throws NullPointerException on the first
        // read.
        this.sctyCode = xt.sctyCode;
        this.sharesTraded = xt.sharesTraded;
        this.turnover = xt.turnover;
        this.highestTradePrice = xt.highestTradePrice;
        this.lowestTradePrice = xt.lowestTradePrice;
        this.lastTradePrice = xt.lastTradePrice;
        this.sctyCodeStr = xt.sctyCodeStr;
        this.openPrice = xt.openPrice;
    }

    public String toString() {

        // Prints the highest and lowest trade prices under the short labels high and low, and
        // leaves out sctyCodeStr.
        return "sctyCode=" + this.sctyCode + ", sharesTraded="
                + this.sharesTraded + ", turnover=" + this.turnover
                + ", high=" + this.highestTradePrice + ", low="
                + this.lowestTradePrice + ", lastTradePrice="
                + this.lastTradePrice
                + ", openPrice=" + this.openPrice;
    }

}
