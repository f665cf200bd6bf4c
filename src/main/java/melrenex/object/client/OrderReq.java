package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Client Order Request object
 */
public class OrderReq implements Externalizable,Cloneable
{
	/** Client Free Text.*/
	public String client=null;
	/** Client Order ID.*/
	public String user=null;
	/** Order Sequence Number.*/
	public int cltseq=0;
	/** yyyymmdd hhmmss timezone.eg 20010210 235959 +800*/
	public String timestamp=null;
	/** <ul>
	 * <li>N=New
	 * <li>T=Replace</ul>*/
	public char mode='N';
	/** series ID*/
	public String series_id=null;
	/** <ul>
	 * <li>New Order: show order premium
	 * <li>Premium Amend: New Premium Required
	 * <li>Qty Amend: Original Order Premium Required</ul>*/
	public int premium=0;
	/** <ul>
	 * <li>Currenct Order Qty
	 * <li>Unexecuted Active Order Qty (for reenter request)
	 * <li>Unexecuted Inactive Order Qty (for reenter request)</ul>*/
	public int order_qty=0;
	/** Transaction Password for trans confirm.*/
	public String txpwd=null;
	/** Order Serial Number for amend and cancel order*/
	public String order_number=null;
	/** Order source*/
	public char order_src='A';
	/** <ul>		
	 * <li> 0=Inactive
	 * <li> 1=Normal
	 * <li> 2=Auction
	 * <li> 3=Give-Up</ul>*/
	public short block=1;
	/** <ul>
	 * <li>FaK=Fill and Kill
	 * <li>RoD=Rest of Day
	 * <li>UNL=Unlimited
	 * <li>Min=Minute
	 * <li>Hrs=Hours
	 * <li>Day=Date
	 * <li>FoK=Fill or Kill
	 * <li>Max=Maximum
	 * </ul>	 */
	public String validity_type="RoD";
	/** validity value for the validity type*/
	public short validity_value=0;
	/** <ul>		
	 * <li> O=Open
	 * <li> C=Close</ul>*/
	public char close_request='O';
	/** <ul>
	 * <li> B=Buy
	 * <li> S=Sell</ul>*/
	public char bid_ask='B';
	/**  <ul>
	 * <li> N=Normal
	 * <li> I=Inactive
	 * <li> A=Auction
	 * <li> G=Give-Up
	 * <li> M=Market To Limit</ul>*/
	public char order_type='N';	
	/** suspended order use*/
	public int total_qty=0;	
	/** Give-Up Country ID*/
	public String giveup_country_id=null;
	/** Give-Up Exchange/Clearer ID*/
	public String giveup_ex_customer=null;
	/** Party Country ID*/
	public String party_country_id=null;
	/** Party Exchange/Clearer ID*/
	public String party_ex_customer=null;
	/** gateway*/
	public String gateway =null;
	/** orig qty of order to be updated*/
	public int orig_qty=0;
	/** orig premium of order to be updated*/
	public int orig_premium=0;
	/** extended trigger state*/
	public short ext_t_state=0;
	/** stop condition, if it is a stop order*/
	public short stop_condition=0;
	/** exchange order type*/
	public short exch_order_type=0;
	/** <ul>
	 * <li>false= online generate order
	 * <li>true= delta hedge generate order</ul>*/ 
	public boolean delta=false;
	/**balance to be hedged*/
	public int balance_qty=0;
	
	
	/** No argument constructor required for persistence object*/
  	public OrderReq()
    {
    }
    /** Cloning supported*/
    public Object clone() throws CloneNotSupportedException
    {
    	return super.clone();
    }
    /** @serialData */
  	public void writeExternal(ObjectOutput slam) throws IOException
	{
		// Strings are written with writeUTF, which cannot take null, so a null field goes out as
		// an empty string. The field order here is the wire format and must match readExternal
		// exactly; any added field goes at the end on both sides.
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
	 	// Fixed-width primitives are written in the order they are declared here, not grouped by
	 	// type, so readExternal has to repeat this exact sequence.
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
		if (series_id==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(series_id);
	 	}	 	
	 	slam.writeInt(premium);
	 	slam.writeInt(order_qty);
	    if (txpwd==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(txpwd);
	 	}	
		if (order_number==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(order_number);
	 	}	
		slam.writeChar(order_src);
		slam.writeShort(block);
		// validity_type defaults to "RoD", but once it is set to null it is written as "" and read
		// back as null, not as the default.
		if (validity_type==null)
		{
			slam.writeUTF("");
		}
		else
		{
			slam.writeUTF(validity_type);
		}
		slam.writeShort(validity_value);
		slam.writeChar(close_request);
		slam.writeChar(bid_ask);
		slam.writeChar(order_type);
		slam.writeInt(total_qty);
		if (giveup_country_id==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(giveup_country_id);
	 	}	
		if (giveup_ex_customer==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(giveup_ex_customer);
	 	}	
		if (party_country_id==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(party_country_id);
	 	}	
		if (party_ex_customer==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(party_ex_customer);
	 	}	
		if (gateway==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(gateway);
	 	}	
	 	slam.writeInt(orig_qty);
	 	slam.writeInt(orig_premium);
	 	
	 	// These trailing fields come after orig_premium. A reader that stops after orig_premium
	 	// would leave them unread and misalign whatever follows in the stream.
	 	slam.writeShort(ext_t_state);
	 	slam.writeShort(stop_condition);
	 	slam.writeShort(exch_order_type);
	 	slam.writeBoolean(delta);
	 	slam.writeInt(balance_qty);
	 	
	 	
	}
    /** @serialData */
 	public void readExternal(ObjectInput slam) throws IOException,ClassNotFoundException
	{
		// An empty string is read back as null for every string field, so null and "" are
		// indistinguishable after a round trip.
		client=slam.readUTF();
		if (client.equals("")){client=null;}
		user=slam.readUTF();
		if (user.equals("")){user=null;}
		cltseq=slam.readInt();		
		timestamp=slam.readUTF();
		if (timestamp.equals("")){timestamp=null;}
		mode=slam.readChar();
		series_id=slam.readUTF();
		if (series_id.equals("")){series_id=null;}		
		premium=slam.readInt();
		order_qty=slam.readInt();
		txpwd=slam.readUTF();
		if (txpwd.equals("")){txpwd=null;}		
		order_number=slam.readUTF();
		if (order_number.equals("")){order_number=null;}		
		order_src=slam.readChar();
		// block is a short on the wire, so a value outside the short range cannot be written.
		block=slam.readShort();
		validity_type=slam.readUTF();
		if (validity_type.equals(""))
		{
			validity_type=null;
		}
		validity_value=slam.readShort();
		close_request=slam.readChar();
		bid_ask=slam.readChar();
		order_type=slam.readChar();
		total_qty=slam.readInt();
		giveup_country_id=slam.readUTF();
		if (giveup_country_id.equals("")){giveup_country_id=null;}		
		giveup_ex_customer=slam.readUTF();
		if (giveup_ex_customer.equals("")){giveup_ex_customer=null;}		
		party_country_id=slam.readUTF();
		if (party_country_id.equals("")){party_country_id=null;}		
		party_ex_customer=slam.readUTF();
		if (party_ex_customer.equals("")){party_ex_customer=null;}		
		gateway=slam.readUTF();
		if (gateway.equals("")){gateway=null;}		
		orig_qty=slam.readInt();
		orig_premium=slam.readInt();
		
		ext_t_state=slam.readShort();
		stop_condition=slam.readShort();
		exch_order_type=slam.readShort();
		// The read order must stay the same as the write order in writeExternal, field for field,
		// because nothing in the stream marks where one field ends.
		delta=slam.readBoolean();
		balance_qty=slam.readInt();
	}  
 }
