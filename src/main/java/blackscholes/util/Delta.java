/*
 * Holds a year, month, change and step, formats them dash-joined, and streams them as int, int,
 * double, int through the Externalizable hooks.
 */
package blackscholes.util;

import java.io.IOException;

public class Delta implements java.io.Externalizable, java.io.Serializable, Cloneable {
	
	static final long serialVersionUID = 20220419L;
	
	private int year = 2005;
	private int month = 1;
	private double change = 0;
	private int step = 0;
	
	/**
	 * Math.rint rounds half to even and keeps the double form, so the defaults give "2005-1-0.0-0"
	 * and a change of 2.5 prints as 2.0.
	 */
	public String toString() {
		return this.year + "-" + this.month + "-" + Math.rint(this.change) + "-" + this.step;
	}
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public void readExternal(java.io.ObjectInput oi) throws IOException, ClassNotFoundException {
		this.year = oi.readInt();
		this.month = oi.readInt();
		this.change = oi.readDouble();
		this.step = oi.readInt();
	}
	
	public void writeExternal(java.io.ObjectOutput oo) throws IOException {
		oo.writeInt(this.year);
		oo.writeInt(this.month);
		oo.writeDouble(this.change);
		oo.writeInt(this.step);
	}
	
}
