package zennevio.bss.strade.panel;

import static org.junit.jupiter.api.Assertions.*;

import hk.com.symevel.database.dbobject.client.OrderMonitorMod;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.DBHarness;
import zennevio.bss.strade.OddLot;

/**
 * The session comes from DBHarness.SessionTest through its field t.
 */
class OddLotTest extends DBHarness.SessionTest {

  /**
   * The order form is in the window; a client posts an odd lot (2500) after the confirmation with
   * the trading password, then takes up a listed one (3500): it is bought at once and leaves the shown list.
   */
  @Test
  void postAndTakeUpOddLots() throws Exception {
    t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    OddLot frame = (OddLot) t.open(Commander.ODDLOT, OddLot.class);
    OddLotPane pane = (OddLotPane) DBHarness.find(frame, OddLotPane.class, null);
    // Every form field and the buy button have to sit inside the odd-lot window itself.
    for (String form : new String[] {"clientField", "orderStockField", "quantityField", "priceField", "buyButton"})
      assertTrue(SwingUtilities.isDescendingFrom((Component) DBHarness.field(pane, form), frame), form);
    JTextField price = (JTextField) DBHarness.field(pane, "priceField");
    java.awt.EventQueue.invokeAndWait(() -> {
      try {
        ((JTextField) DBHarness.field(pane, "clientField")).setText("1000001");
        ((JTextField) DBHarness.field(pane, "orderStockField")).setText("5");
        ((AbstractButton) DBHarness.field(pane, "buyButton")).doClick();
        ((JTextField) DBHarness.field(pane, "quantityField")).setText("50");
        price.setText("60");                             // under the ask: stays in the market
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    DB db = t.session.getDB();
    java.util.List<String> shown = new java.util.concurrent.CopyOnWriteArrayList<>();
    // Enter on the price field sends the order through the pane's key handler; the confirmation's
    // labels are kept to check the charges.
    DBHarness.answer(() -> pane.keyPressed(OrderEntryTest.key(price, KeyEvent.VK_ENTER)), w -> {
      for (javax.swing.JLabel l : DBHarness.findAll(w, javax.swing.JLabel.class)) shown.add(String.valueOf(l.getText()));
      confirm(w);
    });
    // $3,000: commission 100, trading fee 0.15, levy 0.08 and stamp duty 3 (not 4: 0.001 x 3000 in float)
    assertTrue(shown.contains("$103.23"), shown.toString());
    // The one order in the monitor is the odd lot just posted.
    OrderMonitorMod posted = (OrderMonitorMod) DBHarness.waitFor(() -> db.omFrame.getOrderIds().size() == 1
        ? db.omFrame.findOrderMonitor(String.valueOf(db.omFrame.getOrderIds().iterator().next())) : null);
    // 'O' is the odd-lot indicator; 50 is below a board lot.
    assertEquals('O', posted.boardLotInd);
    assertEquals(50, posted.orderQty);

    JTable table = list(pane, 3);                        // oddlots.txt's two of stock 5 and the one posted
    int row = -1;
    for (int r = 0; r < table.getRowCount(); r++)
      if (DBHarness.rowHas(table.getModel(), r, "8800001")) row = r;   // a sell of 150 at 64.05
    assertTrue(row >= 0);
    int selected = row;
    java.awt.EventQueue.invokeAndWait(() -> table.setRowSelectionInterval(selected, selected));
    DBHarness.answer(pane::matchOrder, OddLotTest::confirm);
    OrderMonitorMod bought = (OrderMonitorMod) DBHarness.waitFor(() -> {
      for (Object id : db.omFrame.getOrderIds()) {
        OrderMonitorMod o = db.omFrame.findOrderMonitor(String.valueOf(id));
        // The take-up is the filled order of 150, the listed sell's quantity.
        if (o.orderQty == 150 && o.orderStatus == 'F') return o;
      }
      return null;
    });
    assertEquals('B', bought.orderSide);
    // Both sides are the same float literal, so the exact compare holds.
    assertEquals(64.05f, bought.orderPrice);
    DBHarness.waitFor(() -> table.getRowCount() == 2 ? "" : null);   // taken up: pushed out of the list, not asked again
  }

  /** Types the trading password in the confirmation and confirms it (Ctrl). */
  private static void confirm(java.awt.Window w) {
    JPasswordField pwd = (JPasswordField) DBHarness.find(w, JPasswordField.class, null);
    // The Ctrl release goes to the password field's listeners when the confirmation has one, and
    // to the window's otherwise.
    if (pwd != null) pwd.setText("111111");
    for (java.awt.event.KeyListener k : (pwd != null ? pwd : w).getKeyListeners())
      k.keyReleased(new KeyEvent(w, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_CONTROL, ' '));
  }

  /** Asks for stock 5's odd lots; returns the list once it holds the rows. */
  private static JTable list(OddLotPane pane, int rows) throws Exception {
    JTable table = (JTable) DBHarness.field(pane, "orderTable");
    java.awt.EventQueue.invokeAndWait(() -> {
      try {
        ((JTextField) DBHarness.field(pane, "stockField")).setText("5");
        ((AbstractButton) DBHarness.field(pane, "requestButton")).doClick();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    // Waits for exactly the given row count, not at least that many.
    DBHarness.waitFor(() -> table.getRowCount() == rows ? "" : null);
    return table;
  }
}
