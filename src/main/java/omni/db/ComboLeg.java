/*
 * Holds one leg of a combination series, meaning its series identity, ratio and the two op codes
 * for buy and sell, and moves it to and from a binary stream. It can be filled from an
 * ns_combo_series_leg or by readExternal, which reads fields in the same order writeExternal
 * writes them. RecSeriesItem stores these legs keyed by each leg's series key.
 */
package omni.db;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import melrenex.object.stat.ns_combo_series_leg;

import omni.obj.client.Dataizable;
import omni.obj.client.Series;

public class ComboLeg implements Dataizable {
	public Series series = new Series();
	public String eff_exp_date = "";
	public String ins_id = "";
	public short ratio = 0;
	public String op_if_buy = " ";
	public String op_if_sell = " ";
	
	public ComboLeg() {		
	}
	
	/**
	 * Copies ratio, both op codes and the series identity fields from the ns leg; ins_id and
	 * eff_exp_date are not set here and keep their empty defaults.
	 */
	public ComboLeg(ns_combo_series_leg ns_csl) {
		op_if_buy = ""+ns_csl.op_if_buy;
		op_if_sell = ""+ns_csl.op_if_sell;
		ratio = ns_csl.ratio;
		series.commodity = ns_csl.sis.commodity;
		series.country = ns_csl.sis.country;
		series.setExpirationDate(ns_csl.sis.expiration_date);
		series.instrument_group = ns_csl.sis.instrument_group;
		series.market = ns_csl.sis.market;
		series.modifier = ns_csl.sis.modifier;
		series.strike_price = ns_csl.sis.strike_price;
	}
	
	/**
	 * The write order is the wire format, so any change here must be made in readExternal too.
	 */
	public void writeExternal(DataOutput output) throws IOException {
		series.writeExternal(output);
		output.writeUTF(ins_id);
		output.writeShort(ratio);
		output.writeUTF(op_if_buy);
		output.writeUTF(op_if_sell);
		
		output.writeUTF(eff_exp_date);
	}

	/**
	 * Must read in exactly the order writeExternal writes; a mismatch shifts every later field and
	 * misreads the rest of the enclosing record.
	 */
	public void readExternal(DataInput input) throws IOException {
		series.readExternal(input);
		ins_id = input.readUTF();
		ratio = input.readShort();
		op_if_buy = input.readUTF();
		op_if_sell = input.readUTF();
		
		eff_exp_date = input.readUTF();
	}

	
	/**
	 * Builds a one-line description led by ins_id and the series key, which RecSeriesItem.toString
	 * appends once per leg.
	 */
	public String paramString() {
		StringBuilder toS = new StringBuilder();
		toS.append("[ins_id="+ins_id+", ").append(series.getKey()+"]").append(", ");
		toS.append(series.toString());
		
		toS.append(", ratio="+ratio);
		toS.append(", op_if_buy="+op_if_buy);
		toS.append(", op_if_sell="+op_if_sell);
		
		toS.append(", eff_exp_date="+eff_exp_date);
		return toS.toString();
		
	}

}
