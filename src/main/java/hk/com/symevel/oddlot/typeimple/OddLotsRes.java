/*
 * Carries an odd lot reply whose access mode chooses which single payload goes into the stream.
 * Each setter records its payload and switches the mode, so the last setter called decides what
 * writeExternal sends; payloads set earlier stay on the object but are not written. The stream
 * holds the mode as a short and the security code as an int. It then holds one serialized object
 * for modes 1, 2 and 3, and nothing more for mode 9 or for an unset mode of 0.
 */
package hk.com.symevel.oddlot.typeimple;

import hk.com.symevel.quot.omd.AddOddLotOrder;
import hk.com.symevel.quot.omd.DelOddLotOrder;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * <p>
 * Title: OddLotsRes
 * </p>
 * <p>
 * Description: Result of the odd lot.
 * </p>
 *
 */

public class OddLotsRes implements Externalizable {
	static final long serialVersionUID = -1L;

	public final static int ACCESS_MODE_ADDODDLOT = 1;
	public final static int ACCESS_MODE_ADDODDLOT_LIST = 2;
	public final static int ACCESS_MODE_DELODDLOT = 3;
	public final static int ACCESS_MODE_NOT_EXIST = 9;

	/**
	 * Zero until a setter runs. readExternal restores it first because the rest of the stream
	 * depends on it.
	 */
	private int accessMode; // value = 1, 2, 3, 9

	private AddOddLotOrder[] addOddLotOrders;
	private AddOddLotOrder addOddLotOrder = null;
	private DelOddLotOrder delOddLotOrder = null;
	private int sctyCode = 0;

	public OddLotsRes() {
	}

	/**
	 * Set security code
	 */
	public void setSctyCode(int inSctyCode) {
		this.sctyCode = inSctyCode;
	}

	/**
	 * Get security code
	 */
	public int getSctyCode() {
		return this.sctyCode;
	}

	/**
	 * set the AddOddLotOrder array
	 */
	public void setAddOddLotOrderList(AddOddLotOrder[] inAddOddLotOrders) {
		this.accessMode = ACCESS_MODE_ADDODDLOT_LIST;
		this.addOddLotOrders = inAddOddLotOrders;
	}

	/**
	 * get the AddOddLotOrder array
	 */
	public AddOddLotOrder[] getAddOddLotOrders() {
		return this.addOddLotOrders;
	}

	/**
	 * set one AddOddLotOrder only
	 */
	public void setAddOddLotOrder(AddOddLotOrder inAddOddLotOrder) {
		this.accessMode = ACCESS_MODE_ADDODDLOT;
		this.addOddLotOrder = inAddOddLotOrder;
	}

	/**
	 * Get one AddOddLotOrder only
	 */
	public AddOddLotOrder getAddOddLotOrder() {
		return this.addOddLotOrder;
	}

	/**
	 * set delete oddlot order
	 */
	public void setDelOddLotOrder(DelOddLotOrder inDelOddLotOrder) {
		this.accessMode = ACCESS_MODE_DELODDLOT;
		this.delOddLotOrder = inDelOddLotOrder;
	}

	/**
	 * get delete oddlot order
	 */
	public DelOddLotOrder getDelOddLotOrder() {
		return this.delOddLotOrder;
	}

	/**
	 * Sets only the mode, so any payload already held stays in memory but is left out of the
	 * serialized form.
	 */
	public void setNotExist() {
		this.accessMode = ACCESS_MODE_NOT_EXIST;
	}

	/**
	 * Returns either ACCESS_MODE_ADDODDLOT, ACCESS_MODE_ADDODDLOT_LIST,
	 * ACCESS_MODE_DELODDLOT, ACCESS_MODE_NOT_EXIST
	 */
	public int getAccessMode() {
		return accessMode;
	}

	public void writeExternal(ObjectOutput out) throws IOException {

		out.writeShort(this.accessMode);
		out.writeInt(this.sctyCode);

		switch (this.accessMode) {
		case ACCESS_MODE_ADDODDLOT_LIST:
			out.writeObject(this.addOddLotOrders);
			break;
		case ACCESS_MODE_ADDODDLOT:
			out.writeObject(this.addOddLotOrder);
			break;
		case ACCESS_MODE_DELODDLOT:
			out.writeObject(this.delOddLotOrder);
			break;
		default:
			break;
		}

	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		this.accessMode = in.readShort();
		this.sctyCode = in.readInt();

		// Only the field matching the mode is assigned. On a fresh instance the other two payload
		// fields stay null, so getAccessMode tells which getter returns data.
		switch (this.accessMode) {
		case ACCESS_MODE_ADDODDLOT_LIST:
			this.addOddLotOrders = (AddOddLotOrder[]) in.readObject();
			break;
		case ACCESS_MODE_ADDODDLOT:
			this.addOddLotOrder = (AddOddLotOrder) in.readObject();
			break;
		case ACCESS_MODE_DELODDLOT:
			this.delOddLotOrder = (DelOddLotOrder) in.readObject();
			break;
		default:
			break;
		}
	}

}
