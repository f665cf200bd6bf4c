/*
 * Provides a modal dialog for changing the trading password that learns the result through a later
 * callback. Enter moves through the old, new and confirm fields, and on the last Enter a matching
 * pair is sent with db.chgTradingPwdAE while the new password is kept in a field. onChangeResult
 * then receives the outcome. On "success" it stores that password with db.setTxPasswd, clears
 * awaitingResponse and shows a blue message; otherwise it shows red failure text. awaitingResponse
 * is set from outside through setAwaitingResponse, and closing the dialog while it is true calls
 * db.isExitSystem.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.login.client.CLabel;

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

/**
 * 變更交易密碼
 */
public class TradePwdAE extends JDialog implements KeyListener {
    public TradePwdAE(DB db) {
        // db is dereferenced before anything else, so it must not be null.
        super(db.getMainFrame(), "更改交易密碼 Change Trading Password", true);
        this.db = db;
        final TradePwdAE self = this;
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                self.resetFields();
                // 仍待更改結果時，退出系統
                if (self.awaitingResponse)
                    self.db.isExitSystem("TradePwdAE");
            }
        });
        setSize(410, 180);
        // Placed at a fixed screen position rather than relative to the main frame.
        setLocation(300, 200);
        JPanel panel1 = new JPanel(new GridBagLayout());
        panel1.setBackground(Color.white);
        oldPasswordLabel = new JLabel("舊密碼 Old Password:");
        newPasswordLabel = new JLabel("新密碼 New Password:");
        confirmPasswordLabel = new JLabel("確定密碼 Confirm Password:");
        messageLabel = new CLabel("", CLabel.LEFT, Color.red);
        messageLabel.setBackground(Color.white);
        // JLabel is transparent by default, so it must be opaque for the white background to be
        // painted.
        messageLabel.setOpaque(true);
        messageLabel.setPreferredSize(new Dimension(390, 50));
        messageLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

        oldPasswordField = new JPasswordField(10);
        newPasswordField = new JPasswordField(10);
        confirmPasswordField = new JPasswordField(10);
        oldPasswordField.addKeyListener(this);
        newPasswordField.addKeyListener(this);
        confirmPasswordField.addKeyListener(this);
        oldPasswordField.setPreferredSize(new Dimension(60, 20));
        newPasswordField.setPreferredSize(new Dimension(60, 20));
        confirmPasswordField.setPreferredSize(new Dimension(60, 20));

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(2, 2, 2, 2);
        constraints.gridwidth = 1;
        panel1.add(oldPasswordLabel, constraints);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        panel1.add(oldPasswordField, constraints);
        constraints.gridwidth = 1;
        panel1.add(newPasswordLabel, constraints);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        panel1.add(newPasswordField, constraints);
        constraints.gridwidth = 1;
        panel1.add(confirmPasswordLabel, constraints);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        panel1.add(confirmPasswordField, constraints);

        // With no constraint the panel goes to BorderLayout.CENTER, the content pane's default
        // layout.
        getContentPane().add(panel1);
        getContentPane().add(messageLabel, BorderLayout.SOUTH);
        setVisible(false);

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
                try {
                    String oldPwd = String.valueOf(oldPasswordField.getPassword());
                    String confirmPwd = String.valueOf(confirmPasswordField.getPassword());
                    // Kept in a field because onChangeResult needs it later, after resetFields has
                    // cleared the input.
                    this.newPassword = String.valueOf(newPasswordField.getPassword());
                    // 檢查[newPwd]與[confirmPwd]是否相同，一致才送出
                    if (this.newPassword.compareTo(confirmPwd) == 0) {
                        db.chgTradingPwdAE(oldPwd, this.newPassword);
                        // The inputs are cleared right after sending, before any result arrives;
                        // newPassword still holds the value.
                        resetFields();
                    } else {
                        // 重複輸入新密碼
                        newPasswordField.setText("");
                        confirmPasswordField.setText("");
                        oldPasswordField.setText("");
                        confirmPasswordField.setCaretPosition(0);
                        newPasswordField.setCaretPosition(0);
                        oldPasswordField.setCaretPosition(0);
                        oldPasswordField.requestFocus();
                        showMessage("新密碼與確認密碼不符\nNew and confirm password not match");
                    }
                } catch (Exception ee) {
                    UI.printIt("TradeAEPwd.Enter.e:" + ee);
                }
            }
        }
    }

    /**
     * 清空所有訊息：FIELD/messageLabel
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

    /**
     * 交易密碼變更結果回傳，成或否會有不同選擇
     *
     * @param message SUCCESS CODE
     */
    public final void onChangeResult(String message) {
        // Red is set on every call, so a failure shown after an earlier success is red again.
        this.messageLabel.setForeground(Color.red);
        // The match is exact and case-sensitive; any other string, "SUCCESS" included, takes the
        // failure branch.
        if (message.equals("success")) {
            db.setTxPasswd(this.newPassword);
            // resetFields also empties the message label, so the success text has to be set after
            // it.
            resetFields();
    
            awaitingResponse = false;
            this.messageLabel.setForeground(Color.blue);
            showMessage("更改成功\nChanged Success ");
        } else {
            // The failure text comes from UI.txPwdChangedFail and goes through showMessage, so any
            // newlines in it become line breaks.
            showMessage(UI.txPwdChangedFail(message));
        }
    }

    /**
     * 顯示訊息
     */
    private void showMessage(String msg) {
        msg = msg.replace("\n", "<br>");
        this.messageLabel.setText("<html><body>" + msg + "</body></html>");
    }

    /**
     * Sets awaitingResponse to the argument passed.
     */
    public final void setAwaitingResponse(boolean s) {
        // The window close handler reads this flag to decide whether to call isExitSystem.
        this.awaitingResponse = s;
    }

    private JLabel oldPasswordLabel = null;
    private JLabel newPasswordLabel = null;
    private JLabel confirmPasswordLabel = null;
    private JLabel messageLabel = null;
    private JPasswordField oldPasswordField = null;
    private JPasswordField newPasswordField = null;
    private JPasswordField confirmPasswordField = null;
    private DB db = null;
    private boolean awaitingResponse = false;
    /**
     * Holds the last submitted new password until onChangeResult stores it on success.
     */
    private String newPassword = "";
}
