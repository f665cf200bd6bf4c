/*
 * Provides a modal dialog, owned by the main frame, for changing the trading password. Enter moves
 * from the old to the new to the confirm field, and Enter in the confirm field checks the input
 * and passes old and new passwords to db.changePassword. Other code calls showOneTimePwdSent after
 * a one-time password has been e-mailed. That sets a flag and a notice, and while the flag is set,
 * closing the dialog calls db.isExitSystem. clearOneTimePwd clears the flag and the notice. The
 * dialog is built hidden, and its caller makes it visible.
 */
package zennevio.bss.strade.frames;

import zennevio.bss.DB;
import zennevio.bss.UI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;

/**
 * 變更交易密碼
 */
public class TradePassword extends JDialog implements KeyListener {
    public TradePassword(DB db) {
        // db is dereferenced here before any check, so it must not be null; a null main frame is
        // allowed and handled just below.
        super(db.getMainFrame(), "更改交易密碼 Change Trading Password", true);
        this.db = db;
        final TradePassword self = this;
        // Any exception while the dialog is built is only logged through UI.printIt; the
        // constructor still returns.
        try {
            self.setSize(480, 300);
            if (self.db.getMainFrame() != null)
                self.setLocation((int) self.db.getMainFrame().getLocation().getX() + 300, (int) self.db.getMainFrame().getLocation().getY() + 200);
            else
                self.setLocation(300, 200);

            // 已送出一次性密碼時，關閉視窗即退出系統
            self.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // The fields are cleared first so no typed password remains when the dialog is
                    // shown again.
                    self.resetFields();
                    if (self.db != null) {
                        // Only when the one-time password notice was sent does closing pass the
                        // tag "TradePwdCLT" to isExitSystem.
                        if (self.oneTimePwdSent) {
                            self.db.isExitSystem("TradePwdCLT");
                        }
                    }
                }
            });

            JPanel panel1 = new JPanel(new GridBagLayout());
            panel1.setBackground(Color.white);
            // HTML lets the label show two lines, because the same field takes either the old
            // password or the one-time password.
            self.oldPasswordLabel = new JLabel("<html><body>舊密碼 Old Password<br>一次性密碼 One-time Password:</body></html>");
            self.newPasswordLabel = new JLabel("<html><body>新密碼 New Password:<br>(須包含數字及英文字母)</body></html>");
            self.confirmPasswordLabel = new JLabel("確定密碼 Confirm Password:");
            self.messageLabel = new JLabel("");
            self.messageLabel.setForeground(UI.DOWN);
            self.messageLabel.setBorder(BorderFactory.createEmptyBorder(0, 15, 5, 5));
            // The 300x50 preferred size leaves room for a two-line message once showMessage turns
            // newlines into <br>.
            self.messageLabel.setPreferredSize(new Dimension(300, 50));

            self.infoArea = new JTextArea();
            self.infoArea.setText("");
            self.infoArea.setBackground(Color.white);
            self.infoArea.setForeground(UI.BLUEDEEP);
            // Wrapping and read-only mode let the long notice from showOneTimePwdSent fit the
            // width without the user editing it.
            self.infoArea.setLineWrap(true);
            self.infoArea.setTabSize(10);
            self.infoArea.setEditable(false);
            self.infoArea.setMargin(new Insets(5, 15, 0, 5));

            self.oldPasswordField = new JPasswordField(15);
            self.newPasswordField = new JPasswordField(15);
            self.confirmPasswordField = new JPasswordField(15);
            self.oldPasswordField.addKeyListener(self);
            self.newPasswordField.addKeyListener(self);
            self.confirmPasswordField.addKeyListener(self);
            // An explicit preferred size takes precedence over the 15-column width given in the
            // constructor.
            self.oldPasswordField.setPreferredSize(new Dimension(60, 20));
            self.newPasswordField.setPreferredSize(new Dimension(60, 20));
            self.confirmPasswordField.setPreferredSize(new Dimension(60, 20));

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.insets = new Insets(5, 2, 5, 2);
            constraints.gridwidth = 1;
            panel1.add(self.oldPasswordLabel, constraints);
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            panel1.add(self.oldPasswordField, constraints);
            constraints.gridwidth = 1;
            panel1.add(self.newPasswordLabel, constraints);
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            panel1.add(self.newPasswordField, constraints);
            constraints.gridwidth = 1;
            panel1.add(self.confirmPasswordLabel, constraints);
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            panel1.add(self.confirmPasswordField, constraints);
            // The notice area sits at the top, the form in the centre and the error message at the
            // bottom.
            self.getContentPane().add(panel1, BorderLayout.CENTER);
            self.getContentPane().add(self.messageLabel, BorderLayout.SOUTH);
            self.getContentPane().add(self.infoArea, BorderLayout.NORTH);
            self.setVisible(false);
        } catch (Exception e) {
            UI.printIt("TradePassword.e: " + e);
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getSource() == oldPasswordField) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
                newPasswordField.requestFocus();
        } else if (e.getSource() == newPasswordField) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
                confirmPasswordField.requestFocus();
        } else if (e.getSource() == confirmPasswordField) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                String oldPwd = String.valueOf(oldPasswordField.getPassword());
                String newPwd = String.valueOf(newPasswordField.getPassword());
                String confirmPwd = String.valueOf(confirmPasswordField.getPassword());
                // At least two characters are needed; for an empty or one-character new password,
                // the else branch clears all three fields.
                if (newPwd.length() > 1) {
                    // 檢查[newPwd]與[confirmPwd]是否相同，一致才送出
                    if (newPwd.compareTo(confirmPwd) == 0) {
                        // After the request is handed to db, only the new and confirm fields are
                        // cleared; the old password stays selected so it can be typed over.
                        db.changePassword(oldPwd, newPwd);
                        // 重設Field資料
                        this.messageLabel.setText("");
                        this.newPasswordField.setText("");
                        this.confirmPasswordField.setText("");
                        this.confirmPasswordField.setCaretPosition(0);
                        this.newPasswordField.setCaretPosition(0);
                        this.oldPasswordField.selectAll();
                        this.oldPasswordField.requestFocus();
                    } else {
                        // 重複輸入新密碼
                        newPasswordField.setText("");
                        confirmPasswordField.setText("");
                        confirmPasswordField.setCaretPosition(0);
                        newPasswordField.setCaretPosition(0);
                        newPasswordField.requestFocus();
                        showMessage("新密碼與確認密碼不符\nNew and confirm password not match");
                    }
                } else {
                    // 重複輸入舊密碼
                    newPasswordField.setText("");
                    confirmPasswordField.setText("");
                    oldPasswordField.setText("");
                    confirmPasswordField.setCaretPosition(0);
                    newPasswordField.setCaretPosition(0);
                    oldPasswordField.setCaretPosition(0);
                    oldPasswordField.requestFocus();
                    showMessage("請輸入密碼\nPlease enter passwords");
                }
            }
        }

    }

    /**
     * Clears the message and all three fields and puts focus on the old password field; the notice
     * area and the one-time flag are left unchanged.
     */
    public final void resetFields() {
        this.messageLabel.setText("");
        this.oldPasswordField.setText("");
        this.newPasswordField.setText("");
        this.confirmPasswordField.setText("");
        this.confirmPasswordField.setCaretPosition(0);
        this.newPasswordField.setCaretPosition(0);
        this.oldPasswordField.setCaretPosition(0);
        this.oldPasswordField.requestFocus();
    }

    public final void showMessage(String msg) {
        // The label renders HTML, so newlines become <br>: "A\nB" becomes
        // <html><body>A<br>B</body></html>.
        msg = msg.replace("\n", "<br>");
        messageLabel.setText("<html><body>" + msg + "</body></html>");
    }

    public final void showOneTimePwdSent(String email) {
        // The flag is set before the hint is built, so it stays set even when the address cannot
        // be formatted.
        this.oneTimePwdSent = true;
        String emailHint;
        try {
            // The hint keeps the first character, four asterisks, and everything from '@' onward;
            // an empty or null value, or one without '@', throws and falls back to "---".
            emailHint = email.substring(0, 1) + "****" + email.substring(email.indexOf("@"));
        } catch (Exception e) {
            emailHint = "---";
        }
        String infoText = "[一次性交易密碼]已送往您所登記的電郵位址（" + emailHint + "），請即前往收取。"
                + "並憑此一次性密碼更改交易密碼，成功更改後方可使用電子交易買賣服務。" + "\n";
        infoArea.setText(infoText);
    }

    public final void clearOneTimePwd() {
        // Undoes showOneTimePwdSent, so closing the dialog no longer calls isExitSystem.
        this.oneTimePwdSent = false;
        this.infoArea.setText("");
        resetFields();
    }

    private JLabel oldPasswordLabel = null;
    private JLabel newPasswordLabel = null;
    private JLabel confirmPasswordLabel = null;
    private JLabel messageLabel = null;
    private JPasswordField oldPasswordField = null;
    private JPasswordField newPasswordField = null;
    private JPasswordField confirmPasswordField = null;
    private DB db = null;
    /**
     * True only between showOneTimePwdSent and clearOneTimePwd; the window close handler reads it.
     */
    private boolean oneTimePwdSent = false;
    private JTextArea infoArea = null;
}
