/*
 * Wraps a HashMap from Integer security code to WntRoot so the whole set can be written and read
 * as one object after the superclass state.
 */
package hk.com.symevel.feed.toolkit.data;

import hk.com.symevel.feed.toolkit.RKObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Set;

/**
 * <p>WntMap mapping Warrant code with WntRoot Object</p>
 * 
 *
 */
public class WntMap extends RKObject {

	private HashMap sctyWntMap = new HashMap();
	
	/**
	 * Returns the live map, not a copy; changes made through it show in later writes.
	 */
	public HashMap getSctyWntMap() {
		return sctyWntMap;
	}

	/**
	 * A second put for the same code replaces the earlier WntRoot.
	 */
	public void put(Integer sctyCode, WntRoot sctyWnt) {
		sctyWntMap.put(sctyCode, sctyWnt);
	}
	
	public WntRoot get(Integer sctyCode) {
		return (WntRoot)sctyWntMap.get(sctyCode);
	}

	public Set getKeySet() {
		return sctyWntMap.keySet();
	}
	
	/* (non-Javadoc)
	 * @see RKObject#paramString()
	 */
	public String paramString() {
		StringBuffer sb = new StringBuffer("\n" + "WntMap value :" + "\n");		
		sb.append(sctyWntMap.toString());

		return sb.toString();
	}
	
	/**
	 * @see RKObject#writeExternal(ObjectOutput)
	 * @see RKObject#readExternal(ObjectInput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {		
		try {
			super.writeExternal(out);	
			out.writeObject((HashMap)this.sctyWntMap);
		} catch (IOException e) {
			System.out.println("Error reading " + this.getClass().getName() + " : "	+ e);
			throw e;
		}
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		try {
			super.readExternal(in);
			// Replaces the map with the one read, so a map obtained earlier from getSctyWntMap no
			// longer reflects this object.
			this.sctyWntMap = (HashMap)in.readObject();		
		} catch (IOException e) {
			System.out.println("Error reading " + this.getClass().getName() + " : "	+ e);
			throw e;
		}
			
	}

}
