package zennevio.bss.strade.frames;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import zennevio.bss.DBHarness;

class BackOfficeTest {

  /** Recovering the futures orders of a ticket sends 5052 and tells the user it was sent. */
  @Test
  void recoverFuturesOrders() throws Exception {
    DBHarness h = new DBHarness(4);
    h.db.recoverOAPIFrame();
    RecoverFuturesFrame recover = (RecoverFuturesFrame) h.get("oapiRecoveryFrame");
    java.lang.reflect.Field f = RecoverFuturesFrame.class.getDeclaredField("frame");
    f.setAccessible(true);
    javax.swing.JFrame frame = (javax.swing.JFrame) f.get(recover);
    assertTrue(frame.isVisible());
    f = RecoverFuturesFrame.class.getDeclaredField("otherTicketField");
    f.setAccessible(true);
    ((JTextField) f.get(recover)).setText("T123");
    AbstractButton submit = null;
    for (Component c : DBHarness.all(frame))
      if (c instanceof AbstractButton && "提交".equals(((AbstractButton) c).getText())) submit = (AbstractButton) c;
    AbstractButton button = submit;
    DBHarness.answer(button::doClick, w -> {
      for (Component c : DBHarness.all(w))
        if (c instanceof JOptionPane) ((JOptionPane) c).setValue(JOptionPane.OK_OPTION);
    });
    assertEquals("T123", h.sent(5052)[1]);
    boolean told = false;
    for (Component c : DBHarness.all(frame))
      told |= c instanceof JLabel && "復原期指(Order)信息已傳送".equals(((JLabel) c).getText());
    assertTrue(told);
    frame.dispose();
  }
}
