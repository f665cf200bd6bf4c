package zennevio.bss.strade.panel;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

import zennevio.bss.Commander;
import zennevio.bss.DBHarness;
import zennevio.bss.strade.frames.EntryFrame;
import zennevio.bss.tools.IntTextField;

/**
 * Runs under DBHarness.SessionTest and assigns its field t, so it does not close the session
 * itself as OrderMonitorTest and SettlePaneTest do.
 */
public class FuturesTradeTest extends DBHarness.SessionTest {

  /**
   * A client changes the price of an open futures order in the monitor (12007): the new price
   * shows; cancel with the typed password cancels it at the stand-in.
   */
  @Test
  void clientChangesAndCancelsFuturesOrder() throws Exception {
    t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    TableModel monitor = order(t, 'B', "17700");         // under the ask: stays open
    assertTrue(DBHarness.rowHas(monitor, 0, "1000001"));
    // outstanding: the futures portfolio's Buying of HSIZ6 is its 2
    TableModel portfolio = t.session.getDB().onHandFrame.futurePane.getTableModel();
    DBHarness.waitUntil(() -> {
      int row = DBHarness.column(portfolio, 0).indexOf("HSIZ6");
      // Column 3 is the Buying column, so "2" is the two contracts of the open order.
      return row >= 0 && "2".equals(portfolio.getValueAt(row, 3));
    });
    FutureOrderPane pane = (FutureOrderPane) DBHarness.find(t.session.getDB().fmFrame, FutureOrderPane.class, null);
    // Row 0 is the order just placed; the modify and cancel actions below work on it.
    java.awt.EventQueue.invokeAndWait(() -> pane.getTable().setRowSelectionInterval(0, 0));
    // The answer sees each window that shows. Only the modify dialog carries a price field; any
    // other window is the confirmation, confirmed by a Ctrl release (key code 17 is
    // KeyEvent.VK_CONTROL).
    DBHarness.answer(pane::modifyOrder, w -> {
      IntTextField price = (IntTextField) DBHarness.find(w, IntTextField.class, null);
      if (price != null) {                               // the modify dialog, then its confirmation
        price.setText("17705");
        ((JPasswordField) DBHarness.find(w, JPasswordField.class, null)).setText("111111");
        // The dialog's confirm is the first label with a mouse listener; one click with button 1
        // is sent to it.
        for (java.awt.Component c : DBHarness.all(w))
          if (c instanceof JLabel && c.getMouseListeners().length > 0) {
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            break;
          }
      }
      else
        for (java.awt.event.KeyListener k : w.getKeyListeners())
          k.keyReleased(new java.awt.event.KeyEvent(w, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0, 17, ' '));
    });
    // The new price counts as shown once some cell reads 17705 with separators left out.
    DBHarness.waitFor(() -> shows(monitor, "17705") ? "" : null);
    // The row is selected again, as before the modify, ahead of the cancel.
    java.awt.EventQueue.invokeAndWait(() -> pane.getTable().setRowSelectionInterval(0, 0));
    OrderMonitorTest.cancel(pane::cancelOrder, "111111");
    DBHarness.waitUntil(() -> "0".equals(monitor.getValueAt(0, 9)));   // nothing left outstanding
  }

  /**
   * An open futures order opened from the monitor's EFO column: a reverse price under the buy's is
   * refused with the program trade's message; above it the reverse order (a sell) goes out as a
   * futures program trade (9504) and is listed.
   */
  @Test
  void futuresOrderGoesAsProgramTrade() throws Exception {
    t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    order(t, 'B', "17700");
    FutureOrderPane pane = (FutureOrderPane) DBHarness.find(t.session.getDB().fmFrame, FutureOrderPane.class, null);
    efo.EFOFrame f = t.session.getEfoFrame();
    JLabel message = (JLabel) DBHarness.field(DBHarness.field(f, "entry"), "messageLabel");
    zennevio.bss.tools.FloatTextField reverse = (zennevio.bss.tools.FloatTextField) DBHarness.find(f.getContentPane(), zennevio.bss.tools.FloatTextField.class, null);
    AbstractButton send = (AbstractButton) DBHarness.find(f.getContentPane(), AbstractButton.class, "Send");
    // Row selection, opening the program trade, typing and sending all run in one event-thread
    // turn, so the message can be read right after.
    java.awt.EventQueue.invokeAndWait(() -> {
      pane.getTable().setRowSelectionInterval(0, 0);
      pane.openProgramTrade();
      // 17600 is under the buy's 17700, so the screen refuses it.
      reverse.setText("17600");
      send.doClick();
    });
    assertEquals(zennevio.bss.Eng.RECURPRICE + " must be more than Buy Price", message.getText());
    java.awt.EventQueue.invokeAndWait(() -> {
      // 17750 is above 17700, so this one goes out.
      reverse.setText("17750");
      send.doClick();
    });
    TableModel m = ((javax.swing.JTable) DBHarness.find(f.getContentPane(), javax.swing.JTable.class, null)).getModel();
    DBHarness.waitUntil(() -> m.getRowCount() == 1);
    assertEquals("1000001", m.getValueAt(0, 1));
    // The last column marks the program trade as futures ("F").
    assertEquals("F", m.getValueAt(0, m.getColumnCount() - 1));
    // Each entry in rows is an Object[] whose element 1 is a map; its ACTIONS map holds the
    // reverse order under "1".
    java.util.Map<?, ?> listed = (java.util.Map<?, ?>) ((Object[]) ((java.util.List<?>) DBHarness.field(f, "rows")).get(0))[1];
    hk.com.symevel.trxobj.PassMessages reverseOrder = (hk.com.symevel.trxobj.PassMessages) ((java.util.Map<?, ?>) listed.get("ACTIONS")).get("1");
    // "A" is the sell side, the reverse of the buy.
    assertEquals("A", reverseOrder.getString("OrderSide"));
    // Parsed as a float so "17750" and "17750.0" both pass.
    assertEquals(17750f, Float.parseFloat(reverseOrder.getString("OrderPrice")));
  }

  /** A futures fill fills the client's futures portfolio (5014) in the A/C information's portfolio. */
  @Test
  void fillFillsFuturesPortfolio() throws Exception {
    t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    // 17713 is the ask, so the order fills instead of waiting as 17700 does.
    order(t, 'B', "17713");                              // at the ask: fills
    TableModel portfolio = t.session.getDB().onHandFrame.futurePane.getTableModel();
    DBHarness.waitFor(() -> portfolio.getRowCount() == 1 ? "" : null);
    assertTrue(shows(portfolio, "HSIZ6"));
  }

  /** A client's Enter in the trading password field, with neither Buy nor Sell pressed, sends no order. */
  @Test
  void passwordEnterWithoutSideSendsNothing() throws Exception {
    t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    EntryFrame frame = (EntryFrame) t.open(Commander.ENTRYFO, EntryFrame.class);
    // The same wait as in order: the tab's reset threads would otherwise clear the password typed
    // below.
    DBHarness.waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(x -> x.getClass().getName().startsWith(FutureEntryPane.class.getName() + "$")));
    FutureEntryPane pane = (FutureEntryPane) DBHarness.field(frame, "futurePane");
    JPasswordField pwd = (JPasswordField) DBHarness.field(pane, "passwordField");
    java.awt.EventQueue.invokeAndWait(() -> {
      try {
        ((JTextField) DBHarness.field(pane, "seriesField")).setText("HSIZ6");
        ((JTextField) DBHarness.field(pane, "priceField")).setText("17700");
        ((JTextField) DBHarness.field(pane, "quantityField")).setText("2");
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
      pwd.setText("111111");
      // Enter goes to the password field with no side button clicked.
      pwd.dispatchEvent(new java.awt.event.KeyEvent(pwd, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
    });
    Thread.sleep(1500);                                   // the entry's sender looks every 250 ms
    // No confirmation window means no order was sent.
    assertNull(DBHarness.shownWindow(zennevio.bss.tools.FutureConfirmFrame.class));
  }

  /**
   * Orders 2 HSIZ6 for 1000001 on the side ('B' buy, 'A' sell) at the price from the futures entry
   * (staff type the client, a client the trading password); returns the futures monitor once it
   * lists one more order.
   */
  public static TableModel order(DBHarness.Trading t, char side, String price) throws Exception {
    return order(t, side, "HSIZ6", price);
  }

  /** The same for another series. */
  public static TableModel order(DBHarness.Trading t, char side, String series, String price) throws Exception {
    // ENTRYORDER is opened first; ENTRYFO then has to switch the same EntryFrame to tab 1, which
    // the wait checks.
    t.open(Commander.ENTRYORDER, EntryFrame.class);
    EntryFrame frame = (EntryFrame) t.open(Commander.ENTRYFO, EntryFrame.class);
    javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) DBHarness.field(frame, "tabPane");
    DBHarness.waitFor(() -> tabs.getSelectedIndex() == 1 ? "" : null);
    // the tab's reset moves the caret on threads of its own, which clear the trading password: typed after them, as by a user
    DBHarness.waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(x -> x.getClass().getName().startsWith(FutureEntryPane.class.getName() + "$")));
    FutureEntryPane pane = (FutureEntryPane) DBHarness.field(frame, "futurePane");
    TableModel monitor = t.session.getDB().fmFrame.getTableModel();
    int before = monitor.getRowCount();
    DBHarness.confirm(() -> {
      try {
        java.awt.EventQueue.invokeAndWait(() -> {
          try {
            JTextField client = (JTextField) DBHarness.field(pane, "clientField");
            // A null client field marks a client session, which types the trading password
            // instead.
            if (client != null) client.setText("1000001");
            ((JTextField) DBHarness.field(pane, "seriesField")).setText(series);
            ((JTextField) DBHarness.field(pane, "priceField")).setText(price);
            ((JTextField) DBHarness.field(pane, "quantityField")).setText("2");
            if (client == null) ((JTextField) DBHarness.field(pane, "passwordField")).setText("111111");
            ((AbstractButton) DBHarness.field(pane, side == 'B' ? "buyButton" : "sellButton")).doClick();
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
        });
        // Polls up to 10 s (100 x 100 ms) inside confirm, so the confirmation is answered while
        // the row is awaited.
        for (int i = 0; i < 100 && monitor.getRowCount() == before; i++) Thread.sleep(100);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    // Exactly one new row; a second order here fails the check.
    assertEquals(before + 1, monitor.getRowCount());
    return monitor;
  }

  /** Whether a cell shows the text (thousands separators left out). */
  private static boolean shows(TableModel m, String text) {
    // Separators are stripped, so "17,705" matches "17705".
    for (int r = 0; r < m.getRowCount(); r++)
      for (int c = 0; c < m.getColumnCount(); c++)
        if (text.equals(String.valueOf(m.getValueAt(r, c)).replace(",", "").trim()))
          return true;
    return false;
  }
}
