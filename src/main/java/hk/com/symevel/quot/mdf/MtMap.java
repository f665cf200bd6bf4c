/*
 * Holds the live trading status of each market as a three-level tree: market code to Mt, session
 * type to MtSession, and start time plus status to MtStatus. Status text goes through
 * putTagConfig, which splits each bracketed entry into an Sm. putSm then walks the tree, creates
 * any missing level and adds the status once. putMt merges a whole Mt into an existing one session
 * by session instead of replacing it.
 */
package hk.com.symevel.quot.mdf;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * ClassName: MtMap <br/>
 */
public class MtMap implements Serializable{
    static final long serialVersionUID = -1942814798486015949L;

    public MtMap(){}
    
    private HashMap mtMap = new HashMap();
    
    /**
     * For a new market code, stores the given Mt object itself. Otherwise the existing Mt keeps
     * its own marketCode and logicalDate and gains only the argument's sessions and statuses.
     */
    public void putMt(Mt mt) {
        Mt marketSession = getMt(mt.marketCode);
        if (marketSession == null){
            mtMap.put(mt.marketCode, mt);
        }else{
            String[] sessionTypes = mt.getSessionTypeKeys();
            for(int i=0; i<sessionTypes.length; i++){
                 MtSession tempMarketSession = marketSession.getMtSession(sessionTypes[i]);
                 MtSession sourceMarketSession = mt.getMtSession(sessionTypes[i]);
                 // A session type the existing market lacks is added by reference, so it is shared
                 // with the argument.
                 if (tempMarketSession==null){
                     marketSession.putMtSession(sourceMarketSession);
                 }else {
                     // For a session type both hold, each status is merged. One with the same
                     // start time and status replaces the existing entry; the rest are added.
                     MtStatus[] sourceMarketStatuss = sourceMarketSession.getAllMtStatus();
                     for(int j=0; j<sourceMarketStatuss.length; j++){
                         tempMarketSession.putMtStatus(sourceMarketStatuss[j]);
                     }
                 }
            }
        }
    }
    
    /**
     * 放入实时市场状态信息集
     * putTagConfig:(放入实时市场状态信息集). <br/>
     * @param status
     *            格式为：[SEHK:C:10:1][SEHK:C:11:1][SEHK:C:12:1]。市场代码:交易时段类型:交易状态:该交易状态开始时间
     */
    public void putTagConfig(String status) {
        // Example: "[SEHK:C:10:1]" yields the token "SEHK:C:10:1", which splits into market SEHK,
        // session 'C', status "10" and start time 1. An empty string yields no tokens and changes
        // nothing.
        StringTokenizer statusTokenizer = new StringTokenizer(status, "[]");
        while (statusTokenizer.hasMoreTokens()) {
            String tempStatus = statusTokenizer.nextToken();
            StringTokenizer tempTokenizer = new StringTokenizer(tempStatus, ":");
            Sm sm = new Sm();
            sm.marketCode = tempTokenizer.nextToken();
            // Only the first character of the session field is kept. A token with fewer than four
            // parts throws NoSuchElementException, and a non-numeric time throws
            // NumberFormatException. In either case, entries before the bad one stay applied.
            sm.sessionType = tempTokenizer.nextToken().charAt(0);
            sm.tradingStatus = tempTokenizer.nextToken();
            sm.tradingStatusStartTime = Integer.parseInt(tempTokenizer.nextToken());
            putSm(sm);
        }
    }

    /**
     * 放入实时某一市场状态
     * putSm:(放入实时某一市场状态). <br/>
     * @param sm
     */
    public void putSm(Sm sm) {
        Mt mt = getMt(sm.marketCode);
        if (mt == null) {
            mt = new Mt();
            mt.marketCode = sm.marketCode;
            // The new Mt has no sessions yet, so putMt just stores it and the steps below fill it
            // in place.
            putMt(mt);
        }
        MtSession mtSession =mt.getMtSession(Character.valueOf(sm.sessionType).toString());
        if(mtSession==null){
            mtSession = new MtSession();
            mtSession.sessionType=sm.sessionType;
            mt.putMtSession(mtSession);
        }
        // A status already present with the same start time and status is left as it is, so
        // replaying the same text adds nothing.
        MtStatus mtStatus = mtSession.getMtStatus(sm.tradingStatusStartTime, sm.tradingStatus);
        if (mtStatus == null) {
            mtStatus = new MtStatus();
            mtStatus.tradingStatus = sm.tradingStatus;
            mtStatus.tradingStatusStartTime = sm.tradingStatusStartTime;
            mtSession.putMtStatus(mtStatus);
        }
    }

    public Mt getMt(String marketCode) {
        return (Mt) mtMap.get(marketCode);
    }
    
    public String[] getMarketCodeKeys() {
        Set set = mtMap.keySet();
        return (String[]) set.toArray(new String[0]);
    }
    
    public int getNumOfMt() {
        return mtMap.size();
    }
    
    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("mtMap=\n").append(mtMap);
        return builder.toString();
    }

}
