/*
 * One instrument entry inside an answer_instrument, holding the series id, a volume and two ids,
 * two text fields, six one-byte flags and one more id. There is no superclass data, so
 * writeExternal and readExternal stream only these members, in exactly the same order. Null
 * strings travel as empty UTF strings and come back as null.
 */
package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;

public class answer_instrument_item implements Externalizable, Serializable, Cloneable {

    /*
     sis							INSTRUMENT_ID			id instr
     min_show_vol				NUMBER(6)				min tradable quantity
     hidden_vol_meth				NUMBER(2)				hidden vol met id
     pub_inf_id					NUMBER(6)				pub info. id
     int_id						CHAR(20)				instrument id
     name						CHAR(20)				instrument title
     maintain_positions			NUMBER(1)				NULL=FALSE
     traded						NUMBER(1)				NULL=FALSE
     post_trade_proc				NUMBER(1)				NULL=FALSE
     pos_handling				NUMBER(1)				0=OFFSET
     directed_trade_information	NUMBER(1)				NULL=FALSE
     public_deal_information		NUMBER(1)				NULL=FALSE
     indiq_quote_pub_inf_id		NUMBER(6)
     */
    /* 		Non GUI		*/
    public series sis = null;
    /* 		Non GUI		*/
    public int min_show_vol = 0;
    /* 		Non GUI		*/
    public short hidden_vol_meth = 0;
    /*		Non GUI		*/
    public short pub_inf_id = 0;
    /*              Non GUI         */
    public String int_id = null;
    /*              Non GUI         */
    public String name = null;
    /*              Non GUI         */
    public byte maintain_positions = 0;
    /*              Non GUI         */
    public byte traded = 0;
    /*              Non GUI         */
    public byte post_trade_proc = 0;
    /*              Non GUI         */
    public byte pos_handling = 0;
    /*              Non GUI         */
    public byte directed_trade_information = 0;
    /*              Non GUI         */
    public byte public_deal_information = 0;
    /*              Non GUI         */
    public short indiq_quote_pub_inf_id = 5;

    /**
     * The public no-argument constructor is required for Externalizable: the stream creates the
     * object with it before readExternal overwrites every field.
     */
    public answer_instrument_item() {
        super();
        sis = null;
        min_show_vol = 0;
        hidden_vol_meth = 0;

        pub_inf_id = 0;
        int_id = null;
        name = null;
        maintain_positions = 0;
        traded = 0;
        post_trade_proc = 0;
        pos_handling = 0;
        directed_trade_information = 0;
        public_deal_information = 0;
        // Unlike the other numeric fields, which start at 0, indiq_quote_pub_inf_id starts at 5;
        // it is written as 5 unless a caller changes it.
        indiq_quote_pub_inf_id = 5;

    }

    public Object clone() throws CloneNotSupportedException {
        answer_instrument_item clon = (answer_instrument_item) super.clone();
        return clon;
    }

    /* 		Externalizable methods				*/
    public void writeExternal(ObjectOutput out) throws IOException {
        // sis is written as a whole object, so null is allowed and reads back as null, while a
        // non-null series must itself be serializable.
        out.writeObject(sis);
        out.writeInt(min_show_vol);
        // hidden_vol_meth and pub_inf_id are shorts, limited to -32768..32767, whereas
        // min_show_vol is a four-byte int.
        out.writeShort(hidden_vol_meth);
        out.writeShort(pub_inf_id);
        if (int_id == null) {
            out.writeUTF("");
        } else {
            out.writeUTF(int_id);
        }
        if (name == null) {
            out.writeUTF("");
        } else {
            out.writeUTF(name);
        }
        
        // Each flag takes one byte, so any byte value survives the round trip, not only 0 and 1.
        out.writeByte(maintain_positions);
        out.writeByte(traded);
        out.writeByte(post_trade_proc);
        out.writeByte(pos_handling);
        out.writeByte(directed_trade_information);
        out.writeByte(public_deal_information);
        out.writeShort(indiq_quote_pub_inf_id);
        
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        sis = (series) in.readObject();
        min_show_vol = in.readInt();
        hidden_vol_meth = in.readShort();
        pub_inf_id = in.readShort();
        int_id = in.readUTF();
        // An int_id that was "" before sending arrives as null, because empty is the marker
        // writeExternal uses for null.
        if (int_id.equals("")) {
            int_id = null;
        }
        name = in.readUTF();
        if (name.equals("")) {
            name = null;
        }
      
        maintain_positions = in.readByte();
        traded = in.readByte();
        post_trade_proc = in.readByte();
        pos_handling = in.readByte();
        directed_trade_information = in.readByte();
        public_deal_information = in.readByte();
        // This must be the last read and match the last write; adding a field on one side only
        // would shift every read after it.
        indiq_quote_pub_inf_id = in.readShort();

    }

    public String toString() {
        // Calls sis.toString() directly, so it throws NullPointerException while sis is null; null
        // strings print as "null".
        return sis.toString() + ","
                + min_show_vol
                + "," + hidden_vol_meth + "," + pub_inf_id + "," + int_id
                + "," + name + "," + maintain_positions
                
                + "," + traded + "," + post_trade_proc + "," + pos_handling
                + "," + directed_trade_information + "," + public_deal_information + "," + indiq_quote_pub_inf_id;
    }
}
