/*
 * Shows a modal dialog that asks the user to confirm a cancel, reduce, increase or modify action
 * on an order, and records the answer. The constructor builds the label grid, picks English or
 * Chinese text and sets the fonts. showOrder fills in the order fields, turns rows red when the
 * uncommitted quantity breaks the buy or sell limit, and opens the dialog. Because the dialog is
 * modal, showOrder returns only after a key or click hides it, so callers read isDismissed and
 * isConfirmed right after it. setHighlighted takes effect only if called before showOrder.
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FutureModifyConfirm extends JDialog implements KeyListener,MouseListener{
	
	/**
	 * type decides whether the extra row exists, so a dialog built with any other type never shows
	 * extra text, whatever showOrder is later given. n_lang 1 selects English and 2 Chinese; any
	 * other value keeps the Chinese texts set below.
	 */
	public FutureModifyConfirm(Frame parent,String title,int n_lang,Font font,int type){
		super(parent,title,true);
		amountFormat.setMaximumFractionDigits(2);
		priceFormat.setMaximumFractionDigits(3);
		// The listener is also added to both button labels, so key releases that reach any of the
		// three go to keyReleased.
		addKeyListener(this);
		
		// pack() in showOrder replaces this size with one taken from the layouts' preferred sizes.
		setSize(300,340);
		
		sideLabel = new JLabel(Chi.tcfmSIDE); cltLabel = new JLabel(Chi.tcfmCLT);
		stockLabel = new JLabel(Chi.fcfmSTK); qtyLabel = new JLabel(Chi.tcfmQTY);
		priceLabel = new JLabel(Chi.tcfmPRICE); refLabel = new JLabel(Chi.REF);
		confirmationLabel = new JLabel(Chi.CONFIRMATION); atPriceLabel = new JLabel(Chi.ATPRICE);
		// atPriceLabel is drawn in UI.PANELBG until setWarningColors turns it red, and
		// confirmNoteLabel until a highlighted showOrder turns it black.
		atPriceLabel.setForeground(UI.PANELBG);
		modifyOrderLabel = new JLabel(Chi.MODIFYORDER);
		extraLabel = new JLabel();
		confirmNoteLabel = new JLabel(Chi.cnfmT1);
		confirmNoteLabel.setForeground(UI.PANELBG);
		
		sideValue = new JLabel(); sideValue.setOpaque(true);
		sideValue.setForeground(Color.white); sideValue.setBackground(UI.PANELBG);
		cltValue = new JLabel(); stockValue = new JLabel();
		qtyValue = new JLabel(); priceValue = new JLabel();
		refValue = new JLabel(); extraValue = new JLabel();
		
		CLabel.fixSize(modifyOrderLabel,80,20);
		CLabel.fixSize(sideLabel,80,20); CLabel.fixSize(cltLabel,80,20);
		CLabel.fixSize(stockLabel,80,20); CLabel.fixSize(qtyLabel,80,20);
		CLabel.fixSize(priceLabel,80,20); CLabel.fixSize(refLabel,80,20);
		CLabel.fixSize(extraLabel,80,20); CLabel.fixSize(atPriceLabel,260,20);
		CLabel.fixSize(sideValue,260,20); CLabel.fixSize(cltValue,260,20);
		CLabel.fixSize(stockValue,260,20); CLabel.fixSize(qtyValue,260,20);
		CLabel.fixSize(priceValue,260,20); CLabel.fixSize(refValue,260,20);
		CLabel.fixSize(extraValue,260,20); CLabel.fixSize(confirmNoteLabel,260,20);
		
		// Plain JLabels act as buttons: the bevel border and the mouse handlers give hover and
		// press feedback, and mouseClicked turns a click into the result.
		confirmButton = new JLabel("\u78ba\u5b9a Confirm"); cancelButton = new JLabel("\u53d6\u6d88 Cancel");
		CLabel.fixSize(confirmButton,70,19); confirmButton.setOpaque(true);
		confirmButton.setBackground(UI.HEADER1); confirmButton.setBorder(BorderFactory.createRaisedBevelBorder());
		confirmButton.setHorizontalAlignment(JLabel.CENTER);
		confirmButton.addKeyListener(this); confirmButton.addMouseListener(this);
		CLabel.fixSize(cancelButton,70,19); cancelButton.setOpaque(true);
		cancelButton.setBackground(UI.HEADER1); cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
		cancelButton.setHorizontalAlignment(JLabel.CENTER);
		cancelButton.addKeyListener(this); cancelButton.addMouseListener(this);
		
		infoPanel = new JPanel();
		// With 10 fixed rows, GridLayout2 derives the columns as (components+9)/10. The 14 base
		// components and the 16 with the extra row both give 2 columns, so each label sits beside
		// its value.
		infoPanel.setLayout(new GridLayout2(10,2,3,3));
		infoPanel.add(modifyOrderLabel); infoPanel.add(atPriceLabel);
		infoPanel.add(sideLabel); infoPanel.add(sideValue);
		infoPanel.add(refLabel); infoPanel.add(refValue);
		infoPanel.add(cltLabel); infoPanel.add(cltValue);
		infoPanel.add(stockLabel); infoPanel.add(stockValue);
		infoPanel.add(qtyLabel); infoPanel.add(qtyValue);
		infoPanel.add(priceLabel); infoPanel.add(priceValue);
		// reduce (2) and increase (3) show the extra row
		if (type == 2 || type == 3){
			infoPanel.add(extraLabel); infoPanel.add(extraValue);
		}
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,5,7));
		buttonPanel.add(confirmButton);
		buttonPanel.add(cancelButton);
		JPanel southPanel = new JPanel(new GridLayout2(2,1,3,3));
		southPanel.add(confirmationLabel);
		southPanel.add(buttonPanel);
		
		JPanel northPanel = new JPanel();
		northPanel.setLayout(new GridLayout2(2,1,3,3));
		northPanel.add(confirmNoteLabel);
		
		getContentPane().add(infoPanel,BorderLayout.NORTH);
		getContentPane().add(northPanel,BorderLayout.CENTER);
		getContentPane().add(southPanel,BorderLayout.SOUTH);
		
		// The dialog is placed 480 pixels right of and 100 below the parent's top-left corner, or
		// at that absolute screen point when there is no parent.
		if (parent != null)
			setLocation((int)parent.getLocation().getX()+480,(int)parent.getLocation().getY()+100);
		else
			setLocation(480,100);
		
		//language
		Font fnt = font;
		// The action and side words go into fields rather than labels, because showOrder applies
		// them later.
		switch (n_lang){
		case 1:
			refLabel.setText(Eng.REF); sideLabel.setText(Eng.tcfmSIDE);
			cltLabel.setText(Eng.tcfmCLT);	stockLabel.setText(Eng.fcfmSTK);
			qtyLabel.setText(Eng.tcfmQTY); priceLabel.setText(Eng.tcfmPRICE);
			confirmationLabel.setText(Eng.CONFIRMATION); atPriceLabel.setText(Eng.ATPRICE);
			buyText = Eng.BUY; sellText = Eng.SELL;
			cancelOrderText = Eng.CANCELORDER; modifyOrderText = Eng.MODIFYORDER;
			increaseText = Eng.INCREASE; reduceText = Eng.REDUCE;
			confirmButton.setText("Confirm"); cancelButton.setText("Cancel");
			confirmNoteLabel.setText(Eng.cnfmT1);
			break;
		case 2:
			refLabel.setText(Chi.REF); sideLabel.setText(Chi.tcfmSIDE);
			cltLabel.setText(Chi.tcfmCLT);	stockLabel.setText(Chi.fcfmSTK);
			qtyLabel.setText(Chi.tcfmQTY); priceLabel.setText(Chi.tcfmPRICE);
			confirmationLabel.setText(Chi.CONFIRMATION); atPriceLabel.setText(Chi.ATPRICE);
			buyText = Chi.BUY; sellText = Chi.SELL;
			cancelOrderText = Chi.CANCELORDER; modifyOrderText = Chi.MODIFYORDER;
			increaseText = Chi.INCREASE; reduceText = Chi.REDUCE;
			confirmButton.setText("\u78ba\u5b9a"); cancelButton.setText("\u53d6\u6d88");
			confirmNoteLabel.setText(Chi.cnfmT1);
			break;	
		}
		refLabel.setFont(fnt); modifyOrderLabel.setFont(fnt);
		sideLabel.setFont(fnt); cltLabel.setFont(fnt);
		stockLabel.setFont(fnt); qtyLabel.setFont(fnt);
		priceLabel.setFont(fnt); confirmationLabel.setFont(fnt);
		atPriceLabel.setFont(fnt); extraLabel.setFont(fnt);
		confirmButton.setFont(fnt); cancelButton.setFont(fnt);
		confirmNoteLabel.setFont(fnt);
		sideValue.setFont(fnt); stockValue.setFont(fnt);
		// The client, quantity, price and extra values always use UI.engFont, whatever font is
		// passed in.
		cltValue.setFont(UI.engFont); qtyValue.setFont(UI.engFont);
		priceValue.setFont(UI.engFont); refValue.setFont(fnt);
		extraValue.setFont(UI.engFont);
		
		UIResizer.resizeJComponentBySS(confirmButton); UIResizer.resizeJComponentBySS(cancelButton);
		
	}
	
	/**
	 * Nothing in this class sets these colours back, so the red stays for later showOrder calls on
	 * the same instance.
	 */
	private void setWarningColors(){
		stockLabel.setForeground(Color.red); qtyLabel.setForeground(Color.red);
		priceLabel.setForeground(Color.red); priceValue.setForeground(Color.red);
		confirmationLabel.setForeground(Color.red); atPriceLabel.setForeground(Color.red);
	}
	
	
	
	public void keyTyped(KeyEvent e) {
		
	}
	public void keyPressed(KeyEvent e) {
		
	}
	/**
	 * Releasing Control confirms and Escape cancels. Either one hides the dialog, which lets the
	 * blocked showOrder call return; other keys do nothing.
	 */
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_CONTROL){
			dismissed = true; confirmed = true;
			setVisible(false);
		}else if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
			dismissed = true; confirmed = false;
			setVisible(false);
		}
	}
	
	/**
	 * n_action picks the header word: 1 cancel, 2 reduce, 3 increase, 4 modify. Any other value
	 * leaves the previous header. uncommitted is checked against gl for a buy and against sl for a
	 * sell.
	 */
	public final void showOrder(int n_action,char tempside,String tempref,String tempCLT,String tempStock,String tempQty,String tempPrice,String extra,int uncommitted,int gl,int sl){
		switch (n_action){
		case 1:
			modifyOrderLabel.setText(cancelOrderText);
			break;
		case 2:
			modifyOrderLabel.setText(reduceText); extraLabel.setText(reduceText);
			break;
		case 3:
			modifyOrderLabel.setText(increaseText); extraLabel.setText(increaseText);
			break;
		case 4:
			modifyOrderLabel.setText(modifyOrderText);
			break;
		}
		
		// A null or empty extra leaves extraValue with whatever text it had before.
		if (extra != null && extra.length() > 0)
			extraValue.setText(extra);
		side = tempside;
		// 'A' is a sell and 'B' a buy; any other character leaves the earlier side text and
		// colour.
		switch (side){
		case 'A':
			sideValue.setText(sellText);
			sideValue.setBackground(UI.SELL);
			break;
		case 'B':
			sideValue.setText(buyText);
			sideValue.setBackground(UI.BUY);
			break;
		}
		refValue.setText(tempref);
		stockValue.setText(tempStock);
		cltValue.setText(tempCLT);
		qtyValue.setText(tempQty);
		priceValue.setText(tempPrice);
		
		qty = uncommitted; limit1 = sl; limit2 = gl;
		// Buy: with gl 500 and uncommitted 600, 600 > 500 warns, and gl -1 never warns. Sell: with
		// sl 200 and uncommitted 150, 150 < 200 warns, and sl 0 warns for any quantity.
		switch (side){
		case 'B':
		if (qty > limit2 && limit2 != -1)
			setWarningColors();	
		break;
		case 'A':
		if (limit1 == 0 || (qty < limit1 && limit1 != -1))
			setWarningColors();
		break;
		}
		// These are cleared before showing, so an answer from an earlier run can't be read as this
		// one's.
		dismissed = false; confirmed = false;
		if (highlighted)
			confirmNoteLabel.setForeground(Color.black);
		
		// setVisible on this modal dialog blocks until keyReleased or mouseClicked hides it.
		pack();
		setVisible(true);
	}
	
	/**
	 * True once a key or click has closed the dialog since the last showOrder; it stays false if
	 * the dialog was closed any other way.
	 */
	public final boolean isDismissed(){
		return dismissed;
	}
	
	/**
	 * Read this together with isDismissed: false can mean either cancelled or not answered.
	 */
	public final boolean isConfirmed(){
		return confirmed;
	}

	/**
	 * The mouse handlers cast the source to JLabel; they are registered only on the two button
	 * labels.
	 */
	public void mouseEntered(MouseEvent e) {
		((JLabel)e.getSource()).setBorder(BorderFactory.createEtchedBorder());
	}

	public void mouseExited(MouseEvent e) {
		((JLabel)e.getSource()).setBorder(BorderFactory.createRaisedBevelBorder());
	}

	public void mousePressed(MouseEvent e) {
		((JLabel)e.getSource()).setBorder(BorderFactory.createLoweredBevelBorder());
	}

	public void mouseReleased(MouseEvent e) {
		((JLabel)e.getSource()).setBorder(BorderFactory.createRaisedBevelBorder());
	}

	/**
	 * Only confirmButton confirms. A click from any other source, which here can only be
	 * cancelButton, cancels.
	 */
	public void mouseClicked(MouseEvent e) {
		try{
		if (e.getSource() == confirmButton){
			dismissed = true; confirmed = true;
			setVisible(false);
		}else{
			dismissed = true; confirmed = false;
			setVisible(false);
		}
		}catch (Exception ex){}
	}
	
	public final void setHighlighted(boolean b){
		highlighted = b;
	}
	
	private NumberFormat amountFormat = NumberFormat.getInstance();
	private NumberFormat priceFormat = NumberFormat.getInstance();
	private JPanel infoPanel = null;
	private JLabel sideLabel = null, cltLabel = null;
	private JLabel stockLabel = null, qtyLabel = null;
	private JLabel priceLabel = null, confirmationLabel = null;
	private JLabel atPriceLabel = null, refLabel = null;
	private JLabel modifyOrderLabel = null, extraLabel = null;

	private JLabel sideValue = null, cltValue = null;
	private JLabel stockValue = null, qtyValue = null;
	private JLabel priceValue = null, refValue = null;
	private JLabel extraValue = null;
	
	private char side = 'B'; 
	/**
	 * qty holds the uncommitted quantity, limit1 the sell limit sl and limit2 the buy limit gl; -1
	 * means no limit.
	 */
	private int qty = 0, limit1 = -1, limit2 = -1;

	private String buyText = Chi.BUY, sellText = Chi.SELL,
			cancelOrderText = Chi.CANCELORDER, modifyOrderText = Chi.MODIFYORDER,
			reduceText = Chi.REDUCE, increaseText = Chi.INCREASE;
	private boolean dismissed = false, confirmed = false;
	private JLabel confirmButton, cancelButton;
	private boolean highlighted = false;
	private JLabel confirmNoteLabel = null;
}
