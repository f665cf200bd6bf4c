/*
 * Holds the per-series detail of one instrument (an upper_level_series reference plus sizes,
 * codes, settlement and notation dates, and flags) and serializes it through Externalizable.
 * writeExternal and readExternal walk the fields in the same order. The bytes deliverable and
 * ext_info_source sit between strings, so both sides must keep that interleaving. Null strings are
 * written as empty strings and restored to null.
 */
package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.upper_level_series;

public class ns_inst_series_basic_single implements Externalizable, Serializable, Cloneable {
	
	/**
	 * Public no-argument constructor needed when an instance is rebuilt from a stream.
	 */
	public ns_inst_series_basic_single() {
	}
	
	/**
	 * Shallow copy: the clone shares ulsis with the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public upper_level_series ulsis = null;		
	public int contract_size = 0;
	public int price_quot_factor = 0;
	public short state_number = 0;
	public short ex_coupon = 0;
	public String isin_code = null;		
	public String settlement_date = null;
	public String first_settlement_date = null;	
	public String date_notation = null;
	public byte deliverable = 0;
	public String effective_exp_date = null;	
	public byte ext_info_source = 0;
	public String filler_2 = null;	
		
	public void writeExternal(ObjectOutput output) throws IOException {
		// A null ulsis is written as a null reference and comes back as null from readObject.
		output.writeObject(ulsis);
		output.writeInt(contract_size);
		output.writeInt(price_quot_factor);
		output.writeShort(state_number);	
		output.writeShort(ex_coupon);
		if (isin_code == null)
			output.writeUTF("");
		else
			output.writeUTF(isin_code);
		if (settlement_date == null)
			output.writeUTF("");
		else
			output.writeUTF(settlement_date);
		if (first_settlement_date == null)
			output.writeUTF("");
		else
			output.writeUTF(first_settlement_date);
		if (date_notation == null)
			output.writeUTF("");
		else
			output.writeUTF(date_notation);
		// deliverable is written between date_notation and effective_exp_date, and readExternal
		// reads it at the same point.
		output.writeByte(deliverable);
		if (effective_exp_date == null)
			output.writeUTF("");
		else
			output.writeUTF(effective_exp_date);
		output.writeByte(ext_info_source);
		if (filler_2 == null)
			output.writeUTF("");
		else
			output.writeUTF(filler_2);
	}
	
  	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
  		// The cast throws ClassCastException if the first object in the stream is not an
  		// upper_level_series.
  		ulsis = (upper_level_series) input.readObject();
  		contract_size = input.readInt();
  		price_quot_factor = input.readInt();
  		state_number = input.readShort();
  		ex_coupon = input.readShort();
  		// Each string read here that arrives empty is set back to null, so null and "" cannot be
  		// told apart after a round trip.
  		isin_code = input.readUTF();
  		if (isin_code.equals(""))
  			isin_code = null;
  		settlement_date = input.readUTF();
  		if (settlement_date.equals(""))
  			settlement_date = null;
  		first_settlement_date = input.readUTF();
  		if (first_settlement_date.equals(""))
  			first_settlement_date = null;
  		date_notation = input.readUTF();
  		if (date_notation.equals(""))
  			date_notation = null;
        deliverable = input.readByte();
        effective_exp_date = input.readUTF();
        if (effective_exp_date.equals(""))
        	effective_exp_date = null;
        ext_info_source = input.readByte();
        filler_2 = input.readUTF();
        if (filler_2.equals(""))
      	  filler_2 = null;
	}
  	
  	public String toString() {
  		String result;
  		// ulsis must be non-null here, since its toString is called directly; the remaining fields
  		// follow on the next line, with null strings printed as "null".
  		result = ulsis.toString() + "\n";
  		result = result +
                 contract_size + "," + 
                 price_quot_factor + "," +
                 state_number + "," +
                 ex_coupon + "," +
                 isin_code + ",";
  		result = result +
                 settlement_date + "," + 
                 first_settlement_date + "," + 
                 date_notation + "," +
                 deliverable + "," + 
                 effective_exp_date + ",";
  		result = result +
                 ext_info_source + "," + 
                 filler_2;
  		return result;
  	}
}
