package zennevio.bss.strade.panel;

import org.junit.jupiter.api.Test;
import zennevio.bss.DBHarness;

class FutureOrderMonitorTest {

  /** The futures monitor lists the client's order; cancel with the typed password cancels it at the stand-in. */
  @Test
  void clientCancelsFuturesOrder() throws Exception {
    DBHarness.Trading t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    try {
      t.futuresOrder("HSIZ6", "17700", "2", "111111");
      FutureOrderPane pane = (FutureOrderPane) DBHarness.find(t.session.getDB().fmFrame, FutureOrderPane.class, null);
      java.awt.EventQueue.invokeAndWait(() -> pane.getTable().setRowSelectionInterval(0, 0));
      DBHarness.answer(pane::cancelOrder, w -> {
        if (w instanceof OrderCancelDialog) {
          ((OrderCancelDialog) w).passwordField.setText("111111");
          ((OrderCancelDialog) w).okButton.doClick();
        }
      });
      DBHarness.waitUntil(() -> "0".equals(pane.getTableModel().getValueAt(0, 9)));   // nothing left outstanding
    } finally {
      t.close();
    }
  }
}
