/*
 * Holds equity data (meeting, ex and book-closing dates, dividend and bonus figures, and a list of
 * other entitlements) on top of the base security fields, and streams it through Externalizable.
 * Each stream method handles the base fields first, then these fields in one order, then
 * sctyCodeStr last. readExternal must therefore mirror writeExternal exactly, type for type.
 */
package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Equity data
 */
public class XsEqt extends XsGeneral implements Externalizable {

    static final long serialVersionUID = -6755843145655401169L;

    public int boardMeetingDate;

    public int exDate;

    public int bookClosingStartDate;

    public int bookClosingEndDate;

    public float cashDividend;

    public float bonusIssueRatio;

    public float otherCashEntitlement;

    public String[] otherEntitlements;

    public XsEqt() {

        boardMeetingDate = 0;
        exDate = 0;
        bookClosingStartDate = 0;
        bookClosingEndDate = 0;
        cashDividend = 0.0f;
        bonusIssueRatio = 0.0f;
        otherCashEntitlement = 0.0f;
        this.otherEntitlements = new String[0];
    }

    /**
     * Copies only the base fields; the equity fields keep Java defaults, so otherEntitlements
     * stays null rather than an empty array.
     */
    public XsEqt(XsGeneral general) {

        super(general);
    }

    /**
     * set data from equity security data
     */
    public void setData(XsGeneral general) {

        super.setData(general);
        // Throws ClassCastException for a non-XsEqt argument once the base fields are already
        // copied; the entitlements array is then shared by reference, not duplicated.
        XsEqt eqt = (XsEqt) general;
        this.boardMeetingDate = eqt.boardMeetingDate;
        this.exDate = eqt.exDate;
        this.bookClosingStartDate = eqt.bookClosingStartDate;
        this.bookClosingEndDate = eqt.bookClosingEndDate;
        this.cashDividend = eqt.cashDividend;
        this.bonusIssueRatio = eqt.bonusIssueRatio;
        this.otherCashEntitlement = eqt.otherCashEntitlement;
        this.otherEntitlements = eqt.otherEntitlements;
    }

    /*
     * (non-Javadoc)
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        super.readExternal(in);
        this.boardMeetingDate = in.readInt();
        this.exDate = in.readInt();
        this.bookClosingStartDate = in.readInt();
        this.bookClosingEndDate = in.readInt();
        this.cashDividend = in.readFloat();
        this.bonusIssueRatio = in.readFloat();
        this.otherCashEntitlement = in.readFloat();
        // The String array travels as one object through default serialization; a null written by
        // writeExternal reads back as null.
        this.otherEntitlements = (String[]) in.readObject();
        sctyCodeStr = in.readUTF();
    }

    /*
     * (non-Javadoc)
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    public void writeExternal(ObjectOutput out) throws IOException {

        super.writeExternal(out);
        out.writeInt(boardMeetingDate);
        out.writeInt(exDate);
        out.writeInt(bookClosingStartDate);
        out.writeInt(bookClosingEndDate);
        out.writeFloat(cashDividend);
        out.writeFloat(bonusIssueRatio);
        out.writeFloat(otherCashEntitlement);
        out.writeObject(otherEntitlements);
        // sctyCodeStr goes after everything else here because the base writeExternal does not
        // write it, and readExternal reads it at the same point.
        out.writeUTF(sctyCodeStr);
    }

}
