/*
 * Holds one series' market snapshot: instrument id, a Series identity, five bid and five ask queue
 * entries, trade and previous-day figures, a database operation code and a second set of trade
 * figures. isEqual compares two snapshots field by field. writeExternal and readExternal stream
 * the fields in one fixed order and include the second set only when RecSeriesItem.verNum equals
 * 1.0, so both ends need the same verNum. Static helpers decode a packed short date or an
 * eight-digit string into a Calendar, and Series uses expiryDateToCalendar to fill its derived
 * date fields.
 */
package omni.obj.client;

import hk.com.symevel.feed.toolkit.EFOCancel;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Calendar;

import omni.db.RecSeriesItem;

public class SeriesData implements Dataizable {
	public String insId = "";		
	public Series series = new Series();
	public String eff_exp_date;
	public char putCallCode = ' ';
	/**
	 * Each array has five slots to match bidAskQLen. writeExternal, readExternal and toString
	 * index up to bidAskQLen, so the arrays must be at least that long.
	 */
	public So[] soBid = new So[] { new So(), new So(), new So(), new So(), new So() };
	public So[] soAsk = new So[] { new So(), new So(), new So(), new So(), new So() };
	
	public int last = 0;
	public int open = 0;
	public int high = 0;
	public int low = 0;
	public long volume = 0;
	public long turnover = 0;
	public int prevClosed = 0;
	public int prevChange = 0;
	public long prevUncovered = 0;
	public long updateTime = 0;
	
	/**
	 * Queue depth used for streaming and printing. isEqual takes its own length argument instead
	 * of this one.
	 */
	byte bidAskQLen = 5;	
	
	public byte db_op;	
	public int status;
	

	public static final byte DB_OP_INSERT      = 1;
	public static final byte DB_OP_UPDATE      = 2;
	public static final byte DB_OP_REMOVE      = 3;
	
	public static final int STATUS_ACTIVE = 1;
	public static final int STATUS_SUSPEND = 2;
	public static final int STATUS_ISSUED = 3;
	public static final int STATUS_DELIST = 4;	
	
	public int last1 = 0;
	public int open1 = 0;
	public int high1 = 0;
	public int low1 = 0;
	public long volume1 = 0;
	public long turnover1 = 0;
	
	public short marketStatus = 0;

	
	public boolean isBidAskSoEqual(SeriesData tSeriesData, byte queueLen) {
		if (!isSoEqual(this.soBid, tSeriesData.soBid, queueLen))
			return false;
		if (!isSoEqual(this.soAsk, tSeriesData.soAsk, queueLen))
			return false;
		return true;
	}
	
	/**
	 * Compares the first len entries with So.isEqual. When both arrays end before len, it stops
	 * and reports equal; when only one ends, it reports unequal. For example, len 7 with two
	 * matching five-entry arrays compares five entries and returns true.
	 */
	private boolean isSoEqual(So[] source, So[] target, byte len) {
		for(int i=0; i < len; i++) {
			if (i < source.length && i < target.length) {
				if (source[i].isEqual(target[i]))
					continue;
				else
					return false;
			}
			else if (i >= source.length && i >= target.length)
				break;
			else
				return false;
		}
		return true;
	}
	
	/**
	 * The id comparison ignores case. updateTime, status, eff_exp_date, putCallCode and series are
	 * not compared, so snapshots that differ only in those fields count as equal.
	 */
	public boolean isEqual(SeriesData tSeriesData, byte queueLen) {
		if (!(this.insId.equalsIgnoreCase(tSeriesData.insId)))
			return false;
		if (!isBidAskSoEqual(tSeriesData, queueLen))
			return false;
		if (this.last != tSeriesData.last)
			return false;
		if (this.open != tSeriesData.open)
			return false;
		if (this.high != tSeriesData.high)
			return false;
		if (this.low != tSeriesData.low)
			return false;
		if (this.volume != tSeriesData.volume)
			return false;
		if (this.turnover != tSeriesData.turnover)
			return false;
		if (this.prevClosed != tSeriesData.prevClosed)
			return false;
		if (this.prevChange != tSeriesData.prevChange)
			return false;
		if (this.prevUncovered != tSeriesData.prevUncovered)
			return false;
		if (this.db_op != tSeriesData.db_op)
			return false;	
		if (this.last1 != tSeriesData.last1)
			return false;
		if (this.open1 != tSeriesData.open1)
			return false;
		if (this.high1 != tSeriesData.high1)
			return false;
		if (this.low1 != tSeriesData.low1)
			return false;
		if (this.volume1 != tSeriesData.volume1)
			return false;
		if (this.turnover1 != tSeriesData.turnover1)
			return false;
		if (this.marketStatus != tSeriesData.marketStatus)
			return false;
		return true;
	}
	
	/**
	 * Calendar.getInstance keeps the current time of day and time zone; only year, month and day
	 * are set, with the month shifted to Calendar's 0-based form.
	 */
	public static Calendar expiryDateToCalendar(short expiryDate) {
		int[] expDate = expiryDateToYYMMDD(expiryDate);
		Calendar tCalendar = Calendar.getInstance();
		tCalendar.set(expDate[0], (expDate[1] - 1), expDate[2]);
		
		return tCalendar;
	}    
    
    
    public static Calendar effExpDateToCalendar(String effExpDate)
    {
    	Calendar tCalendar = null;
    	try
    	{
	        // Only an eight-character yyyyMMdd string is parsed, so 20100319 gives 2010, 3 and 19.
	        // Any other length returns null. A non-numeric part, or a null argument, throws inside
	        // the try, and the exception is printed and null is returned.
	        if (effExpDate.length() == 8)
	        {
	        	int year = Integer.parseInt(effExpDate.substring(0,4));
	        	int month = Integer.parseInt(effExpDate.substring(4,6));
	        	int day = Integer.parseInt(effExpDate.substring(6,8));    
	        	tCalendar = Calendar.getInstance();
	    		tCalendar.set(year, (month - 1), day);
	        }
    	}
    	catch(Exception ee)
    	{
    		System.out.printf(ee.toString());
    		tCalendar = null;
    	}
       
    	return tCalendar;

    }    
	
	// packed date: bits 9-15 years since 1989, bits 5-8 month, bits 0-4 day
	public static int[] expiryDateToYYMMDD(short expiryDate) {
		// Masking with 0x7F after the shift discards sign extension, so years run from 1989 to
		// 2116. Example: 0x2A73 (10867) gives 21 + 1989 = 2010, (10867 >> 5) & 0xF = 3 and 10867 &
		// 0x1F = 19.
		int[] expDate = new int[3];
        expDate[0] = (short) (((expiryDate >> 9) & 0x7F) + 1989);
        expDate[1] = (short) ((expiryDate >> 5) & 0xF);
        expDate[2] = (short) ((expiryDate) & 0x1F);
        return expDate;
	}
	
	/**
	 * Writes id, series, put/call code, bidAskQLen bids and then asks, followed by prices and
	 * volume. The previous-day group comes before updateTime and turnover, so turnover is not next
	 * to volume in the stream. eff_exp_date has no default and writeUTF throws on null, so it must
	 * be set before writing.
	 */
	public void writeExternal(DataOutput out) throws IOException {
		out.writeUTF(this.insId);
		this.series.writeExternal(out);
		out.writeChar(this.putCallCode);
		for (int i=0; i < this.bidAskQLen; i++) {
			this.soBid[i].writeExternal(out);
	    }
		for (int i=0; i < this.bidAskQLen; i++) {
		   this.soAsk[i].writeExternal(out);
	    }

		out.writeInt(this.last);
		out.writeInt(this.open);
		out.writeInt(this.high);
		out.writeInt(this.low);
		out.writeLong(this.volume);

		out.writeInt(this.prevClosed);
		out.writeInt(this.prevChange);
		out.writeLong(this.prevUncovered);
		out.writeLong(this.updateTime);
		out.writeLong(this.turnover);
		out.writeByte(this.db_op);
		out.writeUTF(this.eff_exp_date);
		
		// This is an exact float comparison. Any other verNum leaves out the six second-set
		// fields, and readExternal must see the same verNum to stay aligned.
		if (RecSeriesItem.verNum == 1.0f) {
			out.writeInt(this.last1);
			out.writeInt(this.open1);
			out.writeInt(this.high1);
			out.writeInt(this.low1);
			out.writeLong(this.volume1);
			out.writeLong(this.turnover1);
		}
    }

	/**
	 * Mirrors writeExternal field for field, and replaces series and every queue entry with new
	 * objects instead of filling the existing ones.
	 */
	public void readExternal(DataInput in) throws IOException {
		this.insId = in.readUTF();
		this.series = new Series();
		this.series.readExternal(in);
		this.putCallCode = in.readChar();
		for (int i=0; i < this.bidAskQLen; i++) {
			this.soBid[i] = new So();
			this.soBid[i].readExternal(in);
	    }
		for (int i=0; i < this.bidAskQLen; i++) {
		   this.soAsk[i] = new So();
		   this.soAsk[i].readExternal(in);
	    }
	
	   	this.last = in.readInt();
		this.open = in.readInt();
		this.high = in.readInt();
		this.low  = in.readInt();
		this.volume = in.readLong();
	
		this.prevClosed = in.readInt();
		this.prevChange = in.readInt();
		this.prevUncovered = in.readLong();
		this.updateTime = in.readLong();
		this.turnover = in.readLong();
		this.db_op    = in.readByte();		
		this.eff_exp_date = in.readUTF();
		
		if (RecSeriesItem.verNum == 1.0f) {
			this.last1 = in.readInt();
			this.open1 = in.readInt();
			this.high1 = in.readInt();
			this.low1  = in.readInt();
			this.volume1 = in.readLong();
			this.turnover1 = in.readLong();
		}
    }
	
	public String toString() {
		StringBuilder tInfo = new StringBuilder();
		tInfo.append("insId=").append(this.insId).append(", ");
		tInfo.append("series=").append(this.series.toString()).append(", ");
		tInfo.append("eff_exp_date=").append(this.eff_exp_date).append(", ");
		tInfo.append("putCallCode=").append(this.putCallCode).append(", ");
		// Bid and ask queues each get their own line, separated by EFOCancel.LR. Each premium and
		// demand is passed to EFOCancel.pad with width 11 and fill "0".
		tInfo.append(EFOCancel.LR);
		tInfo.append("[BID]");
		for (int i=0; i < bidAskQLen; i++) {
			tInfo.append("[p=").append(EFOCancel.pad(soBid[i].premium+"",11,"0"));
		    tInfo.append(", d=").append(EFOCancel.pad(soBid[i].demand+"",11,"0")).append("]");
	    }
		tInfo.append(EFOCancel.LR);
		tInfo.append("[ASK]");
		for (int i=0; i < bidAskQLen; i++) {
	        tInfo.append("[p=").append(EFOCancel.pad(soAsk[i].premium+"",11,"0"));
	        tInfo.append(", d=").append(EFOCancel.pad(soAsk[i].demand+"",11,"0")).append("]");
	    }
		tInfo.append(EFOCancel.LR);
		
		// Short labels: no is last, op open, hi high, lo low, vo volume and tv turnover. The
		// 1-suffixed group is printed even when verNum keeps it out of the stream.
		tInfo.append("(no=").append(this.last).append(", ");
		tInfo.append("op=").append(this.open).append(", ");
	    tInfo.append("hi=").append(this.high).append(", ");
	    tInfo.append("lo=").append(this.low).append(", ");
	    tInfo.append("vo=").append(this.volume).append(", ");
	    tInfo.append("tv=").append(this.turnover).append("), ");
	    
	    tInfo.append("(no1=").append(this.last1).append(", ");
		tInfo.append("op1=").append(this.open1).append(", ");
	    tInfo.append("hi1=").append(this.high1).append(", ");
	    tInfo.append("lo1=").append(this.low1).append(", ");
	    tInfo.append("vo1=").append(this.volume1).append(", ");
	    tInfo.append("tv1=").append(this.turnover1).append("), ");
	    
	    tInfo.append("pcl=").append(this.prevClosed).append(", ");
	    tInfo.append("pchg=").append(this.prevChange).append(", ");
	    tInfo.append("pUncovered=").append(this.prevUncovered).append(", ");	
	    tInfo.append("db_op=").append(this.db_op).append(", ");
	    tInfo.append("status=").append(this.status).append(", ");	    
	    tInfo.append("marketStatus=").append(this.marketStatus).append(", ");
	    tInfo.append("updateTime=").append(this.updateTime);
	    
	    return tInfo.toString();
	}
}
