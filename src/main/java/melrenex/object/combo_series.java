/*
 * Identifies a combination series by seven numeric fields and streams them as primitive data of
 * 1+1+1+1+2+2+4 = 12 bytes, read back in the same order. toString joins the same fields with
 * commas.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class combo_series implements Externalizable, Serializable, Cloneable {
	public byte country = 0;
	public byte market = 0;
	public byte instrument_group = 0;
	public byte modifier = 0;
	public short commodity = 0;
	public short expiration_date = 0;
	public int strike_price = 0;

	/**
	 * All fields are primitives, so the copy from super.clone shares nothing with the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * The widths used here fix the layout; readExternal must use the same read call for each field
	 * in the same order.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeByte(this.country);
		out.writeByte(this.market);
		out.writeByte(this.instrument_group);
		out.writeByte(this.modifier);
		out.writeShort(this.commodity);
		out.writeShort(this.expiration_date);
		out.writeInt(this.strike_price);
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		this.country = in.readByte();
		this.market = in.readByte();
		this.instrument_group = in.readByte();
		this.modifier = in.readByte();
		this.commodity = in.readShort();
		this.expiration_date = in.readShort();
		this.strike_price = in.readInt();
	}

	/**
	 * Fields print in stream order as signed decimals, e.g. a market byte of 0xFF prints -1,
	 * giving something like 1,-1,3,0,10,20,500.
	 */
	public String toString(){
		String msg = this.country + "," + this.market + "," + this.instrument_group + ",";
		msg += this.modifier+ "," + this.commodity + "," + this.expiration_date + "," + this.strike_price;
		return msg;
	}
}
