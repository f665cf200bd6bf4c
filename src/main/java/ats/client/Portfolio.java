/*
 * Holds one position entry (client and item codes, long or short side, call/put marker, price,
 * lots, market price, profit, commodity, delivery and counts) and writes it to and reads it from
 * an object stream. The constructor sets defaults, and readExternal and writeExternal must keep
 * one matching field order, with null strings sent as empty strings.
 */
package ats.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class Portfolio implements Externalizable, Serializable, Cloneable {
	static final long serialVersionUID = 20040630;
	public String cltcode;
	public String itemcode;
	public char position;	// Long/Short
	public char call;		// Call/Put/-
	public double price;
	public int lots;
	public double marketprice;
	public double profit;
	public String commodity;
	public String delivery;
	
	public int strike;
	public int ordering;
	public int initlots;

	/**
	 * Externalizable deserialization calls this public no-argument constructor before
	 * readExternal; it makes an unset entry long, with no option marker ('-') and all counts zero.
	 */
	public Portfolio() {
		cltcode = null;
		itemcode = null;
		position = 'L';
		call = '-';
		price = 0.0d;
		lots = 0;
		marketprice = 0.0d;
		profit = 0.0d;
		commodity = null;
		delivery = null;
		
		strike = 0;
		ordering = 0;
		initlots = 0;
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();		
	}

	/**
	 * Reads fields in exactly the order writeExternal writes them; empty strings become null,
	 * mirroring the null-to-empty mapping on write.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		cltcode = in.readUTF();
		if (cltcode.equals(""))
			cltcode = null;		
        itemcode = in.readUTF();
        if (itemcode.equals(""))
			itemcode = null;
        position = in.readChar();
        call = in.readChar();
		price = in.readDouble();
		lots = in.readInt();
		marketprice = in.readDouble();
		profit = in.readDouble();
		commodity = in.readUTF();
		if (commodity.equals(""))
			commodity = null;
        delivery = in.readUTF();
        if (delivery.equals(""))
			delivery = null;
		
		strike = in.readInt();
		ordering = in.readInt();
		initlots = in.readInt();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		if (cltcode == null)
			out.writeUTF("");
		else
			out.writeUTF(cltcode);
		if (itemcode == null)
			out.writeUTF("");
		else
			out.writeUTF(itemcode);
		out.writeChar(position);
		out.writeChar(call);
		out.writeDouble(price);
		out.writeInt(lots);
		out.writeDouble(marketprice);
		out.writeDouble(profit);
		if (commodity == null)
			out.writeUTF("");
		else
			out.writeUTF(commodity);
		if (delivery == null)
			out.writeUTF("");
		else
			out.writeUTF(delivery);

		out.writeInt(strike);
		out.writeInt(ordering);
		out.writeInt(initlots);
	}
}
