/*
 * Drives the client's preset order screen through a DBHarness trading session and checks what
 * reaches the order monitor. One test seeds the settings file with two rows, then plays only the
 * selected one behind a password prompt. The other types a row in smart mode and clicks its Buy
 * and Send cells. Each test gets its session from open, which keeps it in t, and close ends that
 * session and deletes the seeded file.
 */
package zennevio.bss.strade.frames;

import static org.junit.jupiter.api.Assertions.*;
import static zennevio.bss.DBHarness.onEdt;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import zennevio.bss.DBHarness;
import zennevio.bss.Commander;
import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import zennevio.bss.strade.panel.PresetAutoMon;

class PresetOrderTest {
  DBHarness.Trading t;

  @AfterEach
  void close() {
    if (t != null)
      t.close();
    // Deleted after every test, even the one that never wrote it, so a seed cannot leak into the
    // next run.
    new File("1000001_preset_order_s.txt").delete();
  }

  /** The preset orders saved at the last logout come back; the selected one reaches the order monitor after the password. */
  @Test
  void sendSelectedPresetOrders() throws Exception {
    ArrayList rows = new ArrayList();
    // Only this row has "true" at index 8, and the assertions below expect exactly its values:
    // stock 5, side B, price 60.5, quantity 800.
    rows.add(new String[] {"5", "HSBC", "B", "60.5", "800", "E", "0", "400", "true", "false", "false"});
    rows.add(new String[] {"700", "TENCENT", "A", "350", "100", "E", "0", "100", "false", "false", "false"});
    HashMap setting = new HashMap();
    setting.put("pMonList", rows);
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream("1000001_preset_order_s.txt"))) {
      out.writeObject(setting);                           // as the logout saves them
    }
    PresetOrderFrame frame = open();
    AbstractButton multi = (AbstractButton) DBHarness.field(frame, "multiToggle");
    AbstractButton play = (AbstractButton) DBHarness.field(frame, "playButton");
    assertTrue(DBHarness.all(frame).containsAll(java.util.List.of(multi, play)));   // on the toolbar
    EventQueue.invokeAndWait(multi::doClick);
    DBHarness.answer(() -> onEdt(play::doClick), w -> {
      JPasswordField pf = (JPasswordField) DBHarness.find(w, JPasswordField.class, null);
      if (pf != null) {
        pf.setText("111111");
        // The typed password is submitted by handing a Control key release straight to each of the
        // field's own key listeners, not by posting it on the event queue.
        for (KeyListener k : pf.getKeyListeners())
          k.keyReleased(new KeyEvent(pf, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_CONTROL, ' '));
      }
    });
    OrderMonitorMod o = sent();
    assertEquals("5", o.sctyCode);
    assertEquals('B', o.orderSide);
    assertEquals(60.5f, o.orderPrice);
    assertEquals(800, o.orderQty);
    // The pause gives a second, unselected order time to appear, so the count of exactly one shows
    // that only the selected row was sent.
    Thread.sleep(500);
    assertEquals(1, t.session.getDB().omFrame.getOrderIds().size());
  }

  /** In smart mode the user types a stock, quantity and price, clicks Buy, then Send: the order reaches the monitor. */
  @Test
  void sendAutoOrderRow() throws Exception {
    PresetOrderFrame frame = open();
    EventQueue.invokeAndWait(() -> {
      try {
        ((AbstractButton) DBHarness.field(frame, "smartToggle")).doClick();
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
      // Smart mode shows a PresetAutoMon panel, and every edit and click below works on row 0 of
      // its table.
      JTable table = (JTable) DBHarness.find((PresetAutoMon) DBHarness.find(frame, PresetAutoMon.class, null), JTable.class, null);
      edit(table, 1, "5");
      edit(table, 4, "800");
      edit(table, 7, "60.5");
      click(table, 2);                                    // Buy
      click(table, 0);                                    // Send
    });
    OrderMonitorMod o = sent();
    assertEquals("5", o.sctyCode);
    assertEquals('B', o.orderSide);
    assertEquals(60.5f, o.orderPrice);
    assertEquals(800, o.orderQty);
  }

  /** The client's preset order screen from the menu. */
  PresetOrderFrame open() throws Exception {
    t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    return (PresetOrderFrame) t.open(Commander.PRESETORDER, PresetOrderFrame.class);
  }

  /** The first order the order monitor lists. */
  OrderMonitorMod sent() throws Exception {
    OrderMon monitor = t.session.getDB().omFrame;
    // Polls until the monitor lists at least one order id, because sending happens off this
    // thread.
    DBHarness.waitUntil(() -> monitor.getOrderIds().size() > 0);
    return monitor.findOrderMonitor(String.valueOf(monitor.getOrderIds().first()));
  }

  static void edit(JTable table, int col, String value) {
    // editCellAt opens the editor on row 0, and stopCellEditing commits the typed text to the
    // model; without that step the value would stay in the editor.
    table.editCellAt(0, col);
    ((JTextField) table.getEditorComponent()).setText(value);
    table.getCellEditor().stopCellEditing();
  }

  static void click(JTable table, int col) {
    java.awt.Rectangle r = table.getCellRect(0, col, true);
    // The point sits 2 pixels inside the cell's top-left corner, so a listener that resolves the
    // column from the point finds col. The event is passed to the listeners directly, so they run
    // on the caller's thread.
    java.awt.event.MouseEvent e = new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_CLICKED,
        0, 0, r.x + 2, r.y + 2, 1, false);
    for (java.awt.event.MouseListener l : table.getMouseListeners()) l.mouseClicked(e);
  }
}
