/*
 * Describes one instrument series: a nested series object, then a step-size multiple, identifier
 * and trading date/time strings, and a set of byte flags, serialized through Externalizable. The
 * nested series is written first with writeObject and read back with readObject. Six strings and
 * six bytes then follow, in an order both methods must keep identical. On reading, empty strings
 * become null.
 */
package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;

public class ns_inst_series_basic implements Externalizable, Serializable, Cloneable {
	
	/**
	 * Public no-argument constructor needed when an instance is rebuilt from a stream.
	 */
	public ns_inst_series_basic() {
	}
	
	/**
	 * Shallow copy: sis is shared between the clone and the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public series sis = null;
	public short step_size_multiple = 0;	
	public String ins_id = null;
	public String long_ins_id = null;	
	public String date_last_trading = null;
	public String time_last_trading = null;
	public String date_first_trading = null;
	public String time_first_trading = null;	
	public byte series_status = 0;
	public byte suspended = 0;
	public byte traded_in_click = 0;
	public byte db_operation = 0;
	public byte trade_reporting_only = 0;
	public byte pricing_method = 0;
		
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeObject(sis);
		output.writeShort(step_size_multiple);
		// Null identifiers, dates and times become empty strings because writeUTF rejects null;
		// each must fit in 65535 bytes once encoded.
		if (ins_id == null)
			output.writeUTF("");
		else
			output.writeUTF(ins_id);
		if (long_ins_id == null)
			output.writeUTF("");
		else
			output.writeUTF(long_ins_id);
		if (date_last_trading == null)
			output.writeUTF("");
		else
			output.writeUTF(date_last_trading);
		if (time_last_trading == null)
			output.writeUTF("");
		else
			output.writeUTF(time_last_trading);
		if (date_first_trading == null)
			output.writeUTF("");
		else
			output.writeUTF(date_first_trading);
		if (time_first_trading == null)
			output.writeUTF("");
		else
			output.writeUTF(time_first_trading);
		output.writeByte(series_status);
		output.writeByte(suspended);
		output.writeByte(traded_in_click);
		output.writeByte(db_operation);
		output.writeByte(trade_reporting_only);
		output.writeByte(pricing_method);
	}
	
  	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
  		// The cast throws ClassCastException if anything other than a series comes first in the
  		// stream.
  		sis = (series) input.readObject();
  		step_size_multiple = input.readShort();
  		ins_id = input.readUTF();
  		if (ins_id.equals(""))
  			ins_id = null;
  		long_ins_id = input.readUTF();
  		if (long_ins_id.equals(""))
  			long_ins_id = null;
  		date_last_trading = input.readUTF();
  		if (date_last_trading.equals(""))
  			date_last_trading = null;
  		time_last_trading = input.readUTF();
  		if (time_last_trading.equals(""))
  			time_last_trading = null;
  		date_first_trading = input.readUTF();
  		if (date_first_trading.equals(""))
  			date_first_trading = null;
  		time_first_trading = input.readUTF();
  		if (time_first_trading.equals(""))
  			time_first_trading = null;
        // The flag bytes are read in the writer's order; bytes carry no tag, so swapping two reads
        // would silently exchange their values.
        series_status = input.readByte();
        suspended = input.readByte();
        traded_in_click = input.readByte();
        db_operation = input.readByte();
        trade_reporting_only = input.readByte();
        pricing_method = input.readByte();
	}
  	
  	public String toString() {
  		String result;
  		// sis must be non-null, since its toString is called directly; it is printed on its own
  		// line before the comma-separated fields.
  		result = sis.toString() + "\n";
  		result = result +
		         step_size_multiple + "," +
		         ins_id + "," +
		         long_ins_id + "," +
		         date_last_trading + "," +
		         time_last_trading + ",";
  		result = result +
		         date_first_trading + "," +
		         time_first_trading + "," + 
		         series_status + "," +
		         suspended + "," + 
		         traded_in_click + ",";        
        result = result + 
                 db_operation + "," +
                 trade_reporting_only + "," + 
                 pricing_method;        
        return result;
  	}
}
