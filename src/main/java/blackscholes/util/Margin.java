/*
 * Stores a product code with index level, multiplier, initial and maintenance margin figures, and
 * streams them as one UTF string followed by four doubles. Index level and multiplier are public,
 * so they can be changed without going through this class; the other fields change only through
 * readExternal.
 */
package blackscholes.util;

import java.io.IOException;

public class Margin implements java.io.Externalizable, java.io.Serializable, Cloneable {
	
	static final long serialVersionUID = 20220419L;
	
	private String productCode = "HSI";
	public double indexLevel = 47150;
	public double multiplier = 50;
	private double initialMargin = 7500;
	private double maintenanceMargin = 100;
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public void readExternal(java.io.ObjectInput oi) throws IOException, ClassNotFoundException {
		this.productCode = oi.readUTF();
		// An empty string is the stream's marker for a null code, mirroring the branch in
		// writeExternal.
		if (this.productCode.equals("")) {
			this.productCode = null;
		}
		this.indexLevel = oi.readDouble();
		this.multiplier = oi.readDouble();
		this.initialMargin = oi.readDouble();
		this.maintenanceMargin = oi.readDouble();
	}
	
	public void writeExternal(java.io.ObjectOutput oo) throws IOException {
		if (this.productCode == null) {
			oo.writeUTF("");
		} else {
			oo.writeUTF(this.productCode);
		}
		oo.writeDouble(this.indexLevel);
		oo.writeDouble(this.multiplier);
		oo.writeDouble(this.initialMargin);
		oo.writeDouble(this.maintenanceMargin);
	}
	
}
