package zennevio.bss.strade.frames;

import static org.junit.jupiter.api.Assertions.*;

import hk.com.symevel.database.dbobject.client.OrderMonitorMod;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.DBHarness;

class UploadOrdersTest extends DBHarness.SessionTest {

  /**
   * With the market closed a client uploads a CSV from the menu: a wrong trading password is
   * refused by the server's answer, the right one sends each valid line as an order.
   */
  @Test
  void uploadOrdersFromCsv(@TempDir File dir) throws Exception {
    File csv = new File(dir, "orders.csv");
    Files.write(csv.toPath(), List.of("5,B,\"1,200\",60.5,", "", "700,x,100,350,", "388,B,100,270.6,"));
    t = new DBHarness.Trading(2, "1000001", "client01", "111111", "CL");
    ReadFileFrame frame = upload(t, csv);
    javax.swing.JTextPane output = start(frame, "222222");
    DBHarness.waitFor(() -> wrongPassword(output) ? "" : null);
    DB db = t.session.getDB();
    assertEquals(0, db.omFrame.getOrderIds().size());
    start(frame, "111111");
    DBHarness.waitFor(() -> db.omFrame.getOrderIds().size() == 2 ? "" : null);
    List<String> sent = new ArrayList<String>();
    for (Object seq : db.omFrame.getOrderIds()) {
      OrderMonitorMod o = db.omFrame.findOrderMonitor(String.valueOf(seq));
      sent.add(o.sctyCode + " " + o.orderSide + " " + o.orderQty + " " + o.orderPrice);
    }
    assertTrue(sent.contains("5 B 1200 60.5"), sent.toString());
    assertTrue(sent.contains("388 B 100 270.6"), sent.toString());
  }

  /** A line whose last field, the price, is quoted and holds a thousands comma: the whole price is sent. */
  @Test
  void quotedLastPriceKeepsItsComma(@TempDir File dir) throws Exception {
    File csv = new File(dir, "orders.csv");
    Files.write(csv.toPath(), List.of("700,B,100,\"1,050\""));
    t = new DBHarness.Trading(2, "1000001", "client01", "111111", "CL");
    start(upload(t, csv), "111111");
    DB db = t.session.getDB();
    DBHarness.waitFor(() -> db.omFrame.getOrderIds().size() == 1 ? "" : null);
    OrderMonitorMod o = db.omFrame.findOrderMonitor(String.valueOf(db.omFrame.getOrderIds().iterator().next()));
    assertEquals("700 B 100 1050.0", o.sctyCode + " " + o.orderSide + " " + o.orderQty + " " + o.orderPrice);
  }

  /** Staff upload with their own trading password: the server's AE check passes it and the upload starts. */
  @Test
  void staffUploadPassesTheTradingPassword(@TempDir File dir) throws Exception {
    File csv = new File(dir, "orders.csv");
    Files.write(csv.toPath(), List.of("5,B,400,60.5,"));
    t = new DBHarness.Trading(3, "3000001", "staff01", "888888", "CL");
    javax.swing.JTextPane output = start(upload(t, csv), "888888");
    DBHarness.waitFor(() -> output.getText().contains("Start Upload") || output.getText().contains("開始上載")
        || wrongPassword(output) ? "" : null);
    assertFalse(wrongPassword(output), output.getText());
  }

  /** In continuous trading (the stand-in's own status) the menu's upload only warns: no file chooser. */
  @Test
  void uploadWarnsWhileTheMarketTrades() throws Exception {
    t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    assertEquals("warning", menu(t, null));
  }

  /**
   * A paused upload while the market turns to continuous trading and back (the quote service
   * connecting again each time): the menu's upload warns, and after it still opens no second file
   * over the paused one.
   */
  @Test
  void statusWarningLeavesThePausedUploadAlone(@TempDir File dir) throws Exception {
    File csv = new File(dir, "orders.csv");
    Files.write(csv.toPath(), Collections.nCopies(30, "13502,B,10000,0.150,"));
    File other = new File(dir, "other.csv");
    Files.write(other.toPath(), List.of("1398,B,1000,4.00,"));
    t = new DBHarness.Trading(2, "1000001", "client01", "111111", "CL");
    ReadFileFrame frame = upload(t, csv);
    javax.swing.JTextPane output = start(frame, "111111");
    pauseAfterTheFirstOrder(frame, output);
    standin.StandIn backEnd = restart(t, t.backEnd, "CT");
    try {
      DBHarness.waitFor(() -> frame.uploadAllowed ? null : "");
      assertEquals("warning", menu(t, null));
      backEnd = restart(t, backEnd, "CL");
      DBHarness.waitFor(() -> frame.uploadAllowed ? "" : null);
      assertNull(menu(t, other));
    }
    finally {
      backEnd.stop();
    }
  }

  /** Closing a paused upload ends it: the next file goes once, from its first line, when started. */
  @Test
  void closingAPausedUploadEndsIt(@TempDir File dir) throws Exception {
    File csv = new File(dir, "orders.csv");
    Files.write(csv.toPath(), Collections.nCopies(30, "13502,B,10000,0.150,"));
    File next = new File(dir, "next.csv");
    Files.write(next.toPath(), Collections.nCopies(10, "1398,B,1000,4.00,"));
    t = new DBHarness.Trading(2, "1000001", "client01", "111111", "CL");
    ReadFileFrame frame = upload(t, csv);
    javax.swing.JTextPane output = start(frame, "111111");
    pauseAfterTheFirstOrder(frame, output);
    javax.swing.JLabel close = (javax.swing.JLabel) DBHarness.field(frame, "closeLabel");
    EventQueue.invokeAndWait(() -> close.dispatchEvent(new java.awt.event.MouseEvent(close,
        java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
    DBHarness.waitFor(() -> frame.running ? null : "");     // what Start asks before it starts an upload
    assertSame(frame, upload(t, next));
    start(frame, "111111");
    DB db = t.session.getDB();
    DBHarness.waitFor(() -> {                               // as the order monitor lists them
      int sent = 0;
      for (Object seq : db.omFrame.getOrderIds())
        if ("1398".equals(db.omFrame.findOrderMonitor(String.valueOf(seq)).sctyCode))
          sent++;
      return sent == 10 ? "" : null;
    });
  }

  /** Once the first line has gone, Pause: the upload waits, as the user sees it. */
  private static void pauseAfterTheFirstOrder(ReadFileFrame frame, javax.swing.JTextPane output) throws Exception {
    DBHarness.waitFor(() -> output.getText().contains("Seq 1 - ") || output.getText().contains("編號 1 - ") ? "" : null);
    EventQueue.invokeAndWait(((JButton) DBHarness.field(frame, "jBtPause"))::doClick);
    DBHarness.waitFor(() -> output.getText().contains("PAUSE Upload") || output.getText().contains("暫停上載") ? "" : null);
    Thread.sleep(1000);                                     // taken before the next line, 200 ms after an order
  }

  /** The stand-in stopped and started again on its ports with this market status. */
  private static standin.StandIn restart(DBHarness.Trading t, standin.StandIn running, String status) throws Exception {
    running.stop();
    java.util.Properties p = new java.util.Properties();
    for (String k : new String[] {"port.db", "port.trx", "port.quote", "port.omni", "port.otp"})
      p.setProperty(k, "" + t.backEnd.port(k));
    p.setProperty("market.status", status);
    for (int i = 0; ; i++)
      try {
        return DBHarness.standIn(p);
      }
      catch (java.io.IOException e) {                       // its connections still closing on a port
        if (i == 100)
          throw e;
        Thread.sleep(100);
      }
  }

  /** Once the market status is in, the menu's upload with the CSV picked in its file chooser: the upload frame. */
  private static ReadFileFrame upload(DBHarness.Trading t, File csv) throws Exception {
    assertEquals("chooser", menu(t, csv));
    return (ReadFileFrame) DBHarness.waitFor(() -> t.frame(ReadFileFrame.class));
  }

  /** Once the market status is in, the menu's upload: what it shows, the file chooser (the CSV picked) or a warning (OK). */
  private static String menu(DBHarness.Trading t, File csv) throws Exception {
    DBHarness.waitFor(() -> {
      try {
        return DBHarness.field(t.session, "smMap");          // the market status
      } catch (Exception e) {
        return null;
      }
    });
    String[] shown = new String[1];
    DBHarness.answer(() -> DBHarness.onEdt(() -> t.session.go(Commander.COMMANDS[Commander.READFILE])), w -> {
      JFileChooser fc = (JFileChooser) DBHarness.find(w, JFileChooser.class, null);
      JOptionPane warning = (JOptionPane) DBHarness.find(w, JOptionPane.class, null);
      if (fc != null) {
        shown[0] = "chooser";
        fc.setSelectedFile(csv);
        fc.approveSelection();
      }
      else if (warning != null) {
        shown[0] = "warning";
        warning.setValue(JOptionPane.OK_OPTION);
      }
    });
    return shown[0];
  }

  /** Types the trading password and presses Start: the frame's output. */
  private static javax.swing.JTextPane start(ReadFileFrame frame, String pwd) throws Exception {
    JButton start = (JButton) DBHarness.field(frame, "jBtStart");
    EventQueue.invokeAndWait(() -> {
      frame.jPsw.setText(pwd);
      start.doClick();
    });
    return (javax.swing.JTextPane) DBHarness.field(frame, "outputPane");
  }

  private static boolean wrongPassword(javax.swing.JTextPane output) {
    return output.getText().contains("Wrong Trading Password") || output.getText().contains("交易密碼錯誤");
  }
}
