/*
 * Holds the header fields shared by incoming messages. The subclasses fill these fields, either by
 * TokenizeHeader or directly, and set dbid in their constructors. header() renders the fields as
 * one colon-separated line that the subclasses' toString methods start with.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Time;

public class MsgHead implements Serializable {
    private final static String VERSION = "1.3";

    public static final void Version() {
        System.out.println("Version : " + VERSION);
    }

    public String msgid = null;
    public String source = null;
    public String destination = null;
    public String internalRef = null;
    public String brokerid = null;
    public String sequence = null;
    public String sdate = null;
    public String stime = null;
    /**
     * Epoch milliseconds; both formatting methods return null when this is 0.
     */
    public long datetime = 0;
    public long offset = 0;
    /**
     * -1 until a subclass constructor assigns its fixed value.
     */
    public int dbid = -1;

    public String brokerchannel = null;
    public String execid = null;

    public String timeString() {
        if (datetime == 0)
            return null;
        return new Date(datetime).toString();
    }

    public String dateString() {
        if (datetime == 0)
            return null;
        return new Time(datetime).toString();
    }

    /**
     * A null field or a zero datetime prints as the text null; for example, an unset datetime
     * yields null-null in the middle segment.
     */
    public String header() {
        return msgid + ":" + source + ":" + destination + ":" +
                brokerid + ":" + dateString() + "-" + timeString() + "::" +
                internalRef + ":" + sequence + ":" + brokerchannel + ":" +
                execid;
    }

}
