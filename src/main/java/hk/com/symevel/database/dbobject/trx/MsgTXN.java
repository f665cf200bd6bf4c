/*
 * Fills the MsgHead fields from a fixed-width raw message string. The slice at characters 29 to 36
 * goes into internalRef.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class MsgTXN extends MsgHead implements Serializable {
    private final static String VERSION = "1.3";

    public void TokenizeHeader(String Mesg) {
        msgid = Mesg.substring(5, 9); // 4
        source = Mesg.substring(9, 19); // 10 
        destination = Mesg.substring(19, 29); // 10 
        // Mesg needs at least 49 characters, or a later substring throws; characters 37 to 44 are
        // skipped.
        internalRef = Mesg.substring(29, 37); // 8  
        brokerid = Mesg.substring(45, 49); // 4 

    }

}
