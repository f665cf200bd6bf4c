/*
 * Carries a series and a search_series object after the superclass state. Both are written with
 * writeObject and read back in the same order, so a null in either survives as null.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.search_series;
import melrenex.object.series;
import melrenex.object.transaction_type;

public class query_clearing_date extends transaction_type
implements Externalizable, Serializable, Cloneable {
   public series sis = null;
   public search_series search = null;

   public query_clearing_date() {
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public void writeExternal(ObjectOutput out) throws IOException {
      super.writeExternal(out);
      out.writeObject(this.sis);
      out.writeObject(this.search);
   }

   public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
      super.readExternal(input);
      this.sis = (series)input.readObject();
      this.search = (search_series)input.readObject();
   }

   /**
    * sis and search must be non-null here, or a NullPointerException is thrown.
    */
   public String toString() {
      return super.toString() + "," + this.sis.toString() + "," + this.search.toString();
   }
}
