package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

/** Quote Request object*/

public class QuoteRequest  implements Externalizable,Cloneable
{
	/** series ID*/
	public String series_id=null;
	/** gateway*/
	public String gateway =null;
	/** Bid Ask  
	 * <ul>
	 * <li>B = Bid
	 * <li>S=Ask</ul> */
	public char bid_ask='-';
	/**<ul>
	 * <li> 0 = Inactive
	 * <li> 1 = Normal
	 * <li> 2 = Auction
	 * <li> 3 = Give-Up</ul> */
	public short block=1;
	/** quote request quantity*/
	public int qty=0;
	/** An Array List of parties required to receive the quote request*/
	public ArrayList<String> party =new ArrayList<>();
	/** no argument constructor for persistence*/
 	public QuoteRequest()
    {
    }
 	/** Cloning enabled*/
 	public Object clone() throws CloneNotSupportedException
    {
    	return super.clone();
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
		if (gateway ==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(gateway);
	 	}	
		slam.writeChar(bid_ask); 
		slam.writeShort(block);
		slam.writeInt(qty);
		// party is written as one object after the fixed fields. A null party is written as null
		// and read back as null, which toString would then fail on.
		slam.writeObject(party);		
	}
    /** @serialData */
 	public void readExternal(ObjectInput slam) throws IOException,ClassNotFoundException
	{
 		series_id=slam.readUTF();
 		if (series_id.equals(""))
 		{
 			series_id=null;
 		}
 		gateway=slam.readUTF();
 		if (gateway.equals(""))
 		{
 			gateway =null;
 		}
 		bid_ask=slam.readChar();
 		block=slam.readShort();
 		qty=slam.readInt();
 		// This is an unchecked cast: the element types are not checked until an element is used as
 		// a String.
 		party=(ArrayList)slam.readObject();
	}  
 	/**Human readable form of the object*/
 	public String toString()
 	{
 		// series_id and gateway print as "null" when unset. The parties follow on a new line, each
 		// followed by a comma.
 		String st=series_id+","+gateway +","+bid_ask+","+block+","+qty+"\n";
 		for (int i=0;i<party.size();i++)
 		{
 			st+=party.get(i)+",";
 		}
 		return st;
 	}
 }
