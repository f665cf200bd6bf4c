/*
 * Carries one ranking result whose entries are keyed by string codes rather than integer ids, and
 * streams it field by field in an order that readExternal mirrors. The packed market and type
 * short is built and decoded with Rank2Req's helpers instead of Rank3Req's, which works because
 * both use the same bit layout. The price flag in that short decides whether a trailing price
 * block exists, and dataType picks long or double values for addOrChanged. Null and empty
 * collections both travel as a zero count and are read back as null.
 */
package hk.com.symevel.quot.typeimple.rank2;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 排行榜结果
 */
public class Rank3Res implements Externalizable {

	private static final long serialVersionUID = -3976124842944799723L;

	/** 列表类型 : 完整清单 */
	public static final byte LISTTYPE_FULLLIST = 1;

	/** 列表类型 : 更动 */
	public static final byte LISTTYPE_UPDATE = 2;

	/** dataType列表类型 : double */
	public static final byte DATATYPE_DOUBLE = 1;

	/** dataType列表类型 : long */
	public static final byte DATATYPE_LONG = 2;

	/** 列表类型 */
	private byte listType = LISTTYPE_FULLLIST;

	/** source */
	private short marketWithType = 0;

	/** seq */
	private int seq = 0;

	/** dataType */
	private byte dataType = DATATYPE_DOUBLE;

	/** 新增或变动的 */
	private Map<String, Number> addOrChanged = null;

	/** 最新价 */
	private Map<String, Double> price = null;

	/** 移除的 */
	private Set<String> removed = null;

	public Rank3Res() {
	}

	public Rank3Res(final byte listType) {
		this.listType = listType;
	}

	public byte getListType() {
		return this.listType;
	}

	public void setListType(final byte listType) {
		this.listType = listType;
	}

	public int getSeq() {
		return this.seq;
	}

	public void setSeq(final int seq) {
		this.seq = seq;
	}

	/**
	 * 获取dataType列表类型
	 */
	public byte getDataType() {
		return dataType;
	}

	/**
	 * 设置dataType列表类型
	 */
	public void setDataType(byte dataType) {
		this.dataType = dataType;
	}

	/**
	 * 组合market : market(byte) << 6) + type((byte)
	 * 
	 * @param market
	 * @param type
	 */
	public void setMarketWithType(final int market, final int type) {
		this.setMarketWithType(market, type, false);
	}

	public void setMarketWithType(final int market, final int type, final boolean withPrice) {
		// The value equals Rank3Req.combineMarketWithType, since both shift market by 6, add type
		// and add 4096 for the flag.
		this.marketWithType = Rank2Req.combineMarketWithType(market, type, withPrice);
	}

	/**
	 * 直接设置
	 * 
	 * @param marketWithType
	 */
	public void setMarketWithType(final short marketWithType) {
		this.marketWithType = marketWithType;
	}

	/**
	 * @return marketWithType
	 */
	public short getMarketWithType() {
		return marketWithType;
	}

	/**
	 * market(byte) << 6) + type((byte)
	 * 
	 * @return
	 */
	public int getMarket() {
		return Rank2Req.getMarket(this.marketWithType);
	}

	/**
	 * market(byte) << 6) + type((byte)
	 * 
	 * @return
	 */
	public int getType() {
		return Rank2Req.getType(this.marketWithType);
	}

	public boolean isWithPrice() {
		return Rank2Req.isWithPrice(this.marketWithType);
	}

	/**
	 * @return addOrChanged
	 */
	public Map<String, Number> getAddOrChanged() {
		return addOrChanged;
	}

	/**
	 * 设置addOrChanged
	 */
	public void setAddOrChanged(Map<String, Number> addOrChanged) {
		this.addOrChanged = addOrChanged;
	}

	/**
	 * @return price
	 */
	public Map<String, Double> getPrice() {
		return price;
	}

	/**
	 * 设置price
	 */
	public void setPrice(Map<String, Double> price) {
		this.price = price;
	}

	/**
	 * @return removed
	 */
	public Set<String> getRemoved() {
		return removed;
	}

	/**
	 * 设置removed
	 */
	public void setRemoved(Set<String> removed) {
		this.removed = removed;
	}

	/**
	 * Layout: byte listType, short packed value, int seq, byte dataType, a count plus code/value
	 * pairs, a count plus removed codes, then the price block when the flag is set. writeUTF
	 * writes a two-byte length followed by modified UTF-8, so a three-letter ASCII code takes 5
	 * bytes and its double entry takes 13.
	 */
	@Override
	public void writeExternal(final ObjectOutput output) throws IOException {
		//listType
		output.write(this.listType);
		//source
		output.writeShort(marketWithType);
		//seq
		output.writeInt(this.seq);
		//dataType
		output.write(this.dataType);
		//addOrChanged
		if (this.addOrChanged != null && !this.addOrChanged.isEmpty()) {
			output.writeInt(this.addOrChanged.size());
			// Any dataType other than DATATYPE_LONG is written as a double; the reader applies the
			// same default, so both sides agree only when dataType is streamed first.
			switch (this.dataType) {
			case Rank3Res.DATATYPE_LONG:
				for (final String id : this.addOrChanged.keySet()) {
					// Keys must be non-null and encode to at most 65535 bytes, the limit of
					// writeUTF's length prefix.
					output.writeUTF(id);
					output.writeLong(this.addOrChanged.get(id).longValue());
				}
				break;
			default:
				for (final String id : this.addOrChanged.keySet()) {
					output.writeUTF(id);
					output.writeDouble(this.addOrChanged.get(id).doubleValue());
				}
				break;
			}
		}else{
			//长度
			output.writeInt(0);
		}
		//removed
		if (this.removed != null && !this.removed.isEmpty()) {
			output.writeInt(this.removed.size());
			for (final String id : this.removed) {
				output.writeUTF(id);
			}
		}else{
			//长度
			output.writeInt(0);
		}
		//price
		if (Rank2Req.isWithPrice(this.marketWithType)) {
			// A zero count is still written when the flag is set, because readExternal reads a
			// count whenever it sees the flag.
			if (this.price == null || this.price.isEmpty()) {
				output.writeInt(0);
			}else{
				//长度
				output.writeInt(this.price.size());
				//map元数据
				for (final String code : this.price.keySet()) {
					output.writeUTF(code);
					output.writeDouble(this.price.get(code));
				}	
			}
		}
	}

	/**
	 * dataType is read before the entries because it chooses readLong or readDouble for each
	 * value.
	 */
	@Override
	public void readExternal(final ObjectInput input) throws IOException, ClassNotFoundException {
		//listType
		this.listType = input.readByte();
		//source
		this.marketWithType = input.readShort();
		//seq
		this.seq = input.readInt();
		//dataType
		this.dataType = input.readByte();
		//addOrChanged
		int len;
		// A zero count produces null, not an empty map.
		if ((len = input.readInt()) == 0) {
			this.addOrChanged = null;
		}else{
			this.addOrChanged = new HashMap<String, Number>();
			switch (this.dataType) {
			case Rank3Res.DATATYPE_LONG:
				for (int i = 0; i < len; i++) {
					// Long values come back boxed as Long, and the default branch yields Double.
					this.addOrChanged.put(input.readUTF(), input.readLong());
				}
				break;
			default:
				for (int i = 0; i < len; i++) {
					this.addOrChanged.put(input.readUTF(), input.readDouble());
				}
				break;
			}
		}
		//removed
		if ((len = input.readInt()) == 0) {
			this.removed = null;
		}else{
			this.removed = new HashSet<String>();
			for (int i = 0; i < len; i++) {
				this.removed.add(input.readUTF());
			}
		}
		//price
		if (Rank2Req.isWithPrice(this.marketWithType)) {
			// Reached only when the flag is set; otherwise price keeps whatever it held before,
			// which is null on a fresh instance.
			if ((len = input.readInt()) == 0) {
				this.price = null;
			}else{
				this.price = new HashMap<String, Double>();
				for (int i = 0; i < len; i++) {
					this.price.put(input.readUTF(), input.readDouble());
				}	
			}
		}
	}

}
