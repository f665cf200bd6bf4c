/*
 * Holds one client's cash position and order amounts as public mutable float fields, with no logic
 * beyond a shallow clone. Buying and selling amounts are split into un-cleared and cleared totals,
 * and each of those has a web-prefixed counterpart. accType uses -1 for unknown, the three limits
 * also start at -1, and orderCntLimit starts at 20.
 */
package hk.com.symevel.database.dbobject.client;

public class CltCashStatus implements java.io.Serializable, Cloneable {
    private static final String VERSION = "1.3";

    public static final void Version() {
        System.out.println("Version : " + VERSION);
    }

    public String cltCode = null;

    public float balance = 0;

    public float mktValue = 0;

    public float accValue = 0;

    public float crLimit = 0;

    public float unclearChq = 0;

    public float intAcc = 0;

    public float divRecv = 0;

    public float avCash = 0;

    public float avFund = 0;

    public float margCall = 0;

    public float buyingAmt = 0; // Amount of un-clear buying orders

    public float boughtAmt = 0; // Amount of clear buying orders

    public float sellingAmt = 0; // Amount of un-clear selling orders

    public float soldAmt = 0; // Amount of clear selling orders

    public float unsettAmt = 0;

    public int accType = -1; // -1 : unknown

    public float trxLimit = -1;

    public float buyLimit = -1;

    public float sellLimit = -1;

    public float netPurchaseAmt = 0;

    public float clrPurchaseAmt = 0;

    public float webBuyingAmt = 0;

    public float webBoughtAmt = 0;

    public float webSellingAmt = 0;

    public float webSoldAmt = 0;

    public float webNetPurchaseAmt = 0;

    public float webClrPurchaseAmt = 0;

    public String aeGrp = null;

    public java.sql.Timestamp ts = null;

    public float depositAmt = 0;

    public float orderCntLimit = 20;

    public float orderCnt = 0;

    public void CltCashStatus() {
    }

    /**
     * Shallow copy: numbers are copied, but the clone shares the same ts Timestamp object, so
     * changing it in place shows in both; as the class is Cloneable, the null return is reached
     * only if super.clone fails.
     */
    public Object clone() {
        try {
            return (super.clone());
        } catch (Exception e) {
            System.out.println(e);
        }
        return null;
    }

}
