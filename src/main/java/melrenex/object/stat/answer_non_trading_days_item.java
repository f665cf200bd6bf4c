package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * One non-trading day row. Note the asymmetry: date_non_trading is not turned back from "" to null
 * on read, but filler_3 is.
 */
public class answer_non_trading_days_item implements Externalizable, Serializable, Cloneable {
    // substructure of answer_non_trading_days

    /*
     country				CHAR						COUNTRY OF THE DELIVERING CO
     market				CHAR						market of the deliv. company
     date_non_trading		DATE						day of the non-trading
     closed_for_trading		NUMBER(1)					0-open: 1-close
     closed_for_settlement	NUMBER(1)					0,1: 1-NO delivery executed
     closed_for_clearing	NUMBER(1)					0,1: 1- no clearing perf.
     filler_3				CHAR(nn)					reserved for the future
     */
    /* 		GUI			*/
    public byte country = 0;
    /* 		GUI			*/
    public byte market = 0;
    /* 		GUI			*/
    public String date_non_trading = "";
    /* 		GUI			*/
    public byte closed_for_trading = 0;
    /* 		GUI			*/
    public byte closed_for_settlement = 0;
    /* 		GUI			*/
    public byte closed_for_clearing = 0;
    /* 		Non GUI		*/
    public String filler_3 = null;

    

    public Object clone() throws CloneNotSupportedException {
        answer_non_trading_days_item clon = (answer_non_trading_days_item) super.clone();
        return clon;
    }

    // Externalizable
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(country);
        out.writeByte(market);
        // A null date is written as "" and comes back as "", not null.
        if (date_non_trading == null) {
            out.writeUTF("");
        } else {
            out.writeUTF(date_non_trading);
        }
        out.writeByte(closed_for_trading);
        out.writeByte(closed_for_settlement);
        out.writeByte(closed_for_clearing);
        if (filler_3 == null) {
            out.writeUTF("");
        } else {
            out.writeUTF(filler_3);
        }
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        country = in.readByte();
        market = in.readByte();
        // Unlike filler_3, the empty string is kept as it is here.
        date_non_trading = in.readUTF();
        closed_for_trading = in.readByte();
        closed_for_settlement = in.readByte();
        closed_for_clearing = in.readByte();
        // "" is mapped back to null so the null written earlier round-trips.
        filler_3 = in.readUTF();
        if (filler_3.equals("")) {
            filler_3 = null;
        }

    }

    public String toString() {
        String s1 = country + "," + market + "," + date_non_trading + ",";
        s1 += closed_for_trading + "," + closed_for_settlement + "," + closed_for_clearing + "," + filler_3;
        return s1;
    }
}
