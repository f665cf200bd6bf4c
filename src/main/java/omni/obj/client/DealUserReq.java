package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class DealUserReq implements MsgReq {
	/**
	 * The access code decides the wire layout: only DEALUSER_INSID carries insId.
	 */
	private int access = ACCESS.DEALUSER_ALL;
	// access must be DEALUSER_ALL or DEALUSER_INSID

	private byte listen = 1;

	private String insId = "";

	private long startTime = 0;

	private long endTime = 0;

	public DealUserReq() {
	}

	public DealUserReq(int access) {
		this.access = access;
	}

	public DealUserReq(int access, byte listen) {
		this.access = access;
		this.listen = listen;
	}

	/**
	 * get deal users information of a instrument set access DEALUSER_INSID set
	 * start and end times
	 * 
	 * @param insId
	 * @param startTime
	 * @param endTime
	 */
	public void setPeriod(String insId, long startTime, long endTime) {
		this.insId = insId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.access = ACCESS.DEALUSER_INSID;
	}

	/**
	 * set access access to DEALUSER_ALL and start and end times
	 */
	public void setPeriod(long startTime, long endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.access = ACCESS.DEALUSER_ALL;
	}

	public String getInsId() {
		return insId;
	}

	public long getStartDate() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	/**
	 * set access
	 * 
	 * @param access
	 */
	public void setAccess(int access) {
		this.access = access;
	}

	/**
	 * set listen
	 * 
	 * @param listen
	 */
	public void setListen(byte listen) {
		this.listen = listen;
	}

	public int getAccess() {
		return access;
	}

	public int getListen() {
		return listen;
	}

	/**
	 * insId is present only for DEALUSER_INSID; readExternal must use the same test, or startTime
	 * and endTime will be read from the wrong bytes.
	 */
	public void writeExternal(DataOutput out) throws IOException {
		out.writeInt(access);
		out.writeByte(listen);
		if (access == ACCESS.DEALUSER_INSID) {
			out.writeUTF(insId);
		}
		out.writeLong(startTime);
		out.writeLong(endTime);
	}

	public void readExternal(DataInput in) throws IOException {
		access = in.readInt();
		listen = in.readByte();
		if (access == ACCESS.DEALUSER_INSID) {
			insId = in.readUTF();
		}
		startTime = in.readLong();
		endTime = in.readLong();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("access=").append(ACCESS.getDesc(access)).append(", ");
		sb.append("status=").append(LISTEN.getDesc(listen));
		return sb.toString();
	}
}
