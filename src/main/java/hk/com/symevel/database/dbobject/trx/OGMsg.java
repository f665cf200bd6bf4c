/*
 * Holds a small notice with an alert flag, a priority, a type code and text, plus named constants
 * for those integer values.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class OGMsg implements Serializable {

    public boolean alert = false;
    /**
     * Starts at DEFAULT (0), which lies below MIN_PRIORITY, so an unassigned priority is
     * distinguishable from any value between 1 and 10.
     */
    public int priority = DEFAULT;
    public int type = 0;
    public String text = "";

    /**
     * Values intended for the type field; type itself defaults to 0, which matches none of these.
     */
    public static final int OCG_MSG_GAP = 1;
    public static final int OCG_RESET_SEQ = 2;
    public static final int OCG_RESEND_REQ = 3;
    public static final int SERVER_RESET_SEQ = 4;
    public static final int OCG_MSG_DUPLICATE = 5;

    public static final int DEFAULT = 0;
    public static final int MAX_PRIORITY = 10;
    public static final int MIN_PRIORITY = 1;
    public static final int NORMAL = 5;

    public OGMsg() {
    }

}
