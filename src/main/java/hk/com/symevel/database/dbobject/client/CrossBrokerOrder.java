/*
 * Serializable holder pairing a broker id with an OrderScreen, plus a more flag and a lastSeq
 * string; it has no logic.
 */
package hk.com.symevel.database.dbobject.client;

public class CrossBrokerOrder implements java.io.Serializable {
    private static final String VERSION = "1.3";

    public static final void Version() {
        System.out.println("Version : " + VERSION);
    }

    public String brokerId;

    public boolean more;

    public OrderScreen screen;

    public String lastSeq;

}
