/*
 * Converts a Message into a compact Externalizable form and back. The constructor taking a Message
 * copies its fields in, getMessage copies them into a fresh Message, and readExternal and
 * writeExternal stream them in one shared order. A Message's targetList is not carried, so it
 * arrives as null. Because both directions share the field order, changing one method means
 * changing the other.
 */
package hk.com.symevel.login;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/*
 * Externalizable transport form of a Message.
 */

public class TM implements Externalizable
{
  static final long serialVersionUID = 20011211L;

  public int h = 0;
  public int t = 0;
  public int s = 0;
  public int th = 1;
  
  public int id = 0;
  public int se = 0;

  public int n = 0;
  public int p = 0;

  public double he = 0;

  public String us = "";
  public String ts = "";
  public String ms = "0:0";
  
  public Object d = null;
  public Object o = null;

  /**
   * Externalizable needs a public no-argument constructor, because it creates the object before
   * calling readExternal.
   */
  public TM() {}

  public Message getMessage()
  {
      Message message = new Message();
      
      message.head = h;
      message.type = t;
      message.service = s;
      message.targetHead = th;

      message.id = id;
      message.sequence = se;

      message.num = n;
      message.pri = p;

      message.hello = he;

      message.user = us;
      message.target = ts;
      message.machine = ms;

      message.details = d;
      message.option = o;
	  
      return message;
  }

  public TM(Message message) {

      h = message.head;
      t = message.type;
      s = message.service;
      th = message.targetHead;
      
      id = message.id;
      se = message.sequence;
      
      n = message.num;
      p = message.pri;

      he = message.hello;
      
      us = message.user;
      ts = message.target;
      ms = message.machine;

      d = message.details;
      o = message.option;
  }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
	  h = in.readInt();
	  t = in.readInt();
	  s = in.readInt();
	  th = in.readInt();
	  id = in.readInt();
	  se = in.readInt();
	  n = in.readInt();
	  p = in.readInt();
	  he = in.readDouble();
	  us = in.readUTF();
	  ts = in.readUTF();
	  ms = in.readUTF();
	  // The payloads are read with readObject, so their classes must be loadable on the reading
	  // side.
	  d = in.readObject();
	  o = in.readObject();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
      out.writeInt(h);
      out.writeInt(t);
      out.writeInt(s);
      out.writeInt(th);
      out.writeInt(id);
      out.writeInt(se);
      out.writeInt(n);
      out.writeInt(p);
      out.writeDouble(he);
      // writeUTF cannot write null, so null strings are replaced first; a null machine text
      // becomes the same "0:0" used as its default.
      if (us == null) us = "";
      out.writeUTF(us);
      if (ts == null) ts = "";
      out.writeUTF(ts);
      if (ms == null) ms = "0:0";
      out.writeUTF(ms);
      out.writeObject(d);
      out.writeObject(o);
    }

    public String toString ()
    {
        return serialVersionUID+":"
            +us+"-"+h+","+t
            +" "+ts+"-"+th+","+id+","+se
            +","+p;
    }

}
