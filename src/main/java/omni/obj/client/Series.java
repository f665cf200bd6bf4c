/*
 * Identifies one series by country, market, instrument group, modifier, commodity, packed
 * expiration date and strike price. Those seven fields are streamed as four bytes, two shorts and
 * an int. Setting the date, either through the constructor or through readExternal, also decodes
 * it into year, month and day via SeriesData.expiryDateToCalendar. The key methods join subsets of
 * the fields with dashes to make grouping strings.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Calendar;

public class Series implements Dataizable {
	public byte country = 0;
	public byte market = 0;
	public byte instrument_group = 0;
	public byte modifier = 0;
	public short commodity = 0;
	public short expiration_date = 0;
	public int strike_price = 0;
	
	/**
	 * These three fields are derived from expiration_date by setExpirationDate and are not
	 * streamed. They change only through that setter, not when expiration_date is assigned
	 * directly.
	 */
	public short expirationYear = 0;
	public byte expirationMonth = 0;
	public byte expirationDay = 0;

	
	public Series() {
	}

	public Series(byte tCountry, byte tMarket,
			byte tInstrumentGroup, byte tModifier,
			short tCommodity, short tExpirationDate, int tStrikePrice) {
		this.country = tCountry;
		this.market = tMarket;
		this.instrument_group = tInstrumentGroup;
		this.modifier = tModifier;
		this.commodity = tCommodity;
		this.setExpirationDate(tExpirationDate);
		this.strike_price = tStrikePrice;
	}
	
	/**
	 * Calendar.MONTH is 0-based, hence the +1, so a packed date that decodes to 2010-03-19 gives
	 * 2010, 3 and 19. Because Calendar is lenient by default, a packed day of 0 rolls back to the
	 * last day of the previous month.
	 */
	public void setExpirationDate(short expDate) {
		this.expiration_date = expDate;
		Calendar tCalendar = SeriesData.expiryDateToCalendar(this.expiration_date);
		expirationYear = (short)tCalendar.get(Calendar.YEAR);
		expirationMonth = (byte)(tCalendar.get(Calendar.MONTH) + 1);
		expirationDay = (byte)tCalendar.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Uses all seven fields, for example 1-2-3-0-45-10867-1500. Bytes and shorts print as signed
	 * decimals, so a value with its top bit set appears with a minus sign.
	 */
	public String getKey() {
		StringBuilder tKey = new StringBuilder();
		tKey.append(this.country)
			.append("-").append(this.market).append("-")
			.append(this.instrument_group);
		tKey.append("-").append(this.modifier)
		    .append("-").append(this.commodity);
		tKey.append("-").append(this.expiration_date)
	        .append("-").append(this.strike_price);
		return tKey.toString();
	}
	
	public String getInstrumentGroupKey() {
		return this.country + "-" + this.market + "-" + this.instrument_group;
	}

	public String getInstClassKey() {
		return this.country + "-" + this.market + "-" + this.instrument_group
			+ "-" + this.modifier + "-" + this.commodity;
	}
	
	public String getMarketKey() {
		return this.country + "-" + this.market;
	}

	/**
	 * Leaves out instrument_group, unlike getInstClassKey, so series that differ only in group
	 * share one underlying key.
	 */
	public String getUnderlyingKey() {
		return this.country + "-" + this.market + "-" + this.modifier + "-" + this.commodity;
	}
	
	/**
	 * Widens the short commodity to an Integer, keeping its sign.
	 */
	public Integer getCommodityKey() {
		return new Integer(this.commodity);
	}
	
	public void writeExternal(DataOutput out) throws IOException {
		out.writeByte(this.country);
		out.writeByte(this.market);
		out.writeByte(this.instrument_group);
		out.writeByte(this.modifier);
		out.writeShort(this.commodity);
		out.writeShort(this.expiration_date);
		out.writeInt(this.strike_price);
    }

	/**
	 * Must read fields in the same order and widths that writeExternal writes them. The date goes
	 * through setExpirationDate so the derived fields are refreshed.
	 */
	public void readExternal(DataInput in) throws IOException {
		this.country = in.readByte();
		this.market = in.readByte();
		this.instrument_group = in.readByte();
		this.modifier = in.readByte();
		this.commodity = in.readShort();
		this.setExpirationDate(in.readShort());
		this.strike_price = in.readInt();
    }
	
	public String toString() {
		StringBuilder tInfo = new StringBuilder();
		tInfo.append("country=").append(this.country).append(", ");
		tInfo.append("market=").append(this.market).append(", ");
		tInfo.append("commodity=").append(this.commodity).append(", ");
		tInfo.append("instrument_group=").append(this.instrument_group).append(", ");
		tInfo.append("modifier=").append(this.modifier).append(", ");
		tInfo.append("expiration_date=").append(this.expiration_date).append(", ");
		tInfo.append("expirationYear=").append(this.expirationYear).append(", ");
		tInfo.append("expirationMonth=").append(this.expirationMonth).append(", ");
		tInfo.append("expirationDay=").append(this.expirationDay).append(", ");
		tInfo.append("strike_price=").append(this.strike_price);
	    return tInfo.toString();
	}
}
