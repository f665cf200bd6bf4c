/*
 * Decides whether a roll order for one commodity is covered by base-month holdings in the client's
 * portfolio. It sums pending roll orders and base-month positions from the Portfolio list. It then
 * compares those sums with the requested quantity and returns 0 when covered and -3 when not.
 */
package trade;

import ats.client.Portfolio;

import java.util.Vector;

import melrenex.object.client.OrderReq;

public final class RollOrderChecker {
  public final int checkRollPosition(Vector portList, OrderReq orderReq) {
    int ordering = 0;
    int baseOrdering = 0;
    int baseOnHand = 0;
    int orderQuantity = orderReq.order_qty;
    int po = 83;
    // Requires series_id to contain '/'. The prefix before it is the commodity matched against
    // item codes, and a missing '/' throws here, outside the try block.
    String commo = orderReq.series_id.substring(0,
        orderReq.series_id.indexOf('/'));

    // The position code compared with each entry depends on the order side, so buys and sells are
    // checked against different holdings.
    if (orderReq.bid_ask == 'B') { // Buy
      po = 76;
    }
    try {
      if (portList != null) {
        for (int i = 0; i < portList.size();
            i++) {
          Portfolio p = (Portfolio) portList.get(i);
          // roll front month
          if (p.itemcode.indexOf('/') != -1) { // roll - front month
            if (p.itemcode.substring(0,
                p.itemcode.indexOf('/')).
                equals(commo) &&
                po == p.position) {
              ordering += p.ordering;
            }
          } // end if (p.itemcode.indexOf('/') != -1) {
          // base month
          else {
            // item code match AND position match
            if (p.itemcode.equals(commo) &&
                po == p.position) {
              // Base entries at the same position add their lots. Entries at the other position
              // add their pending ordering quantity, which is subtracted from the holdings below.
              baseOnHand += p.lots;
            }
            // base month - item code match and position NOT match
            if (p.itemcode.equals(commo) &&
                po != p.position) {
              baseOrdering += p.ordering;
            }
          }
        } // end for
      } // end if (portList != null)
    }
    catch (ClassCastException cce) {
      // A bad entry stops the loop but is only logged; the comparison below still runs on the sums
      // gathered so far.
      String str = "RollOrderChecker - cce: " + cce;
      System.out.println(str);
      cce.printStackTrace();
    }
    catch (NullPointerException npe) {
      String str = "RollOrderChecker - npe: " + npe;
      System.out.println(str);
      npe.printStackTrace();
    }
    catch (Exception e){
		String str = "RollOrderChecker - e: " + e;
		System.out.println(str);
		e.printStackTrace();
	}

    // compare quantity of current item
    if (orderQuantity + ordering > baseOnHand - baseOrdering) {
      System.out.println("Lack of Position to Roll: ");
      String str =
          " Qty of Roll: " + orderQuantity + " + Ordering Roll: " +
          ordering +
          " > On Hand Base: " + baseOnHand + " - Ordering Base: " +
          baseOrdering;
      System.out.println(str);
      return -3;
    }
    String str = " Qty of Roll: " + orderQuantity + " + Ordering Roll: "
        + ordering +
        " > On Hand Base: " + baseOnHand + " - Ordering Base: " +
        baseOrdering;
    System.out.println(str);
    return 0;
  }
}
