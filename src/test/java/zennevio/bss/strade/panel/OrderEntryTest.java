package zennevio.bss.strade.panel;

import static org.junit.jupiter.api.Assertions.*;

import bss.update.v1.CltInfoMod;
import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import hk.com.symevel.database.dbobject.others.Stock;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.DBHarness;
import zennevio.bss.strade.frames.EntryFrame;

/** The order entry as the session opens it (F3, futures entry), against the stand-in. */
class OrderEntryTest extends DBHarness.SessionTest {

  /**
   * A client picks a stock in F3: it stays the stock, the order goes for the logged-in client on
   * the account shown, whose balance its fill moves; a quantity off the board lot, and a price off
   * the spread table's steps (with the spread message), are refused by the screen and never sent.
   * Selling a held stock is ready at once, with the holding as quantity.
   */
  @Test
  void clientOrdersFromF3() throws Exception {
    t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    DB db = t.session.getDB();
    DBHarness.waitFor(() -> db.getCltInfo());
    double before = db.getCltInfo().netBalance;
    EntryPane pane = entryPane(t);
    JTextField stock = (JTextField) DBHarness.field(pane, "stockField");
    JTextField qty = (JTextField) DBHarness.field(pane, "qtyField");
    JTextField price = (JTextField) DBHarness.field(pane, "priceField");
    EventQueue.invokeAndWait(() -> enter(stock, "700"));
    onEdt(() -> {
      ((AbstractButton) DBHarness.field(pane, "buyButton")).doClick();
      ((JTextField) DBHarness.field(pane, "pwdField")).setText("111111");
    });
    DBHarness.waitFor(() -> t.session.getTrx().getStaticInfo("700"));   // its board lot
    EventQueue.invokeAndWait(() -> {
      qty.setText("150");
      enter(price, "363");
    });
    DBHarness.waitFor(() -> {
      try {
        return ((Boolean) DBHarness.field(pane, "pendingOrder")) ? null : "";
      } catch (Exception e) {
        return null;
      }
    });
    EventQueue.invokeAndWait(() -> {
      qty.setText("100");
      enter(price, "363.1");                              // between the table's 0.2 steps
    });
    javax.swing.JLabel status = (javax.swing.JLabel) DBHarness.field(t.session, "statusLabel");
    DBHarness.waitUntil(() -> zennevio.bss.Chi.errSPREADERROR.equals(status.getText()));
    OrderMonitorMod o = confirmOrder(t, () -> enter(price, "363"));
    assertEquals("1000001", o.clientId);
    assertEquals("700", o.sctyCode);
    assertEquals('B', o.orderSide);
    assertEquals(100, o.orderQty);
    assertEquals(363f, o.orderPrice);                     // at the ask: fills
    assertEquals(t.session.getSelection(), o.accType);
    assertEquals("700", stock.getText());
    DBHarness.waitFor(() -> db.getCltInfo().netBalance < before ? "" : null);

    EventQueue.invokeAndWait(() -> enter(stock, "5"));
    long start = System.currentTimeMillis();
    onEdt(((AbstractButton) DBHarness.field(pane, "sellButton"))::doClick);
    assertTrue(System.currentTimeMillis() - start < 3000, "sell waited " + (System.currentTimeMillis() - start) + " ms");
    assertEquals(zennevio.bss.Chi.SELL, ((javax.swing.JLabel) DBHarness.field(pane, "sideLabel")).getText());
    assertEquals("2,000", qty.getText());                 // holdings.txt's 2000 of 5 on that account, 5 lots
  }

  /** Two F3 orders in a row: the first order's reply frees the entry, 提交 sends the second (same side). */
  @Test
  void clientSendsTwoOrdersInARow() throws Exception {
    t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    EntryPane pane = entryPane(t);
    JTextField qty = (JTextField) DBHarness.field(pane, "qtyField");
    onEdt(() -> enter((JTextField) DBHarness.field(pane, "stockField"), "700"));
    DBHarness.waitFor(() -> t.session.getTrx().getStaticInfo("700"));
    confirmOrder(t, () -> {
      ((AbstractButton) DBHarness.field(pane, "buyButton")).doClick();
      ((JTextField) DBHarness.field(pane, "pwdField")).setText("111111");
      qty.setText("100");
      enter((JTextField) DBHarness.field(pane, "priceField"), "360");
    });
    DB db = t.session.getDB();
    confirm(() -> {
      qty.setText("200");
      ((AbstractButton) DBHarness.field(pane, "submitButton")).doClick();
    }, () -> db.omFrame.getOrderIds().size() > 1);
    assertEquals(2, db.omFrame.getOrderIds().size());
    assertTrue(qty.isEditable());
    // both wait below the ask: the portfolio's Buying of 700 is their 300
    javax.swing.table.TableModel portfolio = db.onHandFrame.onHandPane.getTable().getModel();
    DBHarness.waitUntil(() -> {
      int row = DBHarness.column(portfolio, 0).indexOf("700");
      return row >= 0 && "300".equals(portfolio.getValueAt(row, 6));
    });

    // buying 5, 400 @ 64: the confirm shows the client's charges (commission 100, fees, stamp 26)
    onEdt(() -> enter((JTextField) DBHarness.field(pane, "stockField"), "5"));
    DBHarness.waitFor(() -> t.session.getTrx().getStaticInfo("5"));
    java.util.List<String> shown = new java.util.concurrent.CopyOnWriteArrayList<>();
    DBHarness.answer(() -> {
      try {
        onEdt(() -> {
          ((AbstractButton) DBHarness.field(pane, "buyButton")).doClick();
          ((JTextField) DBHarness.field(pane, "pwdField")).setText("111111");
          qty.setText("400");
          enter((JTextField) DBHarness.field(pane, "priceField"), "64");
        });
        for (int i = 0; i < 100 && shown.isEmpty(); i++) Thread.sleep(100);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }, w -> {
      for (javax.swing.JLabel l : DBHarness.findAll(w, javax.swing.JLabel.class)) shown.add(String.valueOf(l.getText()));
      w.getKeyListeners()[0].keyReleased(key(w, KeyEvent.VK_ESCAPE));
    });
    assertTrue(shown.contains("$127.97") && shown.contains("$25,727.97"), shown.toString());
  }

  /** The confirm's charges take the client's clearing fee no higher than its maximum. */
  @Test
  void clearingFeeStopsAtTheClientsMaximum() {
    CltInfoMod client = new CltInfoMod();
    client.commA = 0.0025f;
    client.minCommA = 100;
    client.clr = 0.00002f;
    client.minClr = 2;
    client.maxClr = 100;
    Stock stock = new Stock();
    stock.noTradeFee = stock.noSLevy = stock.noLevy = stock.noSDuty = true;
    // 10,000,000: commission 25,000, clearing 200 capped at 100
    assertEquals(25100f, client.charge(stock, 10000000f, false));
  }

  /** Staff order for a typed client in F3: the confirmation shows and the order reaches the monitor. */
  @Test
  void staffOrdersForTypedClient() throws Exception {
    t = new DBHarness.Trading(3, "3000001", "staff01", "888888", null);
    EntryPane pane = entryPane(t);
    JTextField client = (JTextField) DBHarness.field(pane, "cltField");
    JTextField stock = (JTextField) DBHarness.field(pane, "stockField");
    EventQueue.invokeAndWait(() -> {
      enter(client, "1000001");
      enter(stock, "700");
    });
    DBHarness.waitFor(() -> t.session.getTrx().getStaticInfo("700"));
    OrderMonitorMod o = confirmOrder(t, () -> {
      ((AbstractButton) DBHarness.field(pane, "buyButton")).doClick();
      ((JTextField) DBHarness.field(pane, "qtyField")).setText("100");
      enter((JTextField) DBHarness.field(pane, "priceField"), "360");
    });
    assertEquals("1000001", o.clientId);
    assertEquals("700", o.sctyCode);
  }

  /**
   * Staff type a client in the entry's client field: the A/C information and portfolio follow, and
   * the entry's Grade row shows the client's grade; an unknown client typed next leaves the rows
   * empty.
   */
  @Test
  void staffTypedClientBringsItsAccount() throws Exception {
    t = new DBHarness.Trading(3, "3000001", "staff01", "888888", null);
    t.client("1000001");
    JTable portfolio = t.session.getDB().onHandFrame.onHandPane.getTable();
    DBHarness.waitFor(() -> portfolio.getRowCount() == 3 ? "" : null);
    JLabel[] details = (JLabel[]) DBHarness.field(DBHarness.field(entryPane(t), "detailsPane"), "values");
    DBHarness.waitFor(() -> "A".equals(details[1].getText()) && "AE01".equals(details[2].getText()) ? "" : null);
    JTextField client = (JTextField) DBHarness.field(entryPane(t), "cltField");
    EventQueue.invokeAndWait(() -> enter(client, "1234567"));
    DBHarness.waitFor(() -> details[1].getText().isEmpty() && details[2].getText().isEmpty() ? "" : null);
  }

  /** F3's price field, still empty, is laid out with the screen as every component is. */
  @Test
  void emptyPriceFieldIsLaidOut() throws Exception {
    t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    JTextField price = (JTextField) DBHarness.field(entryPane(t), "priceField");
    assertEquals("", price.getText());
    DBHarness.waitUntil(price::isValid);
  }

  /** The stock entry F3 opens. */
  private static EntryPane entryPane(DBHarness.Trading t) throws Exception {
    return (EntryPane) DBHarness.field(t.open(Commander.ENTRYORDER, EntryFrame.class), "entryPane");
  }

  private interface Steps {
    void run() throws Exception;
  }

  private static void onEdt(Steps steps) throws Exception {
    EventQueue.invokeAndWait(() -> {
      try {
        steps.run();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
  }

  /** Does the steps on the event thread and answers the order confirmation till the order shows (up to 10 s). */
  private static void confirm(Steps steps, java.util.function.BooleanSupplier sent) throws Exception {
    DBHarness.confirm(() -> {
      try {
        onEdt(steps);
        for (int i = 0; i < 100 && !sent.getAsBoolean(); i++) Thread.sleep(100);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
  }

  /** The one order the steps send through the confirmation, as the order monitor holds it. */
  private static OrderMonitorMod confirmOrder(DBHarness.Trading t, Steps steps) throws Exception {
    DB db = t.session.getDB();
    confirm(steps, () -> db.omFrame.getOrderIds().size() > 0);
    assertEquals(1, db.omFrame.getOrderIds().size());
    return db.omFrame.findOrderMonitor(String.valueOf(db.omFrame.getOrderIds().iterator().next()));
  }

  /** Types the text in the field and presses Enter (on the event thread). */
  private static void enter(JTextField f, String text) {
    f.setText(text);
    press(f, KeyEvent.VK_ENTER);
  }

  static void press(Component c, int code) {
    c.dispatchEvent(key(c, code));
  }

  static KeyEvent key(Component c, int code) {
    return new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
  }
}
