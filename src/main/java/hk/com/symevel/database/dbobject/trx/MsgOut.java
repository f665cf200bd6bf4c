/*
 * Holds the base fields for outgoing messages. Subclasses add their own fields and start their
 * toString output with tempRef.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;
import java.util.Hashtable;

public class MsgOut implements Serializable {
    private final static String VERSION = "1.3";

    public static final void Version() {
        System.out.println("Version : " + VERSION);
    }


    public String tempRef = null;

    public String internalRef = null;
    public int selfBrokerId = 0;

    /**
     * A raw Hashtable created per instance, so each message has its own map for extra values.
     */
    public Hashtable extended = new Hashtable();
}
