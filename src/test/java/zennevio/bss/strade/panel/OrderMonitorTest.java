package zennevio.bss.strade.panel;

import static org.junit.jupiter.api.Assertions.*;

import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import hk.com.symevel.database.dbobject.client.OrderScreen;
import hk.com.symevel.trxobj.PassMessages;

import org.junit.jupiter.api.Test;

import zennevio.bss.DBHarness;

class OrderMonitorTest {

  /** A client sees the order and cancels it with the trading password typed in the dialog. */
  @Test
  void clientCancelsOrderWithPassword() throws Exception {
    DBHarness h = new DBHarness(2);
    OrderMonitorMod o = new OrderMonitorMod();
    o.orderSeq = "101";
    o.clientId = "U1";
    o.userId = "U1";
    o.updatedBy = "U1";
    o.sctyCode = "388";
    o.orderSide = 'B';
    o.orderQty = 500;
    o.orderOutQty = 300;
    o.orderPrice = 280.4f;
    o.orderStatus = 'O';
    o.orderRef = "A0101";
    o.brokerId = "8888";
    OrderScreen screen = new OrderScreen();
    screen.newRecord(o);
    h.reply(72, screen, null);
    OrderPane pane = (OrderPane) DBHarness.find(h.db.omFrame, OrderPane.class, null);
    assertEquals(1, h.db.omFrame.getTableModel().getRowCount());

    DBHarness.answer(() -> pane.cancelOrder(o), w -> {
      if (w instanceof OrderCancelDialog) {
        OrderCancelDialog d = (OrderCancelDialog) w;
        d.passwordField.setText("secret");
        d.okButton.doClick();
      }
    });
    Object[] send = h.trxCall("send");
    assertEquals(45921, send[1]);
    PassMessages msg = (PassMessages) send[2];
    assertEquals("101", msg.getString("OrderSeqNo"));
    assertEquals("300", msg.getString("OrderQuantity"));
    assertEquals("secret", msg.getString("USERPWD"));
  }
}
