/*
 * Modal Swing dialog that shows an order's details and collects a trading password. Callers fill
 * it through the setters (side, price, amount, charge, order type and the text fields), may call
 * setLanguage, and then call showConfirm. showConfirm works out the total, adds any order-type
 * notice and blocks while the dialog is visible. The Control key or the confirm label closes it
 * when the password is non-empty; Escape or the cancel label close it without submitting.
 * Afterwards callers read isConfirmed and isPasswordSubmitted and take the password with
 * consumePassword, which also empties the field.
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;

/**
 * Acts as its own key and mouse listener; the confirm and cancel controls are plain JLabels styled
 * and handled as buttons.
 */
public class TradeConfirmPwd extends JDialog implements KeyListener, MouseListener
{
	public TradeConfirmPwd(Frame owner, String title)
	{
		// The third argument makes the dialog modal, so setVisible(true) in showConfirm does not
		// return until the dialog is hidden again.
		super(owner, title, true);
		amountFormat = NumberFormat.getInstance();
		rateFormat = NumberFormat.getInstance();
		// Amounts keep at most two fraction digits and rates three; e.g. 1234.5678 becomes 1234.57
		// with amountFormat and 1234.568 with rateFormat, before locale grouping.
		amountFormat.setMaximumFractionDigits(2);
		rateFormat.setMaximumFractionDigits(3);
		this.setSize(330,370);

		// Captions start with the Chi texts; setLanguage can switch them to Eng later.
		accountLabel = new JLabel(Chi.tcfmAC);
		sideLabel = new JLabel(Chi.tcfmSIDE);
		clientLabel = new JLabel(Chi.tcfmCLT);
		stockLabel = new JLabel(Chi.tcfmSTK);
		qtyLabel = new JLabel(Chi.tcfmQTY);
		priceLabel = new JLabel(Chi.tcfmPRICE);
		costLabel = new JLabel(Chi.tcfmCOST);
		commissionLabel = new JLabel(Chi.tcfmCOM);
		chargeLabel = new JLabel(Chi.tcfmCHARGE);
		confirmationLabel = new JLabel(Chi.CONFIRMATION);
		atPriceLabel = new JLabel(Chi.ATPRICE);
		// Drawn in the panel background colour, atPriceLabel stays invisible until showOrderType,
		// setWarningColors or showOddLotNotice recolours it.
		atPriceLabel.setForeground(UI.PANELBG);
		pwdLabel = new JLabel(Chi.PWD);
		seqLabel = new JLabel(Chi.SEQ);
		spareLabel = new JLabel();	

		// Its text and colours are set by updateSideLabel from the current side.
		sideValueLabel = new CLabel("", CLabel.LEFT, Color.white);
		sideValueLabel.setOpaque(true);
		sideValueLabel.setBackground(UI.PANELBG);
		stockNameLabel = new JLabel();	
		qtyValueLabel = new JLabel();
		priceValueLabel = new JLabel();
		priceAmountLabel = new JLabel();
		amountValueLabel = new JLabel();
		chargeValueLabel = new JLabel();
		totalValueLabel = new JLabel();
		spacerLabel = new JLabel();
		remarkLabel = new JLabel();
		
		noticeArea = new JTextArea();
		noticeArea.setEditable(false);
		noticeArea.setLineWrap(true);
		noticeArea.setWrapStyleWord(true);
		noticeArea.setBackground(UI.PANELBG);
		noticeArea.setAlignmentX(JTextArea.CENTER_ALIGNMENT);
		// The notice area also listens, so Control and Escape still work when it holds the focus.
		noticeArea.addKeyListener(this);

		CLabel.fixSize(accountLabel, 80, 20);
		CLabel.fixSize(sideLabel, 80, 20);
		CLabel.fixSize(clientLabel, 80, 20);
		CLabel.fixSize(stockLabel, 80, 20);
		CLabel.fixSize(qtyLabel, 80, 20);
		CLabel.fixSize(priceLabel, 80, 20);
		CLabel.fixSize(costLabel, 80, 20);
		CLabel.fixSize(commissionLabel, 80, 20);
		CLabel.fixSize(chargeLabel, 80, 20);
		CLabel.fixSize(atPriceLabel, 190, 20);
		CLabel.fixSize(atPriceLabel, 130, 20);
		CLabel.fixSize(seqLabel, 80, 20);
		
		CLabel.fixSize(pwdLabel, 80, 20);
		CLabel.fixSize(spareLabel, 130, 20);

		CLabel.fixSize(sideValueLabel, 40, 20);
		CLabel.fixSize(stockNameLabel, 130, 20);
		CLabel.fixSize(qtyValueLabel, 40, 20);
		CLabel.fixSize(spacerLabel, 100, 20);
		CLabel.fixSize(priceValueLabel, 130, 20);
		CLabel.fixSize(priceAmountLabel, 130, 20);
		CLabel.fixSize(amountValueLabel, 130, 20);
		CLabel.fixSize(chargeValueLabel, 130, 20);
		CLabel.fixSize(totalValueLabel, 130, 20);
		CLabel.fixSize(remarkLabel, 130, 20);
		// pwdField is created by its field initializer, which runs before this constructor body,
		// so it is already non-null here.
		CLabel.fixSize(pwdField, 80, 20);
		
		JPanel qtyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		qtyPanel.add(qtyValueLabel);
		qtyPanel.add(spacerLabel);
		
		infoPanel = new JPanel();
		// Twenty components are added as caption/value pairs; the blank label takes the caption
		// slot so atPriceLabel sits in the value slot of its pair.
		infoPanel.setLayout(new GridLayout2(10, 2, 3, 3));
		infoPanel.add(seqLabel);
		infoPanel.add(remarkLabel);
		infoPanel.add(sideLabel);
		infoPanel.add(sideValueLabel);
		infoPanel.add(new JLabel());
		infoPanel.add(atPriceLabel);
		infoPanel.add(clientLabel);
		infoPanel.add(stockNameLabel);
		infoPanel.add(stockLabel);
		infoPanel.add(qtyValueLabel);
		infoPanel.add(qtyLabel);
		infoPanel.add(priceValueLabel);
		infoPanel.add(priceLabel);
		infoPanel.add(priceAmountLabel);
		infoPanel.add(costLabel);
		infoPanel.add(amountValueLabel);
		infoPanel.add(commissionLabel);
		infoPanel.add(chargeValueLabel);
		infoPanel.add(chargeLabel);
		infoPanel.add(totalValueLabel);
		
		// A raised bevel border makes the label look like a button; the mouse handlers swap
		// borders to mimic pressing, and mouseClicked acts on the click.
		confirmButton = new JLabel("確定");
		CLabel.fixSize(confirmButton, 70, 19);
		confirmButton.setOpaque(true);
		confirmButton.setBackground(UI.HEADER1);
		confirmButton.setBorder(BorderFactory.createRaisedBevelBorder());
		confirmButton.setHorizontalAlignment(JLabel.CENTER);
		confirmButton.addMouseListener(this);
		cancelButton = new JLabel("取消");
		CLabel.fixSize(cancelButton, 70, 19);
		cancelButton.setOpaque(true);
		cancelButton.setBackground(UI.HEADER1);
		cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
		cancelButton.setHorizontalAlignment(JLabel.CENTER);
		cancelButton.addMouseListener(this);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 7));
		buttonPanel.add(confirmButton);
		buttonPanel.add(cancelButton);
		
		JPanel pwdPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 5));
		pwdPanel.add(pwdLabel);
		pwdPanel.add(pwdField);
		
		// Bottom section of three rows: password entry, confirmation text, then the two buttons.
		JPanel panel = new JPanel(new GridLayout2(3,1,3,3));
		panel.add(pwdPanel);
		panel.add(confirmationLabel);
		panel.add(buttonPanel);
		
		getContentPane().setLayout(new BorderLayout());
		// North and south are filled here; the centre is left for noticeArea, which showNotice
		// adds and resetOrderType removes.
		getContentPane().add(infoPanel, BorderLayout.NORTH);
		getContentPane().add(panel, BorderLayout.SOUTH);
		this.addKeyListener(this);
		pwdField.addKeyListener(this);
		
		// Whenever the dialog gains focus it hands it to the password field, so typing goes
		// straight there.
		this.addFocusListener(new FocusAdapter() {
			public final void focusGained(FocusEvent e)
			{
				pwdField.requestFocus();
			}//end method focusGained
		});

		// Places the dialog 480 px right of and 100 px below the owner's top-left corner, or at
		// screen position (480, 100) without an owner.
		if (owner != null)
			 this.setLocation((int)owner.getLocation().getX() + 480,
				 (int)owner.getLocation().getY() + 100);
		else this.setLocation(480, 100);
	}
	//end constructor TradeConfirmPwd
	
	public final void setLanguage(int mode, Font font)
	{
		// Stored so showOrderType, resetOrderType and showOddLotNotice choose texts in the same
		// language. A mode other than 1 or 2 leaves the texts unchanged but still applies the
		// font.
		languageMode = mode;

		switch (mode)
		{
			case 1: // handler English
				accountLabel.setText(Eng.tcfmAC);
				sideLabel.setText(Eng.tcfmSIDE);
				clientLabel.setText(Eng.tcfmCLT);
				stockLabel.setText(Eng.tcfmSTK);
				qtyLabel.setText(Eng.tcfmQTY);
				priceLabel.setText(Eng.tcfmPRICE);
				costLabel.setText(Eng.tcfmCOST);
				commissionLabel.setText(Eng.tcfmCOM);
				chargeLabel.setText(Eng.tcfmCHARGE);
				confirmationLabel.setText(Eng.CONFIRMATION);
				atPriceLabel.setText(Eng.ATPRICE);
				
				buyText = Eng.BUY;
				sellText = Eng.SELL;
				cashText = Eng.CASH;
				margText = Eng.MARG;
				// The English order-type captions get an " Order" suffix; the Chinese ones do not.
				futureAucText = Eng.futureAUC + " Order";
				speText = Eng.entrySPE + " Order";
				tmoText = Eng.entryTMO;
				tmoeText = Eng.entryTMOE;
				confirmButton.setText("Confirm");
				cancelButton.setText("Cancel");
				pwdLabel.setText(Eng.PWD);
				seqLabel.setText(Eng.SEQ);
				break;

			case 2: // handler Chinese
				accountLabel.setText(Chi.tcfmAC);
				sideLabel.setText(Chi.tcfmSIDE);
				clientLabel.setText(Chi.tcfmCLT);
				stockLabel.setText(Chi.tcfmSTK);
				qtyLabel.setText(Chi.tcfmQTY);
				priceLabel.setText(Chi.tcfmPRICE);
				costLabel.setText(Chi.tcfmCOST);
				commissionLabel.setText(Chi.tcfmCOM);
				chargeLabel.setText(Chi.tcfmCHARGE);
				confirmationLabel.setText(Chi.CONFIRMATION);
				atPriceLabel.setText(Chi.ATPRICE);
				buyText = Chi.BUY;
				sellText = Chi.SELL;
				cashText = Chi.CASH;
				margText = Chi.MARG;
				futureAucText = Chi.futureAUC;
				speText = Chi.entrySPE;
				tmoText = Chi.entryTMO;
				tmoeText = Chi.entryTMOE;
				confirmButton.setText("確定");
				cancelButton.setText("取消");
				pwdLabel.setText(Chi.PWD);
				seqLabel.setText(Chi.SEQ);
				break;

			default:
				break;
		}
		accountLabel.setFont(font);
		sideLabel.setFont(font);
		clientLabel.setFont(font);
		stockLabel.setFont(font);
		qtyLabel.setFont(font);
		priceLabel.setFont(font);
		costLabel.setFont(font);
		commissionLabel.setFont(font);
		chargeLabel.setFont(font);
		spareLabel.setFont(font);

		sideValueLabel.setFont(font);
		confirmationLabel.setFont(font);
		atPriceLabel.setFont(font);
		spacerLabel.setFont(font);
		// Value labels for figures and names always use UI.engFont; only captions, buttons and the
		// notice take the font argument.
		stockNameLabel.setFont(UI.engFont);
		qtyValueLabel.setFont(UI.engFont);
		priceValueLabel.setFont(UI.engFont);
		priceAmountLabel.setFont(UI.engFont);
		amountValueLabel.setFont(UI.engFont);
		chargeValueLabel.setFont(UI.engFont);
		totalValueLabel.setFont(UI.engFont);
		remarkLabel.setFont(UI.engFont);

		pwdLabel.setFont(font);
		seqLabel.setFont(font);
		confirmButton.setFont(font);
		cancelButton.setFont(font);
		noticeArea.setFont(font);
		// Re-applies the side so the value label shows buyText or sellText in the newly chosen
		// language.
		updateSideLabel();
	}//end method setLanguage
	
	/**
	 * Only atPriceLabel is recoloured back, by resetOrderType; the other labels turned red here
	 * stay red on later showings of the same instance.
	 */
	private void setWarningColors()
	{
		stockLabel.setForeground(Color.red);
		qtyLabel.setForeground(Color.red);
		priceLabel.setForeground(Color.red);
		costLabel.setForeground(Color.red);
		commissionLabel.setForeground(Color.red);
		chargeLabel.setForeground(Color.red);
		priceAmountLabel.setForeground(Color.red);
		confirmationLabel.setForeground(Color.red);
		atPriceLabel.setForeground(Color.red);
	}
	//end method setWarningColors
	
	public final void showConfirm()
	{
		// Both flags are cleared first, so a dialog closed by other means, such as the window's
		// close control, reads as neither confirmed nor submitted.
		confirmed = false;
		passwordSubmitted = false;
		// The warning colours are only worked out when a charge is set; with zero charge the
		// total is the amount alone.
		if (charge != 0)
		{
			// Sides other than 'A' and 'B' leave this at 0, so the total shows $0.
			double totalAmt = 0;
			
			switch (side)
			{
			case 'A': // sell
				// Amount and charge are in cents: with amount 100000 and charge 275 a sell totals
				// 997.25 and a buy 1002.75.
				totalAmt = (double)(amount - charge) / 100;
				// The sell warning fires when price is at or below upperLimit, the buy warning
				// only with a positive lowerLimit and a price at or above it; with the initial -1
				// limits neither fires for a positive price.
				if (price <= upperLimit)
					setWarningColors();
				break;				
			case 'B': // buy				
				totalAmt = (double)(amount + charge) / 100;
				if (lowerLimit > 0 && price >= lowerLimit)
					setWarningColors();
				break;
			}
			totalValueLabel.setText("$" + amountFormat.format(totalAmt));
		}
		else totalValueLabel.setText("$" + amountFormat.format((double)amount / 100));
		
		// Runs before setVisible so the notice is already in the layout when the dialog appears.
		showOrderType();

		// Blocks here until a key or mouse handler hides the dialog.
		this.setVisible(true);
		// Runs after the dialog closes, restoring atPriceLabel and removing the notice so the next
		// showing starts without them.
		resetOrderType();
		pwdField.requestFocus();
	}
	//end method showConfirm

	private void showOrderType()
	{
		try
		{
			// Only "A" and "S" get a red caption and a notice; any other value, including the
			// initial single space, shows neither. A null orderType throws and is logged by the
			// catch.
			if (orderType.equals("A"))
			{
				atPriceLabel.setText(futureAucText);
				atPriceLabel.setForeground(Color.red);
				
				// The Chinese notice is sized for one text line; the English one joins two
				// messages and is sized for two.
				if (languageMode == 2)
					showNotice(
						Chi.ORDERNOTICE,
						Color.white, UI.DEEPBLUE,
						1);
				else showNotice(
					Eng.ORDERNOTICE + " " + Eng.ORDERNOTICE2,
					Color.white, UI.DEEPBLUE,
					2);
			}
			else if (orderType.equals("S"))
			{
				atPriceLabel.setText(speText);
				atPriceLabel.setForeground(Color.red);
				
				if (languageMode == 2)
					showNotice(
						Chi.ORDERNOTICE,
						Color.white, UI.DEEPBLUE,
						1);
				else showNotice(
					Eng.ORDERNOTICE + " " + Eng.ORDERNOTICE2,
					Color.white, UI.DEEPBLUE,
					2);
			}
		} catch (Exception e) { UI.printIt("TradeConfirmFrame.showOrderType.e: " + e); }
	}
	// end show Order Type

	private void resetOrderType()
	{
		// Mode 1 restores the English caption and any other mode the Chinese one; panel colour and
		// non-opaque hide it again, undoing showOddLotNotice's purple background too.
		atPriceLabel.setText(languageMode == 1 ? Eng.ATPRICE : Chi.ATPRICE);
		atPriceLabel.setForeground(UI.PANELBG);
		atPriceLabel.setOpaque(false);
		// Removing a component that was never added leaves the container unchanged.
		getContentPane().remove(noticeArea);
	}

	private void updateSideLabel()
	{
		// Only 'A' (sell) and 'B' (buy) change the label; any other character keeps the previous
		// text and colours.
		switch (side)
		{
		case 'A': // sell
			sideValueLabel.setText(sellText);
			sideValueLabel.setForeground(Color.white);
			sideValueLabel.setBackground(UI.SELL);
			break;
		case 'B': // buy
			sideValueLabel.setText(buyText);
			sideValueLabel.setForeground(Color.white);
			sideValueLabel.setBackground(UI.BUY);
			break;
		}
	}
	//end updateSideLabel
	
	public final void setSide(char side)
	{
		this.side = side;
		updateSideLabel();
	}
	//end method setSide

	public void keyReleased(KeyEvent e)
	{
		// Control acts as confirm only when at least one password character is typed; with an
		// empty field nothing happens.
		if (e.getKeyCode() == KeyEvent.VK_CONTROL)
		{
			if (pwdField.getPassword().length > 0)
			{
				confirmed = true;
				passwordSubmitted = true;
				setVisible(false);	
			}
		}
		else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{	
			// Escape closes as a cancel: confirmed is still set, passwordSubmitted stays false and
			// the typed password is discarded.
			confirmed = true;
			passwordSubmitted = false;
			setVisible(false);
			pwdField.setText("");
		}
	}//end key released

	public void keyPressed(KeyEvent e) {}
	public void keyTyped(KeyEvent e) {}

	/**
	 * The cast holds because these handlers are registered only on confirmButton and cancelButton.
	 */
	public void mouseEntered(MouseEvent e)
	{
		((JLabel)e.getSource()).
			setBorder(BorderFactory.createEtchedBorder());
	}
	
	public void mouseExited(MouseEvent e)
	{
		((JLabel)e.getSource()).
			setBorder(BorderFactory.createRaisedBevelBorder());
	}
	
	public void mousePressed(MouseEvent e)
	{
		((JLabel)e.getSource()).
			setBorder(BorderFactory.createLoweredBevelBorder());
	}
	
	public void mouseReleased(MouseEvent e)
	{
		((JLabel)e.getSource()).
			setBorder(BorderFactory.createRaisedBevelBorder());
	}

	/**
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e)
	{
		try
		{
			// Any other source, here cancelButton, closes as a cancel and clears the password;
			// confirm closes only with a non-empty field and leaves the password for
			// consumePassword.
			if (e.getSource() != confirmButton)
			{
				confirmed = true;
				passwordSubmitted = false;
				this.setVisible(false);
				pwdField.setText("");
			}
			else
			{
				if (pwdField.getPassword().length > 0)
				{
					confirmed = true;
					passwordSubmitted = true;
					setVisible(false);
				}
			}

		} catch (Exception e2) { }
	}

	/**
	 * The first colour becomes the area's background and the second its text colour, so callers
	 * passing white and then a dark colour get dark text on white. Height is 17 px per line, e.g.
	 * 34 px for two lines.
	 */
	private void showNotice(
		String notice, Color txColor, Color bgColor, int line)
	{
		try
		{
			noticeArea.setText(notice);
			noticeArea.setBackground(txColor);
			noticeArea.setForeground(bgColor);

			CLabel.fixSize(noticeArea, 270, line * 17);
			getContentPane().add(noticeArea, BorderLayout.CENTER);

		} catch (Exception e) {
			UI.printIt("TradeConfirmFrame.setNoticeMsg.e: " + e);
		}
	} //end showNotice
	
	/**
	 * Copies the characters into a String and empties the field, so a second call without new
	 * input returns an empty String.
	 */
	public final String consumePassword()
	{
		String tmpPwd = new String(pwdField.getPassword());
		pwdField.setText("");

		return tmpPwd;
	}
	
	public final void setPasswordText(String pwdText)
	{
		pwdField.setText(pwdText);
	}

	/**
	 * Shows the price with up to three decimals and keeps it for the warning checks in
	 * showConfirm.
	 */
	public final void setPrice(float price)
	{
		priceAmountLabel.setText("$" + rateFormat.format(price));
		this.price = price;
	}

	/**
	 * The amount is in cents: 123456 shows as $1234.56 before locale grouping and is kept for the
	 * total in showConfirm.
	 */
	public final void setAmount(long amount)
	{
		amountValueLabel.setText("$"
			+ amountFormat.format((double)amount / 100.00));
		this.amount = amount;	
	}

	/**
	 * Also in cents; a non-zero charge makes showConfirm subtract it for a sell or add it for a
	 * buy.
	 */
	public final void setCharge(long charge)
	{
		chargeValueLabel.setText("$"
			+ amountFormat.format((double)charge / 100.00));
		this.charge = charge;
	}

	public final void setStockName(String stockName)
	{
		stockNameLabel.setText(stockName);
	}

	public final void setQtyText(String qty)
	{
		qtyValueLabel.setText(qty);
	}

	/**
	 * Changes only the displayed text, with at most two decimals; the price used by showConfirm
	 * comes from setPrice.
	 */
	public final void setPriceText(float price)
	{
		priceValueLabel.setText(amountFormat.format(price));
	}

	public final boolean isConfirmed()
	{
		return confirmed;
	}

	public final boolean isPasswordSubmitted()
	{
		return passwordSubmitted;
	}

	/**
	 * Read by showOrderType at the next showConfirm; "A" and "S" add a notice.
	 */
	public final void setOrderType(String orderType)
	{
		this.orderType = orderType;
	}

	/**
	 * Meant to be called before showConfirm; if orderType is "A" or "S", showOrderType then
	 * replaces the caption text and turns it red while the purple background stays.
	 */
	public final void showOddLotNotice()
	{
		try
		{
			// Sets an opaque purple background on atPriceLabel; it is reset after the dialog
			// closes.
			atPriceLabel.setForeground(Color.white);
			atPriceLabel.setBackground(new Color(125, 27, 126));
			atPriceLabel.setOpaque(true);
			
			if (languageMode == 2)
			{
				atPriceLabel.setText("碎股");
				
				showNotice(
					"按確定後會即是成交",
					Color.white, new Color(125, 27, 126),
					1);
			}
			else
			{
				atPriceLabel.setText("Odd Lot");
				
				showNotice(
					"Press confirm to trade the order.",
					Color.white, new Color(125, 27, 126),
					2);
			}
		} catch (Exception e) { }
	}

	public final void setRemark(String remark)
	{
		remarkLabel.setText(remark);
	}

	/**
	 * Created in the constructor with two and three maximum fraction digits.
	 */
	private NumberFormat amountFormat = null;
	private NumberFormat rateFormat = null;
	
	private JPanel infoPanel = null;
	private JLabel accountLabel = null;
	private JLabel sideLabel = null;
	private JLabel clientLabel = null;
	private JLabel stockLabel = null;
	private JLabel qtyLabel = null;
	private JLabel priceLabel = null;
	private JLabel costLabel = null;
	private JLabel commissionLabel = null;
	private JLabel chargeLabel = null;
	private JLabel confirmationLabel = null;
	private JLabel atPriceLabel = null;
	private JLabel seqLabel = null;
	private JLabel spareLabel = null;

	private JLabel sideValueLabel = null;
	private JLabel stockNameLabel = null;
	private JLabel qtyValueLabel = null;
	private JLabel priceValueLabel = null;
	private JLabel priceAmountLabel = null;
	private JLabel amountValueLabel = null;
	private JLabel chargeValueLabel = null;
	private JLabel totalValueLabel = null;
	private JLabel spacerLabel = null;
	private JLabel remarkLabel = null;

	/**
	 * 'B' for buy or 'A' for sell, as read by updateSideLabel and showConfirm.
	 */
	private char side = 'B';
	private float price = 0;	
	/**
	 * Both limits start at -1 and are compared with price in showConfirm.
	 */
	private float lowerLimit = -1;
	private float upperLimit = -1;

	private String buyText = Chi.BUY;
	private String sellText = Chi.SELL;
	private String cashText = Chi.CASH;
	private String margText = Chi.MARG;	
	
	/**
	 * confirmed is set by any closing action of the keys or labels; passwordSubmitted only when
	 * closed by Control or confirm with a non-empty password.
	 */
	private boolean confirmed = false;
	private boolean passwordSubmitted = false;
	
	/**
	 * Both in cents and divided by 100 for display.
	 */
	private long amount = 0;
	private long charge = 0;
	
	private String orderType = " ";
	private String futureAucText = Chi.futureAUC;
	private String speText = Chi.entrySPE;
	
	private JLabel confirmButton = null;
	private JLabel cancelButton = null;	
	
	private boolean flagP = false;
	private boolean flagQ = false;
	private String tmoText = Chi.entryTMO;
	private String tmoeText = Chi.entryTMOE;
	
	private JTextArea noticeArea = null;
	private int languageMode = 2; // chi, 1 for eng
	
	private JLabel pwdLabel = null;
	/**
	 * Created at declaration so the constructor can size it and add it to its panel.
	 */
	private JPasswordField pwdField = new JPasswordField(10);
}
//end class TradeConfirmPwd
