/*
 * Carries a market-data reply for one security. Each data section is optional and is marked
 * present by a bit in dataListFlag. Each section setter sets its bit, and writeExternal emits a
 * header, then only the flagged sections in a fixed order, then the string code. readExternal
 * consumes the same layout and fills the existing section objects in place. After reading, it
 * copies the numeric and string security codes into every flagged section.
 */
package hk.com.symevel.quot.typeimple.multiwin;

import hk.com.symevel.quot.mdf.TtList;
import hk.com.symevel.quot.mdf.Xd;
import hk.com.symevel.quot.mdf.XdItem;
import hk.com.symevel.quot.mdf.XfEqt;
import hk.com.symevel.quot.mdf.XfGeneral;
import hk.com.symevel.quot.mdf.Xn;
import hk.com.symevel.quot.mdf.Xo;
import hk.com.symevel.quot.mdf.XoOrder;
import hk.com.symevel.quot.mdf.Xt;
import hk.com.symevel.quot.mdf.Xu;
import hk.com.symevel.quot.typeimple.PlotGraph;

import java.io.EOFException;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class MultiWinSctyRes implements Externalizable {
  private static final long serialVersionUID = -6158024308030531878L;
  /**
   * Written as a single byte after the header ints; readExternal uses it to decide whether the
   * trailing string code is present.
   */
  private static final byte STREAM_FORMAT_VERSION = 2; // version 2 adds sctyCodeStr
  private static final int NONE = 0;
  public static final int DATA_XN = 0x0002;
  public static final int DATA_XOASK = 0x0004;
  public static final int DATA_XOBID = 0x0008;
  public static final int DATA_XDASK = 0x0010;
  public static final int DATA_XDBID = 0x0020;
  public static final int DATA_XT = 0x0040;
  public static final int DATA_XU = 0x0080;
  public static final int DATA_TTLIST = 0x0100;
  public static final int DATA_XFGENERAL = 0x0200;
  public static final int DATA_TIMEHHMMSS24 = 0x0400;
  public static final int DATA_IEP = 0x0800;// indicative equilibrium price
  public static final int DATA_IEV = 0x1000;// indicative equilibrium volume
  public static final int DATA_PLOTGRAPH = 0x2000;

  private int sctyCode = 0;
  private String sctyCodeStr = "";
  private int requestItems = NONE;
  /**
   * Bits use the DATA_ constants; only sections whose bit is set are written to or read from the
   * stream.
   */
  private int dataListFlag = NONE;// records which data are available
  private Xn xn = new Xn();
  private Xo xoAsk = new Xo();
  private Xo xoBid = new Xo();
  private Xd xdAsk = new Xd();
  private Xd xdBid = new Xd();
  private Xt xt = new Xt();
  private Xu xu = new Xu();
  private TtList ttList = new TtList(15);
  private XfGeneral xfGeneral = new XfEqt();
  private PlotGraph plotGraph = new PlotGraph();

  private String timeHHMMSS24 = " ";
  private float iep = 0f;
  private long iev = 0l;

  /**
   * Copies every field by plain assignment, so section objects such as xn and ttList are then
   * shared with res, not duplicated. Later in-place changes, including those made by readExternal,
   * show through both objects.
   */
  public void setData(MultiWinSctyRes res) {
    sctyCode = res.sctyCode;
    sctyCodeStr = res.sctyCodeStr;
    requestItems = res.requestItems;
    dataListFlag = res.dataListFlag;
    xn = res.xn;
    xoAsk = res.xoAsk;
    xoBid = res.xoBid;
    xdAsk = res.xdAsk;
    xdBid = res.xdBid;
    xt = res.xt;
    xu = res.xu;
    ttList = res.ttList;
    xfGeneral = res.xfGeneral;
    timeHHMMSS24 = res.timeHHMMSS24;
    iep = res.iep;
    iev = res.iev;
    plotGraph = res.plotGraph;
  }

  public MultiWinSctyRes() {

  }

  public MultiWinSctyRes(int sctyCode) {
    this.sctyCode = sctyCode;
  }

  /**
   * Goes through setTimeHHMMSS24 so the time bit is set in dataListFlag, unlike the constructors
   * that take only a code.
   */
  public MultiWinSctyRes(int sctyCode, String timeHHMMSS24) {
    this.sctyCode = sctyCode;
    setTimeHHMMSS24(timeHHMMSS24);
  }

  public MultiWinSctyRes(String sctyCodeStr) {
    this.sctyCodeStr = sctyCodeStr;
  }

  public MultiWinSctyRes(String sctyCodeStr, String timeHHMMSS24) {
    this.sctyCodeStr = sctyCodeStr;
    setTimeHHMMSS24(timeHHMMSS24);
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

  public String getSctyCodeString() {
    return sctyCodeStr;
  }

  public int getRequestedItems() {
    return requestItems;
  }

  public void setRequestedItems(int requestItems) {
    this.requestItems = requestItems;
  }

  /**
   * Like the other section setters, marks its bit before storing. No setter ever clears a bit;
   * only setDataListFlag or setData can.
   */
  public void setTimeHHMMSS24(String timeHHMMSS24) {
    addDataType(DATA_TIMEHHMMSS24);
    this.timeHHMMSS24 = timeHHMMSS24;
  }

  public String getTimeHHMMSS24() {
    return timeHHMMSS24;
  }

  public Xn getXN() {
    return xn;
  }

  public void setXN(Xn xn) {
    addDataType(DATA_XN);
    this.xn = xn;
  }

  public Xo getXOBid() {
    return xoBid;
  }

  public void setXOBid(Xo xoBid) {
    addDataType(DATA_XOBID);
    this.xoBid = xoBid;
  }

  public Xo getXOAsk() {
    return xoAsk;
  }

  public void setXOAsk(Xo xoAsk) {
    addDataType(DATA_XOASK);
    this.xoAsk = xoAsk;
  }

  public Xd getXDBid() {
    return xdBid;
  }

  public void setXDBid(Xd xdBid) {
    addDataType(DATA_XDBID);
    this.xdBid = xdBid;
  }

  public Xd getXDAsk() {
    return xdAsk;
  }

  public void setXDAsk(Xd xdAsk) {
    addDataType(DATA_XDASK);
    this.xdAsk = xdAsk;
  }

  public Xt getXT() {
    return xt;
  }

  public void setXT(Xt xt) {
    addDataType(DATA_XT);
    this.xt = xt;
  }

  public Xu getXU() {
    return xu;
  }

  public void setXU(Xu xu) {
    addDataType(DATA_XU);
    this.xu = xu;
  }

  public TtList getTTList() {
    return ttList;
  }

  // ttList
  public void seTTList(TtList ttList) {
    addDataType(DATA_TTLIST);
    this.ttList = ttList;
  }

  public XfGeneral getXFGeneral() {
    return xfGeneral;
  }

  public void setXFGeneral(XfGeneral xfGeneral) {
    addDataType(DATA_XFGENERAL);
    this.xfGeneral = xfGeneral;
  }

  public float getIep() {
    return iep;
  }

  public void setIep(float iep) {
    addDataType(DATA_IEP);
    this.iep = iep;
  }

  public long getIev() {
    return iev;
  }

  public void setIev(long iev) {
    addDataType(DATA_IEV);
    this.iev = iev;
  }

  public void setPlotGraph(PlotGraph plotGraph) {
    addDataType(DATA_PLOTGRAPH);
    this.plotGraph = plotGraph;
  }

  public PlotGraph getPlotGraph() {
    return plotGraph;
  }

  /**
   * ORs the bit in, so repeated calls leave the flag unchanged.
   */
  private void addDataType(int dataType) {
    dataListFlag |= dataType;
  }

  public boolean isDataExist(int dataType) {
    return isDataExist(dataListFlag, dataType);
  }

  public int getDataListFlag() {
    return dataListFlag;
  }

  /**
   * Replaces all bits at once. A bit set here without a matching setter call makes writeExternal
   * emit that section's current object as it stands.
   */
  public void setDataListFlag(int dataListFlag) {
    this.dataListFlag = dataListFlag;
  }

  /**
   * Any overlap counts: flag 0x0042 tested with DATA_XT (0x0040) is true, and with DATA_XU
   * (0x0080) is false.
   */
  public static boolean isDataExist(int dataListFlag, int dataType) {
    if ((dataListFlag & dataType) > 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Layout is sctyCode, requestItems, version byte, dataListFlag, then the flagged sections in the
   * order below, then sctyCodeStr. readExternal must follow the same order, so adding a section
   * needs matching changes in both methods.
   */
  @Override
  public void writeExternal(ObjectOutput output) throws IOException {
    output.writeInt(sctyCode);
    output.writeInt(requestItems);
    // write(int) emits only the low byte, here 2.
    output.write(STREAM_FORMAT_VERSION);
    output.writeInt(dataListFlag);

    if (isDataExist(DATA_TIMEHHMMSS24)) {
      output.writeUTF(timeHHMMSS24);
    }

    if (isDataExist(DATA_IEP)) {
      output.writeFloat(iep);
    }

    if (isDataExist(DATA_IEV)) {
      output.writeLong(iev);
    }

    if (isDataExist(DATA_XN)) {
      output.writeFloat(xn.indicativeEquilibriumPrice);
      output.writeLong(xn.indicativeEquilibriumVolume);
      output.writeInt(xn.nominalPrice_d3);
      output.writeChar(xn.nominalPriceType);
    }

    if (isDataExist(DATA_XT)) {
      output.writeFloat(xt.highestTradePrice);
      output.writeFloat(xt.lastTradePrice);
      output.writeFloat(xt.lowestTradePrice);
      output.writeLong(xt.sharesTraded);
      output.writeLong(xt.turnover);
    }

    if (isDataExist(DATA_XU)) {
      output.writeUTF(xu.instrumentType);
      output.writeChar(xu.sessionType);
      output.writeUTF(xu.tradingStatus);
      output.writeUTF(xu.tradingStatusDesc);
      output.writeInt(xu.tradingStatusEndDate);
      output.writeInt(xu.tradingStatusEndTime);
      output.writeInt(xu.tradingStatusStartDate);
      output.writeInt(xu.tradingStatusStartTime);
    }

    if (isDataExist(DATA_XOASK)) {
      output.writeInt(xoAsk.bestPrice_d3);
      output.writeChar(xoAsk.orderType);
      // The length prefix tells readXoOrders how many orders follow; each order then serializes
      // itself.
      output.writeInt(xoAsk.orders.length);

      for (int i = 0; i < xoAsk.orders.length; i++) {
        xoAsk.orders[i].writeExternal(output);
      }
    }

    if (isDataExist(DATA_XOBID)) {
      output.writeInt(xoBid.bestPrice_d3);
      output.writeChar(xoBid.orderType);
      output.writeInt(xoBid.orders.length);

      for (int i = 0; i < xoBid.orders.length; i++) {
        xoBid.orders[i].writeExternal(output);
      }
    }

    if (isDataExist(DATA_XDASK)) {
      output.writeChar(xdAsk.orderType);
      output.writeChar(xdAsk.moreFlagAsk);
      output.writeInt(xdAsk.items.length);

      for (int i = 0; i < xdAsk.items.length; i++) {
        xdAsk.items[i].writeExternal(output);
      }
    }

    if (isDataExist(DATA_XDBID)) {
      output.writeChar(xdBid.orderType);
      output.writeChar(xdBid.moreFlagAsk);
      output.writeInt(xdBid.items.length);

      for (int i = 0; i < xdBid.items.length; i++) {
        xdBid.items[i].writeExternal(output);
      }
    }

    if (isDataExist(DATA_XFGENERAL)) {
      // Unlike the other sections, which write raw fields or call writeExternal directly, this one
      // goes through writeObject, so the stream records the concrete class. readExternal casts the
      // result back to XfGeneral.
      output.writeObject(xfGeneral);
    }

    if (isDataExist(DATA_TTLIST)) {
      ttList.writeExternal(output);
    }

    if (isDataExist(DATA_PLOTGRAPH)) {
      plotGraph.writeExternal(output);
    }

    // Written last, after all sections, and read back only when the version byte exceeds 1.
    output.writeUTF(sctyCodeStr);

  }

  /**
   * Rejects a negative length, a sign of a misaligned or damaged stream, with
   * StreamCorruptedException rather than silently reading no items.
   */
  private static int readCount(ObjectInput input) throws IOException {
    int count = input.readInt();
    if (count < 0) {
      throw new StreamCorruptedException("Invalid item count: " + count);
    }
    return count;
  }

  /**
   * Reads a count, then that many orders through XoOrder.readExternal; a count of 0 yields an
   * empty array. readXdItems works the same way for depth items.
   */
  private static XoOrder[] readXoOrders(ObjectInput input)
      throws IOException, ClassNotFoundException {
    int count = readCount(input);
    List<XoOrder> orders = new ArrayList<XoOrder>();
    for (int i = 0; i < count; i++) {
      XoOrder order = new XoOrder();
      order.readExternal(input);
      orders.add(order);
    }
    return orders.toArray(new XoOrder[orders.size()]);
  }

  private static XdItem[] readXdItems(ObjectInput input)
      throws IOException, ClassNotFoundException {
    int count = readCount(input);
    List<XdItem> items = new ArrayList<XdItem>();
    for (int i = 0; i < count; i++) {
      XdItem item = new XdItem();
      item.readExternal(input);
      items.add(item);
    }
    return items.toArray(new XdItem[items.size()]);
  }

  @Override
  public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
    sctyCode = input.readInt();
    requestItems = input.readInt();

    // read() returns one unsigned byte, or -1 at end of stream; -1 fails the version check below,
    // so the trailing string is not read.
    int streamVersion = input.read();
    // Every section check below depends on this value, so it must be read before any section.
    dataListFlag = input.readInt();

    if (isDataExist(DATA_TIMEHHMMSS24)) {// timeHHMMSS24
      timeHHMMSS24 = input.readUTF();
    }

    if (isDataExist(DATA_IEP)) {
      iep = input.readFloat();
    }

    if (isDataExist(DATA_IEV)) {
      iev = input.readLong();
    }

    // Section objects are filled in place, not replaced, and stamped with the header's sctyCode.
    if (isDataExist(DATA_XN)) {
      xn.indicativeEquilibriumPrice = input.readFloat();
      xn.indicativeEquilibriumVolume = input.readLong();
      xn.nominalPrice_d3 = input.readInt();
      xn.nominalPriceType = input.readChar();
      xn.sctyCode = sctyCode;
    }

    if (isDataExist(DATA_XT)) {
      xt.highestTradePrice = input.readFloat();
      xt.lastTradePrice = input.readFloat();
      xt.lowestTradePrice = input.readFloat();
      xt.sctyCode = sctyCode;
      xt.sharesTraded = input.readLong();
      xt.turnover = input.readLong();
    }

    if (isDataExist(DATA_XU)) {
      xu.instrumentType = input.readUTF();
      xu.sctyCode = sctyCode;
      xu.sessionType = input.readChar();
      xu.tradingStatus = input.readUTF();
      xu.tradingStatusDesc = input.readUTF();
      xu.tradingStatusEndDate = input.readInt();
      xu.tradingStatusEndTime = input.readInt();
      xu.tradingStatusStartDate = input.readInt();
      xu.tradingStatusStartTime = input.readInt();
    }

    if (isDataExist(DATA_XOASK)) {
      xoAsk.sctyCode = sctyCode;
      xoAsk.bestPrice_d3 = input.readInt();
      xoAsk.orderType = input.readChar();

      xoAsk.orders = readXoOrders(input);
    }

    if (isDataExist(DATA_XOBID)) {
      xoBid.sctyCode = sctyCode;
      xoBid.bestPrice_d3 = input.readInt();
      xoBid.orderType = input.readChar();

      xoBid.orders = readXoOrders(input);
    }

    if (isDataExist(DATA_XDASK)) {
      xdAsk.sctyCode = sctyCode;
      xdAsk.orderType = input.readChar();
      xdAsk.moreFlagAsk = input.readChar();

      xdAsk.items = readXdItems(input);
    }

    if (isDataExist(DATA_XDBID)) {
      xdBid.sctyCode = sctyCode;
      xdBid.orderType = input.readChar();
      xdBid.moreFlagAsk = input.readChar();

      xdBid.items = readXdItems(input);
    }

    // For these trailing sections, an early end of stream leaves the field as it was, and the
    // following sections are still attempted.
    if (isDataExist(DATA_XFGENERAL)) {
      try {
        xfGeneral = (XfGeneral) input.readObject();
      } catch (EOFException e) {
        // stream ended early; keep current value
      }
    }

    if (isDataExist(DATA_TTLIST)) {
      try {
        ttList.readExternal(input);
      } catch (EOFException e) {
        // stream ended early; keep current value
      }
    }

    if (isDataExist(DATA_PLOTGRAPH)) {
      try {
        plotGraph.readExternal(input);
      } catch (EOFException e) {
        // stream ended early; keep current value
      }
    }

    // Only streams with a version byte above 1 carry the string; any read failure leaves
    // sctyCodeStr unchanged.
    if (streamVersion > 1) {
      try {
        sctyCodeStr = input.readUTF();
      } catch (Exception ex) {
        // ignore exception
      }
    }

    // Falls back to the numeric code when no string was supplied, so sctyCode 5 with an empty
    // string gives "5".
    if (sctyCodeStr.length() == 0) {
      sctyCodeStr = Integer.toString(sctyCode);
    }

    // Runs after the fallback so the sections receive the final string; only flagged sections are
    // touched.
    if (isDataExist(DATA_XN)) {
      xn.sctyCodeStr = sctyCodeStr;
    }

    if (isDataExist(DATA_XT)) {
      xt.sctyCodeStr = sctyCodeStr;
    }

    if (isDataExist(DATA_XU)) {
      xu.sctyCodeStr = sctyCodeStr;
    }

    if (isDataExist(DATA_XOASK)) {
      xoAsk.sctyCodeStr = sctyCodeStr;
    }

    if (isDataExist(DATA_XOBID)) {
      xoBid.sctyCodeStr = sctyCodeStr;
    }

    if (isDataExist(DATA_XDASK)) {
      xdAsk.sctyCodeStr = sctyCodeStr;
    }

    if (isDataExist(DATA_XDBID)) {
      xdBid.sctyCodeStr = sctyCodeStr;
    }

  }

}
