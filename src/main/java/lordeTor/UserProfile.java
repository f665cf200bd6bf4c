/*
 * Keeps one program-wide key-value table in a static Hashtable; every caller reads and writes the
 * same table.
 */
package lordeTor;

import java.util.Hashtable;

public class UserProfile {

  public static void put(Object name, Object value) {
    profiles.put(name, value);
  }

  public static Object get(Object name) {
    return profiles.get(name);
  }

  /**
   * Returns the live table itself, while setProfiles swaps in a whole new one; Hashtable throws
   * NullPointerException on a null key or value.
   */
  public static Hashtable getProfiles() {
    return profiles;
  }

  public static void setProfiles(Hashtable p) {
    profiles = p;
  }

  /******************************** member variables ********************************/
  private static Hashtable profiles = new Hashtable();
}
