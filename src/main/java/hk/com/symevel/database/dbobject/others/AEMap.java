/*
 * A key-to-string lookup held in one static map. Each new AEMap replaces that map for every
 * instance, so all instances read and write the same entries.
 */
package hk.com.symevel.database.dbobject.others;

import java.io.Serializable;
import java.util.HashMap;

public class AEMap implements Serializable, Cloneable {

	private static final String VERSION = "1.3";
	
	public static final void Version(){
		System.out.println("Version : "+VERSION);
	}

	private static HashMap ae_group = null;

	/**
	 * This throws away entries added through any earlier instance.
	 */
	public AEMap() {
		ae_group = new HashMap();
	}

	public void removeALL() {
		ae_group.clear();
	}

	public HashMap getALL() {
		return ae_group;
	}



	/**
	 * The value comes first and the key second. So add("x", "k") stores "x" under "k".
	 */
	public void add(String i, String key) {
		ae_group.put(key, i);
	}

	public void delete(String key) {
		ae_group.remove(key);
	}

	public String get(String key) {
		return (String) ae_group.get(key);
	}
}
