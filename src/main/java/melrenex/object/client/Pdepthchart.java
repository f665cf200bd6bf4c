package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

/**
 * price depth chart class
 */

public class Pdepthchart implements Externalizable,Cloneable
{
	/**series ID */
	public String series_id=null;
	/**Set of Bid price level*/
	public TreeSet bids=new TreeSet();
	/**Set of Ask price level*/
	public TreeSet asks=new TreeSet();
	/**Hashtable of orders by price level*/
	public Hashtable orders=new Hashtable();	
	/** timestamp of data*/
	public long timestamp=0;
	
	/**
	   *Get price depth of the price level
	   * @param nominal price level
	   * @return price depth
	   */	
	public Pdepth getPriceDepth(int nominal)
	{
		// The keys in orders are autoboxed Integer price levels, so entries stored under any other
		// key type are never found here.
		Vector temp=null;
		if ((temp=(Vector)orders.get(nominal))==null)
		{//no price level
			return null;
		}
		Pdepth pd=new Pdepth();
		pd.series_id=series_id;
		pd.nominal=nominal;
		Odepth od=null;
		for (int i=0;i<temp.size();i++)
		{//count number and total quantity of orders in this level
			od=(Odepth)temp.get(i);
			// side is overwritten on every order, so it ends up as the side of the last order in
			// the level. If the level holds both sides, the counts mix buys and sells.
			pd.side=od.side;
			pd.no_of_order++;
			pd.ttl_qty+=od.qty;
		}
		return pd;
	}
	/**
	   *Get price depth of the price level and side
	   * @param nominal price level
	   * @param side side: B/S
	   * @return price depth
	   */	
	public Pdepth getPriceDepth(int nominal,char side)
	{
		Vector temp=null;
		if ((temp=(Vector)orders.get(nominal))==null)
		{//no price level
			return null;
		}
		Pdepth pd=new Pdepth();
		pd.series_id=series_id;
		pd.nominal=nominal;
		// side is set from the argument even when no order matches, so an empty result is a Pdepth
		// with zero counts, not null. null means only that the price level is missing.
		pd.side=side;
		Odepth od=null;
		for (int i=0;i<temp.size();i++)
		{//count number and total quantity of orders in this level
			od=(Odepth)temp.get(i);
			if (od.side==side)
			{
				pd.no_of_order++;
				pd.ttl_qty+=od.qty;
			}
		}
		return pd;		
	}
	/**
	   *Get price depth of the price level and quantity range
	   * @param nominal price level
	   * @param range_min minimum quantity
	   * @param range_max maximum quantity
	   * @return price depth
	   */	
	public Pdepth getPriceDepth(int nominal,int range_min,int range_max)
	{
		Vector temp=null;
		if ((temp=(Vector)orders.get(nominal))==null)
		{//no price level
			return null;
		}
		Pdepth pd=new Pdepth();
		pd.series_id=series_id;
		pd.nominal=nominal;
		pd.range_min=range_min;
		pd.range_max=range_max;
		Odepth od=null;
		for (int i=0;i<temp.size();i++)
		{//count number and total quantity of orders in this level
			od=(Odepth)temp.get(i);
			// Both bounds are inclusive. For example, a range of 10 to 10 counts only orders of
			// exactly 10. If range_min is greater than range_max, nothing matches.
			if ((od.qty>=range_min)&&(od.qty<=range_max))
			{
				// side is taken from the last order that matched, and stays '-' when none did.
				pd.side=od.side;			
				pd.no_of_order++;
				pd.ttl_qty+=od.qty;
			}
		}
		return pd;		
	}
	/**
	   *Get price depth of the price level and quantity range with side.
	   * @param nominal price level
	   * @param range_min minimum quantity
	   * @param range_max maximum quantity
	   * @param side side: B/S
	   * @return price depth
	   */	
	public Pdepth getPriceDepth(int nominal,int range_min,int range_max,char side)
	{
		Vector temp=null;
		if ((temp=(Vector)orders.get(nominal))==null)
		{//no price level
			return null;
		}
		Pdepth pd=new Pdepth();
		pd.series_id=series_id;
		pd.nominal=nominal;
		pd.range_min=range_min;
		pd.range_max=range_max;
		pd.side=side;
		Odepth od=null;
		for (int i=0;i<temp.size();i++)
		{//count number and total quantity of orders in this level
			od=(Odepth)temp.get(i);
			if ((od.qty>=range_min)&&(od.qty<=range_max)&&(od.side==side))
			{					
				pd.no_of_order++;
				pd.ttl_qty+=od.qty;
			}
		}
		return pd;		
	}
	/**
	   *Get orders of price level and side
	   * @param nominal price level
	   * @param side side: B/S
	   * @return vector of orders
	   */	
	public Vector getOrderDepth(int nominal,char side)
	{
		Vector temp=null;
		if ((temp=(Vector)orders.get(nominal))==null)
		{//no price level
			return null;
		}	
		// This returns a new Vector holding the same Odepth references, so changing an element
		// changes the chart's order entry.
		Vector temp2=new Vector();
		Odepth od=null;
		for (int i=0;i<temp.size();i++)
		{//filter orders not of speciified side
			od=(Odepth)temp.get(i);
			if (od.side==side)
			{
				temp2.add(od);
			}
		}
		return temp2;		
	}
	/**
	   *Get orders of price level
	   * @param nominal price level
	   * @return vector of orders
	   */	
	public Vector getOrderDepth(int nominal)
	{
		// This returns the stored Vector itself, not a copy, so changes made by the caller alter
		// the chart. It returns null when the price level is missing.
		return (Vector)orders.get(nominal);
		
	}
	  public Object clone() throws CloneNotSupportedException
    {
    	// super.clone is shallow here: the clone shares bids, asks and orders with the original,
    	// so a change to either chart shows in both.
    	return super.clone();
    }
	
	  public Pdepthchart()
	  {
	  }
	  
	/** @serialData */
  	public void writeExternal(ObjectOutput slam) throws IOException
	{
		if (series_id==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(series_id);
	 	}	
	 	// The collections are written with writeObject, so their elements, including Odepth
	 	// entries, must be serializable.
	 	slam.writeObject(bids);
	 	slam.writeObject(asks);
	 	slam.writeObject(orders);
	 	slam.writeLong(timestamp);		
	}
    /** @serialData */
 	public void readExternal(ObjectInput slam) throws IOException,ClassNotFoundException
	{
 		series_id=slam.readUTF();
 		if (series_id.equals(""))
 		{
 			series_id=null;
 		}
 		// The casts fail with ClassCastException if the stream holds a different type at this
 		// position.
 		bids=(TreeSet)slam.readObject();
 		asks=(TreeSet)slam.readObject();
 		orders=(Hashtable)slam.readObject();
 		timestamp=slam.readLong();
	}  
 }
