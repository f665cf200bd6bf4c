package hk.com.symevel.quot.typeimple.monlist;

import hk.com.symevel.quot.typeimple.DayRange;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Monitor list request class.
 * 
 */
public class MonListReq implements DayRange, Externalizable {
	/**
	 * The serial version is fixed. The subclasses declare their own values but reuse this stream
	 * layout.
	 */
	private static final long serialVersionUID = -1714764273021969361L;

	private int monListId = 0;

	/**
	 * Default listen mode is 2 when the no-argument constructor is used; readExternal overwrites
	 * it.
	 */
	private int listenMode = 2;

	/**
	 * Constructor for externalizable
	 */
	public MonListReq() {
	}

	/**
	 * Constructor for input parameters
	 * 
	 * @param monListId
	 *            Monitor list ID
	 * @param listenMode
	 *            listener mode
	 */
	public MonListReq(int monListId, int listenMode) {
		this.setMonListId(monListId);
		this.setListenMode(listenMode);
	}

	/**
	 * Method to set the monitor list Id
	 * 
	 * @param monListId
	 *            Monitor list ID
	 */
	public void setMonListId(int monListId) {
		this.monListId = monListId;
	}

	/**
	 * Method to get the monitor list Id
	 * 
	 * @return int Monitor list Id
	 */
	public int getMonListId() {
		return this.monListId;
	}

	/**
	 * Method to set the subscription mode
	 * 
	 * @param listenMode
	 *            subcription mode
	 */
	public void setListenMode(int listenMode) {
		this.listenMode = listenMode;
	}

	/**
	 * Method to get the subscription mode
	 * 
	 * @return subcription mode
	 */
	public int getListenMode() {
		return this.listenMode;
	}

	/**
	 * Customize the output format
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// The stream is two ints in this order: first the list id, then the mode. readExternal
		// reads them in the same order.
		out.writeInt(this.monListId);
		out.writeInt(this.listenMode);
	}

	/**
	 * Customize the input format
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		this.monListId = in.readInt();
		this.listenMode = in.readInt();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// getClass is used, so a MonListReq2 never equals a MonListReq or MonListReq3 with the
		// same id and mode.
		if (obj == null || obj.getClass() != this.getClass()) {
			return false;
		}
		MonListReq req = (MonListReq) obj;
		if (this.monListId == req.monListId
				&& this.listenMode == req.listenMode) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// For example, id 5 and mode 2 give (155+5)*31+2 = 4962. This uses the same two fields as
		// equals, so equal requests hash the same.
		int int_result = 155;
		int_result = int_result + this.monListId;
		int_result = int_result * 31 + this.listenMode;
		return int_result;
	}
}
