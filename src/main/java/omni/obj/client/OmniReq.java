/*
 * Wraps one request as a msgId plus its Java-serialized bytes. The Object constructor picks msgId
 * from the request's type and serializes it, writeExternal sends msgId, length and bytes, and
 * getData decodes the bytes through ObjectUnpacker.FILTER.
 */
package omni.obj.client;

import hk.com.symevel.histnews.typeimple.HistRecordReq;
import hk.com.symevel.quot.typeimple.MarketReq;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import zennevio.codec.ObjectUnpacker;

/**
 * Request mirror of OmniRes: a serialized MarketReq (msgId 11) or HistRecordReq (msgId 13).
 * The replies are OmniRes with msgId 12 and 14.
 */
public class OmniReq implements MsgReq {
	public static final int MARKET = 11;
	public static final int HIST_RECORD = 13;

	private int msgId;
	private byte[] data;

	public OmniReq(int msgId) {
		this.msgId = msgId;
	}

	public OmniReq(Object request) throws Exception {
		// HistRecordReq is tested first, so an object of both types gets HIST_RECORD; any other
		// type throws, and null fails at getClass with a NullPointerException.
		if (request instanceof HistRecordReq)
			msgId = HIST_RECORD;
		else if (request instanceof MarketReq)
			msgId = MARKET;
		else
			throw new Exception("undefined request type object " + request.getClass().getName());
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ObjectOutputStream so = new ObjectOutputStream(bo);
		so.writeObject(request);
		so.flush();
		data = bo.toByteArray();
	}

	public int getMsgId() {
		return msgId;
	}

	public Object getData() throws Exception {
		ObjectInputStream si = new ObjectInputStream(new ByteArrayInputStream(data));
		si.setObjectInputFilter(ObjectUnpacker.FILTER);
		return si.readObject();
	}

	public void writeExternal(DataOutput out) throws IOException {
		out.writeInt(msgId);
		out.writeInt(data.length);
		out.write(data);
	}

	public void readExternal(DataInput in) throws IOException {
		// Reads only the length and bytes; msgId keeps the value this instance was built with.
		data = new byte[in.readInt()];
		in.readFully(data);
	}
}
