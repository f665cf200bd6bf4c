/*
 * Broadcast message for suspending or resuming trading. It adds a short commodity code and two
 * one-byte flags to the broadcast_type header and streams them after the superclass data in the
 * order commodity, on_off, locked_underlying.
 */
package melrenex.object.session;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.broadcast_type;

public class suspend_resume_trading extends broadcast_type implements Externalizable, Serializable, Cloneable {

    /*
     commodity				SERIES							broadcast identifier
     on_off					NUMBER(1)							suspend: 0.-Resume:1 Bolean
     locked_underlying		NUMBER(1)							suspend: 0..1 True Value is 1 boleano
     */
    /* 		Non GUI		*/
    public short commodity = 0;
    /* 		GUI			*/
    public byte on_off = 0;
    /* 		Non GUI		*/
    public byte locked_underlying = 2;

    public suspend_resume_trading() {
        super();
        commodity = 0;
        on_off = 0;
        // locked_underlying starts at 2, not at 0 or 1 as listed in the field comment, and is sent
        // as 2 unless a caller changes it.
        locked_underlying = 2;
    }

    public Object clone() throws CloneNotSupportedException {
        suspend_resume_trading clon = (suspend_resume_trading) super.clone();
        return clon;
    }
    // Externalizable

    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        out.writeShort(commodity);
        // Each flag is a single byte, so any value from -128 to 127 round-trips unchanged,
        // including the default 2.
        out.writeByte(on_off);
        out.writeByte(locked_underlying);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        commodity = in.readShort();
        on_off = in.readByte();
        locked_underlying = in.readByte();
    }
}
