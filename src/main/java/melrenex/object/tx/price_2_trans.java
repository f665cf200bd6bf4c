/*
 * Carries a bid and ask pair for one series: premiums, quantities, block, time validity, both
 * order numbers and a client string. writeExternal writes the superclass state, then the series,
 * primitives and strings in a fixed order, and readExternal reads them back identically. Strings
 * travel through writeUTF with null sent as an empty string. toString joins everything with
 * commas.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.transaction_type;

public class price_2_trans extends transaction_type
implements Externalizable, Serializable, Cloneable {
   public series sis = null;
   public int bid_premium = 0;
   public int ask_premium = 0;
   public long bid_quantity = 0L;
   public long ask_quantity = 0L;
   public int block = 0;
   public short time_validity = 0;
   public String order_number_bid = null;
   public String order_number_ask = null;
   public String ex_client = null;

   public price_2_trans() {
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * The primitives after sis take 30 bytes: two ints (8), two longs (16), block as an int (4) and
    * time_validity as a short (2).
    */
   public void writeExternal(ObjectOutput out) throws IOException {
      super.writeExternal(out);
      out.writeObject(this.sis);
      out.writeInt(this.bid_premium);
      out.writeInt(this.ask_premium);
      out.writeLong(this.bid_quantity);
      out.writeLong(this.ask_quantity);
      out.writeInt(this.block);
      out.writeShort(this.time_validity);
      // writeUTF cannot encode null, so an empty string stands for a missing value. It costs only
      // the two-byte length prefix.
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
   }

   /**
    * Reads must follow writeExternal's order and widths one for one, or every later field is
    * misread.
    */
   public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
      super.readExternal(input);
      this.sis = (series)input.readObject();
      this.bid_premium = input.readInt();
      this.ask_premium = input.readInt();
      this.bid_quantity = input.readLong();
      this.ask_quantity = input.readLong();
      this.block = input.readInt();
      this.time_validity = input.readShort();
      this.order_number_bid = input.readUTF();
      // An empty string read back becomes null, so null and "" on the sender both arrive as null.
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

   }

   /**
    * sis must be non-null here. A null order number or ex_client prints as "null".
    */
   public String toString() {
      String info = super.toString() + "," + this.sis.toString() + ",";
      info = info + this.bid_premium + "," + this.ask_premium + "," + this.bid_quantity + "," + this.ask_quantity + ",";
      info = info + this.block + "," + this.time_validity + "," + this.order_number_bid + "," + this.order_number_ask + ",";
      info = info + this.ex_client;
      return info;
   }
}
