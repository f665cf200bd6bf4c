/*
 * Holds price, volume and turnover figures for one underlying and serializes them after the fields
 * of its broadcast_type base. writeExternal and readExternal each call the base class first, so
 * the base fields lead the stream and both methods must keep that call in place. The fields of
 * this class follow in one fixed order: eight ints, three longs, two bytes, a string, a short and
 * a string. A null string goes out as an empty string, and an empty string comes back as null.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.broadcast_type;

/**
 * UNDERLYING INFO
 */
public class underlying_info
  extends broadcast_type
  implements Externalizable, Serializable, Cloneable {
  
  /**
   * Best bid premium.
   */
  public int bid_premium = 0;

  /**
   * Best ask premium.
   */
  public int ask_premium = 0;

  /**
   * Closing price.
   */
  public int closing_price = 0;

  /**
   * Opening price.
   */
  public int opening_price = 0;

  /**
   * Highest traded price.
   */
  public int high_price = 0;

  /**
   * Lowest traded price.
   */
  public int low_price = 0;

  /**
   * Last traded price.
   */
  public int last_price = 0;

  /**
   * Reference price.
   */
  public int ref_price = 0;

  /**
   * The total turnover.
   */
  public long turnover = 0;

  /**
   * Best bid volume.
   */
  public long best_bid_volume = 0;

  /**
   * Best ask volume.
   */
  public long best_ask_volume = 0;

  /**
   * Undisclosed bid volume.
   */
  public byte undisclosed_bid_volume = 0;

  /**
   * Undisclosed ask volume.
   */
  public byte undisclosed_ask_volume = 0;

  /**
   * Future use.
   */
  public String filler_2 = null;

  /**
   * Commodity.
   */
  public short commodity = 0;

  /**
   * Extended time.
   */
  public String ext_time = null;

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    // The base fields must be written first so they match the super.readExternal call at the start
    // of readExternal.
    super.writeExternal(out);
    out.writeInt(bid_premium);
    out.writeInt(ask_premium);
    out.writeInt(closing_price);
    out.writeInt(opening_price);

    out.writeInt(high_price);
    out.writeInt(low_price);
    out.writeInt(last_price);
    out.writeInt(ref_price);

    out.writeLong(turnover);
    out.writeLong(best_bid_volume);
    out.writeLong(best_ask_volume);
    out.writeByte(undisclosed_bid_volume);
    out.writeByte(undisclosed_ask_volume);
    if (filler_2 == null)
      out.writeUTF("");
    else
      out.writeUTF(filler_2);
    // commodity sits between the two strings in the stream, so moving it in only one of the two
    // methods misaligns every later read.
    out.writeShort(commodity);
    if (ext_time == null)
      out.writeUTF("");
    else
      out.writeUTF(ext_time);

  }

  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException {
    super.readExternal(in);
    bid_premium = in.readInt();
    ask_premium = in.readInt();
    closing_price = in.readInt();
    opening_price = in.readInt();

    high_price = in.readInt();
    low_price = in.readInt();
    last_price = in.readInt();
    ref_price = in.readInt();

    turnover = in.readLong();
    best_bid_volume = in.readLong();
    best_ask_volume = in.readLong();
    undisclosed_bid_volume = in.readByte();
    undisclosed_ask_volume = in.readByte();
    filler_2 = in.readUTF();
    if (filler_2.equals(""))
      filler_2 = null;
    commodity = in.readShort();
    ext_time = in.readUTF();
    // An empty ext_time from the stream is stored as null, so callers should test for null rather
    // than for an empty string.
    if (ext_time.equals(""))
      ext_time = null;
  }

  public String toString() {
    // Starts with the base class text and appends this class's fields comma-separated in stream
    // order; null strings appear as null.
    String res = super.toString() + ",";
    res += bid_premium + "," + ask_premium + "," + closing_price + "," + opening_price + ",";
    res += high_price + "," + low_price + "," + last_price + "," + ref_price + ",";
    res += turnover + "," + best_bid_volume + "," + best_ask_volume + ",";
    res += undisclosed_bid_volume + "," + undisclosed_ask_volume + ",";
    res += filler_2 + "," + commodity + "," + ext_time;
    return res;
  }
}
