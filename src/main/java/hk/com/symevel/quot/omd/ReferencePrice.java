package hk.com.symevel.quot.omd;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This class represents a circuit breaker message that includes reference price.
 */
public class ReferencePrice implements Externalizable {
	/** security code */
	public int securityCode;

	/** reference price */
	public int referPrice;

	/** lower price */
	public int lowerPrice;

	/** upper price */
	public int upperPrice;

	/*
	 * (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Four ints in fixed order (16 bytes); readExternal must read them identically.
		out.writeInt(securityCode);
		out.writeInt(referPrice);
		out.writeInt(lowerPrice);
		out.writeInt(upperPrice);
	}

	/*
	 * (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		securityCode = in.readInt();
		referPrice = in.readInt();
		lowerPrice = in.readInt();
		upperPrice = in.readInt();
	}

	/**
	 * Get content of field in String format
	 * 
	 * @return
	 */
	public String paramString() {
		StringBuilder param = new StringBuilder();

		// The tag prefix sets this message apart from the other circuit breaker logs.
		param.append("[VC][REF_PRI]securityCode=").append(securityCode);
		param.append(", referPrice=").append(referPrice);
		param.append(", lowerPrice=").append(lowerPrice);
		param.append(", upperPrice=").append(upperPrice);
		
		return param.toString();
	}
}
