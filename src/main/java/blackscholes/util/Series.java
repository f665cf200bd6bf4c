/*
 * Identifies an option series by underlying, year, month, sequence number and an option type char,
 * and streams them as UTF, three ints and a char.
 */
package blackscholes.util;

import java.io.IOException;

public class Series implements java.io.Externalizable, java.io.Serializable, Cloneable {
	
	static final long serialVersionUID = 20220419L;
	
	private String underlying = "HSI";
	private int year = 2005;
	private int month = 1;
	private int sequence = 0;
	/**
	 * The '-' default stands until readExternal replaces it; writeChar carries it as a two-byte
	 * char.
	 */
	private char optionType = '-';
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	/**
	 * The order of reads must match writeExternal.
	 */
	public void readExternal(java.io.ObjectInput oi) throws IOException, ClassNotFoundException {
		this.underlying = oi.readUTF();
		if (this.underlying.equals("")) {
			this.underlying = null;
		}
		this.year = oi.readInt();
		this.month = oi.readInt();
		this.sequence = oi.readInt();
		this.optionType = oi.readChar();
	}
	
	public void writeExternal(java.io.ObjectOutput oo) throws IOException {
		if (this.underlying == null) {
			oo.writeUTF("");
		} else {
			oo.writeUTF(this.underlying);
		}
		oo.writeInt(this.year);
		oo.writeInt(this.month);
		oo.writeInt(this.sequence);
		oo.writeChar(this.optionType);
	}
	
}
