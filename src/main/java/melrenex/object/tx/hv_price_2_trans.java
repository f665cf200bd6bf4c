/*
 * Carries one two-sided quote for a series: bid and ask premium, quantity and total volume, along
 * with give-up, order-number, client, customer and exchange data. writeExternal writes the
 * superclass state first and then every field in a fixed order, and readExternal reads them back
 * in exactly that order, because the stream holds no field names. Object fields go through
 * writeObject, primitives through the matching fixed-width call, and strings through writeUTF. A
 * null string is sent as an empty string and restored as null. toString turns the same fields into
 * one comma-separated line.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.exchange_info;
import melrenex.object.give_up_member;
import melrenex.object.series;
import melrenex.object.transaction_type;

public class hv_price_2_trans extends transaction_type
implements Externalizable, Serializable, Cloneable {
   public series sis = null;
   public give_up_member giveup = null;
   public int bid_premium = 0;
   public int ask_premium = 0;
   public long bid_quantity = 0L;
   public long ask_quantity = 0L;
   public long bid_total_volume = 0L;
   public long ask_total_volume = 0L;
   public int block = 0;
   public short time_validity = 0;
   public String order_number_bid = null;
   public String order_number_ask = null;
   public String ex_client = null;
   public byte order_type = 0;
   public String customer_info = null;
   public exchange_info xchg_info = null;

   /**
    * Externalizable deserialization creates the instance through this public no-argument
    * constructor and then fills it by calling readExternal.
    */
   public hv_price_2_trans() {
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * After the two object fields come 46 bytes of primitives: two ints (8), four longs (32), block
    * as an int (4) and time_validity as a short (2). The order_type byte follows after the
    * strings.
    */
   public void writeExternal(ObjectOutput out) throws IOException {
      super.writeExternal(out);
      out.writeObject(this.sis);
      out.writeObject(this.giveup);
      out.writeInt(this.bid_premium);
      out.writeInt(this.ask_premium);
      out.writeLong(this.bid_quantity);
      out.writeLong(this.ask_quantity);
      out.writeLong(this.bid_total_volume);
      out.writeLong(this.ask_total_volume);
      out.writeInt(this.block);
      out.writeShort(this.time_validity);
      // writeUTF cannot take null, so a missing value is written as an empty string, which costs
      // only its two-byte length prefix. A value whose modified UTF-8 form is longer than 65535
      // bytes makes writeUTF throw.
      if (this.order_number_bid == null) {
         out.writeUTF("");
      } else {
         out.writeUTF(this.order_number_bid);
      }

      if (this.order_number_ask == null) {
         out.writeUTF("");
      } else {
         out.writeUTF(this.order_number_ask);
      }

      if (this.ex_client == null) {
         out.writeUTF("");
      } else {
         out.writeUTF(this.ex_client);
      }

      out.writeByte(this.order_type);
      if (this.customer_info == null) {
         out.writeUTF("");
      } else {
         out.writeUTF(this.customer_info);
      }

      out.writeObject(this.xchg_info);
   }

   /**
    * Each read mirrors one write in writeExternal, with the same type and width. Moving or
    * resizing a field on one side only shifts every later field and corrupts the result.
    */
   public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
      super.readExternal(input);
      this.sis = (series)input.readObject();
      this.giveup = (give_up_member)input.readObject();
      this.bid_premium = input.readInt();
      this.ask_premium = input.readInt();
      this.bid_quantity = input.readLong();
      this.ask_quantity = input.readLong();
      this.bid_total_volume = input.readLong();
      this.ask_total_volume = input.readLong();
      this.block = input.readInt();
      this.time_validity = input.readShort();
      this.order_number_bid = input.readUTF();
      // An empty string is turned back into null, so a sender's null and a sender's "" both arrive
      // as null.
      if (this.order_number_bid.equals("")) {
         this.order_number_bid = null;
      }

      this.order_number_ask = input.readUTF();
      if (this.order_number_ask.equals("")) {
         this.order_number_ask = null;
      }

      this.ex_client = input.readUTF();
      if (this.ex_client.equals("")) {
         this.ex_client = null;
      }

      this.order_type = input.readByte();
      this.customer_info = input.readUTF();
      if (this.customer_info.equals("")) {
         this.customer_info = null;
      }

      this.xchg_info = (exchange_info)input.readObject();
   }

   /**
    * sis, giveup and xchg_info are dereferenced directly, so a null in any of them throws
    * NullPointerException. Null strings print as the text "null".
    */
   public String toString() {
      String info = super.toString() + ",";
      info = info + this.sis.toString() + "," + this.giveup.toString() + ",";
      info = info + this.bid_premium + "," + this.ask_premium + "," + this.bid_quantity + "," + this.ask_quantity + ",";
      info = info + this.bid_total_volume + "," + this.ask_total_volume + "," + this.block + "," + this.time_validity + ",";
      info = info + this.order_number_bid + "," + this.order_number_ask + "," + this.ex_client + "," + this.order_type + ",";
      info = info + this.customer_info + "," + this.xchg_info.toString();
      return info;
   }
}
