/*
 * Carries a volume-based quote request for a series: block, a bid_or_ask byte, the filler_3 string
 * and a long mp_quantity. The superclass state is written first, then the fields in declaration
 * order, and readExternal reads them in that same sequence. filler_3 is sent as an empty string
 * when null.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.transaction_type;

public class quote_request_vol extends transaction_type
implements Externalizable, Serializable, Cloneable {
   public series sis = null;
   public int block = 0;
   public byte bid_or_ask = 0;
   public String filler_3 = null;
   public long mp_quantity = 0L;

   public quote_request_vol() {
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public void writeExternal(ObjectOutput out) throws IOException {
      super.writeExternal(out);
      out.writeObject(this.sis);
      // block is a full int (4 bytes), followed by one byte for bid_or_ask. The long mp_quantity
      // (8 bytes) comes only after filler_3.
      out.writeInt(this.block);
      out.writeByte(this.bid_or_ask);
      // writeUTF cannot take null, so an empty string stands in when filler_3 is unset.
      if (this.filler_3 == null) {
         out.writeUTF("");
      } else {
         out.writeUTF(this.filler_3);
      }

      out.writeLong(this.mp_quantity);
   }

   public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
      super.readExternal(input);
      this.sis = (series)input.readObject();
      this.block = input.readInt();
      this.bid_or_ask = input.readByte();
      this.filler_3 = input.readUTF();
      // An empty filler_3 is restored to null.
      if (this.filler_3.equals("")) {
         this.filler_3 = null;
      }

      this.mp_quantity = input.readLong();
   }

   /**
    * sis must be non-null, and a null filler_3 prints as "null".
    */
   public String toString() {
      String ret = super.toString() + "," + this.sis.toString() + "," + this.block + "," + this.bid_or_ask + "," + this.filler_3 + ",";
      ret = ret + this.mp_quantity;
      return ret;
   }
}
