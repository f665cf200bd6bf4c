package zennevio.bss.strade.frames;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import zennevio.bss.DBHarness;
import zennevio.bss.DesktopLayout;
import zennevio.bss.strade.panel.PresetAutoMon;

class PresetOrderTest {

  /** The saved preset orders come back; the selected one goes as "JavaPreset" after the password. */
  @Test
  void sendSelectedPresetOrders() throws Exception {
    DBHarness h = new DBHarness(2);
    PresetOrderFrame frame = new PresetOrderFrame(new DesktopLayout(null, new JDesktopPane()), 1);   // as the session builds it
    frame.setTrx(h.trx);
    ArrayList rows = new ArrayList();
    rows.add(new String[] {"5", "HSBC", "B", "60.5", "800", "E", "0", "400", "true", "false", "false"});
    rows.add(new String[] {"700", "TENCENT", "A", "350", "100", "E", "0", "100", "false", "false", "false"});
    HashMap setting = new HashMap();
    setting.put("pMonList", rows);
    frame.loadSetting(setting);
    AbstractButton multi = (AbstractButton) DBHarness.field(frame, "multiToggle");
    AbstractButton play = (AbstractButton) DBHarness.field(frame, "playButton");
    assertTrue(DBHarness.all(frame).containsAll(java.util.List.of(multi, play)));   // on the toolbar
    multi.doClick();
    DBHarness.answer(play::doClick, w -> {
      JPasswordField pf = (JPasswordField) DBHarness.find(w, JPasswordField.class, null);
      if (pf != null) {
        pf.setText("tp7");
        for (KeyListener k : pf.getKeyListeners())
          k.keyReleased(new KeyEvent(pf, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_CONTROL, ' '));
      }
    });
    assertEquals("tp7", h.trxCall("setTxPasswd")[1]);
    Object[] sent = h.trxCall("sendOrderClt");
    assertEquals("5", sent[4]);
    assertEquals('B', sent[5]);
    assertEquals(60.5f, sent[6]);
    assertEquals(800L, sent[7]);
    assertEquals("JavaPreset", sent[12]);
    assertEquals(1, h.trxCalls.stream().filter(c -> c[0].equals("sendOrderClt")).count());
  }

  /** In smart mode the user types a stock, quantity and price, clicks Buy, then Send: "JavaPresetAuto". */
  @Test
  void sendAutoOrderRow() throws Exception {
    DBHarness h = new DBHarness(2);
    h.trxAnswers.put("isSpreadValid", true);
    new EntryFrame(h.trx, new zennevio.bss.tools.AutoPrice(), (zennevio.bss.Commander) java.lang.reflect.Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class[] {zennevio.bss.Commander.class}, (p, m, a) -> null), 2, 0);
    h.trxAnswers.put("getEntrySettingObj", h.trxCall("setEntrySettingObj")[1]);   // the entry pane's settings
    PresetOrderFrame frame = new PresetOrderFrame(new DesktopLayout(null, new JDesktopPane()), 1);
    frame.setTrx(h.trx);
    ((AbstractButton) DBHarness.field(frame, "smartToggle")).doClick();
    JTable table = (JTable) DBHarness.find((PresetAutoMon) DBHarness.find(frame, PresetAutoMon.class, null), JTable.class, null);
    edit(table, 1, "5");
    edit(table, 4, "800");
    edit(table, 7, "60.5");
    click(table, 2);                                      // Buy
    click(table, 0);                                      // Send
    Object[] sent = h.trxCall("sendOrderClt");
    assertNotNull(sent);
    assertEquals("1", sent[1]);
    assertEquals("5", sent[4]);
    assertEquals('B', sent[5]);
    assertEquals(60.5f, sent[6]);
    assertEquals(800L, sent[7]);
    assertEquals("JavaPresetAuto", sent[12]);
  }

  static void edit(JTable table, int col, String value) {
    table.editCellAt(0, col);
    ((JTextField) table.getEditorComponent()).setText(value);
    table.getCellEditor().stopCellEditing();
  }

  static void click(JTable table, int col) {
    java.awt.Rectangle r = table.getCellRect(0, col, true);
    java.awt.event.MouseEvent e = new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_CLICKED,
        0, 0, r.x + 2, r.y + 2, 1, false);
    for (java.awt.event.MouseListener l : table.getMouseListeners()) l.mouseClicked(e);
  }
}
