/*
 * Wraps a single connection flag that defaults to true when the no-argument constructor is used.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class OGStatus implements Serializable {

    public boolean connected = true;

    public OGStatus() {

    }

    public OGStatus(boolean flag) {
        connected = flag;
    }

    public boolean get() {
        return connected;
    }

    public void set(boolean flag) {
        connected = flag;
    }

}
