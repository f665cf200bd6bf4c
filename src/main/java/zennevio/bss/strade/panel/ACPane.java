/*
 * Shows a client's account summary: name, contacts, currency choice and five balance fields, with
 * a more button and an optional extra panel underneath. The language passed to the constructor
 * fixes the layout for good: 2 gives a single-line name field, while any other value adds a
 * wrapped name area, a contact combo and a popup list of named persons opened by clicking the
 * client label. setClientInfo stores three detail records and unsettled totals for the account
 * mode, then refreshBalances shows the set chosen by the currency combo. Currency changes and the
 * more button reach the owner through addListener, which is expected to call refreshBalances
 * again.
 */
package zennevio.bss.strade.panel;

import bss.update.v1.CltInfoDetailMod;
import bss.update.v1.CltInfoMod;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.UI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class ACPane extends JPanel {
	/**
	 * accountMode selects the cash (0) or margin (1) detail keys in setClientInfo, and language
	 * fixes which optional components exist.
	 */
	public ACPane(int language, int accountMode) {
		this.accountMode = accountMode;
		this.language = language;
		setLayout(new GridBagLayout());
		// With language 2, popupMenu, currencyList, contactLabel and contactCombo stay null, so
		// every later use is guarded by the same language test.
		if (this.language != 2) {
			popupMenu = new JPopupMenu();
			currencyList = new JList();
			currencyList
					.setLayoutOrientation(javax.swing.JList.VERTICAL_WRAP);
			currencyList.setVisibleRowCount(4);
			currencyList.setBackground(new Color(236, 245, 254));

			JScrollPane listScroller = new JScrollPane(currencyList);
			listScroller.getViewport().setOpaque(true);
			JScrollBar vbar = listScroller.getVerticalScrollBar();
			JScrollBar hbar = listScroller.getHorizontalScrollBar();
			vbar.setPreferredSize(new Dimension(6, vbar.getHeight()));
			hbar.setPreferredSize(new Dimension(hbar.getWidth(), 6));

			popupMenu.add(listScroller);
			popupMenu.setPopupSize(new Dimension(100, 70));

			// Opens the popup 70 pixels left of and 10 pixels below the release point on the
			// client label.
			clientLabel.addMouseListener(new MouseAdapter() {
				public final void mouseReleased(MouseEvent e) {
					if (popupMenu != null) {
						try {
							popupMenu.show(e.getComponent(), e
									.getX()
									- 70, e.getY() + 10);
						} catch (Exception ex) {
						}
					}
				}
			});
		}

		// add currency label & combo box
		currencyLabel = new JLabel(Chi.CURRENCYACC, SwingConstants.RIGHT);
		// The combo starts with the Chinese names; setLanguage rebuilds its items in the chosen
		// language.
		currencies = chiCurrencies;
		currencyCombo = new JComboBox(currencies);
		currencyCombo.setActionCommand("currency");
		CLabel.fixSize(currencyLabel, 87, 18);
		CLabel.fixSize(currencyCombo, 110, 19);

		// contact label & combo box
		if (this.language != 2) {
			contactLabel = new JLabel(Chi.acCONTACT, SwingConstants.RIGHT);
			contactCombo = new JComboBox();
			contactCombo.setEditable(false);	
			CLabel.fixSize(contactLabel, 87, 18);
			CLabel.fixSize(contactCombo, 110, 18);
			contactCombo.setFont(UI.PLAIN12);
		}
		// more button
		moreButton.setMargin(new Insets(0, 0, 0, 0));
		moreButton.setActionCommand("more");

		CLabel.fixSize(moreButton, 63, 16);

		// Notice
		noticeLabel = new CLabel(Chi.acNotice, SwingConstants.LEFT,
				UI.HELPTEXT);

		CLabel.setSize(noticeLabel, 147, 18);
		noticeLabel.setVerticalAlignment(SwingConstants.BOTTOM);

		// panel containing the more button
		JPanel morePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 0));
		morePanel.add(moreButton);
		morePanel.add(noticeLabel);

		JLabel l = new JLabel("");

		JLabel l1 = new JLabel("");

		// Two 80x3 empty labels form a thin spacer row between the currency row and the client
		// row.
		int gap = 80;
		CLabel.fixSize(l, gap, 3);
		CLabel.fixSize(l1, gap, 3);

		// put everything into the panel
		constraints.insets = new Insets(1, 2, 0, 1);
		constraints.anchor = GridBagConstraints.NORTHWEST;

		constraints.gridwidth = 1;
		add(currencyLabel, constraints);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		add(currencyCombo, constraints);

		constraints.gridwidth = 1;
		add(l, constraints);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		add(l1, constraints);

		// Language 2 uses the one-line nameField; otherwise the wrapping nameArea is used, whose
		// height setClientInfo grows with the name length.
		if (this.language == 2) {
			addRow(clientLabel, nameField);
		} else {
			Color gray = new Color(36, 72, 146);
			nameArea.setWrapStyleWord(true);
			nameArea.setLineWrap(true);
			nameArea.setMargin(new Insets(0, 2, 0, 1));
			nameArea.setEditable(false);
			nameArea.setBackground(Color.white);
			nameArea.setFont(UI.engFont);

			CLabel.fixSize(clientLabel, 55, 16);
			CLabel.fixSize(nameArea, 110, 16);

			constraints.anchor = GridBagConstraints.NORTHEAST;
			constraints.gridwidth = 1;
			add(clientLabel, constraints);
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			add(nameArea, constraints);

			clientLabel.setOpaque(true);
			clientLabel.setForeground(gray);
			clientLabel.setBackground(new Color(244, 244, 244));
			clientLabel.setBorder(BorderFactory.createLineBorder(gray));
		}
		if (this.language != 2) {
			constraints.gridwidth = 1;
			add(contactLabel, constraints);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			add(contactCombo, constraints);
		}
		addRow(balanceLabel, balanceField);
		addRow(balance1Label, balance1Field);
		addRow(afterNextLabel, netBalanceField);
		addRow(availLabel, availField);
		addRow(osLabel, outChqField);
		constraints.anchor = GridBagConstraints.EAST;
		constraints.gridwidth = 10;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		add(morePanel, constraints);
		// The extra panel is the last row; setExtraPanel later swaps it for another panel.
		if (this.language != 2) {
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			add(extraPanel, constraints);
		}
	}

	/**
	 * Same row scheme as elsewhere: right-aligned read-only field, label fixed at 87x16 and field
	 * at 110x16, with REMAINDER ending the row after the field.
	 */
	private void addRow(JComponent component, JTextField field) {
		field.setHorizontalAlignment(SwingConstants.RIGHT);
		field.setEditable(false);
		field.setBackground(Color.white);
		field.setFont(UI.engFont);
		CLabel.fixSize(component, 87, 16);
		CLabel.fixSize(field, 110, 16);

		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridwidth = 1;
		add(component, constraints);

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		add(field, constraints);
	}

	// set font type for all components
	public final void applyFont(java.awt.Font f) {
		clientLabel.setFont(f);
		if (this.language != 2) {
			contactLabel.setFont(f);
		}
		balanceLabel.setFont(f);
		balance1Label.setFont(f);
		afterNextLabel.setFont(f);
		availLabel.setFont(f);
		osLabel.setFont(f);
		moreButton.setFont(f);
		// The notice uses the same face one point smaller, plain style; a failure here is ignored
		// so the other labels keep the new font.
		try {
			noticeLabel.setFont(new Font(f.getFontName(), Font.PLAIN, f
					.getSize() - 1));
		} catch (Exception e) {
		}
		currencyLabel.setFont(f);
		currencyCombo.setFont(f);

		if (this.language != 2) {
			currencyList.setFont(f);
		}
	}

	/**
	 * lastLanguage records the argument for setExchangeRate, while the contact label guard tests
	 * the constructor's language, since that decides whether the label exists.
	 */
	public final void setLanguage(int language) {
		lastLanguage = language;

		switch (language) {
		case 2:
			clientLabel.setText(Chi.acCLT);
			if (this.language != 2) {
				contactLabel.setText(Chi.acCONTACT);
			}
			balanceLabel.setText(Chi.acBalT);
			balance1Label.setText(Chi.acBalT1);
			afterNextLabel.setText(Chi.acBalT2);
			afterNextLabel.setToolTipText(Chi.acBalT2);
			availLabel.setText(Chi.acAVAIL);
			osLabel.setText(Chi.acOS);
			moreButton.setText(Chi.acMore);
			noticeLabel.setText(Chi.acNotice);
			currencyLabel.setText(Chi.CURRENCYACC);
			currencies = chiCurrencies;
			currencyLabel.setToolTipText(Chi.CNY + Chi.exRate + ":"
					+ exchangeRate);
			break;
		case 1:
			clientLabel.setText(Eng.acCLT);
			if (this.language != 2) {
				contactLabel.setText(Eng.acCONTACT);
			}
			balanceLabel.setText(Eng.acBalT);
			balance1Label.setText(Eng.acBalT1);
			afterNextLabel.setText("After Next D.");
			afterNextLabel.setToolTipText(Eng.acBalT2);
			availLabel.setText(Eng.acAVAIL);
			osLabel.setText(Eng.acOS);
			moreButton.setText(Eng.acMore);
			noticeLabel.setText(Eng.acNotice);
			noticeLabel.setToolTipText(Eng.acNotice);
			currencyLabel.setText(Eng.CURRENCYACC);
			currencies = engCurrencies;
			currencyLabel.setToolTipText(Eng.CNY + " " + Eng.exRate + ":"
					+ exchangeRate);

			break;
		}
		// Items are rebuilt from currencies, so index 0, 1 and 2 keep meaning all-in-one, HKD and
		// CNY, as refreshBalances expects.
		currencyCombo.removeAllItems();
		try {
			int i = 0;
			for (i = 0; i < currencies.length; i++) {
				currencyCombo.addItem(currencies[i]);
			}
		} catch (Exception e2) {
		}
	}

	/**
	 * Synchronized together with refreshBalances and showBalances, so the stored details are not
	 * swapped while balances are being shown.
	 */
	public synchronized final void setClientInfo(CltInfoMod clientInfoModule) {

		try {
			nameField.setText(clientInfoModule.name);
			nameArea.setText(clientInfoModule.name);
			if (language != 2) {
				nameArea.setToolTipText(clientInfoModule.name);
				int row = 1;
				try {
					// name.length() / 14 is integer division, so a 30-character name gives 1 + 2 =
					// 3 rows and a height of 48.
					row = (int) (1 + Math.rint(clientInfoModule.name.length() / 14));
				} catch (Exception ex) {
				}

				CLabel.fixSize(nameArea, 110, row * 16);
			}
			fillContactList(clientInfoModule.contact);

			if (clientInfoModule == null) {
				clearClient();
				return;
			}
			Hashtable cltInfoDt = clientInfoModule.cltInfoDetail;
			if (cltInfoDt == null) {
				clearClient();
				return;
			}

			// accountMode 0 reads cash detail keys 0, 3 and 98; mode 1 reads margin keys 1, 4 and
			// 99. An unsettled total is set to zero when its key is missing.
			if (accountMode == 0) {
				primaryDetail = (CltInfoDetailMod) cltInfoDt
						.get(0);
				secondDetail = (CltInfoDetailMod) cltInfoDt
						.get(3);
				allDetail = (CltInfoDetailMod) cltInfoDt
						.get(98);

				// get the unsettled amounts
				Double unsettleD = (Double) cltInfoDt.get("CUST_UNSETTLE");
				primaryUnsettled = unsettleD != null ? unsettleD.doubleValue() : 0.0;
				unsettleD = (Double) cltInfoDt.get("CCNY_UNSETTLE");
				secondUnsettled = unsettleD != null ? unsettleD.doubleValue() : 0.0;
				unsettleD = (Double) cltInfoDt.get("ALLC_UNSETTLE");
				allUnsettled = unsettleD != null ? unsettleD.doubleValue() : 0.0;
			} else if (accountMode == 1) {
				primaryDetail = (CltInfoDetailMod) cltInfoDt
						.get(1);
				secondDetail = (CltInfoDetailMod) cltInfoDt
						.get(4);
				allDetail = (CltInfoDetailMod) cltInfoDt
						.get(99);
				// get the unsettled amounts
				Double unsettleD = (Double) cltInfoDt.get("MARG_UNSETTLE");
				primaryUnsettled = unsettleD != null ? unsettleD.doubleValue() : 0.0;
				unsettleD = (Double) cltInfoDt.get("MCNY_UNSETTLE");
				secondUnsettled = unsettleD != null ? unsettleD.doubleValue() : 0.0;
				unsettleD = (Double) cltInfoDt.get("ALLM_UNSETTLE");
				allUnsettled = unsettleD != null ? unsettleD.doubleValue() : 0.0;
			}

			// Shows balances for whichever currency is selected now, so a new client keeps the
			// user's currency choice.
			refreshBalances();

			// fill name box
			try {
				String[] cName = null;
				String[] eName = null;
				String[] gender = null;

				String nameList[] = null;

				if (cltInfoDt.containsKey("CHINAME"))
					cName = (String[]) cltInfoDt.get("CHINAME");

				if (cltInfoDt.containsKey("ENGNAME"))
					eName = (String[]) cltInfoDt.get("ENGNAME");

				if (cltInfoDt.containsKey("GENDER"))
					gender = (String[]) cltInfoDt.get("GENDER");

				// Each entry uses the Chinese name, or the English name when it is empty, plus "
				// (MS)" for gender F or " (MR)" for gender M; the three arrays are read by the
				// same index.
				if (cName != null && cName.length > 0) {
					nameList = new String[cName.length];

					for (int i = 0; i < nameList.length; i++) {
						if (cName[i].length() <= 0)
							nameList[i] = eName[i];
						else
							nameList[i] = cName[i];

						if (gender[i].equals("F"))
							nameList[i] += " (MS)";
						else if (gender[i].equals("M"))
							nameList[i] += " (MR)";

					}
				}

				// The list fills the popup opened from the client label; with no names it gets a
				// single blank entry.
				if (language != 2) {
					currencyList.setListData(nameList != null ? nameList : new String[] { " " });
				}

			} catch (Exception ex) {
			}
		} catch (NullPointerException e) {
			clearClient();
		}
	}

	/**
	 * Index 0 shows the all-in-one record, 1 the primary and 2 the second, each with its own
	 * unsettled total.
	 */
	public synchronized final void refreshBalances() {
		try {
			switch (currencyCombo.getSelectedIndex()) {
			case 0:
				showBalances(allDetail, allUnsettled);
				break;
			case 1:
				showBalances(primaryDetail, primaryUnsettled);
				break;
			case 2:
				showBalances(secondDetail, secondUnsettled);
				break;
			// An index of -1, as for an empty combo, leaves the fields as they are.
			default:
				return;
			}
		} catch (Exception e) {
			clearBalances();
		}
	}

	/**
	 * A null record throws a NullPointerException on its first field and blanks all five fields
	 * through clearBalances.
	 */
	private synchronized void showBalances(CltInfoDetailMod cltInfoDtMod,
			double unsettle) {
		try {
			balanceField.setText(UI.dollarSign2(round3(
					cltInfoDtMod.accBalance)));
			// Balance after settlement is accBalance minus the unsettled total, e.g. 1000 - 250
			// shows 750.
			balance1Field.setText(UI.dollarSign2(round3(
					(cltInfoDtMod.accBalance - unsettle))));
			netBalanceField.setText(UI.dollarSign2(round3(
					cltInfoDtMod.netBalance)));
			// A negative available balance is shown as $0.00 rather than its value.
			if (cltInfoDtMod.avaBalance >= 0) {
				availField.setText(UI.dollarSign2(round3(
						cltInfoDtMod.avaBalance)));
			} else {
				availField.setText("$0.00");
			}
			outChqField.setText(UI.dollarSign2(round3(
					cltInfoDtMod.outChq)));
		} catch (NullPointerException e) {
			clearBalances();
		}
	}

	/**
	 * Rebuilds the contact combo from a comma-separated string; it does nothing when language 2
	 * left the combo null.
	 */
	private synchronized void fillContactList(String info) {
		if (contactCombo != null) {
			int comma = -1;
			contactCombo.removeAllItems();
			try {
				comma = info.indexOf(",");
			} catch (NullPointerException e) {
				comma = -1;
			}
			// Each pass cuts off the text before the next comma, so "A,B,C" adds A and B here and
			// C after the loop; "A,,B" adds an empty middle entry.
			for (; comma != -1;) {
				String contName = info.substring(0, comma);
				contactCombo.addItem(contName);
				// update indexes
				info = info.substring(comma + 1);
				comma = info.indexOf(",");
			}
			// the last one
			try {
				contactCombo.addItem(info);
			} catch (NullPointerException e) {
			}
		}
	}

	private static double round3(double num) {
		Double d = Double.valueOf(num);
		return Math.round(d.doubleValue() * 1000) / 1000.0;
	}

	/**
	 * Nulling the stored details means a later refreshBalances hits a null record and leaves the
	 * balances blank.
	 */
	public final void clearClient() {
		if (language != 2) {
			contactCombo.removeAllItems();
			nameArea.setText("");
			nameArea.setToolTipText(""); 
			CLabel.fixSize(nameArea, 110, 16);
		}
		primaryDetail = null;
		secondDetail = null;
		allDetail = null;

		primaryUnsettled = 0.0;
		secondUnsettled = 0.0;
		allUnsettled = 0.0;

		if (language != 2) {
			currencyList.setListData(new String[] { " " });
		}
		clearBalances();
	}

	private void clearBalances() {
		balanceField.setText("");
		balance1Field.setText("");
		netBalanceField.setText("");
		availField.setText("");
		outChqField.setText("");
	}

	/**
	 * One listener gets both the more button and the currency combo and can tell them apart by the
	 * "more" and "currency" action commands.
	 */
	public final void addListener(ActionListener al) {
		moreButton.addActionListener(al);
		currencyCombo.addActionListener(al);
	}

	public final int getCurrencyIndex() {
		return currencyCombo.getSelectedIndex();
	}

	/**
	 * Selects index 0, the all-in-one entry.
	 */
	public final void resetCurrency() {
		if (currencyCombo != null) {
			currencyCombo.setSelectedIndex(0);
		}
	}

	/**
	 * The tooltip follows lastLanguage, which starts at 2, so it is Chinese until setLanguage(1)
	 * has been called.
	 */
	public final void setExchangeRate(float rate) {
		this.exchangeRate = rate;
		if (this.lastLanguage == 2) {
			currencyLabel.setToolTipText(Chi.CNY + Chi.exRate + ":"
					+ this.exchangeRate);
		} else {
			currencyLabel.setToolTipText(Eng.CNY + " " + Eng.exRate + ":"
					+ this.exchangeRate);
		}
	}

	/**
	 * Runs on the Swing event thread: removes the current extra panel and adds the given one, or a
	 * right-aligned panel holding a blank label when null is passed.
	 */
	public final void setExtraPanel(final JPanel extraPanel) {
		SwingUtilities.invokeLater(new Runnable() {
			public final void run() {
				try {
					ACPane.this.extraPanel.setVisible(false);
					ACPane.this.remove(ACPane.this.extraPanel);
					ACPane.this.extraPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,2,0));
					if (extraPanel != null) {
						ACPane.this.extraPanel = extraPanel;
					} else {
						ACPane.this.extraPanel.add(new JLabel(" "));
					}

					// With REMAINDER the panel gets its own row after the existing components.
					constraints.gridwidth = GridBagConstraints.REMAINDER;
					add(ACPane.this.extraPanel, constraints);
					ACPane.this.extraPanel.setVisible(true);

				} catch (Exception ex) {
				}
			}
		});
	}

	private JLabel clientLabel = new JLabel(Chi.acCLT, SwingConstants.RIGHT);
	private JLabel contactLabel = null;
	private JLabel balanceLabel = new JLabel(Chi.acBalT,
			SwingConstants.RIGHT);
	private JLabel balance1Label = new JLabel(Chi.acBalT1,
			SwingConstants.RIGHT);

	private JLabel afterNextLabel = new JLabel(Chi.acBalT2,
			SwingConstants.RIGHT);
	private JLabel availLabel = new JLabel(Chi.acAVAIL, SwingConstants.RIGHT);
	private JLabel osLabel = new JLabel(Chi.acOS, SwingConstants.RIGHT);
	private JLabel noticeLabel = null;
	private JLabel currencyLabel = null;

	private JButton moreButton = new JButton(Chi.acMore);
	private JTextField nameField = new JTextField("");
	private JTextArea nameArea = new JTextArea("");
	private JTextField balanceField = new JTextField("");
	private JTextField balance1Field = new JTextField("");
	private JTextField netBalanceField = new JTextField("");
	private JTextField availField = new JTextField("");
	private JTextField outChqField = new JTextField("");
	// end of input components

	private int language = 2;
	private GridBagConstraints constraints = new GridBagConstraints();
	private JComboBox contactCombo = null;
	private JComboBox currencyCombo = null;
	private String[] currencies; // copy from engCurrencies or chiCurrencies
	private String[] engCurrencies = { Eng.ALLINONE, Eng.HKD, Eng.CNY };
	private String[] chiCurrencies = { Chi.ALLINONE, Chi.HKD, Chi.CNY };
	/**
	 * Filled by setClientInfo and read by refreshBalances; null until a client is loaded and after
	 * clearClient.
	 */
	private CltInfoDetailMod primaryDetail = null;
	private CltInfoDetailMod secondDetail = null;
	private CltInfoDetailMod allDetail = null;
	private int accountMode = -1;
	private double primaryUnsettled = 0.0;
	private double secondUnsettled = 0.0;
	private double allUnsettled = 0.0;
	/**
	 * Shown only in the currency label tooltip.
	 */
	private float exchangeRate = 1.2f; // default
	private int lastLanguage = 2;

	private JPanel extraPanel = new JPanel();

	private JPopupMenu popupMenu = null;
	private JList currencyList = null; 

}
