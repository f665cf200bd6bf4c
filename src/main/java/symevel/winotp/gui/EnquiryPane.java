/*
 * Query/delete form panel that takes an account number, login password and security code and sends
 * them through a ByteChannel built on the owning frame. When the account field loses focus, the
 * code field is filled from TokenManager.generateCode. Enter moves focus from field to field, and
 * on the code field it submits. submitForm validates and normalizes the input, then connects and
 * sends the query. The submitting flag blocks repeat submissions until handleResult, showMessage,
 * clearForm, a failed connection or an exception clears it, and handleResult turns nonzero result
 * codes into dialog messages.
 */
package symevel.winotp.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import com.symevel.otp.channel.ByteChannel;
import symevel.winotp.token.TokenManager;

// 查詢介面
public class EnquiryPane extends JPanel implements KeyListener {

	public EnquiryPane(OtpFrame frame) {
		client = new ByteChannel(frame);
		this.frame = frame;
		this.setBackground(Color.white);
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		JPanel panel = GuiStyle.createHeaderPanel("查詢/刪除");

		ImageIcon icon = new ImageIcon(getClass().getResource("/enq.png"));
		GuiStyle.setScaledIcon(submitButton, icon, 1.0f, 1.0f);
		submitButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				submitForm();
			}
		});

		// When the account field loses focus, an empty value clears the security code and any
		// other value asks lookupCode to fill it in; exceptions are swallowed, so a failed lookup
		// changes nothing.
		customerField.addFocusListener(new FocusAdapter() {
			public final void focusLost(FocusEvent e) {
				try {
					String sno = customerField.getText();
					if (sno == null || sno.length() <= 0) {
						codeField.setText("");
					} else {
						lookupCode(sno);
					}
				} catch (Exception ee) {
				}
			}
		});

		// All three fields share this panel's keyPressed, which tells them apart by event source.
		customerField.addKeyListener(this);
		passwordField.addKeyListener(this);
		codeField.addKeyListener(this);

		RLabel.setFixedSize(submitButton, 180, 22);
		Border border = BorderFactory.createLineBorder(Color.lightGray);
		customerField.setBorder(border);
		passwordField.setBorder(border);
		codeField.setBorder(border);

		messageArea.setFont(GuiStyle.captionFont);
		messageArea.setBackground(GuiStyle.lightColor);
		messageArea.setForeground(Color.red);
		messageArea.setLineWrap(true);
		messageArea.setTabSize(10);
		messageArea.setEditable(false);
		messageArea.setMargin(new Insets(8, 5, 8, 5));
		RLabel.setFixedSize(messageArea, 343, 50);
		messageArea.setText( "基於保安理由，請勿在公用電腦、或非信任的電腦上進行登記「保安編碼」。");

		formPanel.setBackground(Color.white);
		constraints.insets = new Insets(0, 0, 10, 0); // 設定按鈕排列間隔
		constraints.anchor = GridBagConstraints.NORTHWEST;

		// Each call adds a label with gridwidth 1 and then its field with REMAINDER, so every pair
		// takes its own grid row; the call order here is the top-to-bottom order on screen.
		addFieldRow(customerLabel, customerField);
		addFieldRow(passwordLabel, passwordField);
		addFieldRow(codeLabel, codeField);

		constraints.anchor = GridBagConstraints.CENTER; // 設定為中間對齊
		constraints.gridwidth = GridBagConstraints.REMAINDER; // 設定為分行顯示
		formPanel.add(submitButton, constraints);

		RLabel.setFixedSize(panel, 290, 50); // 設定大小
		RLabel.setFixedSize(formPanel, 290, 180); // 設定大小

		this.add(panel);
		this.add(formPanel);

	} // 建構子

	// 用以顯示這畫面的查詢欄位
	private void addFieldRow(JComponent field, JComponent value) {
		RLabel.setFixedSize(field, 80, 22);
		RLabel.setFixedSize(value, 180, 22);

		field.setBackground(Color.white);
		value.setBackground(Color.white);

		field.setOpaque(true);
		value.setOpaque(true);

		// This changes the shared constraints object, so after the call gridwidth is left at
		// REMAINDER.
		constraints.gridwidth = 1;
		formPanel.add(field, constraints);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		formPanel.add(value, constraints);
	}

	// 查詢交易編碼
	public final void lookupCode(String sno) {
		try {
			// 在保安編碼欄位顯示交易編碼
			String code = TokenManager.generateCode(sno);
			// A null or empty generated code clears the field so no old code stays visible; an
			// exception from TokenManager is swallowed and leaves the field as it was.
			if (code == null || code.length() <= 0) {
				codeField.setText("");
			} else {
				codeField.setText(code);
			}
		} catch (Exception ee) {
		}
	}

	// 提交
	public final synchronized void submitForm() {
		// While a request is pending, repeated clicks or Enter presses return here at once; the
		// flag is reset by showMessage, handleResult, clearForm, a failed connection or an
		// exception.
		if (submitting) return;
		try {
			submitting = true;

			String no = customerField.getText().trim();
			String pid = String.valueOf(passwordField.getPassword());
			String code = codeField.getText().trim();

			if (no == null || no.length() <= 0) {
				showMessage("請輸入戶口號碼");
				customerField.requestFocus();
				return;
			}
			try {
				// Parsing normalizes the account number, so "00123" is sent as "123"; input such
				// as "12a", or a value beyond int range such as "9999999999", throws and brings
				// back the account prompt.
				int intValue = Integer.parseInt(no);
				no = "" + intValue;
			} catch (NumberFormatException nfe) {
				showMessage("請輸入戶口號碼");
				customerField.requestFocus();
				return;
			}
			if (pid == null || pid.length() <= 0) {
				showMessage("請輸入登入密碼");
				passwordField.requestFocus();
				return;
			}
			if (code == null || code.length() <= 0) {
				showMessage("請輸入保安編碼");
				codeField.requestFocus();
				return;
			}

			// The host comes from the otp.host system property, with a fixed fallback, and the
			// port is 9002.
			client.connect(System.getProperty("otp.host", "token.otp-host.example"), 9002);
			// After a successful send, submitting stays true until handleResult runs; if the
			// connection fails, the flag is cleared with no message shown.
			if (client.isConnected()) {
				client.sendQuery(no, pid, code);
				frame.setAccount(pid);
			} else {
				submitting = false;
			}

		} catch (Exception e) {
			submitting = false;
			GuiStyle.log("EnquiryPane.submitForm.e:" + e);
			showMessage("系統繁忙，請稍後再試。(ENQ01)");
		}
	}

	// 處理查詢結果
	public final void handleResult(int result) {
		// Results -1, -4 and -101 each get their own message, any other nonzero value (including
		// -9999) gets the ENQ02 busy message, and 0 shows nothing.
		submitting = false;
		String message;
		switch (result) {
		case -1:
			message = "保安編碼不正理。";
			break;
		case -4:
			message = "沒有此戶口號碼";
			break;
		case -101:
			message = "登入密碼錯誤";
			break;
		case -9999: {
			message = "系統繁忙，請稍後再試。(ENQ02)";
			break;
		}
		default: {
			message = "系統繁忙，請稍後再試。(ENQ02)";
			break;
		}

		}//switch 
		if (result != 0) {
			showMessage(message);
		}
	}

	// 顯示錯誤訊息給用戶(對話方塊)
	private void showMessage(String message) {
		// Because the flag is cleared here, every validation prompt also re-enables submission.
		submitting = false;
		JOptionPane.showMessageDialog(this, message);
	} // showMessage
	
	// Implement KeyListener
	public void keyTyped(KeyEvent ke){
	}
	public void keyReleased(KeyEvent ke){
	}
	/**
	 * Escape clears the current field and moves back one field, selecting that field's text so it
	 * can be retyped at once.
	 */
	public void keyPressed(KeyEvent ke){
		try{
			if(ke.getSource() == customerField ){
				int keyCode = ke.getKeyCode();
				switch( keyCode ){
					case KeyEvent.VK_ENTER:
						passwordField.requestFocus();
					break;
					case KeyEvent.VK_ESCAPE:
						customerField.setText("");
					break;
				}  
			}else 	if( ke.getSource() == passwordField ){
				int keyCode = ke.getKeyCode();
				switch( keyCode ){
					case KeyEvent.VK_ENTER:
						codeField.requestFocus();
					break;
					case KeyEvent.VK_ESCAPE:
						passwordField.setText("");
						customerField.selectAll();
						customerField.requestFocus();
					break;
				}
			}else 	if( ke.getSource() == codeField ){
				int keyCode = ke.getKeyCode();
				switch( keyCode ){
					case KeyEvent.VK_ENTER:
						this.submitForm();
					break;
					case KeyEvent.VK_ESCAPE:
						codeField.setText("");
						passwordField.selectAll();
						passwordField.requestFocus();
					break;
				}
			}
		}catch(Exception e){}
	}
	
	// 清除輸入欄位與操作狀態
	public final void clearForm(){
		// Resetting the flag lets a new submission start even if a pending one never returned a
		// result.
		submitting = false;
		customerField.setText("");
		passwordField.setText("");
		codeField.setText("");
		customerField.requestFocus();
	}
	public final void focusCustomer(){
		customerField.requestFocus();
	}

	// 變數宣告
	private boolean submitting = false;
	private JPanel formPanel = new JPanel(new GridBagLayout()); // 表格面板
	/**
	 * This one constraints object is reused for every add; GridBagLayout copies constraints at add
	 * time, so later changes to it don't move components already added.
	 */
	private GridBagConstraints constraints = new GridBagConstraints(); // 表格布局

	private RLabel customerLabel = new RLabel("戶口號碼", SwingConstants.LEFT, GuiStyle.navyColor, Color.white, GuiStyle.bodyFont);
	private RLabel passwordLabel = new RLabel("登入密碼", SwingConstants.LEFT, GuiStyle.navyColor, Color.white, GuiStyle.bodyFont);
	private RLabel codeLabel = new RLabel("保安編碼", SwingConstants.LEFT, GuiStyle.navyColor, Color.white, GuiStyle.bodyFont);

	private JTextField customerField = new JTextField("");
	private JPasswordField passwordField = new JPasswordField("");
	private JTextField codeField = new JTextField("");

	private JButton submitButton = new JButton();

	private OtpFrame frame;

	// 通信組件
	private ByteChannel client;

	// 訊息區
	private JTextArea messageArea = new JTextArea();
} // Class
