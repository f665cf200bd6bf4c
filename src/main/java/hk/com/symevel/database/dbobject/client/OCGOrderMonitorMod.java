/*
 * Order record that keeps its times as long values and can copy itself into a new OrderMonitorMod.
 * Most fields start at fixed defaults: orderStatus 'Q', orderType 'E', confirmed 'N', and a space
 * for side, operation and board-lot indicator.
 */
package hk.com.symevel.database.dbobject.client;

public class OCGOrderMonitorMod implements java.io.Serializable {
    private static final String VERSION = "1.3";

    public static final void Version() {
        System.out.println("Version : " + VERSION);
    }

    public String orderSeq = null;

    public String clientId = null;

    public String sctyCode = null;

    public char orderSide = ' ';

    public int orderQty = 0;

    public float orderPrice = 0;

    public int orderOutQty = 0; // OCGOrderMonitor

    public int orderFillQty = 0; // OCGOrderMonitor

    public int orderReduceQty = 0; // OCGOrderMonitor

    public int orderRejectQty = 0; // OCGOrderMonitor

    public char orderOperation = ' '; // OCGOrderMonitor Flag

    public char orderStatus = 'Q'; // OCGOrderMonitor Flag

    public char orderType = 'E'; // OCGOrderMonitor Flag

    public long responseTime = 0;

    public long registeredTime = 0;

    public char confirmed = 'N';

    public String userId = null;

    public String orderRef = null;

    public int accType = 0;

    public String orderAction = null;

    public char boardLotInd = ' ';

    public String brokerId;

    public String updatedBy = null;

    public int sequence;

    public String oldRef = null;

    public float charge = 0; // OCGOrderMonitor

    /**
     * totalQty and lastCumQty exist only in this class; toOrderMonitorMod does not carry them
     * over.
     */
    public int totalQty = 0;

    public int lastCumQty = 0;


    public void OCGOrderMonitorMod() {
    }

    /**
     * Copies every other field one to one, sharing string references. responseTime and
     * registeredTime go across as the same long values, which OrderMonitor.change(OrderMonitorMod)
     * turns into Calendar objects.
     */
    public OrderMonitorMod toOrderMonitorMod() {
        OrderMonitorMod o = new OrderMonitorMod();

        o.orderSeq = orderSeq;
        o.clientId = clientId;
        o.sctyCode = sctyCode;
        o.orderSide = orderSide;
        o.orderQty = orderQty;
        o.orderPrice = orderPrice;
        o.orderOutQty = orderOutQty;
        o.orderFillQty = orderFillQty;
        o.orderReduceQty = orderReduceQty;
        o.orderRejectQty = orderRejectQty;
        o.orderOperation = orderOperation;
        o.orderStatus = orderStatus;
        o.orderType = orderType;
        o.responseTime = responseTime;
        o.registeredTime = registeredTime;
        o.confirmed = confirmed;
        o.userId = userId;
        o.orderRef = orderRef;
        o.accType = accType;
        o.orderAction = orderAction;
        o.boardLotInd = boardLotInd;
        o.brokerId = brokerId;
        o.updatedBy = updatedBy;
        o.sequence = sequence;
        o.oldRef = oldRef;
        o.charge = charge;

        return o;
    }

}
