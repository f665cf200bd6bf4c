/*
 * Maps spread table codes to their band arrays. Callers fill it from Sp records and look up bands
 * by code.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * ClassName: SpMap <br/>
 *
 */
public class SpMap  implements Serializable{

    static final long serialVersionUID = 8440678299576419324L;
    
    private HashMap spMap=new HashMap();
    
    public void putSpItem(Sp sp){
        // Autoboxes the int code as an Integer key and stores the array itself, not a copy. A
        // later Sp with the same code replaces the bands.
        spMap.put(sp.spreadTableCode, sp.items);
    }
    
    /**
     * Returns an empty array, never null, for an unknown code or a stored null, so callers can
     * loop directly.
     */
    public SpItem[] getSpreadItems(int spreadCode){
        SpItem[] results = (SpItem[])spMap.get(spreadCode);
        if(results==null){
            results = new SpItem[0];
        }
        return results;
    }
    
    /**
     * Returns the live key view, so removing a code from it removes that entry here.
     */
    public Set getSpreadCodes(){
        return spMap.keySet();
    }
    
    @Override
    public String toString(){
        StringBuffer buffer = new StringBuffer(200);
        Set set = spMap.entrySet();
        for(Iterator it=set.iterator(); it.hasNext(); ){
            Map.Entry en = (Map.Entry)it.next();
            buffer.append("spreadCode=").append(en.getKey()).append("\n");
            buffer.append(Arrays.asList((SpItem[])en.getValue()).toString());
        }
        StringBuilder builder = new StringBuilder();
        builder.append("spMap=\n").append(buffer.toString());
        return builder.toString();
    }

}
