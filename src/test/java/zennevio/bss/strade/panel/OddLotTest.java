package zennevio.bss.strade.panel;

import static org.junit.jupiter.api.Assertions.*;

import hk.com.symevel.quot.omd.AddOddLotOrder;
import hk.com.symevel.trxobj.PassMessages;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import zennevio.bss.Commander;
import zennevio.bss.DBHarness;
import zennevio.bss.strade.OddLot;

class OddLotTest {

  /**
   * The order form is in the window; posting an odd lot sends 2500 with the trading password after
   * the confirmation; buying a listed one sends 3500.
   */
  @Test
  void postAndBuyOddLots() throws Exception {
    DBHarness h = new DBHarness(2);
    h.trxAnswers.put("getGroup", 2);
    h.trxAnswers.put("isSaveTxPasswd", true);
    OddLot frame = new OddLot(h.trx);
    OddLotPane pane = (OddLotPane) DBHarness.find(frame, OddLotPane.class, null);
    for (String form : new String[] {"clientField", "orderStockField", "quantityField", "priceField", "sellButton"})
      assertTrue(SwingUtilities.isDescendingFrom((Component) DBHarness.field(pane, form), frame), form);
    ((JTextField) DBHarness.field(pane, "clientField")).setText("1234");
    ((JTextField) DBHarness.field(pane, "orderStockField")).setText("5");
    ((AbstractButton) DBHarness.field(pane, "sellButton")).doClick();
    ((JTextField) DBHarness.field(pane, "quantityField")).setText("150");
    JTextField price = (JTextField) DBHarness.field(pane, "priceField");
    price.setText("60.5");
    DBHarness.confirm(() -> pane.keyPressed(OrderEntryTest.key(price, KeyEvent.VK_ENTER)));
    Object[] post = h.trxCall("send");
    assertEquals(2500, post[1]);
    PassMessages p = (PassMessages) post[2];
    assertEquals("A", p.getString("OrderSide"));
    assertEquals("150", p.getString("OrderQuantity"));
    assertEquals("pw", p.getString("USERPWD"));

    ((JTextField) DBHarness.field(pane, "stockField")).setText("5");
    AddOddLotOrder listed = new AddOddLotOrder();
    listed.securityCode = 5;
    listed.orderId = 77;
    listed.side = 1;                                     // a sell order
    listed.quantity = 80;
    listed.price_3d = 60400;
    pane.onOrderAdded(listed);
    JTable table = (JTable) DBHarness.field(pane, "orderTable");
    table.setRowSelectionInterval(0, 0);
    h.trxCalls.clear();
    DBHarness.answer(pane::matchOrder, w -> {            // Esc cancels: nothing is bought
      for (java.awt.event.KeyListener k : w.getKeyListeners())
        k.keyReleased(new KeyEvent(w, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ESCAPE, ' '));
    });
    assertNull(h.trxCall("send"));
    DBHarness.confirm(pane::matchOrder);
    Object[] buy = h.trxCall("send");
    assertEquals(3500, buy[1]);
    PassMessages b = (PassMessages) buy[2];
    assertEquals("77", b.getString("OrderSeqNo"));
    assertEquals("U1", b.getString("BrokerComment"));
    assertEquals("pw", b.getString("USERPWD"));
  }

  /** A client asks for a stock's odd lots from the menu's window: the server's list fills it. */
  @Test
  void listOddLotsOfAStock() throws Exception {
    DBHarness.Trading t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    try {
      OddLot frame = (OddLot) t.open(Commander.ODDLOT, OddLot.class);
      OddLotPane pane = (OddLotPane) DBHarness.find(frame, OddLotPane.class, null);
      JTable table = (JTable) DBHarness.field(pane, "orderTable");
      java.awt.EventQueue.invokeAndWait(() -> {
        try {
          ((JTextField) DBHarness.field(pane, "stockField")).setText("5");
          ((AbstractButton) DBHarness.field(pane, "requestButton")).doClick();
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      });
      DBHarness.waitFor(() -> table.getRowCount() == 2 ? "" : null);   // oddlots.txt's two of stock 5
      assertTrue(DBHarness.rowHas(table.getModel(), 0, "8800001") || DBHarness.rowHas(table.getModel(), 1, "8800001"));
    } finally {
      t.close();
    }
  }
}
