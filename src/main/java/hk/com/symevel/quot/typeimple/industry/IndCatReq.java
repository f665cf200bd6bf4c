/*
 * Request naming an industry category, with a mobile flag and a listen mode. It is serialized as a
 * boolean followed by two ints, read back in the same order. equals and hashCode both use all
 * three fields, so equal requests hash alike and can serve as keys in hash-based collections.
 */
package hk.com.symevel.quot.typeimple.industry;

import hk.com.symevel.quot.typeimple.DayRange;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class IndCatReq implements DayRange, Externalizable {
    private static final long serialVersionUID = -5213615627632770051L;

    private boolean mobile = false;

    private int catId = 0;

    /** listenMode */
    private int listenMode = 2;

    /**
     * Construct
     */
    public IndCatReq() {
    }

    /**
     * Construct
     * 
     * @param mobile
     * @param catId
     * @param listenMode
     */
    public IndCatReq(boolean mobile, int catId, int listenMode) {
        this.mobile = mobile;
        this.catId = catId;
        this.listenMode = listenMode;
    }

    /**
     * @param mobile
     *            the mobile to set
     */
    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    /**
     * @return the mobile
     */
    public boolean isMobile() {
        return mobile;
    }

    /**
     * @return the catId
     */
    public int getCatId() {
        return catId;
    }

    /**
     * @param catId
     *            the catId to set
     */
    public void setCatId(int catId) {
        this.catId = catId;
    }

    /**
     * @param listenMode
     *            to set
     */
    public void setListenMode(int listenMode) {
        this.listenMode = listenMode;
    }

    /**
     * @return the listenMode
     */
    public int getListenMode() {
        return listenMode;
    }

    // ~ method ===============================================================

    /**
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The write order (boolean, int, int) must match readExternal exactly.
        out.writeBoolean(mobile);
        out.writeInt(catId);
        out.writeInt(listenMode);
    }

    /**
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        this.mobile = in.readBoolean();
        this.catId = in.readInt();
        this.listenMode = in.readInt();
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing classes rather than using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if ((obj == null) || (obj.getClass() != this.getClass())) {
            return false;
        }
        // object must be IndCatReq at this point
        IndCatReq test = (IndCatReq) obj;
        return (mobile == test.mobile) && (catId == test.catId) && (listenMode == test.listenMode);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        int hash = 5;
        // 1231 and 1237 are the constants Boolean.hashCode uses. For example, mobile false, catId
        // 3 and listenMode 2 give ((5*31+1237)*31+3)*31+2 = 1337807.
        hash = 31 * hash + (mobile ? 1231 : 1237);
        hash = 31 * hash + catId;
        hash = 31 * hash + listenMode;
        return hash;
    }

}
