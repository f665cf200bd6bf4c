/*
 * A Swing panel that lets the user choose how connections are made (default, direct, SOCKS or HTTP
 * proxy) and edit the matching host, port and credentials. The constructor builds the widgets,
 * then loads the current values from the static getters of ConnectionSetting. The radio buttons
 * enable only the field group that belongs to the chosen mode. Confirm writes the chosen mode and
 * its fields back through ConnectionSetting's static setters and then calls the EventInterface
 * listener; Cancel only calls the listener.
 */
package lordeTor.multiWindows.proxy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ConnectionSettingPanel extends JPanel {

	/**
	 * Listener for Confirm and Cancel; it stays null until setEventInterface is called. Both
	 * handlers call it inside a try that discards every exception, so with no listener a Confirm
	 * still stores the settings and a Cancel does nothing.
	 */
	private EventInterface ei = null;

	public void setEventInterface(EventInterface ei) {
		this.ei = ei;
	}

	/**
	 * initComponents must run first, because every setter below dereferences the widgets it
	 * creates. setConnectionSetting also fixes which field group starts enabled, overriding the
	 * Direct default chosen in initComponents.
	 */
	public ConnectionSettingPanel() {
		initComponents();
		this.setConnectionSetting(ConnectionSetting.getProxySetting());
		this.setSocksHost(ConnectionSetting.getSocksHost());
		this.setSocksPort(ConnectionSetting.getSocksPort());
		this.setHttpProxyHost(ConnectionSetting.getHttpProxyHost());
		this.setHttpProxyPort(ConnectionSetting.getHttpProxyPort());
		this.setHttpProxyUser(ConnectionSetting.getHttpProxyUser());
		this.setHttpProxyPwd(ConnectionSetting.getHttpProxyPwd());
	}

	/**
	 * The SOCKS labels and text fields are direct children of SocksPanel, so one level of
	 * iteration reaches all of them.
	 */
	private void setSocksFieldEnabled(boolean b) {
		Component[] arr = this.SocksPanel.getComponents();
		for (Component c : arr) {
			c.setEnabled(b);
		}
	}

	/**
	 * HttpProxyPanel holds the two row panels, not the fields, so this goes one level deeper. It
	 * toggles each row's labels and fields but leaves the row panels themselves as they are.
	 */
	private void setHttpProxyFieldEnabled(boolean b) {
		Component[] arr = this.HttpProxyPanel.getComponents();
		for (Component c : arr) {
			if (c instanceof Container) {
				Component[] temp = ((Container) c).getComponents();
				for (Component t : temp) {
					t.setEnabled(b);
				}
			}
		}
	}

	// Setting codes: 0 = default, 1 = no proxy, 2 = socks, 3 = http proxy
	public int getConnectionSetting() {
		// Checks go Default, SOCKS, HTTP; when none of them is selected the code is 1, which is
		// the case when Direct is selected. For example, with SocksRadioButton chosen this returns
		// 2.
		if (this.DefaultRadioButton.isSelected())
			return 0;
		else if (this.SocksRadioButton.isSelected())
			return 2;
		else if (this.HttpProxyRadioButton.isSelected())
			return 3;
		else
			return 1;
	}

	/**
	 * Overloads the inherited no-argument getName with a code-to-label lookup; any code outside
	 * 0–3, such as -1 or 4, yields "NA".
	 */
	public String getName(int select) {
		switch (select) {
		case 0:
			return "Default";

		case 1:
			return "No Proxy";

		case 2:
			return "Socks";

		case 3:
			return "Http Proxy";

		default:
			return "NA";
		}
	}

	/**
	 * Both groups are disabled first, so only the group for the chosen code ends up enabled.
	 * Calling setSelected in code does not fire the radio buttons' action listeners, which is why
	 * the enable calls are made here directly. Unknown codes fall to the default branch; for
	 * example, 7 selects Default with both groups disabled.
	 */
	public void setConnectionSetting(int setting) {
		setSocksFieldEnabled(false);
		setHttpProxyFieldEnabled(false);
		switch (setting) {
		case 1:
			this.DirectRadioButton.setSelected(true);
			break;

		case 2:
			this.SocksRadioButton.setSelected(true);
			setSocksFieldEnabled(true);
			break;

		case 3:
			this.HttpProxyRadioButton.setSelected(true);
			setHttpProxyFieldEnabled(true);
			break;

		case 0:
		default:
			this.DefaultRadioButton.setSelected(true);
		}
	}

	public String getSocksHost() {
		return this.SocksHostInfo.getText();
	}

	public void setSocksHost(String host) {
		this.SocksHostInfo.setText(host);
	}

	/**
	 * The key filter keeps typed input to digits, but the text can still be empty or too large for
	 * an int, and either case returns 0. No range check is made, so "70000" is returned as 70000.
	 */
	public int getSocksPort() {
		try {
			return Integer.parseInt(this.SocksPortInfo.getText());
		} catch (Exception e) {
			return 0;
		}
	}

	public void setSocksPort(int port) {
		this.SocksPortInfo.setText(Integer.toString(port));
	}

	public String getHttpProxyHost() {
		return this.HttpProxyHostInfo.getText();
	}

	public void setHttpProxyHost(String host) {
		this.HttpProxyHostInfo.setText(host);
	}

	/**
	 * Parses the same way as getSocksPort: "" or "99999999999" gives 0.
	 */
	public int getHttpProxyPort() {
		try {
			return Integer.parseInt(this.HttpProxyPortInfo.getText());
		} catch (Exception e) {
			return 0;
		}
	}

	public void setHttpProxyPort(int port) {
		this.HttpProxyPortInfo.setText(Integer.toString(port));
	}

	public String getHttpProxyUser() {
		return this.HttpProxyUsernameInfo.getText();
	}

	public void setHttpProxyUser(String user) {
		this.HttpProxyUsernameInfo.setText(user);
	}

	public String getHttpProxyPwd() {
		return this.HttpProxyPasswordInfo.getText();
	}

	public void setHttpProxyPwd(String pwd) {
		this.HttpProxyPasswordInfo.setText(pwd);
	}

	/**
	 * Creates every widget before any layout work, so that later add calls never see a null field.
	 */
	private void initComponents() {
		this.buttonGroup1 = new ButtonGroup();
		this.SettingPanel = new JPanel();
		this.DefaultRadioButton = new JRadioButton();
		this.DirectRadioButton = new JRadioButton();
		this.SocksRadioButton = new JRadioButton();
		this.SocksPanel = new JPanel();
		this.SocksHostText = new JLabel();
		this.SocksHostInfo = new JTextField();
		this.SocksPortText = new JLabel();
		this.SocksPortInfo = new JTextField();
		this.HttpProxyRadioButton = new JRadioButton();
		this.HttpProxyPanel = new JPanel();
		this.jPanel1 = new JPanel();
		this.HttpProxyHostText = new JLabel();
		this.HttpProxyHostInfo = new JTextField();
		this.HttpProxyPortText = new JLabel();
		this.HttpProxyPortInfo = new JTextField();
		this.jPanel2 = new JPanel();
		this.HttpProxyUsernameText = new JLabel();
		this.HttpProxyUsernameInfo = new JTextField();
		this.HttpProxyPasswordText = new JLabel();
		this.HttpProxyPasswordInfo = new JTextField();
		this.buttonPanel = new JPanel();
		this.ConfirmButton = new JButton();
		this.CancelButton = new JButton();

		setLayout(new BorderLayout());

		this.SettingPanel.setBorder(BorderFactory.createTitledBorder("連線設定"));
		this.SettingPanel.setOpaque(false);
		// The null layout means each child is placed by the setBounds call that follows its add; a
		// child without bounds would have zero size and would not show.
		this.SettingPanel.setLayout(null);

		this.buttonGroup1.add(this.DefaultRadioButton);
		this.DefaultRadioButton.setText("使用預設連線");
		this.DefaultRadioButton.setOpaque(false);
		this.DefaultRadioButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				ConnectionSettingPanel.this.RadioButtonActionPerformed(evt);
			}
		});
		this.SettingPanel.add(this.DefaultRadioButton);
		this.DefaultRadioButton.setBounds(30, 20, 97, 23);

		this.buttonGroup1.add(this.DirectRadioButton);
		// Direct is the initial selection, and every field below starts disabled to match it.
		this.DirectRadioButton.setSelected(true);
		this.DirectRadioButton.setText("直接連線");
		this.DirectRadioButton.setOpaque(false);
		this.DirectRadioButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				ConnectionSettingPanel.this.RadioButtonActionPerformed(evt);
			}
		});
		this.SettingPanel.add(this.DirectRadioButton);
		this.DirectRadioButton.setBounds(30, 50, 73, 23);

		this.buttonGroup1.add(this.SocksRadioButton);
		this.SocksRadioButton.setText("使用 Socks 連線");
		this.SocksRadioButton.setOpaque(false);
		this.SocksRadioButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				ConnectionSettingPanel.this.RadioButtonActionPerformed(evt);
			}
		});
		this.SettingPanel.add(this.SocksRadioButton);
		this.SocksRadioButton.setBounds(30, 80, 130, 23);

		this.SocksPanel.setOpaque(false);
		// FlowLayout(0) is FlowLayout.LEFT, so the label and field pairs pack from the left edge.
		this.SocksPanel.setLayout(new FlowLayout(0));

		this.SocksHostText.setText("位址 : ");
		this.SocksHostText.setEnabled(false);
		this.SocksPanel.add(this.SocksHostText);

		this.SocksHostInfo.setEnabled(false);
		this.SocksHostInfo.setMaximumSize(new Dimension(95, 21));
		this.SocksHostInfo.setMinimumSize(new Dimension(95, 21));
		this.SocksHostInfo.setPreferredSize(new Dimension(95, 21));
		this.SocksPanel.add(this.SocksHostInfo);

		this.SocksPortText.setText("連接埠 :");
		this.SocksPortText.setEnabled(false);
		this.SocksPanel.add(this.SocksPortText);

		this.SocksPortInfo.setEnabled(false);
		this.SocksPortInfo.setMaximumSize(new Dimension(40, 21));
		this.SocksPortInfo.setMinimumSize(new Dimension(40, 21));
		this.SocksPortInfo.setPreferredSize(new Dimension(40, 21));
		// Only typed digits reach the port field; SocksPortInfoKeyTyped consumes any other
		// character.
		this.SocksPortInfo.addKeyListener(new KeyAdapter() {
			public final void keyTyped(KeyEvent evt) {
				ConnectionSettingPanel.this.SocksPortInfoKeyTyped(evt);
			}
		});
		this.SocksPanel.add(this.SocksPortInfo);

		this.SettingPanel.add(this.SocksPanel);
		this.SocksPanel.setBounds(50, 100, 260, 30);

		this.buttonGroup1.add(this.HttpProxyRadioButton);
		this.HttpProxyRadioButton.setText("使用 Http Proxy 連線");
		this.HttpProxyRadioButton.setOpaque(false);
		this.HttpProxyRadioButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				ConnectionSettingPanel.this.RadioButtonActionPerformed(evt);
			}
		});
		this.SettingPanel.add(this.HttpProxyRadioButton);
		this.HttpProxyRadioButton.setBounds(30, 130, 130, 23);

		this.HttpProxyPanel.setOpaque(false);
		// GridLayout with 0 rows and 1 column stacks the two row panels, host/port above
		// user/password, each taking half the 70-pixel height.
		this.HttpProxyPanel.setLayout(new GridLayout(0, 1));

		this.jPanel1.setLayout(new FlowLayout(0));

		this.HttpProxyHostText.setText("位址 : ");
		this.HttpProxyHostText.setEnabled(false);
		this.jPanel1.add(this.HttpProxyHostText);

		this.HttpProxyHostInfo.setEnabled(false);
		this.HttpProxyHostInfo.setMaximumSize(new Dimension(95, 21));
		this.HttpProxyHostInfo.setMinimumSize(new Dimension(95, 21));
		this.HttpProxyHostInfo.setPreferredSize(new Dimension(95, 21));
		this.jPanel1.add(this.HttpProxyHostInfo);

		this.HttpProxyPortText.setText("連接埠 :");
		this.HttpProxyPortText.setEnabled(false);
		this.jPanel1.add(this.HttpProxyPortText);

		this.HttpProxyPortInfo.setEnabled(false);
		this.HttpProxyPortInfo.setMaximumSize(new Dimension(40, 21));
		this.HttpProxyPortInfo.setMinimumSize(new Dimension(40, 21));
		this.HttpProxyPortInfo.setPreferredSize(new Dimension(40, 21));
		this.HttpProxyPortInfo.addKeyListener(new KeyAdapter() {
			public final void keyTyped(KeyEvent evt) {
				ConnectionSettingPanel.this.HttpProxyPortInfoKeyTyped(evt);
			}
		});
		this.jPanel1.add(this.HttpProxyPortInfo);

		this.HttpProxyPanel.add(this.jPanel1);

		this.jPanel2.setLayout(new FlowLayout(0));

		this.HttpProxyUsernameText.setText("用戶名稱 : ");
		this.HttpProxyUsernameText.setEnabled(false);
		this.jPanel2.add(this.HttpProxyUsernameText);

		this.HttpProxyUsernameInfo.setEnabled(false);
		this.HttpProxyUsernameInfo.setMaximumSize(new Dimension(95, 21));
		this.HttpProxyUsernameInfo.setMinimumSize(new Dimension(95, 21));
		this.HttpProxyUsernameInfo.setPreferredSize(new Dimension(95, 21));
		this.jPanel2.add(this.HttpProxyUsernameInfo);

		this.HttpProxyPasswordText.setText("密碼 : ");
		this.HttpProxyPasswordText.setEnabled(false);
		this.jPanel2.add(this.HttpProxyPasswordText);

		this.HttpProxyPasswordInfo.setEnabled(false);
		this.HttpProxyPasswordInfo.setMaximumSize(new Dimension(95, 21));
		this.HttpProxyPasswordInfo.setMinimumSize(new Dimension(95, 21));
		this.HttpProxyPasswordInfo.setPreferredSize(new Dimension(95, 21));
		this.HttpProxyPasswordInfo.addKeyListener(new KeyAdapter() {
			public final void keyTyped(KeyEvent evt) {
				ConnectionSettingPanel.this.HttpProxyPasswordInfoKeyTyped(evt);
			}
		});
		this.jPanel2.add(this.HttpProxyPasswordInfo);

		this.HttpProxyPanel.add(this.jPanel2);

		this.SettingPanel.add(this.HttpProxyPanel);
		this.HttpProxyPanel.setBounds(50, 150, 360, 70);

		// "Center" is the BorderLayout.CENTER constraint; the button row goes to "South" below it.
		add(this.SettingPanel, "Center");

		this.buttonPanel.setOpaque(false);
		// FlowLayout(2) is FlowLayout.RIGHT, so Confirm and Cancel sit at the right edge in that
		// order.
		this.buttonPanel.setLayout(new FlowLayout(2));

		this.ConfirmButton.setText("確定");
		this.ConfirmButton.setOpaque(false);
		this.ConfirmButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				ConnectionSettingPanel.this.ConfirmButtonActionPerformed(evt);
			}
		});
		this.buttonPanel.add(this.ConfirmButton);

		this.CancelButton.setText("取消");
		this.CancelButton.setOpaque(false);
		this.CancelButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				ConnectionSettingPanel.this.CancelButtonActionPerformed(evt);
			}
		});
		this.buttonPanel.add(this.CancelButton);

		add(this.buttonPanel, "South");
	}

	/**
	 * All four radio buttons share this handler. A group is enabled only when the event comes from
	 * its own button and that button is selected, so choosing Default or Direct disables both
	 * groups. For example, clicking SOCKS enables the SOCKS fields and disables the HTTP fields.
	 */
	private void RadioButtonActionPerformed(ActionEvent evt) {
		if ((evt.getSource() == this.SocksRadioButton) && (this.SocksRadioButton.isSelected()))
			setSocksFieldEnabled(true);
		else {
			setSocksFieldEnabled(false);
		}

		if ((evt.getSource() == this.HttpProxyRadioButton) && (this.HttpProxyRadioButton.isSelected()))
			setHttpProxyFieldEnabled(true);
		else
			setHttpProxyFieldEnabled(false);
		// Prints the resulting setting code to standard output each time a radio button is
		// clicked.
		System.out.println(getConnectionSetting());
	}

	/**
	 * Consumes each typed character outside '0'..'9', so it never reaches SocksPortInfo's
	 * document.
	 */
	private void SocksPortInfoKeyTyped(KeyEvent evt) {
		char keyChar;
		if (((keyChar = evt.getKeyChar()) < '0') || (keyChar > '9')) {
			evt.consume();
		}
	}

	/**
	 * Reads the code from the radio buttons, not from ConnectionSetting, so an unsaved click is
	 * what gets stored. Port fields go through the parsing getters, so empty text is stored as
	 * port 0. For code 3 the username and password are passed as they are, even when empty.
	 */
	private void ConfirmButtonActionPerformed(ActionEvent evt) {
		switch (getConnectionSetting()) {
		case 1:
			ConnectionSetting.setForceNoProxy();
			break;

		case 2:
			ConnectionSetting.setSocksProxy(getSocksHost(), getSocksPort());
			break;

		case 3:
			ConnectionSetting.setHttpProxy(getHttpProxyHost(), getHttpProxyPort(), getHttpProxyUser(),
					getHttpProxyPwd());
			break;

		case 0:
		default:
			ConnectionSetting.setDefaultProxy();
			break;
		}
		// Runs only after ConnectionSetting has been updated, so the listener sees the new
		// settings.
		try {
			this.ei.submited();
		} catch (Exception e) {
		}
	}

	/**
	 * The edited field values are left in place, so a Cancel followed by reuse of this panel still
	 * shows them until the setters are called again.
	 */
	private void CancelButtonActionPerformed(ActionEvent evt) {
		try {
			this.ei.cancel();
		} catch (Exception e) {
		}
	}

	/**
	 * The same digit-only filter as SocksPortInfoKeyTyped, applied to HttpProxyPortInfo.
	 */
	private void HttpProxyPortInfoKeyTyped(KeyEvent evt) {
		char keyChar;
		if (((keyChar = evt.getKeyChar()) < '0') || (keyChar > '9'))
			evt.consume();
	}

	private void HttpProxyPasswordInfoKeyTyped(KeyEvent evt) {
	}

	private JButton CancelButton;
	private JButton ConfirmButton;
	private JRadioButton DefaultRadioButton;
	private JRadioButton DirectRadioButton;
	private JTextField HttpProxyHostInfo;
	private JLabel HttpProxyHostText;
	private JPanel HttpProxyPanel;
	private JTextField HttpProxyPasswordInfo;
	private JLabel HttpProxyPasswordText;
	private JTextField HttpProxyPortInfo;
	private JLabel HttpProxyPortText;
	private JRadioButton HttpProxyRadioButton;
	private JTextField HttpProxyUsernameInfo;
	private JLabel HttpProxyUsernameText;
	private JPanel SettingPanel;
	private JTextField SocksHostInfo;
	private JLabel SocksHostText;
	private JPanel SocksPanel;
	private JTextField SocksPortInfo;
	private JLabel SocksPortText;
	private JRadioButton SocksRadioButton;
	private ButtonGroup buttonGroup1;
	private JPanel buttonPanel;
	private JPanel jPanel1;
	private JPanel jPanel2;

	/**
	 * Callback contract for the container hosting this panel: submited fires after Confirm has
	 * written the settings, and cancel fires on Cancel.
	 */
	public static abstract interface EventInterface {
		public abstract void submited();

		public abstract void cancel();
	}
}
