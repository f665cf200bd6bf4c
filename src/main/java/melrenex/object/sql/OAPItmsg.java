/*
 * Serializable holder of a payload object, a user, two int statuses and a reference string; it has
 * no behaviour.
 */
package melrenex.object.sql;

import java.io.Serializable;

public class OAPItmsg implements Serializable{

    public Object obj=null;
    public String user=null;		
    public int cstatus=0;		
    public int txstatus=0;
    public String  ref=null;
    
}
