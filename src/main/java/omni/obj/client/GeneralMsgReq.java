/*
 * Request naming an access code, a listen byte and a list of code strings, able to move itself
 * across a data stream. Fields default to INDEX access, listen 1 and no codes. writeExternal sends
 * access, listen, the code count and each code; readExternal reads them back in that order.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class GeneralMsgReq implements MsgReq {
	private int access = ACCESS.INDEX;

	private byte listen = 1;

	private String[] codes = new String[0];

	public GeneralMsgReq() {
	}

	public GeneralMsgReq(int access) {
		this.access = access;
	}

	public GeneralMsgReq(int access, byte listen) {
		this.access = access;
		this.listen = listen;
	}

	/**
	 * set codes; null is stored as an empty array
	 * @param codes
	 */
	public void setCodes(String[] codes) {
		// Null becomes an empty array, so writeExternal can always take codes.length.
		if (codes == null) {
			codes = new String[0];
		}
		this.codes = codes;
	}

	public String[] getCodes() {
		return codes;
	}

	public void setAccess(int access) {
		this.access = access;
	}

	public void setListen(byte listen) {
		this.listen = listen;
	}

	public int getAccess() {
		return access;
	}

	public int getListen() {
		return listen;
	}

	public void writeExternal(DataOutput out) throws IOException {
		out.writeInt(access);
		out.writeByte(listen);
		// The count travels as a 16-bit short, so written and read counts agree only up to 32767
		// codes; readShort returns a larger count as negative.
		out.writeShort(codes.length);
		for (int k = 0; k < codes.length; k++) {
			out.writeUTF(codes[k]);
		}
	}

	public void readExternal(DataInput in) throws IOException {
		access = in.readInt();
		listen = in.readByte();
		codes = new String[in.readShort()];
		for (int k = 0; k < codes.length; k++) {
			codes[k] = in.readUTF();
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("access=").append(ACCESS.getDesc(access)).append(", ");
		sb.append("status=").append(LISTEN.getDesc(listen));
		return sb.toString();
	}
}
