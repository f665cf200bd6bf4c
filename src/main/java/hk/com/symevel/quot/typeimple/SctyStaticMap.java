/*
 * Indexes StaticRoot entries by security code, always stored as a String key. The int overloads
 * convert with String.valueOf, so get(5) and get("5") reach the same entry, while "05" is a
 * different key.
 */
package hk.com.symevel.quot.typeimple;

import hk.com.symevel.quot.ams.StaticRoot;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public class SctyStaticMap implements Serializable
{
    static final long serialVersionUID = 3223486895158775588L;
    private HashMap myMap = new HashMap();

    public SctyStaticMap()
    {
    }

    public StaticRoot get(int sctyCode)
    {
        return (StaticRoot)myMap.get(String.valueOf(sctyCode));
    }
    public StaticRoot get(String sctyCodeStr){
    	return (StaticRoot)myMap.get(sctyCodeStr);
    }

    /**
     * The key comes from root.xsGeneral.sctyCode, so both root and its xsGeneral must be non-null.
     */
    public void put(StaticRoot root)
    {
        myMap.put(String.valueOf(root.xsGeneral.sctyCode), root);
    }

    /**
     * The given key is used as is and need not match the root's own code.
     */
    public void put(String sctyCodeStr, StaticRoot root){
    	myMap.put(sctyCodeStr, root);
    }
    public void remove(int sctyCode)
    {
        myMap.remove(String.valueOf(sctyCode));
    }
    
    public void remove(String sctyCodeStr){
    	myMap.remove(sctyCodeStr);
    }

    public void clear()
    {
        myMap.clear();
    }

    /**
     * A new array is returned, so changing it leaves the map alone; its order is HashMap iteration
     * order, which is unspecified.
     */
    public String[] getSctyCodeKeys()
    {
        Set set = myMap.keySet();
        return (String[])set.toArray(new String[0]);
    }

    public int size()
    {
        return myMap.size();
    }
}
