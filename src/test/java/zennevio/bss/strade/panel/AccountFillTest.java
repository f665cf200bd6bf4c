package zennevio.bss.strade.panel;

import static org.junit.jupiter.api.Assertions.*;

import hk.com.symevel.database.dbobject.client.OrderMonitorMod;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.DBHarness;
import zennevio.bss.strade.frames.EntryFrame;

class AccountFillTest {

  /** A client with a cash and a margin account buys in F3: the order goes to the account shown, whose balance the fill moves. */
  @Test
  void f3FillMovesTheAccountShown() throws Exception {
    DBHarness.Trading t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    try {
      DB db = t.session.getDB();
      DBHarness.waitFor(() -> db.getCltInfo());
      double before = db.getCltInfo().accBalance;
      EntryPane pane = (EntryPane) DBHarness.field(t.open(Commander.ENTRYORDER, EntryFrame.class), "entryPane");
      JTextField stock = (JTextField) DBHarness.field(pane, "stockField");
      JTextField price = (JTextField) DBHarness.field(pane, "priceField");
      EventQueue.invokeAndWait(() -> stock.dispatchEvent(key(stock, "700")));
      DBHarness.waitFor(() -> t.session.getTrx().getStaticInfo("700"));
      DBHarness.confirm(() -> {
        try {
          EventQueue.invokeAndWait(() -> {
            try {
              ((AbstractButton) DBHarness.field(pane, "buyButton")).doClick();
              ((JTextField) DBHarness.field(pane, "pwdField")).setText("111111");
              ((JTextField) DBHarness.field(pane, "qtyField")).setText("100");
              price.dispatchEvent(key(price, "363"));        // at the ask: fills
            } catch (Exception e) {
              throw new RuntimeException(e);
            }
          });
          for (int i = 0; i < 100 && db.omFrame.getOrderIds().isEmpty(); i++) Thread.sleep(100);
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      });
      OrderMonitorMod o = db.omFrame.findOrderMonitor(String.valueOf(db.omFrame.getOrderIds().iterator().next()));
      assertEquals(t.session.getSelection(), o.accType);
      DBHarness.waitFor(() -> db.getCltInfo().accBalance < before ? "" : null);
    } finally {
      t.close();
    }
  }

  /** Types the text in the field and gives the Enter key. */
  private static KeyEvent key(JTextField f, String text) {
    f.setText(text);
    return OrderEntryTest.key(f, KeyEvent.VK_ENTER);
  }
}
