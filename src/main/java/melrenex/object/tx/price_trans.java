/*
 * Carries a price action on one series: order variables, an order number and an optional give-up.
 * The superclass state is written first, then sis, orderv, order_number and giveup, and
 * readExternal consumes them in that order. order_number uses the empty-string-for-null
 * convention.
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
import melrenex.object.transaction_type;

public class price_trans extends transaction_type
implements Externalizable, Serializable, Cloneable {
   public series sis = null;
   public order_var orderv = null;
   public String order_number = null;
   public give_up_member giveup = null;

   public price_trans() {
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public void writeExternal(ObjectOutput out) throws IOException {
      super.writeExternal(out);
      out.writeObject(this.sis);
      out.writeObject(this.orderv);
      // A null order number is written as an empty string because writeUTF does not accept null.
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
      this.orderv = (order_var)input.readObject();
      this.order_number = input.readUTF();
      // The empty string read back is restored to null.
      if (this.order_number.equals("")) {
         this.order_number = null;
      }

      this.giveup = (give_up_member)input.readObject();
   }

   /**
    * sis and orderv must be non-null. When giveup is null the output ends with a trailing comma.
    */
   public String toString() {
      String ret = super.toString() + "," + this.sis.toString() + "," + this.orderv.toString() + "," + this.order_number + ",";
      if (this.giveup != null) {
         ret = ret + this.giveup.toString();
      }

      return ret;
   }
}
