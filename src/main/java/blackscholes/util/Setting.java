/*
 * Pairs a per-instance underlying name with four static limits (volatility limit, minimum and
 * maximum rate, scale factor) and streams all five.
 */
package blackscholes.util;

import java.io.IOException;

public class Setting implements java.io.Externalizable, java.io.Serializable, Cloneable {
	
	static final long serialVersionUID = 20220419L;
	
	private String underlying = "HSI";
	private static double volatilityLimit = 0.3;
	private static double minimumRate = -0.04;
	private static double maximumRate = 0.04;
	private static double scaleFactor = 3;
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public void readExternal(java.io.ObjectInput oi) throws IOException, ClassNotFoundException {
		this.underlying = oi.readUTF();
		if (this.underlying.equals("")) {
			this.underlying = null;
		}
		// These fields are static, so reading any Setting replaces the values seen by every
		// instance in the JVM, and writeExternal emits the current class-wide values rather than
		// anything stored per object.
		volatilityLimit = oi.readDouble();
		minimumRate = oi.readDouble();
		maximumRate = oi.readDouble();
		scaleFactor = oi.readDouble();
	}
	
	public void writeExternal(java.io.ObjectOutput oo) throws IOException {
		if (this.underlying == null) {
			oo.writeUTF("");
		} else {
			oo.writeUTF(this.underlying);
		}
		oo.writeDouble(volatilityLimit);
		oo.writeDouble(minimumRate);
		oo.writeDouble(maximumRate);
		oo.writeDouble(scaleFactor);
	}
	
}
