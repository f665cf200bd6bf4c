/*
 * Holds the latest MarketStatus per commodity and instrument in one Hashtable, filled through the
 * set overloads and read with get or getALL. Each bulk set passes every entry to set(MarketStatus,
 * boolean), so the filter and newer-wins rule apply alike to single entries, Hashtables and other
 * tables. Externalization writes the whole Hashtable as one object.
 */
package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;
import java.util.Iterator;

public class MarketStatusTable implements 
	  	  Externalizable
		, Cloneable
{
	// keyed by "commodity-instrument"
	private Hashtable tbl = new Hashtable();


    public MarketStatusTable(){	
    }

	public Hashtable getALL()
	{
		return tbl;
	}
	
    public void set(MarketStatus mkt)
    {
    	this.set(mkt,false);
    }
    
    // keeps the newer entry by rectime; without force, only entries with stateChgSecs == 0 are taken
    public void set(MarketStatus mkt, boolean force)
    {
    	if ( mkt == null )
    		return;
    	if ( !force && mkt.stateChgSecs != 0 )
    		return;
    	if ( tbl.get(mkt.commodity+"-"+mkt.instrument) != null )
    	{
    		MarketStatus m = (MarketStatus)tbl.get(mkt.commodity+"-"+mkt.instrument);
    		// Ties replace: with a stored rectime of 100, an incoming 100 or 101 replaces it and
    		// 99 is dropped.
    		if ( mkt.rectime >= m.rectime )
    			tbl.put(mkt.commodity+"-"+mkt.instrument,mkt);
    	}
    	else
    		tbl.put(mkt.commodity+"-"+mkt.instrument,mkt);
    }
    
    public MarketStatus get(String commodity, String instrument)
    {
    	return (MarketStatus)tbl.get(commodity+"-"+instrument);
    }
    
    public void set(Hashtable t)
    {
    	this.set(t,false);
    }
    
    /**
     * Values must be MarketStatus instances or the cast throws; null values are skipped by
     * set(MarketStatus, boolean). The keys of t are ignored, since entries are re-keyed from their
     * own fields.
     */
    public void set(Hashtable t, boolean force)
    {
    	if ( t == null )
    		return;
    	Iterator i = t.keySet().iterator();
    	MarketStatus m;
    	while ( i.hasNext() )
    	{
    		m = (MarketStatus)t.get(i.next());
    		set(m,force);
    	}
    }
    
    public void set(MarketStatusTable t)
    {
    	this.set(t,false);
    }
    
    public void set(MarketStatusTable t, boolean force)
    {
    	if ( t == null )
    		return;
    	Hashtable ht = t.getALL();
    	Iterator i = ht.keySet().iterator();
    	MarketStatus m;
    	while ( i.hasNext() )
    	{
    		m = (MarketStatus)ht.get(i.next());
    		set(m,force);
    	}
    }
    
    public void clear()
    {
    	tbl.clear();
    }
    
	/**
	 * Shallow: the clone shares tbl with the original, so set or clear on either affects both.
	 */
	public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();
	}
	
	public void writeExternal(ObjectOutput out) 
	throws IOException
	{
		out.writeObject(tbl);
	}
	
	public void readExternal(ObjectInput in) 
	throws IOException, ClassNotFoundException
	{
		// Replaces the table wholesale; entries are taken as stored, without the stateChgSecs or
		// rectime checks that set applies.
		tbl = (Hashtable)in.readObject();
	}

}
