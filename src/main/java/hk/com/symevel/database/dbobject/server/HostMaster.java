/*
 * Extends the order record inherited from OrderMonitorMod with trade classification, ORS
 * reference, audit and manual-trade fields, all public and defaulting to blank, zero, null or 'N'.
 * Construction stamps createdTime and updatedTime with the current clock through the same-named
 * void method.
 */
package hk.com.symevel.database.dbobject.server;

import hk.com.symevel.database.dbobject.client.OrderMonitorMod;

import java.io.Serializable;

public class HostMaster extends OrderMonitorMod implements Serializable{

    static private final String VERSION = "1.3";

    public long         transactionTime       = 0l ;
    public char         tradeClassOrigin      = ' ';
    public char         tradeClassHedge       = ' ';
    public char         tradeClassShortsell   = ' ';
    public char         allOrNothingFlag      = ' ';
    public String       brokerComment         = null ;
    public int          ccassIpId             = 0 ;

    public int          orsTranRef            = 0 ;
    public String       orsCaId               = null ;
    public int	        orsInvestorId         = 0 ;
    public String       orsTranSource         = null ;

    public char         rejectOperation       = ' ' ;
    public char         orderCondition        = ' ' ;
    public String       createdBy             = null ;
    public long         createdTime           = 0l ;
    public long         updatedTime           = 0l ;
    public char         manualTrade           = 'N' ;

    /**
     * The call below resolves to the void method, since a constructor cannot be invoked by its
     * plain name; without it both timestamps stay 0.
     */
    public HostMaster() {
        HostMaster();
    }

    /**
     * This is a method returning void, not a constructor; the constructor above calls it to set
     * createdTime and updatedTime.
     */
    public void HostMaster() {
        createdTime = System.currentTimeMillis();
        updatedTime = System.currentTimeMillis();
    }

}
