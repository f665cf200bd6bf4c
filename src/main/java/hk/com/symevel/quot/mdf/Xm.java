package hk.com.symevel.quot.mdf;

import java.io.Serializable;

/**
 * Market status of a security and some additional information about the market.
 */
public class Xm implements Serializable {
    /**
     * Uses default serialization under this serialVersionUID.
     */
    static final long serialVersionUID = 5849208970032994737L;
    /**
     * Security code of this market status message.
     */
    public int sctyCode = 0;

    /**
     * Previous closed price of this security.
     */
    public float prevClosingPrice = 0;

    /**
     * Free texts of this message.
     */
    public String[] freeTexts = new String[0];

    /**
     * The string based code of this security.
     */
    public String sctyCodeStr = "";

    public Xm() {
    }

    public void setData(Xm xm) {
        this.sctyCode = xm.sctyCode;
        this.prevClosingPrice = xm.prevClosingPrice;
        // freeTexts is shared with the source rather than copied.
        this.freeTexts = xm.freeTexts;
        this.sctyCodeStr = xm.sctyCodeStr;
    }

    @Override
    public String toString() {
        return new StringBuffer("sctyCode = ").append(this.sctyCode).append(" prevClosingPrice = ").append(
                this.prevClosingPrice).toString();
    }
}
