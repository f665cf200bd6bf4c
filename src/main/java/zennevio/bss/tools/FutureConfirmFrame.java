/*
 * Shows a modal dialog that sums up an order and records whether the user accepted it. The caller
 * fills the value labels through the setters and may call setLanguage. It then calls display or
 * displayWithLimitCheck, which blocks in setVisible because the dialog is modal. Two JLabels act
 * as confirm and cancel buttons, and the Ctrl and Escape keys do the same; each path sets the
 * dismissed and confirmed flags and hides the dialog, after which the caller reads isConfirmed and
 * isDismissed. Language-dependent texts are copied from fields when a setter or display runs, so
 * setLanguage must come before them for the chosen language to appear.
 */
package zennevio.bss.tools;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.UI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class FutureConfirmFrame extends JDialog implements KeyListener {

	/**
	 * Uses the default locale, so grouping and decimal separators follow it; the constructor caps
	 * amounts at two fraction digits.
	 */
	private NumberFormat amountFormat = NumberFormat.getInstance();

	/**
	 * Capped at three fraction digits by the constructor, so setPrice(12.3456f) shows about
	 * 12.346.
	 */
	private NumberFormat priceFormat = NumberFormat.getInstance();

	private JPanel fieldsPanel = null;

	private JLabel accountLabel = null;

	private JLabel sideLabel = null;

	private JLabel clientLabel = null;

	private JLabel stockLabel = null;

	private JLabel quantityLabel = null;

	private JLabel priceLabel = null;

	private JLabel confirmationLabel = null;

	private JLabel atPriceLabel = null;

	private JLabel typeLabel = null;

	private JLabel typeValue = null, sideValue, clientValue, quantityValue,
			amountValue, priceValue, orderTypeValue;

	/**
	 * Selects the account text in display: 0 gives cashText, 1 gives marginText, and any other
	 * value, including the -1 from resetType, gives futureText.
	 */
	private int accountType = 0;

	/**
	 * 'B' renders as buy and 'A' as sell; displayWithLimitCheck tests only these two.
	 */
	private char side = 'B';

	/**
	 * Limits are compared with -1 exactly, and that value switches its side's check off; both
	 * start at -1, so nothing warns until setLimits is called.
	 */
	private float price = 0, lowerLimit = -1, upperLimit = -1;

	/**
	 * These start with the Chi strings to match the captions built in the constructor; setLanguage
	 * replaces them.
	 */
	private String buyText = Chi.BUY, sellText = Chi.SELL, cashText = Chi.CASH,
			marginText = Chi.MARG, futureText = Chi.FUTURE,
			noLimitText = Chi.futureNOL, auctionText = Chi.futureAUC,
			inactiveText = Chi.futureINA, giveUpText = Chi.futureGIVE,
			fakText = Chi.futureFAK, fokText = Chi.futureFOK;

	/**
	 * dismissed and confirmed are cleared at each display and set together by the buttons and
	 * keys; detailed is set true and decides which rows the constructor adds.
	 */
	private boolean dismissed = false, confirmed = false, detailed = true;

	private JLabel confirmButton = null, cancelButton = null;

	private boolean highlighted = false;

	private JLabel noticeLabel = null;

	public FutureConfirmFrame(Frame owner, String title, boolean modal) {
		// Always modal, so setVisible(true) in display blocks until a button, key or window close
		// hides the dialog.
		super(owner, title, true);
		amountFormat.setMaximumFractionDigits(2);
		priceFormat.setMaximumFractionDigits(3);
		addKeyListener(this);
		detailed = true;
		setSize(400, 340);
		accountLabel = new JLabel(Chi.tcfmAC);
		sideLabel = new JLabel(Chi.tcfmSIDE);
		clientLabel = new JLabel(Chi.tcfmCLT);
		stockLabel = new JLabel(Chi.fcfmSTK);
		quantityLabel = new JLabel(Chi.tcfmQTY);
		priceLabel = new JLabel(Chi.tcfmPRICE);
		confirmationLabel = new JLabel(Chi.CONFIRMATION);
		atPriceLabel = new JLabel(Chi.ATPRICE);
		// atPriceLabel and noticeLabel start in UI.PANELBG; markWarning turns atPriceLabel red,
		// and display turns noticeLabel black when highlighted.
		atPriceLabel.setForeground(UI.PANELBG);
		typeLabel = new JLabel(Chi.fcfmTYPE);
		noticeLabel = new JLabel(Chi.cnfmT1);
		noticeLabel.setForeground(UI.PANELBG);
		typeValue = new JLabel();
		sideValue = new CLabel("", SwingConstants.LEFT, Color.white);
		sideValue.setOpaque(true);
		sideValue.setBackground(UI.PANELBG);
		clientValue = new JLabel();
		quantityValue = new JLabel();
		amountValue = new JLabel();
		priceValue = new JLabel();
		orderTypeValue = new JLabel();
		CLabel.fixSize(accountLabel, 80, 20);
		CLabel.fixSize(sideLabel, 80, 20);
		CLabel.fixSize(clientLabel, 80, 20);
		CLabel.fixSize(stockLabel, 80, 20);
		CLabel.fixSize(quantityLabel, 80, 20);
		CLabel.fixSize(priceLabel, 80, 20);
		CLabel.fixSize(atPriceLabel, 260, 20);
		CLabel.fixSize(typeLabel, 80, 20);
		CLabel.fixSize(noticeLabel, 260, 20);
		CLabel.fixSize(typeValue, 260, 20);
		CLabel.fixSize(sideValue, 260, 20);
		CLabel.fixSize(clientValue, 260, 20);
		CLabel.fixSize(quantityValue, 260, 20);
		CLabel.fixSize(amountValue, 260, 20);
		CLabel.fixSize(priceValue, 260, 20);
		CLabel.fixSize(orderTypeValue, 260, 20);
		// The buttons are plain JLabels with a raised bevel; the mouse listener swaps borders to
		// mimic a button: etched on hover, lowered while pressed, raised on release or exit.
		confirmButton = new JLabel("確定");
		CLabel.fixSize(confirmButton, 80, 19);
		confirmButton.setOpaque(true);
		confirmButton.setBackground(UI.HEADER1);
		confirmButton.setBorder(BorderFactory.createRaisedBevelBorder());
		confirmButton.setHorizontalAlignment(SwingConstants.CENTER);

		confirmButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public final void mouseEntered(java.awt.event.MouseEvent event) {
				confirmButton.setBorder(BorderFactory.createEtchedBorder());
			}

			public final void mouseExited(java.awt.event.MouseEvent event) {
				confirmButton
						.setBorder(BorderFactory.createRaisedBevelBorder());

			}

			public final void mousePressed(java.awt.event.MouseEvent event) {
				confirmButton.setBorder(BorderFactory
						.createLoweredBevelBorder());

			}

			public final void mouseReleased(java.awt.event.MouseEvent event) {
				confirmButton
						.setBorder(BorderFactory.createRaisedBevelBorder());
			}

			public final void mouseClicked(java.awt.event.MouseEvent event) {
				try {
					// Flags are set before hiding, since hiding releases the blocked display call
					// and the caller reads them right after.
					dismissed = true;
					confirmed = true;
					setVisible(false);
				} catch (Exception exception) {
				}
			}

		});

		cancelButton = new JLabel("取消");
		CLabel.fixSize(cancelButton, 70, 19);
		cancelButton.setOpaque(true);
		cancelButton.setBackground(UI.HEADER1);
		cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
		cancelButton.setHorizontalAlignment(SwingConstants.CENTER);

		// Same border handling as confirm; a click records a dismissal without confirmation.
		cancelButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public final void mouseEntered(java.awt.event.MouseEvent event) {
				cancelButton.setBorder(BorderFactory.createEtchedBorder());
			}

			public final void mouseExited(java.awt.event.MouseEvent event) {
				cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
			}

			public final void mousePressed(java.awt.event.MouseEvent event) {
				cancelButton.setBorder(BorderFactory.createLoweredBevelBorder());
			}

			public final void mouseReleased(java.awt.event.MouseEvent event) {
				cancelButton
						.setBorder(BorderFactory.createRaisedBevelBorder());
			}

			public final void mouseClicked(java.awt.event.MouseEvent event) {
				try {
					dismissed = true;
					confirmed = false;
					setVisible(false);
				} catch (Exception exception) {
				}
			}

		});

		// Rows pair a caption with a value: stockLabel sits beside quantityValue, which
		// setStockValue fills, and quantityLabel beside amountValue, which setAmount fills. With
		// detailed true, the account row, a blank spacer with atPriceLabel, the client row and the
		// order type row are added too.
		fieldsPanel = new JPanel();
		if (!detailed) {
			fieldsPanel.setLayout(new GridLayout2(6, 2, 3, 3));
		} else {
			fieldsPanel.setLayout(new GridLayout2(10, 2, 3, 3));
			fieldsPanel.add(accountLabel);
			fieldsPanel.add(typeValue);
			fieldsPanel.add(new JPanel());
			fieldsPanel.add(atPriceLabel);
			fieldsPanel.add(clientLabel);
			fieldsPanel.add(clientValue);
		}
		fieldsPanel.add(stockLabel);
		fieldsPanel.add(quantityValue);
		fieldsPanel.add(sideLabel);
		fieldsPanel.add(sideValue);
		fieldsPanel.add(quantityLabel);
		fieldsPanel.add(amountValue);
		fieldsPanel.add(priceLabel);
		fieldsPanel.add(priceValue);
		if (detailed) {
			fieldsPanel.add(typeLabel);
			fieldsPanel.add(orderTypeValue);
		}

		// Alignment 1 is FlowLayout.CENTER.
		JPanel buttonPanel = new JPanel(new FlowLayout(1, 5, 7));
		buttonPanel.add(confirmButton);
		buttonPanel.add(cancelButton);
		JPanel mainPanel = new JPanel(new GridLayout2(2, 1, 3, 3));
		mainPanel.add(confirmationLabel);
		mainPanel.add(buttonPanel);
		JPanel statusPanel = new JPanel();
		statusPanel.setLayout(new GridLayout2(2, 1, 3, 3));
		statusPanel.add(noticeLabel);
		getContentPane().add(fieldsPanel, BorderLayout.NORTH);
		getContentPane().add(statusPanel, BorderLayout.CENTER);
		getContentPane().add(mainPanel, BorderLayout.SOUTH);
		// Places the dialog 575 by 195 pixels from the owner's top-left corner, or at that screen
		// point when there is no owner.
		if (owner != null)
			setLocation((int) owner.getLocation().getX() + 575,
					(int) owner.getLocation().getY() + 195);
		else
			setLocation(575, 195);
	}

	public final void setLanguage(int lang, Font langFont) {
		// 2 selects the Chi strings and 1 the Eng strings; any other value keeps the current texts
		// but still applies langFont below.
		switch (lang) {
		case 2:
			accountLabel.setText(Chi.tcfmAC);
			sideLabel.setText(Chi.tcfmSIDE);
			clientLabel.setText(Chi.tcfmCLT);
			stockLabel.setText(Chi.fcfmSTK);
			quantityLabel.setText(Chi.tcfmQTY);
			priceLabel.setText(Chi.tcfmPRICE);
			confirmationLabel.setText(Chi.CONFIRMATION);
			atPriceLabel.setText(Chi.ATPRICE);
			typeLabel.setText(Chi.fcfmTYPE);
			noticeLabel.setText(Chi.cnfmT1);
			buyText = Chi.BUY;
			sellText = Chi.SELL;
			cashText = Chi.CASH;
			marginText = Chi.MARG;
			futureText = Chi.FUTURE;
			noLimitText = Chi.futureNOL;
			auctionText = Chi.futureAUC;
			inactiveText = Chi.futureINA;
			giveUpText = Chi.futureGIVE;
			fakText = Chi.futureFAK;
			fokText = Chi.futureFOK;
			confirmButton.setText("確定");
			cancelButton.setText("取消");
			break;
		case 1:
			accountLabel.setText(Eng.tcfmAC);
			sideLabel.setText(Eng.tcfmSIDE);
			clientLabel.setText(Eng.tcfmCLT);
			stockLabel.setText(Eng.fcfmSTK);
			quantityLabel.setText(Eng.tcfmQTY);
			priceLabel.setText(Eng.tcfmPRICE);
			confirmationLabel.setText(Eng.CONFIRMATION);
			atPriceLabel.setText(Eng.ATPRICE);
			typeLabel.setText(Eng.fcfmTYPE);
			noticeLabel.setText(Eng.cnfmT1);
			buyText = Eng.BUY;
			sellText = Eng.SELL;
			cashText = Eng.CASH;
			marginText = Eng.MARG;
			futureText = Eng.FUTURE;
			noLimitText = Eng.futureNOL;
			auctionText = Eng.futureAUC;
			inactiveText = Eng.futureINA;
			giveUpText = Eng.futureGIVE;
			fakText = Eng.futureFAK;
			fokText = Eng.futureFOK;
			confirmButton.setText("Confirm");
			cancelButton.setText("Cancel");
			break;
		}
		accountLabel.setFont(langFont);
		sideLabel.setFont(langFont);
		clientLabel.setFont(langFont);
		stockLabel.setFont(langFont);
		quantityLabel.setFont(langFont);
		priceLabel.setFont(langFont);
		sideValue.setFont(langFont);
		confirmationLabel.setFont(langFont);
		atPriceLabel.setFont(langFont);
		typeLabel.setFont(langFont);
		orderTypeValue.setFont(langFont);
		typeValue.setFont(langFont);
		confirmButton.setFont(langFont);
		cancelButton.setFont(langFont);
		quantityValue.setFont(langFont);
		noticeLabel.setFont(langFont);
		// Client, amount and price values always use UI.engFont, whatever the language.
		clientValue.setFont(UI.engFont);
		amountValue.setFont(UI.engFont);
		priceValue.setFont(UI.engFont);
		UIResizer.resizeJComponentBySS(confirmButton);
		UIResizer.resizeJComponentBySS(cancelButton);
		// Redraws the side label because buyText and sellText may have changed; account and
		// order-type texts are not refreshed here, so they show the new language only when set
		// again.
		updateSide();
	}

	/**
	 * Turns the stock, quantity and price captions, the price value and the confirmation and
	 * at-price labels red to flag a price past its limit.
	 */
	private void markWarning() {
		stockLabel.setForeground(Color.red);
		quantityLabel.setForeground(Color.red);
		priceLabel.setForeground(Color.red);
		priceValue.setForeground(Color.red);
		confirmationLabel.setForeground(Color.red);
		atPriceLabel.setForeground(Color.red);
	}

	public final void display() {
		// Cleared first so an answer from an earlier showing is not read back.
		dismissed = false;
		confirmed = false;
		if (detailed) {
			switch (accountType) {
			case 0:
				typeValue.setText(cashText);
				break;
			case 1:
				typeValue.setText(marginText);
				break;
			default:
				typeValue.setText(futureText);
				break;
			}
			if (highlighted)
				noticeLabel.setForeground(Color.black);
		}
		// pack sizes the dialog from the fixed label sizes in place of the 400 by 340 set in the
		// constructor, before the modal setVisible blocks.
		pack();
		setVisible(true);
	}

	public final void displayWithLimitCheck() {
		dismissed = false;
		confirmed = false;
		if (detailed) {
			// Worked case: side 'B' with upper 10.5 and price 10.6 fails the first test and marks
			// the warning, while upper -1 lets any price pass. Side 'A' with lower 9.8 warns at
			// price 9.7 but not at 9.9. Any other side skips the check.
			switch (side) {
			case 'B':
				if (price <= upperLimit || upperLimit == -1)
					break;
				markWarning();
				break;
			case 'A':
				// a lower limit of 0 also marks the order
				if (lowerLimit != 0 && !(price < lowerLimit)
						|| lowerLimit == -1)
					break;
				markWarning();
			}
			switch (accountType) {
			case 0:
				typeValue.setText(cashText);
				break;
			case 1:
				typeValue.setText(marginText);
				break;
			default:
				typeValue.setText(futureText);
				break;
			}
			if (highlighted)
				noticeLabel.setForeground(Color.black);
		}
		pack();
		setVisible(true);
	}

	/**
	 * Characters other than 'B' and 'A' leave the previous text and colour.
	 */
	private void updateSide() {
		switch (side) {
		case 'B':
			sideValue.setText(buyText);
			sideValue.setBackground(new Color(68, 138, 223));
			break;
		case 'A':
			sideValue.setText(sellText);
			sideValue.setBackground(new Color(230, 87, 90));
			break;
		}
	}

	public final void setSide(char side) {
		this.side = side;
		updateSide();
	}

	/**
	 * Only keyReleased acts; the other two key callbacks are empty.
	 */
	public void keyTyped(KeyEvent event) {
	}

	public void keyPressed(KeyEvent event) {
	}

	// Ctrl confirms, Escape cancels.
	public void keyReleased(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_CONTROL) {
			dismissed = true;
			confirmed = true;
			setVisible(false);
			return;
		}
		if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dismissed = true;
			confirmed = false;
			setVisible(false);
		}
	}

	/**
	 * Upper comes first; pass -1 for either to skip that side's check in displayWithLimitCheck.
	 */
	public final void setLimits(float upper, float lower) {
		upperLimit = upper;
		lowerLimit = lower;
	}

	/**
	 * The raw value is kept for the limit check, while the label shows the formatted text.
	 */
	public final void setPrice(float price) {
		priceValue.setText(priceFormat.format(price));
		this.price = price;
	}

	public final void setOrderType(char type) {
		// 'F' and 'G' both show giveUpText; any other code leaves the previous text in place.
		switch (type) {
		case 'A':
			orderTypeValue.setText(auctionText);
			break;
		case 'F':
			orderTypeValue.setText(giveUpText);
			break;
		case 'G':
			orderTypeValue.setText(giveUpText);
			break;
		case 'I':
			orderTypeValue.setText(inactiveText);
			break;
		case 'N':
			orderTypeValue.setText(noLimitText);
			break;
		}
	}

	/**
	 * Appends to whatever setOrderType left, so it must follow that call, and a second call adds a
	 * second qualifier. Matching is exact and case-sensitive: "FaK" or "FoK" adds the bracketed
	 * text, other strings change nothing, and a null q throws NullPointerException.
	 */
	public final void appendOrderQualifier(String q) {
		String content = orderTypeValue.getText();
		if (q.equals("FaK"))
			orderTypeValue.setText(content + " (" + fakText + ")");
		else if (q.equals("FoK"))
			orderTypeValue.setText(content + " (" + fokText + ")");
	}

	/**
	 * Sets accountType to -1 whatever i is, so the next display falls to the default branch and
	 * shows futureText.
	 */
	public final void resetType(int i) {
		accountType = -1;
	}

	public final void setClientName(String name) {
		clientValue.setText(name);
	}

	/**
	 * Writes "name (code)" into quantityValue, which sits on the stock row; ("ABC", "123") shows
	 * "ABC (123)".
	 */
	public final void setStockValue(String namec, String codec) {
		quantityValue.setText(namec + " (" + codec + ")");
	}

	/**
	 * Rounds to at most two fraction digits, so 1500.256f shows as 1500.26 with the locale's
	 * grouping.
	 */
	public final void setAmount(float amount) {
		amountValue.setText(amountFormat.format(amount));
	}

	/**
	 * Takes effect at the next display or displayWithLimitCheck, not on a dialog already shown.
	 */
	public final void setHighlighted(boolean h) {
		highlighted = h;
	}

	/**
	 * The dismissed and confirmed flags are reset each time the dialog is displayed.
	 */
	public final boolean isDismissed() {
		return dismissed;
	}

	/**
	 * True only when the confirm button or Ctrl hid the dialog since the last display; closing the
	 * window leaves both flags false.
	 */
	public final boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * Reports Swing visibility, which turns false once any dismiss path has hidden the dialog.
	 */
	public final boolean isOpen() {
		return isVisible();
	}
}
