/*
 * Serializable holder pairing a broker id with a TradeOrderScreen, plus a more flag and the last
 * sequence, trade side and security code; it has no logic.
 */
package hk.com.symevel.database.dbobject.client;

public class CrossBrokerTrade implements java.io.Serializable {
    private static final String VERSION = "1.3";

    public static final void Version() {
        System.out.println("Version : " + VERSION);
    }

    public String brokerId;

    public boolean more;

    public String lastSeq;

    public char lastTradeSide;

    public String lastSctyCode;

    public TradeOrderScreen screen;

}
