package hk.com.symevel.socketagent;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Being Externalizable, a subclass needs a public no-argument constructor to be read back, and
 * this one is protected.
 */
public class AgentContent implements java.io.Externalizable {

  protected AgentContent() {
  }

  /***************************************************************************
  // used to register all inner class
  ****************************************************************************/
  public void register(AccessModeType atype) throws Exception {
    // ACCESS_LIST is rebuilt from the TreeSet, so it stays ascending and without duplicates. Both
    // externalize methods walk it in that order and skip unregistered bits, so both ends must
    // register the same types.
    atype.setClassInfo(this);
    for (int i = 0; i < ACCESS_LIST.length; i++) {
      accessListMap.add(ACCESS_LIST[i]);
    }
    accessListMap.add(new Integer(atype.getAccessMode()));
    ACCESS_LIST = (Integer[])accessListMap.toArray(new Integer[0]);
  }


  /**
   * ORs the type bit into accessBitSet and its listen mode into that bit's listen byte. For
   * example, a PUSH and a PULL instance of one type give 0x03.
   */
  private void addAccessBitSet(AccessModeType atype) {
    int id = atype.getAccessMode();
    accessBitSet |= id;
    Byte bit;
    if ( (bit = (Byte)accessBitSetMap.get(id)) == null) {
      bit = new Byte(atype.getListenMode());
      accessBitSetMap.put(id, bit);
    } else {
      bit = (byte)(bit | atype.getListenMode());
      accessBitSetMap.put(id, bit);
    }
  }

  /***************************************************************************
  *         Method Implementation
  *****************************************************************************/
  public void addAccessMode(AccessModeType atype) {
    // Duplicates are judged by equals. If setClassInfo fails, as with a 31st type, the stack trace
    // is printed and the object is skipped.
    if ( !accessArray.contains(atype)) {
      try {
        atype.setClassInfo(this);
        accessArray.add(atype);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } // End of if
  }

  private void sortAccessMode(AccessModeType atype) {
    addAccessBitSet(atype);
    TreeMap accessMode ;
    if ( (accessMode = (TreeMap)accessMap.get( new Integer(atype.getAccessMode()))) == null) {
      accessMode = new TreeMap();
      accessMap.put(new Integer(atype.getAccessMode()), accessMode);
    }
    ArrayList listenMode;
    if ( (listenMode = (ArrayList)accessMode.get(new Integer(atype.getListenMode()))) == null) {
      listenMode = new ArrayList();
      accessMode.put(new Integer(atype.getListenMode()), listenMode);
    }
    if ( !listenMode.contains(atype)) {
      listenMode.add(atype);
    }

  }

  public void addAccessMode(AccessModeType[] atype) {
    for (int i = 0; i < atype.length; i++) {
      addAccessMode(atype[i]);
    }
  }

  public java.util.List getAccessModeList() {
    return accessArray;
  }

  public void setFlow(byte flow) {
    this.flow = flow;
  }


  /***************************************************************************
  *         Method Implementation
  *****************************************************************************/
  public void writeExternal(ObjectOutput out) throws IOException {
    // Grouping happens at write time. The transient maps and accessBitSet only grow, and the
    // contains checks keep repeat writes from listing an object twice.
    ListIterator li = accessArray.listIterator();
    while(li.hasNext()) {
      AccessModeType atype = (AccessModeType)li.next();
      sortAccessMode(atype);
    }

    // first element is access
    // accessBitSet will be changed after finish sortAccessMode
    out.writeInt(accessBitSet);

    for (int i = 0; i < ACCESS_LIST.length; i++) {
      TreeMap accessMode ;
      if ( (accessMode = (TreeMap)accessMap.get(ACCESS_LIST[i])) == null) {
        // if it is null, just continue by next ACCESS_LIST entry
        continue;
      }
      // second element is listen list
      Byte listenBit = (Byte)accessBitSetMap.get(ACCESS_LIST[i]);
      out.writeByte(listenBit.byteValue());

      for (int j = 0; j < LISTEN_LIST.length; j++) {
        ArrayList listenMode;

        if ( (listenMode = (ArrayList)accessMode.get(new Integer(LISTEN_LIST[j]))) == null) {
          // if it is null, just continue by next LISTEN_LIST entry
          continue;
        }
        // third element is access object array
        int size = listenMode.size() ;
        out.writeInt(size);

        for (int k = 0; k < size; k++) {
          AccessModeType atype = (AccessModeType)listenMode.get(k);
          // forwad by msg flow
          atype.setFlow(flow);
          out.writeObject(atype);
        } // End of third level, write AccessModeType

      } // End of second level, Listen mode
    } // End of first level, Access Mode
  }

  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    accessBitSet = in.readInt();

    for (int i = 0; i < ACCESS_LIST.length; i++) {
      // access bit index
      if ( (accessBitSet & ACCESS_LIST[i].intValue()) > 0 ) {
        // this is the access bit
        // second element is listen list
       byte listenBit = in.readByte();

       for (int j = 0; j < LISTEN_LIST.length; j++) {
          if ( (listenBit & LISTEN_LIST[j]) >0 ) {
           // third element is access object array
           int listenCount = in.readInt();

            for (int k = 0; k < listenCount; k++) {
                AccessModeType atype = (AccessModeType)in.readObject();
                // The listen mode is not written per object. It comes from the group the object
                // was read under.
                atype.setListenMode(LISTEN_LIST[j]);
                try {
                  atype.setClassInfo(this);
                  accessArray.add(atype);
                } catch (Exception ex) {
                  throw new IOException(ex);
                }
            } // End of third level, read AccessModeType
          } // End of if, Listen list
       } // End of second level, Listen mode
      } // End of if
    } // End of Access mode

  }

  /*****************************************************************************
   *         Data Implementation
  ******************************************************************************/
  static final long serialVersionUID = (long)-6277154050858492421L;
  public static byte LISTEN_PUSH = 0x01;
  public static byte LISTEN_PULL = 0x02;
  public static byte LISTEN_LEAVE = 0x04;

  private transient TreeMap accessBitSetMap = new TreeMap();
  private transient TreeMap accessMap = new TreeMap();
  private static final byte[] LISTEN_LIST = {LISTEN_PUSH, LISTEN_PULL, LISTEN_LEAVE};
  private transient Integer[] ACCESS_LIST = new Integer[0];
  private transient TreeSet accessListMap = new TreeSet();

  private int accessBitSet = 0;
  private transient byte flow = AgentMessage.FLOW_SYSTEM;

  /**
   * After readExternal, the objects are ordered by access bit and listen mode, not in the order
   * they were first added.
   */
  private ArrayList accessArray = new ArrayList();

}
