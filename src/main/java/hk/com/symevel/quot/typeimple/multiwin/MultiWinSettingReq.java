/*
 * Request holding arbitrary key/value entries in a HashMap; add overwrites any earlier value for
 * the same key, and getInfo returns the map itself.
 */
package hk.com.symevel.quot.typeimple.multiwin;

import hk.com.symevel.quot.typeimple.DayRange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MultiWinSettingReq implements DayRange, Serializable {
  private static final long serialVersionUID = 8607559885056515665L;

  private Map info = new HashMap();

  public void add(Object key, Object field) {
    info.put(key, field);
  }

  public Map getInfo() {
    return info;
  }
}
