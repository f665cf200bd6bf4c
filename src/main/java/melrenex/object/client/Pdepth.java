package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * details of  price depth :<br>
 * side, quantity,number of order and price level
 */
public class Pdepth implements Externalizable,Cloneable
{
	/**series ID */
	public String series_id=null;
	/**price level*/
	public int nominal=0;
	/**side of the orders*/
	public char side='-';
	/**minimum order quantity*/
	public int range_min=0;
	/**maximum order quantity*/
	public int range_max=0;
	/**number of orders*/
	public int no_of_order=0;
	/**Total Unexecuted Quantity*/
	public int ttl_qty=0;
	
	
  	public Pdepth()
    {
    }
  	public Object clone() throws CloneNotSupportedException
    {
    	return super.clone();
    }
  	
  	/** @serialData */
  	public void writeExternal(ObjectOutput slam) throws IOException
	{
		// series_id is the only string in this object. When it is null it is written as "" and
		// comes back as null.
		if (series_id==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(series_id);
	 	}	
		slam.writeInt(nominal);
		slam.writeChar(side);
		slam.writeInt(range_min);
		slam.writeInt(range_max);
		slam.writeInt(no_of_order);
		slam.writeInt(ttl_qty);
	}
    /** @serialData */
 	public void readExternal(ObjectInput slam) throws IOException,ClassNotFoundException
	{
 		// The fields are read in the same order they were written. The ints and the char must not
 		// be reordered on either side.
 		series_id=slam.readUTF();
 		if (series_id.equals(""))
 		{
 			series_id=null;
 		}
 		nominal=slam.readInt();
 		side=slam.readChar();
 		range_min=slam.readInt();
 		range_max=slam.readInt();
 		no_of_order=slam.readInt();
 		ttl_qty=slam.readInt();
	}  
													 
 }
