/*
 * Groups an account name with six Vectors and streams them as a UTF string followed by the six
 * Vectors in a fixed order, each written through standard object serialization. Because the Vector
 * contents go through writeObject, every element must itself be serializable for writing to
 * succeed.
 */
package blackscholes.util;

import java.io.IOException;
import java.util.Vector;

public class PortfolioSummary implements java.io.Externalizable, Cloneable {
	
	static final long serialVersionUID = 20220419L;
	
	private String accountName = null;
	private Vector positions = new Vector();
	private Vector trades = new Vector();
	private Vector margins = new Vector();
	private Vector settlements = new Vector();
	private Vector exposures = new Vector();
	private Vector hedges = new Vector();
	
	/**
	 * Object.clone copies field references only, so a clone shares the same six Vector instances
	 * with the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public void readExternal(java.io.ObjectInput oi) throws IOException, ClassNotFoundException {
		this.accountName = oi.readUTF();
		if (this.accountName.equals("")) {
			this.accountName = null;
		}
		// Each cast assumes the stream holds a Vector at this position, in the same order
		// writeExternal wrote them.
		this.positions = (Vector) oi.readObject();
		this.trades = (Vector) oi.readObject();
		this.margins = (Vector) oi.readObject();
		this.settlements = (Vector) oi.readObject();
		this.exposures = (Vector) oi.readObject();
		this.hedges = (Vector) oi.readObject();
	}
	
	public void writeExternal(java.io.ObjectOutput oo) throws IOException {
		if (this.accountName == null) {
			oo.writeUTF("");
		} else {
			oo.writeUTF(this.accountName);
		}
		oo.writeObject(this.positions);
		oo.writeObject(this.trades);
		oo.writeObject(this.margins);
		oo.writeObject(this.settlements);
		oo.writeObject(this.exposures);
		oo.writeObject(this.hedges);
	}
	
}
