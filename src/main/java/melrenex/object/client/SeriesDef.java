/*
 * Holds one series definition as plain public fields and writes them to an object stream, or reads
 * them back, in one fixed order. Null strings go out as empty strings and come back as null.
 */
package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * DB Series object
 */
public class SeriesDef implements Externalizable,Cloneable
{
	/** Series ID*/
	public String series_id=null;
	/** Commodity Name*/
	public String commodity_name=null;
	/** series type*/
	public String type=null;
	/** Last Trade Day*/
	public String last_trade_day=null;
	/** Strike*/
	public int strike=0;
	/** Strike Currency Code*/
	public String base_cur=null;
	/** Strike decimals*/
	public int strike_dec=0;
	/** Contract decimals*/
	public int contr_dec=0;
	/** zero argument constructor*/
  	public SeriesDef()
    {
    }
  	/** clone enabled*/
  	public Object clone() throws CloneNotSupportedException
    {
    	// Shallow copy: every field is an int or an immutable String, so the copy shares nothing
    	// that can change.
    	return super.clone();
    }
  	/** @serialData */
  	public void writeExternal(ObjectOutput slam) throws IOException
	{
		// writeUTF cannot take null, so each null string is written as an empty string instead.
		if (series_id==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(series_id);
	 	}	
		if (commodity_name==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(commodity_name);
	 	}	
		if (type==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(type);
	 	}	
		if (last_trade_day==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(last_trade_day);
	 	}	
		// Fields are written in the same order readExternal reads them. Reordering either side
		// misaligns the stream.
		slam.writeInt(strike);
		if (base_cur==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(base_cur);
	 	}	
	 	slam.writeInt(strike_dec);
	 	slam.writeInt(contr_dec);
	}
    /** @serialData */
 	public void readExternal(ObjectInput slam) throws IOException,ClassNotFoundException
	{
 		series_id=slam.readUTF();
 		// An empty string is read back as null, so a field set to "" before writing also returns
 		// as null.
 		if (series_id.equals(""))
 		{
 			series_id=null;
 		}
 		commodity_name=slam.readUTF();
 		if (commodity_name.equals(""))
 		{
 			commodity_name=null;
 		}
 		type=slam.readUTF();
 		if (type.equals(""))
 		{
 			type=null;
 		}
 		last_trade_day=slam.readUTF();
 		if (last_trade_day.equals(""))
 		{
 			last_trade_day=null;
 		}
 		strike=slam.readInt();
 		base_cur=slam.readUTF();
 		if (base_cur.equals(""))
 		{
 			base_cur=null;
 		}
 		strike_dec=slam.readInt();
 		contr_dec=slam.readInt();
	}  
 }
