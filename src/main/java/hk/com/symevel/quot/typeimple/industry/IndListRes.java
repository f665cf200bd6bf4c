/*
 * Holds IndListItem entries keyed by getCatId, together with a mobile flag, a split ratio that
 * defaults to 30, and a list type that is either a full list or an update. Items are kept in a
 * TreeMap, so getList returns them in ascending catId order. writeExternal sends that array after
 * a fixed header, and readExternal reads the header back in the same order.
 */
package hk.com.symevel.quot.typeimple.industry;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;
import java.util.TreeMap;

public class IndListRes implements Externalizable {
    private static final long serialVersionUID = 5350647344796956280L;
    public static final byte LISTTYPE_FULLLIST = 1;
    public static final byte LISTTYPE_UPDATE = 2;
    private byte listType = LISTTYPE_FULLLIST;
    private int splitRatio = 30;
    private boolean mobile = false;
    /**
     * Adding an item whose catId is already present replaces the earlier item.
     */
    private final Map itemList = new TreeMap();   

    /**
     * constructor method
     */
    public IndListRes() {

    }

    /**
     * constructor method
     */
    public IndListRes(boolean mobile) {
        this.mobile = mobile;
    }

    public boolean isMobile() {
        return mobile;
    }

    public int getSplitRatio() {
        return splitRatio;
    }

    public void setSplitRatio(int splitRatio) {
        this.splitRatio = splitRatio;
    }

    public void setListType(byte listType) {
        this.listType = listType;
    }

    public byte getListType() {
        return listType;
    }

    public void addListItem(IndListItem item) {
        itemList.put(new Integer(item.getCatId()), item);

    }

    public IndListItem[] getList() {
        return (IndListItem[]) itemList.values().toArray(new IndListItem[0]);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeBoolean(mobile);
        out.writeInt(splitRatio);
        out.write(listType);
        IndListItem[] itemList = getList();
        // The item count goes out as a short, and readExternal reads it back with readShort before
        // looping over that many items.
        out.writeShort(itemList.length);
        for (int i = 0; i < itemList.length; i++) {
            itemList[i].writeExternal(out);
        }
    }  

    public void readExternal(ObjectInput inp) throws IOException, ClassNotFoundException {
        mobile = inp.readBoolean();
        splitRatio = inp.readInt();
        listType = inp.readByte();
        short size = inp.readShort();
        for (int i = 0; i < size; i++) {
            // The item is keyed only after its readExternal runs, so addListItem uses whatever
            // catId the item holds after reading, not necessarily the 0 passed here.
            IndListItem item = new IndListItem(0);
            item.readExternal(inp);
            addListItem(item);
        }
    }    
}
