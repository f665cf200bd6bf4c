/*
 * One spread table: its code, a starting price and the array of price bands. SpMap keeps only the
 * code and the items.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;
import java.util.Arrays;

/**
 * ClassName: Sp <br/>
 */
public class Sp implements Serializable {
    
    
    static final long serialVersionUID = 7837833270596569849L;
    
    public Sp() {
        spreadTableCode = 0;
        priceFrom_d3 = 0;
        items = new SpItem[0];
    }
    
    public int spreadTableCode;
    
    public int priceFrom_d3;
    
    public SpItem[] items;
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        
        // priceFrom_d3 is not printed.
        builder.append("spreadTableCode=").append(spreadTableCode)
                .append(" items[]=\n")
                .append(Arrays.asList(items));
        return builder.toString();
    }

}
