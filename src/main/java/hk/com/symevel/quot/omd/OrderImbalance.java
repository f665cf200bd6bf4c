package hk.com.symevel.quot.omd;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This class represents a circuit breaker message that includes order imbalance information.
 */
public class OrderImbalance implements Externalizable {
	/** security code */
	public int securityCode;

	/** order imbalance direction */
	public char orderImbalDir;

	/** order imbalance quantity */
	public long orderImbalQty;

	/*
	 * (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Wire layout is int, char, long (14 bytes); the direction is a 2-byte char, so readChar
		// must pair with writeChar.
		out.writeInt(securityCode);
		out.writeChar(orderImbalDir);
		out.writeLong(orderImbalQty);
	}

	/*
	 * (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		securityCode = in.readInt();
		orderImbalDir = in.readChar();
		orderImbalQty = in.readLong();
	}

	/**
	 * Get content of field in String format
	 * 
	 * @return
	 */
	public String paramString() {
		StringBuilder param = new StringBuilder();

		// The tag prefix groups this line with the other circuit breaker messages in logs.
		param.append("[VC][ODR_IMB]securityCode=").append(securityCode);
		param.append(", orderImbalDir=").append(orderImbalDir);
		param.append(", orderImbalQty=").append(orderImbalQty);
		
		return param.toString();
	}
}
