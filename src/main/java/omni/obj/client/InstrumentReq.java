/*
 * Wire form is a four-byte access code followed by a one-byte listen code, read back in the same
 * order. By default access is ACCESS.INSTRUMENT and listen is 1, which LISTEN names REQUEST.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Request for the instrument tree (access INSTRUMENT).
 */
public class InstrumentReq implements MsgReq {
	private int access = ACCESS.INSTRUMENT;

	private byte listen = 1;

	public InstrumentReq() {
	}

	public InstrumentReq(int access) {
		this.access = access;
	}

	public void setAccess(int access) {
		this.access = access;
	}

	public int getAccess() {
		return access;
	}

	public void writeExternal(DataOutput out) throws IOException {
		out.writeInt(access);
		out.writeByte(listen);
	}

	public void readExternal(DataInput in) throws IOException {
		access = in.readInt();
		listen = in.readByte();
	}

	@Override
	public String toString() {
		return "access=" + ACCESS.getDesc(access) + ", listen=" + LISTEN.getDesc(listen);
	}
}
