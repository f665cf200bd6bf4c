package zennevio.bss.ae;

import static org.junit.jupiter.api.Assertions.*;

import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import hk.com.symevel.trxobj.PassMessages;

import java.awt.BorderLayout;
import java.awt.EventQueue;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.DBHarness;
import zennevio.bss.UI;
import zennevio.bss.strade.FOQuoteReqFrame;
import zennevio.bss.strade.TradeD;
import zennevio.bss.strade.TradeM;

class MonitorPanesTest extends DBHarness.SessionTest {

  /** An AE types a client in F3: the manual trade monitor (F4) lists the client's manual trade of the trades data. */
  @Test
  void manualMonitorListsManualTrades() throws Exception {
    t = new DBHarness.Trading(3, "3000001", "staff01", "888888", null);
    ManualPane pane = (ManualPane) t.open(Commander.MANUALMON, TradeM.class).getContentPane();
    t.client("1000001");
    // A non-null result ends the wait and null keeps it going, as in every waitFor here.
    DBHarness.waitFor(() -> pane.table.getRowCount() == 1 ? "" : null);   // of its two trades, the manual one
    assertTrue(DBHarness.rowHas(pane.table.getModel(), 0, "941"));
  }

  /** A fill that leaves a client's account below zero brings the AE a new deficit record (1241). */
  @Test
  void deficitMonitorGetsNewRecord() throws Exception {
    t = new DBHarness.Trading(3, "3000001", "staff01", "888888", null);
    DeficitPane pane = (DeficitPane) t.open(Commander.DEFICIT, TradeD.class).getContentPane();
    DBHarness.waitFor(() -> pane.table.getRowCount() == 1 ? "" : null);  // deficits.txt's of the AE's clients
    // an unknown client typed in F3 is refused and leaves all clients (ALL): the row stays listed
    javax.swing.JTextField clt = (javax.swing.JTextField) DBHarness.field(DBHarness.field(
        t.open(Commander.ENTRYORDER, zennevio.bss.strade.frames.EntryFrame.class), "entryPane"), "cltField");
    // Each pass types the unknown client and presses Enter. It stops once the session's name has
    // become omALL, the state after the refusal.
    DBHarness.waitFor(() -> {                             // typed again till the client list refuses it
      if (zennevio.bss.Eng.omALL.equals(t.session.getName()))
        return "";
      clt.setText("1234567");
      clt.dispatchEvent(new java.awt.event.KeyEvent(clt, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
      return null;
    });
    // The refusal leaves the deficit pane as it was: still one row.
    assertEquals(1, pane.table.getRowCount());
    DB db = t.session.getDB();
    // the status line's texts: the deficit's and the 9023 reply's come on two connections, either first
    java.util.List<Object> shown = new java.util.concurrent.CopyOnWriteArrayList<>();
    // The listener is added before anything is sent, so a text set early is not missed. The list
    // allows adds from the listener's thread while the test thread reads it.
    statusLabel().addPropertyChangeListener("text", e -> shown.add(e.getNewValue()));
    // 100 of 700 under the ask on 1000001's margin account, then the price raised to cross with 500
    t.session.getTrx().send(1500, UI.getPM("1000001", "1", "3000001", "700", 'B', 100, 300f, "L", "888888"), null);
    // The first order in the monitor is the one just sent. Its sequence number and broker id are
    // what the modify must carry.
    OrderMonitorMod o = (OrderMonitorMod) DBHarness.waitFor(() -> db.omFrame.getOrderIds().isEmpty() ? null
        : db.omFrame.findOrderMonitor(String.valueOf(db.omFrame.getOrderIds().iterator().next())));
    PassMessages modify = UI.getPM("1000001", "1", "3000001", "700", 'B', 400, 363f, "L", "888888");
    // The message is made a 9023 and points at the order by its OrderSeqNo.
    modify.init(9023);
    modify.setData("OrderSeqNo", o.orderSeq);
    t.session.getTrx().send(9023, modify, o.brokerId);
    // The new deficit is the second row, after deficits.txt's one.
    DBHarness.waitFor(() -> pane.table.getRowCount() == 2 ? "" : null);
    assertTrue(DBHarness.rowHas(pane.table.getModel(), 1, "1000001"));
    DBHarness.waitUntil(() -> shown.contains("New Deficit Record Arrived!"));
  }

  /** A futures quote request goes to the exchange (12009) and its answer shows in the status line. */
  @Test
  void quoteRequestIsAnswered() throws Exception {
    t = new DBHarness.Trading(3, 0, true, "3000001", "staff01", "888888", null);
    FOQuoteReqPane pane = (FOQuoteReqPane) t.open(Commander.QUOTEREQFO, FOQuoteReqFrame.class).getContentPane();
    // The fields are filled and the button clicked in one event-thread step, so the click reads
    // these texts.
    EventQueue.invokeAndWait(() -> {
      pane.seriesField.setText("hsiz6");
      pane.sideBox.setSelectedItem("S");
      pane.qtyField.setText("15");
      pane.sendButton.doClick();
    });
    DBHarness.waitFor(() -> "12009 OK".equals(status()) ? "" : null);
  }

  /** The status line at the foot of the main window. */
  private String status() {
    return statusLabel().getText();
  }

  private JLabel statusLabel() {
    // The status line is whatever sits in the SOUTH slot of the main window's BorderLayout.
    return (JLabel) ((BorderLayout) t.frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH);
  }
}
