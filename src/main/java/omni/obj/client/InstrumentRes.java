/*
 * Carries the instrument tree and four arrays of expiry months and years. The sending side fills
 * it through setStatus, setInstrumentInfoMap and setDates, then calls writeExternal; the receiving
 * side rebuilds it with readExternal. Both use one layout: access int, status byte, then, only
 * when status is 0, the map followed by each array as a one-byte count and its elements. On a
 * non-zero status, readExternal leaves the map and arrays as they were.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Reply to an InstrumentReq: the instrument tree and the expiry years and months on offer.
 * The tree and the dates are only sent when status is 0.
 */
public class InstrumentRes implements MsgRes {
	private int access = ACCESS.INSTRUMENT;
	private byte status = 0;
	private InstrumentInfoMap instrumentInfoMap = new InstrumentInfoMap();
	/**
	 * Empty arrays rather than null let writeExternal and toString take their lengths before
	 * setDates has been called.
	 */
	private byte[] months = new byte[0];
	private short[] years = new short[0];
	private byte[] curMonths = new byte[0];
	private byte[] curYears = new byte[0];

	public int getAccess() {
		return access;
	}

	public byte getStatus() {
		return status;
	}

	public InstrumentInfoMap getInstrumentInfoMap() {
		return instrumentInfoMap;
	}

	public byte[] getMonths() {
		return months;
	}

	public short[] getYears() {
		return years;
	}

	public byte[] getCurMonths() {
		return curMonths;
	}

	public byte[] getCurYears() {
		return curYears;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public void setInstrumentInfoMap(InstrumentInfoMap instrumentInfoMap) {
		this.instrumentInfoMap = instrumentInfoMap;
	}

	public void setDates(short[] years, byte[] months, byte[] curYears, byte[] curMonths) {
		this.years = years;
		this.months = months;
		this.curYears = curYears;
		this.curMonths = curMonths;
	}

	public void writeExternal(DataOutput out) throws IOException {
		out.writeInt(access);
		out.writeByte(status);
		if (status == 0) {
			instrumentInfoMap.writeExternal(out);
			// writeByte keeps only the low eight bits of the length, and readExternal reads the
			// count back as a signed byte, so each array must hold at most 127 entries; a count of
			// 128 comes back as -128 and the array allocation throws.
			out.writeByte(months.length);
			out.write(months);
			out.writeByte(years.length);
			// Years go out as two bytes each; the other three arrays are written as raw bytes.
			for (int i = 0; i < years.length; i++)
				out.writeShort(years[i]);
			out.writeByte(curMonths.length);
			out.write(curMonths);
			out.writeByte(curYears.length);
			out.write(curYears);
		}
	}

	public void readExternal(DataInput in) throws IOException {
		access = in.readInt();
		status = in.readByte();
		if (status == 0) {
			// A new map is made, so the read starts empty rather than from the map held before.
			instrumentInfoMap = new InstrumentInfoMap();
			instrumentInfoMap.readExternal(in);
			months = new byte[in.readByte()];
			in.readFully(months);
			years = new short[in.readByte()];
			for (int i = 0; i < years.length; i++)
				years[i] = in.readShort();
			curMonths = new byte[in.readByte()];
			in.readFully(curMonths);
			curYears = new byte[in.readByte()];
			in.readFully(curYears);
		}
	}

	@Override
	public String toString() {
		return "access=" + ACCESS.getDesc(access) + ", status=" + STATUS.getDesc(status)
			+ ", months=" + months.length + ", years=" + years.length;
	}
}
