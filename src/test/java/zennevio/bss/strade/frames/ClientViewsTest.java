package zennevio.bss.strade.frames;

import static org.junit.jupiter.api.Assertions.*;

import bss.update.v1.StockHoldingMod;

import hk.com.symevel.database.dbobject.client.CltComment;
import hk.com.symevel.database.dbobject.client.OrderHisScreen;
import hk.com.symevel.database.dbobject.server.OrderMaster;

import hk.com.symevel.database.dbobject.client.TradeOrderMod;

import java.awt.Container;
import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zennevio.bss.DBHarness;

/** The client's holdings, unsettled positions, order history, comment and saved trade history. */
class ClientViewsTest {

  @Test
  void holdingsListTheShownClientsStocks() throws Exception {
    DBHarness h = new DBHarness(3);
    h.db.setFrameName(new zennevio.bss.DesktopLayout(null, new javax.swing.JDesktopPane()));   // as the session does
    h.client = "C1";
    StockHoldingMod s = new StockHoldingMod();
    s.cltstk = "C1-5";
    s.cltCode = "C1";
    s.stkCode = "5";
    s.onHand = 4000;
    Hashtable t = new Hashtable();
    t.put("C1-5-1", s);
    h.reply(52, t, "C2");                                 // another client's snapshot is ignored
    assertEquals(0, model(h.db.onHandFrame.onHandPane).getRowCount());
    h.reply(52, t, "C1");
    assertEquals(1, model(h.db.onHandFrame.onHandPane).getRowCount());
    assertEquals("5", model(h.db.onHandFrame.onHandPane).getValueAt(0, 0));
  }

  @Test
  void unsettledPositionsMergeTheUpdate() throws Exception {
    DBHarness h = new DBHarness(3);
    h.client = "C1";
    Hashtable all = new Hashtable();
    all.put("5", row("5", 1000, -5000.0));
    h.reply(1063, all, "C1");
    Hashtable update = new Hashtable();
    update.put("700", row("700", 200, -70000.0));
    h.reply(1064, update, "C1");
    TableModel m = model((Container) h.get("unsettleFrame"));
    assertEquals(2, m.getRowCount());
    String five = "5".equals(m.getValueAt(0, 0)) ? "0" : "1";
    assertEquals("1,000", m.getValueAt(Integer.parseInt(five), 1));
  }

  @Test
  void orderHistoryShowsTheClientsOrders() throws Exception {
    DBHarness h = new DBHarness(3);
    h.client = "C1";
    OrderHisScreen screen = new OrderHisScreen();
    screen.newRecord(order("R1", "C1", "5"));
    screen.newRecord(order("R2", "C2", "700"));
    h.reply(74, screen, null);
    TableModel m = model((Container) h.get("hisFrame"));
    assertEquals(1, m.getRowCount());
    assertEquals("R1", m.getValueAt(0, 2));
    h.reply(92, order("R3", "C1", "388"), null);          // a later update of the history
    assertEquals(2, m.getRowCount());
  }

  @Test
  void editedCommentIsSavedForTheClientAndReadBack() throws Exception {
    DBHarness h = new DBHarness(3);
    h.client = "C1";
    h.db.editComment();
    ((JTextField) DBHarness.find((Container) h.get("cFrame"), JTextField.class, null)).setText("VIP");
    ((javax.swing.JTextPane) DBHarness.find((Container) h.get("cFrame"), javax.swing.JTextPane.class, null)).setText("call first");
    h.db.saveComment();
    CltComment cc = (CltComment) h.sent(1031)[1];
    assertEquals("C1", cc.cltCode);
    assertEquals("VIP", cc.comment_abbr);
    assertEquals("call first", cc.comment);

    // the client info the server sends next brings the saved comment back
    h.db.resetComment();
    bss.update.v1.CltInfoMod info = new bss.update.v1.CltInfoMod();
    info.cltCode = "C1";
    info.ts = new java.sql.Timestamp(System.currentTimeMillis());
    info.cltInfoDetail = new Hashtable();
    info.comment = cc;
    h.trxCalls.clear();
    h.reply(60, info, "C1");
    assertEquals("VIP", ((JTextField) DBHarness.find((Container) h.get("cFrame"), JTextField.class, null)).getText());
    assertEquals("VIP", h.trxCall("setCommentHeadline")[1]);
  }

  /** The client asks for the trades of a period into a CSV file; the reply's records are written there. */
  @Test
  void tradeHistoryIsSavedToTheChosenFile(@TempDir File dir) throws Exception {
    DBHarness h = new DBHarness(2);
    File out = new File(dir, "trades.csv");
    SaveTradeHis dialog = h.db.saveTradeHis;
    AtomicBoolean asked = new AtomicBoolean(), replied = new AtomicBoolean();
    DBHarness.answer(h.db::showSaveTradeHis, w -> {
      JFileChooser fc = (JFileChooser) DBHarness.find(w, JFileChooser.class, null);
      if (fc != null) {
        fc.setSelectedFile(out);
        fc.approveSelection();
      }
      else if (w != dialog)
        ((JOptionPane) DBHarness.find(w, JOptionPane.class, null)).setValue(JOptionPane.OK_OPTION);
      else if (asked.compareAndSet(false, true)) {
        ((AbstractButton) DBHarness.find(dialog, AbstractButton.class, "Trade")).setSelected(true);
        EventQueue.invokeLater(((AbstractButton) DBHarness.find(dialog, AbstractButton.class, "確定"))::doClick);
      }
      else if (h.sent(1066) != null && replied.compareAndSet(false, true)) {
        Vector response = new Vector((Vector) h.sent(1066)[2]);   // the request echoed, then success
        response.add("true");
        TreeMap records = new TreeMap();
        TradeOrderMod t = new TradeOrderMod();
        t.orderSeq = "55";
        t.clientId = "U1";
        t.sctyCode = "700";
        t.tradeSide = 'B';
        t.tradeQty = 200;
        t.tradePrice = 350.2f;
        records.put("1", t);
        EventQueue.invokeLater(() -> h.reply(1066, records, response));
      }
    });
    Vector request = (Vector) h.sent(1066)[2];
    assertEquals("U1", request.get(0));
    assertEquals("true", request.get(1));                   // trade details, not orders
    assertEquals(out.getPath(), request.get(4));
    List<String> lines = Files.readAllLines(out.toPath(), java.nio.charset.Charset.forName("BIG5"));
    assertTrue(lines.size() >= 2 && lines.get(1).contains(",55,null,U1,700,"), lines.get(1));
    assertFalse(dialog.isVisible());
  }

  static Hashtable row(String code, int qty, double amount) {
    Hashtable r = new Hashtable();
    r.put(0, code);
    r.put(1, qty);
    r.put(2, amount);
    r.put(3, 0);
    r.put(4, 0.0);
    return r;
  }

  static OrderMaster order(String ref, String client, String stock) {
    OrderMaster o = new OrderMaster();
    o.orderRef = ref;
    o.orderSeq = ref;
    o.clientId = client;
    o.userId = "U1";
    o.sctyCode = stock;
    o.orderSide = 'B';
    o.orderQty = 1000;
    return o;
  }

  static TableModel model(Container c) {
    return ((JTable) DBHarness.find(c, JTable.class, null)).getModel();
  }
}
