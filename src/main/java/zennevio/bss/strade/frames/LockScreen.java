/*
 * Modal dialog that blocks the main frame until the user types a trading password, or in mode 2 a
 * trading password or one-time password. Confirm or Enter in the field calls submitPassword, which
 * passes the text to db.checkTxPwd in mode 2 and to db.chkTradingPwdAE otherwise. The dialog never
 * hides itself on a correct entry; other code shows it and drives it through setMessage,
 * clearInput, showIdleMessage and getPassword. Logout and closing the window go to db for exit
 * handling. Mode 2 also adds a forget-password link that sends the login password to
 * db.resetTradingPwd.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.UI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * lock screen if time out or forgot trading password
 */
public class LockScreen extends JDialog implements KeyListener {
	private JPasswordField passwordField = null;

	private JButton confirmButton = null;

	private JButton logoutButton = null;

	private JLabel messageLabel;

	private JLabel promptLabel;

	private DB db = null;

	private int mode = -1;

	private JPanel buttonPanel = null;

	private String tradingPwdPrompt = "<html><body>請輸入交易密碼:<br>Please enter Trading Password:</body></html>";

	private String otpPrompt = "<html><body>請輸入交易密碼/一次性密碼:<br>Please enter Trading Password / One-time Password :</body></html>";

	private JButton forgetPwdButton = null;

	/**
	 * db must be non-null because it is dereferenced in the super call before any of the null
	 * checks below; mode 2 selects the OTP prompt, its wider label and the forget-password link.
	 */
	public LockScreen(DB db, int mode) {
		//modal dialog
		super(db.getMainFrame(), Chi.LOCKSCREEN, true);

		this.db = db;
		this.mode = mode;

		final LockScreen screen = this;

		try {
			setSize(700, 500);
			// The dialog sits 300 px right of and 200 px below the main frame's top-left corner; a
			// frame at (100, 50) gives a dialog at (400, 250).
			if (db.getMainFrame() != null) {
				setLocation((int) db.getMainFrame().getLocation().getX() + 300, (int) db.getMainFrame().getLocation().getY() + 200);
			} else {
				setLocation(300, 200);
			}

			// Forget trading password button
			forgetPwdButton = new JButton("忘記交易密碼 Forget Trading Password");

			// Asks for the login password in its own option dialog, using a local password field
			// separate from the lock screen's field. showOptionDialog returns the chosen option
			// index, so 0 is Confirm, 1 is Cancel and -1 means the dialog was closed, and only 0
			// sends the text on. Any exception is swallowed.
			forgetPwdButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						if (db != null) {
							JPanel apSaveAsPanel = new JPanel(new BorderLayout());

							JLabel label = new JLabel("<html><body>請輸入「登入密碼」，以確認重設申請:<br>Please input Login Password:<br><br></body></html>");

							JPasswordField passwordField = new JPasswordField(20);
							CLabel.fixSize(passwordField, 100, 25);

							apSaveAsPanel.add(label, BorderLayout.NORTH);
							apSaveAsPanel.add(passwordField, BorderLayout.SOUTH);

							passwordField.requestFocus();

							String[] options = {"確認(Confirm)", "取消(Cancel)"};

							int answer = JOptionPane.showOptionDialog(db.getMainFrame(), apSaveAsPanel, "重設交易密碼 Reset Trading Password", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null,
									options, options[0]);

							if (answer == 0) {
								db.resetTradingPwd(String.valueOf(passwordField.getPassword()));
							}

						}
					} catch (Exception e) {
					}
				}
			});

			forgetPwdButton.setOpaque(true);
			forgetPwdButton.setBackground(UI.PANELBG);
			forgetPwdButton.setForeground(new Color(143, 61, 61));
			//关闭边框
			forgetPwdButton.setBorder(BorderFactory.createEmptyBorder());
			// Hover and press turn the link gray and give the whole dialog a hand cursor; exit and
			// release restore the dark red colour and default cursor, so the look follows the
			// pointer.
			forgetPwdButton.addMouseListener(new MouseAdapter() {

				public void mousePressed(MouseEvent e) {
					try {
						forgetPwdButton.setForeground(Color.gray);
						forgetPwdButton.setBorder(BorderFactory.createEmptyBorder());
						screen.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					} catch (Exception ex) {
					}
				}

				public void mouseEntered(MouseEvent e) {
					try {
						forgetPwdButton.setForeground(Color.gray);
						forgetPwdButton.setBorder(BorderFactory.createEmptyBorder());
						screen.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					} catch (Exception ex) {
					}
				}

				public void mouseExited(MouseEvent e) {
					try {
						forgetPwdButton.setForeground(new Color(143, 61, 61));
						forgetPwdButton.setBorder(BorderFactory.createEmptyBorder());
						screen.setCursor(Cursor.getDefaultCursor());
					} catch (Exception ex) {
					}
				}

				public void mouseReleased(MouseEvent e) {
					try {
						forgetPwdButton.setForeground(new Color(143, 61, 61));
						forgetPwdButton.setBorder(BorderFactory.createEmptyBorder());
						screen.setCursor(Cursor.getDefaultCursor());
					} catch (Exception ex) {
					}
				}

				@Override
				public void mouseClicked(MouseEvent arg0) {
				}
			});

			messageLabel = new CLabel("", CLabel.CENTER, Color.red);

			promptLabel = new CLabel("", CLabel.LEFT, Color.black);
			if (mode == 2) {
				promptLabel.setText(otpPrompt);
			} else {
				promptLabel.setText(tradingPwdPrompt);
			}

			passwordField = new JPasswordField(10);

			// The dialog is its own key listener; keyPressed submits on Enter only when the event
			// comes from this field.
			passwordField.addKeyListener(this);

			// Closing the window does not exit directly; db.isExitSystem gets the "LockScreen" tag
			// and decides, and the JDialog default close operation still runs afterwards.
			addWindowListener(new WindowAdapter() {

				@Override
				public void windowClosing(WindowEvent e) {
					if (db != null) {
						db.isExitSystem("LockScreen");
					}
				}
			});

			logoutButton = new JButton("離開 Logout");
			logoutButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (db != null) {
						db.exitSystem(false);
					}
				}
			});
			logoutButton.setBackground(UI.BLUEDEEP);
			logoutButton.setForeground(Color.white);

			confirmButton = new JButton("確定 Confirm");
			confirmButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					submitPassword();
				}

			});
			confirmButton.setBackground(UI.BLUEDEEP);
			confirmButton.setForeground(Color.white);

			idleLabel = new CLabel(" ", CLabel.LEFT, UI.BLUEDEEP);

			CLabel.fixSize(idleLabel, 250, 30);
			CLabel.fixSize(messageLabel, 500, 60);
			// The OTP prompt text is longer, so its label gets 360 px instead of 250.
			if (mode == 2) {
				CLabel.fixSize(promptLabel, 360, 60);
			} else {
				CLabel.fixSize(promptLabel, 250, 60);
			}
			CLabel.fixSize(passwordField, 250, 30);
			CLabel.fixSize(confirmButton, 150, 40);
			CLabel.fixSize(logoutButton, 150, 40);
			CLabel.fixSize(forgetPwdButton, 250, 18);

			// Buttonpanel
			buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 20));
			buttonPanel.add(confirmButton);
			buttonPanel.add(logoutButton);

			JPanel southPanel = new JPanel();
			southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.Y_AXIS));
			forgetPwdButton.setAlignmentX(Component.CENTER_ALIGNMENT);
			buttonPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
			// The bottom stack is a 20 px gap, the button row, the forget link in mode 2 only,
			// then a 30 px gap.
			southPanel.add(Box.createRigidArea(new Dimension(0, 20)));
			southPanel.add(buttonPanel);
			if (mode == 2)
				southPanel.add(forgetPwdButton);
			southPanel.add(Box.createRigidArea(new Dimension(0, 30)));

			JPanel promptPanel = new JPanel();
			promptPanel.setBackground(Color.white);
			promptPanel.setLayout(new BoxLayout(promptPanel, BoxLayout.Y_AXIS));
			idleLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
			promptLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
			passwordField.setAlignmentX(Component.LEFT_ALIGNMENT);
			promptPanel.add(idleLabel);
			promptPanel.add(promptLabel);
			promptPanel.add(passwordField);

			JPanel upPanel = new JPanel();
			upPanel.setBackground(Color.white);
			upPanel.setLayout(new BoxLayout(upPanel, BoxLayout.Y_AXIS));
			promptPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
			messageLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
			// The top stack is a 50 px gap, the idle notice, prompt and field, a 15 px gap, then
			// the red message label.
			upPanel.add(Box.createRigidArea(new Dimension(0, 50)));
			upPanel.add(promptPanel);
			upPanel.add(Box.createRigidArea(new Dimension(0, 15)));
			upPanel.add(messageLabel);

			JPanel p = new JPanel(new BorderLayout());//inputPanel
			p.add(upPanel, BorderLayout.CENTER);
			p.add(southPanel, BorderLayout.SOUTH);
			getContentPane().add(p);

			// Built hidden; because the dialog is modal, a later setVisible(true) blocks its
			// caller until the dialog is hidden again.
			setVisible(false);
		} catch (Exception e) {
			// A failure while building is logged rather than thrown, so the object can be returned
			// with later components still null.
			UI.printIt("LockScreen.e: " + e);
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		try {
			if (e.getSource() == passwordField && e.getKeyCode() == KeyEvent.VK_ENTER) {
				submitPassword();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Main controls get the base size plus 2 and the forget link gets the base size minus 1, so a
	 * 12 pt font gives 14 pt and 11 pt.
	 */
	public final void applyFont(Font font) {
		Font font1 = new Font(font.getName(), Font.PLAIN, font.getSize() + 2);

		Font font2 = new Font(font.getName(), Font.PLAIN, font.getSize() - 1);

		idleLabel.setFont(font1);
		messageLabel.setFont(font1);
		promptLabel.setFont(font1);
		passwordField.setFont(font1);
		confirmButton.setFont(font1);
		logoutButton.setFont(font1);

		forgetPwdButton.setFont(font2);
	}

	/**
	 * The field is not cleared here and all exceptions are swallowed, so any feedback must come
	 * through setMessage or clearInput.
	 */
	public final void submitPassword() {
		try {
			String pwd = String.valueOf(passwordField.getPassword());

			if (pwd == null) {
				return;
			}

			if (mode == 2) {
				db.checkTxPwd(pwd);
			} else {
				db.chkTradingPwdAE(pwd);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * message must be non-null. Newlines become HTML breaks, so "Wrong\nRetry" shows on two lines.
	 * Selecting all and refocusing lets the next keystroke replace the rejected entry.
	 */
	public final void setMessage(String message) {
		String showMsg = message.replace("\n", "<br>");
		messageLabel.setText("<html><body><center>" + showMsg + "</center></body></html>");
		passwordField.selectAll();
		passwordField.requestFocus();
	}

	/**
	 * Leaves the message label holding only the empty HTML wrapper.
	 */
	public final void clearInput() {
		passwordField.setText("");
		setMessage("");
	}

	public final String getPassword() {
		return String.valueOf(passwordField.getPassword());
	}

	private JLabel idleLabel;

	/**
	 * Hiding resets the text to a single space, the same value the label starts with.
	 */
	public final void showIdleMessage(boolean isShow) {
		if (isShow) {
			idleLabel.setText("超出閒置時間 Idle time exceeded");
		} else {
			idleLabel.setText(" ");
		}
	}

}
