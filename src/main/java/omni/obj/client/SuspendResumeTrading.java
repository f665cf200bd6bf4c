/*
 * Holds a commodity code and a one-byte on/off flag for suspending or resuming trading, serialized
 * as a short then a byte, three bytes in all.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * SuspendResumeTrading: suspend/resume trading flag for a commodity
 */
public class SuspendResumeTrading implements Dataizable {
	public short commodity;
	public byte onOff;

	public void writeExternal(DataOutput dout) throws IOException {
		dout.writeShort(commodity);
		dout.writeByte(onOff);
	}

	public void readExternal(DataInput din) throws IOException {
		commodity = din.readShort();
		onOff = din.readByte();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("commodity=" + commodity + ", ");
		sb.append("onOff=" + onOff);
		return sb.toString();
	}
}
