package hk.com.symevel.quot.mdf;

import java.io.Serializable;

/**
 * This message contains the real-time broker numbers of this security.
 */
public class Xr implements Serializable {
    /**
     * Uses default serialization under this serialVersionUID.
     */
    static final long serialVersionUID = -4757942635899510919L;
    /**
     * Security code of this message.
     */
    public int sctyCode = 0;

    /**
     * This field provides a list of Real-time Broker numbers of this security.
     */
    public short[] rtBrokerNums = new short[0];

    /**
     * The string based code of this security.
     */
    public String sctyCodeStr = "";

    public Xr() {
    }

    public void setData(Xr xr) {
        this.sctyCode = xr.sctyCode;
        // The broker number array is shared with the source rather than copied.
        this.rtBrokerNums = xr.rtBrokerNums;
        this.sctyCodeStr = xr.sctyCodeStr;
    }
}
