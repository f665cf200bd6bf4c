/*
 * Holds the changing figures of one warrant under a security code and moves them through
 * writeExternal and readExternal after the superclass state, with paramString giving a one-line
 * text dump.
 */
package hk.com.symevel.feed.toolkit.data;

import hk.com.symevel.feed.toolkit.RKObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * WntDynami 
 *
 */
public class WntDynami extends RKObject {

	static final long serialVersionUID = -326942633127138859L;
	
	/**
	 * Zero defaults mean an instance built without a code reports sctyCode 0 until it is set or
	 * read.
	 */
	public int sctyCode = 0;
	public float parentSctyPrice = 0;
	public float gearingRatio = 0;
	public float warrantPremium = 0;
	public int nominalPrice_d3 = 0;	
	public float bid = 0;
	public float ask = 0;	
	public long turnover = 0;	
	public long sharesTraded = 0;
	public long numOfSharesBuy = 0;
	public long numOfSharesAsk = 0;	
	
	public WntDynami() {
		super();
	}
	
	public WntDynami(int sctyCode) {
		super();
		this.sctyCode = sctyCode;
	}

	/* (non -Javadoc)
	 * @see RKObject#paramString()
	 */
	public String paramString() {
        // Lists numOfSharesAsk before numOfSharesBuy, the reverse of the stream order.
        StringBuffer sb = new StringBuffer("\n" + "WntDynami value :" + "\n");
        sb.append("sctyCode=" + this.sctyCode + " parentSctyPrice=" + this.parentSctyPrice + " gearingRatio=" + this.gearingRatio
        		+ " warrantPremium=" + this.warrantPremium + " nominalPrice_d3=" + this.nominalPrice_d3 + " bid=" + this.bid
        		+ " ask=" + this.ask + " turnover=" + this.turnover + " sharesTraded=" + this.sharesTraded + " numOfSharesAsk=" + 
        		this.numOfSharesAsk + " numOfSharesBuy" + this.numOfSharesBuy);
        
        return sb.toString();
	}
	
	/**
	 * @see RKObject#writeExternal(ObjectOutput)
	 * @see RKObject#readExternal(ObjectInput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {		
		try {
			super.writeExternal(out);
	
			// Field order is the wire format: readExternal reads the same eleven values in the
			// same order, 60 bytes in all (seven 4-byte ints and floats, four 8-byte longs), so
			// any change here needs the same change there.
			out.writeInt(this.sctyCode);
			out.writeFloat(this.parentSctyPrice);
			out.writeFloat(this.gearingRatio);
			out.writeFloat(this.warrantPremium);
			out.writeInt(this.nominalPrice_d3);
			out.writeFloat(this.bid);
			out.writeFloat(this.ask);
			out.writeLong(this.turnover);
			out.writeLong(this.sharesTraded);
			out.writeLong(this.numOfSharesBuy);
			out.writeLong(this.numOfSharesAsk);
		
		} catch (IOException e) {
			// The error is printed and rethrown, so callers still see the failure.
			System.out.println("Error reading " + this.getClass().getName() + " : "	+ e);
			throw e;
		}
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		try {
			// Superclass state comes first, matching writeExternal.
			super.readExternal(in);
			
			this.sctyCode = in.readInt();
			this.parentSctyPrice = in.readFloat();
			this.gearingRatio = in.readFloat();
			this.warrantPremium = in.readFloat();
			this.nominalPrice_d3 = in.readInt();
			this.bid = in.readFloat();
			this.ask = in.readFloat();
			this.turnover = in.readLong();
			this.sharesTraded = in.readLong();
			this.numOfSharesBuy = in.readLong();
			this.numOfSharesAsk = in.readLong();
			
		} catch (IOException e) {
			System.out.println("Error reading " + this.getClass().getName() + " : "	+ e);
			throw e;
		}
			
	}

}
