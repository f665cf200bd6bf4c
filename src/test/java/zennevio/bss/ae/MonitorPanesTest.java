package zennevio.bss.ae;

import static org.junit.jupiter.api.Assertions.*;

import bss.update.v2.Deficit;

import hk.com.symevel.database.dbobject.client.TradeOrderMod;
import hk.com.symevel.database.dbobject.client.TradeOrderScreen;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import melrenex.object.client.QuoteRequest;

import org.junit.jupiter.api.Test;

import zennevio.bss.DBHarness;
import zennevio.bss.strade.FOQuoteReqFrame;
import zennevio.bss.strade.TradeD;
import zennevio.bss.strade.TradeM;

class MonitorPanesTest {

  @Test
  void manualMonitorListsManualTradesAndRejects() throws Exception {
    DBHarness h = new DBHarness(3);
    TradeM manual = new TradeM(h.db);                     // as DB.login builds it
    h.set("manualF", manual);
    TradeOrderScreen screen = new TradeOrderScreen();
    screen.newRecord(trade("T1", 'M'));
    screen.newRecord(trade("T2", ' '));
    h.reply(76, screen, null);
    ManualPane pane = (ManualPane) manual.getContentPane();
    assertEquals(1, pane.table.getRowCount());
    assertEquals("T1", pane.table.getValueAt(0, 0));

    h.reply(94, trade("T3", 'M'), null);               // a new trade
    assertEquals(2, pane.table.getRowCount());
    pane.table.setRowSelectionInterval(1, 1);
    pane.rejectButton.doClick();
    assertEquals("T3", ((TradeOrderMod) h.trxCall("reject")[1]).tradeRefGroup);
  }

  @Test
  void deficitMonitorShowsTheUsersClients() throws Exception {
    DBHarness h = new DBHarness(3);
    TradeD deficits = new TradeD(h.db);
    h.set("deficitF", deficits);
    h.reply(1242, new Vector(Arrays.asList(deficit("C1", 1), deficit("C2", 2))), null);
    DeficitPane pane = (DeficitPane) deficits.getContentPane();
    assertEquals(2, pane.table.getRowCount());
    HashMap clients = new HashMap();
    clients.put("U1", new Vector(Arrays.asList("C1")));
    h.reply(1216, clients, null);
    assertEquals(1, pane.table.getRowCount());
    h.reply(1241, deficit("C1", 3), null);
    assertEquals(2, pane.table.getRowCount());
    assertEquals("C1", pane.table.getValueAt(1, 1));
  }

  @Test
  void quoteRequestGoesToTheExchange() throws Exception {
    DBHarness h = new DBHarness(3);
    FOQuoteReqFrame frame = new FOQuoteReqFrame(h.trx, "HKFE");
    FOQuoteReqPane pane = (FOQuoteReqPane) frame.getContentPane();
    pane.seriesField.setText("hsiz6");
    pane.sideBox.setSelectedItem("S");
    pane.qtyField.setText("15");
    pane.sendButton.doClick();
    Object[] send = h.trxCall("send");
    assertEquals(12009, send[1]);
    QuoteRequest q = (QuoteRequest) send[2];
    assertEquals("HSIZ6", q.series_id);
    assertEquals("HKFE", q.gateway);
    assertEquals('S', q.bid_ask);
    assertEquals(15, q.qty);
  }

  static TradeOrderMod trade(String ref, char manual) {
    TradeOrderMod t = new TradeOrderMod();
    t.tradeRefGroup = ref;
    t.tradeSide = 'B';
    t.clientId = "C1";
    t.sctyCode = "5";
    t.manualStatus = manual;
    return t;
  }

  static Deficit deficit(String client, int seq) {
    Deficit d = new Deficit("U1", seq);
    d.ref = "R" + seq;
    d.cltCode = client;
    return d;
  }
}
