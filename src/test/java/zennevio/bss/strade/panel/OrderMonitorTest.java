package zennevio.bss.strade.panel;

import static org.junit.jupiter.api.Assertions.*;
import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import org.junit.jupiter.api.Test;
import zennevio.bss.DBHarness;

/**
 * No shared session: each test opens its own Trading and closes it in finally.
 */
class OrderMonitorTest {

  /** A client sees the order and cancels it with the trading password typed in the dialog. */
  @Test
  void clientCancelsOrderWithPassword() throws Exception {
    DBHarness.Trading t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    try {
      OrderMonitorMod o = t.order("388", 'B', 270f, 500);
      // 'O' is open: 270 does not fill, so there is something to cancel.
      assertEquals('O', o.orderStatus);
      OrderPane pane = (OrderPane) DBHarness.find(t.session.getDB().omFrame, OrderPane.class, null);
      cancel(() -> pane.cancelOrder(o), "111111");
      DBHarness.waitUntil(() -> t.session.getDB().omFrame.findOrderMonitor(o.orderSeq).orderStatus == 'C');
    } finally {
      t.close();
    }
  }

  /** The order's open state arriving late, after its cancel, leaves it out of the outstanding orders. */
  @Test
  void lateOpenUpdateKeepsCancelledOrderOutOfOutstanding() throws Exception {
    DBHarness.Trading t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    try {
      OrderMonitorMod o = t.order("388", 'B', 270f, 500);
      OrderPane pane = (OrderPane) DBHarness.find(t.session.getDB().omFrame, OrderPane.class, null);
      cancel(() -> pane.cancelOrder(o), "111111");
      DBHarness.waitUntil(() -> t.session.getDB().omFrame.findOrderMonitor(o.orderSeq).orderStatus == 'C');
      // showRecord feeds the order back in as the late open update; then the Outstanding filter is
      // applied.
      java.awt.EventQueue.invokeAndWait(() -> {
        t.session.getDB().omFrame.showRecord(o);
        t.session.getDB().omFrame.selectStatusIndex(3);   // Outstanding
      });
      // Column 13 of the order model holds the order sequence.
      assertFalse(DBHarness.column((javax.swing.table.TableModel) DBHarness.field(pane, "orderModel"), 13).contains(o.orderSeq));
    } finally {
      t.close();
    }
  }

  /** An order's cancel (action) answered in the cancel dialog with the trading password. */
  static void cancel(Runnable action, String pwd) throws Exception {
    DBHarness.answer(action, w -> {
      // Only the cancel dialog is answered; other windows that show are left alone.
      if (w instanceof OrderCancelDialog) {
        ((OrderCancelDialog) w).passwordField.setText(pwd);
        ((OrderCancelDialog) w).okButton.doClick();
      }
    });
  }
}
