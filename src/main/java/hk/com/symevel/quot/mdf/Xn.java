package hk.com.symevel.quot.mdf;

import java.io.Serializable;

/**
 * Indicative Equilibrium Price and Volume Information.
 */
public class Xn implements Serializable {
    /**
     * Uses default serialization under this serialVersionUID.
     */
    static final long serialVersionUID = 9158394409373999183L;

    /**
     * Security code of the IndicativeEquilibrium message.
     */
    public int sctyCode = 0;
    /**
     * Nominal price multiplied by 1000.
     */
    public int nominalPrice_d3 = 0;
    /**
     * The type of the corresponding nominal price.
     */
    public char nominalPriceType = ' ';

    /**
     * The indicative equilibrium price.
     */
    public float indicativeEquilibriumPrice = 0;
    /**
     * The indicative equilibrium volume.
     */
    public long indicativeEquilibriumVolume = 0;
    /**
     * The string based code of this security.
     */
    public String sctyCodeStr = "";

    public Xn() {
    }

    public void setData(Xn xn) {
        this.sctyCode = xn.sctyCode;
        // nominalPrice_d3 holds the price times 1000, so 12.345 is stored as 12345.
        this.nominalPrice_d3 = xn.nominalPrice_d3;
        this.nominalPriceType = xn.nominalPriceType;
        this.indicativeEquilibriumPrice = xn.indicativeEquilibriumPrice;
        this.indicativeEquilibriumVolume = xn.indicativeEquilibriumVolume;
        this.sctyCodeStr = xn.sctyCodeStr;
    }

    @Override
    public String toString() {
        return new StringBuffer("sctyCode = ").append(this.sctyCode).append(" nominalPrice_d3 = ").append(
                this.nominalPrice_d3).append(" ver.41926").toString();
    }
}
