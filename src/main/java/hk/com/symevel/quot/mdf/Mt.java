/*
 * Holds one market's sessions for a logical date. Each session is keyed by its type character
 * turned into a one-character string. MtMap creates these, fills them from status text and merges
 * them.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

/**
 * ClassName: Mt <br/>
 */
public class Mt implements Serializable{
    static final long serialVersionUID = 3085807962052259499L;
    
    public Mt(){
        marketCode = " ";
        logicalDate = 0;
    }
    
    public String marketCode;
    
    public int logicalDate;
    
    private HashMap mtSessionMap = new HashMap();
    
    /**
     * Boxes the char and keys by its string, so session type 'C' is stored under "C". A later
     * session of the same type replaces it.
     */
    public void putMtSession(MtSession mtSession) {
        Character ct = mtSession.sessionType;
        mtSessionMap.put(ct.toString(), mtSession);
    }

    /**
     * Callers must pass the one-character string, for example "C", not the char. Returns null if
     * that type is missing.
     */
    public MtSession getMtSession(String sessionType) {
        return (MtSession) mtSessionMap.get(sessionType);
    }
    
    public String[] getSessionTypeKeys() {
        Set set = mtSessionMap.keySet();
        return (String[]) set.toArray(new String[0]);
    }
    
    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("marketCode=").append(marketCode)
        .append(" logicalDate=").append(logicalDate)
        .append("\n")
        .append(mtSessionMap);
        return builder.toString();
    }
}
