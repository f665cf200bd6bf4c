/*
 * Holds one order's request fields together with the response fields returned for it, and moves
 * the record through Java object streams. setup fills the record from an OrderReq and an OrderRes.
 * writeExternal then writes every field in one fixed order, and readExternal reads them back in
 * that same order. Null strings travel as empty strings and are restored as null, so an empty
 * string does not survive a round trip. clone gives a field-by-field copy.
 */
package ats.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import melrenex.object.client.OrderReq;
import melrenex.object.client.OrderRes;

/**
 * Externalizable needs a public no-argument constructor, which the implicit one provides here; the
 * field initializers it runs are all overwritten by readExternal.
 */
public class OrderHis implements Externalizable, Cloneable {
	public String client;						// 廠商
	public String user;							// 客戶代號
	public int cltseq;							// 廠商交易序號
	public String timestamp;					// 交易時間
	public char mode = 'N';						// 交易模式 N/A nomal order alter
	public String series_id;					// 合約代號
	public int premium;							// 購買權利金
	public int order_qty;						// 初次下單口數
	public String txpwd;						// etrade 下單密碼
	public String req_order_number;				// etrade order_number
	public char order_src = 'A';				// 委託單來源
	public short block = 1;						// 是否允許部分成交
	public String validity_type = "RoD";		// 委託單有效條件 RoD / GtC / IoC / FoK
	public short validity_value;				// 有效天數
	public char close_request = 'O';			// 新倉/平倉
	public char bid_ask = 'B';					// 買賣別
	public char order_type = 'N';				// 交易盤別 N:正常 P:pit A:afterhour
	public int total_qty;						// 委託總數量
	public String giveup_country_id;			// giveup 國別代碼
	public String giveup_ex_customer;			// giveup 對外帳號
	public String party_country_id;				// party 國別代碼
	public String party_ex_customer;			// party 對外帳號
	public String gateway;						// 連線單位 VAROFFICE/IA
	public int orig_qty;						// 原始委託單量
	public int orig_premium;					// 原始委託權利金
	public short ext_t_state;					// trigger 類型
	public short stop_condition;				// 停損類型
	public short exch_order_type;				// OCO 單類別
	public boolean delta;						// Delta 單
	public int balance_qty;						// 剩餘委託量
	public int status;							// 委託單處理結果 -1:初送 0:接單OK 後面與交易所異常 .... 
	public int txstatus;						// Update/Cancel 無意義變數
	public String res_order_number;				// etrade response order_number
	public String remark;						// exchange return text

	/**
	 * Object.clone makes a shallow copy; since every field is a primitive or an immutable String,
	 * the copy shares no mutable state with the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();		
	}

	/**
	 * Writes the fields in declaration order, each String through writeUTF with null replaced by
	 * an empty string, because writeUTF needs a non-null string. This order and these types are
	 * the wire format: readExternal must read exactly the same sequence, so adding, removing or
	 * retyping a field means changing both methods at the same position, or every later field is
	 * read misaligned.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		if (client == null)
			out.writeUTF("");
		else
			out.writeUTF(client);
		if (user == null) 
			out.writeUTF("");
		else
			out.writeUTF(user);
		out.writeInt(cltseq);
		if (timestamp == null)
			out.writeUTF("");
		else
			out.writeUTF(timestamp);
		out.writeChar(mode);
		if (series_id == null)
			out.writeUTF("");
		else
			out.writeUTF(series_id);
		out.writeInt(premium);
		out.writeInt(order_qty);
		if (txpwd == null)
			out.writeUTF("");
		else 
			out.writeUTF(txpwd);
		if (req_order_number == null)
			out.writeUTF("");
		else
			out.writeUTF(req_order_number);		
		out.writeChar(order_src);
		out.writeShort(block);
		if (validity_type == null)
			out.writeUTF("");
		else
			out.writeUTF(validity_type);
		out.writeShort(validity_value);
		out.writeChar(close_request);
		out.writeChar(bid_ask);
		out.writeChar(order_type);
		out.writeInt(total_qty);
		if (giveup_country_id == null)
			out.writeUTF("");
		else
			out.writeUTF(giveup_country_id);
		if (giveup_ex_customer == null)
			out.writeUTF("");
		else
			out.writeUTF(giveup_ex_customer);
		if (party_country_id == null)
			out.writeUTF("");
		else
			out.writeUTF(party_country_id);
		if (party_ex_customer == null)
			out.writeUTF("");
		else
			out.writeUTF(party_ex_customer);		
		if (gateway == null)
			out.writeUTF("");
		else
			out.writeUTF(gateway);
		out.writeInt(orig_qty);
		out.writeInt(orig_premium);
		out.writeShort(ext_t_state);
		out.writeShort(stop_condition);
		out.writeShort(exch_order_type);
		out.writeBoolean(delta);
		out.writeInt(balance_qty);
		out.writeInt(status);
		out.writeInt(txstatus);
		if (res_order_number == null)
			out.writeUTF("");
		else
			out.writeUTF(res_order_number);
		// A remark whose modified UTF-8 form exceeds 65535 bytes makes writeUTF throw
		// UTFDataFormatException, which aborts the whole write.
		if (remark == null)
			out.writeUTF("");
		else
			out.writeUTF(remark);		
	}

	/**
	 * Reads in exactly the order writeExternal wrote and turns each empty string into null. So a
	 * field that held an empty string comes back as null, and validity_type comes back null rather
	 * than its "RoD" default when it was written empty.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		client = in.readUTF();
		if (client.equals("")) 
			client = null;
		user = in.readUTF();
		if (user.equals("")) 
			user = null;
		cltseq = in.readInt();
		timestamp = in.readUTF();
		if (timestamp.equals("")) 
			timestamp = null;
		mode =in.readChar();
		series_id = in.readUTF();
		if (series_id.equals("")) 
			series_id = null;
		premium = in.readInt();
		order_qty = in.readInt();
		txpwd = in.readUTF();
		if (txpwd.equals("")) 
			txpwd = null;
		req_order_number = in.readUTF();
		if (req_order_number.equals("")) 
			req_order_number = null;
		order_src = in.readChar();
		block = in.readShort();
		validity_type = in.readUTF();
		if (validity_type.equals("")) 
			validity_type = null;
		validity_value = in.readShort();
		close_request = in.readChar();
		bid_ask = in.readChar();
		order_type = in.readChar();
		total_qty = in.readInt();
		giveup_country_id = in.readUTF();
		if (giveup_country_id.equals("")) 
			giveup_country_id = null;
		giveup_ex_customer = in.readUTF();
		if (giveup_ex_customer.equals("")) 
			giveup_ex_customer = null;
		party_country_id = in.readUTF();
		if (party_country_id.equals("")) 
			party_country_id = null;
		party_ex_customer = in.readUTF();
		if (party_ex_customer.equals("")) 
			party_ex_customer = null;
		gateway = in.readUTF();
		if (gateway.equals("")) 
			gateway = null;
		orig_qty = in.readInt();
		orig_premium = in.readInt();
		ext_t_state = in.readShort();
		stop_condition = in.readShort();
		exch_order_type = in.readShort();
		delta = in.readBoolean();
		balance_qty = in.readInt();
		status = in.readInt();
		txstatus = in.readInt();
		res_order_number = in.readUTF();
		if (res_order_number.equals("")) 
			res_order_number = null;
		remark = in.readUTF();
		if (remark.equals("")) 
			remark = null;
	}

	/**
	 * Copies the request's fields first, then the response's; either argument may be null, which
	 * leaves that group of fields untouched, so the record can be filled from the request now and
	 * from the response later.
	 */
	public void setup(OrderReq or, OrderRes ro) {
		if (or != null) {
			client = or.client;
			user = or.user;
			cltseq = or.cltseq;
			timestamp = or.timestamp;
			mode = or.mode;
			series_id = or.series_id;
			premium = or.premium;
			order_qty = or.order_qty;
			txpwd = or.txpwd;
			// The request's order_number lands in req_order_number and the response's in
			// res_order_number, so both numbers are kept side by side.
			req_order_number = or.order_number;
			order_src = or.order_src;
			block = or.block;
			validity_type = or.validity_type;
			validity_value = or.validity_value;
			close_request = or.close_request;
			bid_ask = or.bid_ask;
			order_type = or.order_type;
			total_qty = or.total_qty;
			giveup_country_id = or.giveup_country_id;
			giveup_ex_customer = or.giveup_ex_customer;
			party_country_id = or.party_country_id;
			party_ex_customer = or.party_ex_customer;
			gateway = or.gateway;
			orig_qty = or.orig_qty;
			orig_premium = or.orig_premium;
			ext_t_state = or.ext_t_state;
			stop_condition = or.stop_condition;
			exch_order_type = or.exch_order_type;
			delta = or.delta;
			balance_qty = or.balance_qty;
		}
		if (ro != null) {
			status = ro.status;
			txstatus = ro.txstatus;
			res_order_number = ro.order_number;
			remark = ro.remark;
		}
	}
}
