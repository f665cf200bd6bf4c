/*
 * Shows a modal Swing dialog for resending or changing an existing order: the stock, side, old
 * quantity and old price appear, and the user edits quantity and price. In mode 2 the user also
 * gives a password before confirming. A caller builds the dialog, may call setLanguage and
 * applyFont, then calls showOrder, which blocks until the dialog hides. Afterwards the caller
 * reads isCancelled, getQuantity, getPrice and readPassword. The submit label, Enter, the cancel
 * label, Escape and window closing all end the dialog by hiding it; the shared cancelled flag
 * records which way it ended. Arrow keys and spinner buttons step values through the same
 * TradeSpinner calls.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.tools.IntTextField;
import zennevio.bss.tools.PosQuantityTextField;
import zennevio.bss.tools.T1Pane;
import zennevio.bss.tools.TradeSpinner;
import zennevio.bss.tools.UIResizer;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;

/**
 * Displays a dialog for the user to resend or modify an order.
 */
public final class OrderResendDialog implements ActionListener, KeyListener,
        MouseListener {

    /**
     * Set true by the cancel label, Escape and window closing, and reset by showOrder; while true,
     * getQuantity and getPrice return -1.
     */
    private boolean cancelled = false;
    private JLabel actionLabel = new JLabel(Chi.ACTION);
    private JLabel messageLabel = new JLabel(" ");
    private JLabel cancelCaption = new JLabel(Chi.CANCELLATION);
    private JLabel sideLabel = new JLabel(Chi.SIDE, JLabel.RIGHT);
    private JLabel sideValue = new JLabel(Chi.BUY);
    private JLabel qtyLabel = new JLabel(Chi.futureQTY, JLabel.RIGHT);
    private JLabel qtyValue = new JLabel();
    private JLabel priceLabel = new JLabel(Chi.futurePRICE, JLabel.RIGHT);
    private JLabel priceValue = new JLabel();
    private JLabel stockLabel = new JLabel(Chi.futureSTK, JLabel.RIGHT);
    private JLabel stockValue = new JLabel();
    private JLabel pwdLabel = new JLabel(Chi.PWD, JLabel.RIGHT);
    private JLabel clientLabel = new JLabel(Chi.futureCLT, JLabel.RIGHT);
    private JLabel clientValue = new JLabel();
    private PosQuantityTextField qtyField = new PosQuantityTextField(10);
    private IntTextField priceField = new IntTextField(10);
    private JPasswordField pwdField = new JPasswordField(10);
    /**
     * Replaced in the constructor by a modal dialog owned by the given frame, so this first
     * instance is never shown.
     */
    private JDialog dialog = new JDialog();
    /**
     * These texts are read only when showOrder fills the side label, so setLanguage must run
     * before showOrder for the side text to follow the language.
     */
    private String buyText = Chi.BUY;
    private String sellText = Chi.SELL;
    /**
     * Plain labels act as buttons: this class's mouse listener changes their borders to look
     * pressed, and mouseClicked treats them as actions.
     */
    private JLabel submitButton;
    private JLabel cancelButton;
    // mode 2 asks for the password; other modes show the client instead
    private int mode = 2;
    private TradeSpinner qtySpinner = new TradeSpinner();
    private TradeSpinner priceSpinner = new TradeSpinner();
    /**
     * Holds 'R' (resend), 'M' (modify) or any other char (submit); it picks the submit text and
     * decides whether the lock pane row is added.
     */
    private char actionCode;
    /**
     * Only placed in the dialog for action 'R', but setPaneVisible, setPaneState and
     * isPaneSelected act on it in every mode.
     */
    private T1Pane pane = new T1Pane();
    private JPanel qtySpinnerPane = null;
    private JPanel priceSpinnerPane = null;

    /**
     * Constructor to create the display of Resend order dialog
     *
     * @param frame  Parent frame
     * @param title  Title of the dialog
     * @param mode   trading mode; 2 shows the password field, others the client field
     * @param bORs   action code: 'R' resend, 'M' modify, otherwise submit
     */
    public OrderResendDialog(Frame frame, String title, int mode, char bORs) {
        this.actionCode = bORs;
        this.mode = mode;
        // The third argument makes the dialog modal, so the setVisible(true) call in showOrder
        // does not return until the dialog is hidden.
        dialog = new JDialog(frame, title, true);
        dialog.setSize(300, 250);
        if (frame != null) {
            // Placed at a fixed offset from the frame's top-left corner; for example, a frame at
            // (100, 50) puts the dialog at (580, 250).
            dialog.setLocation(
                    (int) frame.getLocation().getX() + 480,
                    (int) frame.getLocation().getY() + 200);
        } else {
            dialog.setLocation(480, 200);
        }
        // The starting text is overwritten just below according to the action code.
        submitButton = new JLabel(Chi.RESEND);
        CLabel.fixSize(submitButton, 70, 19);
        submitButton.setOpaque(true);
        submitButton.setBackground(UI.HEADER1);
        submitButton.setBorder(BorderFactory.createRaisedBevelBorder());
        submitButton.setHorizontalAlignment(SwingConstants.CENTER);
        submitButton.addMouseListener(this);
        // 'R' and 'M' each get their own caption and colour. Any other code keeps the HEADER1
        // colour and leaves messageLabel as a single space.
        if (bORs == 'R') {
            submitButton.setText(Chi.RESEND);
            submitButton.setBackground(UI.RESEND);
            messageLabel.setText(Chi.RESEND);
        } else if (bORs == 'M') {
            submitButton.setText(Chi.MODIFY);
            submitButton.setBackground(UI.HEADERMODIFY);
            messageLabel.setText(Chi.MODIFYORDER);
        } else {
            submitButton.setText(Chi.SUBMIT);
        }

        // The cancel label needs no handler of its own: mouseClicked treats any source other than
        // submitButton as cancel.
        cancelButton = new JLabel("取消");
        CLabel.fixSize(cancelButton, 70, 19);
        cancelButton.setOpaque(true);
        cancelButton.setBackground(UI.HEADER1);
        cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
        cancelButton.setHorizontalAlignment(SwingConstants.CENTER);
        cancelButton.addMouseListener(this);

        JPanel bPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        bPanel.add(submitButton);
        bPanel.add(cancelButton);
        sideValue.setOpaque(true);
        sideValue.setBackground(UI.PANELBG);

        // Each field is wrapped in a spinner pane, and this object listens for the spinner's up
        // and down buttons in actionPerformed.
        qtySpinnerPane = qtySpinner.getSpinnerPane(qtyField);
        qtySpinner.setActionListener(this);
        priceSpinnerPane = priceSpinner.getSpinnerPane(priceField);
        priceSpinner.setActionListener(this);
        CLabel.fixSize(qtySpinnerPane, 100, 19);
        CLabel.fixSize(priceSpinnerPane, 100, 19);
        CLabel.fixSize(pwdField, 80, 19);
        dialog.getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        // In each GridBag row, cells with gridwidth 1 come first, and a REMAINDER cell ends the
        // row; the constraint object is reused and changed in place.
        gridBagConstraints.insets = new Insets(1, 5, 2, 0);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.gridwidth = 1;
        dialog.getContentPane().add(actionLabel, gridBagConstraints);
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        dialog.getContentPane().add(messageLabel, gridBagConstraints);
        // The client row appears only outside mode 2, and the password row further down appears
        // only in mode 2, so the two never show together.
        if (this.mode != 2) {
            gridBagConstraints.gridwidth = 1;
            dialog.getContentPane().add(clientLabel, gridBagConstraints);
            gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
            dialog.getContentPane().add(clientValue, gridBagConstraints);
        }
        gridBagConstraints.gridwidth = 1;
        dialog.getContentPane().add(stockLabel, gridBagConstraints);
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        dialog.getContentPane().add(stockValue, gridBagConstraints);
        gridBagConstraints.gridwidth = 1;
        dialog.getContentPane().add(sideLabel, gridBagConstraints);
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        dialog.getContentPane().add(sideValue, gridBagConstraints);
        gridBagConstraints.gridwidth = 1;
        // The quantity row shows the old value, an arrow, then the editable field. qtyValue keeps
        // the value given to showOrder while the field is edited.
        dialog.getContentPane().add(qtyLabel, gridBagConstraints);
        dialog.getContentPane().add(qtyValue, gridBagConstraints);
        dialog.getContentPane().add(new JLabel("--->"), gridBagConstraints);

        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        // If the spinner gives back no pane, the bare field is added instead.
        if (qtySpinnerPane == null) {
            dialog.getContentPane().add(qtyField, gridBagConstraints);
        } else {
            dialog.getContentPane().add(qtySpinnerPane, gridBagConstraints);
        }

        gridBagConstraints.gridwidth = 1;
        dialog.getContentPane().add(priceLabel, gridBagConstraints);
        dialog.getContentPane().add(priceValue, gridBagConstraints);
        dialog.getContentPane().add(new JLabel("--->"), gridBagConstraints);

        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        if (priceSpinnerPane == null) {
            dialog.getContentPane().add(priceField, gridBagConstraints);
        } else {
            dialog.getContentPane().add(priceSpinnerPane, gridBagConstraints);
        }

        // The resend row gets a blank label cell, then the lock pane with its label width set.
        if (bORs == 'R') {
            gridBagConstraints.gridwidth = 1;
            dialog.getContentPane().add(new JLabel(" "), gridBagConstraints);
            gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
            pane.setLabelWidth(26, 18);
            dialog.getContentPane().add(pane, gridBagConstraints);
        }

        if (this.mode == 2) {
            gridBagConstraints.gridwidth = 1;
            dialog.getContentPane().add(pwdLabel, gridBagConstraints);
            gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
            dialog.getContentPane().add(pwdField, gridBagConstraints);
        }
        // Still at REMAINDER, so the caption and the button panel each fill a whole row.
        dialog.getContentPane().add(cancelCaption, gridBagConstraints);
        dialog.getContentPane().add(bPanel, gridBagConstraints);

        //put watcher on
        qtyField.addKeyListener(this);
        priceField.addKeyListener(this);
        pwdField.addKeyListener(this);

        // Whenever the dialog itself gains focus, focus moves on to the quantity field so typing
        // goes there.
        dialog.addFocusListener(new FocusAdapter() {

            @Override
            public final void focusGained(FocusEvent e) {
                qtyField.requestFocus();
            }
        });
        // Closing the window counts as cancelling. JDialog hides on close by default, so the
        // blocked showOrder call returns.
        dialog.addWindowListener(new WindowAdapter() {

            @Override
            public final void windowClosing(WindowEvent e) {
                cancelled = true;
            }
        });
    }

    /**
     * 1 selects English texts and 2 Chinese texts; any other value leaves every text as it is. The
     * submit and message texts follow the same action-code choice as the constructor.
     */
    public final void setLanguage(int language) {
        switch (language) {
            case 1:
                actionLabel.setText(Eng.ACTION);
                cancelCaption.setText(Eng.CANCELLATION);
                sideLabel.setText(Eng.SIDE);
                stockLabel.setText(Eng.futureSTK);
                qtyLabel.setText(Eng.futureQTY);
                priceLabel.setText(Eng.futurePRICE);
                pwdLabel.setText(Eng.PWD);
                clientLabel.setText(Eng.futureCLT);
                buyText = Eng.BUY;
                sellText = Eng.SELL;
                if (actionCode == 'R') {
                    submitButton.setText(Eng.RESEND);
                    messageLabel.setText(Eng.RESEND);
                } else if (actionCode == 'M') {
                    submitButton.setText(Eng.MODIFY);
                    messageLabel.setText(Eng.MODIFYORDER);
                } else {
                    submitButton.setText(Eng.SUBMIT);
                }
                cancelButton.setText("Cancel");
                break;
            case 2:
                actionLabel.setText(Chi.ACTION);
                cancelCaption.setText(Chi.CANCELLATION);
                sideLabel.setText(Chi.SIDE);
                stockLabel.setText(Chi.futureSTK);
                qtyLabel.setText(Chi.futureQTY);
                priceLabel.setText(Chi.futurePRICE);
                pwdLabel.setText(Chi.PWD);
                clientLabel.setText(Chi.futureCLT);
                buyText = Chi.BUY;
                sellText = Chi.SELL;
                if (actionCode == 'R') {
                    submitButton.setText(Chi.RESEND);
                    messageLabel.setText(Chi.RESEND);
                } else if (actionCode == 'M') {
                    submitButton.setText(Chi.MODIFY);
                    messageLabel.setText(Chi.MODIFYORDER);
                } else {
                    submitButton.setText(Chi.SUBMIT);
                }
                cancelButton.setText("取消");
                break;
        }
    }

    /**
     * Caption labels and buttons take the given font, while the value labels always use UI.engFont
     * whatever font is passed. UIResizer then resizes the inputs and buttons.
     */
    public final void applyFont(Font font) {
        actionLabel.setFont(font);
        messageLabel.setFont(font);
        cancelCaption.setFont(font);
        sideLabel.setFont(font);
        stockLabel.setFont(font);
        qtyLabel.setFont(font);
        priceLabel.setFont(font);
        pwdLabel.setFont(font);
        clientLabel.setFont(font);
        sideValue.setFont(font);
        qtyValue.setFont(UI.engFont);
        priceValue.setFont(UI.engFont);
        stockValue.setFont(UI.engFont);
        clientValue.setFont(UI.engFont);
        submitButton.setFont(font);
        cancelButton.setFont(font);

        UIResizer.resizeJComponentBySS(pwdField);
        UIResizer.resizeJComponentBySS(qtySpinnerPane);
        UIResizer.resizeJComponentBySS(priceSpinnerPane);
        UIResizer.resizeJComponentBySS(submitButton);
        UIResizer.resizeJComponentBySS(cancelButton);
    }

    /**
     * Clears cancelled first, so an earlier cancel does not carry over to this showing.
     */
    public final void showOrder(char action, String qty, String price, String stock, String clientId) {
        cancelled = false;
        // rejects a non-numeric price before the dialog is shown
        Double.parseDouble(price);
        // 'A' shows the sell text and 'B' the buy text, each on its own colour. Any other code
        // leaves the side label as it was from the last call or from construction.
        switch (action) {
            case 'A':
                sideValue.setText(" " + sellText + " ");
                sideValue.setForeground(Color.white);
                sideValue.setBackground(UI.SELL);
                break;
            case 'B':
                sideValue.setText(" " + buyText + " ");
                sideValue.setForeground(Color.white);
                sideValue.setBackground(UI.BUY);
                break;
            default:
                break;
        }

        priceField.setText(price);
        qtyField.setText(qty);
        // Selecting the quantity text lets the first keystroke replace it.
        qtyField.selectAll();
        priceValue.setText(price);
        qtyValue.setText(qty);
        stockValue.setText(stock);
        clientValue.setText(clientId);
        // The dialog is resized just before it is shown. Because the dialog is modal, showing it
        // blocks here until a submit or cancel path hides it.
        UIResizer.resizeFrameBySS(dialog);
        dialog.setVisible(true);
        dialog.requestFocus();
        qtyField.requestFocus();
    }

    /**
     * The four border handlers cast the source to JLabel; only the two action labels register this
     * listener.
     */
    @Override
    public final void mouseEntered(MouseEvent e) {
        ((JLabel) e.getSource()).setBorder(BorderFactory.createEtchedBorder());
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        ((JLabel) e.getSource()).setBorder(BorderFactory.createRaisedBevelBorder());
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        ((JLabel) e.getSource()).setBorder(BorderFactory.createLoweredBevelBorder());
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        ((JLabel) e.getSource()).setBorder(BorderFactory.createRaisedBevelBorder());
    }

    /**
     * A submit with an empty password in mode 2 does nothing. A submit with both fields filled
     * hides the dialog and leaves cancelled false. Otherwise focus goes to the first empty field:
     * if quantity has text, price must be the empty one. Any exception is ignored.
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
        try {
            if (e.getSource() == submitButton) {
                if (pwdField.getPassword().length == 0 && mode == 2) {
                    return;
                }
                if (qtyField.getText().length() > 0 && priceField.getText().length() > 0) {
                    dialog.setVisible(false);
                } else if (qtyField.getText().length() > 0) {
                    priceField.requestFocus();
                    priceField.selectAll();
                } else {
                    qtyField.requestFocus();
                    qtyField.selectAll();
                }
            } else {
                // Cancel also clears the password field so it is not offered again next time.
                cancelled = true;
                dialog.setVisible(false);
                pwdField.setText("");
            }
        } catch (Exception ex) {
        }
    }

    public final void keyTyped(KeyEvent e) {
    }

    public final void keyReleased(KeyEvent e) {
    }

    /**
     * Up and down step the focused field by one spinner increment. Enter moves from quantity to
     * price, then to password in mode 2, and finally runs the same fill check as the submit label.
     * Escape cancels.
     */
    public final void keyPressed(KeyEvent e) {
        String s;
        switch (e.getKeyCode()) {
            case KeyEvent.VK_UP:
                if (e.getSource() == qtyField) {
                    try {
                        // Quantity steps use getChgValue and price steps use getChgValue2. A null
                        // result leaves the text as it is, and an exception is printed rather than
                        // passed on.
                        s = qtySpinner.getChgValue(qtyField.getValue(), true);
                        if (s != null) {
                            qtyField.setText(s);
                        }
                    } catch (Exception ex) {
                        System.out.println("ResendDialogFO-QtyKeyUp: " + ex);
                    }
                } else if (e.getSource() == priceField) {
                    try {
                        s = priceSpinner.getChgValue2(priceField.getValue(), true);
                        if (s != null) {
                            priceField.setText(s);
                        }
                    } catch (Exception ex) {
                        System.out.println("ResendDialogFO-PriceKeyUp: " + ex);
                    }
                }
                break;
            case KeyEvent.VK_DOWN:
                if (e.getSource() == qtyField) {
                    try {
                        s = qtySpinner.getChgValue(qtyField.getValue(), false);
                        if (s != null) {
                            qtyField.setText(s);
                        }
                    } catch (Exception ex) {
                        System.out.println("ResendDialogFO-QtyKeyDown: " + ex);
                    }
                } else if (e.getSource() == priceField) {
                    try {
                        s = priceSpinner.getChgValue2(priceField.getValue(), false);
                        if (s != null) {
                            priceField.setText(s);
                        }
                    } catch (Exception ex) {
                        System.out.println("ResendDialogFO-PriceKeyDown: " + ex);
                    }
                }
                break;
            case KeyEvent.VK_ENTER:
                if (e.getSource() == qtyField) {
                    priceField.requestFocus();
                    priceField.selectAll();
                } else if (e.getSource() == priceField) {
                    // Outside mode 2 there is no password step, so Enter on price acts as submit.
                    if (mode == 2) {
                        pwdField.requestFocus();
                        pwdField.selectAll();
                    } else {
                        if (qtyField.getText().length() > 0
                                && priceField.getText().length() > 0) {
                            dialog.setVisible(false);
                        } else if (qtyField.getText().length() > 0) {
                            priceField.requestFocus();
                            priceField.selectAll();
                        } else {
                            qtyField.requestFocus();
                            qtyField.selectAll();
                        }
                    }
                } else if (e.getSource() == pwdField && mode == 2) {
                    // Enter on an empty password field does nothing, just as an empty password
                    // blocks the submit label.
                    if (pwdField.getPassword().length == 0) {
                        return;
                    } else {
                        if (qtyField.getText().length() > 0 && priceField.getText().length() > 0) {
                            dialog.setVisible(false);
                        } else if (qtyField.getText().length() > 0) {
                            priceField.requestFocus();
                            priceField.selectAll();
                        } else {
                            qtyField.requestFocus();
                            qtyField.selectAll();
                        }
                    }
                }
                break;
            // Hides and clears the password like the cancel label, then falls into default, which
            // does nothing more.
            case KeyEvent.VK_ESCAPE:
                cancelled = true;
                dialog.setVisible(false);
                pwdField.setText("");
            default:
                break;
        }
    }

    /**
     * Spinner button clicks reach here. Each source is compared with the up and down buttons of
     * both spinners and stepped the same way as the arrow keys, so keys and buttons stay in step.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            String s;
            if (e.getSource() == qtySpinner.getUpButton()) {
                try {
                    s = qtySpinner.getChgValue(qtyField.getValue(), true);
                    if (s != null) {
                        qtyField.setText(s);
                    }
                } catch (Exception ex) {
                    System.out.println("ResendDialogFO-QtyBtnUp: " + ex);
                }
            } else if (e.getSource() == qtySpinner.getDownButton()) {
                try {
                    s = qtySpinner.getChgValue(qtyField.getValue(), false);
                    if (s != null) {
                        qtyField.setText(s);
                    }
                } catch (Exception ex) {
                    System.out.println("ResendDialogFO-QtyBtnDown: " + ex);
                }
            } else if (e.getSource() == priceSpinner.getUpButton()) {
                try {
                    s = priceSpinner.getChgValue2(priceField.getValue(), true);
                    if (s != null) {
                        priceField.setText(s);
                    }
                } catch (Exception ex) {
                    System.out.println("ResendDialogFO-PriceBtnUp: " + ex);
                }
            } else if (e.getSource() == priceSpinner.getDownButton()) {
                try {
                    s = priceSpinner.getChgValue2(priceField.getValue(), false);
                    if (s != null) {
                        priceField.setText(s);
                    }
                } catch (Exception ex) {
                    System.out.println("ResendDialogFO-PriceBtnDown: " + ex);
                }
            }
        } catch (Exception ex) {
            System.out.println("ResendDialogFO-actionPerformed: " + ex);
        }
    }

    /**
     * Returns -1 after a cancel; otherwise returns the field's integer value, read after showOrder
     * has returned.
     */
    public final int getQuantity() {
        if (cancelled) {
            return -1;
        } else {
            return qtyField.getValue();
        }
    }

    /**
     * Uses the same -1 cancel result as getQuantity, so a caller can tell cancel apart only if
     * real prices are never -1; isCancelled gives the flag directly.
     */
    public final int getPrice() {
        if (cancelled) {
            return -1;
        } else {
            return priceField.getValue();
        }
    }

    /**
     * Clears the field after reading, so the password is not still filled in the next time
     * showOrder shows the dialog.
     */
    public final String readPassword() {
        String s = new String(pwdField.getPassword());
        pwdField.setText("");
        return s;
    }

    /**
     * Fills the password field ahead of showOrder; the field is cleared only by readPassword or a
     * cancel.
     */
    public final void setPassword(String password) {
        pwdField.setText(password);
    }

    /**
     * Frees the dialog's window resources once the caller is done with this object.
     */
    public final void dispose() {
        if (dialog != null) {
            dialog.dispose();
        }
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /**
     * Shows or hides the pane's lock label and sets its lock mode together, so the two stay in
     * step.
     */
    public final void setPaneVisible(boolean flag) {
        pane.lockLabel.setVisible(flag);
        pane.setLockMode(flag);
    }

    public final void setPaneState(boolean state) {
        pane.setChecked(state);
    }

    /**
     * Reads the checkbox directly, so it reflects whatever the user left ticked when the dialog
     * was hidden.
     */
    public final boolean isPaneSelected() {
        return pane.checkBox.isSelected();
    }
}
