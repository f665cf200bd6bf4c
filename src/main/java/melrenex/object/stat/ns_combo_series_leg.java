/*
 * One leg of a combination series: the series id, a ratio, and the chars for the buy-side and
 * sell-side operations. They are streamed in that order with no superclass data.
 */
package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;

public class ns_combo_series_leg implements Externalizable, Serializable, Cloneable {

    /*
     sis				INSTRUMENT_ID					Instr. id
     ratio				NUMBER(4)						ratio
     op_if_buy			CHAR(1)						oper. if buy coming
     op_if_sell			CHAR(1)						op if sell coming
     */
    /* 		Non GUI		*/
    public series sis = null;
    /* 		GUI			*/
    public short ratio = 0;
    /* 		GUI			*/
    public char op_if_buy = 'B';
    /* 		GUI			*/
    public char op_if_sell = 'S';

    /*	Constructor			*/
    public ns_combo_series_leg() {
        // A leg built here, and not changed by the caller, sends 'B' and 'S' as its operation
        // chars and ratio 0.
        sis = null;
        ratio = 0;
        op_if_buy = 'B';
        op_if_sell = 'S';
    }

    public Object clone() throws CloneNotSupportedException {
        ns_combo_series_leg clon = (ns_combo_series_leg) super.clone();
        return clon;
    }
    // Externalizable

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(sis);
        out.writeShort(ratio);
        // writeChar writes each char as two bytes, and readChar reads them back in the same order.
        out.writeChar(op_if_buy);
        out.writeChar(op_if_sell);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        sis = (series) in.readObject();
        ratio = in.readShort();
        op_if_buy = in.readChar();
        op_if_sell = in.readChar();
    }

    public String toString() {
        // The series is printed on its own line before the other fields; this throws
        // NullPointerException while sis is null.
        String s1 = sis.toString() + "\n";
        s1 += ratio + "," + op_if_buy + "," + op_if_sell;

        return s1;
    }
}
