/*
 * Pairs a series with a prio_crossing record after the superclass state. The two objects are
 * written and read in the order sis, then pcross.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.prio_crossing;
import melrenex.object.series;
import melrenex.object.transaction_type;

public class prio_crossing_trans extends transaction_type
implements Externalizable, Serializable, Cloneable {
   public series sis = null;
   public prio_crossing pcross = null;

   public prio_crossing_trans() {
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public void writeExternal(ObjectOutput out) throws IOException {
      super.writeExternal(out);
      out.writeObject(this.sis);
      out.writeObject(this.pcross);
   }

   public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
      super.readExternal(input);
      this.sis = (series)input.readObject();
      this.pcross = (prio_crossing)input.readObject();
   }

   /**
    * Both sis and pcross are dereferenced, so either being null throws NullPointerException.
    */
   public String toString() {
      return super.toString() + "," + this.sis.toString() + "," + this.pcross.toString();
   }
}
