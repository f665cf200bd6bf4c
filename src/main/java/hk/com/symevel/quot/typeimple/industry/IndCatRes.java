/*
 * Response for an industry category request: the mobile flag, the category id, a full-list or
 * update type, and items keyed by security code. A TreeMap keeps one item per code in ascending
 * order, so getList and the serialized form both follow code order. The wire form is the boolean,
 * the int id and the type byte, then a short count and each item in IndCatItem's own format.
 * readExternal rebuilds the list through addListItem.
 */
package hk.com.symevel.quot.typeimple.industry;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;
import java.util.TreeMap;

public class IndCatRes implements Externalizable {
    private static final long serialVersionUID = -8083995706197787728L;

    public static final byte LISTTYPE_FULLLIST = 1;

    public static final byte LISTTYPE_UPDATE = 2;

    /** listType : full or update */
    private byte listType = LISTTYPE_FULLLIST;

    private boolean mobile = false;

    private int catId = 0;

    /** itemList */
    private final Map itemList = new TreeMap();

    /**
     * Construct
     */
    public IndCatRes() {
    }

    /**
     * Construct
     * 
     * @param mobile
     * @param catId
     */
    public IndCatRes(boolean mobile, int catId) {
        this.mobile = mobile;
        this.catId = catId;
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
     * @param listType
     *            the listType to set
     */
    public void setListType(byte listType) {
        this.listType = listType;
    }

    /**
     * @return the listType
     */
    public byte getListType() {
        return listType;
    }

    /**
     * addListItem
     * 
     * @param item
     */
    public void addListItem(IndCatItem item) {
        // An item with a code already present replaces the old item whole. It is not merged
        // through IndCatItem.update.
        itemList.put(new Integer(item.getSctyCode()), item);
    }

    /**
     * getList
     * 
     * @return the items ordered by security code
     */
    public IndCatItem[] getList() {
        // Each call builds a new array from the map values in ascending code order.
        return (IndCatItem[]) itemList.values().toArray(new IndCatItem[0]);
    }

    // ~ method ===============================================================

    /**
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeBoolean(mobile);
        out.writeInt(catId);
        // Only the low byte of listType is written, and readByte reads it back signed.
        out.write(listType);

        IndCatItem[] list = getList();
        // writeShort keeps the low 16 bits and readShort reads them signed, so counts up to 32767
        // round-trip. For example, 40000 items would be read back as -25536, and the read loop
        // would run zero times.
        out.writeShort(list.length);
        for (int i = 0; i < list.length; i++) {
            IndCatItem item = list[i];
            item.writeExternal(out);
        }
    }

    /**
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        mobile = in.readBoolean();
        catId = in.readInt();
        listType = in.readByte();

        int size = in.readShort();
        for (int i = 0; i < size; i++) {
            // Each record is read into a new item, so groups missing from the stream keep their
            // defaults. Items are added to whatever the map already holds.
            IndCatItem item = new IndCatItem(0);
            item.readExternal(in);
            addListItem(item);
        }
    }
}
