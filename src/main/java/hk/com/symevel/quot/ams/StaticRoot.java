/*
 * Groups five static parts of a security and serializes each as a whole object, in the fixed order
 * xsGeneral, xm, xr, xl, dbInfo, which readExternal must follow. The constructor fills every part,
 * choosing XsEqt for xsGeneral, and readExternal then replaces all five with the objects read from
 * the stream.
 */
package hk.com.symevel.quot.ams;

import hk.com.symevel.quot.mdf.Xl;
import hk.com.symevel.quot.mdf.Xm;
import hk.com.symevel.quot.mdf.Xr;
import hk.com.symevel.quot.mdf.XsEqt;
import hk.com.symevel.quot.mdf.XsGeneral;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * <p>
 * Title: StaticRoot
 * </p>
 * <p>
 * Description: equity static data
 * </p>
 * 
 */

public class StaticRoot implements Externalizable {
	static final long serialVersionUID = 60413902303880252L;

	public XsGeneral xsGeneral;

	public Xm xm;

	public Xr xr;

	public Xl xl;

	public DbInfo dbInfo;

	public StaticRoot() {
		xsGeneral = new XsEqt();
		xm = new Xm();
		xr = new Xr();
		xl = new Xl();
		dbInfo = new DbInfo();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeObject(this.xsGeneral);
		out.writeObject(this.xm);
		out.writeObject(this.xr);
		out.writeObject(this.xl);
		out.writeObject(this.dbInfo);
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		this.xsGeneral = (XsGeneral) in.readObject();
		this.xm = (Xm) in.readObject();
		this.xr = (Xr) in.readObject();
		this.xl = (Xl) in.readObject();
		this.dbInfo = (DbInfo) in.readObject();
	}

	public String toString() {
		// Shows only xsGeneral and xm.
		return "xsGeneral = " + this.xsGeneral + " xm = " + this.xm;
	}

}
