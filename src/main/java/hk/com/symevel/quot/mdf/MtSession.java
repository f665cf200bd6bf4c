/*
 * Holds the status entries of one trading session in a map. Each key is the start time and status
 * code concatenated into one string.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * ClassName: MtSession <br/>
 */

public class MtSession  implements Serializable{
    static final long serialVersionUID = -7113544961238024577L;

    public MtSession(){
        sessionType = ' ';
    }
    
    public char sessionType;
    
    private HashMap mtStatusMap = new HashMap();

    public void putMtStatus(MtStatus mtStatus) {
        // The int is turned into text and the status appended, so time 930 with status "CT" keys
        // as "930CT". Lookup and removal build the key the same way, and a second entry with that
        // time and status replaces the first.
        mtStatusMap.put(mtStatus.tradingStatusStartTime + mtStatus.tradingStatus, mtStatus);
    }

    public MtStatus getMtStatus(int tradingStatusStartTime, String tradingStatus) {
        return (MtStatus) mtStatusMap.get(tradingStatusStartTime + tradingStatus);
    }

    public MtStatus removeMtStatus(MtStatus mtStatus) {
        return (MtStatus) mtStatusMap.remove(mtStatus.tradingStatusStartTime + mtStatus.tradingStatus);
    }

    /**
     * Copies the values into a new array in HashMap order, not sorted by time. Changing the array
     * leaves the map alone, but the MtStatus objects are shared.
     */
    public MtStatus[] getAllMtStatus() {
        Set entrySet = mtStatusMap.entrySet();
        Iterator it = entrySet.iterator();
        ArrayList a = new ArrayList();
        while (it.hasNext()) {
            Map.Entry me = (Map.Entry) it.next();
            a.add((MtStatus) me.getValue());
        }
        MtStatus[] result = (MtStatus[]) a.toArray(new MtStatus[0]);

        return result;
    }
    
    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("sessionType=").append(sessionType).append("\n")
        .append(mtStatusMap);
        return builder.toString();
    }
}
