/*
 * Holds Sm entries in a raw HashMap keyed by each entry's marketCode. putSm replaces any earlier
 * entry with the same code, and getSm returns null for an unknown code.
 */
package hk.com.symevel.quot.typeimple;

import hk.com.symevel.quot.mdf.Sm;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public class SmMap implements Serializable
{
  static final long serialVersionUID = 8739839500166019842L;
  private HashMap smMap = new HashMap();

  public void putSm(Sm sm)
  {
    // A null sm throws NullPointerException when its marketCode is read.
    smMap.put(sm.marketCode, sm);
  }

  /**
   * This is the live map, not a copy, so callers can change the contents.
   */
  public HashMap getHashMap()
  {
    return this.smMap;
  }

  public Sm getSm(String marketCode)
  {
    return (Sm)smMap.get(marketCode);
  }
  
  public Set getKeySet()
  {
    return (Set)smMap.keySet();
  }
  
  public String toString()
  {
    StringBuffer smBf = new StringBuffer();
    smBf.append("smMap=").append(smMap);
    return smBf.toString();
  }
}
