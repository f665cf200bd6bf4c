/*
 * Holds one comment attached to a client: a sequence number, the text and its abbreviation, who
 * created it and when, and an expiry flag with who expired it and when. Times are plain long
 * values and expire starts as 'N'; clone makes a shallow field copy.
 */
package hk.com.symevel.database.dbobject.client;

public class CltComment implements java.io.Serializable, Cloneable {
    private static final String VERSION = "1.4";

    public static final void Version() {
        System.out.println("Version : " + VERSION);
    }

    public int seq = 0;

    public String cltCode = null;

    public String comment = null;

    public String comment_abbr = null;

    public String created_by = null;

    public long created_time = 0L;

    public char expire = 'N';

    public String expire_by = null;

    public long expire_time = 0L;

    public Object clone() {
        try {
            return (super.clone());
        } catch (Exception e) {
            System.out.println(e);
        }
        return null;
    }

}
