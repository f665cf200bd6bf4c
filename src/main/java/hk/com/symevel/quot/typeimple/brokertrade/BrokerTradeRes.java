/*
 * Response to a broker trade request, marked as a full list or an update, holding per-broker maps
 * of added or changed stock statuses and per-broker sets of removed stock codes. On the wire it
 * writes the list type byte, then the broker array as an object. After that come two sections,
 * each with a broker count, and for each broker its number, a stock count and that broker's
 * entries. A null or empty section is written as count 0 and read back as null, so callers of the
 * getters must handle null.
 */
package hk.com.symevel.quot.typeimple.brokertrade;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BrokerTradeRes implements Externalizable {
    private static final long serialVersionUID = -5148898503295640241L;

    public static final byte LISTTYPE_FULLLIST = 1;

    public static final byte LISTTYPE_UPDATE = 2;

    /** listType : full or update */
    private byte listType = LISTTYPE_FULLLIST;
    
    /**
     * Defaults to an empty array, but setBrokers and readExternal can replace it with whatever
     * they are given.
     */
    private short[] brokers = new short[0];

    /** add or changed list: (broker, (stockCode, status)) */
    private Map<Short, Map<Integer, StockStatus>> addOrChanged = null;

    /** removed list Map: (broker, stockCode) */
    private Map<Short, Set<Integer>> removed = null;

    /**
     * Construct
     */
    public BrokerTradeRes() {
    }

    /**
     * Construct
     * 
     * @param listType
     */
    public BrokerTradeRes(byte listType) {
        this.listType = listType;
    }
    
    /**
     * @return the listType
     */
    public byte getListType() {
        return listType;
    }

    /**
     * @param listType the listType to set
     */
    public void setListType(byte listType) {
        this.listType = listType;
    }

    public short[] getBrokers() {
		return brokers;
	}

	public void setBrokers(short[] brokers) {
		this.brokers = brokers;
	}

	/**
     * @return the addOrChanged
     */
    public Map<Short, Map<Integer, StockStatus>> getAddOrChanged() {
        return addOrChanged;
    }

    /**
     * @param addOrChanged the addOrChanged to set
     */
    public void setAddOrChanged(Map<Short, Map<Integer, StockStatus>> addOrChanged) {
        this.addOrChanged = addOrChanged;
    }

    /**
     * @return the removed
     */
    public Map<Short, Set<Integer>> getRemoved() {
        return removed;
    }

    /**
     * @param removed the removed to set
     */
    public void setRemoved(Map<Short, Set<Integer>> removed) {
        this.removed = removed;
    }
    
    /**
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // write(int) keeps only the low byte and readByte reads it back signed, which both list
        // type constants (1 and 2) fit.
        out.write(listType);
        out.writeObject(brokers);
        
        // add
        if ((null == addOrChanged) || (addOrChanged.isEmpty())) {
            out.writeInt(0);
        }
        else {
            out.writeInt(addOrChanged.size());
            // broker
            Iterator<Short> bditer = addOrChanged.keySet().iterator();
            while (bditer.hasNext()) {
                Short broker = bditer.next();
                out.writeShort(broker);
                // stock
                Map<Integer, StockStatus> stockList = addOrChanged.get(broker);
                // Only the map values are written, not the inner keys. Each StockStatus adds 5
                // bytes: an int code and one status byte. So a broker with 2 stocks costs 2 + 4 +
                // 10 bytes.
                out.writeInt(stockList.size());
				Iterator<StockStatus> stiter = stockList.values().iterator();
				while (stiter.hasNext()) {
					StockStatus ss = stiter.next();
					ss.writeExternal(out);
				}
            }
        }
        
        // removed
        if ((null == removed) || (removed.isEmpty())) {
            out.writeInt(0);
        }
        else {
            // Removed codes are written per broker as a count followed by each code as a 4-byte
            // int.
            out.writeInt(removed.size());
            // broker
            Iterator<Short> bditer = removed.keySet().iterator();
            while (bditer.hasNext()) {
                Short broker = bditer.next();
                out.writeShort(broker);
                // stock
                Set<Integer> stockList = removed.get(broker);
                out.writeInt(stockList.size());
                Iterator<Integer> stiter = stockList.iterator();
                while (stiter.hasNext()) {
					Integer code = stiter.next();
					out.writeInt(code);
				}
            }
        }
    }

    /**
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        listType = in.readByte();
        brokers = (short[]) in.readObject();
        
        // add
        int size = in.readInt();
        // A zero count yields null rather than an empty map, so an empty map sent out comes back
        // as null.
        if (size == 0) {
            addOrChanged = null;
        }
        else {
            addOrChanged = new HashMap<Short, Map<Integer,StockStatus>>();
            // broker
            for (int i = 0; i < size; i++) {
                // If a broker number repeats in the stream, the later put replaces the earlier map
                // for that broker.
                Short broker = in.readShort();
                Map<Integer, StockStatus> stockList = new HashMap<Integer, StockStatus>();
                addOrChanged.put(broker, stockList);
                // stock
                int size2 = in.readInt();
                for (int j = 0; j < size2; j++) {
                	StockStatus ss = new StockStatus();
                	ss.readExternal(in);
                	// The entry is keyed by the code read from the record. If two records share a
                	// code, the later status replaces the earlier one.
                	stockList.put(ss.getCode(), ss);
                }
            }
        }
        
        // removed
        size = in.readInt();
        // The removed section follows the same rule: a count of 0 gives null, not an empty map.
        if (size == 0) {
            removed = null;
        }
        else {
            removed = new HashMap<Short, Set<Integer>>();
            // broker
            for (int i = 0; i < size; i++) {
                Short broker = in.readShort();
                Set<Integer> stockList = new HashSet<Integer>();
                removed.put(broker, stockList);
                // stock
                int size2 = in.readInt();
                for (int j = 0; j < size2; j++) {
                	Integer code = in.readInt();
                    stockList.add(code);
                }
            }
        }
    }

}
