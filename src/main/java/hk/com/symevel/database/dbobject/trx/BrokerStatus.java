/*
 * Records whether one broker id and OCG user pair is connected; get and set read and write only
 * the connected flag.
 */
package hk.com.symevel.database.dbobject.trx;

public class BrokerStatus implements java.io.Serializable
{
    public String   brokerid    = "" ;
    public String   ocguser     = "" ;
    public boolean  connected   = false ;

    public BrokerStatus()
    {
    }

    public BrokerStatus( String id, String ocg, boolean flag )
    {
        brokerid    = id ;
        ocguser     = ocg ;
        connected   = flag ;
    }

    public boolean get()
    {
        return connected ;
    }

    public void set( boolean flag )
    {
        connected = flag ;
    }

    /**
     * Only connected is passed on; brokerid and ocguser are not carried into the OGStatus.
     */
    public OGStatus toOGStatus()
    {
        OGStatus og = new OGStatus( connected ) ;
        return og ;
    }
}
