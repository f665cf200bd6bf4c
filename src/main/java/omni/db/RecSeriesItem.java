/*
 * Carries the full record of one tradable series: its Series identity, upper-level identity
 * numbers, trading and delivery dates, status and any combination legs, and moves it to and from a
 * binary stream. The static verNum decides for every instance whether the extended block
 * (currency, decimals, db_op, combo legs, effective expiry) is written and read, so writer and
 * reader must agree on its sign. RecInstrumentItem stores these records keyed by series key, and
 * each record keys its own ComboLeg entries the same way.
 */
package omni.db;


import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;

import omni.obj.client.Dataizable;
import omni.obj.client.STATUS;
import omni.obj.client.Series;

public class RecSeriesItem implements Dataizable {
	public Series series = new Series();
	public int upper_country;
	public int upper_market;
	public int upper_instrument_group;
	public int upper_modifier;
	public int upper_commodity;
	public int upper_expiration_date;
	public int upper_strike_price;
	public int contract_size;
	public String ins_id = "";
	public String isin_code = "";
	public int suspended;
	public String date_last_trading = "";
	public String time_last_trading = "";
	public String settlement_date = "";
	public String start_date = "";
	public String end_date = "";
	public String date_delivery_start = "";
	public String date_delivery_stop = "";
	public int status;

	public String base_cur = "";
	public short dec_strike;
	public short dec_contr_size;
	public byte db_op;
	public String eff_exp_date = "";
	/**
	 * Insertion-ordered map from leg series key to ComboLeg; that order is the order legs are
	 * written and printed.
	 */
	public LinkedHashMap<String, ComboLeg> comboLegsMap = new LinkedHashMap<>();
	
	public static final byte DB_OP_INSERT = 1;
	public static final byte DB_OP_UPDATE = 2;
	public static final byte DB_OP_REMOVE = 3;
	
	public static final int STATUS_ACTIVE = 1;
	public static final int STATUS_SUSPEND = 2;
	public static final int STATUS_ISSUED = 3;
	public static final int STATUS_DELIST = 4;
	
	/**
	 * Static and shared by all instances: a negative value drops the extended block on both write
	 * and read, while any other value, including 0 or NaN, keeps it.
	 */
	public static float verNum = 1F;

	

	
	public void writeExternal(DataOutput output) throws IOException {
		output.writeInt(contract_size);
		output.writeUTF(date_delivery_start);
		output.writeUTF(date_delivery_stop);
		output.writeUTF(date_last_trading);
		output.writeUTF(end_date);
		output.writeUTF(ins_id);
		output.writeUTF(isin_code);
		// Unlike the sibling records, the series is written in the middle, after isin_code, and
		// readExternal reads it at the same point.
		series.writeExternal(output);

		output.writeUTF(settlement_date);
		output.writeUTF(start_date);
		output.writeInt(status);
		output.writeInt(suspended);
		output.writeUTF(time_last_trading);
		
		// Extended fields are written unless the version number is negative
		if (!(verNum < 0F)) {
			output.writeUTF(base_cur);
			output.writeShort(dec_strike);
			output.writeShort(dec_contr_size);
			output.writeByte(db_op);
			// The leg count is a 16-bit short, so it round-trips only for 0 to 32767 legs;
			// readShort returns a larger count as negative and the read loop then runs zero times.
			output.writeShort(comboLegsMap.size());
			for (ComboLeg cLeg : comboLegsMap.values()) {
				cLeg.writeExternal(output);
			}
			output.writeUTF(eff_exp_date);
		}
	}

	public void readExternal(DataInput input) throws IOException {
		contract_size = input.readInt();
		date_delivery_start = input.readUTF();
		date_delivery_stop = input.readUTF();
		date_last_trading = input.readUTF();
		end_date = input.readUTF();
		ins_id = input.readUTF();
		isin_code = input.readUTF();

		series.readExternal(input);

		settlement_date = input.readUTF();
		start_date = input.readUTF();
		status = input.readInt();
		suspended = input.readInt();
		time_last_trading = input.readUTF();
		
		// Extended fields are read unless the version number is negative
		if (!(verNum < 0F)) {
			base_cur = input.readUTF();
			dec_strike = input.readShort();
			dec_contr_size = input.readShort();
			db_op = input.readByte();
			int legSize = input.readShort();
			ComboLeg cLeg = null;
			for (int i=0;i<legSize;i++) {
				cLeg = new ComboLeg();
				cLeg.readExternal(input);
				// Each leg is keyed by its own series key, so two legs with equal keys collapse
				// into one, and legs are added to the existing map without clearing it.
				comboLegsMap.put(cLeg.series.getKey(), cLeg);
			}
			eff_exp_date = input.readUTF();
		}

	}

	/**
	 * Prints identity, decimals and dates on one line, then each combo leg on its own line with
	 * its index, such as [COMBO_LEG][0], or ", [COMBO_LEG]size=0" when there are none.
	 */
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("[ins_id="+ins_id+", ");
		
		s.append(", isin_code=").append(isin_code).append(", ");
		s.append(series.getKey()+"]").append(", ");
		s.append(series.toString());
		s.append(", base_cur="+base_cur);
		s.append(", dec_strike="+dec_strike);
		s.append(", dec_contr_size="+dec_contr_size);
		s.append(", date_last_trading="+date_last_trading);
		s.append(", time_last_trading="+time_last_trading);
		s.append(", eff_exp_date="+eff_exp_date);
		ComboLeg[] cLegs = comboLegsMap.values().toArray(new ComboLeg[0]);
		if (cLegs.length>0) {
			for (int cCount=0;cCount<cLegs.length;cCount++) {
				s.append(STATUS.LF).append("[COMBO_LEG]["+cCount+"]").append(cLegs[cCount].paramString());
			}			
		} else {
			s.append(", [COMBO_LEG]").append("size=0");
		}
		return s.toString();
	}
}
