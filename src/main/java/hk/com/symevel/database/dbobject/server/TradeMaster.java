/*
 * Extends TradeOrderMod into a server-side trade record with trade type, settlement,
 * classification, transfer and audit fields. Construction stamps createdTime and updatedTime from
 * the clock through the same-named void method.
 */
package hk.com.symevel.database.dbobject.server;

import hk.com.symevel.database.dbobject.client.TradeOrderMod;

import java.io.Serializable;

public class TradeMaster extends TradeOrderMod implements Serializable{

    static private final String VERSION = "1.4";

    public char         publicTradeType          = ' ';
    public char         directFlag               = ' ';

    public char         settleType               = ' ' ;
    public char         tradeClassOrigin         = ' ';
    public char         tradeClassHedge          = ' ';
    public char         tradeClassShortsell      = ' ';

    public long         marketLogicalTradingDate = 0l;

    public String       tradeType                = null ;
    public String       tradeRef                 = null ;

    /**
     * transferFlag and updateGemFlag start as 'N' and transferTime as 0.
     */
    public char         transferFlag             = 'N' ;
    public long         transferTime             = 0l ;
    public char         updateGemFlag            = 'N' ;
    public String       createdBy                = null ;
    public long         createdTime              = 0l ;
    public long         updatedTime              = 0l ;

    /**
     * Resolves to the void method below rather than to this constructor; without it both
     * timestamps stay 0.
     */
    public TradeMaster() {
        TradeMaster();
    }

    /**
     * This is a void method, not a constructor; the constructor above calls it to set the
     * timestamps.
     */
    public void TradeMaster() {
        createdTime = System.currentTimeMillis();
        updatedTime = System.currentTimeMillis();
    }
}
