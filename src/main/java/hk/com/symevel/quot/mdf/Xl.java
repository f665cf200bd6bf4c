package hk.com.symevel.quot.mdf;

import java.io.Serializable;

/**
 * The securities which are cross-linked with a particular security.
 */
public class Xl implements Serializable {
    /**
     * Uses default serialization, so renaming or retyping a field breaks compatibility with
     * streams written by this serialVersionUID.
     */
    static final long serialVersionUID = -8892869895477435413L;

    /**
     * Security code of this linked security message.
     */
    public int sctyCode = 0;

    /**
     * Codes of the linked securities.
     */
    public int[] linkedSctys = new int[0];

    /**
     * The string based code of this security.
     */
    public String sctyCodeStr = "";

    public Xl() {
    }

    public void setData(Xl xl) {
        this.sctyCode = xl.sctyCode;
        // The array is shared with the source rather than copied.
        this.linkedSctys = xl.linkedSctys;
        this.sctyCodeStr = xl.sctyCodeStr;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // For an empty array this prints "linkedSctys={  }".
        for (int i = 0; i < linkedSctys.length; i++) {
            sb.append(linkedSctys[i]).append(" ");
        }
        return new StringBuffer("sctyCode=").append(this.sctyCode).append(", linkedSctys={ ").append(sb.toString()).append(
                " }").toString();
    }
}
