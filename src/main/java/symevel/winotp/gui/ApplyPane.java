/*
 * Builds a registration form with an account field, a password field and a submit button. It sends
 * the entry to the OTP server over a ByteChannel owned by the OtpFrame. Enter in the account field
 * moves to the password field, and Enter there submits, as the button does. submitForm checks the
 * input, connects, and sends the account, password, 16 random bytes and the machine key in hex.
 * The submitting flag blocks a second send until a result, a message, a failed connect or reset
 * clears it.
 */
package symevel.winotp.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.security.SecureRandom;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import com.symevel.otp.channel.ByteChannel;
import symevel.winotp.token.KeyInfo;
import symevel.winotp.token.TokenManager;

// 登記介面: sends the apply request (service 1); OtpFrame.onData shows the verify page on success
public class ApplyPane extends JPanel {

	/**
	 * The channel is created once per pane, with the frame as its owner.
	 */
	public ApplyPane(OtpFrame frame) {
		client = new ByteChannel(frame);
		this.setBackground(Color.white);
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		JPanel panel = GuiStyle.createHeaderPanel("登記");

		submitButton.setText("登記");
		submitButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				submitForm();
			}
		});
		customerField.addKeyListener(new KeyAdapter() {
			public final void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ENTER) passwordField.requestFocus();
			}
		});
		passwordField.addKeyListener(new KeyAdapter() {
			public final void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ENTER) submitForm();
			}
		});

		RLabel.setFixedSize(submitButton, 180, 22);
		Border border = BorderFactory.createLineBorder(Color.lightGray);
		customerField.setBorder(border);
		passwordField.setBorder(border);

		formPanel.setBackground(Color.white);
		// One constraints object is reused for every add: the insets leave a 10-pixel gap below
		// each row, and addFieldRow switches gridwidth for each cell.
		constraints.insets = new Insets(0, 0, 10, 0);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		addFieldRow(customerLabel, customerField);
		addFieldRow(passwordLabel, passwordField);
		// With gridwidth REMAINDER, the button sits alone on the last row, centred under both
		// columns.
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		formPanel.add(submitButton, constraints);

		RLabel.setFixedSize(panel, 290, 50);
		RLabel.setFixedSize(formPanel, 290, 180);
		this.add(panel);
		this.add(formPanel);
	}

	private void addFieldRow(JComponent field, JComponent value) {
		RLabel.setFixedSize(field, 80, 22);
		RLabel.setFixedSize(value, 180, 22);
		field.setBackground(Color.white);
		value.setBackground(Color.white);
		field.setOpaque(true);
		value.setOpaque(true);
		// The label takes one cell and its field the rest of the row, so each call adds exactly
		// one row.
		constraints.gridwidth = 1;
		formPanel.add(field, constraints);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		formPanel.add(value, constraints);
	}

	// 提交: account, password, a random number and the machine key go to the OTP server
	public final synchronized void submitForm() {
		// The button and Enter can both reach here while a send is pending; the method is
		// synchronized and the flag is set before the checks, so the repeat call returns at once.
		if (submitting) return;
		try {
			submitting = true;
			String no = customerField.getText().trim();
			String pid = String.valueOf(passwordField.getPassword());
			if (no.length() <= 0) {
				showMessage("請輸入戶口號碼");
				customerField.requestFocus();
				return;
			}
			if (pid.length() <= 0) {
				showMessage("請輸入登入密碼");
				passwordField.requestFocus();
				return;
			}
			// Without a machine key the request cannot be built, so nothing is sent and the busy
			// message with APP01 is shown.
			byte[] machineKey = TokenManager.getMachineKey();
			if (machineKey == null) {
				showMessage("系統繁忙，請稍後再試。(APP01)");
				return;
			}
			byte[] random = new byte[16];
			new SecureRandom().nextBytes(random);

			// The host comes from the otp.host system property; the port is fixed at 9002.
			client.connect(System.getProperty("otp.host", "otp-server.example"), 9002);
			if (client.isConnected()) {
				client.sendLogin(no, pid, random, KeyInfo.toHex(machineKey), null);
			} else {
				// After a send, the flag stays set until handleResult runs; only a failed connect
				// releases it here.
				submitting = false;
			}
		} catch (Exception e) {
			submitting = false;
			GuiStyle.log("ApplyPane.submitForm.e:" + e);
			showMessage("系統繁忙，請稍後再試。(APP01)");
		}
	}

	// 處理登記結果
	public final void handleResult(int result) {
		// Result 0 returns with no dialog; -4 means an unknown account, -101 a wrong password, and
		// any other code shows the busy text with APP02.
		submitting = false;
		String message;
		switch (result) {
		case 0:
			return;
		case -4:
			message = "沒有此戶口號碼";
			break;
		case -101:
			message = "登入密碼錯誤";
			break;
		default:
			message = "系統繁忙，請稍後再試。(APP02)";
			break;
		}
		showMessage(message);
	}

	private void showMessage(String message) {
		// Clearing the flag here means every validation or error message also lets the user submit
		// again.
		submitting = false;
		JOptionPane.showMessageDialog(this, message);
	}

	// 清除輸入欄位與操作狀態
	public final void reset() {
		submitting = false;
		customerField.setText("");
		passwordField.setText("");
	}

	public final void focusInput() {
		customerField.requestFocus();
	}

	private boolean submitting = false;
	private JPanel formPanel = new JPanel(new GridBagLayout());
	private GridBagConstraints constraints = new GridBagConstraints();

	private RLabel customerLabel = new RLabel("戶口號碼", SwingConstants.LEFT, GuiStyle.navyColor, Color.white, GuiStyle.bodyFont);
	private RLabel passwordLabel = new RLabel("登入密碼", SwingConstants.LEFT, GuiStyle.navyColor, Color.white, GuiStyle.bodyFont);

	private JTextField customerField = new JTextField("");
	private JPasswordField passwordField = new JPasswordField("");
	private JButton submitButton = new JButton();

	private ByteChannel client;
}
