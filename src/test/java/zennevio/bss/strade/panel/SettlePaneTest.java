package zennevio.bss.strade.panel;

import static org.junit.jupiter.api.Assertions.*;


import java.awt.Container;
import java.awt.EventQueue;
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

/**
 * No shared session: each test closes its own Trading and disposes the frame in finally.
 */
class SettlePaneTest {

  /** Staff's deposit today for a client comes back from the stand-in into the pane's list. */
  @Test
  void depositToday() throws Exception {
    DBHarness.Trading t = new DBHarness.Trading(3, "3000001", "staff01", "888888", null);
    try {
      EventQueue.invokeAndWait(() -> t.session.go(Commander.COMMANDS[Commander.DEPOSIT]));
      SettleFrame frame = (SettleFrame) DBHarness.waitFor(() -> DBHarness.shownWindow(SettleFrame.class));
      SettlePane today = (SettlePane) DBHarness.find(frame, SettlePane.class, null);
      EventQueue.invokeAndWait(() -> {
        today.clientField.setText("1000001");
        today.actionCombo.setSelectedIndex(0);             // deposit
      });
      // The SettlePane is passed as a PreSettlePane, so today's deposit takes the same Custom
      // amount and submit steps.
      enter(today, "5000");
      DBHarness.waitUntil(() -> today.movementTable.getRowCount() == 1);
    } finally {
      DBHarness.shownWindow(SettleFrame.class).dispose();   // so the next test finds its own
      t.close();
    }
  }

  /** Staff's pre-set withdrawal for a client comes back from the stand-in: the confirm and the request carry the date picked, whatever the machine's zone. */
  @Test
  void presetWithdrawalKeepsThePickedDate() throws Exception {
    TimeZone zone = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("GMT-16:00"));     // a whole day behind the exchange's GMT+8
    DBHarness.Trading t = new DBHarness.Trading(3, "3000001", "staff01", "888888", null);
    try {
      EventQueue.invokeAndWait(() -> t.session.go(Commander.COMMANDS[Commander.DEPOSIT]));
      Container frame = (Container) DBHarness.waitFor(() -> DBHarness.shownWindow(SettleFrame.class));
      PreSettlePane preset = (PreSettlePane) DBHarness.find(frame, PreSettlePane.class,
          DBHarness.find(frame, SettlePane.class, null));
      JComboBox<?> dates = (JComboBox<?>) DBHarness.field(preset, "dateCombo");
      // The first ten characters with dots turned to dashes, as the confirm and the request show
      // the date.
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
      // The confirm must carry the picked date itself, not one moved by the zone.
      assertTrue(String.valueOf(message[0]).contains(": " + picked + "\n"), String.valueOf(message[0]));
      DBHarness.waitFor(() -> preset.movementTable.getRowCount() > 0
          && DBHarness.rowHas(preset.movementTable.getModel(), 0, picked) ? "" : null);
    } finally {
      DBHarness.shownWindow(SettleFrame.class).dispose();   // so the next test finds its own
      t.close();
      // The default zone is restored last, so later tests run in the machine's zone.
      TimeZone.setDefault(zone);
    }
  }

  /** The staff user has no entry in the client map sent to the screen (one serving no group): its panes list no client's movements instead of failing on the map. */
  @Test
  void clientMapWithoutTheUser() throws Exception {
    DBHarness.Trading t = new DBHarness.Trading(3, "3000001", "staff01", "888888", null);
    try {
      EventQueue.invokeAndWait(() -> t.session.go(Commander.COMMANDS[Commander.DEPOSIT]));
      SettleFrame frame = (SettleFrame) DBHarness.waitFor(() -> DBHarness.shownWindow(SettleFrame.class));
      java.util.HashMap<String, java.util.Collection<String>> map = new java.util.HashMap<>();
      map.put("4000001", java.util.List.of("1000001"));
      EventQueue.invokeAndWait(() -> frame.loadMap(map));
      // A user missing from the map gets an empty set, not a failure.
      assertEquals(java.util.Set.of(), DBHarness.field(DBHarness.find(frame, SettlePane.class, null), "allowedClients"));
    } finally {
      DBHarness.shownWindow(SettleFrame.class).dispose();   // so the next test finds its own
      t.close();
    }
  }

  private static void enter(PreSettlePane pane, String amount) throws Exception {
    EventQueue.invokeAndWait(() -> {
      ((AbstractButton) DBHarness.find(pane, AbstractButton.class, "Custom")).doClick();
      ((FloatTextField) DBHarness.find(pane, FloatTextField.class, null)).setText(amount);
    });
    AbstractButton submit = (AbstractButton) DBHarness.find(pane, AbstractButton.class, Eng.SUBMIT);
    // The submit's confirmation is answered by DBHarness.confirm.
    DBHarness.confirm(submit::doClick);
  }
}
