/*
 * Holds one deal record as a flat set of public fields, and turns it into a fixed binary layout
 * and back through the Externalizable hooks. writeExternal and readExternal walk the fields in the
 * same fixed order, so the stream carries no names or tags and each value is known only by its
 * position. Strings travel as writeUTF text, with null sent as an empty string. Numbers, chars and
 * booleans use their fixed-width DataOutput forms. Every field is a String or a primitive, so the
 * copy from clone shares only immutable String instances with the original.
 */
package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Externalizable needs a public no-argument constructor before readExternal can be used, and the
 * implicit default constructor provides it here. Any constructor added later must keep one that
 * takes no arguments.
 */
public class FODeal implements Externalizable,Cloneable
{

    /**
     * The nine leading String fields start as null and are written in this declaration order.
     * readExternal turns an empty string back into null, so a field set to "" arrives as null on
     * the other side.
     */
    public String tcode = null;
    public String series_id = null;
    public String acc = null;
    public String ucode = null;
    public String csign = null;
    public String nseries_id = null;
    public String party = null;
    public String pos_acc = null;
    public String oseries_id = null;
    public int seq_nbr = 0;
    public int tx_nbr = 0;
    public int orig_tx_nbr = 0;
    public int deal_price = 0;
    public int deal_qty = 0;
    public int deal_nbr = 0;
    public int global_deal_no = 0;
    public int ext_seq_nbr = 0;
    public int ext_status = 0;
    public int rem_qty = 0;
    public int qty = 0;
    public String order_nbr = null;
    public int ext_tx_nbr = 0;
    public int orig_ext_tx_nbr = 0;
    public int residual = 0;
    public String created_time = null;
    public String asof_time = null;
    public String modified_time = null;
    public String clear_date = null;
    public String passthrough = null;
    public short orig_tx_type = 0;
    /**
     * These char defaults ('B', 'O', 'A' and ' ') are sent exactly as they are. Each char goes
     * through writeChar as two bytes and comes back unchanged from readChar, so unlike the Strings
     * they have no null or empty mapping.
     */
    public char bs = 'B';
    public short deal_src = 0;
    public char close_request = 'O';
    public char open_close = 'O';
    public short tx_type = 0;
    public char tx_state = 'A';
    public short attention = 0;
    public char acc_type = ' ';
    public short instigant = 0;
    public boolean cab_price_ind = false;
    public short ext_tx_fee_type = 0;
    /**
     * Each long takes eight bytes on the stream, and these four counters are written back to back
     * in this order.
     */
    public long nbr_held = 0;
    public long nbr_written = 0;
    public long ttl_held = 0;
    public long ttl_written = 0;
    public int comm = 0;
    public String giveup = null;
    public String client = null;
    public String user = null;
    public int cltseq = 0;
    public String timestamp = null;
    public boolean confirmed = false;
    public long confirmed_time = 0;
    public String confirmed_by = null;
    public long updated_time = 0;
    public String updated_by = null;
    public int giveup_num = 0;
    public short giveup_state = 0;
    public short le_state = 0;
    public short instance = 0;
    public int big_attention = 0;

    /**
     * Object.clone copies each field into a new instance. Because the class implements Cloneable,
     * super.clone does not fail here, but callers still have to handle the checked exception in
     * the signature.
     */
    public Object clone()throws CloneNotSupportedException {
        Object o = null;
        o = super.clone();
        return o;
    }

    /**
     * Writes every field in one fixed sequence that readExternal must mirror exactly. Moving,
     * adding or dropping a write without the same change in readExternal shifts every later value,
     * and the reader then gets the wrong bytes. A String whose encoded form is longer than
     * writeUTF's limit of 65535 bytes makes the call throw an IOException partway through the
     * record.
     */
    public void writeExternal(ObjectOutput out)
         throws IOException
    {

        // writeUTF cannot carry null, so null is sent as an empty string. The same guard repeats
        // for every String field below.
        if (this.tcode == null)
            out.writeUTF("");
        else
            out.writeUTF(this.tcode);

        if (this.series_id == null)
            out.writeUTF("");
        else
            out.writeUTF(this.series_id);

        if (this.acc == null)
            out.writeUTF("");
        else
            out.writeUTF(this.acc);

        if (this.ucode == null)
            out.writeUTF("");
        else
            out.writeUTF(this.ucode);

        if (this.csign == null)
            out.writeUTF("");
        else
            out.writeUTF(this.csign);

        if (this.nseries_id == null)
            out.writeUTF("");
        else
            out.writeUTF(this.nseries_id);

        if (this.party == null)
            out.writeUTF("");
        else
            out.writeUTF(this.party);

        if (this.pos_acc == null)
            out.writeUTF("");
        else
            out.writeUTF(this.pos_acc);

        if (this.oseries_id == null)
            out.writeUTF("");
        else
            out.writeUTF(this.oseries_id);

        // Eleven ints of four bytes each follow the Strings, from seq_nbr through qty, and
        // readExternal reads them back with eleven readInt calls in the same order.
        out.writeInt(this.seq_nbr);
        out.writeInt(this.tx_nbr);
        out.writeInt(this.orig_tx_nbr);
        out.writeInt(this.deal_price);
        out.writeInt(this.deal_qty);
        out.writeInt(this.deal_nbr);
        out.writeInt(this.global_deal_no);
        out.writeInt(this.ext_seq_nbr);
        out.writeInt(this.ext_status);
        out.writeInt(this.rem_qty);
        out.writeInt(this.qty);

        // order_nbr is a String placed between two groups of ints, so the stream changes type at
        // this point. readExternal must call readUTF at exactly the same place.
        if (this.order_nbr == null)
            out.writeUTF("");
        else
            out.writeUTF(this.order_nbr);

        out.writeInt(this.ext_tx_nbr);
        out.writeInt(this.orig_ext_tx_nbr);
        out.writeInt(this.residual);

        if (this.created_time == null)
            out.writeUTF("");
        else
            out.writeUTF(this.created_time);

        if (this.asof_time == null)
            out.writeUTF("");
        else
            out.writeUTF(this.asof_time);

        if (this.modified_time == null)
            out.writeUTF("");
        else
            out.writeUTF(this.modified_time);

        if (this.clear_date == null)
            out.writeUTF("");
        else
            out.writeUTF(this.clear_date);

        if (this.passthrough == null)
            out.writeUTF("");
        else
            out.writeUTF(this.passthrough);

        // Shorts and chars alternate here, each taking two bytes, and the boolean takes one byte.
        // This stretch has to be read back with the same mix of readShort, readChar and
        // readBoolean.
        out.writeShort(this.orig_tx_type);
        out.writeChar(this.bs);
        out.writeShort(this.deal_src);
        out.writeChar(this.close_request);
        out.writeChar(this.open_close);
        out.writeShort(this.tx_type);
        out.writeChar(this.tx_state);
        out.writeShort(this.attention);
        out.writeChar(this.acc_type);
        out.writeShort(this.instigant);
        out.writeBoolean(this.cab_price_ind);
        out.writeShort(this.ext_tx_fee_type);
        out.writeLong(this.nbr_held);
        out.writeLong(this.nbr_written);
        out.writeLong(this.ttl_held);
        out.writeLong(this.ttl_written);
        out.writeInt(this.comm);

        if (this.giveup == null)
            out.writeUTF("");
        else
            out.writeUTF(this.giveup);

        if (this.client == null)
            out.writeUTF("");
        else
            out.writeUTF(this.client);

        if (this.user == null)
            out.writeUTF("");
        else
            out.writeUTF(this.user);

        out.writeInt(this.cltseq);

        if (this.timestamp == null)
            out.writeUTF("");
        else
            out.writeUTF(this.timestamp);

        // The flag and its long time value are written next to each other, followed by
        // confirmed_by as a String. updated_time and updated_by then repeat the same
        // long-then-String pattern.
        out.writeBoolean(this.confirmed);
        out.writeLong(this.confirmed_time);

        if (this.confirmed_by == null)
            out.writeUTF("");
        else
            out.writeUTF(this.confirmed_by);

        out.writeLong(this.updated_time);

        if (this.updated_by == null)
            out.writeUTF("");
        else
            out.writeUTF(this.updated_by);

        // The last five numeric fields end the record. A value written after big_attention needs a
        // matching read after big_attention in readExternal, and streams written before that
        // change do not contain it.
        out.writeInt(this.giveup_num);
        out.writeShort(this.giveup_state);
        out.writeShort(this.le_state);
        out.writeShort(this.instance);
        out.writeInt(this.big_attention);
   }

   /**
    * Reads the fields in exactly the order writeExternal writes them, into an instance the
    * serialization runtime has already built with the no-argument constructor. The field
    * initializers have therefore run, and these assignments overwrite them.
    */
   public void readExternal(ObjectInput in)
          throws IOException, ClassNotFoundException
   {
       // Each String is read and an empty result is turned back into null, undoing the null guard
       // in writeExternal. A field that held "" before writing also becomes null here.
       this.tcode = in.readUTF();
       if (this.tcode.equals("")) this.tcode = null;
       this.series_id = in.readUTF();
       if (this.series_id.equals("")) this.series_id = null;
       this.acc = in.readUTF();
       if (this.acc.equals("")) this.acc = null;
       this.ucode = in.readUTF();
       if (this.ucode.equals("")) this.ucode = null;
       this.csign = in.readUTF();
       if (this.csign.equals("")) this.csign = null;
       this.nseries_id = in.readUTF();
       if (this.nseries_id.equals("")) this.nseries_id = null;
       this.party = in.readUTF();
       if (this.party.equals("")) this.party = null;
       this.pos_acc = in.readUTF();
       if (this.pos_acc.equals("")) this.pos_acc = null;
       this.oseries_id = in.readUTF();
       if (this.oseries_id.equals("")) this.oseries_id = null;
       this.seq_nbr = in.readInt();
       this.tx_nbr = in.readInt();
       this.orig_tx_nbr = in.readInt();
       this.deal_price = in.readInt();
       this.deal_qty =  in.readInt();
       this.deal_nbr = in.readInt();
       this.global_deal_no = in.readInt();
       this.ext_seq_nbr = in.readInt();
       this.ext_status = in.readInt();
       this.rem_qty = in.readInt();
       this.qty = in.readInt();
       this.order_nbr = in.readUTF();
       if (this.order_nbr.equals("")) this.order_nbr = null;
       this.ext_tx_nbr = in.readInt();
       this.orig_ext_tx_nbr = in.readInt();
       this.residual = in.readInt();
       this.created_time = in.readUTF();
       if (this.created_time.equals("")) this.created_time = null;
       this.asof_time = in.readUTF();
       if (this.asof_time.equals("")) this.asof_time = null;
       this.modified_time = in.readUTF();
       if (this.modified_time.equals("")) this.modified_time = null;
       this.clear_date = in.readUTF();
       if (this.clear_date.equals("")) this.clear_date = null;
       this.passthrough = in.readUTF();
       if (this.passthrough.equals("")) this.passthrough = null;
       this.orig_tx_type = in.readShort();
       this.bs = in.readChar();
       this.deal_src = in.readShort();
       this.close_request = in.readChar();
       this.open_close = in.readChar();
       this.tx_type = in.readShort();
       this.tx_state = in.readChar();
       this.attention = in.readShort();
       this.acc_type = in.readChar();
       this.instigant = in.readShort();
       this.cab_price_ind = in.readBoolean();
       this.ext_tx_fee_type = in.readShort();
       this.nbr_held = in.readLong();
       this.nbr_written = in.readLong();
       this.ttl_held = in.readLong();
       this.ttl_written = in.readLong();
       this.comm = in.readInt();
       this.giveup = in.readUTF();
       if (this.giveup.equals("")) this.giveup = null;
       this.client = in.readUTF();
       if (this.client.equals("")) this.client = null;
       this.user = in.readUTF();
       if (this.user.equals("")) this.user = null;
       this.cltseq = in.readInt();
       this.timestamp = in.readUTF();
       if (this.timestamp.equals("")) this.timestamp = null;
       this.confirmed = in.readBoolean();
       this.confirmed_time = in.readLong();
       this.confirmed_by = in.readUTF();
       if (this.confirmed_by.equals("")) this.confirmed_by = null;
       this.updated_time = in.readLong();
       this.updated_by = in.readUTF();
       if (this.updated_by.equals("")) this.updated_by = null;
       this.giveup_num = in.readInt();
       this.giveup_state = in.readShort();
       this.le_state = in.readShort();
       this.instance = in.readShort();
       this.big_attention = in.readInt();
   }

}
