/*
 * Describes one security's subscription for a multi-window view. It holds the security code as
 * both an int and a string, a bitmask of requested frames and a listen mode. Callers build the
 * mask with addFrame, which keeps the two order-frame variants mutually exclusive, and read it
 * back either as the raw mask or as an ordered array. The object streams itself through
 * writeExternal and readExternal, whose field order must match, and equals and hashCode cover the
 * same four fields.
 */
package hk.com.symevel.quot.typeimple.multiwin;

import hk.com.symevel.quot.typeimple.DayRange;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Multi-window Security request.
 */
public class MultiWinSctyReq implements DayRange, Externalizable {

  private static final long serialVersionUID = -321035207993295628L;
  protected static final int NONE = 0;
  public static final int REQUEST_TYPE_MAINFRAME = 0x0002;
  public static final int REQUEST_TYPE_ORDERFRAME = 0x0004;
  public static final int REQUEST_TYPE_ORDERFRAME_5 = 0x0200;
  public static final int REQUEST_TYPE_QUEUEFRAME = 0x0008;
  public static final int REQUEST_TYPE_TRADEFRAME = 0x0010;
  public static final int REQUEST_TYPE_GRAPHICFRAME = 0x0020;
  public static final int REQUEST_TYPE_RELATEDFRAME = 0x0040;
  public static final int REQUEST_TYPE_NOTEFRAME = 0x0080;
  public static final int REQUEST_TYPE_SCTYNEWSFRAME = 0x0100;
  /**
   * Fixed order used by getRequestedFrameList; a frame constant appears in that list only once it
   * is added here.
   */
  private final int[] FULL_FRAME_LIST = {REQUEST_TYPE_MAINFRAME, REQUEST_TYPE_ORDERFRAME,
      REQUEST_TYPE_ORDERFRAME_5, REQUEST_TYPE_QUEUEFRAME, REQUEST_TYPE_TRADEFRAME,
      REQUEST_TYPE_GRAPHICFRAME, REQUEST_TYPE_RELATEDFRAME, REQUEST_TYPE_NOTEFRAME,
      REQUEST_TYPE_SCTYNEWSFRAME};
  private int sctyCode = 0;
  private String sctyCodeStr = "";
  private int requestItems = NONE;
  private int listenMode = REQUEST_TYPE_MAINFRAME;

  public MultiWinSctyReq() {

  }

  public MultiWinSctyReq(int sctyCode, int requestItems) {
    setSctyCode(sctyCode);
    setListenMode(requestItems);
  }

  public MultiWinSctyReq(String sctyCodeStr, int requestItems) {
    setSctyCodeStr(sctyCodeStr);
    setListenMode(requestItems);
  }

  /**
   * Keeps the string form in step, so 42 also stores "42".
   */
  public void setSctyCode(int sctyCode) {
    this.sctyCode = sctyCode;
    this.sctyCodeStr = Integer.toString(sctyCode);
  }

  public int getSctyCode() {
    return sctyCode;
  }

  /**
   * If the string is not a valid int, such as "ABC" or null, parsing fails silently: the string is
   * still stored but sctyCode keeps its previous value.
   */
  public void setSctyCodeStr(String sctyCodeStr) {
    this.sctyCodeStr = sctyCodeStr;

    try {
      sctyCode = Integer.parseInt(sctyCodeStr);
    } catch (Exception ex) {
      // ignore exception
    }
  }

  public String getSctyCodeString() {
    return sctyCodeStr;
  }

  public void setListenMode(int listenMode) {
    this.listenMode = listenMode;
  }

  public int getListenMode() {
    return listenMode;
  }

  /**
   * Sets the frame's bit, then clears the other order-frame variant so at most one stays
   * requested. With mask 0x0004, addFrame(0x0200) first gives 0x0204, and removeFrame then leaves
   * 0x0200.
   */
  public void addFrame(int frame) {
    requestItems |= frame;

    if (REQUEST_TYPE_ORDERFRAME == frame) {
      removeFrame(REQUEST_TYPE_ORDERFRAME_5);
    } else if (REQUEST_TYPE_ORDERFRAME_5 == frame) {
      removeFrame(REQUEST_TYPE_ORDERFRAME);
    }
  }

  /**
   * XOR clears the bit only because the isRequestFrame guard ensures it is set; without the guard
   * it would switch an absent frame on.
   */
  private void removeFrame(int frame) {
    if (isRequestFrame(frame)) {
      requestItems ^= frame;
    }
  }

  public boolean isRequestFrame(int item) {
    return isRequestFrame(requestItems, item);
  }

  /**
   * Any overlap of bits counts, so an item made of several bits is true when at least one of them
   * is set in the mask.
   */
  public static boolean isRequestFrame(int requestItems, int item) {
    if ((requestItems & item) > 0) {
      return true;
    } else {
      return false;
    }
  }

  public boolean haveRequestFrame() {
    if (requestItems != NONE) {
      return true;
    } else {
      return false;
    }
  }

  public int getRequestedItems() {
    return requestItems;
  }

  /**
   * Scans FULL_FRAME_LIST in order into a scratch array, then copies the first fCount entries so
   * the result has no trailing zeros. A mask of 0x0012 yields {0x0002, 0x0010}, and an empty mask
   * yields a zero-length array.
   */
  public int[] getRequestedFrameList() {
    int i;
    int fCount = 0;
    int[] tempRList = new int[FULL_FRAME_LIST.length];

    for (i = 0; i < FULL_FRAME_LIST.length; i++) {
      if (isRequestFrame(FULL_FRAME_LIST[i])) {
        tempRList[fCount++] = FULL_FRAME_LIST[i];
      }
    }

    int[] returnList = new int[fCount];
    System.arraycopy(tempRList, 0, returnList, 0, fCount);
    return returnList;
  }

  public void reset() {
    sctyCode = 0;
    requestItems = NONE;
    listenMode = REQUEST_TYPE_MAINFRAME;
  }

  /**
   * Field order here must match readExternal exactly.
   */
  @Override
  public void writeExternal(ObjectOutput output) throws IOException {
    output.writeInt(sctyCode);
    output.writeInt(requestItems);
    output.writeInt(listenMode);
    output.writeUTF(sctyCodeStr);
  }

  @Override
  public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
    sctyCode = input.readInt();
    requestItems = input.readInt();
    listenMode = input.readInt();

    // If the trailing string can't be read, sctyCodeStr keeps its current value instead of failing
    // the whole read.
    try {
      sctyCodeStr = input.readUTF();
    } catch (Exception e) {
      // ignore
    }
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || object.getClass() != this.getClass()) {
      return false;
    }
    MultiWinSctyReq req = (MultiWinSctyReq) object;
    return (sctyCode == req.sctyCode && requestItems == req.requestItems
        && listenMode == req.listenMode && sctyCodeStr.equals(req.sctyCodeStr));
  }

  @Override
  public int hashCode() {
    // Combines the same four fields that equals compares, so equal requests hash alike.
    int hash = 5;
    hash = 31 * hash + sctyCode;
    hash = 31 * hash + requestItems;
    hash = 31 * hash + listenMode;
    hash = 31 * hash + sctyCodeStr.hashCode();
    return hash;
  }

}
