/*
 * Serializes a general message tied to a series as a flat record: sequence, type, source, time
 * text, priority, header, a notify flag, body text, url, the Series and a level. writeExternal and
 * readExternal walk the fields in the same order, so a new field must go in the same place in
 * both.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class SeriesGeneralMsg implements Dataizable {
	public int seq;
	public short infoType;
	public String src;
	public String datetime;
	public short priority;
	public String header;
	public boolean CDBNotify;
	public String text;
	public String url;
	public Series series;
	public short level;
	
	/**
	 * Series is created up front because readExternal reads into the existing instance rather than
	 * allocating one.
	 */
	public SeriesGeneralMsg() {
		series = new Series();
	}
	
	/**
	 * The String fields start as null and must all be set before writing, since writeUTF throws
	 * NullPointerException on null.
	 */
	public void writeExternal(DataOutput dout) throws IOException {
		dout.writeInt(seq);
		dout.writeShort(infoType);
		dout.writeUTF(src);
		dout.writeUTF(datetime);
		dout.writeShort(priority);
		dout.writeUTF(header);
		dout.writeBoolean(CDBNotify);
		dout.writeUTF(text);
		dout.writeUTF(url);
		series.writeExternal(dout);
		dout.writeShort(level);
	}

	public void readExternal(DataInput din) throws IOException {
		seq = din.readInt();
		infoType = din.readShort();
		src = din.readUTF();
		datetime = din.readUTF();
		priority = din.readShort();
		header = din.readUTF();
		CDBNotify = din.readBoolean();
		text = din.readUTF();
		url = din.readUTF();
		series.readExternal(din);
		level = din.readShort();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("seq=" + seq + ", ");
		sb.append("infoType=" + infoType + ", ");
		sb.append("src=" + src + ", ");
		sb.append("datetime=" + datetime + ", ");
		sb.append("priority=" + priority + ", ");
		sb.append("header=" + header + ", ");
		sb.append("CDBNotify=" + CDBNotify + ", ");
		sb.append("text=" + text + ", ");
		sb.append("url=" + url + ", ");
		sb.append("series=" + series.toString() + ", ");
		sb.append("level=" + level);

		return sb.toString();
	}
}
