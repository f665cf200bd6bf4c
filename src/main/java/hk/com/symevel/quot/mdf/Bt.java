/*
 * Holds an array of trade records, which starts as an empty array rather than null.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;

/**
 * ClassName: Bt <br/>
 */

public class Bt implements Serializable{
    static final long serialVersionUID = -5407796953537329284L;
    
    public BtTrade[] trades = new BtTrade[0];
    

}
