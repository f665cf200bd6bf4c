package zennevio.bss.strade.panel;

import static org.junit.jupiter.api.Assertions.*;

import melrenex.object.client.FOOrder;
import melrenex.object.client.FOOrderScreen;
import melrenex.object.client.OrderReq;

import org.junit.jupiter.api.Test;

import zennevio.bss.DBHarness;

class FutureOrderMonitorTest {

  /** The futures monitor lists the client's order; cancel sends 12002 with the typed password. */
  @Test
  void clientCancelsFuturesOrder() throws Exception {
    DBHarness h = new DBHarness(2);
    FOOrder o = new FOOrder();
    o.order_number = "9001";
    o.series_id = "HSIZ6";
    o.bid_ask = 'B';
    o.client = "U1";
    o.user = "U1";
    o.premium = 25000;
    o.order_qty = 3;
    o.out_qty = 2;
    FOOrderScreen screen = new FOOrderScreen();
    screen.newRecord(o);
    h.reply(5121, screen, null);
    assertEquals(1, h.db.fmFrame.getTableModel().getRowCount());
    FutureOrderPane pane = (FutureOrderPane) DBHarness.find(h.db.fmFrame, FutureOrderPane.class, null);
    pane.getTable().setRowSelectionInterval(0, 0);
    assertEquals("9001-HSIZ6-B", h.db.getOrdSeqFuture());
    DBHarness.answer(pane::cancelOrder, w -> {
      if (w instanceof OrderCancelDialog) {
        ((OrderCancelDialog) w).passwordField.setText("pw9");
        ((OrderCancelDialog) w).okButton.doClick();
      }
    });
    Object[] send = h.trxCall("send");
    assertEquals(12002, send[1]);
    OrderReq req = (OrderReq) send[2];
    assertEquals('D', req.mode);
    assertEquals("9001", req.order_number);
    assertEquals("pw9", req.txpwd);
  }
}
