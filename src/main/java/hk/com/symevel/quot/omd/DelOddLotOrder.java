package hk.com.symevel.quot.omd;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This class represents an order event of delete odd-lot order
 */
public class DelOddLotOrder implements Externalizable {
	/** security code */
	public int securityCode;

	/** order id */
	public long orderId;

	/** broker id */
	public int brokerId;

	/** side of order */
	public short side;

	/**
	 * Get content of field in String format
	 * 
	 * @return
	 */
	public String paramString() {
		StringBuilder param = new StringBuilder();

		param.append("sctyCode=").append(securityCode);
		param.append(", orderId=").append(orderId);
		param.append(", brokerId=").append(brokerId);
		param.append(", side=").append(side);
		
		return param.toString();
	}

	/*
	 * (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Wire layout is int, long, int, short (18 bytes); keep readExternal in the same order.
		out.writeInt(securityCode);
		out.writeLong(orderId);
		out.writeInt(brokerId);
		out.writeShort(side);
	}

	/*
	 * (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		securityCode = in.readInt();
		orderId = in.readLong();
		brokerId = in.readInt();
		side = in.readShort();
	}
}
