/*
 * One price band with lower and upper bounds and its spread, all stored as integers with the _d3
 * suffix. toString ends each band with a newline.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;

/**
 * ClassName: SpItem <br/>
 */
public class SpItem implements Serializable{
    static final long serialVersionUID = -8356369328322835147L;
    
    public SpItem(){
        priceFrom_d3 = 0;
        priceTo_d3 = 0;
        spreadValue_d3 = 0;
        
    }
    
    public int priceFrom_d3;
    
    public int priceTo_d3;
    
    /**
     * The spread is a short, so it holds at most 32767.
     */
    public short spreadValue_d3;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("priceFrom_d3=").append(priceFrom_d3)
                .append(" priceTo_d3=").append(priceTo_d3)
                .append(" spreadValue_d3=").append(spreadValue_d3)
                .append("\n");
        return builder.toString();
    }

}
