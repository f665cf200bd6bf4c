/*
 * Describes the trading state of one commodity and instrument pair, with string codes for both
 * parts defined as constants. Each instance externalizes three strings, an int and a long;
 * MarketStatusTable keys instances by commodity and instrument and uses stateChgSecs and rectime
 * to decide which entry to keep.
 */
package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class MarketStatus implements 
	  	  Externalizable
		, Cloneable
{
	/**
	 * Codes usable for commodity; they are plain constants and nothing in this class checks a
	 * field against them.
	 */
	public static final String HB1 = "HB1";
	public static final String HB3 = "HB3";
	public static final String H1S = "H1S";
	public static final String H3S = "H3S";
	public static final String EF3 = "EF3";
	
	public static final String HHI = "HHI";
	public static final String HSI = "HSI";
	public static final String MHI = "MHI";
	public static final String CFI = "CFI";
	public static final String DJI = "DJI";
	public static final String FXC = "FXC";
	public static final String MCH = "MCH";
	public static final String GLD = "GLD";
	
	public static final String VHS = "VHS";
	public static final String DHS = "DHS";
	public static final String DHH = "DHH";
	public static final String BOV = "BOV";
	public static final String BSE = "BSE";
	public static final String SAF = "SAF";
	public static final String MCX = "MCX";
	
	public static final String CHK = "CHK";
	public static final String CUS = "CUS";
	
	public static final String RHK = "RHK";
	public static final String RUS = "RUS";
	
	public static final String STK = "STK";
	
	public static final String UNKNOWN = "---";
	
	/**
	 * Codes usable for instrument; FUTURES equals the default instrument "FU4", and TIMESPREAD is
	 * two characters where the others are three.
	 */
	public static final String FUTURES = "FU4";
	public static final String SPOT = "SP4";
	public static final String OPTION = "OPT";
	public static final String TIMESPREAD = "TS";
	public static final String STRADDLE = "STD";
	public static final String STRANGLE = "STG";
	
	public static final String ALL = "ALL";
	
	/**
	 * These defaults equal HSI and FUTURES, so a fresh instance keys as "HSI-FU4" in
	 * MarketStatusTable.
	 */
	public String commodity = "HSI";
	public String instrument = "FU4";
	public String state = "CLOSE";
	public int stateChgSecs = 0;
	public long rectime = 0;
		
	public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();
	}
	
	public void writeExternal(ObjectOutput out) 
	throws IOException
	{
		if ( commodity == null )
			out.writeUTF("");
		else
			out.writeUTF(commodity);
		if ( instrument == null )
			out.writeUTF("");
		else
			out.writeUTF(instrument);
		if ( state == null )
			out.writeUTF("");
		else
			out.writeUTF(state);
		out.writeInt(stateChgSecs);
		out.writeLong(rectime);
	}
	
	/**
	 * Strings are kept exactly as read: a field that was null when written comes back as "", not
	 * null, which also changes the MarketStatusTable key it yields, for example "HSI-" instead of
	 * "HSI-null".
	 */
	public void readExternal(ObjectInput in) 
	throws IOException, ClassNotFoundException
	{
		commodity = in.readUTF();
		instrument = in.readUTF();
		state = in.readUTF();
		stateChgSecs = in.readInt();
		rectime = in.readLong();
	}
    
}
