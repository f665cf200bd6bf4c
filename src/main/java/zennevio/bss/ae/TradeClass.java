package zennevio.bss.ae;

import zennevio.bss.IFTC;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Trade classification: three one-letter flags, short sell (N/Y), hedge and origin (blank when
 * not set). With an IFTC the OK button hands the flags to it and closes the dialog.
 */
public class TradeClass extends JPanel implements ActionListener {

  private IFTC target;
  JTextField shortSellField = new JTextField(2);
  JTextField hedgeField = new JTextField(2);
  JTextField originField = new JTextField(2);
  JButton okButton = new JButton("OK");

  public TradeClass(IFTC target) {
    this.target = target;
    setLayout(new GridLayout(0, 2, 4, 4));
    add(new JLabel("Short Sell"));
    add(shortSellField);
    add(new JLabel("Hedge"));
    add(hedgeField);
    add(new JLabel("Origin"));
    add(originField);
    // The OK button exists only with a target. Without one, the confirm dialog's own buttons close
    // the pane.
    if (target != null) {
      add(new JLabel(""));
      add(okButton);
      okButton.addActionListener(this);
    }
    // reset also pushes the defaults to the target, so a new pane starts it at N, blank, blank.
    reset();
  }

  /**
   * Back to the defaults (short sell N, hedge and origin blank), also for the IFTC.
   */
  public final void reset() {
    shortSellField.setText("N");
    hedgeField.setText("");
    originField.setText("");
    if (target != null)
      target.setClassification('N', ' ', ' ');
  }

  final char[] getFlags() {
    return new char[] {flag(shortSellField, 'N'), flag(hedgeField, ' '), flag(originField, ' ')};
  }

  /**
   * An empty field gives the default. Otherwise only the first character counts, upper-cased:
   * "yes" gives 'Y'.
   */
  private static char flag(JTextField field, char empty) {
    String s = field.getText().trim().toUpperCase();
    return s.length() == 0 ? empty : s.charAt(0);
  }

  public void actionPerformed(ActionEvent e) {
    char[] f = getFlags();
    // target is never null here: the listener is only added when a target is given.
    target.setClassification(f[0], f[1], f[2]);
    Window w = SwingUtilities.getWindowAncestor(this);
    // The window is hidden, not disposed.
    if (w != null)
      w.setVisible(false);
  }

  /**
   * Asks for the classification of one trade; null when the user cancels.
   */
  public static char[] set(Component parent) {
    TradeClass pane = new TradeClass(null);
    int r = JOptionPane.showConfirmDialog(parent, pane, "Trade Classification",
                                          JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
    if (r != JOptionPane.OK_OPTION)
      return null;
    // The pane still holds the typed text after the dialog closes, so the flags can be read from
    // it.
    return pane.getFlags();
  }
}
