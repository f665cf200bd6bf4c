/*
 * Plain serializable holder of one order's figures: quote prices, nominal, deposit, commission
 * plan, market code, updated quantity and price, a reference, the linked OrderMaster and two
 * special-order rejection flags. It has no methods of its own.
 */
package hk.com.symevel.database.dbobject.commission;

import hk.com.symevel.database.dbobject.server.OrderMaster;

import java.io.Serializable;
import java.util.LinkedList;

public class OrderInfo implements Serializable, Cloneable {
    private static final String VERSION = "1.1";

    public LinkedList accept = null;
    
    public double deposit = 0.0;
    
    public float bid = 0.0F;
    
    public float ask = 0.0F;
    
    public float nominal = 0.0F;
            
    public int commPlan = 0;

    public int mktCode = 0;
    
    public int updatedQty = 0;
    
    public float updatedPrice = 0.0F;
    
    public String orderRef = null;
    
    public OrderMaster om = null;
    
    /**
     * Two separate rejection flags; nothing in this class links one to the other.
     */
    public boolean specialOrderReject = false;
    
    public boolean specialOrderRejectFinal =  false;

}
