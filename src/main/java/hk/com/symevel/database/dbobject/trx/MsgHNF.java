/*
 * Fills the MsgHead fields from a fixed-width raw message string. The fourth slice goes into
 * sequence, while MsgTXN puts the same slice into internalRef.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

public class MsgHNF extends MsgHead implements Serializable {
    private final static String VERSION = "1.3";

    public void TokenizeHeader(String Mesg) {
        // Mesg must be at least 49 characters long, or substring throws; characters 37 to 44 are
        // not read.
        msgid = Mesg.substring(5, 9); // 4
        source = Mesg.substring(9, 19); // 10
        destination = Mesg.substring(19, 29); // 10
        sequence = Mesg.substring(29, 37); // 8
        brokerid = Mesg.substring(45, 49); // 4 
    }

}
