/*
 * One industry category's entry in a category list, holding three optional groups: Chinese and
 * English names, a user-defined flag with a description, and an int array of place values. It
 * follows the same scheme as IndCatItem. Setters raise group bits in dataListFlag, the serialized
 * form carries the id and the flag followed by only the flagged groups, and update merges flagged
 * groups from an item with the same id.
 */
package hk.com.symevel.quot.typeimple.industry;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class IndListItem implements Externalizable {
    private static final long serialVersionUID = -2621598484246084646L;

    /**
     * A shared zero-length default. Having no elements, it holds nothing for another instance to
     * alter.
     */
    public static final int EMPTY_PLACE[] = new int[0];

    public static final int PLACE_TOP30P = 0;

    public static final int PLACE_TOP30 = 1;

    public static final int PLACE_MID = 2;

    public static final int PLACE_LOW30 = 3;

    public static final int PLACE_LOW30P = 4;

    private static final int NONE = 0;

    /**
     * Bits 2, 4 and 8, since NONE is 0.
     */
    public static final int DATA_NAME = NONE + 2;

    public static final int DATA_DESC = NONE + 4;

    public static final int DATA_PLACE = NONE + 8;

    private int dataListFlag = 0;

    private int catId = 0;

    private String chi = null;

    private String eng = null;

    private boolean userDefine = false;

    private String desc = null;

    /**
     * After setPlace this is never null, because a null argument maps to EMPTY_PLACE.
     */
    private int[] place = EMPTY_PLACE;

    /**
     * Construct
     */
    public IndListItem() {
    }

    /**
     * Construct
     * 
     * @param catId
     */
    public IndListItem(int catId) {
        this.catId = catId;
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
     * @return the chi
     */
    public String getChi() {
        return chi;
    }

    /**
     * @return the eng
     */
    public String getEng() {
        return eng;
    }

    /**
     * @param chi
     * @param eng
     */
    public void setName(String chi, String eng) {
        addDataType(DATA_NAME);
        // Null names keep the previous values; a name still null is written as an empty string.
        if (null != chi) {
            this.chi = chi;
        }
        if (null != eng) {
            this.eng = eng;
        }
    }

    /**
     * @return the userDefine
     */
    public boolean isUserDefine() {
        return userDefine;
    }

    /**
     * @return the desc
     */
    public String getDesc() {
        return desc;
    }

    /**
     * @param userDefine
     *            whether the category is user defined
     * @param desc
     *            the desc to set
     */
    public void setDesc(boolean userDefine, String desc) {
        this.addDataType(DATA_DESC);
        this.userDefine = userDefine;
        // Null becomes "" so that writeUTF in writeExternal receives a string after setDesc.
        if (null == desc) {
            this.desc = "";
        } else {
            this.desc = desc;
        }
    }

    /**
     * @return the place
     */
    public int[] getPlace() {
        return place;
    }

    /**
     * @param place
     *            the place to set
     */
    public void setPlace(int[] place) {
        this.addDataType(DATA_PLACE);
        // A null array is stored as the shared empty array, and DATA_PLACE is still set. It is
        // then written as a length of 0.
        if (null == place) {
            this.place = EMPTY_PLACE;
        } else {
            this.place = place;
        }
    }

    /**
     * add dataType
     * 
     * @param dataType
     */
    protected void addDataType(int dataType) {
        dataListFlag |= dataType;
    }

    /**
     * @param dataType
     * @return boolean
     */
    public boolean isDataExist(int dataType) {
        return isDataExist(dataListFlag, dataType);
    }

    /**
     * @return the dataListFlag
     */
    public int getDataListFlag() {
        return dataListFlag;
    }

    /**
     * @param dataListFlag
     *            the dataListFlag to set
     */
    public void setDataListFlag(int dataListFlag) {
        this.dataListFlag = dataListFlag;
    }

    /**
     * static method isDataExist
     * 
     * @param flags
     * @param mask
     * @return boolean
     */
    public static boolean isDataExist(int flags, int mask) {
        if ((flags & mask) > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * update
     * 
     * @param other
     */
    public void update(IndListItem other) {
        // Items with different ids are left unchanged. Matching items gain each copied group's bit
        // through the setters.
        if (this.catId == other.catId) {
            if (other.isDataExist(DATA_NAME)) {
                setName(other.chi, other.eng);
            }
            if (other.isDataExist(DATA_DESC)) {
                setDesc(other.userDefine, other.desc);
            }
            if (other.isDataExist(DATA_PLACE)) {
                setPlace(other.place);
            }
        }
    }

    // ~ method ===============================================================

    /**
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(catId);
        out.writeInt(dataListFlag);

        // name
        if (isDataExist(DATA_NAME)) {
            out.writeUTF(chi == null ? "" : chi);
            out.writeUTF(eng == null ? "" : eng);
        }
        // desc
        if (isDataExist(DATA_DESC)) {
            out.writeBoolean(userDefine);
            out.writeUTF(desc);
        }
        // place
        if (isDataExist(DATA_PLACE)) {
            // write(int) keeps only the low 8 bits, and read() returns 0..255, so arrays of up to
            // 255 entries round-trip. For example, 3 places cost 1 + 12 bytes.
            out.write(place.length);
            for (int i = 0; i < place.length; i++) {
                out.writeInt(place[i]);
            }
        }
    }

    /**
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        catId = in.readInt();
        // The flag read here decides which of the groups below are present in the stream.
        dataListFlag = in.readInt();

        // name
        if (isDataExist(DATA_NAME)) {
            chi = in.readUTF();
            eng = in.readUTF();
        }
        // desc
        if (isDataExist(DATA_DESC)) {
            userDefine = in.readBoolean();
            desc = in.readUTF();
        }
        // place
        if (isDataExist(DATA_PLACE)) {
            // The length is one unsigned byte. If the stream has ended, read() gives -1, and
            // creating the array then throws NegativeArraySizeException.
            int size = in.read();
            place = new int[size];
            for (int i = 0; i < size; i++) {
                place[i] = in.readInt();
            }
        }
    }

    /**
     * toString
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // All fields are printed whatever the flag says. The place values are listed between
        // brackets, separated by commas.
        StringBuilder sb = new StringBuilder(100);
        sb.append("[IndListItem] : ");
        sb.append(catId);
        sb.append(", ");
        sb.append(chi);
        sb.append(", ");
        sb.append(eng);
        sb.append(", ");
        sb.append(userDefine);
        sb.append(", ");
        sb.append(desc);
        sb.append(", [");
        for (int i = 0; i < place.length; i++) {
            if (0 != i) {
                sb.append(", ");
            }
            sb.append(place[i]);
        }
        sb.append(']');
        return sb.toString();
    }

}
