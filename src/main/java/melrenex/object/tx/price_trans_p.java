/*
 * Holds a series, trading code, order variables, order number and optional give-up. Serialization
 * writes the superclass state, then sis, tcode, orderv, order_number and giveup, and readExternal
 * reads them in that same order. order_number is written as an empty string when null and restored
 * to null on read.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.give_up_member;
import melrenex.object.order_var;
import melrenex.object.series;
import melrenex.object.trading_code;
import melrenex.object.transaction_type;

public class price_trans_p extends transaction_type
implements Externalizable, Serializable, Cloneable {
   public series sis = null;
   public trading_code tcode = null;
   public order_var orderv = null;
   public String order_number = null;
   public give_up_member giveup = null;

   public price_trans_p() {
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public void writeExternal(ObjectOutput out) throws IOException {
      super.writeExternal(out);
      out.writeObject(this.sis);
      // tcode takes the slot between sis and orderv, and the reads follow the same position.
      out.writeObject(this.tcode);
      out.writeObject(this.orderv);
      if (this.order_number == null) {
         out.writeUTF("");
      } else {
         out.writeUTF(this.order_number);
      }

      out.writeObject(this.giveup);
   }

   public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
      super.readExternal(input);
      this.sis = (series)input.readObject();
      this.tcode = (trading_code)input.readObject();
      this.orderv = (order_var)input.readObject();
      this.order_number = input.readUTF();
      // An empty string from the stream becomes null, matching the null check on write.
      if (this.order_number.equals("")) {
         this.order_number = null;
      }

      this.giveup = (give_up_member)input.readObject();
   }

   public String toString() {
      // The text lists orderv before tcode, while the stream has tcode first. sis, orderv and
      // tcode must be non-null. A null giveup leaves a trailing comma.
      String ret = super.toString() + "," + this.sis.toString() + "," + this.orderv.toString() + "," + this.tcode.toString() + "," + this.order_number + ",";
      if (this.giveup != null) {
         ret = ret + this.giveup.toString();
      }

      return ret;
   }
}
