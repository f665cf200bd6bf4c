/*
 * Shows a modal dialog that asks the user to confirm a trade order before it goes ahead. The
 * caller fills the fields through the setters and can switch the wording with applyLanguage. It
 * then calls showConfirmation, which works out the charge, picks the account and price-type texts,
 * and blocks in setVisible(true) until a button label, Ctrl or Escape hides the dialog. The caller
 * afterwards reads isDismissed and isConfirmed. Money arrives as whole cents in long values and is
 * divided by 100 only for display.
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

//---------------------------------------------------------------------------
public class TradeConfirmFrame extends JDialog implements KeyListener {

    /**
     * Used for cost, commission, charge and quantity; the constructor caps it at two fraction
     * digits, with grouping in the default locale's style, so 123456 cents shows as 1,234.56 in an
     * English locale.
     */
    private NumberFormat moneyFormat=NumberFormat.getInstance();
    /**
     * Capped at three fraction digits by the constructor, with no minimum, so a price of 1.5 shows
     * as 1.5 and 0.125 as 0.125.
     */
    private NumberFormat priceFormat=NumberFormat.getInstance();

    private JPanel infoPanel=null;
    private JLabel accountLabel=null, sideLabel=null, clientLabel=null,
      stockLabel=null, quantityLabel=null, priceLabel=null, costLabel=null,
      commissionLabel=null, chargeLabel=null;
    private JLabel confirmationLabel=null, priceTypeLabel=null;
    private JLabel accountTypeValueLabel=null,
      sideValueLabel=null, clientValueLabel=null, stockValueLabel=null, quantityValueLabel=null,
      priceValueLabel=null, costValueLabel=null, commissionValueLabel=null,
      chargeValueLabel=null;
    private JLabel panelExtraLabel=null;

    /**
     * showConfirmation shows the cash text for 0 and the margin text for every other value.
     */
    private int accountType=0;
    /**
     * 'A' is treated as sell and 'B' as buy; any other char leaves the side label as it was and
     * gives a charge of zero.
     */
    private char side='B';
    /**
     * Checked only in showConfirmation: a sell highlights when price is at or below lowerLimit, a
     * buy only when upperLimit is positive and price is at or above it.
     */
    private float price=0, upperLimit=-1, lowerLimit=-1;
    private String buyText=Chi.BUY, sellText=Chi.SELL, cashText=Chi.CASH, marginText=Chi.MARG;
    /**
     * Both are cleared at the start of showConfirmation and set together when the dialog is hidden
     * by a click or key, so confirmed means nothing until dismissed is true.
     */
    private boolean dismissed=false, confirmed=false;
    /**
     * Cost and commission are kept in cents so the charge sum is exact before the single division
     * by 100.
     */
    private long costAmount=0;
    private long commissionAmount=0;
    /**
     * "A" selects the future-auction wording and "S" the special-entry wording; any other code
     * leaves the price-type label and notice untouched.
     */
    private String action=" ";
    private String futureAucText=Chi.futureAUC,
                   specialEntryText=Chi.entrySPE;
    private JLabel confirmButtonLabel=null, cancelButtonLabel=null;
    private JLabel orderNoticeLabel=null;
    /**
     * Read only when action is "S"; if both flags are set, the TMO text wins over the TMOE text.
     */
    private boolean tmoOrder=false;
    private boolean tmoeOrder=false;
    private String tmoText=Chi.entryTMO,
                   tmoeText=Chi.entryTMOE;
    /**
     * Shared by every notice method; showNotice resizes it and places it in the content pane's
     * centre region.
     */
    private JTextArea noticeArea=null;
    // 1 = English, 2 = Chinese
    private int language=2;


    /**
     * Passing true to super makes the dialog modal, so showConfirmation's setVisible(true) does
     * not return until the dialog is hidden. Value labels start empty and are filled by the
     * setters.
     */
    public TradeConfirmFrame(Frame frame, String title) {
	super(frame, title, true);
	moneyFormat.setMaximumFractionDigits(2);
	priceFormat.setMaximumFractionDigits(3);

	setSize(630, 370);
	this.addKeyListener(this);

	accountLabel=new JLabel(Chi.tcfmAC);
	sideLabel=new JLabel(Chi.tcfmSIDE);
	clientLabel=new JLabel(Chi.tcfmCLT);
	stockLabel=new JLabel(Chi.tcfmSTK);
	quantityLabel=new JLabel(Chi.tcfmQTY);
	priceLabel=new JLabel(Chi.tcfmPRICE);
	costLabel=new JLabel(Chi.tcfmCOST);
	commissionLabel=new JLabel(Chi.tcfmCOM);
	chargeLabel=new JLabel(Chi.tcfmCHARGE);
	confirmationLabel=new JLabel(Chi.CONFIRMATION);
	priceTypeLabel=new JLabel(Chi.ATPRICE);
	// Drawn in UI.PANELBG; only the action branches of showConfirmation, highlightAlerts and
	// showOddLotNotice give it a contrasting colour.
	priceTypeLabel.setForeground(UI.PANELBG);
        orderNoticeLabel=new JLabel(Chi.ORDERNOTICE);
	JLabel secondNoticeLabel=new JLabel(Eng.ORDERNOTICE2);
        noticeArea=new JTextArea();
        noticeArea.setEditable(false);
        noticeArea.setLineWrap(true);
        noticeArea.setWrapStyleWord(true);
        noticeArea.setBackground(UI.PANELBG);
        noticeArea.setAlignmentX(0.5f);
        noticeArea.addKeyListener(this);

	accountTypeValueLabel=new JLabel();
	// Made opaque so the buy or sell background colour set by updateSideLabel is actually painted.
	sideValueLabel=new CLabel("", CLabel.LEFT, Color.white);
	sideValueLabel.setOpaque(true);
	sideValueLabel.setBackground(UI.PANELBG);
	clientValueLabel=new JLabel();
	stockValueLabel=new JLabel();
	quantityValueLabel=new JLabel();
	priceValueLabel=new JLabel();
	costValueLabel=new JLabel();
	commissionValueLabel=new JLabel();
	chargeValueLabel=new JLabel();
	panelExtraLabel=new JLabel();

	CLabel.fixSize(accountLabel, 80, 20);
	CLabel.fixSize(sideLabel, 80, 20);
	CLabel.fixSize(clientLabel, 80, 20);
	CLabel.fixSize(stockLabel, 80, 20);
	CLabel.fixSize(quantityLabel, 80, 20);
	CLabel.fixSize(priceLabel, 80, 20);
	CLabel.fixSize(costLabel, 80, 20);
	CLabel.fixSize(commissionLabel, 80, 20);
	CLabel.fixSize(chargeLabel, 80, 20);
	CLabel.fixSize(priceTypeLabel, 190, 20);
        CLabel.fixSize(orderNoticeLabel, 190, 20);
        CLabel.fixSize(orderNoticeLabel, 190, 20);
	CLabel.fixSize(accountTypeValueLabel, 130, 20);
	CLabel.fixSize(sideValueLabel, 40, 20);
	CLabel.fixSize(clientValueLabel, 130, 20);
	CLabel.fixSize(stockValueLabel, 40, 20);
	CLabel.fixSize(panelExtraLabel, 100, 20);
	CLabel.fixSize(quantityValueLabel, 130, 20);
	CLabel.fixSize(priceValueLabel, 130, 20);
	CLabel.fixSize(costValueLabel, 130, 20);
	CLabel.fixSize(commissionValueLabel, 130, 20);
	CLabel.fixSize(chargeValueLabel, 130, 20);

	JPanel edgePanel=new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	edgePanel.add(stockValueLabel);
	edgePanel.add(panelExtraLabel);

	infoPanel=new JPanel();
	// Ten rows of two cells are filled left to right in add order, so each caption must be added
	// directly before its value label to stay on the same row.
	infoPanel.setLayout(new GridLayout2(10, 2, 3, 3));
	infoPanel.add(accountLabel);
	infoPanel.add(accountTypeValueLabel);
	infoPanel.add(sideLabel);
	infoPanel.add(sideValueLabel);
        // An empty cell keeps the price-type label in the value column of the third row.
        infoPanel.add(new JPanel());
	infoPanel.add(priceTypeLabel);
	infoPanel.add(clientLabel);
	infoPanel.add(clientValueLabel);
	infoPanel.add(stockLabel);
	infoPanel.add(stockValueLabel);
	infoPanel.add(quantityLabel);
	infoPanel.add(quantityValueLabel);
	infoPanel.add(priceLabel);
	infoPanel.add(priceValueLabel);
	infoPanel.add(costLabel);
	infoPanel.add(costValueLabel);
	infoPanel.add(commissionLabel);
	infoPanel.add(commissionValueLabel);
	infoPanel.add(chargeLabel);
	infoPanel.add(chargeValueLabel);

	// Plain labels act as buttons; the mouse handlers swap between raised, etched and lowered
	// bevel borders to imitate hover and press.
	confirmButtonLabel=new JLabel("確定");
	CLabel.fixSize(confirmButtonLabel, 70, 19);
	confirmButtonLabel.setOpaque(true);
	confirmButtonLabel.setBackground(UI.HEADER1);
	confirmButtonLabel.setBorder(BorderFactory.createRaisedBevelBorder());
	confirmButtonLabel.setHorizontalAlignment(CLabel.CENTER);
	confirmButtonLabel.addMouseListener(new MouseAdapter() {
                public final void mouseEntered(MouseEvent e) {
		    confirmButtonLabel.setBorder(BorderFactory.createEtchedBorder());
		}
                public final void mouseExited(MouseEvent e) {
		    confirmButtonLabel.setBorder(BorderFactory.createRaisedBevelBorder());
		}
                public final void mousePressed(MouseEvent e) {
		    confirmButtonLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		}
                public final void mouseReleased(MouseEvent e) {
		    confirmButtonLabel.setBorder(BorderFactory.createRaisedBevelBorder());
		}
                // Setting both flags and then hiding the dialog lets the blocked setVisible(true)
                // in showConfirmation return with a confirmed result.
                public final void mouseClicked(MouseEvent e) {
		    try {
			dismissed = true;
			confirmed = true;
			setVisible(false);
		    } catch (Exception ex)  {
		    }
		}
	});

	cancelButtonLabel=new JLabel("取消");
	CLabel.fixSize(cancelButtonLabel, 70, 19);
	cancelButtonLabel.setOpaque(true);
	cancelButtonLabel.setBackground(UI.HEADER1);
	cancelButtonLabel.setBorder(BorderFactory.createRaisedBevelBorder());
	cancelButtonLabel.setHorizontalAlignment(CLabel.CENTER);
	cancelButtonLabel.addMouseListener(new MouseAdapter() {
                public final void mouseEntered(MouseEvent e) {
		    cancelButtonLabel.setBorder(BorderFactory.createEtchedBorder());
		}
                public final void mouseExited(MouseEvent e) {
		    cancelButtonLabel.setBorder(BorderFactory.createRaisedBevelBorder());
		}
                public final void mousePressed(MouseEvent e) {
		    cancelButtonLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		}
                public final void mouseReleased(MouseEvent e) {
		    cancelButtonLabel.setBorder(BorderFactory.createRaisedBevelBorder());
		}
                // Same as the confirm handler, except confirmed stays false, so the caller sees a
                // dismissed but rejected order.
                public final void mouseClicked(MouseEvent e) {
		    try {
			dismissed = true;
			confirmed = false;
			setVisible(false);
		    } catch (Exception ex)  {
		    }
		}
	});

	final JPanel buttonPanel=new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 7));
	buttonPanel.add(confirmButtonLabel);
	buttonPanel.add(cancelButtonLabel);

	// Stacks the confirmation prompt above the button row in two equal grid rows.
	final JPanel southPanel=new JPanel(new GridLayout2(2, 1, 3, 3));
	southPanel.add(confirmationLabel);
	southPanel.add(buttonPanel);

	this.addKeyListener(this);

	this.getContentPane().add(infoPanel, BorderLayout.NORTH);
	this.getContentPane().add(southPanel, BorderLayout.SOUTH);

	// Placed 480 px right of and 100 px below the owner's top-left corner, or at those absolute
	// screen coordinates when there is no owner.
	if (frame != null)
	    this.setLocation((int)frame.getLocation().getX() + 480,
		         (int)frame.getLocation().getY() + 100);
	else
	    this.setLocation(480, 100);
    }
    //==========================================================================
    public final void applyLanguage(int language, Font font) {
        // The stored language also decides, in showConfirmation and the notice methods, between
        // the one-line Chinese notice (2) and the two-line English one (any other value).
        this.language=language;
        // Only 1 and 2 change texts; any other value keeps the current texts and just applies the
        // font. This must run before showConfirmation, which reads the cash, margin and order
        // texts set here.
        switch (language) {
            case 1:
                accountLabel.setText(Eng.tcfmAC);
                sideLabel.setText(Eng.tcfmSIDE);
                clientLabel.setText(Eng.tcfmCLT);
                stockLabel.setText(Eng.tcfmSTK);
                quantityLabel.setText(Eng.tcfmQTY);
                priceLabel.setText(Eng.tcfmPRICE);
                costLabel.setText(Eng.tcfmCOST);
                commissionLabel.setText(Eng.tcfmCOM);
                chargeLabel.setText(Eng.tcfmCHARGE);
                confirmationLabel.setText(Eng.CONFIRMATION);
                priceTypeLabel.setText(Eng.ATPRICE);

                buyText=Eng.BUY;
                sellText=Eng.SELL;
                cashText=Eng.CASH;
                marginText=Eng.MARG;
                // The English auction and special-entry texts get " Order" added, while the
                // Chinese ones are used as they are.
                futureAucText=Eng.futureAUC+" Order";
                specialEntryText=Eng.entrySPE+" Order";
                tmoText=Eng.entryTMO;
                tmoeText=Eng.entryTMOE;
                confirmButtonLabel.setText("Confirm");
                cancelButtonLabel.setText("Cancel");

                break;
            case 2:
                accountLabel.setText(Chi.tcfmAC);
                sideLabel.setText(Chi.tcfmSIDE);
                clientLabel.setText(Chi.tcfmCLT);
                stockLabel.setText(Chi.tcfmSTK);
                quantityLabel.setText(Chi.tcfmQTY);
                priceLabel.setText(Chi.tcfmPRICE);
                costLabel.setText(Chi.tcfmCOST);
                commissionLabel.setText(Chi.tcfmCOM);
                chargeLabel.setText(Chi.tcfmCHARGE);
                confirmationLabel.setText(Chi.CONFIRMATION);
                priceTypeLabel.setText(Chi.ATPRICE);

                buyText=Chi.BUY;
                sellText=Chi.SELL;
                cashText=Chi.CASH;
                marginText=Chi.MARG;
                futureAucText=Chi.futureAUC;
                specialEntryText=Chi.entrySPE;
                tmoText=Chi.entryTMO;
                tmoeText=Chi.entryTMOE;
                confirmButtonLabel.setText("確定");
                cancelButtonLabel.setText("取消");

                break;
        }

        accountLabel.setFont(font);
        sideLabel.setFont(font);
        clientLabel.setFont(font);
        stockLabel.setFont(font);
        quantityLabel.setFont(font);
        priceLabel.setFont(font);
        costLabel.setFont(font);
        commissionLabel.setFont(font);
        chargeLabel.setFont(font);
        accountTypeValueLabel.setFont(font);
        sideValueLabel.setFont(font);
        confirmationLabel.setFont(font);
        priceTypeLabel.setFont(font);
        panelExtraLabel.setFont(font);

	// Client, stock and number fields always use UI.engFont, whatever font was passed in for the
	// captions.
	clientValueLabel.setFont(UI.engFont);
	stockValueLabel.setFont(UI.engFont);
	quantityValueLabel.setFont(UI.engFont);
	priceValueLabel.setFont(UI.engFont);
	costValueLabel.setFont(UI.engFont);
	commissionValueLabel.setFont(UI.engFont);
	chargeValueLabel.setFont(UI.engFont);

        confirmButtonLabel.setFont(font);
        cancelButtonLabel.setFont(font);
        noticeArea.setFont(font);

        // The side label was filled with the previous buyText or sellText, so it is redrawn here
        // in the new language.
        updateSideLabel();
    }
    //==========================================================================
    private void highlightAlerts() {
        // Marks the stock, money and price rows and the prompt in red. Only the price value among
        // the value labels is recoloured.
        stockLabel.setForeground(Color.red);
        quantityLabel.setForeground(Color.red);
        priceLabel.setForeground(Color.red);
        costLabel.setForeground(Color.red);
        commissionLabel.setForeground(Color.red);
        chargeLabel.setForeground(Color.red);

        priceValueLabel.setForeground(Color.red);

        confirmationLabel.setForeground(Color.red);
        priceTypeLabel.setForeground(Color.red);
    }
    //==========================================================================
    public final void showConfirmation() {
        // Flags are reset first so results left over from an earlier showing are not read as this
        // one's.
        dismissed=false;
        confirmed=false;
        // Charge is computed for every order, including those with zero commission.
        {
            double chargeAmount=0;
            switch (side) {
                case 'A':
                    // For a sell the commission is taken off the cost, for a buy it is added. For
                    // example, cost 1000000 and commission 5000 give 9950.0 for a sell and 10050.0
                    // for a buy, shown as $9,950 and $10,050.
                    chargeAmount=(costAmount-commissionAmount)/100.0;
                    if (price<=lowerLimit)
                        highlightAlerts();
                    break;
                case 'B':
                    chargeAmount=(costAmount+commissionAmount)/100.0;
                    if ((upperLimit>0) && (price>=upperLimit))
                        highlightAlerts();
                    break;
                default:
                    break;
            }
            chargeValueLabel.setText("$"+moneyFormat.format(chargeAmount));
        }

        switch (accountType) {
            case 0:
                accountTypeValueLabel.setText(cashText);
                break;
            default:
                accountTypeValueLabel.setText(marginText);
                break;
        }

	// The action text and notice are set here, after any call to showOddLotNotice, so for actions
	// "A" and "S" they replace the odd-lot text and notice.
	try {
	    if (action.equals("A")) {
		priceTypeLabel.setText(futureAucText);
		priceTypeLabel.setForeground(Color.red);
                if (language==2)
                    showNotice(Chi.ORDERNOTICE, Color.white, UI.DEEPBLUE, 1);
                else
                    showNotice(Eng.ORDERNOTICE+" "+Eng.ORDERNOTICE2, Color.white, UI.DEEPBLUE, 2);
	    } else if (action.equals("S")) {
                if (tmoOrder)
                    priceTypeLabel.setText(tmoText);
                else if (tmoeOrder)
                    priceTypeLabel.setText(tmoeText);
                else
                    priceTypeLabel.setText(specialEntryText);
		priceTypeLabel.setForeground(Color.red);
                if (language==2)
                    showNotice(Chi.ORDERNOTICE, Color.white, UI.DEEPBLUE, 1);
                else
                    showNotice(Eng.ORDERNOTICE+" "+Eng.ORDERNOTICE2, Color.white, UI.DEEPBLUE, 2);
	    }
	} catch (Exception e) {
	    UI.printIt("TradeConfirmFrame.showOrderType.e: "+e);
	}

	// pack resizes the dialog to its contents, including any notice area added to the centre, in
	// place of the fixed 630 by 370 size. The modal setVisible(true) then blocks until a click or
	// key hides the dialog.
	pack();
	this.setVisible(true);
    }
    //==========================================================================
    private void updateSideLabel() {
        // Only 'A' and 'B' recolour the label; any other side keeps the last text and colours.
        switch (side) {
            case 'A':
                sideValueLabel.setText(sellText);
                sideValueLabel.setForeground(Color.white);
                sideValueLabel.setBackground(UI.SELL);
                break;
            case 'B':
                sideValueLabel.setText(buyText);
                sideValueLabel.setForeground(Color.white);
                sideValueLabel.setBackground(UI.BUY);
                break;
            default:
                break;
        }
    }
    //==========================================================================
    public final void setSide(char side) {
        // The label is refreshed right away so it matches the current language texts without
        // waiting for showConfirmation.
        this.side=side;
        updateSideLabel();
    }
    //==========================================================================
    // interface KeyListener
    //==========================================================================
    public void keyTyped(KeyEvent KE) { }
    //==========================================================================
    public void keyPressed(KeyEvent KE) { }
    //==========================================================================
    public void keyReleased(KeyEvent KE) {
	// Releasing Ctrl counts as confirm and Escape as cancel. The listener is on both the dialog
	// and the notice area, so either one can have focus.
	if (KE.getKeyCode() == KE.VK_CONTROL) {
	    dismissed = true;
	    confirmed = true;
	    this.setVisible(false);
	} else if ((KE.getKeyCode() == KE.VK_ESCAPE)) {
	    dismissed = true;
	    confirmed = false;
	    this.setVisible(false);
	}
    }
    //==========================================================================
    public final void setPriceLimits(float lower, float upper) {
	// Stored only; they are compared with the price when showConfirmation runs.
	lowerLimit=lower;
	upperLimit=upper;
    }
    //==========================================================================
    public final void setPrice(float orderPrice) {
	// The price is formatted for display and also kept for the limit check in showConfirmation, so
	// it should be set before showing.
	priceValueLabel.setText("$"+priceFormat.format(orderPrice));
	price=orderPrice;
    }
    //==========================================================================
    public final void setCost(long cost) {
	// The cents value is shown as dollars, for example 123456 shows as $1,234.56. It is also kept
	// for the charge sum.
	costValueLabel.setText("$"+moneyFormat.format(cost/100.0));
	costAmount=cost;
    }
    //==========================================================================
    public final void setCommission(long commission) {
	// Uses the same cents-to-dollars display as setCost, and the raw value feeds the charge sum.
	commissionValueLabel.setText("$"+moneyFormat.format(commission/100.0));
	commissionAmount=commission;
    }
    //==========================================================================
    public final void setAccountType(int type) {
	// Read only when showConfirmation runs, not at the time of this call.
	accountType=type;
    }
    //==========================================================================
    public final void setClient(String code) {
	clientValueLabel.setText(code);
    }
    //==========================================================================
    public final void setStockCode(String stkCode) {
	stockValueLabel.setText(stkCode);
    }
    //==========================================================================
    public final void setQuantity(float quantity) {
	// Formatted with moneyFormat, so a fractional quantity is rounded to at most two decimals and
	// large ones are grouped.
	quantityValueLabel.setText(moneyFormat.format(quantity));
    }
    //==========================================================================
    public final boolean isDismissed() { return dismissed; }
    //==========================================================================
    public final boolean isConfirmed() { return confirmed; }
    //==========================================================================
    public final void setAction(String actionCode) {
	// Compared with equals in showConfirmation, so a null action code would end up in that
	// method's exception handler.
	action=actionCode;
    }
    //==========================================================================
    public final void setTmoFlags(boolean isTmo, boolean isTmoe) {
	// Stored for the "S" branch of showConfirmation.
	tmoOrder=isTmo;
	tmoeOrder=isTmoe;
    }
    //==========================================================================
    public final void showOddLotNotice() {
        // Must be called before the blocking showConfirmation, after applyLanguage has set the
        // language. The label is made opaque with the purple background so the white text shows.
        // Any exception is ignored.
        try {
        	priceTypeLabel.setForeground(Color.white);
        	priceTypeLabel.setBackground(new Color(125, 27, 126));
        	priceTypeLabel.setOpaque(true);
        	if (language==2) {
                    priceTypeLabel.setText("碎股");
                    showNotice("碎股盤在交易市場不作自動對盤", Color.white, new Color(125, 27, 126), 1);
        	} else {
                    priceTypeLabel.setText("Odd Lot");
                    showNotice("Odd lot order cannot auto-match in the market.", Color.white, new Color(125, 27, 126), 2);
        	}
        } catch (Exception e) { }
    }
    //==========================================================================
    public final void showRecurringNotice(float price, String noOfdays) {
        try {
            if (language==2) {
                // The price is joined as a raw float string, not through priceFormat, so 12.5f
                // appears as $12.5.
                showNotice(Chi.RECUR+"設定   "+Chi.RECURPRICE+": $"+price+" "+Chi.RECURLEFT+":"+noOfdays,
                    Color.white, new Color(125, 27, 126), 1);
            } else {
                showNotice(Eng.RECUR+" Setting   "+Eng.RECURPRICE+": $"+price+" "+Eng.RECURLEFT+":"+noOfdays,
                    Color.white, new Color(125, 27, 126), 2);
            }
        } catch (Exception e) { }
    }
    //==========================================================================
    private void showNotice(String msg, Color bg, Color fg, int lines) {
        try {
            // The parameter named bg becomes the background and fg the text colour; every caller
            // passes white first, so notices show coloured text on white.
            noticeArea.setText(msg);
            noticeArea.setBackground(bg);
            noticeArea.setForeground(fg);
            CLabel.fixSize(noticeArea, 270, lines*17);
            // Uses the content pane's centre region, between the info panel and the buttons; the
            // new size only takes effect when showConfirmation calls pack.
            this.getContentPane().add(noticeArea, BorderLayout.CENTER);
        } catch (Exception e) {
            UI.printIt("TradeConfirmFrame.setNoticeMsg.e: "+e);
        }
    }
}
//---------------------------------------------------------------------------
