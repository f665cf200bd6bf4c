package hk.com.symevel.quot.omd;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * This class represents a stock connect message that includes daily quota balance.
 */
public class StkConDailyQB implements Externalizable {
	/**
	 * Externalizable streams still check serialVersionUID, so changing it breaks reading data
	 * written with the old value.
	 */
	static final long serialVersionUID = 1L;

	/** The date format */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	static {
		// set time zone to UTC+08:00
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
	}

	/** stock connect market */
	public String stockConMkt;

	/** trading direction */
	public String tradingDir;

	/** daily quota balance */
	public long dailyQBal;

	/** daily quota balance time */
	public long dailyQBalTime;

	/*
	 * (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// writeUTF throws NullPointerException on a null string, so both strings must be set
		// before writing; each takes a 2-byte length prefix.
		out.writeUTF(stockConMkt);
		out.writeUTF(tradingDir);
		out.writeLong(dailyQBal);
		out.writeLong(dailyQBalTime);
	}

	/*
	 * (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Read order must mirror writeExternal: two UTF strings, then two longs.
		stockConMkt = in.readUTF();
		tradingDir = in.readUTF();
		dailyQBal = in.readLong();
		dailyQBalTime = in.readLong();
	}

	/**
	 * Get content of field in String format
	 * 
	 * @return
	 */
	public String paramString() {
		StringBuilder param = new StringBuilder();

		param.append("stockConMkt=").append(stockConMkt);
		param.append(", tradingDir=").append(tradingDir);
		param.append(", dailyQBal=").append(dailyQBal);
		// dailyQBalTime is taken as epoch milliseconds and shown in UTC+8; for example 0 prints
		// 1970-01-01 08:00:00.
		param.append(", dailyQBalTime=").append(sdf.format(new Date(dailyQBalTime)));
		
		return param.toString();
	}
}
