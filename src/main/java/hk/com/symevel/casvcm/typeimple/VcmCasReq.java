package hk.com.symevel.casvcm.typeimple;

import hk.com.symevel.quot.typeimple.DayRange;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class VcmCasReq implements DayRange, Externalizable {

    static final long serialVersionUID = -1L;

    private int accessMode;

    private int snapFlag;

    private int sctyCode = 0;//security code for push and pull

    private String sctyCodeStr;

    public void pull(int sctyCode) {
        this.sctyCode = sctyCode;
        // Snap flags used here: 1 push, 2 unpush, 3 pull. The int and String overloads set the
        // same flags.
        this.setSnapFlag(3);
    }

    public void push(int sctyCode) {
        this.sctyCode = sctyCode;
        this.setSnapFlag(1);
    }

    public void unpush(int sctyCode) {
        this.sctyCode = sctyCode;
        this.setSnapFlag(2);
    }

    public void pull(String sctyCode) {
        this.sctyCodeStr = sctyCode;
        this.setSnapFlag(3);
    }

    public void push(String sctyCode) {
        this.sctyCodeStr = sctyCode;
        this.setSnapFlag(1);
    }

    public void unpush(String sctyCode) {
        this.sctyCodeStr = sctyCode;
        this.setSnapFlag(2);
    }

    public int getSctyCode() {
        return sctyCode;
    }

    public String getSctyCodeStr() {
        return sctyCodeStr;
    }

    public int getAccessMode() {
        return accessMode;
    }

    public void setSnapFlag(int snapFlag) {
        this.snapFlag = snapFlag;
    }

    public int getSnapFlag() {
        return this.snapFlag;
    }

    public void writeExternal(ObjectOutput out) throws IOException {

        // accessMode and snapFlag go out as shorts, so values outside the short range come back
        // truncated.
        out.writeShort(accessMode);

        out.writeShort(snapFlag);

        out.writeInt(sctyCode);
        // Written last, so a reader that stops after the int code still gets mode, flag and code
        // intact. The string is omitted when sctyCodeStr is null, as for a request built through
        // the int overloads; the reader then leaves it null.
        if (sctyCodeStr != null) {
            out.writeUTF(sctyCodeStr);
        }
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        accessMode = in.readShort();

        snapFlag = in.readShort();

        sctyCode = in.readInt();
        // A missing string code is tolerated and leaves sctyCodeStr null; the three fields before
        // it must keep their order and widths.
        try {
            sctyCodeStr = in.readUTF();
        } catch (Exception e) {
            // older peers may not send the string code
        }

    }

}
