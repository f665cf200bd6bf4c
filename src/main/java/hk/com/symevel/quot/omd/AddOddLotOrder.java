package hk.com.symevel.quot.omd;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This class represents an order event of add odd-lot order
 */
public class AddOddLotOrder implements Externalizable {
	/** security code */
	public int securityCode;

	/** order id */
	public long orderId;

	/** price with 3 decimal place */
	public int price_3d;

	/** order quantity */
	public long quantity;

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
		// Logged raw; with 3 implied decimals a value of 12345 means 12.345.
		param.append(", price_3d=").append(price_3d);
		param.append(", quantity=").append(quantity);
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
		// Wire layout is int, long, int, long, int, short (30 bytes); readExternal must read the
		// same types in the same order or every later field shifts.
		out.writeInt(securityCode);
		out.writeLong(orderId);
		out.writeInt(price_3d);
		out.writeLong(quantity);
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
		price_3d = in.readInt();
		quantity = in.readLong();
		brokerId = in.readInt();
		side = in.readShort();
	}
}
