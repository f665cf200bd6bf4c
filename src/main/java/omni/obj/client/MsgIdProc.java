/*
 * Frames client messages as byte arrays. writeExternal writes a message id taken from the class
 * table, then lets the message write its fields. readExternal reads the id first, builds the
 * matching object, and lets that object read the rest. OmniReq and OmniRes differ in both
 * directions: their ids are MARKET and HIST_RECORD, each with the value plus one, and they are
 * built with that id and write it themselves.
 */
package omni.obj.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes a message as a leading int message id followed by its own fields, and decodes it back.
 * OmniReq and OmniRes write their own id (the id of the wrapped object type).
 */
public class MsgIdProc {
	/** message ids; index i of classes belongs to ids[i] */
	private static final int[] ids = {
		1, 2, 3, 4, 5, 6, 7, 8, 9, 10
	};
	/**
	 * Must stay in step with ids: a new class needs its id at the same index, or getId and newMsg
	 * will pair it wrongly.
	 */
	private static final Class[] classes = {
		SeriesDataReq.class, SeriesDataRes.class, InstrumentReq.class, InstrumentRes.class,
		DealUserReq.class, DealUserRes.class, GeneralMsgReq.class, GeneralMsgRes.class,
		PdepthChartReq.class, PdepthChartRes.class
	};

	public byte[] writeExternal(Dataizable msg) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bo);
		if (!(msg instanceof OmniReq) && !(msg instanceof OmniRes)) {
			out.writeInt(getId(msg.getClass()));
		}
		msg.writeExternal(out);
		out.flush();
		return bo.toByteArray();
	}

	public Object readExternal(byte[] b) throws IOException, ClassNotFoundException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
		int msgId = in.readInt();
		Dataizable msg;
		// These checks run before the table lookup, so the Omni ids take precedence over any equal
		// table id.
		if (msgId == OmniReq.MARKET || msgId == OmniReq.HIST_RECORD) {
			msg = new OmniReq(msgId);
		} else if (msgId == OmniReq.MARKET + 1 || msgId == OmniReq.HIST_RECORD + 1) {
			msg = new OmniRes(msgId);
		} else {
			msg = newMsg(msgId);
		}
		msg.readExternal(in);
		return msg;
	}

	private static int getId(Class c) throws IOException {
		for (int i = 0; i < classes.length; i++) {
			if (classes[i] == c)
				return ids[i];
		}
		throw new IOException("[MsgIdProc]no message id for " + c.getName());
	}

	private static Dataizable newMsg(int msgId) throws ClassNotFoundException {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == msgId) {
				try {
					// Each class needs a no-argument constructor reachable from here; any failure
					// is rethrown as ClassNotFoundException, with the cause kept.
					return (Dataizable) classes[i].getDeclaredConstructor().newInstance();
				} catch (Exception e) {
					throw new ClassNotFoundException(classes[i].getName(), e);
				}
			}
		}
		throw new ClassNotFoundException("[MsgIdProc]unknown message id " + msgId);
	}
}
