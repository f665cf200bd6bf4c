/*
 * An access-mode payload that carries one Dataizable message. It is written after the parent's
 * fields as a byte array encoded by a shared MsgIdProc. readExternal must mirror that order:
 * parent state first, then one object that is either the bytes or null.
 */
package omni.appsvr.agent.dto.access;

import hk.com.symevel.socketagent.AccessModeType;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import omni.obj.client.Dataizable;
import omni.obj.client.MsgIdProc;

public class AccessOmni extends AccessModeType {
	private static final long serialVersionUID = 6823609334132118050L;
	private Dataizable msg;
	private static final MsgIdProc msgIdProc = new MsgIdProc();
	@Override
	public AccessOmni create() {
		AccessOmni ah = new AccessOmni();
		return ah;
	}

	public void setMsg(Dataizable msg) {
		this.msg = msg;
	}

	public Dataizable getMsg() {
		return msg;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		if (msg != null) {
			byte[] b = msgIdProc.writeExternal(msg);
			out.writeObject(b);
		} else {
			out.writeObject(null);
		}
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		byte[] b = (byte[]) in.readObject();
		if (b != null) {
			msg = (Dataizable)msgIdProc.readExternal(b);
		} else {
			msg = null;
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(super.toString() + ", [AccessOmni]");
		// The message text is added only when the inherited flow equals 2.
		if (flow == 2) {
			sb.append(msg);
		}
		return sb.toString();
	}
}
