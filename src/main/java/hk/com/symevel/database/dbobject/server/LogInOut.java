/*
 * Keeps a registry of logged-in users in one static Hashtable shared by every LogInOut instance,
 * created by the first constructor call. Each entry is keyed by the user name plus an "AE" or
 * "CLIENT" suffix, so one user can hold an AE entry and a client entry at once. login and logout
 * write and remove those keys and both check methods read them, so a LogInOut must be constructed
 * first or log is still null.
 */
package hk.com.symevel.database.dbobject.server;

import java.util.Hashtable;

/*
    Class for message log in and out
*/


public class LogInOut implements java.io.Serializable{

    static private final String VERSION = "1.0";
    static public final void   Version() {
        System.out.println( "Version : " + VERSION );
    }

    public static Hashtable log;

    /**
     * Holds the suffix chosen by the latest check(String, boolean) call on this object.
     */
    private String   append;

    /**
     * Inner class, so each Usr keeps a reference to the LogInOut that created it.
     */
    public class Usr implements java.io.Serializable{

        public String   user;
        public String   client;
        public boolean  ae = true;
        public boolean  login = true;

        public Usr() {
        }
        public String toString() {
            return   new StringBuffer( String.valueOf( user ) )
                          .append (":")
                            .append (client)
                          .append (":")
                            .append(ae)
                          .toString();
        }

    }

    public LogInOut() {
        if( log == null ) {
            log = new Hashtable();
        }
    }

    /**
     * Looks up the user name with the "CLIENT" suffix, then with the "AE" suffix, as login stores them.
     * Returns false when nothing is found; usr.client must be non-null or equalsIgnoreCase throws.
     */
    public boolean check( String user, String client ) {

        // Example: after login("tom", "C1", true) only "tomAE" exists, so this lookup of
        // "tomCLIENT" is null and the AE entry is tried next; "C1" then matches "c1" ignoring case
        // and check returns true.
        Usr usr = (Usr) log.get( new StringBuffer( String.valueOf( user ) ).append("CLIENT").toString() );

        if( usr == null || !usr.client.equalsIgnoreCase( client ) ) {
            usr = (Usr) log.get( new StringBuffer( String.valueOf( user ) ).append("AE").toString() );
        }

        if ( usr == null ) {
            return false;
        }
        else {
            if( usr.client.equalsIgnoreCase( client )) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    /**
     * With the same login, check("tom", true) finds "tomAE" and returns true, while check("tom",
     * false) looks for "tomCLIENT" and returns false.
     */
    public boolean check( String user, boolean ae ) {

        if( ae ) {
            append  =   "AE" ;
        }
        else {
            append  =   "CLIENT" ;
        }
        if( log.get( new StringBuffer( String.valueOf( user ) ).append(append).toString() ) == null ) {
            return false;
        }
        else {
            return true;
        }
    }

    public java.util.Hashtable getLog() {
        return log;
    }

    /**
     * A second login for the same user and suffix replaces the earlier entry; a null user is
     * stored under "nullAE" or "nullCLIENT" through String.valueOf.
     */
    public void login( String user, String client, boolean ae ) {

        Usr usr = new Usr();
        usr.user = user;
        usr.client = client;
        usr.ae = ae;

        if( ae ) {
            log.put(  new StringBuffer( String.valueOf( usr.user ) ).append("AE").toString(),  usr);
        }
        else
        {
            log.put(  new StringBuffer( String.valueOf( usr.user ) ).append("CLIENT").toString(),  usr);
        }
    }

    public void logout( String user, boolean ae ) {

        if( ae ) {
            log.remove( new StringBuffer( String.valueOf( user ) ).append("AE").toString() ) ;
        }
        else {
            log.remove( new StringBuffer( String.valueOf( user ) ).append("CLIENT").toString() ) ;
        }
    }

}
