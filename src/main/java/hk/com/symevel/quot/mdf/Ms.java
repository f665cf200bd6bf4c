/*
 * Keeps market descriptions in a map keyed by market code. Callers add one with putMsMarket, fetch
 * one by code (null if absent), list the codes, or count them.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

/**
 * ClassName: Ms <br/>
 */
public class Ms implements Serializable{
    static final long serialVersionUID = -1077512992941439652L;

    
    private HashMap msMarketMap = new HashMap();

    public Ms(){}
    
    public void putMsMarket(MsMarket msmt) {
        // A market whose code is already present replaces the earlier one, so getNumOfMsMarkets
        // counts distinct codes, not calls.
        msMarketMap.put(msmt.marketCode, msmt);
    }

    public MsMarket getMsMarket(String marketCode) {
        return (MsMarket) msMarketMap.get(marketCode);
    }

    public String[] getMarketCodeKeys() {
        Set set = msMarketMap.keySet();
        return (String[]) set.toArray(new String[0]);
    }

    public int getNumOfMsMarkets() {
        return msMarketMap.size();
    }
    
    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("msMarketMap="+"\n").append(msMarketMap);
        return builder.toString();
    }
}
