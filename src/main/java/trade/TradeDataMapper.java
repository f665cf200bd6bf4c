/*
 * Converts market quote snapshots and client, holding and cash-status objects into update-model
 * objects. Inputs that are already models pass through as the same instance, while source objects
 * are copied field by field into a new model. Tables are rebuilt with the same keys and each value
 * converted, and toCltInfoMod uses this to convert its nested detail table. Besides the static
 * mappers, each instance carries public result, counter and flag fields that none of the methods
 * here read or write.
 */
package trade;

import bss.update.v1.CltCashStatusMod;
import bss.update.v1.CltInfoDetailMod;
import bss.update.v1.CltInfoMod;
import bss.update.v1.StockHoldingMod;

import hk.com.symevel.database.dbobject.client.CltInfo;
import hk.com.symevel.database.dbobject.client.CltInfoDetail;
import hk.com.symevel.database.dbobject.client.StockHolding;
import hk.com.symevel.quot.ams.DynamiRoot;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Utility class to map client, holding and quote objects to update models
 */
public class TradeDataMapper {

    // result of a RuleManager order check
    public boolean checked = false;
    /**
     * Instance fields start empty or zero and are filled only by callers, since every mapping
     * method is static.
     */
    public String message = "";
    public int alertLevel = 0;
    public int errorCode = 0;
    public int priceDiff = 0;
    public int volumeDiff = 0;
    public int lastPrice = 0;
    public int prevClosed = 0;

    /**
     * A null root gives null, and each missing quote part gives zero instead of failing; a bid or
     * ask side that is present must have a non-null orders array or this throws.
     */
    public static DynamiInfo toDynamiInfo(DynamiRoot aDynamiRoot) {
        if (aDynamiRoot == null) {
            return null;
        }
        DynamiInfo aDynamiInfo = new DynamiInfo();
        if (aDynamiRoot.xoBid == null) {
            aDynamiInfo.bidPrice = 0;
        } else {
            aDynamiInfo.bidPrice = aDynamiRoot.xoBid.bestPrice_d3;
        }
        // Only the first entry of orders is read, so an empty array also gives 0.
        if (aDynamiRoot.xoBid == null || aDynamiRoot.xoBid.orders.length == 0) {
            aDynamiInfo.tradeCount = 0;
        } else {
            aDynamiInfo.tradeCount = aDynamiRoot.xoBid.orders[0].numberOfOrders;
        }

        if (aDynamiRoot.xoAsk == null) {
            aDynamiInfo.askPrice = 0;
        } else {
            aDynamiInfo.askPrice = aDynamiRoot.xoAsk.bestPrice_d3;
        }
        if (aDynamiRoot.xoAsk == null || aDynamiRoot.xoAsk.orders.length == 0) {
            aDynamiInfo.askVolume = 0;
        } else {
            aDynamiInfo.askVolume = aDynamiRoot.xoAsk.orders[0].numberOfOrders;
        }
        // The nominalPrice_d3 of xn is stored in bidVolume as it stands.
        if (aDynamiRoot.xn == null) {
            aDynamiInfo.bidVolume = 0;
        } else {
            aDynamiInfo.bidVolume = aDynamiRoot.xn.nominalPrice_d3;
        }
        // The lastTradePrice of xt goes into changeRate.
        if (aDynamiRoot.xt == null) {
            aDynamiInfo.changeRate = 0;
        } else {
            aDynamiInfo.changeRate = aDynamiRoot.xt.lastTradePrice;
        }
        // turnover takes the conversion time in milliseconds, so two calls on the same root give
        // different values here.
        aDynamiInfo.turnover = System.currentTimeMillis();
        return aDynamiInfo;
    }

    /**
     * Accepts Object so table values of either kind can be passed; anything other than a
     * StockHolding or StockHoldingMod throws ClassCastException at the cast below. Fields are
     * assigned directly, so reference-typed fields stay shared with the source.
     */
    public static StockHoldingMod toStockHoldingMod(Object aObject) {
        if (aObject == null) {
            return null;
        }
        if (aObject instanceof StockHoldingMod) {
            return (StockHoldingMod) aObject;
        }
        StockHolding aObjRef = (StockHolding) aObject;
        StockHoldingMod aDestValue = new StockHoldingMod();

        aDestValue.accPtage = aObjRef.accPtage;
        aDestValue.accType = aObjRef.accType;
        aDestValue.accValue = aObjRef.accValue;
        aDestValue.buying = aObjRef.buying;
        aDestValue.cltCode = aObjRef.cltCode;
        aDestValue.cltstk = aObjRef.cltstk;
        aDestValue.cost = aObjRef.cost;
        aDestValue.inTransit = aObjRef.inTransit;
        aDestValue.mktValue = aObjRef.mktValue;
        aDestValue.onHand = aObjRef.onHand;
        aDestValue.selling = aObjRef.selling;
        aDestValue.shortPtage = aObjRef.shortPtage;
        aDestValue.stkCode = aObjRef.stkCode;
        aDestValue.ts = aObjRef.ts;
        aDestValue.unsettle = aObjRef.unsettle;
        aDestValue.weight = aObjRef.weight;
        return aDestValue;
    }

    /**
     * Builds a new table with the same keys and each value converted. For example, {"0005":
     * StockHolding, "0700": StockHoldingMod} gives two StockHoldingMod values, the second being
     * the identical object. A Hashtable cannot hold null values, so the converter never returns
     * null here and put cannot fail on a null value.
     */
    public static Hashtable copyHashtable(Hashtable aSrcTable) {
        if (aSrcTable == null) {
            return null;
        }
        Hashtable aDestTable = new Hashtable();

        // Keys are copied to an array first, so the loop does not iterate the source table's live
        // key set.
        Object[] keys = aSrcTable.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            aDestTable.put(keys[i], toStockHoldingMod(aSrcTable.get(keys[i])));
        }

        return aDestTable;
    }

    /**
     * Same pass-through-or-copy rule as toStockHoldingMod, for a single client detail entry.
     */
    private static CltInfoDetailMod toCltInfoDetailMod(Object aObject) {
        if (aObject == null) {
            return null;
        }
        if (aObject instanceof CltInfoDetailMod) {
            return (CltInfoDetailMod) aObject;
        }
        CltInfoDetail aObjRef = (CltInfoDetail) aObject;
        CltInfoDetailMod aDestValue = new CltInfoDetailMod();

        aDestValue.accBalance = aObjRef.accBalance;
        aDestValue.accType = aObjRef.accType;
        aDestValue.avaBalance = aObjRef.avaBalance;
        aDestValue.cltCode = aObjRef.cltCode;
        aDestValue.hold = aObjRef.hold;
        aDestValue.netBalance = aObjRef.netBalance;
        aDestValue.noOfStk = aObjRef.noOfStk;
        aDestValue.outChq = aObjRef.outChq;
        aDestValue.rate = aObjRef.rate;
        aDestValue.totalMktValue = aObjRef.totalMktValue;
        aDestValue.unsettle = aObjRef.unsettle;
        return aDestValue;
    }

    /**
     * Used only by toCltInfoMod, so the client's nested detail table ends up holding
     * CltInfoDetailMod values.
     */
    private static Hashtable copyDetailHashtable(Hashtable aSrcTable) {
        if (aSrcTable == null) {
            return null;
        }
        Hashtable aDestTable = new Hashtable();

        Object[] keys = aSrcTable.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            aDestTable.put(keys[i], toCltInfoDetailMod(aSrcTable.get(keys[i])));
        }

        return aDestTable;
    }

    /**
     * A CltInfoMod input is returned as is; any other non-null input must be a CltInfo, or the
     * cast throws ClassCastException.
     */
    public static CltInfoMod toCltInfoMod(Object aObject) {
        if (aObject == null) {
            return null;
        }
        if (aObject instanceof CltInfoMod) {
            return (CltInfoMod) aObject;
        }

        CltInfoMod aDestValue = new CltInfoMod();

        CltInfo aObjRef = (CltInfo) aObject;
        aDestValue.aeGrp = aObjRef.aeGrp;
        aDestValue.clr = aObjRef.clr;
        aDestValue.cltCode = aObjRef.cltCode;
        // The detail table is rebuilt rather than shared, and a null source table stays null.
        aDestValue.cltInfoDetail = copyDetailHashtable(aObjRef.cltInfoDetail);
        aDestValue.cltType = aObjRef.cltType;
        // The single commission value fills both commA and commB, and minComm likewise fills both
        // minCommA and minCommB below.
        aDestValue.commA = aObjRef.commission;
        aDestValue.commB = aObjRef.commission;
        aDestValue.comment = aObjRef.comment;
        aDestValue.confirmByEmail = aObjRef.confirmByEmail;
        aDestValue.confirmByFax = aObjRef.confirmByFax;
        aDestValue.confirmByMobile = aObjRef.confirmByMobile;
        aDestValue.confirmByPager = aObjRef.confirmByPager;
        aDestValue.confirmByTel = aObjRef.confirmByTel;
        aDestValue.contact = aObjRef.contact;
        aDestValue.control = aObjRef.control;
        aDestValue.email = aObjRef.email;
        aDestValue.fax = aObjRef.fax;
        aDestValue.grade = aObjRef.grade;
        aDestValue.hkid = aObjRef.hkid;
        aDestValue.invisible = aObjRef.invisible;
        aDestValue.levy = aObjRef.levy;
        aDestValue.margOnly = aObjRef.margOnly;
        aDestValue.maxClr = aObjRef.maxClr;
        aDestValue.minClr = aObjRef.minClr;
        aDestValue.minCommA = aObjRef.minComm;
        aDestValue.minCommB = aObjRef.minComm;
        aDestValue.mobile = aObjRef.mobile;
        aDestValue.name = aObjRef.name;
        aDestValue.pager = aObjRef.pager;
        aDestValue.r01 = aObjRef.r01;
        aDestValue.r02 = aObjRef.r02;
        aDestValue.sduty = aObjRef.sduty;
        aDestValue.spec_levy = aObjRef.spec_levy;
        aDestValue.telephone = aObjRef.telephone;
        aDestValue.trade = aObjRef.trade;
        aDestValue.tradeOnGoing = aObjRef.tradeOnGoing;
        aDestValue.tradePwd = aObjRef.tradePwd;
        aDestValue.ts = aObjRef.ts;

        return aDestValue;
    }

    /**
     * Indexes cash-status models by account type, using the type as a decimal string key. A later
     * element with the same accType replaces an earlier one, so [type 1 A, type 2 B, type 1 C]
     * gives {"1": C}.
     */
    public static Hashtable toCashStatusTable(Vector aVector) {
        if (aVector == null) {
            return null;
        }
        Hashtable aTable = new Hashtable();

        try {

            Object[] aList = aVector.toArray();
            CltCashStatusMod aModel = null;
            for (int i = 0; i < aList.length; i++) {
                aModel = (CltCashStatusMod) aList[i];
                // Only types 0, 1, 3, 4, 98 and 99 are kept.
                switch (aModel.accType) {
                    case 0: {
                        aTable.put("0", aModel);
                        break;
                    }
                    case 1: {
                        aTable.put("1", aModel);
                        break;
                    }
                    case 3: {
                        aTable.put("3", aModel);
                        break;
                    }
                    case 4: {
                        aTable.put("4", aModel);
                        break;
                    }
                    case 98: {
                        aTable.put("98", aModel);
                        break;
                    }
                    case 99: {
                        aTable.put("99", aModel);
                        break;
                    }
                    // Any other type, such as 2 or 5, is dropped without error.
                    default: {
                        break;
                    }
                }
            }
            return aTable;
        } catch (Exception ex) {
            return null;
        }
    }
    /**
     * A second group of public instance fields with zero, false or empty defaults, also set only
     * by callers.
     */
    public int sequence = 0;
    public boolean enabled = false;
    public String label = "";
    public int pendingCount = 0;
    public int errorCount = 0;
    public int retryCount = 0;
    public int lastUpdate = 0;
    public int version = 0;
}
