/*
 * Reply pairing a window limit, 0 by default, with a key/value settings map. add replaces the
 * value for an existing key, and getSetting returns the map itself, so changes made through it
 * alter this object.
 */
package hk.com.symevel.quot.typeimple.multiwin;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MultiWinSettingRes implements Serializable {
  private static final long serialVersionUID = -165121574807076411L;

  private int winLimit = 0;
  private Map setting = new HashMap();

  public MultiWinSettingRes() {

  }

  public MultiWinSettingRes(int winLimit) {
    setWinLimit(winLimit);
  }

  public int getWinLimit() {
    return winLimit;
  }

  public void setWinLimit(int winLimit) {
    this.winLimit = winLimit;
  }

  public Map getSetting() {
    return setting;
  }

  public void add(Object key, Object field) {
    setting.put(key, field);
  }

}
