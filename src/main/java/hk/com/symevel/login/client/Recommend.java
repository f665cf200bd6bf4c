/*
 * Shows a Swing form where the user enters a subject and content and submits them over the
 * connection given to init, using either the Submit button or Ctrl-S. init builds the layout on p
 * using con and stores the connection, so it must run before any key or button event. The key
 * handlers keep a Ctrl flag so that keyReleased can detect Ctrl-S. Both submit paths go through
 * check, which checks the lengths before sending. focusAction changes the hint text to match the
 * focused field.
 */
package hk.com.symevel.login.client;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Recommend extends EFrame {
    private ETextField subjectField;
    private JTextArea contentArea;

    public Recommend() {
        super("意見提交 Comments Form");
    }

    @Override
    public void init(Connection2 connecting) {
        this.connecting = connecting;
        // The label starts with the subject hint; focusAction and check later replace its text.
        msgLabel = new CLabel(subjectHint, CLabel.LEFT, Color.darkGray);
        subjectField = new ETextField(this, 200, 24);
        contentArea = new JTextArea(8, 50);
        contentArea.addKeyListener(this);
        JScrollPane pane = new JScrollPane(contentArea);
        CLabel.setSize(pane, 400, 260);
        CLabel.setSize(sendBtn, 150, 20);
        p.add(new CLabel("主題 Subject", Color.darkGray), con);
        p.add(subjectField, con);
        // EAST with REMAINDER puts the button at the end of the first row; gridwidth is then reset
        // to 1 so the content label starts the next row beside the pane.
        con.anchor = GridBagConstraints.EAST;
        con.gridwidth = GridBagConstraints.REMAINDER;
        p.add(sendBtn, con);
        con.gridwidth = 1;
        con.anchor = GridBagConstraints.NORTHWEST;
        p.add(new CLabel("內文 Content", Color.darkGray), con);
        con.gridwidth = GridBagConstraints.REMAINDER;
        p.add(pane, con);
        p.add(msgLabel, con);
        sendBtn.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                check();
            }
        });
        setLocation(200, 150);
        pack();
        setVisible(true);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
        case KeyEvent.VK_CONTROL:
            // The flag stays true until Ctrl is released, so releasing S while Ctrl is held counts
            // as Ctrl-S.
            control = true;
            break;
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
        switch (e.getKeyCode()) {
        case KeyEvent.VK_CONTROL:
            control = false;
            break;
        case KeyEvent.VK_S:
            // Ctrl-S submits the form
            if (control) {
                check();
            }
            break;
        case KeyEvent.VK_ENTER:
            // Enter in the subject field only moves focus to the content area; it never submits.
            if (subjectField.hasFocus()) {
                contentArea.requestFocus();
            }
            break;
        }
    }

    private void check() {
        String ss = subjectField.getText();
        String cc = contentArea.getText();
        // The subject needs at least 4 characters, so "abc" (length 3) fails; the content needs at
        // least 10.
        if (ss.length() < 4) {
            msgLabel.setText("主題太短 Subject too short!!!");
            // The refocus runs on its own thread after a 1-second pause, so the handler returns at
            // once and the error text is shown before focus moves.
            Thread t = new Thread() {
                @Override
                public final void run() {
                    try {
                        sleep(1000);
                    } catch (InterruptedException ex) {
                    }
                    subjectField.requestFocus();
                }
            };
            t.start();
        } else if (cc.length() < 10) {
            msgLabel.setText("內容太短 Comment too short!!!");
            Thread t = new Thread() {
                @Override
                public final void run() {
                    try {
                        sleep(1000);
                    } catch (InterruptedException ex) {
                    }
                    contentArea.requestFocus();
                }
            };
            t.start();
        } else {
            // Only the two typed strings vary from one call to the next; the other arguments are
            // fixed.
            connecting.send("", 0, 3, 130,
                            -1, ss, cc);
            // toNull is reached only after both length checks pass and the message has been sent.
            toNull();
        }
    }

    @Override
    public void focusAction() {
        if (subjectField.hasFocus()) {
            msgLabel.setText(subjectHint);
        } else {
            msgLabel.setText(contentHint);
        }
    }

    private JButton sendBtn = new JButton("提交 Submit");
    private boolean control = false;
    private String subjectHint = "請輸入主題 Please enter subject",
            contentHint = "輸入內文，按'Ctrl'及'S'傳送 Enter content & press CTRL-S to send";
}
