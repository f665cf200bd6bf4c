/*
 * Holds the same extra trade, ORS and audit fields as HostMaster but on top of OCGOrderMonitorMod,
 * and toHostMaster copies an instance into a new HostMaster field by field. Construction stamps
 * both timestamps from the clock through the same-named void method. A field added to either class
 * is not carried over unless it gets its own assignment in toHostMaster.
 */
package hk.com.symevel.database.dbobject.server;

import hk.com.symevel.database.dbobject.client.OCGOrderMonitorMod;

import java.io.Serializable;

public class OCGHostMaster extends OCGOrderMonitorMod implements Serializable{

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
     * The name below resolves to the void method, not to this constructor; without it createdTime
     * and updatedTime stay 0.
     */
    public OCGHostMaster() {
        OCGHostMaster();
    }

    /**
     * Like HostMaster, this is a void method, not a constructor; the constructor above calls it to
     * set the timestamps.
     */
    public void OCGHostMaster() {
        createdTime = System.currentTimeMillis();
        updatedTime = System.currentTimeMillis();
    }
    /**
     * new HostMaster() stamps its own current times first, but the assignments further down
     * replace them with this object's values, so the copy keeps the original creation and update
     * times. Assignment copies references, so any object-valued field is shared between the two
     * records rather than duplicated.
     */
    public HostMaster toHostMaster() {
        HostMaster hmaster = new HostMaster();

        // These values come from OCGOrderMonitorMod and land in the matching fields HostMaster
        // inherits from OrderMonitorMod; each pair must have assignment-compatible types for this
        // to compile.
        hmaster.orderSeq            = orderSeq;
        hmaster.clientId            = clientId;
        hmaster.sctyCode            = sctyCode;
        hmaster.orderSide           = orderSide;
        hmaster.orderQty            = orderQty;
        hmaster.orderPrice          = orderPrice;
        hmaster.orderOutQty         = orderOutQty;
        hmaster.orderFillQty        = orderFillQty;
        hmaster.orderReduceQty      = orderReduceQty;
        hmaster.orderRejectQty      = orderRejectQty;
        hmaster.orderOperation      = orderOperation;

        hmaster.orderStatus         = orderStatus;

        hmaster.orderType           = orderType;
        hmaster.responseTime        = responseTime;
        hmaster.registeredTime      = registeredTime;
        hmaster.confirmed           = confirmed;
        hmaster.userId              = userId;
        hmaster.orderRef            = orderRef;
        hmaster.accType             = accType;
        hmaster.orderAction         = orderAction;
        hmaster.boardLotInd         = boardLotInd;
        hmaster.brokerId            = brokerId;
        hmaster.updatedBy           = updatedBy;
        hmaster.sequence            = sequence;
        hmaster.oldRef              = oldRef;
        hmaster.charge              = charge;

        // From here on the fields are those both classes declare themselves, copied one for one in
        // declaration order.
        hmaster.transactionTime     = transactionTime;
        hmaster.tradeClassOrigin    = tradeClassOrigin;
        hmaster.tradeClassHedge     = tradeClassHedge;
        hmaster.tradeClassShortsell = tradeClassShortsell;
        hmaster.allOrNothingFlag    = allOrNothingFlag;
        hmaster.brokerComment       = brokerComment;
        hmaster.ccassIpId           = ccassIpId;

        hmaster.orsTranRef          = orsTranRef;
        hmaster.orsCaId             = orsCaId;
        hmaster.orsInvestorId       = orsInvestorId;
        hmaster.orsTranSource       = orsTranSource;

        hmaster.rejectOperation     = rejectOperation;
        hmaster.orderCondition      = orderCondition;
        hmaster.createdBy           = createdBy;
        hmaster.createdTime         = createdTime;
        hmaster.updatedTime         = updatedTime;
        hmaster.manualTrade         = manualTrade;

        return hmaster;
    }
}
