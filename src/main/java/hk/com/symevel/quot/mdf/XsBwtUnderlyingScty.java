/*
 * Pairs one underlying security code with its weight; instances travel by default Java
 * serialization inside an XsBwt array.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;

public class XsBwtUnderlyingScty implements Serializable {

    static final long serialVersionUID = -6014897901513476747L;

    public int sctyCode;

    public float weight;

    public XsBwtUnderlyingScty() {

        sctyCode = 0;
        weight = 0.0f;
    }

}
