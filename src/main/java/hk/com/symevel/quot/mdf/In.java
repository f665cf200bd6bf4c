/*
 * Collects index, market and sub-market records in three maps keyed by their code strings, and
 * serializes them by hand as three whole-map objects. Records enter through the typed put
 * overloads, or by merging another In with putIn. Lookups cast the stored value back to its type.
 * readExternal assigns the maps purely by position, so it must keep writeExternal's order. The
 * getters return the live maps, so a caller that changes them changes this object.
 */
package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Set;

/**
 * ClassName: In <br/>
 */
public class In implements Externalizable{
    static final long serialVersionUID = -2977659367403176480L;
    
    private HashMap indexsMap = new HashMap();

    private HashMap marketsMap = new HashMap();

    private HashMap subMarketsMap = new HashMap();
    
    /**
     * Description: Implementation of readExternal method from the interface Externalizable <br/>
     */
    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        // Replaces each map with the next deserialized object in the order writeExternal wrote
        // them: indexes, then markets, then sub-markets. Swapping two lines would put market
        // records where getInIndex casts to InIndex.
        indexsMap = (HashMap)input.readObject();
        marketsMap = (HashMap)input.readObject();
        subMarketsMap = (HashMap)input.readObject();
    }
    
    /**
     * Description: Implementation of writeExternal method from the interface Externalizable <br/>
     */
    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        output.writeObject(indexsMap);
        output.writeObject(marketsMap);
        output.writeObject(subMarketsMap);
    }
    
    /**
     * Merges the argument's three maps into these. On a duplicate code, the argument's entry
     * replaces the existing one. The record objects are shared between both In instances, not
     * copied.
     */
    public void putIn(In index){
        
        indexsMap.putAll(index.getIndexMap());
        
        marketsMap.putAll(index.getMarketsMap());
        
        subMarketsMap.putAll(index.getSubMarketsMap());
        
    }
    
    public void put(InIndex index) {
        // Keys by indexCode, so a second index with the same code replaces the first.
        indexsMap.put(index.indexCode, index);
    }

    public void put(InMarket market) {
        marketsMap.put(market.marketCode, market);
    }

    public void put(InSubMarket market) {
        subMarketsMap.put(market.subMarketCode, market);
    }

    public HashMap getIndexMap() {
        return indexsMap;
    }

    public HashMap getMarketsMap() {
        return marketsMap;
    }

    public HashMap getSubMarketsMap() {
        return subMarketsMap;
    }
    
    /**
     * Returns a new array of the current keys in HashMap order, which is not sorted. The cast and
     * the array store hold only while every key is a String.
     */
    public String[] getInIndexMapKeys() {
        Set set = indexsMap.keySet();
        return (String[]) set.toArray(new String[0]);
    }
    
    /**
     * Returns null when no index has that code; the market and sub-market lookups below behave the
     * same way.
     */
    public  InIndex getInIndex(String indexCode) {
        return (InIndex) indexsMap.get(indexCode);
    }
    
    public String[] getInMarketMapKeys() {
        Set set = marketsMap.keySet();
        return (String[]) set.toArray(new String[0]);
    }
    
    public  InMarket getInMarket(String marketCode) {
        return (InMarket) marketsMap.get(marketCode);
    }
    
    public String[] getInSubMarketMapKeys() {
        Set set = subMarketsMap.keySet();
        return (String[]) set.toArray(new String[0]);
    }
    
    public  InSubMarket getInSubMarket(String subMarketCode) {
        return (InSubMarket) subMarketsMap.get(subMarketCode);
    }
    
    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("indexsMap="+"\n").append(indexsMap).append(" marketsMap="+"\n").append(marketsMap).append(" subMarketsMap="+"\n").append(subMarketsMap);
        return builder.toString();
    }
    
}
