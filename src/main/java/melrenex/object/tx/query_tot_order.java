/*
 * Carries a series, a whose object and an int order_index after the superclass state.
 * Serialization writes and reads them in the order sis, w, order_index.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.transaction_type;
import melrenex.object.whose;

public class query_tot_order extends transaction_type
implements Externalizable, Serializable, Cloneable {
   public series sis = null;
   public whose w = null;
   public int order_index = 0;

   public query_tot_order() {
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public void writeExternal(ObjectOutput out) throws IOException {
      super.writeExternal(out);
      out.writeObject(this.sis);
      out.writeObject(this.w);
      out.writeInt(this.order_index);
   }

   public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
      super.readExternal(input);
      this.sis = (series)input.readObject();
      this.w = (whose)input.readObject();
      this.order_index = input.readInt();
   }

   /**
    * Unlike most toString methods here, a null sis or w is skipped together with its comma, so the
    * field count varies. With both null and order_index 3, the result is the superclass text, a
    * comma and "3".
    */
   public String toString() {
      String ret = super.toString() + ",";
      if (this.sis != null) {
         ret = ret + this.sis.toString() + ",";
      }

      if (this.w != null) {
         ret = ret + this.w.toString() + ",";
      }

      ret = ret + this.order_index;
      return ret;
   }
}
