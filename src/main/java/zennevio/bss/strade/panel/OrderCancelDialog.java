/*
 * Modal dialog that shows one order's side, price, sequence, stock and quantity with a password
 * field, and records how the user left it. The caller sets the language and password, then calls
 * show, which blocks until the dialog is hidden. After that the caller reads isConfirmed,
 * isForced, isCancelled and takePassword. show resets the flags each time, so one dialog can serve
 * several orders until close disposes it.
 */
package zennevio.bss.strade.panel;

import zennevio.bss.Chi;
import zennevio.bss.Eng;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Modal confirmation of a client's cancel request with the trading password. With bulk allowed,
 * a check box asks to cancel every order of the same side (isForced); without it, OK forces the
 * cancel at once (isConfirmed and isForced).
 */
public class OrderCancelDialog extends JDialog implements ActionListener {

  private boolean allowBulk;
  private boolean confirmed = false;
  private boolean forced = false;
  private boolean cancelled = false;
  private int language = 2;
  /**
   * There are six names but five values. names[5] labels the password field, and the others pair
   * with values by index: 0 side, 1 price, 2 seq, 3 stock, 4 qty.
   */
  JLabel[] names = {new JLabel(), new JLabel(), new JLabel(), new JLabel(), new JLabel(), new JLabel()};
  JLabel[] values = {new JLabel(), new JLabel(), new JLabel(), new JLabel(), new JLabel()};
  JPasswordField passwordField = new JPasswordField(10);
  JCheckBox bulkBox = new JCheckBox();
  JButton okButton = new JButton("OK");
  JButton cancelButton = new JButton();

  public OrderCancelDialog(Frame owner, String title, boolean allowBulk) {
    super(owner, title, true);
    this.allowBulk = allowBulk;
    JPanel grid = new JPanel(new GridLayout(0, 2, 4, 2));
    for (int i = 0; i < values.length; i++) {
      grid.add(names[i]);
      grid.add(values[i]);
    }
    grid.add(names[5]);
    grid.add(passwordField);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(grid, BorderLayout.CENTER);
    JPanel south = new JPanel(new FlowLayout());
    // The bulk box is only on screen when bulk is allowed; otherwise actionPerformed never reads
    // it.
    if (allowBulk)
      south.add(bulkBox);
    south.add(okButton);
    south.add(cancelButton);
    getContentPane().add(south, BorderLayout.SOUTH);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    // Pressing Enter in the password field reaches actionPerformed's OK branch, so it confirms
    // just like OK.
    passwordField.addActionListener(this);
    // Closing the window only hides it and sets no flag; isCancelled works out the cancel from the
    // dialog being hidden while unconfirmed.
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    // Sets the label texts before the first show; the default language 2 gives Chinese.
    setLanguage(language);
  }

  public final void setLanguage(int language) {
    this.language = language;
    String[] text = language == 1 ? new String[] {Eng.CANCELORDER, Eng.PRICE, Eng.SEQ, "Stock", Eng.QTY, Eng.PWD}
        : new String[] {Chi.CANCELORDER, Chi.PRICE, Chi.SEQ, "股票", Chi.QTY, Chi.PWD};
    for (int i = 0; i < names.length; i++)
      names[i].setText(text[i]);
    cancelButton.setText(language == 1 ? Eng.CANCEL : Chi.CANCEL);
  }

  public final void applyFont(Font font) {
    for (int i = 0; i < names.length; i++)
      names[i].setFont(font);
    for (int i = 0; i < values.length; i++)
      values[i].setFont(font);
    bulkBox.setFont(font);
  }

  public final void setPassword(String password) {
    passwordField.setText(password);
  }

  /** Names the side in the bulk check box: cancel all buy (or sell) orders of the stock. */
  public final void setBulkCancelMessage(char side) {
    // Any side other than 'B' is shown as sell.
    String s = side == 'B' ? (language == 1 ? Eng.BUY : Chi.BUY) : (language == 1 ? Eng.SELL : Chi.SELL);
    bulkBox.setText((language == 1 ? "All " : "全部") + s);
  }

  /** Shows the order and waits for the user (modal). */
  public final void show(int type, char side, String seq, String stock, String qty, String price) {
    values[0].setText(side == 'B' ? (language == 1 ? Eng.BUY : Chi.BUY) : (language == 1 ? Eng.SELL : Chi.SELL));
    values[1].setText(price);
    values[2].setText(seq);
    values[3].setText(stock);
    values[4].setText(qty);
    // The flags are cleared before setVisible, because setVisible(true) on this modal dialog
    // returns only once a button, Enter or closing hides it.
    confirmed = false;
    forced = false;
    cancelled = false;
    bulkBox.setSelected(false);
    pack();
    setLocationRelativeTo(getOwner());
    setVisible(true);
  }

  public final void showOrder(int type, char side, String seq, String series, String qty, String price) {
    // Same as show, with the series code in the stock row.
    show(type, side, seq, series, qty, price);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == cancelButton) {
      cancelled = true;
    }
    else {
      confirmed = true;
      // For example, with bulk allowed and the box unticked, confirmed becomes true and forced
      // false. Without bulk, both become true.
      forced = allowBulk ? bulkBox.isSelected() : true;
    }
    setVisible(false);
  }

  public final boolean isConfirmed() {
    return confirmed;
  }

  public final boolean isForced() {
    return forced;
  }

  /** Closing the window counts as cancelling. */
  public final boolean isCancelled() {
    // For example, closing the window leaves confirmed false and the dialog hidden, so this
    // returns true. It also returns true before the first show.
    return cancelled || (!confirmed && !isVisible());
  }

  public final String takePassword() {
    return new String(passwordField.getPassword());
  }

  public final void close() {
    dispose();
  }
}
