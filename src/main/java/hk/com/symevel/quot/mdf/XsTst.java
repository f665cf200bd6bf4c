/*
 * Holds trust data, a net asset value and its date, on top of the base security fields. It streams
 * them after the base fields through Externalizable and ends with sctyCodeStr.
 */
package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Trust data
 */
public class XsTst extends XsGeneral implements Externalizable {

    static final long serialVersionUID = -4978906281338853721L;

    public float netAssetValue;

    public int netAssetValueDate;

    public XsTst() {

        this.netAssetValue = 0.0f;
        this.netAssetValueDate = 0;
    }

    /**
     * Copies only the base fields; netAssetValue and netAssetValueDate start at zero as Java
     * defaults.
     */
    public XsTst(XsGeneral general) {

        super(general);
    }

    /**
     * set data from trust security data
     */
    public void setData(XsGeneral general) {

        super.setData(general);
        // A non-XsTst argument throws ClassCastException here, after the base fields have been
        // overwritten.
        XsTst tst = (XsTst) general;
        this.netAssetValue = tst.netAssetValue;
        this.netAssetValueDate = tst.netAssetValueDate;
    }

    /*
     * (non-Javadoc)
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    public void writeExternal(ObjectOutput out) throws IOException {

        super.writeExternal(out);
        out.writeFloat(this.netAssetValue);
        out.writeInt(this.netAssetValueDate);
        out.writeUTF(sctyCodeStr);
    }

    /*
     * (non-Javadoc)
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        super.readExternal(in);
        this.netAssetValue = in.readFloat();
        this.netAssetValueDate = in.readInt();
        // Read last to match writeExternal, since the base class never streams sctyCodeStr.
        sctyCodeStr = in.readUTF();
    }
}
