/*
 * Carries one leg of a paired-commodity spread: a leg index, two names each with a ratio, and a
 * spread value, written and read field by field in the same order. Null names travel as empty
 * strings and are restored as null on reading, so a name that was truly empty also reads back as
 * null.
 */
package blackscholes.util;

import java.io.IOException;

public class InterCommodity implements java.io.Externalizable, java.io.Serializable, Cloneable {
	
	static final long serialVersionUID = 20220419L;
	
	private int legIndex = 0;
	private String commodityName = null;
	private double commodityRatio = 1.0;
	private String pairedCommodityName = null;
	private double pairedRatio = 1.0;
	private double spread = 0;
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	/**
	 * The reads must match writeExternal's order and types exactly (int, UTF, double, UTF, double,
	 * double); any mismatch misaligns every later field.
	 */
	public void readExternal(java.io.ObjectInput oi) throws IOException, ClassNotFoundException {
		this.legIndex = oi.readInt();
		this.commodityName = oi.readUTF();
		if (this.commodityName.equals("")) {
			this.commodityName = null;
		}
		this.commodityRatio = oi.readDouble();
		this.pairedCommodityName = oi.readUTF();
		if (this.pairedCommodityName.equals("")) {
			this.pairedCommodityName = null;
		}
		this.pairedRatio = oi.readDouble();
		this.spread = oi.readDouble();
	}
	
	public void writeExternal(java.io.ObjectOutput oo) throws IOException {
		oo.writeInt(this.legIndex);
		if (this.commodityName == null) {
			oo.writeUTF("");
		} else {
			oo.writeUTF(this.commodityName);
		}
		oo.writeDouble(this.commodityRatio);
		if (this.pairedCommodityName == null) {
			oo.writeUTF("");
		} else {
			oo.writeUTF(this.pairedCommodityName);
		}
		oo.writeDouble(this.pairedRatio);
		oo.writeDouble(this.spread);
	}
	
}
