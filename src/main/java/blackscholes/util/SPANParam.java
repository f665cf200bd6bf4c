/*
 * Holds scan parameters for an underlying and contract month, including a separator char, price
 * and volatility scan ranges, a short-option minimum, a rate and an expiry date. They are streamed
 * as UTF, char, three ints, double, int, two doubles, then the Date as an object.
 */
package blackscholes.util;

import java.io.IOException;
import java.util.Date;

public class SPANParam implements java.io.Externalizable, java.io.Serializable, Cloneable {
	
	static final long serialVersionUID = 20220419L;
	
	private String underlying = "HSI";
	private char separator = '-';
	private int year = 2005;
	private int month = 1;
	private int segment = 0;
	private double priceScanRange = 0;
	private int volatilityScanRange = 0;
	/**
	 * Public, unlike the other fields, so it can be set without going through this class.
	 */
	public double shortOptionMinimum = 0;
	private double scanRate = 0;
	private Date expiryDate = null;
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public void readExternal(java.io.ObjectInput oi) throws IOException, ClassNotFoundException {
		this.underlying = oi.readUTF();
		if (this.underlying.equals("")) {
			this.underlying = null;
		}
		this.separator = oi.readChar();
		this.year = oi.readInt();
		this.month = oi.readInt();
		this.segment = oi.readInt();
		this.priceScanRange = oi.readDouble();
		this.volatilityScanRange = oi.readInt();
		this.shortOptionMinimum = oi.readDouble();
		this.scanRate = oi.readDouble();
		// The Date comes back as whatever object writeExternal stored, including null when no
		// expiry was set.
		this.expiryDate = (Date) oi.readObject();
	}
	
	public void writeExternal(java.io.ObjectOutput oo) throws IOException {
		if (this.underlying == null) {
			oo.writeUTF("");
		} else {
			oo.writeUTF(this.underlying);
		}
		oo.writeChar(this.separator);
		oo.writeInt(this.year);
		oo.writeInt(this.month);
		oo.writeInt(this.segment);
		oo.writeDouble(this.priceScanRange);
		oo.writeInt(this.volatilityScanRange);
		oo.writeDouble(this.shortOptionMinimum);
		oo.writeDouble(this.scanRate);
		oo.writeObject(this.expiryDate);
	}
	
}
