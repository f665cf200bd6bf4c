/*
 * Pairs a series and a trading code with a prio_crossing record. The stream carries the superclass
 * state, then sis, tcode and pcross, and readExternal expects exactly that order.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.prio_crossing;
import melrenex.object.series;
import melrenex.object.trading_code;
import melrenex.object.transaction_type;

public class prio_crossing_trans_p extends transaction_type
implements Externalizable, Serializable, Cloneable {
   public series sis = null;
   public trading_code tcode = null;
   public prio_crossing pcross = null;

   public prio_crossing_trans_p() {
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public void writeExternal(ObjectOutput out) throws IOException {
      super.writeExternal(out);
      out.writeObject(this.sis);
      out.writeObject(this.tcode);
      out.writeObject(this.pcross);
   }

   public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
      super.readExternal(input);
      this.sis = (series)input.readObject();
      this.tcode = (trading_code)input.readObject();
      this.pcross = (prio_crossing)input.readObject();
   }

   /**
    * sis, tcode and pcross must all be non-null, otherwise toString throws NullPointerException.
    */
   public String toString() {
      return super.toString() + "," + this.sis.toString() + "," + this.tcode.toString() + "," + this.pcross.toString();
   }
}
