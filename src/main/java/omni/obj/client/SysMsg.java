/*
 * Wraps a system message id, of which 1 and 2 have names, and derives a text description from it.
 * Only the id is serialized; the description is recomputed in the int constructor and after
 * readExternal.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * SysMsg: store system message
 */
public class SysMsg implements Dataizable {
    public static final int SYSTEM_REFRESH = 1;
	public static final int SERIES_UPDATE = 2;
	
	private int msgId = 0;
	private String msgDesc = "";
	
	/**
	 * SysMsg: constructor
	 */
	public SysMsg() {
	}
	
	/**
	 * SysMsg: constructor
	 */
	public SysMsg(int msgId) {
		this.msgId = msgId;
		// Derived here because only msgId goes on the wire; e.g. id 2 gives SERIES_UPDATE and id 7
		// gives NONE.
		msgDesc = getDesc();
	}
	
	public void writeExternal(DataOutput dout) throws IOException {
		dout.writeInt(msgId);
	}

	public void readExternal(DataInput din) throws IOException {
		msgId = din.readInt();
		// The description is not in the stream, so it is rebuilt from the id just read; a
		// default-constructed message keeps the empty description until this runs.
		msgDesc = getDesc();
	}

	/**
	 * getMsgId: get message id
	 */
	public int getMsgId() {
		return msgId;
	}
	
	/**
	 * getMsgDesc: get message description
	 */
	public String getMsgDesc() {
		return msgDesc;
	}
	
	/**
	 * getDesc: get description
	 */
	private String getDesc() {
		String desc = null;
		if (this.msgId == SYSTEM_REFRESH)
			desc = "SYSTEM_REFRESH";
		else if(this.msgId == SERIES_UPDATE)
			desc = "SERIES_UPDATE";
		else 
			desc = "NONE";
		return desc;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("msgId=" + msgId + ", ");
		sb.append("msgDesc=" + msgDesc);
		return sb.toString();
	}
}
