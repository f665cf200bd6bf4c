/*
 * An OrderMonitorMod order with one extra field, the brokerNum string.
 */
package hk.com.symevel.database.dbobject.client;

public class OddLotOrder extends OrderMonitorMod implements java.io.Serializable {
    private static final String VERSION = "1.3";


    public String brokerNum;

}
