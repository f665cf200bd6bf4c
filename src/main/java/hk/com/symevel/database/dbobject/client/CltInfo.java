/*
 * Holds a client's contact details, confirmation preferences, trading flags and fee rates, and
 * computes the total cost of a trade from those rates. charge reads the per-stock exemption flags
 * from a Stock and applies each rate to the given amount, with minimums for commission and
 * clearing. The fee fields are multipliers of that amount, not fixed sums.
 */
package hk.com.symevel.database.dbobject.client;

import hk.com.symevel.database.dbobject.others.Stock;

import java.util.Hashtable;

public class CltInfo implements java.io.Serializable, Cloneable {
    private static final String VERSION = "1.4";

    public static final void Version() {
        System.out.println("Version : " + VERSION);
    }

    public String cltCode = null;

    public String name = null;

    public String contact = null;

    public String hkid = null;

    public String fax = null;

    public String telephone = null;

    public String pager = null;

    public String email = null;

    public String mobile = null;

    public int confirmByFax = 0;

    public int confirmByTel = 0;

    public int confirmByPager = 0;

    public int confirmByEmail = 0;

    public int confirmByMobile = 0;

    public Hashtable cltInfoDetail = null;

    public boolean tradeOnGoing = false;

    public boolean control = true;

    public String tradePwd = null;

    public boolean margOnly = false;

    public boolean invisible = false;

    public boolean r01 = false;

    public boolean r02 = false;

    public String aeGrp = null;

    public java.sql.Timestamp ts = null;

    public float trade = 0; // Trade Fee

    public float clr = 0; // Clearing Fee

    public float spec_levy = 0; // Special Levy

    public float levy = 0; // Levy

    public float sduty = 0; // Stamp Duty

    public float commission = 0; // Commission

    public float minClr = 0; // Minimum Clearing

    public float minComm = 0; // Minimum Commission

    public float maxClr = 0; // Maximum Clearing Fee

    public String grade = null;

    public Object comment = null;

    public int cltType = 0;

    public void CltInfo() {

    }

    /**
     * Shallow copy: the clone shares the cltInfoDetail Hashtable, the ts Timestamp and the comment
     * object with the original.
     */
    public Object clone() {
        try {
            return (super.clone());
        } catch (Exception e) {
            System.out.println(e);
        }
        return null;
    }

    /**
     * With commission 0.0025, minComm 100, clr 0.00002, minClr 2 and price 10000, the commission
     * of 25 is below 100, so 100 is used. The clearing fee of 0.2 is below 2, so 2 is used, giving
     * 102 before the per-stock fees. stock is first read only after the zero check, so a null
     * stock throws only for a non-zero price.
     */
    public float charge(Stock stock, float price) throws NullPointerException {
        // A zero amount costs nothing; the minimum commission and clearing fee are skipped too.
        if (price == 0) {
            return 0;
        }

        float commissionCharge = 0;

        if ((commission * price) > minComm) {
            commissionCharge = (float) (commission * price);
        } else {
            commissionCharge = (float) minComm;
        }

        float clrCharge = 0;

        if (clr * price > minClr) {
            clrCharge = (float) (clr * price);
            clrCharge += (float) commissionCharge;
        } else {
            clrCharge = (float) minClr;
            clrCharge += (float) commissionCharge;
        }

        float charge = (float) clrCharge;

        if (!stock.noTradeFee) {
            charge += (float) (trade * price);
        }

        if (!stock.noSLevy) {
            charge += (float) (spec_levy * price);
        }

        if (!stock.noLevy) {
            charge += (float) (levy * price);
        }

        if (!stock.noSDuty) {
            // stamp duty is charged on the amount rounded up to the next 1000
            float stampDuty = 0;
            // The remainder test also catches fractions: 10500 and 10000.5 both become 11000,
            // while exactly 10000 stays 10000.
            if (price % 1000 > 0) {
                stampDuty = (float) (((int) price) / 1000 * 1000 + 1000);
            } else {
                stampDuty = (float) price;
            }

            charge += (float) (stampDuty * sduty);
        }

        return charge;
    }

}
