/*
 * Carries the server's reply to an instrument data request: access and status codes, the echoed
 * filter, an array of SeriesData, seq and periods. The SeriesData array is only written and read
 * when status is 0 and access is 1; otherwise the body holds just the header, seq and periods. The
 * bid/ask queue size is stamped into each SeriesData before it is written or read. The static
 * isReadBidAskQueSize flag decides whether the reader expects the queue-size byte, which the
 * writer emits only when the size is 1.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Instrument data response
 */
public class SeriesDataRes implements MsgRes {
	private int access;
	private byte status;
	private SeriesData[] seriesDatas;
	private byte filter;
	private int seq;
	private byte[] periods;
	
	private byte bidAskQueSize;
	
	/**
	 * Shared by all instances and set by SeriesDataReq.setBidAskOneQue. Writer and reader must
	 * agree: the byte is written only when bidAskQueSize is 1 and read only when this flag is
	 * true.
	 */
	public static boolean isReadBidAskQueSize = false;

	public SeriesDataRes() {
		// One empty slot, so setSeriesData can fill index 0 without allocating an array.
		seriesDatas = new SeriesData[1];
		status = 0;
		filter = 0;
		seq = -1;
		periods = new byte[0];
		bidAskQueSize = 5;
	}

	public void setSeriesDatas(SeriesData[] seriesDatas) {
		this.seriesDatas = seriesDatas;
	}

	public void setSeriesData(SeriesData seriesData) {
		this.seriesDatas[0] = seriesData;
	}

	/**
	 * Returns the first element, or null when the array is empty, as after reading a count of 0.
	 */
	public SeriesData getSeriesData() {
		if (this.seriesDatas.length > 0) {
			return this.seriesDatas[0];
		}
		else {
			return null;
		}
	}

	public SeriesData[] getSeriesDatas() {
		return seriesDatas;
	}

	public void setAccess(int access) {
		this.access = access;
	}

	public int getAccess() {
		return access;
	}
	
	public byte[] getPeriods() {
		return periods;
	}
	
	public void setPeriods(byte[] periods) {
		if(periods != null) {
			this.periods = periods;
		}
	}
	
	public void setBidAskOneQue() {
		this.bidAskQueSize = 1;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public byte getStatus() {
		return status;
	}

	public void setFilter(byte filter) {
		this.filter = filter;
	}

	public byte getFilter() {
		return filter;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public int getSeq() {
		return seq;
	}

	public void writeExternal(DataOutput dout) throws IOException {
		dout.writeInt(access);
		dout.writeByte(status);
		dout.writeByte(filter);
		if (status == 0 && access == 1) {
			// series data is only sent when the request succeeded
			if(this.bidAskQueSize==1)
				dout.writeByte(this.bidAskQueSize);
			// Filter 0 uses a 16-bit item count and any other filter a 32-bit count; readExternal
			// makes the same choice from the same byte.
			if (filter == 0) {
				dout.writeShort(this.seriesDatas.length);
				for (int i = 0; i < this.seriesDatas.length; i++) {
					// The queue size is pushed into each item before it writes itself;
					// readExternal does the same before each read so both ends use one value.
					seriesDatas[i].bidAskQLen = this.bidAskQueSize;
					seriesDatas[i].writeExternal(dout);
				}
			} 
			else {
				dout.writeInt(this.seriesDatas.length);
				for (int i = 0; i < this.seriesDatas.length; i++) {
					seriesDatas[i].bidAskQLen = this.bidAskQueSize;
					seriesDatas[i].writeExternal(dout);
				}
			}
		}

		dout.writeInt(seq);
		dout.writeByte(periods.length);
		for(int i=0; i<periods.length; i++) {
			dout.writeByte(periods[i]);
		}
		
	}

	public void readExternal(DataInput din) throws IOException {
		access = din.readInt();
		status = din.readByte();
		filter = din.readByte();

		// This condition must match the one in writeExternal, or seq and periods would be read
		// from the wrong offset.
		if (status == 0 && access == 1) {
			// series data is only present when the request succeeded
			if(SeriesDataRes.isReadBidAskQueSize)
				this.bidAskQueSize = din.readByte();
			if (filter == 0) {
				short len = din.readShort();
				seriesDatas = new SeriesData[len];
				for (int i = 0; i < len; i++) {
					seriesDatas[i] = new SeriesData();
					// Set before readExternal because the item's own read is given this queue size
					// first.
					seriesDatas[i].bidAskQLen = this.bidAskQueSize;
					seriesDatas[i].readExternal(din);
				}
			} 
			else {
				int len = din.readInt();
				seriesDatas = new SeriesData[len];
				for (int i = 0; i < len; i++) {
					seriesDatas[i] = new SeriesData();
					seriesDatas[i].bidAskQLen = this.bidAskQueSize;
					seriesDatas[i].readExternal(din);
				}
			}
		}

		seq = din.readInt();
		
		// Unlike the request, the periods tail is required here; a stream ending after seq raises
		// an EOFException.
		byte len = din.readByte();
		periods = new byte[len];
		for(int i=0; i<periods.length; i++) {
			periods[i] = din.readByte();
		}
	}

	/**
	 * Filter and series data are left out of the text.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("access=" + ACCESS.getDesc(access) + ", ");
		sb.append("status=" + STATUS.getDesc(status) + ", ");
		sb.append("bidAskQueSize=" + this.bidAskQueSize + ", ");
		if(periods.length==0) {
			sb.append("periods.length=0, ");
		}
		else {
			for(int i=0; i<periods.length; i++) {
				sb.append("periods[" + i + "]=" + 
						SERIES_DATA.getDesc(periods[i]) + ", ");
			}
		}
		sb.append("seq=" + seq);

		return sb.toString();
	}
}
