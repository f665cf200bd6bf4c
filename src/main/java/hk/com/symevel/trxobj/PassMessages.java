/*
 * Holds a message as string key/value pairs in a Hashtable and renders selected keys as
 * fixed-width text lines. init presets default keys for a numeric type, setData adds or overrides
 * single values, and MsgToMsgServer, Enquiry and CrossCancel each read their own fixed list of
 * keys through addStr to build one line. Typed getters read single values back, with defaults for
 * absent keys. A separate raw string is stored and returned by putMsg and getMsg, independent of
 * the table.
 */
package hk.com.symevel.trxobj;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Title: fix approach for message file
 */

public class PassMessages implements Serializable{
	
	/**
	 * Keys and values are Strings because setData is the only writer; Hashtable rejects null keys
	 * and null values with NullPointerException.
	 */
	private Hashtable content;
	/**
	 * Raw message text set by putMsg; the builder methods declare a local of the same name, so
	 * they never read or change this field.
	 */
	private String sMsg;

	public PassMessages() {
		super();
		content = new Hashtable();
	}
	
	/**
	 * @param nType: int
	 */
	public void init(int nType){
		// Only adds entries: keys left by an earlier init or setData stay in place, and an nType
		// with no matching case leaves the table unchanged. For example, init(45921) stores
		// MessageType "4592" with CancelInd "Y", while init(45920) stores the same MessageType
		// with CancelInd "N".
		switch(nType){
		    case 1500:
				setData("MessageType","1500");				
				setData("OrderType","L");
				setData("ShortSell","N");
				setData("FOK","N");
				setData("CNFM","B");
				break;
			case 2500:
				setData("MessageType","2500");
				setData("OrderType","L");
				setData("ShortSell","N");
				setData("CNFM","B");
				break;
			case 3500:
				setData("MessageType","3500");
				setData("ShortSell","N");
				setData("CNFM","B");
				break;
			case 4500:
				setData("MessageType","4500");
				setData("ShortSell","N");
				setData("CNFM","B");
				setData("TradeInd","M");
				setData("DirectFlag","N");
				setData("SettleType","B");
				setData("CNFMType","Y");
				break;			
			case 1570:
				setData("MessageType","1570");
				break;
			case 2570:
			{
				setData("MessageType","2570");
				break;
			}			
			case 3570:			
				setData("MessageType","3570");
				break;
			case 4570:
				setData("MessageType","4570");
				break;
			case 1000:
				setData("MessageType","Confirmation");
				break;
			case 1001:
				setData("MessageType"," ");
				break;	
			case 9023:
				setData("MessageType","9023");
				setData("ShortSell","N");
				setData("CNFM","B");
				break;
			case 1592:
				setData("MessageType","1592");
				setData("ShortSell","N");
				break;
			case 2592:
				setData("MessageType","2592");
				break;
			case 3592:
				setData("MessageType","3592");
				break;
			case 5592:
				setData("MessageType","5592");
				break;	
			case 6592:
				setData("MessageType","6592");
				break;
			// The case value and the stored MessageType differ here: case 27592 stores "B592".
			case 27592:
				setData("MessageType","B592");
				break;
			case 45920:
				setData("MessageType","4592");
				setData("ShortSell","N");
				setData("CNFM","B");
				setData("CancelInd","N");
				break;
			case 45921:
				setData("MessageType","4592");
				setData("ShortSell","N");
				setData("CNFM","B");
				setData("CancelInd","Y");
				break;
		}	
		
	}
	/**
	 * @param key:String
	 * @return char
	 */
	public char getChar(String key) {
		// Returns the first character of the stored value, or a space when the key is absent or
		// its value is empty.
		String val;
		if(content.containsKey(key)){			
			val = (String)content.get(key);
			if(val.length() > 0){
				return val.charAt(0);
			}else{
				return ' ';
			}
		}else{
			return ' ';
		}
	}
	/**
	 * @param key:String
	 * @return String
	 */
	public String getString(String key) {
		if(content.containsKey(key)){
			return (String)content.get(key);
		}else{
			// Absent keys read as an empty string rather than null, so a missing key looks the
			// same as one set to "".
			return "";
		}
	}
	/**
	 * @param key:String
	 * @return int
	 */
	public int getInt(String key) {
		if(content.containsKey(key)){
			// Conversion is delegated to StringUtil.toInt; an absent key gives 0 without calling
			// it.
			return StringUtil.toInt((String)content.get(key));
		}else{
			return 0;
		}
	}
	/**
	 * @param key:String
	 * @return float
	 */
	public float getFloat(String key) {
		if(content.containsKey(key)){
			return StringUtil.toFloat((String)content.get(key));
		}else{
			return 0.0f;
		}
	}
	/**
	 * @param key:String
	 * @param val:String
	 * @return void
	 */
	public void setData(String key,String val) {
		// Overwrites any existing value for the key; a null key or value throws
		// NullPointerException from Hashtable.
		content.put(key,val);
	}
	/**
	 * @param key:String
	 * @return boolean
	 */
	public boolean containKey(String key) {
		if(content.containsKey(key)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * @return String[]
	 */
	public String[] getAllKey() {
		String keyStr[] = new String[content.size()];
		// Hashtable key order is unspecified, so the array order can differ from insertion order;
		// the casts rely on every key being a String, which setData ensures.
		Object obKey[] = content.keySet().toArray();
		for(int i = 0;i<keyStr.length;i++){
			keyStr[i] = (String)obKey[i];
		}
		return keyStr;
	}
	/**
	 * @return String
	 */
	public String getAllKeyString() {
		//get the size of hashTable
		int nSize = this.getSize();
		String strKey = "";
		String sKeyArr[] = this.getAllKey();
		// Each key is prefixed with a colon, so keys "A" and "B" give ":A:B" in getAllKey order,
		// and an empty table gives "".
		for(int i = 0;i<nSize;i++){
			strKey =  strKey + ":" + sKeyArr[i];
		}
		return 	strKey;	
	}
	/**
	 * @return int
	 */
	public int getSize(){
		return content.size();
	}
	/**
	 * @return String
	 */
	public String MsgToMsgServer() {
		// Fields are written in this fixed order with fixed widths passed to addStr, so where each
		// value sits in the line depends on every width before it; reordering or changing one
		// width shifts all later fields.
		StringBuffer sMsg = new StringBuffer(addStr("MessageType",' ',4));
		sMsg.append(addStr("BrokerID",' ',4));
		sMsg.append(addStr("InternalRef",' ',8));
		sMsg.append(addStr("MarketGroup",' ',4));
		sMsg.append(addStr("MarketCode",' ',4));
		sMsg.append(addStr("OrderSeqNo",' ',9));
		sMsg.append(addStr("StockCode",' ',5));
		sMsg.append(addStr("OrderSide",' ',1));
		sMsg.append(addStr("OrderPrice",' ',10));
		sMsg.append(addStr("OrderQuantity",' ',8));
		sMsg.append(addStr("OrderType",' ',1));		
		sMsg.append(addStr("FOK",' ',1));
		sMsg.append(addStr("Origin",' ',1));
		sMsg.append(addStr("Hedge",' ',1));
		sMsg.append(addStr("ShortSell",' ',1));
		sMsg.append(addStr("CNFM",' ',1));
		sMsg.append(addStr("BrokerComment",' ',10));
		sMsg.append(addStr("UserID",' ',8));
		sMsg.append(addStr("CCASS",' ',6));
		sMsg.append(addStr("CancelInd",' ',1));
		sMsg.append(addStr("TradeInd",' ',1));
		sMsg.append(addStr("CBrokerID",' ',4));
		sMsg.append(addStr("DirectFlag",' ',1));
		sMsg.append(addStr("SettleType",' ',1));
		sMsg.append(addStr("CNFMType",' ',1));
		sMsg.append(addStr("TradeRef",' ',18));
		//put system flag break
		sMsg.append("\r\n");
		
		// The line is closed with CR LF, and a single "-" follows after that break.
		return sMsg.append("-").toString();
	}
	/**
	 * @return String
	 */
	public String Enquiry() {
		StringBuffer sMsg = new StringBuffer(addStr("MessageType",' ',4));
		sMsg.append(addStr("BrokerID",' ',4));
		sMsg.append(addStr("InternalRef",' ',8));
		sMsg.append(addStr("MarketGroup",' ',4));
		sMsg.append(addStr("MarketCode",' ',4));
		sMsg.append(addStr("OrderSeqNo",' ',9));
		sMsg.append(addStr("StockCode",' ',5));
		sMsg.append(addStr("OrderSide",' ',1));
		sMsg.append(addStr("OrderPrice",' ',10));
		// Keys such as "3035A" and "TraderiD" are matched exactly and case-sensitively, so callers
		// must store them under this spelling or the field is rendered as an absent key.
		sMsg.append(addStr("3035A",' ',8));
		sMsg.append(addStr("4035B",' ',5));
		sMsg.append(addStr("1018A",' ',4));
		sMsg.append(addStr("99273",' ',6));
		sMsg.append(addStr("99112",' ',18));
		sMsg.append(addStr("TraderiD",' ',3));
		sMsg.append(addStr("Password",' ',6));
		sMsg.append(addStr("CBrokerID",' ',4));
		sMsg.append(addStr("99094",' ',1));
		
		//put system flag break
		sMsg.append("\r\n");
		
		return sMsg.append("-").toString();
	}
	
	/**
	 * Uses the same first ten fields as MsgToMsgServer, then a shorter tail with the TraderiD and
	 * Password keys and none of the one-character order flags.
	 */
	public String CrossCancel() {
		StringBuffer sMsg = new StringBuffer(addStr("MessageType",' ',4));
		sMsg.append(addStr("BrokerID",' ',4));
		sMsg.append(addStr("InternalRef",' ',8));
		sMsg.append(addStr("MarketGroup",' ',4));
		sMsg.append(addStr("MarketCode",' ',4));
		sMsg.append(addStr("OrderSeqNo",' ',9));
		sMsg.append(addStr("StockCode",' ',5));
		sMsg.append(addStr("OrderSide",' ',1));
		sMsg.append(addStr("OrderPrice",' ',10));
		sMsg.append(addStr("OrderQuantity",' ',8));
		sMsg.append(addStr("BrokerComment",' ',10));
		sMsg.append(addStr("UserID",' ',8));
		sMsg.append(addStr("CCASS",' ',6));
		sMsg.append(addStr("TraderiD",' ',3));
		sMsg.append(addStr("Password",' ',6));
		sMsg.append(addStr("CBrokerID",' ',4));
		sMsg.append(addStr("TradeRef",' ',18));
		//put system flag break
		sMsg.append("\r\n");
		
		return sMsg.append("-").toString();
	}

	/**
	 * @param _sMsg
	 * @return void
	 */
	public void putMsg(String _sMsg) {
		sMsg = _sMsg;
	}
	/**
	 * @return String
	 */
	public String getMsg() {
		// Returns null until putMsg has been called.
		return sMsg;
	}
	/**
	 * @param key,char,int
	 * @return String
	 */
	private String addStr(String key,char ch,int count) {
		// An absent key starts from a single space rather than an empty string before
		// StringUtil.strRPAD applies the fill character and width.
		String sTmp = " ";
		if(content.containsKey(key)){
			sTmp = (String)content.get(key);
		} 
		sTmp = StringUtil.strRPAD(sTmp,ch,count);
		return sTmp;		
	}
}
