package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Order Response object
 */
public class OrderRes implements Externalizable,Cloneable
{
	/** Client Free Text.*/
	public String client=null;
	/**Client Order ID. */
	public String user=null;
	/**Order Sequence Number. */
	public int cltseq=0;
	/**yyyymmdd hhmmss timezone. */
	public String timestamp=null;
	/**<ul>
	 * <li> N -Order New
	 * <li> T - Order Replace
	 * </ul> */
	public char mode='N';
	/**Order status code. */
	public int status=0;
	/**Transaction Status Code. */
	public int txstatus=0;
	/**Order Serial Number for amend and cancel order. */
	public String order_number=null;
	/**Order Remark. */
	public String remark=null;
	/**Order rec gwy assigned. */
	public String gateway =null;
	/**This is a zero  argument contructor for any contruction.*/
	 public OrderRes()
    {
    }
	/**Cloning enabled.*/
	public Object clone() throws CloneNotSupportedException
    {
    	return super.clone();
    }
	/** @serialData*/
	public void writeExternal(ObjectOutput slam) throws IOException
	{
		// The layout is client, user, cltseq, timestamp, mode, status, txstatus, order_number,
		// remark, gateway. Null strings are sent as "" because writeUTF rejects null.
		if (client==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(client);
	 	}	
		if (user==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(user);
	 	}	 	
	 	slam.writeInt(cltseq);	 	
	 	if (timestamp==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(timestamp);
	 	}	 	
		slam.writeChar(mode);
		slam.writeInt(status);
		slam.writeInt(txstatus);		
		if (order_number==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(order_number);
	 	}	
		if (remark==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(remark);
	 	}	
		if (gateway==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(gateway);
	 	}
	}
	
	public void readExternal(ObjectInput slam) throws IOException,ClassNotFoundException
	{
		// This must read in the same order as writeExternal. Any empty string comes back as null,
		// so a remark sent as "" arrives as null.
		client=slam.readUTF();
		if (client.equals("")){client=null;}
		user=slam.readUTF();
		if (user.equals("")){user=null;}
		cltseq=slam.readInt();		
		timestamp=slam.readUTF();
		if (timestamp.equals("")){timestamp=null;}
		mode=slam.readChar();
		status=slam.readInt();
		txstatus=slam.readInt();
		order_number=slam.readUTF();
		if (order_number.equals("")){order_number=null;}		
		remark=slam.readUTF();
		if (remark.equals("")){remark=null;}
		gateway=slam.readUTF();
		if (gateway.equals("")){gateway=null;}
	}  
 }
