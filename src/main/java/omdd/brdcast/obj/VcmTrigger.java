/*
 * Carries one VCM trigger alert for an instrument: a cooling-off window and reference, lower and
 * upper prices. It is written and read through Externalizable in a fixed field order, and describe
 * renders it as one line of text.
 */
package omdd.brdcast.obj;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VcmTrigger implements Externalizable
{
	private int alertId;
	public String instrumentId;
	public long coolingOffStartTime;
	public long coolingOffEndTime;
	public int vcmReferPrice;
	public int vcmLowerPrice;
	public int vcmUpperPrice;
	/**
	 * Shared by all instances; it formats in the JVM default time zone.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public void writeExternal(ObjectOutput objectoutput) throws IOException
	{
		// Fields go out as an int, a UTF string, two longs and three ints; readExternal reads the
		// same sequence, so reordering either side breaks every stored or sent stream.
		objectoutput.writeInt(alertId);
		// With ObjectOutputStream, a null instrumentId makes writeUTF throw NullPointerException.
		objectoutput.writeUTF(instrumentId);
		objectoutput.writeLong(coolingOffStartTime);
		objectoutput.writeLong(coolingOffEndTime);
		objectoutput.writeInt(vcmReferPrice);
		objectoutput.writeInt(vcmLowerPrice);
		objectoutput.writeInt(vcmUpperPrice);
	}

	public void readExternal(ObjectInput objectinput) throws IOException, ClassNotFoundException
	{
		alertId = objectinput.readInt();
		instrumentId = objectinput.readUTF();
		coolingOffStartTime = objectinput.readLong();
		coolingOffEndTime = objectinput.readLong();
		vcmReferPrice = objectinput.readInt();
		vcmLowerPrice = objectinput.readInt();
		vcmUpperPrice = objectinput.readInt();
	}

	/**
	 * Treats both times as milliseconds since the epoch; e.g. 0 prints as 1970-01-01 00:00:00 in a
	 * UTC zone. Prices are printed as raw ints with no scaling.
	 */
	public final String describe()
	{
		StringBuilder txt = new StringBuilder();
		txt.append("alertId=").append(alertId);
		txt.append(", insid=").append(instrumentId);
		txt.append(", coolingOffStartTime=").append(dateFormat.format(new Date(coolingOffStartTime)));
		txt.append(", coolingOffEndTime=").append(dateFormat.format(new Date(coolingOffEndTime)));
		txt.append(", vcmReferPrice=").append(vcmReferPrice);
		txt.append(", vcmLowerPrice=").append(vcmLowerPrice);
		txt.append(", vcmUpperPrice=").append(vcmUpperPrice);
		return txt.toString();
	}

}
