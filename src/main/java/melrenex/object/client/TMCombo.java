package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;

/**
 * used for online theoretical pricing of combos
 */
public class TMCombo implements Externalizable,Serializable,Cloneable
{
	/** number of legs of combo*/
	public short no_of_legs=0;
	/**An array containing the series of each leg*/
	public series[] sis=null;
	/**an array containing the ratio of the structure for each leg*/
	public short[] ratio=null;
	/**the buy requirement for each leg.*/
	public char[] op_if_buy=null;
	/**the sell requirement for each leg.*/
	public char[] op_if_sell=null;
	/**The object the contains the solution.*/
	public series ans=null;
	
	/**Pricing method*/
	public byte pricing_method=1;
	
	/**constructor with no  argument requried for persistence*/
	public TMCombo()
	{
		
	}
	/** support cloning*/
	public Object clone() throws CloneNotSupportedException
    {
    	// The clone is shallow, so the arrays and ans are shared with the original object.
    	return super.clone();
    }
	/** @serialData */
  	public void writeExternal(ObjectOutput slam) throws IOException
	{
	 	// no_of_legs is written on its own and is never checked against the array lengths, so a
	 	// reader cannot rely on it matching sis.length.
	 	slam.writeShort(no_of_legs);
	 	// The arrays go through writeObject, so series must be serializable. A null array is
	 	// written as null and read back as null.
	 	slam.writeObject(sis);
	 	slam.writeObject(ratio);
	 	slam.writeObject(op_if_buy);
	 	slam.writeObject(op_if_sell);
	 	slam.writeObject(ans);
	 	slam.writeByte(pricing_method);
	}
    /** @serialData */
 	public void readExternal(ObjectInput slam) throws IOException,ClassNotFoundException
	{
 		no_of_legs=slam.readShort();
 		sis=(series[])slam.readObject();
 		ratio=(short[])slam.readObject();
 		op_if_buy=(char[])slam.readObject();
 		op_if_sell=(char[])slam.readObject();
 		ans=(series)slam.readObject();
 		pricing_method=slam.readByte();
	}  
 }
