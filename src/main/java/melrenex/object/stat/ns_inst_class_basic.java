/*
 * Carries one instrument-class record: a nested series and upper_level_series plus numeric, flag
 * and text fields, written to or rebuilt from an Externalizable stream. The two nested objects go
 * first through writeObject, so their own serialization runs inside this one. The primitives and
 * strings follow in a fixed order that readExternal repeats exactly. On reading, empty strings
 * become null. toString prints the two nested objects on their own lines, ahead of one
 * comma-separated line of the remaining fields.
 */
package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.upper_level_series;

public class ns_inst_class_basic implements Externalizable, Serializable, Cloneable {
	
	/**
	 * The public no-argument constructor is required when an instance is rebuilt from a stream,
	 * before readExternal fills it.
	 */
	public ns_inst_class_basic() {		
	}
	
	/**
	 * Shallow copy: the clone and the original share the same sis and ulsis objects, so a change
	 * made to either nested object is seen through both.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public series sis = null;
	public upper_level_series ulsis = null;
	public int price_quot_factor = 0;
	public int contract_size = 0;
	public int redemption_value = 0;
	public int undisclosed_min_ord_val = 0;
	public int opt_min_ord_val = 0;
	public int opt_min_trade_val = 0;
	public short derivate_level = 0;
	public short dec_in_strike_price = 0;
	public short dec_in_contr_size = 0;
	public short rnt_id = 0;
	public short virt_commodity = 0;
	public short settlement_days = 0;	
	public byte settl_day_unit = 0;
	public String inc_id = null;
	public String name = null;
	public String trc_id = null;
	public String base_cur = null;
	public byte traded = 0;
	public byte price_unit_premium = 0;
	public byte price_unit_strike = 0;
	public byte indicative_prices = 0;
	public byte trd_cur_unit = 0;
	public byte db_operation = 0;
	public String csd_id = null;
	public String filler_2 = null;
	
	public void writeExternal(ObjectOutput output) throws IOException {
		// writeObject accepts null, so a missing sis or ulsis is written as a null reference and
		// readExternal gets null back.
		output.writeObject(sis);
		output.writeObject(ulsis);
		output.writeInt(price_quot_factor);
		output.writeInt(contract_size);
		output.writeInt(redemption_value);
		output.writeInt(undisclosed_min_ord_val);
		output.writeInt(opt_min_ord_val);
		output.writeInt(opt_min_trade_val);
		output.writeShort(derivate_level);
		output.writeShort(dec_in_strike_price);
		output.writeShort(dec_in_contr_size);
		output.writeShort(rnt_id);
		output.writeShort(virt_commodity);
		output.writeShort(settlement_days);
		output.writeByte(settl_day_unit);
		// The four identifier and currency strings are sent as empty strings when null, because
		// writeUTF rejects null.
		if (inc_id == null)
			output.writeUTF("");
		else
			output.writeUTF(inc_id);
		if (name == null)
			output.writeUTF("");
		else
			output.writeUTF(name);
		if (trc_id == null)
			output.writeUTF("");
		else
			output.writeUTF(trc_id);
		if (base_cur == null)
			output.writeUTF("");
		else
			output.writeUTF(base_cur);		
		output.writeByte(traded);
		output.writeByte(price_unit_premium);
		output.writeByte(price_unit_strike);
		output.writeByte(indicative_prices);
		output.writeByte(trd_cur_unit);
		output.writeByte(db_operation);
		if (csd_id == null)
			output.writeUTF("");
		else
			output.writeUTF(csd_id);
		if (filler_2 == null)
			output.writeUTF("");
		else
			output.writeUTF(filler_2);
	}
	
  	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
  		// These casts throw ClassCastException if the stream holds another type at these
  		// positions, which happens when reader and writer disagree on field order.
  		sis = (series) input.readObject();
  		ulsis = (upper_level_series) input.readObject();
  		price_quot_factor = input.readInt();
  		contract_size = input.readInt();
  		redemption_value = input.readInt();
  		undisclosed_min_ord_val = input.readInt();
  		opt_min_ord_val = input.readInt();
  		opt_min_trade_val = input.readInt();
  		derivate_level = input.readShort();
  		dec_in_strike_price = input.readShort();
  		dec_in_contr_size = input.readShort();
  		rnt_id = input.readShort();
  		virt_commodity = input.readShort();
  		settlement_days = input.readShort();
  		settl_day_unit = input.readByte();
  		inc_id = input.readUTF();
  		// Every string field read here that arrives empty is set back to null, so null and ""
  		// cannot be told apart after a round trip.
  		if (inc_id.equals(""))
  			inc_id = null;
  		name = input.readUTF();
  		if (name.equals(""))
  			name = null;
  		trc_id = input.readUTF();
  		if (trc_id.equals(""))
  			trc_id = null;
  		base_cur = input.readUTF();
  		if (base_cur.equals(""))
  			base_cur = null;
  		// The six flag bytes are read in the writer's order; bytes carry no tag, so swapping two
  		// reads would silently exchange their values.
  		traded = input.readByte();
  		price_unit_premium = input.readByte();
  		price_unit_strike = input.readByte();
  		indicative_prices = input.readByte();
  		trd_cur_unit = input.readByte();
  		db_operation = input.readByte();
  		csd_id = input.readUTF();
  		if (csd_id.equals(""))
  			csd_id = null;
  		filler_2 = input.readUTF();
  		if (filler_2.equals(""))
  			filler_2 = null;
	}
  	
  	public String toString() {
  		String result;
  		// sis and ulsis must both be non-null here, since their toString is called directly; each
  		// ends with a newline before the comma-separated fields.
  		result = sis.toString() + "\n" + ulsis.toString() + "\n";
  		result = result + 
                   price_quot_factor + "," + 
                   contract_size + "," +
                   redemption_value + "," +
                   undisclosed_min_ord_val + ",";        
  		result = result +
	               opt_min_ord_val + "," + 
	               opt_min_trade_val + "," +
	               derivate_level + "," +
	               dec_in_strike_price + ",";
  		result = result +
	               dec_in_contr_size + "," + 
	               rnt_id + "," + 
	               virt_commodity + "," +
  		           settlement_days + "," +
  		           settl_day_unit + ",";
  		result = result +
	               inc_id + "," +
	               name + "," +
	               trc_id + "," +
	               base_cur + "," + traded + ","; 
	    result = result +
	               price_unit_premium + "," + 
	               price_unit_strike + "," +
	               indicative_prices + "," +
	               trd_cur_unit + "," +
	               db_operation + ",";
	    // csd_id and filler_2 close the line with no trailing comma; a null in either prints as
	    // "null".
	    result = result + csd_id + "," + filler_2;
  		return result;
  	}	
	
}
