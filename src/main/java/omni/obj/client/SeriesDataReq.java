/*
 * Builds and serializes a client request for instrument data. The request names either an explicit
 * list of instrument ids (filter 0) or a Series together with a nonzero filter code. The setters
 * fill the fields, and writeExternal sends them in a fixed order that readExternal reads back in
 * the same order. The periods list, queue size and strike fields form an optional tail.
 * setBidAskOneQue also sets a static flag on SeriesDataRes, so responses read after it expect an
 * extra queue-size byte.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Instrument data request
 */
public class SeriesDataReq implements MsgReq {
	private int access;
	private byte listen;
	private byte filter;
	private Series series;
	private String[] insIds;
	private int seq;
	private byte[] periods;
	private byte bidAskQueSize;
	private byte strikeUpLevel;
	private byte strikeDownLevel;
	private short strikePriceMid;

	/**
	 * Defaults let writeExternal run without any setter call: listen 1, seq -1, and empty id and
	 * period arrays. A queue size of 5 is used, while access is left at 0.
	 */
	public SeriesDataReq() {
		listen = 1;
		filter = 0;
		series = new Series();
		insIds = new String[0];
		seq = -1;
		periods = new byte[0];
		bidAskQueSize = 5;	// default value is 5 on bid/ask queue size
		strikeUpLevel = 0;	// default value is 0: no strike up info
		strikeDownLevel = 0;// default value is 0: no strike down info
		strikePriceMid = 0;	// default value is 0: no strike middle info
	}

	public SeriesDataReq(int access) {
		this();
		this.access = access;
	}

	public SeriesDataReq(int access, byte listen) {
		this(access);
		this.listen = listen;
	}

	public byte getFilter() {
		return filter;
	}
	
	/**
	 * The flag on SeriesDataRes is static, so it changes how every later response in the JVM is
	 * read, not only the reply to this request, and nothing here resets it.
	 */
	public void setBidAskOneQue() {
		SeriesDataRes.isReadBidAskQueSize = true;
		bidAskQueSize = 1;
	}
	
	public byte getBidAskQueSize() {
		return bidAskQueSize;
	}
	
	public byte getStrikeUpLevel() {
		return strikeUpLevel;
	}

	public byte getStrikeDownLevel() {
		return strikeDownLevel;
	}

	public short getStrikePriceMid() {
		return strikePriceMid;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public int getSeq() {
		return seq;
	}

	/**
	 * Resets filter to 0 so writeExternal sends this id list instead of the series; a later
	 * setSeries call switches back to series mode.
	 */
	public void setInsId(String[] insIds) {
		filter = 0;
		this.insIds = insIds;
	}

	public String[] getInsIds() {
		return insIds;
	}

	public void setSeries(Series series, byte filter) {
		this.filter = filter;
		this.series = series;
	}

	/**
	 * A null periods argument keeps the previous array, so writeExternal never meets a null
	 * periods array.
	 */
	public void setSeries(Series series, byte filter, byte[] periods) {
		this.filter = filter;
		this.series = series;
		if(periods != null) {
			this.periods = periods;
		}
	}

	/**
	 * Strike values are stored as given; per the constructor defaults, 0 in each means no strike
	 * information is asked for.
	 */
	public void setSeries(Series series, byte filter, byte[] periods, byte strikeUpLevel, byte strikeDownLevel, short strikePriceMid) {
		this.filter = filter;
		this.series = series;
		if(periods != null) {
			this.periods = periods;
		}
		this.strikeUpLevel = strikeUpLevel; 
		this.strikeDownLevel = strikeDownLevel;
		this.strikePriceMid = strikePriceMid;
	}
	
	public byte[] getPeriods() {
		return periods;
	}

	public Series getSeries() {
		return series;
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

	public byte getListen() {
		return listen;
	}

	public void writeExternal(DataOutput dout) throws IOException {
		dout.writeInt(access);
		dout.writeByte(listen);
		dout.writeByte(filter);

		// Filter 0 selects the id list, prefixed by a 16-bit count; any other filter sends the
		// series instead, and readExternal branches on the same byte.
		if (filter == 0) {
			dout.writeShort(insIds.length);
			for (int i = 0; i < insIds.length; i++) {
				dout.writeUTF(insIds[i]);
			}
		}
		else {
			series.writeExternal(dout);
		}
		dout.writeInt(seq);
		// The period count occupies a single byte, followed by one byte per period.
		dout.writeByte(periods.length);
		for(int i=0; i<periods.length; i++) {
			dout.writeByte(periods[i]);
		}
		dout.writeByte(bidAskQueSize);
		dout.writeByte(strikeUpLevel);
		dout.writeByte(strikeDownLevel);
		dout.writeShort(strikePriceMid);
	}

	public void readExternal(DataInput din) throws IOException {
		access = din.readInt();
		listen = din.readByte();
		filter = din.readByte();

		if (filter == 0) {
			short len = din.readShort();
			ArrayList alist = new ArrayList();
			for (int i = 0; i < len; i++) {
				alist.add(din.readUTF());
			}

			// The ids collected in read order become the new array, replacing any earlier one; a
			// count of 0 gives an empty array.
			insIds = (String[]) alist.toArray(new String[0]);
		}
		else {
			series = new Series();
			series.readExternal(din);
		}

		seq = din.readInt();
		
		// the trailing items may be absent; any read failure is ignored
		try {
			// If the stream ends right after seq, periods, queue size and strike fields keep their
			// current values, e.g. the defaults 5 and 0. A failure partway leaves the fields read
			// so far updated and the rest unchanged.
			byte len = din.readByte();
			periods = new byte[len];
			for(int i=0; i<len; i++) {
				periods[i] = din.readByte();
			}
			this.bidAskQueSize = din.readByte();
			this.strikeUpLevel = din.readByte();
			this.strikeDownLevel = din.readByte();
			this.strikePriceMid = din.readShort();
		}
		catch(Exception e) {}
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("access=" + ACCESS.getDesc(access) + ", ");
		sb.append("listen=" + LISTEN.getDesc(listen) + ", ");
		sb.append("filter=" + SERIES_DATA.getDesc(filter) + ", ");
		
		sb.append("bidAskQueSize=" + this.bidAskQueSize + ", ");
		sb.append("strikeUpLevel=" + this.strikeUpLevel + ", ");
		sb.append("strikeDownLevel=" + this.strikeDownLevel + ", ");
		sb.append("strikeMidLevel=" + this.strikePriceMid + ", ");
		if(periods.length==0) {
			sb.append("periods.length=0, ");
		}
		else {
			for(int i=0; i<periods.length; i++) {
				sb.append("periods[" + i + "]=" + 
						SERIES_DATA.getDesc(periods[i]) + ", ");
			}
		}

		// Instrument ids are appended without a label, each followed by a comma.
		for (int i = 0; i < insIds.length; i++) {
			sb.append(insIds[i]);
			sb.append(", ");
		}

		sb.append("seq=" + seq);

		return sb.toString();
	}
}
