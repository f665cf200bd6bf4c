/*
 * Plain serializable carrier of a numeric id and four flags, with dba on and trx, ae and client
 * off by default.
 */
package hk.com.symevel.database.dbobject.server;

import java.io.Serializable;

/*
    Internal Message
*/


public class Msg implements Serializable{

    static private final String VERSION = "1.3";

    static public final void Version() {
        System.out.println( "Version : " + VERSION );
    }

    public int          id     = 0 ;
    public boolean      dba    = true;
    public boolean      trx    = false;
    public boolean      ae     = false;
    public boolean      client = false;


}
