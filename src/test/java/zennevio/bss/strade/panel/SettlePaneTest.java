package zennevio.bss.strade.panel;

import static org.junit.jupiter.api.Assertions.*;

import hk.com.symevel.database.dbobject.dpwd.Movement;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.TimeZone;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import zennevio.bss.Commander;
import zennevio.bss.DBHarness;
import zennevio.bss.Eng;
import zennevio.bss.strade.frames.SettleFrame;
import zennevio.bss.tools.FloatTextField;

class SettlePaneTest {

  /** Today's movement goes as newDeposit (1011), the pre-set one as newPreDeposit (1067). */
  @Test
  void depositTodayAndPresetWithdrawal() throws Exception {
    DBHarness h = new DBHarness(3);
    Container frame = (Container) h.get("dpwdF");
    SettlePane today = (SettlePane) DBHarness.find(frame, SettlePane.class, null);
    today.clientField.setText("C100");
    today.actionCombo.setSelectedIndex(0);               // deposit
    enter(today, "5000");
    Object[] sent = h.sent(1011);
    assertNotNull(sent);
    Movement m = (Movement) sent[1];
    assertEquals("C100", m.cltCode);
    assertEquals(0, m.dp_wd);
    assertEquals(5000.0, m.amount);
    assertEquals("C100", sent[2]);

    PreSettlePane preset = (PreSettlePane) DBHarness.find(frame, PreSettlePane.class, today);
    preset.clientField.setText("C200");
    enter(preset, "800");
    Movement p = (Movement) h.sent(1067)[1];
    assertEquals("C200", p.cltCode);
    assertEquals(1, p.dp_wd);                             // the pre-set pane only withdraws
    assertEquals(800.0, p.amount);
  }

  /** Staff's pre-set withdrawal for a client: the confirm and the request carry the date picked, whatever the machine's zone. */
  @Test
  void presetWithdrawalKeepsThePickedDate() throws Exception {
    TimeZone zone = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("GMT-16:00"));     // a whole day behind the exchange's GMT+8
    DBHarness.Trading t = new DBHarness.Trading(3, "3000001", "staff01", "888888", null);
    try {
      EventQueue.invokeAndWait(() -> t.session.go(Commander.COMMANDS[Commander.DEPOSIT]));
      Container frame = (Container) DBHarness.waitFor(() -> {
        for (Window w : Window.getWindows())
          if (w instanceof SettleFrame && w.isVisible()) return w;
        return null;
      });
      PreSettlePane preset = (PreSettlePane) DBHarness.find(frame, PreSettlePane.class,
          DBHarness.find(frame, SettlePane.class, null));
      JComboBox<?> dates = (JComboBox<?>) DBHarness.field(preset, "dateCombo");
      String picked = ((String) dates.getItemAt(1)).substring(0, 10).replace('.', '-');
      dates.setSelectedIndex(1);
      preset.clientField.setText("1000001");
      ((AbstractButton) DBHarness.find(preset, AbstractButton.class, "Custom")).doClick();
      ((FloatTextField) DBHarness.find(preset, FloatTextField.class, null)).setText("800");
      Object[] message = new Object[1];
      DBHarness.answer(((AbstractButton) DBHarness.find(preset, AbstractButton.class, Eng.SUBMIT))::doClick, w -> {
        message[0] = ((JOptionPane) DBHarness.find(w, JOptionPane.class, null)).getMessage();
        for (java.awt.event.KeyListener k : w.getKeyListeners())
          k.keyReleased(new java.awt.event.KeyEvent(w, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0, 17, ' '));
      });
      assertTrue(String.valueOf(message[0]).contains(": " + picked + "\n"), String.valueOf(message[0]));
      DBHarness.waitFor(() -> preset.movementTable.getRowCount() > 0
          && DBHarness.rowHas(preset.movementTable.getModel(), 0, picked) ? "" : null);
    } finally {
      t.close();
      TimeZone.setDefault(zone);
    }
  }

  private static void enter(PreSettlePane pane, String amount) throws Exception {
    ((AbstractButton) DBHarness.find(pane, AbstractButton.class, "Custom")).doClick();
    ((FloatTextField) DBHarness.find(pane, FloatTextField.class, null)).setText(amount);
    AbstractButton submit = (AbstractButton) DBHarness.find(pane, AbstractButton.class, Eng.SUBMIT);
    DBHarness.confirm(submit::doClick);
  }
}
