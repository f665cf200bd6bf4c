package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The complete quotation information of a security. Subclasses add the fields
 * of each instrument type.
 */
public class XfGeneral implements Externalizable {
    /**
     * Base type for the per-instrument quotations; instrumentType tells which subclass applies.
     */
    static final long serialVersionUID = 4322465435175331657L;

    /**
     * Security code of this fully update quotation message.
     */
    public int sctyCode = 0;

    /**
     * The current type of this instrument. Possible values are: Bond: “BOND”
     * Warrant: “WRNT” Equity: “EQTY” BasketWarrant: “BWRT”
     */
    public String instrumentType = " ";
    /**
     * These are the values instrumentType may take; the default of " " matches none of them.
     */
    public static final String TYPE_BOND = "BOND";
    public static final String TYPE_BWRT = "BWRT";
    public static final String TYPE_EQTY = "EQTY";
    public static final String TYPE_WRNT = "WRNT";

    /**
     * The string based code of this security.
     */
    public String sctyCodeStr = "";

    public XfGeneral() {
    }

    /**
     * This copy constructor does not serialize sctyCodeStr; each subclass writes it at the end of
     * its own record.
     */
    public XfGeneral(XfGeneral info) {
        this.sctyCode = info.sctyCode;
        this.instrumentType = info.instrumentType;
        this.sctyCodeStr = info.sctyCodeStr;
    }


    public void setData(XfGeneral gi) {
        this.sctyCode = gi.sctyCode;
        this.instrumentType = gi.instrumentType;
        this.sctyCodeStr = gi.sctyCodeStr;
    }

    /**
     * This method is used when writing external object data into the object output
     * stream.
     *
     * @param out ObjectOutput stream.
     * @throws IOException error when writing external data into the object output
     *                     stream.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // sctyCodeStr is left out here on purpose; each subclass appends it, so an XfGeneral
        // written on its own carries no code string.
        out.writeInt(this.sctyCode);
        out.writeUTF(this.instrumentType);
    }

    /**
     * This method initializes the internal members of the class from the
     * object input stream.
     *
     * @param in ObjectInput stream.
     * @throws IOException, ClassNotFoundException error when reading external data
     *                      from the object input stream.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        this.sctyCode = in.readInt();
        this.instrumentType = in.readUTF();
    }

    @Override
    public String toString() {
        return new StringBuffer("sctyCode = ").append(this.sctyCode).append(" instrumentType = ").append(
                this.instrumentType).toString();
    }
}
