package hk.com.symevel.oddlot.typeimple;

import hk.com.symevel.quot.typeimple.DayRange;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * <p>
 * Title: OddLotsReq
 * </p>
 * <p>
 * Description: Request of the odd lot
 * </p>
 * 
 */

public class OddLotsReq implements DayRange, Externalizable {
	/**
	 * Wire form is five fixed fields in write order: short, short, int, long, short.
	 */
	static final long serialVersionUID = -7459500352965265239L;

	private int accessMode; // value = 2 always

	private int snapFlag;

	private int sctyCode;

	private long lastOrderId;

	private short limit;

	public OddLotsReq() {
	}

	/**
	 * Prepares a one-time snapshot request (snap flag 3) starting after lastOrderId, returning at
	 * most limit orders.
	 */
	public void pull(int sctyCode, long lastOrderId, short limit) {
		this.accessMode = 2;
		this.sctyCode = sctyCode;
		this.lastOrderId = lastOrderId;
		this.limit = limit;

		this.setSnapFlag(3);
	}

	/**
	 * Same as pull but asks for continuous updates (snap flag 1).
	 */
	public void push(int sctyCode, long lastOrderId, short limit) {
		this.accessMode = 2;
		this.sctyCode = sctyCode;
		this.lastOrderId = lastOrderId;
		this.limit = limit;

		this.setSnapFlag(1);
	}

	/**
	 * Stops continuous updates (snap flag 2); lastOrderId and limit keep whatever values they had
	 * before.
	 */
	public void unpush(int sctyCode) {
		this.accessMode = 2;
		this.sctyCode = sctyCode;

		this.setSnapFlag(2);
	}

	public int getSctyCode() {
		return this.sctyCode;
	}

	public long getLastOrderId() {
		return this.lastOrderId;
	}

	public short getLimit() {
		return this.limit;
	}

	public int getAccessMode() {
		return this.accessMode;
	}

	/**
	 * set the Snap Flag 0 OMDPacket. 3 request one time snapshot. 1 request
	 * continuous updates. 2 stop continuous updates
	 * 
	 * @param inSnapFlag
	 */
	public void setSnapFlag(int inSnapFlag) {
		this.snapFlag = inSnapFlag;
	}

	/**
	 * Get Snap Flag. 0 OMDPacket. 3 request one time snapshot. 1 request
	 * continuous updates. 2 stop continuous updates
	 * 
	 * @return int
	 */
	public int getSnapFlag() {
		return this.snapFlag;
	}

	public void writeExternal(ObjectOutput out) throws IOException {

		// accessMode and snapFlag are ints sent as shorts, so values outside the short range do
		// not survive a round trip.
		out.writeShort(this.accessMode);
		out.writeShort(this.snapFlag);
		out.writeInt(this.sctyCode);
		out.writeLong(this.lastOrderId);
		out.writeShort(this.limit);

	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		this.accessMode = in.readShort();
		this.snapFlag = in.readShort();
		this.sctyCode = in.readInt();
		this.lastOrderId = in.readLong();
		this.limit = in.readShort();
	}
}
