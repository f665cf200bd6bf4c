/*
 * Holds an underlying, year, month, label, rank, active flag and a double array, streamed as UTF,
 * two ints, UTF, int, boolean and then the array as an object.
 */
package blackscholes.util;

import java.io.IOException;

public class Span implements java.io.Externalizable, java.io.Serializable, Cloneable {
	
	static final long serialVersionUID = 20220419L;
	
	private String underlying = "HSI";
	private int year = 2005;
	private int month = 1;
	private String label = "";
	private int rank = 0;
	private boolean active = true;
	private double values[] = null;
	
	/**
	 * The clone is shallow, so it shares the same values array with the original; writing into one
	 * changes both.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public void readExternal(java.io.ObjectInput oi) throws IOException, ClassNotFoundException {
		this.underlying = oi.readUTF();
		if (this.underlying.equals("")) {
			this.underlying = null;
		}
		this.year = oi.readInt();
		this.month = oi.readInt();
		this.label = oi.readUTF();
		// Like the underlying, an empty label on the stream maps to null, so the initial
		// empty-string default reads back as null.
		if (this.label.equals("")) {
			this.label = null;
		}
		this.rank = oi.readInt();
		this.active = oi.readBoolean();
		this.values = (double[]) oi.readObject();
	}
	
	public void writeExternal(java.io.ObjectOutput oo) throws IOException {
		if (this.underlying == null) {
			oo.writeUTF("");
		} else {
			oo.writeUTF(this.underlying);
		}
		oo.writeInt(this.year);
		oo.writeInt(this.month);
		if (this.label == null) {
			oo.writeUTF("");
		} else {
			oo.writeUTF(this.label);
		}
		oo.writeInt(this.rank);
		oo.writeBoolean(this.active);
		oo.writeObject(this.values);
	}
	
}
