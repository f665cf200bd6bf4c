/*
 * Holds an incoming error message built on MsgTXN. error() gives a one-line summary from the
 * inherited timeString and the message number and text. toString adds the header, then a line of
 * error details, then the mapped field names.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class Msg9105 extends MsgTXN implements Serializable {
    private final static String VERSION = "1.3";

    public int errorField = -1;
    public int numOfErrorsField = -1;
    public String[] errFldMap = new String[0];
    public String msgText = null;
    public int msgNum = -1;

    public Msg9105() {
        // Every instance gets dbid 102, which the inherited header state keeps alongside the
        // tokenized fields.
        this.dbid = 102;
    }

    public String error() {
        return timeString() + " " + msgNum + "-" + msgText ;
    }

    public String toString(){
        String _toString = header() + "\n";
        _toString += errorField + ":" + msgNum + ":" + msgText  + "\n";
        // numOfErrorsField must not exceed errFldMap's length. With the defaults of -1 and an
        // empty array, the loop runs zero times.
        for (int i = 0; i < numOfErrorsField; i++){
            _toString += errFldMap[i] + ":";
        }
        return _toString;
    }
}
