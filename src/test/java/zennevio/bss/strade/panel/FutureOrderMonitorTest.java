package zennevio.bss.strade.panel;

import static org.junit.jupiter.api.Assertions.*;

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

  /** An open futures order opened from the monitor's EFO column (double click) goes out as a futures program trade and is listed. */
  @Test
  void futuresOrderGoesAsProgramTrade() throws Exception {
    DBHarness.Trading t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    try {
      t.futuresOrder("HSIZ6", "17700", "2", "111111");
      FutureOrderPane pane = (FutureOrderPane) DBHarness.find(t.session.getDB().fmFrame, FutureOrderPane.class, null);
      efo.EFOFrame f = t.session.getEfoFrame();
      java.awt.EventQueue.invokeAndWait(() -> {
        pane.getTable().setRowSelectionInterval(0, 0);
        pane.openProgramTrade();
        ((zennevio.bss.tools.FloatTextField) DBHarness.find(f.getContentPane(), zennevio.bss.tools.FloatTextField.class, null)).setText("17750");
        ((javax.swing.AbstractButton) DBHarness.find(f.getContentPane(), javax.swing.AbstractButton.class, "Send")).doClick();
      });
      javax.swing.table.TableModel m = ((javax.swing.JTable) DBHarness.find(f.getContentPane(), javax.swing.JTable.class, null)).getModel();
      DBHarness.waitUntil(() -> m.getRowCount() == 1);
      assertEquals("1000001", m.getValueAt(0, 1));
      assertEquals("F", m.getValueAt(0, m.getColumnCount() - 1));
    } finally {
      t.close();
    }
  }
}
