package hk.com.symevel.quot.omd;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class represents a circuit breaker message that includes vcm trigger information.
 */
public class VcmTrigger implements Externalizable {
	/** security code */
	public int securityCode;

	/** cooling off start time */
	public long coolingOffStartTime;

	/** cooling off end time */
	public long coolingOffEndTime;

	/** vcm reference price */
	public int vcmReferPrice;

	/** vcm lower price */
	public int vcmLowerPrice;

	/** vcm upper price */
	public int vcmUpperPrice;

	/**
	 * This formatter is shared and has no time zone set, so it uses the JVM default zone;
	 * SimpleDateFormat is not thread-safe.
	 */
	public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/*
	 * (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Wire layout is int, long, long, int, int, int (32 bytes); readExternal must follow it
		// exactly.
		out.writeInt(securityCode);
		out.writeLong(coolingOffStartTime);
		out.writeLong(coolingOffEndTime);
		out.writeInt(vcmReferPrice);
		out.writeInt(vcmLowerPrice);
		out.writeInt(vcmUpperPrice);
	}

	/*
	 * (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		securityCode = in.readInt();
		coolingOffStartTime = in.readLong();
		coolingOffEndTime = in.readLong();
		vcmReferPrice = in.readInt();
		vcmLowerPrice = in.readInt();
		vcmUpperPrice = in.readInt();
	}

	/**
	 * Get content of field in String format
	 * 
	 * @return
	 */
	public String paramString() {
		StringBuilder param = new StringBuilder();

		param.append("[VC][VCM_TRG]securityCode=").append(securityCode);
		// Times are taken as epoch milliseconds and formatted in the JVM default zone, unlike
		// StkConDailyQB, which fixes UTC+8.
		param.append(", coolingOffStartTime=").append(sdf.format(new Date(coolingOffStartTime)));
		param.append(", coolingOffEndTime=").append(sdf.format(new Date(coolingOffEndTime)));
		param.append(", vcmReferPrice=").append(vcmReferPrice);
		param.append(", vcmLowerPrice=").append(vcmLowerPrice);
		param.append(", vcmUpperPrice=").append(vcmUpperPrice);
		
		return param.toString();
	}
}
