package zennevio.bss.strade.panel;

import java.awt.EventQueue;
import javax.swing.AbstractButton;
import org.junit.jupiter.api.Test;
import zennevio.bss.Commander;
import zennevio.bss.DBHarness;
import zennevio.bss.Eng;
import zennevio.bss.strade.frames.SettleFrame;
import zennevio.bss.tools.FloatTextField;

class SettlePaneTest {

  /** Staff's deposit today and pre-set withdrawal for a client come back from the stand-in into their panes' lists. */
  @Test
  void depositTodayAndPresetWithdrawal() throws Exception {
    DBHarness.Trading t = new DBHarness.Trading(3, "3000001", "staff01", "888888", null);
    try {
      EventQueue.invokeAndWait(() -> t.session.go(Commander.COMMANDS[Commander.DEPOSIT]));
      SettleFrame frame = (SettleFrame) DBHarness.waitFor(() -> DBHarness.shownWindow(SettleFrame.class));
      SettlePane today = (SettlePane) DBHarness.find(frame, SettlePane.class, null);
      EventQueue.invokeAndWait(() -> {
        today.clientField.setText("1000001");
        today.actionCombo.setSelectedIndex(0);             // deposit
      });
      enter(today, "5000");
      DBHarness.waitUntil(() -> today.movementTable.getRowCount() == 1);

      PreSettlePane preset = (PreSettlePane) DBHarness.find(frame, PreSettlePane.class, today);
      EventQueue.invokeAndWait(() -> preset.clientField.setText("1000001"));
      enter(preset, "800");
      DBHarness.waitUntil(() -> preset.movementTable.getRowCount() == 1);
    } finally {
      t.close();
    }
  }

  private static void enter(PreSettlePane pane, String amount) throws Exception {
    EventQueue.invokeAndWait(() -> {
      ((AbstractButton) DBHarness.find(pane, AbstractButton.class, "Custom")).doClick();
      ((FloatTextField) DBHarness.find(pane, FloatTextField.class, null)).setText(amount);
    });
    AbstractButton submit = (AbstractButton) DBHarness.find(pane, AbstractButton.class, Eng.SUBMIT);
    DBHarness.confirm(submit::doClick);
  }
}
