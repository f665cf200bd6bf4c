package hk.com.symevel.socketagent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import zennevio.codec.ObjectUnpacker;

/**
 * Description : AgentMessage is a custom message used to store the data
 *					     which is interchanged between the Server-Client/Agent-Client.
 * 				       The data include the key name of the client and the content or
 *						   command sent from the client.
 *           A client log on to the server or agent by specifying a
 *           clientKey(username), then send in a contentObj which could be
 *           any object; it is read back only if its classes are among those
 *           the messages carry (ObjectUnpacker.FILTER).
 *           When it passes the AgentMessage pipeline, the object is
 *           serialized to the byte array.
 */
public class AgentMessage implements java.io.Externalizable {

  public AgentMessage() { }

  public AgentMessage(AgentContent c, byte flow) {
    contentObj = c;
    this.setFlow(flow);
  }

  public AgentMessage(String k, AgentContent c, byte flow) {
    setClientKey(k);
    contentObj = c;
    this.setFlow(flow);
  }

  public AgentMessage(String k, Object c) {
    setClientKey(k);
    contentObj = c;
    this.setFlow(FLOW_SYSTEM);
  }

  /***************************************************************************
  *         Method Implementation
  ****************************************************************************/

  /**
   * flag = 0, for system msg
   * flag = 1, for client request
   */
  public int getFlow() {
    return flow;
  }

  public void setFlow(byte flo) {
    this.flow = flo;
      if (contentObj instanceof AgentContent) {
        AgentContent agentContent =  (AgentContent)contentObj;
        agentContent.setFlow(flow);
      }
      serialContent();
  }

  public int getSourceId() { return sourceId; }

  public void setAccessMode(int mode) { accessMode = mode; }

  public int getAccessMode() { return accessMode; }

  public void setClientKey(String c) {  if( c != null) clientKey=c;  }

  public String getClientKey() { return clientKey;  }

  public void setSubClientKey(String c) {  if( c != null) subClientKey=c;  }

  public String getSubClientKey() { return subClientKey;  }

  public void setChannelInfoKey(String c) {
    channelInfoKey=c;
  }

  public String getChannelInfoKey() {
    return channelInfoKey;
  }

  /** serializes contentObj into contentBytes and records its package hash as sourceId */
  private void serialContent() {
    sourceId = contentObj.getClass().getPackage().hashCode();
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    ObjectOutput out;
    try {
      out = new ObjectOutputStream(bos);
      out.writeObject(contentObj);
      out.flush();
      contentBytes = bos.toByteArray();
    } catch (Exception ex){
      ex.printStackTrace();
      contentBytes = null;
    }
  }

  public Object getContent() {
    try {
      ByteArrayInputStream bis = new ByteArrayInputStream(contentBytes);
      ObjectInputStream in = new ObjectInputStream(bis);
      in.setObjectInputFilter(ObjectUnpacker.FILTER);
      contentObj = in.readObject();
    } catch (Exception ex) {
      ex.printStackTrace();
      contentObj = null;
    }
    return contentObj;
  }

  /**
   * Reads the fields in the same order as writeExternal writes them
   */
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

   channelInfoKey = in.readUTF();
   clientKey = in.readUTF();
   accessMode = in.readByte();
   contentBytes = (byte[])in.readObject();
   flow = in.readByte();
   sourceId = in.readInt();
   subClientKey = in.readUTF();

  }


  public void writeExternal(ObjectOutput out) throws IOException {

    out.writeUTF(channelInfoKey);
    out.writeUTF(clientKey);
    out.writeByte(accessMode) ;
    out.writeObject(contentBytes);
    out.writeByte(flow) ;
    out.writeInt(sourceId);
    out.writeUTF(subClientKey);

  }

  public String paramString() {
    String lineSeparator = System.getProperty("line.separator");
    StringBuffer ret = new StringBuffer();
    ret.append("[AGENT_MESSAGE]");
    ret.append("clientKey=" + clientKey + ", ");
    ret.append("subClientKey=" + subClientKey + ", ");
    ret.append("channelInfoKey=" + channelInfoKey + ", ");
    ret.append("sourceId=" + sourceId + ", ");
    ret.append("flow=" + flow + ", ");
    ret.append("content=[" + lineSeparator);
    ret.append(this.getContent());
    ret.append("]");
    return ret.toString();
  }
  /*****************************************************************************
   *        Data Implementation
  ******************************************************************************/
  static final long serialVersionUID = 7701322313746484690L;
  private transient String clientKey="" ; // identify as a client

  private transient String channelInfoKey="";

  private transient String subClientKey="" ; // sub identify as a client

  private transient byte[] contentBytes = null;

  private transient Object contentObj = null;

  private transient int accessMode;

  private transient int sourceId;

  public static final byte FLOW_SYSTEM = 0;

  public static final byte FLOW_REQUEST = 1;

  public static final byte FLOW_RESPONSE = 2;


  private transient byte flow = FLOW_SYSTEM;

}
