/*
 * Wraps a response object as Java-serialized bytes tagged with a message id chosen from the
 * object's type, and writes them out as id, length and raw bytes. setData picks the id and
 * serializes. getData deserializes the stored bytes through ObjectUnpacker.FILTER. readExternal
 * refills only the byte buffer from a length-prefixed stream.
 */
package omni.obj.client;

import hk.com.symevel.histnews.typeimple.HistRecordRes;
import hk.com.symevel.quot.typeimple.MarketRes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import zennevio.codec.ObjectUnpacker;

public class OmniRes implements MsgRes {
	private int msgId;
	private byte[] data;
	
	public OmniRes(int msgId) {
		this.setMsgId(msgId);
	}
	
	public OmniRes(Object response) throws Exception {
		this.setData(response);
	}
	
	public int getMsgId() {
		return msgId;
	}
	
	private void setMsgId(int msgId) {
		this.msgId = msgId;
	}
	
	public byte[] getBytes() {
		return data;
	}
	
	public void setData(Object response) throws Exception {
		// Only two types get an id (HistRecordRes gives 14, MarketRes gives 12); any other type,
		// or null through getClass, throws before data is touched, so earlier bytes stay.
		if (response instanceof HistRecordRes)
			msgId = 14;
		else if (response instanceof MarketRes)
			msgId = 12;
		else 
			throw new Exception("undefined reponse type object "+response.getClass().getName());
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream so   = new ObjectOutputStream(bo);
        so.writeObject(response);
        // Flushing pushes the stream's buffered output into bo before its bytes are copied.
        so.flush();
        data = bo.toByteArray();
	}
	
	public Object getData() throws Exception {
		ByteArrayInputStream bi= new ByteArrayInputStream(data);
        ObjectInputStream si = new ObjectInputStream(bi);
        // The filter is installed before readObject so it applies to every class in the stream.
        si.setObjectInputFilter(ObjectUnpacker.FILTER);
        return si.readObject();
	}
	
	public void writeExternal(DataOutput out) throws IOException {
		out.writeInt(msgId);
		out.writeInt(data.length);
		out.write(data);
    }

	public void readExternal(DataInput in) throws IOException {
		data = new byte[in.readInt()];
		in.readFully(data);
    }
}
