/*
 * Holds the fixed attributes of one warrant, such as names, call/put flag, expiry, strike, ratios
 * and types, and streams them field by field after the superclass state, with paramString giving a
 * readable dump.
 */
package hk.com.symevel.feed.toolkit.data;

import hk.com.symevel.feed.toolkit.RKObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

/**
 * WntStatic 
 *
 */
public class WntStatic extends RKObject {
	
	static final long serialVersionUID = 4561358318239482973L;
	
	public int sctyCode = 0;
	/**
	 * Strings start empty rather than null because writeExternal hands them to writeUTF, which
	 * rejects null.
	 */
	public String sctyName = "";
	public String sctyShortName = "";
	/**
	 * A blank char until set; it is streamed as one 2-byte char.
	 */
	public char callPutFlag = ' ';
	/**
	 * Stored as a long count; paramString treats it as milliseconds since the epoch.
	 */
	public long expiryDate = 0L;
	public float strikePrice = 0;
	public float conversionRatio = 0;
	public float prevClosingPrice = 0;
	public String stockType = "";
	public float outstandingDays = 0;
	public float stkCurRate = 0;
	public float pStkCurRate = 0;
	public float strikePriceCurRate = 0;
	public float strikePrice2 = 0;
	public short productType = 0;
	public char warrantType = ' ';	
	
	public WntStatic() {
		super();
	}
	
	public WntStatic(int sctyCode) {
		super();
		this.sctyCode = sctyCode;
	}
	
	/* (non -Javadoc)
	 * @see RKObject#paramString()
	 */
	public String paramString() {
        StringBuilder sb = new StringBuilder("\n" + "WntStatic value :" + "\n");
        sb.append("sctyCode=" + this.sctyCode + ", sctyName=" + this.sctyName); 
        sb.append(", sctyShortName=" + this.sctyShortName);
        // Expiry is rendered through Date.toString, so the text depends on the JVM's default time
        // zone.
        sb.append(", callPutFlag=" + this.callPutFlag + ", expiryDate=" + new Date(this.expiryDate));
        sb.append(", strikePrice=" + this.strikePrice);
        sb.append(", conversionRatio=" + this.conversionRatio);
        sb.append(", prevClosingPrice=" + this.prevClosingPrice + ", stockType=" + this.stockType);
        sb.append(", outstandingDays=" + this.outstandingDays + ", stkCurRate=" + this.stkCurRate);
        sb.append(", pStkCurRate=" + this.pStkCurRate + ", strikePriceCurRate=" + this.strikePriceCurRate);
        sb.append(", strikePrice2=" + this.strikePrice2);
        sb.append(", productType=" + this.productType + ", warrantType=" + this.warrantType);
        
        return sb.toString();
	}
	
	/**
	 * @see RKObject#writeExternal(ObjectOutput)
	 * @see RKObject#readExternal(ObjectInput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {		
		try {
			super.writeExternal(out);
	
			// These sixteen fields in this sequence are the wire format, and readExternal repeats
			// it exactly; each writeUTF string also carries a 2-byte length and is limited to
			// 65535 encoded bytes.
			out.writeInt(this.sctyCode);
			out.writeUTF(this.sctyName);
			out.writeUTF(this.sctyShortName);
			out.writeChar(this.callPutFlag);
			out.writeLong(this.expiryDate);
			out.writeFloat(this.strikePrice);
			out.writeFloat(this.conversionRatio);
			out.writeFloat(this.prevClosingPrice);
			out.writeUTF(this.stockType);
			out.writeFloat(this.outstandingDays);
			out.writeFloat(this.stkCurRate);
			out.writeFloat(this.pStkCurRate);
			out.writeFloat(this.strikePriceCurRate);
			out.writeFloat(this.strikePrice2);
			out.writeShort(this.productType);
			out.writeChar(this.warrantType);		
		} catch (IOException e) {
			// Any I/O failure is printed and rethrown unchanged.
			System.out.println("Error reading " + this.getClass().getName() + " : "	+ e);
			throw e;
		}
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		try {
			super.readExternal(in);
			
			// Reads must mirror writeExternal type for type; reading a float where an int was
			// written would shift every later field.
			this.sctyCode = in.readInt();
			this.sctyName = in.readUTF();			
			this.sctyShortName = in.readUTF();
			this.callPutFlag = in.readChar();
			this.expiryDate = in.readLong();
			this.strikePrice = in.readFloat();
			this.conversionRatio = in.readFloat();
			this.prevClosingPrice = in.readFloat();
			this.stockType = in.readUTF();
			this.outstandingDays = in.readFloat();
			this.stkCurRate = in.readFloat();
			this.pStkCurRate = in.readFloat();
			this.strikePriceCurRate = in.readFloat();
			this.strikePrice2 = in.readFloat();
			this.productType = in.readShort();
			this.warrantType = in.readChar();
			
		} catch (IOException e) {
			System.out.println("Error reading " + this.getClass().getName() + " : "	+ e);
			throw e;
		}
			
	}
	
	
	
	
}
