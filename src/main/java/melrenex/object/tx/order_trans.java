/*
 * Packs an order on a series as four object references after the superclass state: series, order
 * variables, exchange info and give-up. Serialization writes them in that order and reads them
 * back in the same order. A null reference survives the round trip as null.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.exchange_info;
import melrenex.object.give_up_member;
import melrenex.object.order_var;
import melrenex.object.series;
import melrenex.object.transaction_type;

public class order_trans extends transaction_type
implements Externalizable, Serializable, Cloneable {
   public series sis = null;
   public order_var orderv = null;
   public exchange_info xchg_info = null;
   public give_up_member giveup = null;

   public order_trans() {
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public void writeExternal(ObjectOutput out) throws IOException {
      super.writeExternal(out);
      out.writeObject(this.sis);
      out.writeObject(this.orderv);
      out.writeObject(this.xchg_info);
      out.writeObject(this.giveup);
   }

   public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
      super.readExternal(input);
      this.sis = (series)input.readObject();
      this.orderv = (order_var)input.readObject();
      this.xchg_info = (exchange_info)input.readObject();
      this.giveup = (give_up_member)input.readObject();
   }

   /**
    * sis and orderv must be non-null. A null xchg_info prints exchange_info.blank(), so its column
    * stays filled. A null giveup adds nothing, so the line then ends with a trailing comma.
    */
   public String toString() {
      String ret = super.toString() + "," + this.sis.toString() + "," + this.orderv.toString() + ",";
      if (this.xchg_info != null) {
         ret = ret + this.xchg_info.toString() + ",";
      } else {
         ret = ret + exchange_info.blank() + ",";
      }

      if (this.giveup != null) {
         ret = ret + this.giveup.toString();
      }

      return ret;
   }
}
