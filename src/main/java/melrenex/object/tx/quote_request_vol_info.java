/*
 * Carries the details of a volume quote request as a broadcast: series, user code, block, side
 * byte, filler_3, quantity, order number and creation timestamp. Unlike the transaction classes
 * alongside it, it extends broadcast_hdr, so the header state is written and read first. Fields
 * then follow in declaration order, with strings sent as empty when null and restored as null on
 * read.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.broadcast_hdr;
import melrenex.object.series;
import melrenex.object.user_code;

public class quote_request_vol_info extends broadcast_hdr
implements Externalizable, Serializable, Cloneable {
   public series sis = null;
   public user_code ucode = null;
   public int block = 0;
   public byte bid_or_ask = 0;
   public String filler_3 = null;
   public long mp_quantity = 0L;
   public String order_number = null;
   public long timestamp_created = 0L;

   public quote_request_vol_info() {
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * After the two object fields, the stream has block (4 bytes), bid_or_ask (1), filler_3 as UTF,
    * mp_quantity (8), order_number as UTF and timestamp_created (8).
    */
   public void writeExternal(ObjectOutput out) throws IOException {
      super.writeExternal(out);
      out.writeObject(this.sis);
      out.writeObject(this.ucode);
      out.writeInt(this.block);
      out.writeByte(this.bid_or_ask);
      if (this.filler_3 == null) {
         out.writeUTF("");
      } else {
         out.writeUTF(this.filler_3);
      }

      out.writeLong(this.mp_quantity);
      // A null order number is sent as an empty string, since writeUTF does not accept null.
      if (this.order_number == null) {
         out.writeUTF("");
      } else {
         out.writeUTF(this.order_number);
      }

      out.writeLong(this.timestamp_created);
   }

   /**
    * The order and widths must match writeExternal exactly. A mismatch shifts every field after
    * it.
    */
   public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
      super.readExternal(input);
      this.sis = (series)input.readObject();
      this.ucode = (user_code)input.readObject();
      this.block = input.readInt();
      this.bid_or_ask = input.readByte();
      this.filler_3 = input.readUTF();
      if (this.filler_3.equals("")) {
         this.filler_3 = null;
      }

      this.mp_quantity = input.readLong();
      this.order_number = input.readUTF();
      // An empty order number is turned back into null, so "" and null on the sender look the same
      // here.
      if (this.order_number.equals("")) {
         this.order_number = null;
      }

      this.timestamp_created = input.readLong();
   }

   /**
    * sis and ucode are dereferenced directly and must be non-null. Null filler_3 or order_number
    * print as "null".
    */
   public String toString() {
      String ret = super.toString() + "," + this.sis.toString() + "," + this.ucode.toString() + "," + this.block + ",";
      ret = ret + this.bid_or_ask + "," + this.filler_3 + "," + this.mp_quantity + "," + this.order_number + "," + this.timestamp_created;
      return ret;
   }
}
