/*
 * Carries a request made of a mobile flag and a listen mode, which defaults to 2, and externalizes
 * it as one boolean followed by one int. The public no-arg constructor is what Externalizable uses
 * to create an instance before readExternal fills both fields. equals and hashCode both depend on
 * exactly these two fields.
 */
package hk.com.symevel.quot.typeimple.industry;

import hk.com.symevel.quot.typeimple.DayRange;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class IndListReq implements DayRange, Externalizable {
    private static final long serialVersionUID = -8352142052456778547L;

    private boolean mobile = false;
    private int listenMode = 2;

    /**
     * constructor method
     */
    public IndListReq() {

    }

    /**
     * constructor method
     */
    public IndListReq(boolean mobile, int listenMode) {
        this.mobile = mobile;
        this.listenMode = listenMode;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setListenMode(int listenMode) {
        this.listenMode = listenMode;
    }

    public int getListenMode() {
        return listenMode;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeBoolean(mobile);
        out.writeInt(listenMode);
    }

    /**
     * Must read in the same order writeExternal writes, boolean first and then int, or the two
     * values come back misaligned.
     */
    public void readExternal(ObjectInput inp) throws IOException, ClassNotFoundException {
        mobile = inp.readBoolean();
        listenMode = inp.readInt();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to a plain IndListReq.
        if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }
        IndListReq o = (IndListReq) obj;
        if (mobile != o.mobile || listenMode != o.listenMode) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = 5;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. With mobile true
        // and listenMode 2, the result is (5*31+1231)*31+2 = 42968.
        int c = mobile ? 1231: 1237;
        result = result * 31 + c;
        result = result * 31 + listenMode;
        return result;
    }
}
