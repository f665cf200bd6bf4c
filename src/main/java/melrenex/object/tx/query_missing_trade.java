/*
 * Describes a range of trades on a series by first and last sequence number plus a date string.
 * The superclass state is written first, then sis, both ints and the date. A null date travels as
 * an empty string.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.transaction_type;

public class query_missing_trade extends transaction_type
implements Externalizable, Serializable, Cloneable {
   public series sis = null;
   public int sequence_first = 0;
   public int sequence_last = 0;
   public String date = null;

   public query_missing_trade() {
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public void writeExternal(ObjectOutput out) throws IOException {
      super.writeExternal(out);
      out.writeObject(this.sis);
      out.writeInt(this.sequence_first);
      out.writeInt(this.sequence_last);
      // writeUTF refuses null, so a missing date is sent as "" and costs two bytes.
      if (this.date == null) {
         out.writeUTF("");
      } else {
         out.writeUTF(this.date);
      }

   }

   public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
      super.readExternal(input);
      this.sis = (series)input.readObject();
      this.sequence_first = input.readInt();
      this.sequence_last = input.readInt();
      this.date = input.readUTF();
      // The "" marker is mapped back to null, so an empty date and a null date arrive alike.
      if (this.date.equals("")) {
         this.date = null;
      }

   }

   /**
    * A null date prints as "null". For example, sequence_first 5, sequence_last 9 and no date end
    * the line with ",5,9,null".
    */
   public String toString() {
      return super.toString() + "," + this.sis.toString() + "," + this.sequence_first + "," + this.sequence_last + "," + this.date;
   }
}
