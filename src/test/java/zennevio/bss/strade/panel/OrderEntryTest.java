package zennevio.bss.strade.panel;

import static org.junit.jupiter.api.Assertions.*;

import hk.com.symevel.database.dbobject.client.OrderMonitorMod;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.DBHarness;
import zennevio.bss.strade.frames.EntryFrame;

/** The order entry as the session opens it (F3, futures entry), against the stand-in. */
class OrderEntryTest {

  /**
   * A client picks a stock in F3: it stays the stock, the order goes for the logged-in client; a
   * quantity off the board lot is refused by the screen and never sent.
   */
  @Test
  void clientOrdersFromF3() throws Exception {
    DBHarness.Trading t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    try {
      EntryFrame frame = (EntryFrame) t.open(Commander.ENTRYORDER, EntryFrame.class);
      EntryPane pane = (EntryPane) DBHarness.field(frame, "entryPane");
      JTextField stock = (JTextField) DBHarness.field(pane, "stockField");
      JTextField qty = (JTextField) DBHarness.field(pane, "qtyField");
      JTextField price = (JTextField) DBHarness.field(pane, "priceField");
      EventQueue.invokeAndWait(() -> {
        stock.setText("700");
        press(stock, KeyEvent.VK_ENTER);
      });
      EventQueue.invokeAndWait(() -> {
        try {
          ((AbstractButton) DBHarness.field(pane, "buyButton")).doClick();
          ((JTextField) DBHarness.field(pane, "pwdField")).setText("111111");
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      });
      DBHarness.waitFor(() -> t.session.getTrx().getStaticInfo("700"));   // its board lot
      EventQueue.invokeAndWait(() -> {
        qty.setText("150");
        price.setText("362.2");
        press(price, KeyEvent.VK_ENTER);
      });
      DBHarness.waitFor(() -> {
        try {
          return ((Boolean) DBHarness.field(pane, "pendingOrder")) ? null : "";
        } catch (Exception e) {
          return null;
        }
      });
      DB db = t.session.getDB();
      DBHarness.confirm(() -> {
        try {
          EventQueue.invokeAndWait(() -> {
            qty.setText("100");
            press(price, KeyEvent.VK_ENTER);
          });
          for (int i = 0; i < 100 && db.omFrame.getOrderIds().size() == 0; i++) Thread.sleep(100);
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      });
      assertEquals(1, db.omFrame.getOrderIds().size());
      OrderMonitorMod o = db.omFrame.findOrderMonitor(String.valueOf(db.omFrame.getOrderIds().iterator().next()));
      assertEquals("1000001", o.clientId);
      assertEquals("700", o.sctyCode);
      assertEquals('B', o.orderSide);
      assertEquals(100, o.orderQty);
      assertEquals(362.2f, o.orderPrice);
      assertEquals("700", stock.getText());
    } finally {
      t.close();
    }
  }

  /**
   * A client who opened F3 first switches to the futures entry from the menu; the buy reaches the
   * futures order monitor.
   */
  @Test
  void clientOrdersFutures() throws Exception {
    DBHarness.Trading t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    try {
      t.open(Commander.ENTRYORDER, EntryFrame.class);
      EntryFrame frame = (EntryFrame) t.open(Commander.ENTRYFO, EntryFrame.class);
      javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) DBHarness.field(frame, "tabPane");
      DBHarness.waitFor(() -> tabs.getSelectedIndex() == 1 ? "" : null);
      FutureEntryPane pane = (FutureEntryPane) DBHarness.field(frame, "futurePane");
      javax.swing.table.TableModel monitor = t.session.getDB().fmFrame.getTableModel();
      DBHarness.confirm(() -> {
        try {
          EventQueue.invokeAndWait(() -> {
            try {
              ((JTextField) DBHarness.field(pane, "seriesField")).setText("HSIZ6");
              ((JTextField) DBHarness.field(pane, "priceField")).setText("17700");
              ((JTextField) DBHarness.field(pane, "quantityField")).setText("2");
              ((JTextField) DBHarness.field(pane, "passwordField")).setText("111111");
              ((AbstractButton) DBHarness.field(pane, "buyButton")).doClick();
            } catch (Exception e) {
              throw new RuntimeException(e);
            }
          });
          for (int i = 0; i < 100 && monitor.getRowCount() == 0; i++) Thread.sleep(100);
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      });
      assertEquals(1, monitor.getRowCount());
      assertTrue(DBHarness.rowHas(monitor, 0, "1000001"));
    } finally {
      t.close();
    }
  }

  /** A client sells a held stock in F3: the sell side is ready at once, with the holding at hand. */
  @Test
  void sellIsReadyAtOnce() throws Exception {
    DBHarness.Trading t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    try {
      EntryFrame frame = (EntryFrame) t.open(Commander.ENTRYORDER, EntryFrame.class);
      EntryPane pane = (EntryPane) DBHarness.field(frame, "entryPane");
      JTextField stock = (JTextField) DBHarness.field(pane, "stockField");
      EventQueue.invokeAndWait(() -> {
        stock.setText("5");
        press(stock, KeyEvent.VK_ENTER);
      });
      AbstractButton sell = (AbstractButton) DBHarness.field(pane, "sellButton");
      long start = System.currentTimeMillis();
      EventQueue.invokeAndWait(sell::doClick);
      assertTrue(System.currentTimeMillis() - start < 3000, "sell waited " + (System.currentTimeMillis() - start) + " ms");
    } finally {
      t.close();
    }
  }

  /** Staff order for a typed client in F3: the confirmation shows and the order reaches the monitor. */
  @Test
  void staffOrdersForTypedClient() throws Exception {
    DBHarness.Trading t = new DBHarness.Trading(3, "3000001", "staff01", "888888", null);
    try {
      EntryFrame frame = (EntryFrame) t.open(Commander.ENTRYORDER, EntryFrame.class);
      EntryPane pane = (EntryPane) DBHarness.field(frame, "entryPane");
      JTextField client = (JTextField) DBHarness.field(pane, "cltField");
      JTextField stock = (JTextField) DBHarness.field(pane, "stockField");
      EventQueue.invokeAndWait(() -> {
        client.setText("1000001");
        press(client, KeyEvent.VK_ENTER);
        stock.setText("700");
        press(stock, KeyEvent.VK_ENTER);
      });
      DBHarness.waitFor(() -> t.session.getTrx().getStaticInfo("700"));
      DB db = t.session.getDB();
      DBHarness.confirm(() -> {
        try {
          EventQueue.invokeAndWait(() -> {
            try {
              ((AbstractButton) DBHarness.field(pane, "buyButton")).doClick();
              ((JTextField) DBHarness.field(pane, "qtyField")).setText("100");
              JTextField price = (JTextField) DBHarness.field(pane, "priceField");
              price.setText("360");
              press(price, KeyEvent.VK_ENTER);
            } catch (Exception e) {
              throw new RuntimeException(e);
            }
          });
          for (int i = 0; i < 100 && db.omFrame.getOrderIds().size() == 0; i++) Thread.sleep(100);
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      });
      assertEquals(1, db.omFrame.getOrderIds().size());
      OrderMonitorMod o = db.omFrame.findOrderMonitor(String.valueOf(db.omFrame.getOrderIds().iterator().next()));
      assertEquals("1000001", o.clientId);
      assertEquals("700", o.sctyCode);
    } finally {
      t.close();
    }
  }

  /** Staff type a client in the entry's client field: the A/C information and portfolio follow. */
  @Test
  void staffTypedClientBringsItsAccount() throws Exception {
    DBHarness.Trading t = new DBHarness.Trading(3, "3000001", "staff01", "888888", null);
    try {
      EntryFrame frame = (EntryFrame) t.open(Commander.ENTRYORDER, EntryFrame.class);
      EntryPane pane = (EntryPane) DBHarness.field(frame, "entryPane");
      JTextField client = (JTextField) DBHarness.field(pane, "cltField");
      EventQueue.invokeAndWait(() -> {
        client.setText("1000001");
        press(client, KeyEvent.VK_ENTER);
      });
      JTable portfolio = t.session.getDB().onHandFrame.onHandPane.getTable();
      DBHarness.waitFor(() -> portfolio.getRowCount() == 3 ? "" : null);
    } finally {
      t.close();
    }
  }

  static void press(Component c, int code) {
    c.dispatchEvent(key(c, code));
  }

  static KeyEvent key(Component c, int code) {
    return new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
  }
}
