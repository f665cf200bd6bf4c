/*
 * Carries a two-sided quote for a series together with a trading code, give-up, order numbers,
 * client, customer and exchange data. It follows the same layout as hv_price_2_trans, with two
 * differences: tcode is written directly after sis, and block is a short. writeExternal and
 * readExternal must keep the same field order and widths, starting with the superclass state.
 * Strings go through writeUTF, with null mapped to an empty string on write and back to null on
 * read. toString prints the fields comma-separated in the order they are written.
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
import melrenex.object.trading_code;
import melrenex.object.transaction_type;

public class hv_price_2_trans_p extends transaction_type
implements Externalizable, Serializable, Cloneable {
   public series sis = null;
   public trading_code tcode = null;
   public give_up_member giveup = null;
   public int bid_premium = 0;
   public int ask_premium = 0;
   public long bid_quantity = 0L;
   public long ask_quantity = 0L;
   public long bid_total_volume = 0L;
   public long ask_total_volume = 0L;
   /**
    * block is a short here, so it takes two bytes in the stream, where hv_price_2_trans writes
    * four. The two layouts are therefore not interchangeable.
    */
   public short block = 0;
   public short time_validity = 0;
   public String order_number_bid = null;
   public String order_number_ask = null;
   public String ex_client = null;
   public byte order_type = 0;
   public String customer_info = null;
   public exchange_info xchg_info = null;

   /**
    * Needed by Externalizable: the runtime calls this public no-argument constructor before
    * readExternal.
    */
   public hv_price_2_trans_p() {
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * The primitives between giveup and the strings take 44 bytes: two ints (8), four longs (32),
    * block as a short (2) and time_validity as a short (2).
    */
   public void writeExternal(ObjectOutput out) throws IOException {
      super.writeExternal(out);
      out.writeObject(this.sis);
      // tcode takes the second object slot, and readExternal reads it in that same position.
      out.writeObject(this.tcode);
      out.writeObject(this.giveup);
      out.writeInt(this.bid_premium);
      out.writeInt(this.ask_premium);
      out.writeLong(this.bid_quantity);
      out.writeLong(this.ask_quantity);
      out.writeLong(this.bid_total_volume);
      out.writeLong(this.ask_total_volume);
      out.writeShort(this.block);
      out.writeShort(this.time_validity);
      // writeUTF rejects null, so null is sent as an empty string. Strings longer than 65535 bytes
      // in modified UTF-8 make writeUTF throw.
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
    * The reads mirror writeExternal exactly. Any change to order or width must be made in both
    * methods together.
    */
   public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
      super.readExternal(input);
      this.sis = (series)input.readObject();
      this.tcode = (trading_code)input.readObject();
      this.giveup = (give_up_member)input.readObject();
      this.bid_premium = input.readInt();
      this.ask_premium = input.readInt();
      this.bid_quantity = input.readLong();
      this.ask_quantity = input.readLong();
      this.bid_total_volume = input.readLong();
      this.ask_total_volume = input.readLong();
      // readShort matches the writeShort used for block. Reading an int here would swallow two
      // bytes of time_validity.
      this.block = input.readShort();
      this.time_validity = input.readShort();
      this.order_number_bid = input.readUTF();
      // The empty-string marker becomes null again, so an empty value sent by the peer is
      // indistinguishable from null.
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
    * sis, tcode, giveup and xchg_info must all be non-null, or a NullPointerException is thrown.
    * Null strings show as "null".
    */
   public String toString() {
      String info = super.toString() + ",";
      info = info + this.sis.toString() + "," + this.tcode.toString() + "," + this.giveup.toString() + ",";
      info = info + this.bid_premium + "," + this.ask_premium + "," + this.bid_quantity + "," + this.ask_quantity + ",";
      info = info + this.bid_total_volume + "," + this.ask_total_volume + "," + this.block + "," + this.time_validity + ",";
      info = info + this.order_number_bid + "," + this.order_number_ask + "," + this.ex_client + "," + this.order_type + ",";
      info = info + this.customer_info + "," + this.xchg_info.toString();
      return info;
   }
}
