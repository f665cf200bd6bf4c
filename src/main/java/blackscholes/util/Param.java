/*
 * Keeps numeric settings for one underlying and contract month (bounds, volatility, interest rate,
 * scale, dividend yield and precision) and streams them in a fixed sequence of one UTF string, two
 * ints, six doubles and one int. The defaults set by the initializers apply only until
 * readExternal overwrites every field.
 */
package blackscholes.util;

import java.io.IOException;

public class Param implements java.io.Externalizable, java.io.Serializable, Cloneable {
	
	static final long serialVersionUID = 20220419L;
	
	private String underlying = "HSI";
	private int year = 2005;
	private int month = 1;
	private double lowerBound = 0;
	private double upperBound = 0;
	private double volatility = 0;
	private double interestRate = 0;
	private double scale = 100;
	private double dividendYield = 0;
	private int precision = 0;
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	/**
	 * Externalization creates the object with the public no-arg constructor and then calls this
	 * method, so the order of reads here must mirror writeExternal exactly.
	 */
	public void readExternal(java.io.ObjectInput oi) throws IOException, ClassNotFoundException {
		this.underlying = oi.readUTF();
		if (this.underlying.equals("")) {
			this.underlying = null;
		}
		this.year = oi.readInt();
		this.month = oi.readInt();
		this.lowerBound = oi.readDouble();
		this.upperBound = oi.readDouble();
		this.volatility = oi.readDouble();
		this.interestRate = oi.readDouble();
		this.scale = oi.readDouble();
		this.dividendYield = oi.readDouble();
		this.precision = oi.readInt();
	}
	
	public void writeExternal(java.io.ObjectOutput oo) throws IOException {
		if (this.underlying == null) {
			oo.writeUTF("");
		} else {
			oo.writeUTF(this.underlying);
		}
		oo.writeInt(this.year);
		oo.writeInt(this.month);
		oo.writeDouble(this.lowerBound);
		oo.writeDouble(this.upperBound);
		oo.writeDouble(this.volatility);
		oo.writeDouble(this.interestRate);
		oo.writeDouble(this.scale);
		oo.writeDouble(this.dividendYield);
		oo.writeInt(this.precision);
	}
	
}
