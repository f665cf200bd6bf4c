/*
 * Holds an underlying code, a contract-month string, an expiry date and a spot price, streamed as
 * two UTF strings, the Date object and a double.
 */
package blackscholes.util;

import java.io.IOException;
import java.util.Date;

public class SpotMonth implements java.io.Externalizable, java.io.Serializable, Cloneable {
	
	static final long serialVersionUID = 20220419L;
	
	private String underlying = "MHI";
	private String contractMonth = "201701";
	private Date expiryDate = null;
	private double spotPrice = 0;
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public void readExternal(java.io.ObjectInput oi) throws IOException, ClassNotFoundException {
		this.underlying = oi.readUTF();
		this.contractMonth = oi.readUTF();
		this.expiryDate = (Date) oi.readObject();
		this.spotPrice = oi.readDouble();
	}
	
	public void writeExternal(java.io.ObjectOutput oo) throws IOException {
		// Unlike the sibling classes, names here are written as they are, with no empty-string
		// marker for null, and reading does not turn an empty string into null.
		oo.writeUTF(this.underlying);
		oo.writeUTF(this.contractMonth);
		oo.writeObject(this.expiryDate);
		oo.writeDouble(this.spotPrice);
	}
	
}
