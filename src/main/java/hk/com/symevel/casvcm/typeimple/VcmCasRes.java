/*
 * Reply to a security request: an access mode, the security code in int and string form, and a
 * list of market records, all written and read by hand in a fixed field order. The set methods for
 * order imbalance, reference price and VCM trigger records never replace anything. Each one
 * appends a non-null argument to one shared list, so the list can hold several records of any kind
 * in the order they were set. writeExternal and readExternal must match field for field, or every
 * value after the first difference is misread.
 */
package hk.com.symevel.casvcm.typeimple;

import hk.com.symevel.quot.omd.OrderImbalance;
import hk.com.symevel.quot.omd.ReferencePrice;
import hk.com.symevel.quot.omd.VcmTrigger;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Iterator;

public class VcmCasRes implements Externalizable {

    static final long serialVersionUID = -1L;

    /**
     * Written as a short like any access mode; setNotExist is the only method here that sets it,
     * so otherwise it stays 0 until readExternal fills it.
     */
    public static final int ACCESS_MODE_NOT_EXIST = 9;

    private int accessMode;

    private int sctyCode = 0;

    private String sctyCodeStr;

    private final ArrayList dataList = new ArrayList();

    public VcmCasRes() {
    }

    public void setSctyCode(int sctyCode) {
        this.sctyCode = sctyCode;
    }

    public int getSctyCode() {
        return sctyCode;
    }

    public void setSctyCodeStr(String sctyCodeStr) {
        this.sctyCodeStr = sctyCodeStr;
    }

    public String getSctyCodeStr() {
        return sctyCodeStr;
    }

    public void setOrderImbalance(OrderImbalance orderImbalance) {
        if (orderImbalance != null) {
            this.dataList.add(orderImbalance);
        }
    }


    public void setReferencePrice(ReferencePrice referencePrice) {
        if (referencePrice != null) {
            this.dataList.add(referencePrice);
        }
    }

    public void setVcmTrigger(VcmTrigger vcmTrigger) {
        if (vcmTrigger != null) {
            this.dataList.add(vcmTrigger);
        }
    }

    public ArrayList getDataList() {
        return this.dataList;
    }

    public void setNotExist() {
        this.accessMode = ACCESS_MODE_NOT_EXIST;
    }

    public int getAccessMode() {
        return accessMode;
    }

    public void writeExternal(ObjectOutput out) throws IOException {

        out.writeShort(accessMode);
        out.writeInt(sctyCode);

        // The count goes first so readExternal knows how many objects to read back before the
        // string code; each record must itself be serializable.
        out.writeInt(dataList.size());
        for (Iterator iterator = dataList.iterator(); iterator.hasNext();) {
            out.writeObject(iterator.next());

        }
        // Unlike the request, readExternal has no fallback for this string, so both ends must
        // write and read it. A null sctyCodeStr is written as an empty string.
        out.writeUTF(sctyCodeStr == null ? "" : sctyCodeStr);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        accessMode = in.readShort();
        sctyCode = in.readInt();

        int dataCount = in.readInt();
        for (int i = 0; i < dataCount; i++) {
            dataList.add(in.readObject());
        }
        sctyCodeStr = in.readUTF();

    }

}
