/*
 * Snapshot of an instrument's five-level bid and ask queues with an update time. The wire form is
 * the id, five So entries for bids, five for asks, then the time. There is no length prefix, so
 * both sides rely on the fixed count of five.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Instrument data object
 */
public class SeriesShortData implements Dataizable {
	public String insId;
	public So[] soBid;
	public So[] soAsk;
	public long updateTime;

	public SeriesShortData() {
		insId = "";
		// Pre-filled with So objects so writeExternal works on a fresh instance; an array with
		// fewer than five entries makes writing throw ArrayIndexOutOfBoundsException.
		soBid=new So[]{new So(),new So(),new So(),new So(),new So()};
		soAsk=new So[]{new So(),new So(),new So(),new So(),new So()};
		updateTime=0L;
	}
	
	public void writeExternal(DataOutput dout) throws IOException {
		dout.writeUTF(insId);
		for(int i=0;i<5;i++)
			soBid[i].writeExternal(dout);
		for(int i=0;i<5;i++)
			soAsk[i].writeExternal(dout);
		dout.writeLong(updateTime);
	}

	public void readExternal(DataInput din) throws IOException {
		insId = din.readUTF();
		for(int i=0;i<5;i++)
		{
			// A new So goes in each slot on every read, so a caller still holding an earlier
			// element keeps its old values.
			soBid[i]=new So();
			soBid[i].readExternal(din);
		}
		for(int i=0;i<5;i++)
		{
			soAsk[i]=new So();
			soAsk[i].readExternal(din);
		}
		updateTime=din.readLong();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("insId=" + insId + ", ");
		sb.append("soBid[]={");		
		for(int i=0;i<5;i++)
		{
			sb.append("[" + soBid[i] + "]");
			// Separators go only between entries: four commas for five levels.
			if(i<4)
				sb.append(", ");
		}
		sb.append("}");
		sb.append("soAsk[]={");		
		for(int i=0;i<5;i++)
		{
			sb.append("[" + soAsk[i] + "]");
			if(i<4)
				sb.append(", ");
		}
		sb.append("}, ");
		sb.append("updateTime=" + updateTime);
		return sb.toString();
	}
}
