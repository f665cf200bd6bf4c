package zennevio.bss;

import static org.junit.jupiter.api.Assertions.*;

import ats.client.Balance;

import hk.com.symevel.database.dbobject.client.OrderMonitorMod;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

import zennevio.bss.tools.FloatTextField;
import zennevio.sec.margin.client.SecMarginStatus;

class DBJobsTest {

  /** Staff's Tools > Message History: each of the stand-in's messages (messages.txt) names its own user. */
  @Test
  void messageHistoryNamesEachUser() throws Exception {
    DBHarness.Trading t = new DBHarness.Trading(3, "3000001", "staff01", "888888", null);
    try {
      TableModel m = table(t.open(Commander.MSGHIS, zennevio.bss.strade.frames.MessageHisFrame.class)).getModel();
      DBHarness.waitFor(() -> m.getRowCount() == 3 ? "" : null);
      HashMap<Object, Object> users = new HashMap<>();
      for (int r = 0; r < 3; r++) users.put(m.getValueAt(r, 1), m.getValueAt(r, 2));
      assertEquals("1000001", users.get("1000001"));
      assertEquals("3000001", users.get("1000004"));
      assertEquals("3000001", users.get(" "));
    } finally {
      t.close();
    }
  }

  @Test
  void marginCallsListLowRatioAndShortSell() throws Exception {
    DBHarness h = new DBHarness(3);
    Vector rows = new Vector();
    rows.add(status("1001", 55.5, 3000, false));   // ratio below 100, call above 0
    rows.add(status("1002", 150, 0, true));        // short sell
    rows.add(status("1003", 150, 0, false));       // neither: not listed
    h.reply(1154, rows, null);
    TableModel m = table((Container) h.get("marginCallSec")).getModel();
    assertEquals(2, m.getRowCount());
    List<Object> clients = new ArrayList<>();
    for (int r = 0; r < m.getRowCount(); r++) clients.add(m.getValueAt(r, 1));
    assertTrue(clients.contains("1001") && clients.contains("1002"));
    int low = clients.indexOf("1001");
    assertEquals(UI.toMoney4(55.5) + "%", m.getValueAt(low, 2));
    assertEquals("Y", m.getValueAt(clients.indexOf("1002"), 6));
  }

  @Test
  void futuresAccountShowsBalance() throws Exception {
    DBHarness h = new DBHarness(3);
    Balance b = new Balance();
    b.balance = 12345;
    b.equity = 20000;
    h.reply(5013, b, "");
    assertNotNull(label(h.db.acFrame, UI.dollarSign2(12345)));
    assertNotNull(label(h.db.acFrame, UI.dollarSign2(20000)));
  }

  @Test
  void programTradeListsRecordsAndSendsReverseOrder() throws Exception {
    DBHarness h = new DBHarness(3);
    HashMap rec = new HashMap();
    rec.put("PTID", "P7");
    rec.put("ACCNO", "C1");
    rec.put("PTTYPE", "10");
    h.reply(9004, rec, null);
    TableModel m = table(h.db.pTradeFrame).getModel();
    assertEquals(1, m.getRowCount());
    assertEquals("P7", m.getValueAt(0, 0));
    assertEquals("C1", m.getValueAt(0, 1));

    h.trxAnswers.put("isLotValid", true);
    h.trxAnswers.put("isSpreadValid", true);
    h.db.showPTrade();
    OrderMonitorMod order = new OrderMonitorMod();
    order.orderSeq = "88";
    order.clientId = "C1";
    order.sctyCode = "5";
    order.orderSide = 'B';
    order.orderOutQty = 400;
    order.orderPrice = 60f;
    h.db.setEFO(order);
    ((FloatTextField) DBHarness.find(h.db.pTradeFrame, FloatTextField.class, null)).setText("62");
    ((AbstractButton) DBHarness.find(h.db.pTradeFrame, AbstractButton.class, "Send")).doClick();
    Object[] send = h.trxCall("send");
    assertEquals(9004, send[1]);
    HashMap cfg = (HashMap) send[2];
    assertEquals("C1", cfg.get("ACCNO"));
    assertEquals("88", ((HashMap) ((HashMap) cfg.get("CONDITIONS")).get("1")).get("TRIGGERORDERSEQ"));
    h.db.pTradeFrame.dispose();
  }

  @Test
  void largeAmountMonitorListsOrdersOverTheLimit() throws Exception {
    DBHarness h = new DBHarness(4);
    HashMap settings = new HashMap();
    settings.put("largeTrxLimit", 500000L);
    h.db.setAllTableSetting(settings);
    h.reply(90, order("201", 1000), null);                // 600,000
    h.reply(90, order("202", 100), null);                 // 60,000
    JTable lta = table(h.db.getLTA());
    assertEquals(1, lta.getRowCount());
  }

  static OrderMonitorMod order(String seq, int qty) {
    OrderMonitorMod o = new OrderMonitorMod();
    o.orderSeq = seq;
    o.clientId = "C1";
    o.userId = "U1";
    o.updatedBy = "U1";
    o.sctyCode = "5";
    o.orderSide = 'B';
    o.orderQty = qty;
    o.orderOutQty = qty;
    o.orderPrice = 600f;
    o.orderStatus = 'O';
    return o;
  }

  static SecMarginStatus status(String client, double ratio, double call, boolean shortSell) {
    SecMarginStatus s = new SecMarginStatus();
    s.accountId = client;
    s.totalLimit = ratio;
    s.debit = call;
    s.confirmed = shortSell;
    s.timestamp = 1000;
    return s;
  }

  static JTable table(Container c) {
    return (JTable) DBHarness.find(c, JTable.class, null);
  }

  static JLabel label(Container c, String text) {
    for (Component x : DBHarness.all(c))
      if (x instanceof JLabel && text.equals(((JLabel) x).getText())) return (JLabel) x;
    return null;
  }
}
