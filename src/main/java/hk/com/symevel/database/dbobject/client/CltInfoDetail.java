/*
 * Holds a client's balance figures and derives available and net balances; each getter recomputes
 * its value and stores it back, so avaBalance and netBalance hold the last call's result.
 */
package hk.com.symevel.database.dbobject.client;

public class CltInfoDetail implements java.io.Serializable, Cloneable {
    private static final String VERSION = "1.3";

    public static final void Version() {
        System.out.println("Version : " + VERSION);
    }

    public float unsettle = 0;

    public float accBalance = 0;

    public float netBalance = 0;

    public float avaBalance = 0;

    public float outChq = 0;

    public float hold = 0;

    public float totalMktValue = 0;

    public int noOfStk = 0;

    public int accType = 0;

    public String cltCode = null;

    public float rate = 0;

    /**
     * Only unsettle is scaled by rate: accBalance 1000, outChq 100, unsettle 200, rate 0.5 gives
     * 800.
     */
    public float getAvailBalance() {
        avaBalance = accBalance - outChq - unsettle * rate;
        return avaBalance;
    }

    public float getNetBalance() {
        netBalance = accBalance - unsettle + totalMktValue;
        return netBalance;
    }

    public void CltInfoDetail() {
    }

    public Object clone() {
        try {
            return (super.clone());
        } catch (Exception e) {
            System.out.println(e);
        }
        return null;
    }
}
