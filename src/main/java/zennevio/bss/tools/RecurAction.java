/*
 * Builds a reverse-order input row: a price field with step buttons and a combo of remaining
 * repeats, then validates the entry and turns it into an order config map. recurChecking records
 * the stock, lot, side and order type and sets isRecur. getRecurMap reads those fields and
 * isRecur, so it must follow a successful recurChecking, and reset clears them. Step buttons and
 * arrow keys call the DB-backed spinner to move the price, but only once a DB and a stock code are
 * known; setDefaultPrice or recurChecking sets the code.
 */
package zennevio.bss.tools;

import efo.pane.EFOEntry;

import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.trxobj.PassMessages;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RecurAction implements ActionListener, KeyListener {

	public RecurAction(DB db) {
		this.db = db;
		inital();
	}

	/**
	 * Leaves db null, so the step buttons and arrow keys stay idle until setDB supplies one. Field
	 * initializers such as recurLeftList and the default lblh run before this body, so the lblh
	 * set here reaches every fixed size in inital.
	 */
	public RecurAction(int lblh) {
		this.lblh = lblh;
		inital();
	}

	public RecurAction(DB db, EFOEntry efoEntry) {
		this.db = db;
		this.efoEntry = efoEntry;
		inital();
	}

	/**
	 * Any exception is swallowed, which leaves the later components null. The labels start with
	 * Chinese text to match the default lang of 2. lblh is added to every fixed height, so a
	 * larger lblh makes the whole row taller.
	 */
	public void inital() {
		try {
			lblRECURPRICE = new CLabel(Chi.RECURPRICE, CLabel.RIGHT, Color.black);
			lblRECURLEFT = new CLabel(Chi.RECURLEFT, CLabel.RIGHT, Color.black);
			txtRECURPRICE = new FloatTextField(10);
			cboRECURLEFT = new JComboBox(recurLeftList);
			cboRECURLEFT.setEditable(false);
			CLabel.fixSize(lblRECURPRICE, 62, 18 + lblh);
			CLabel.fixSize(lblRECURLEFT, 62, 18 + lblh);
			CLabel.fixSize(txtRECURPRICE, 75, 18 + lblh);
			CLabel.fixSize(cboRECURLEFT, 85, 18 + lblh);
			spinnerRP = new TradeSpinner(0, new Dimension(26, 16));
			// The price field is placed inside the spinner's pane, and that pane, not the bare
			// field, is what goes into recurPricePane.
			spinnerPaneRP = spinnerRP.getSpinnerPane(txtRECURPRICE);
			CLabel.fixSize(spinnerPaneRP, 85, 19 + lblh);

			recurPricePane = new JPanel();
			recurPricePane.setLayout(new BoxLayout(recurPricePane, BoxLayout.LINE_AXIS));
			recurPricePane.add(lblRECURPRICE);
			recurPricePane.add(Box.createRigidArea(new Dimension(4, 5)));
			recurPricePane.add(spinnerPaneRP);
			recurLeftPane = new JPanel();
			recurLeftPane.setLayout(new BoxLayout(recurLeftPane, BoxLayout.LINE_AXIS));
			recurLeftPane.add(lblRECURLEFT);
			recurLeftPane.add(Box.createRigidArea(new Dimension(4, 5)));
			recurLeftPane.add(cboRECURLEFT);
		} catch (Exception e) {
		}
	}

	public void setDB(DB db) {
		this.db = db;
	}

	/**
	 * Arrow and Enter keys on the price field come to this class, while the combo's keys go to
	 * parent; parent never sees the price field's keys.
	 */
	public void setKeyListener(KeyListener parent) {
		txtRECURPRICE.addKeyListener(this);
		cboRECURLEFT.addKeyListener(parent);
	}

	/**
	 * Enter on the field and combo choices go to parent, but spinner button clicks come here so
	 * the price can be stepped.
	 */
	public void setActionListener(ActionListener parent) {
		txtRECURPRICE.addActionListener(parent);
		cboRECURLEFT.addActionListener(parent);
		spinnerRP.setActionListener(this);
	}

	/**
	 * Prefills the price from a reference price. For side 'B' or 'A' it asks db.getPriceRange
	 * (true for B, false for A) and uses element 1 when the array has at least two entries.
	 * Otherwise, or for any other side, the reference price itself is shown, so side 'X' with 10.5
	 * yields "10.5". Nothing changes, stock code included, when db is null or otpPrice is not
	 * positive.
	 */
	public void setDefaultPrice(String stkCode, char side, float otpPrice) {
		try {
			if (db == null || otpPrice <= 0)
				return;
			this.stkCode = stkCode;
			String defaultPrice = otpPrice + "";
			float tempPrice[];
			float tempOtpPrice = 0f;
			switch (side) {
			case 'B':
				tempOtpPrice = otpPrice;
				tempPrice = db.getPriceRange(stkCode, tempOtpPrice, true);
				if (tempPrice != null && tempPrice.length > 1)
					defaultPrice = tempPrice[1] + "";
				break;
			case 'A':
				tempOtpPrice = otpPrice;
				tempPrice = db.getPriceRange(stkCode, tempOtpPrice, false);
				if (tempPrice != null && tempPrice.length > 1)
					defaultPrice = tempPrice[1] + "";
				break;

			}
			txtRECURPRICE.setText(defaultPrice + "");
		} catch (Exception e) {
		}
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Both guards make the buttons do nothing before a stock code is known or while the field
		// holds a non-positive value.
		if (db == null || stkCode == null)
			return;
		float curPrice = getRecurPrice();
		if (curPrice <= 0)
			return;
		try {
			if (evt.getSource() == spinnerRP.getUpButton()) { // Up button raises the price
				try {
					String rtnPrice = spinnerRP.getPriceValue(curPrice, db, stkCode, true);
					// A null or empty step result leaves the current text untouched.
					if (rtnPrice != null && rtnPrice.length() > 0) {
						txtRECURPRICE.setText(rtnPrice);
					}
				} catch (Exception e) {
					System.out.println("RecurAction-PriceBtnUp: " + e);
				}
			} else if (evt.getSource() == spinnerRP.getDownButton()) { // Down button lowers the price
				try {
					String rtnPrice = spinnerRP.getPriceValue(curPrice, db, stkCode, false);
					if (rtnPrice != null && rtnPrice.length() > 0) {
						txtRECURPRICE.setText(rtnPrice);
					}
				} catch (Exception e) {
					System.out.println("RecurAction-PriceBtnDown: " + e);
				}
			}
		} catch (Exception e) {
			System.out.println("RecurAction-actionPerformed: " + e);
		}
	}

	@Override
	public void keyPressed(KeyEvent evt) {
	}

	@Override
	public void keyTyped(KeyEvent evt) {
	}

	@Override
	public void keyReleased(KeyEvent evt) {
		// The same guards apply to Enter, so focus moves to the combo only while a DB, a stock
		// code and a positive price are present.
		if (db == null || stkCode == null)
			return;
		float curPrice = getRecurPrice();
		if (curPrice <= 0)
			return;
		if (evt.getSource() == txtRECURPRICE) {
			switch (evt.getKeyCode()) {
			case KeyEvent.VK_ENTER:
				cboRECURLEFT.requestFocus();
				break;
			case KeyEvent.VK_UP:
				try {
					String rtnPrice = spinnerRP.getPriceValue(curPrice, db, stkCode, true);
					if (rtnPrice != null && rtnPrice.length() > 0) {
						txtRECURPRICE.setText(rtnPrice);
					}
				} catch (Exception e) {
					System.out.println("RecurAction-PriceKeyUp: " + e);
				}
				break;
			case KeyEvent.VK_DOWN:
				try {
					String rtnPrice = spinnerRP.getPriceValue(curPrice, db, stkCode, false);
					if (rtnPrice != null && rtnPrice.length() > 0) {
						txtRECURPRICE.setText(rtnPrice);
					}
				} catch (Exception e) {
					System.out.println("RecurAction-PriceKeyDown: " + e);
				}
				break;
			}
		}
	}

	/**
	 * The price field keeps its own font; only the two labels and the combo change.
	 */
	public void updateFont(Font font) {
		try{
			this.font = font;
			lblRECURPRICE.setFont(this.font);
			lblRECURLEFT.setFont(this.font);
			cboRECURLEFT.setFont(this.font);
		}catch(Exception e){
			
		}
	}

	/**
	 * 1 selects English and 2 Chinese. Any other value keeps the current labels but is still
	 * stored, and recurChecking shows English messages only when it is 1.
	 */
	public void setLanguage(int lang) {
		this.lang = lang;
		try{
			switch (this.lang) {
			case 1:
				// The English label is a fixed short text; the full Eng.RECURPRICE wording appears
				// only as the tooltip.
				lblRECURPRICE.setText("Reverse P.");
				lblRECURLEFT.setText(Eng.RECURLEFT);
				lblRECURPRICE.setToolTipText(Eng.RECURPRICE);
				lblRECURLEFT.setToolTipText(Eng.RECURLEFT);
				break;
			case 2:
				lblRECURPRICE.setText(Chi.RECURPRICE);
				lblRECURLEFT.setText(Chi.RECURLEFT);
				lblRECURPRICE.setToolTipText(Chi.RECURPRICE);
				lblRECURLEFT.setToolTipText(Chi.RECURLEFT);
				break;
			}
		}catch(Exception e){
			
		}
	}

	/**
	 * Clears isRecur and the validation inputs so a later getRecurMap returns null; the
	 * remaining-count selection is left as it is.
	 */
	public void reset() {
		isRecur = false;
		txtRECURPRICE.setText("");
		txtRECURPRICE.setCaretPosition(0);
		stkCode = null;
		lot = 0;
		tradeSide = ' ';
		orderType = null;
	}

	/*************** Checks whether a recurring order may be used *******************/
	public boolean recurChecking(String stkCode, long lot, float buyPrice, char side, String orderType) {
		try {
			// The arguments are stored first, so they stay in the fields whatever the outcome, and
			// getRecurMap builds its order from them.
			this.stkCode = stkCode;
			this.lot = lot;
			this.tradeSide = side;
			this.orderType = orderType;
			String errMsg = "";
			String errMsg_chi = "";
			String cannotUseRecur = "Cannot use Recursive Funtion";
			String cannotUseRecur_chi = "不可使用循環功能";
			float recurPrice = txtRECURPRICE.getValue();
			// A non-positive reverse price means no reverse order: the check passes with isRecur
			// false, so getRecurMap will return null.
			if (recurPrice <= 0) {
				isRecur = false;
				return true;
			}
			// Checks run in order and the first match picks the message: auction, special,
			// six-character stock codes, invalid lot, invalid spread, then the price against
			// buyPrice. A null orderType or stock code throws here and ends in the catch with
			// false.
			if (orderType.equals("A")) { // Auction Order
				errMsg = "Auction Order " + cannotUseRecur;
				errMsg_chi = "競價盤" + cannotUseRecur_chi;
			} else if (orderType.equals("S")) { // Special Order
				errMsg = "Special Order " + cannotUseRecur;
				errMsg_chi = "特別限價盤" + cannotUseRecur_chi;
			} else if (this.stkCode.length() == 6) { // SSE Order
				errMsg = "SSE " + cannotUseRecur;
				errMsg_chi = "滬股通" + cannotUseRecur_chi;
			} else if (!db.isLotValid(this.stkCode, this.lot, side)) { // Odd Lot Order
				errMsg = "Odd Lot Order " + cannotUseRecur;
				errMsg_chi = "碎股盤" + cannotUseRecur_chi;
			} else if (!db.isSpreadValid(this.stkCode, txtRECURPRICE.getValue())) {// Check Spread
				errMsg = Eng.RECURPRICE + " Invalid";
				errMsg_chi = Chi.RECURPRICE + "不正確";
			} else if (tradeSide == 'B' && txtRECURPRICE.getValue() <= buyPrice) {
				errMsg = Eng.RECURPRICE + " must be more than Buy Price";
				errMsg_chi = Chi.RECURPRICE + "必須大於買入價";
			}else if (tradeSide == 'A' && txtRECURPRICE.getValue() >= buyPrice) {
				errMsg = Eng.RECURPRICE + " must be less than Sell Price";
				errMsg_chi = Chi.RECURPRICE + "必須少於沽出價";
			} else {
				isRecur = true;
				return true;
			}
			// Without an efoEntry the message goes through db with level 1, otherwise through
			// efoEntry with 'R'. lang 1 picks the English text and any other value the Chinese.
			if(efoEntry==null){
				if (lang == 1)
					db.showMessage(errMsg, 1);
				else
					db.showMessage(errMsg_chi, 1);
			}else{
				if (lang == 1)
					efoEntry.showMessage(errMsg, 'R');
				else
					efoEntry.showMessage(errMsg_chi, 'R');
			}
			isRecur = false;
			return false;
		} catch (Exception e) {
			UI.printIt("RecurAction.recurChecking.e: " + e);
			isRecur = false;
			return false;
		}
	}

	/**
	 * Passes null trigger values, so the condition map carries no trigger keys.
	 */
	public HashMap getRecurMap(String accNo, String recurOtpSeqNo, char side) {
		return getRecurMap(accNo, recurOtpSeqNo, null, null, side);
	}

	public HashMap getRecurMap(String accNo, String recurOtpSeqNo, String triggerSeq, String triggerStkCode, char side) {
		HashMap rtnMap = null;
		try {
			// Returns null unless the last recurChecking set isRecur; the stock code and lot come
			// from that call, not from the arguments.
			if (isRecur) {
				float recurPrice = getRecurPrice();
				String recurLeft = getRecurLeft();
				// the recurring order takes the opposite side
				char recurSide = 'B';
				// Flips the side: 'B' becomes 'A', and every other side, 'A' included, becomes
				// 'B'.
				if (side == 'B')
					recurSide = 'A';
				else
					recurSide = 'B';

				PassMessages pm = UI.getPM(accNo, db.getACType(accNo) + "", db.getUser(), stkCode, recurSide, lot,
						recurPrice, "E", recurOtpSeqNo);

				rtnMap = getRecursiveEFO(accNo, db.getACType(accNo) + "", db.getUser(), triggerSeq, triggerStkCode,
						recurLeft, pm);
			}
		} catch (Exception e) {
			UI.printIt("RecurAction.getRecurMap.e: " + e);
		}
		return rtnMap;
	}
	
	/**
	 * Wraps a single action and a single condition, each under key "1", into the config map.
	 * Trigger keys are added only when non-empty, and RECURLEFT holds the combo's selected string
	 * as passed in.
	 */
	public HashMap getRecursiveEFO(String accNo, String accType, String createdBy, String triggerOtpSeqNo, String triggerPref, String pt_recur, PassMessages pm) {
		try {
			HashMap cfgMap = new HashMap();
			HashMap condition = new HashMap();
			HashMap action = new HashMap();
			HashMap conditionPara = new HashMap();
			cfgMap.put("PTTYPE", "10");
			if (triggerOtpSeqNo != null && triggerOtpSeqNo.length() > 0)
				conditionPara.put("TRIGGERORDERSEQ", triggerOtpSeqNo);
			if (triggerPref != null && triggerPref.length() > 0)
				conditionPara.put("TRIGGERPREF", triggerPref);
			
			condition.put("1", conditionPara);
			action.put("1", pm);
			cfgMap.put("ACCNO", accNo);
			cfgMap.put("AccType", accType);
			cfgMap.put("CREATED_BY", createdBy);
			cfgMap.put("RECURLEFT", pt_recur);
			cfgMap.put("CONDITIONS", condition);
			cfgMap.put("ACTIONS", action);
			return cfgMap;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Ignores non-positive counts. Otherwise the choices become "1" to recurLeft, so 3 gives "1",
	 * "2", "3" in place of the initial nine.
	 */
	public void setRecurLeft(int recurLeft) {
		if (recurLeft <= 0)
			return;
		cboRECURLEFT.removeAllItems();
		try {
			for (int i = 1; i <= recurLeft; ++i)
				cboRECURLEFT.addItem(i + "");
		} catch (Exception e) {
			UI.printIt("RecurAction.setRecurLeft.e: " + e);
		}
	}

	public float getRecurPrice() {
		return txtRECURPRICE.getValue();
	}

	/**
	 * Returns the selected choice as a string; getRecurMap copies it into RECURLEFT unchanged.
	 */
	public String getRecurLeft() {
		return (String) cboRECURLEFT.getSelectedItem();
	}

	/**
	 * Enabling restores a white price background, and disabling sets a fixed other colour so the
	 * read-only state is visible.
	 */
	public void setEnabled(boolean enabled) {
		cboRECURLEFT.setEnabled(enabled);
		txtRECURPRICE.setEditable(enabled);
		spinnerRP.setEnabled(enabled);
		if (enabled)
			txtRECURPRICE.setBackground(Color.white);
		else
			txtRECURPRICE.setBackground(new Color(202, 202, 202));
	}

	/**
	 * Order details recorded by recurChecking and cleared by reset; getRecurMap uses stkCode and
	 * lot.
	 */
	private char tradeSide = ' ';
	private String stkCode = null;
	private String orderType = null;
	private long lot = 0;

	public JLabel lblRECURPRICE = null;
	public JLabel lblRECURLEFT = null;
	public FloatTextField txtRECURPRICE = null;
	public JComboBox cboRECURLEFT = null;
	public JPanel recurPricePane = null;
	public JPanel recurLeftPane = null;
	public JPanel spinnerPaneRP = null;
	
	/**
	 * Result of the last recurChecking: true only when a positive reverse price passed every
	 * check.
	 */
	public boolean isRecur = false;

	private DB db = null;
	/**
	 * Initial choices for the remaining-count combo; setRecurLeft replaces them.
	 */
	private String recurLeftList[] = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };
	private EFOEntry efoEntry = null;

	public TradeSpinner spinnerRP = null;

	private int lblh = 0;
	/**
	 * The default 2 matches the Chinese label text set in inital.
	 */
	private int lang = 2;
	private Font font = UI.PLAIN12;
}
