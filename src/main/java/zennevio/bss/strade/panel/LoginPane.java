/*
 * Builds a Swing login form whose labelled rows hold user, password, an optional one-time-password
 * (OTP) field, service checkboxes, layout options and action buttons, sized by screen height.
 * Enter keys, the login button and the setting buttons pass fixed command strings from
 * Commander.COMMANDS to the caller's ActionListener, while connect and layout clicks go to a
 * DesktopLayout handler set later through setHandler. When the user field loses focus and the pane
 * is of type 2 with trade selected, a background thread asks TokenManager for a code and writes it
 * into the OTP field. focusGained records which field was last active so focusPreferredField can
 * return focus there.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.DesktopLayout;
import zennevio.bss.Eng;
import zennevio.bss.UI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import symevel.winotp.token.TokenManager;

public class LoginPane extends JPanel implements FocusListener
{

	/**
	 * Empties the three text inputs and moves each caret back to the start; checkboxes, the
	 * tokenGenerated flag and otpTime keep their values.
	 */
	public final void clearFields()
	{
		userField.setText("");
		userField.setCaretPosition(0);
		passwordField.setText("");
		passwordField.setCaretPosition(0);
		otpField.setText("");
		otpField.setCaretPosition(0);
	}

	/**
	 * Only the user field triggers work here: leaving it regenerates or clears the OTP on a new
	 * thread, so the focus change itself is not held up by TokenManager.
	 */
	public void focusLost(final FocusEvent e)
	{
		try
		{
			if (e.getSource() == userField)
			{
				Thread t = new Thread()
					{
						public final void run()
						{
							// Mirrors the constructor, which only adds the OTP row for type 2, and
							// the trade checkbox, whose action listener makes the OTP field
							// read-only when it is cleared.
							if (loginType == 2 && isTradeSelected())
							{
								String thisUser = getUser();
								if (thisUser != null && thisUser.length() > 0)
								{
									generateToken();
								}
								else
								{
									// With no user name there is nothing to derive a code from, so
									// a stale code from an earlier user is removed.
									otpField.setText("");
								}
							}
							else
							{
								UI.printIt("Cannot gen token");
							}
						}
					};
				t.start();
			}
		}
		catch (Exception ex)
		{
		}

	}

	/**
	 * The password field sets focusOnUser to false, and any other registered source (the user or
	 * OTP field) sets it to true; focusPreferredField reads this flag.
	 */
	public void focusGained(FocusEvent e)
	{
		if (e.getSource() == passwordField)
		{
			this.focusOnUser = false;
		}
		else
		{
			this.focusOnUser = true;

		}

	}

	/**
	 * Field initializers run before this body even though the fields are declared at the end of
	 * the class, so every checkbox, field and button already exists when it is configured below.
	 */
	public LoginPane(int type, ActionListener listener, boolean newsSelected, boolean tradeSelected, boolean futureSelected, int screenHeight)
	{
		this.loginType = type;
		this.screenHeight = screenHeight;
		this.setLayout(new GridBagLayout());
		this.setBackground(new Color(244, 244, 244));

		JLabel heading = new JLabel();

		newsBox.setSelected(newsSelected);
		tradeBox.setSelected(tradeSelected);
		futureBox.setSelected(futureSelected);

		JRadioButton btn800 = new JRadioButton(Eng.login800);
		JRadioButton btn1024 = new JRadioButton(Eng.login1024, true);
		ButtonGroup screenGroup = new ButtonGroup();
		screenGroup.add(btn800);
		screenGroup.add(btn1024);
		JPanel radioPanel = new JPanel(new BorderLayout());
		radioPanel.add(btn800, BorderLayout.WEST);
		radioPanel.add(btn1024, BorderLayout.EAST);

		// These names must be set before the addField calls below, because addField picks colours
		// and widths by component name.
		userField.setName("txtUser");
		passwordField.setName("txtPwd");
		otpField.setName("txtOTP");
		// The OTP field starts editable only when trade is selected; the shared listener AL keeps
		// this in step when the trade box is toggled.
		otpField.setEditable(tradeSelected);
		settingButton.setName("jbtSetting");
		connectButton.setName("jbtConnect");
		serverButton.setName("jbtServer");
		forgetButton.setName("jbtForget");

		// Gives the image-only login button press feedback: etched border on hover, lowered bevel
		// while pressed, and no border once released or left.
		final MouseAdapter buttonListener = new MouseAdapter()
			{
				public final void mouseEntered(MouseEvent e)
				{
					try
					{
						loginButton.setBorder(BorderFactory.createEtchedBorder());
					}
					catch (Exception ex)
					{
					}
				}

				public final void mouseExited(MouseEvent e)
				{
					try
					{
						loginButton.setBorder(BorderFactory.createEmptyBorder());
					}
					catch (Exception ex)
					{
					}
				}

				public final void mouseReleased(MouseEvent e)
				{
					try
					{
						loginButton.setBorder(BorderFactory.createEmptyBorder());
					}
					catch (Exception ex)
					{
					}
				}

				public final void mousePressed(MouseEvent e)
				{
					try
					{
						loginButton.setBorder(BorderFactory.createLoweredBevelBorder());
					}
					catch (Exception ex)
					{
					}
				}

				public final void mouseClicked(MouseEvent e)
				{

				}
			};
		try
		{
			// The icon is loaded from the classpath root; if it cannot be found or loaded, the
			// button is left without an icon.
			loginButton.setIcon(new ImageIcon(
				Commander.class.getResource("/login_button.gif")));
		}
		catch (Exception e)
		{
		}
		loginButton.setOpaque(true);
		loginButton.setBorder(BorderFactory.createEmptyBorder());
		loginButton.setBackground(Color.lightGray);
		loginButton.addMouseListener(buttonListener);

		// Makes the forget-password button act like a link: gray text and a hand cursor on hover
		// or press, and the dark red colour and default cursor otherwise. setCursor here applies
		// to the whole pane, not only the button.
		final MouseAdapter buttonListener2 = new MouseAdapter()
			{
				public final void mouseEntered(MouseEvent e)
				{
					try
					{
						forgetButton.setForeground(Color.gray);
						forgetButton.setBorder(BorderFactory.createEmptyBorder());
						setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					}
					catch (Exception ex)
					{
					}
				}

				public final void mouseExited(MouseEvent e)
				{
					try
					{
						forgetButton.setForeground(new Color(143, 61, 61));
						forgetButton.setBorder(BorderFactory.createEmptyBorder());
						setCursor(Cursor.getDefaultCursor());
					}
					catch (Exception ex)
					{
					}
				}

				public final void mouseReleased(MouseEvent e)
				{
					try
					{
						forgetButton.setForeground(new Color(143, 61, 61));
						forgetButton.setBorder(BorderFactory.createEmptyBorder());
						setCursor(Cursor.getDefaultCursor());
					}
					catch (Exception ex)
					{
					}
				}

				public final void mousePressed(MouseEvent e)
				{
					try
					{
						forgetButton.setForeground(Color.gray);
						forgetButton.setBorder(BorderFactory.createEmptyBorder());
						setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					}
					catch (Exception ex)
					{
					}
				}

				public final void mouseClicked(MouseEvent e)
				{

				}
			};
		forgetButton.setOpaque(true);
		forgetButton.setBorder(BorderFactory.createEmptyBorder());
		forgetButton.addMouseListener(buttonListener2);

		try
		{
			heading.setIcon(new ImageIcon(
				Commander.class.getResource("/heading01.gif")));
		}
		catch (Exception e)
		{
		}

		GridBagConstraints g = new GridBagConstraints();
		g.anchor = GridBagConstraints.CENTER;
		// REMAINDER makes the heading take a row of its own; later rows reuse the same constraints
		// object, so each helper resets gridwidth before adding.
		g.gridwidth = GridBagConstraints.REMAINDER;
		add(heading, g);

		if (this.screenHeight < 760)
		{
			g.insets = new Insets(1, 1, 1, 1);
		}
		else
		{
			g.insets = new Insets(1, 1, 1, 1);
		}
		g.anchor = GridBagConstraints.NORTHWEST;


		addField(this, userField, new JLabel(Eng.loginUSER), g);
		addField(this, passwordField, new JLabel(Eng.loginPWD), g);

		// The OTP row exists only for login type 2, so for other types otpField is configured but
		// never shown.
		if (loginType == 2)
		{
			addField(this, otpField, new JLabel(Eng.loginOTP), g);
		}


		addField(this, newsBox, new JLabel(Eng.loginSERV) , g);
		addField(this, futureBox, new JLabel(" "), g);
		addField(this, tradeBox, new JLabel(" "), g);
		addField(this, profileBox, new JLabel("版面設定 Layout"), g);
		addField(this, profilePathBox, new JLabel(" "), g);

		addField(this, connectButton, new JLabel(" "), g);
		addField(this, serverButton, new JLabel(" "), g);
		// Spacer row, then a one-cell empty label so the login button lines up in the field column
		// instead of the label column.
		addLabelRow(this, new JLabel(" "), new JLabel(" "), g);
		g.gridwidth = 1;
		JLabel empty = new JLabel("");
		this.add(empty, g);
		g.gridwidth = GridBagConstraints.REMAINDER;
		this.add(loginButton, g);

		addLabelRow(this, new JLabel(" "), new JLabel(" "), g);
		addField(this, forgetButton, new JLabel(" "), g);

		connectButton.addActionListener(new ActionListener()
			{
				public final void actionPerformed(ActionEvent e)
				{
					if (handler != null)
					{
						handler.showConnectSetting();
					}

				}
			});

		settingButton.addActionListener(new ActionListener()
			{
				public final void actionPerformed(ActionEvent e)
				{
					if (handler != null)
					{
						handler.showLayoutSetting(true);
					}

				}
			});
		btn800.setActionCommand(Commander.COMMANDS[Commander.ENTER800]);
		btn800.addActionListener(listener);
		btn1024.setActionCommand(Commander.COMMANDS[Commander.ENTER1024]);
		btn1024.addActionListener(listener);
		userField.setActionCommand(Commander.COMMANDS[Commander.ENTERUSER]);
		userField.addActionListener(listener);
		userField.addFocusListener(this);
		passwordField.setActionCommand(Commander.COMMANDS[Commander.ENTERPASSWORD]);
		passwordField.addActionListener(listener);
		passwordField.addFocusListener(this);
		// The password field, OTP field and login button share the ENTERPASSWORD command, so
		// pressing Enter in either field submits exactly as clicking the button does.
		otpField.setActionCommand(Commander.COMMANDS[Commander.ENTERPASSWORD]);
		otpField.addActionListener(listener);
		otpField.addFocusListener(this);
		loginButton.setActionCommand(Commander.COMMANDS[Commander.ENTERPASSWORD]);
		loginButton.addActionListener(listener);
		serverButton.setActionCommand(Commander.COMMANDS[Commander.SERVERSETTING]);
		serverButton.addActionListener(listener);

		forgetButton.setActionCommand(Commander.COMMANDS[Commander.FORGETLPWD]);
		forgetButton.addActionListener(listener);

		// Attached to the screen-size radios and the three service boxes: every change sends focus
		// back to the password field, and for the trade box it also switches the OTP field between
		// editable and cleared read-only.
		ActionListener AL = new ActionListener()
			{
				public final void actionPerformed(ActionEvent e)
				{
					focusPasswordField();
					if (e.getSource() == tradeBox)
					{

						if (tradeBox.isSelected())
						{
							otpField.setEditable(true);
						}
						else
						{
							otpField.setEditable(false);
							otpField.setText("");
						}
					}
				}
			};
		btn800.addActionListener(AL);
		btn1024.addActionListener(AL);
		tradeBox.addActionListener(AL);
		newsBox.addActionListener(AL);
		futureBox.addActionListener(AL);

		// Together with the next listener this keeps the two profile boxes from both being
		// selected, though both may be cleared; choosing the path option also opens the layout
		// settings when a handler has been set.
		profileBox.addActionListener(new ActionListener()
		{

			public final void actionPerformed(ActionEvent e)
			{
				if (profileBox.isSelected())
				{
					profilePathBox.setSelected(false);
				}

			}

		});
		profilePathBox.addActionListener(new ActionListener()
		{

			public final void actionPerformed(ActionEvent e)
			{
				if (profilePathBox.isSelected())
				{
					profileBox.setSelected(false);
					if (handler != null)
					{
						handler.showLayoutSetting(true);
					}
				}

			}

		});
	}

	/**
	 * Adds a two-cell spacer row whose height depends on screen height: 8 pixels when screenHeight
	 * is above 760, 3 pixels otherwise (for example 600).
	 */
	private void addLabelRow(JPanel main, JLabel label, JLabel field, GridBagConstraints g)
	{
		if (this.screenHeight > 760)
		{
			CLabel.fixSize(label, 110, 8);
			CLabel.fixSize(field, 210, 8);
		}
		else
		{
			CLabel.fixSize(label, 110, 3);
			CLabel.fixSize(field, 210, 3);
		}
		g.gridwidth = 1;
		main.add(label, g);
		g.gridwidth = GridBagConstraints.REMAINDER;
		main.add(field, g);
	}

	/**
	 * Adds one label-plus-component row. Above 760 pixels of screen height rows are 23 pixels high
	 * with 12-point text, otherwise 17 pixels with 11-point text; for screenHeight 768 the label
	 * is 150x23 and the component 200x23. The component's name then picks its colours, and the
	 * three text inputs are narrowed to 180 pixels.
	 */
	private void addField(JPanel main, JComponent field, JLabel label, GridBagConstraints g)
	{
		if (this.screenHeight > 760)
		{
			CLabel.fixSize(label, 150, 23);
			label.setFont(label.getFont().deriveFont(Font.PLAIN, 12f));
		}
		else
		{
			CLabel.fixSize(label, 150, 17);
			label.setFont(label.getFont().deriveFont(Font.PLAIN, 11f));
		}
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setOpaque(true);
		label.setBackground(new Color(244, 244, 244));
		label.setForeground(new Color(36, 72, 146));

		if (this.screenHeight > 760)
		{
			CLabel.fixSize(field, 200, 23);
			field.setFont(field.getFont().deriveFont(Font.PLAIN, 12f));
		}
		else
		{
			CLabel.fixSize(field, 200, 17);
			field.setFont(field.getFont().deriveFont(Font.PLAIN, 11f));
		}

		// Unnamed components, such as the checkboxes here, take the panel background and the blue
		// label colour.
		if (field.getName() == null)
		{
			field.setBackground(new Color(244, 244, 244));
			field.setForeground(new Color(36, 72, 146));
		}
		else
		{
			if (field.getName().equals("txtUser") || field.getName().equals("txtPwd") || field.getName().equals("txtOTP"))
			{
				field.setBackground(Color.white);
				if (this.screenHeight > 760)
				{
					CLabel.fixSize(field, 180, 23);
				}
				else
				{
					CLabel.fixSize(field, 180, 17);
				}
			}
			else
			{
				if (field.getName().equals("jbtSetting") || field.getName().equals("jbtConnect") || field.getName().equals("jbtServer"))
				{
					field.setForeground(Color.white);
					field.setBackground(new Color(36, 72, 146));
				}
				else
				{
					if (field.getName().equals("jbtForget"))
					{
						field.setFont(label.getFont().deriveFont(Font.PLAIN, 11f));
						field.setBackground(new Color(244, 244, 244));
						field.setForeground(new Color(143, 61, 61));
					}
					else
					{
						field.setBackground(new Color(244, 244, 244));
						field.setForeground(new Color(36, 72, 146));
					}
				}
			}

		}
		// The OTP row has three cells: the label, the field spanning two columns, and a small
		// green note label that ends the row.
		if (field.getName() != null && field.getName().equals("txtOTP"))
		{
			g.gridwidth = 1;
			main.add(label, g);
			g.gridwidth = 2;
			main.add(field, g);
			g.gridwidth = GridBagConstraints.REMAINDER;
			JLabel note = new JLabel(" 註1,2");
			note.setFont(label.getFont().deriveFont(Font.PLAIN, 11f));
			note.setBackground(UI.DARKGREEN);
			note.setForeground(Color.white);
			CLabel.fixSize(note, 40, 19);
			note.setOpaque(true);
			main.add(note, g);
		}
		else
		{
			g.gridwidth = 1;
			main.add(label, g);
			g.gridwidth = GridBagConstraints.REMAINDER;
			main.add(field, g);
		}
	}

	/**
	 * Returns focus to whichever of the user or password field was last recorded by focusGained;
	 * starting state is the user field.
	 */
	public final void focusPreferredField()
	{
		if (this.focusOnUser)
		{
			focusUserField();
		}
		else
		{
			focusPasswordField();
		}
	}

	/**
	 * The focus request runs on a new thread, so this returns at once and focus may move slightly
	 * later; focusUserField and focusOtpField work the same way.
	 */
	public final void focusPasswordField()
	{
		Thread t = new Thread()
			{
				public final void run()
				{
					passwordField.requestFocus();
				}
			};
		t.start();
	}

	public final void focusUserField()
	{
		Thread t = new Thread()
			{
				public final void run()
				{
					userField.requestFocus();
				}
			};
		t.start();
	}

	public final void focusOtpField()
	{
		Thread t = new Thread()
			{
				public final void run()
				{
					otpField.requestFocus();
				}
			};
		t.start();
	}

	public final boolean isNewsSelected()
	{
		return newsBox.isSelected();
	}

	public final boolean isTradeSelected()
	{
		return tradeBox.isSelected();
	}

	public final boolean isFutureSelected()
	{
		return futureBox.isSelected();
	}

	public final boolean isProfileSelected()
	{
		return profileBox.isSelected();
	}

	public final String getUser()
	{
		return userField.getText();
	}

	/**
	 * Converts the password field's char array into a String for callers.
	 */
	public final String getPassword()
	{
		return String.valueOf(passwordField.getPassword());
	}

	public final String getOtp()
	{
		return otpField.getText();
	}

	/**
	 * True only after the latest generateToken call produced a non-empty code; any failed attempt
	 * resets it to false.
	 */
	public final boolean isTokenGenerated()
	{
		return tokenGenerated;
	}

	public final void setUseServerTime(boolean use)
	{
		this.useServerTime = use;
	}

	private boolean useServerTime = false;

	/**
	 * Logs and returns the timestamp in milliseconds that the last generateToken call used, which
	 * may be shifted by the server time difference.
	 */
	public final long getOtpTime()
	{

		UI.printIt("-----> getOtpTime:" + otpTime);
		return otpTime;
	}

	/**
	 * Fills the OTP field from TokenManager using the current user field text. With useServerTime
	 * the time passed in is the local clock minus UI.timeDiff, e.g. 1,000,000 − 5,000 = 995,000
	 * ms; otherwise the local clock is recorded and generateCode is used. A non-empty code is
	 * shown and marks the token generated; anything else clears the field and the flag.
	 */
	public final void generateToken()
	{
		try
		{
			if (useServerTime)
			{
				// otpTime is stored before the code is requested, so getOtpTime reports the
				// requested time even when no code comes back.
				otpTime = System.currentTimeMillis() - UI.timeDiff;
				String code = TokenManager.
					generateCodeAt(userField.getText(), otpTime);
				if (code != null && code.length() > 0)
				{
					otpField.setText(code);
					tokenGenerated = true;
				}
				else
				{
					otpField.setText("");
					tokenGenerated = false;
				}
			}
			else
			{
				otpTime = System.currentTimeMillis();
				String code = TokenManager.
					generateCode(userField.getText());
				if (code != null && code.length() > 0)
				{
					otpField.setText(code);
					tokenGenerated = true;
				}
				else
				{
					otpField.setText("");
					tokenGenerated = false;
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	private JTextField userField = new JTextField("");
	private JCheckBox newsBox = new JCheckBox(Eng.loginNEWS, true);
	private JCheckBox tradeBox = new JCheckBox(Eng.loginTRADE, true);
	private JCheckBox futureBox = new JCheckBox(Eng.loginFUTURE, true);
	private JCheckBox profileBox = new JCheckBox(Eng.loginPROFILE, false);
	private JCheckBox profilePathBox = new JCheckBox(Eng.loginPROFILEPATH, false);
	private JPasswordField passwordField = new JPasswordField("");
	private JTextField otpField = new JTextField("");
	/**
	 * Tracks the last focused input for focusPreferredField: true for the user or OTP field, false
	 * for the password field.
	 */
	private boolean focusOnUser = true;
	/**
	 * Receives connect and layout setting requests; it stays null until setHandler is called, and
	 * those clicks do nothing until then.
	 */
	private DesktopLayout handler;
	private JButton loginButton = new JButton();
	private JButton connectButton = new JButton("連線設定 Connect Setting");
	private JButton settingButton = new JButton(Chi.topF_LAYOUT + " " + Eng.topF_LAYOUT);
	private JButton serverButton = new JButton(Eng.loginIP);
	private JButton forgetButton = new JButton("忘記登入密碼 Forget Login Password");
	/**
	 * Both of these defaults are replaced by the constructor arguments.
	 */
	private int screenHeight = 600;
	private int loginType = 2;

	private boolean tokenGenerated = false;

	private long otpTime = 0;

	public final void setHandler(DesktopLayout d)
	{
		handler = d;
	}
}
