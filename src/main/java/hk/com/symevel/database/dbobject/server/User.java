/*
 * Serializable record of a user id, group and one-character status that starts as 'C'; Version
 * prints the class version to standard output.
 */
package hk.com.symevel.database.dbobject.server;

import java.io.Serializable;

public class User implements Serializable{

    static private final String VERSION = "1.3";

    static public final void Version() {
        System.out.println( "Version : " + VERSION );
    }

    public String id                   = null ;
    public String group                = null ;
    public char status                 = 'C';


}
