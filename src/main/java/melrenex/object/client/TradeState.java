package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * object class to capture trade state change
 */
public class TradeState implements Externalizable,Cloneable
{
	/**market*/
	public String market="";
	/**instrument*/
	public String instrument="";
	/**trade state name*/
	public String state="";	
	/** the  warning to market participants*/
	public String warning="";
	/**The expected time in second that this state change to the next state,<br>
	 * OR the time elapsed on this state*/
	public int stateChgSecs=0;
	/**continuous Matching, TRUE for continuous matching*/
	public boolean continuesMatching=false;
	/**trading ended, TRUE is open is NOT possible in future*/
	public boolean tradingEnd=false;
	/**Price Quotation Required, TRUE if price quotation is required on order entry*/
	public boolean priceQuotationRequired=false;
	/**Market Orders Allowed*/
	public boolean marketOrdersAllowed=false;
	/**Fill or Kill allowed*/
	public boolean fillOrKillAllowed=false;
	/**Fill and Kill allowed*/
	public boolean fillAndKillAllowed=false;
	/**edited Orderbook Changes Available*/
	public boolean editedObChangesAvail=true;
	/**orderbook Changes Available*/
	public boolean obChangesAvail=true;
	/**external Full Depth, TRUE if full depth is allowed to external party*/
	public boolean externalFullDepth=false;
	/**internal Full Depth, TRUE if full depth is allows to internals*/
	public boolean internalFullDepth=false;
	/**end of clearing day, TRUE if it is an end of clearing day*/
	public boolean endOfClearingDay=false;
	/**state's definition for default interval between warning broadcasts*/
	public short defWarningInterval=0;
	/**state's definition for default number of warning broadcasts*/
	public short defNoOfWarning=0;
	/**odd lot allowed*/
	public boolean oddAllowed=false;
	/**odd lot action*/
	public boolean oddAction=false;
	/**priority of this trade state*/
	public short priority=0;
	/**No argument constructor required for persistence*/
	public TradeState()
	{
		
	}
	/**Alloed for cloning*/
	public Object clone() throws CloneNotSupportedException
    {
    	return super.clone();
    }
	/**@serialData */
	public void writeExternal(ObjectOutput slam) throws IOException
	{
		// These fields default to "" but may be set to null, so null is written as "" to keep
		// writeUTF from throwing.
		if (market==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(market);
	 	}	
		if (instrument==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(instrument);
	 	}	
		if (state==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(state);
	 	}	
		if (warning==null)
	 	{
	 		slam.writeUTF("");
	 	}
	 	else
	 	{
	 		slam.writeUTF(warning);
	 	}	
		// Twelve booleans and shorts follow in a fixed order. Swapping two booleans would not
		// cause a read error; it would silently exchange their values.
		slam.writeInt(stateChgSecs);
		slam.writeBoolean(continuesMatching);
		slam.writeBoolean(tradingEnd);
		slam.writeBoolean(priceQuotationRequired);
		slam.writeBoolean(marketOrdersAllowed);
		slam.writeBoolean(fillOrKillAllowed);
		slam.writeBoolean(fillAndKillAllowed);
		slam.writeBoolean(editedObChangesAvail);
		slam.writeBoolean(obChangesAvail);
		slam.writeBoolean(externalFullDepth);
		slam.writeBoolean(internalFullDepth);
		slam.writeBoolean(endOfClearingDay);
		slam.writeShort(defWarningInterval);
		slam.writeShort(defNoOfWarning);
		slam.writeBoolean(oddAllowed);
		slam.writeBoolean(oddAction);
		slam.writeShort(priority);
		
	}
	
	
	 /**@serialData */
	public void readExternal(ObjectInput slam) throws IOException,ClassNotFoundException
	{
		// Unlike the other classes, an empty string is kept as "" here and not turned into null,
		// which matches the "" defaults of these fields.
		market=slam.readUTF();		
		instrument=slam.readUTF();		
		state=slam.readUTF();		
		warning=slam.readUTF();
		stateChgSecs=slam.readInt();		
		continuesMatching=slam.readBoolean();		
		tradingEnd=slam.readBoolean();		
		priceQuotationRequired=slam.readBoolean();
		marketOrdersAllowed=slam.readBoolean();		
		fillOrKillAllowed=slam.readBoolean();		
		fillAndKillAllowed=slam.readBoolean();		
		editedObChangesAvail=slam.readBoolean();
		obChangesAvail=slam.readBoolean();		
		externalFullDepth=slam.readBoolean();		
		internalFullDepth=slam.readBoolean();		
		endOfClearingDay=slam.readBoolean();
		defWarningInterval=slam.readShort();		
		defNoOfWarning=slam.readShort();		
		oddAllowed=slam.readBoolean();		
		oddAction=slam.readBoolean();
		// priority is the last field on the wire, so any new field must be written after it and
		// read after it.
		priority=slam.readShort();
	}  
}
