package zennevio.bss.strade.panel;

import static org.junit.jupiter.api.Assertions.*;

import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.trxobj.PassMessages;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.lang.reflect.Proxy;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import zennevio.bss.Commander;
import zennevio.bss.DBHarness;
import zennevio.bss.ae.TradeClass;
import zennevio.bss.strade.frames.EntryFrame;
import zennevio.bss.tools.AutoPrice;

class OrderEntryTest {

  /** An AE buys with a trade classification (F11); the order goes as 1500 with its flags. */
  @Test
  void newOrderWithTradeClassification() throws Exception {
    DBHarness h = new DBHarness(4);
    DynamiRoot quote = new DynamiRoot();
    quote.xoAsk.bestPrice_d3 = 60000;
    quote.xoBid.bestPrice_d3 = 59950;
    h.trxAnswers.put("getTradeMode", 1000);
    h.trxAnswers.put("isStockValid", true);
    h.trxAnswers.put("isLotValid", true);
    h.trxAnswers.put("isSpreadValid", true);
    h.trxAnswers.put("isPriceValid", true);
    h.trxAnswers.put("requestClientInfo", true);
    h.trxAnswers.put("getLot", 400L);
    h.trxAnswers.put("getDynamiRoot", quote);
    Commander commander = (Commander) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {Commander.class}, (p, m, a) -> null);
    EntryFrame frame = new EntryFrame(h.trx, new AutoPrice(), commander, 4, 0);
    EntryPane pane = (EntryPane) DBHarness.field(frame, "entryPane");
    frame.startEntryThread();

    ((JTextField) DBHarness.field(pane, "cltField")).setText("C1");
    pane.setStock("5");
    ((AbstractButton) DBHarness.field(pane, "buyButton")).doClick();
    ((JTextField) DBHarness.field(pane, "qtyField")).setText("800");
    JTextField price = (JTextField) DBHarness.field(pane, "priceField");
    price.setText("60");

    DBHarness.answer(() -> pane.keyPressed(key(price, KeyEvent.VK_F11)), w -> {
      TradeClass tc = (TradeClass) DBHarness.find(w, TradeClass.class, null);
      if (tc != null) {
        ((JTextField) DBHarness.find(tc, JTextField.class, null)).setText("Y");
        ((AbstractButton) DBHarness.find(tc, AbstractButton.class, "OK")).doClick();
      }
    });
    DBHarness.confirm(() -> {
      pane.keyPressed(key(price, KeyEvent.VK_ENTER));
      for (int i = 0; i < 50 && h.trxCall("send") == null; i++) pause();
    });
    Object[] send = h.trxCall("send");
    assertNotNull(send, () -> { StringBuilder b = new StringBuilder(); for (Object[] c : h.trxCalls) b.append(c[0]).append(c.length > 1 ? "(" + c[1] + ")" : "").append(" "); return b.toString(); });
    assertEquals(1500, send[1]);
    PassMessages msg = (PassMessages) send[2];
    assertEquals("5", msg.getString("StockCode"));
    assertEquals("B", msg.getString("OrderSide"));
    assertEquals("800", msg.getString("OrderQuantity"));
    assertEquals("60.0", msg.getString("OrderPrice"));
    assertEquals("C1", msg.getString("BrokerComment"));
    assertEquals("Y", msg.getString("ShortSell"));
    assertEquals("newOrder", send[3]);
  }

  /** A T+1 futures buy from the entry frame's futures tab goes as 12001 after the confirmation. */
  @Test
  void futuresBuyT1() throws Exception {
    DBHarness h = new DBHarness(3);
    h.trxAnswers.put("getTradeModeFO", 4000);
    h.trxAnswers.put("requestFutureClientInfo", true);
    h.trxAnswers.put("futureChecker", true);
    h.trxAnswers.put("RollOrderCheck", true);
    Commander commander = (Commander) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {Commander.class}, (p, m, a) -> null);
    EntryFrame frame = new EntryFrame(h.trx, new AutoPrice(), commander, 3, 0);
    FutureEntryPane pane = (FutureEntryPane) DBHarness.field(frame, "futurePane");
    frame.startFutureThread();
    ((JTextField) DBHarness.field(pane, "clientField")).setText("C1");
    ((JTextField) DBHarness.field(pane, "seriesField")).setText("HSIZ6");
    ((JTextField) DBHarness.field(pane, "priceField")).setText("25000");
    ((JTextField) DBHarness.field(pane, "quantityField")).setText("2");
    ((zennevio.bss.tools.T1Pane) DBHarness.field(pane, "t1Pane")).checkBox.setSelected(true);
    DBHarness.confirm(() -> {
      pane.submitBuy();
      for (int i = 0; i < 50 && h.trxCall("send") == null; i++) pause();
    });
    Object[] send = h.trxCall("send");
    assertEquals(12001, send[1]);
    melrenex.object.client.OrderReq req = (melrenex.object.client.OrderReq) send[2];
    assertEquals("HSIZ6", req.series_id);
    assertEquals('B', req.bid_ask);
    assertEquals(25000, req.premium);
    assertEquals(2, req.order_qty);
    assertEquals(2048, req.exch_order_type);
  }

  static void pause() {
    try { Thread.sleep(100); } catch (InterruptedException e) { }
  }

  static KeyEvent key(Component c, int code) {
    return new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
  }
}
