/*
 * Base for the access-mode objects an AgentContent carries. Each subclass gets a bit flag that is
 * unique within its content class, assigned on first use by a shared static registry keyed first
 * by the content class name and then by the subclass name. Only the flow byte crosses the wire.
 * The listen mode and access bit are transient, so after reading, setClassInfo must be called
 * again, and subclasses holding data must extend both external methods.
 */
package hk.com.symevel.socketagent;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.TreeMap;

/**
 * Description : This class is used to define the access mode for AgentContent.
 * User should extend this class to provide the basic information and support
 * methods.
 */
public abstract class AccessModeType implements Externalizable {

  /***************************************************************************
  *
  *           Method Implementation
  *
  ****************************************************************************/
  protected AccessModeType() {
  }

  /**
   * The bit depends only on the two class names, so every instance of one subclass within the same
   * content class gets the same value.
   */
  public void setClassInfo(AgentContent content) throws Exception {
    accessMode = getAccessId(content.getClass().getName(), getClass().getName());
  }

  /**
  // support multiple inner class, start from bit[1]
  //*/
  private static int getAccessId(String subClass, String innerClass) throws Exception {
    TreeMap hash ;
    if ( (hash = (TreeMap)accessHash.get(subClass)) == null) {
      hash = new TreeMap();
      accessHash.put(subClass, hash);
    }
    Integer id;
    if ( (id = (Integer)hash.get(innerClass)) == null) {
       // Bits start at 1<<1, and this check caps each content class at 30 kinds, so the highest
       // bit is 1<<30 and the sign bit is never used. For example, the third new kind gets 1<<3 =
       // 8.
       if ( hash.size() >= 30){
         throw new Exception("[ERROR]AgentContent " + subClass + " cannot contain more than 30 AccessModeType " + innerClass);
       } else {
         id = new Integer(1 << (hash.size()+1));
       }
       hash.put(innerClass, id);
    }
    return id.intValue();
  }

  abstract public Object create();

  public void setFlow(byte s){
    flow = s;
  }
  public byte getListenMode() {
    return listenMode;
  }
  public void setListenMode(byte s) {
    listenMode = s;
  }
  public int getAccessMode() {
    return accessMode;
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    out.writeByte(flow);
  }

  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    flow = in.readByte();
  }

  /***************************************************************************
  *
  *         Data Implement
  *
  ****************************************************************************/
  transient private byte listenMode = AgentContent.LISTEN_PULL;

  transient private int accessMode = 0;

  transient private static TreeMap accessHash = new TreeMap();

  protected byte flow = AgentMessage.FLOW_SYSTEM;

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("[AccessModeType]");
    sb.append("flow=" + flow);
    sb.append(", assessMode=" + accessMode + ", ");
    sb.append("listenMode=" + listenMode);
    return sb.toString();
  }

}
