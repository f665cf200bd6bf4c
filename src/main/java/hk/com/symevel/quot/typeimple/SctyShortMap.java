/*
 * Wraps a raw HashMap of SctyShort entries, with typed put and get overloads for an Integer
 * security code and for a string code. The two key forms stay apart: Integer 5 and String "5" are
 * different keys, so an entry must be read back with the same form it was stored under.
 */
package hk.com.symevel.quot.typeimple;

import hk.com.symevel.quot.ams.SctyShort;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public class SctyShortMap implements Serializable
{
  static final long serialVersionUID = 859440253359626591L;
  /**
   * Because the map is raw, anything can be put through getSctyShortMap, and get then throws
   * ClassCastException on a value that is not a SctyShort.
   */
  private HashMap sctyShortMap = new HashMap();

  /**
   * This returns the live map, so changes made through it affect this object directly.
   */
  public HashMap getSctyShortMap()
  {
    return sctyShortMap;
  }

  public void put(Integer sctyCode, SctyShort sctyShort)
  {
    sctyShortMap.put(sctyCode, sctyShort);
  }

  public SctyShort get(Integer sctyCode)
  {
    return (SctyShort)sctyShortMap.get(sctyCode);
  }
  
  // put when the sctyCode is string format
  public void put(String sctyCodeStr, SctyShort sctyShort){
  	// if sctyCode is string format,
  	// sctyShort has sctyCodeStr when filling sctyShort
  	sctyShortMap.put(sctyShort.sctyCodeStr,sctyShort);
  }
  
  public SctyShort get(String sctyCodeStr){
  	return (SctyShort)sctyShortMap.get(sctyCodeStr);
  }
  
  public Set getKeySet()
  {
    // The key set is a view backed by the map and may mix Integer and String keys.
    return (Set)sctyShortMap.keySet();
  }

  public String toString()
  {
    StringBuffer returned = new StringBuffer();
    // The label is followed by HashMap's own listing of its entries.
    returned.append("sctyShorMap=\n").append(sctyShortMap);
    return returned.toString();
  }
}
