/*
 * A modal dialog that shows a market order's account, side, client, stock, price, cost, commission
 * and total, and lets the user adjust the quantity and, in mode 2, enter a password before
 * confirming. The caller fills it through the setters, calls showConfirm, which blocks until the
 * dialog hides, and then reads isConfirmed, isAccepted and getQuantity. Amounts and charges are
 * held as longs in hundredths and divided by 100 only for display. A submit closes the dialog as
 * accepted only when IfTRX accepts the lot.
 */
package zennevio.bss.tools;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.IfTRX;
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
import javax.swing.JPasswordField;

public class MarketOrderConfirm extends JDialog implements KeyListener {
  
  /**
   * Two decimals for money and three for prices. Both formats use the default locale, so grouping
   * and decimal marks follow it.
   */
  private NumberFormat moneyFormat = NumberFormat.getInstance();
  private NumberFormat priceFormat = NumberFormat.getInstance();
  private JPanel formPanel = null;
  private JLabel accountLabel = null, sideLabel = null, clientLabel = null, stockLabel = null,
    quantityLabel = null, priceLabel = null, costLabel = null, commissionLabel = null, chargeLabel = null,
    confirmationLabel = null,atPriceLabel=null, accountValueLabel = null, sideValueLabel = null, clientValueLabel = null,
    stockValueLabel = null, priceValueLabel = null, costValueLabel = null,
    commissionValueLabel = null, chargeValueLabel = null, passwordLabel = null;
  private PosQuantityTextField quantityField = null;
  private JPasswordField passwordField = new JPasswordField(10);
  private int accountType = 0;
  private char side = 'B';
  /**
   * The limits start at -1 and are used only to colour warnings in showConfirm. They never block
   * or change the order.
   */
  private float price = 0, upperLimit = -1, lowerLimit = -1;
  
  private String buyText = Chi.BUY;
  private String sellText = Chi.SELL;
  private String cashText = Chi.CASH;
  private String margText = Chi.MARG;
  private boolean confirmed = false;
  /**
   * confirmed becomes true whenever the dialog closes through finish or cancel, while accepted is
   * true only after a valid submit.
   */
  private boolean accepted = false;
  /**
   * Both are in hundredths of the currency unit. For example, 123450 is shown as $1,234.5 in a
   * comma-grouping locale.
   */
  private long amount = 0, charge = 0;
  private String orderType=" ";
  private String auctionText=Chi.futureAUC;
  private String specialText=Chi.entrySPE;
  
  private JLabel confirmButton = null, cancelButton = null;
  
  private IfTRX trx = null;
  /**
   * Mode 2 adds the password row and requires a non-empty password before any submit. Other modes
   * submit on quantity alone.
   */
  private int mode = 2;
  
  /**
   * Set by setLotSizeAndQuantity, and recalculate needs it non-zero. A float remainder by 0 is
   * NaN, and the cast to long then gives a quantity of 0.
   */
  private float lotSize = 0f;
  
  /**
   * True when submit may run. submit clears it on entry and sets it back on exit, and every path
   * that calls submit checks it first.
   */
  private boolean busy = true;
  
  public MarketOrderConfirm(Frame parent, String title, IfTRX trx, int mode) {
    super(parent, title, true);
    this.trx = trx;
    this.mode = mode;
    
    //initialize
    moneyFormat.setMaximumFractionDigits(2);
    priceFormat.setMaximumFractionDigits(3);
    addKeyListener(this);
    // Provisional size only: showConfirm calls pack, which resizes the dialog to fit its contents.
    setSize(500, 230);
    
    accountLabel = new JLabel(Chi.tcfmAC);
    sideLabel = new JLabel(Chi.tcfmSIDE);
    clientLabel = new JLabel(Chi.tcfmCLT);
    stockLabel = new JLabel(Chi.tcfmSTK);
    quantityLabel = new JLabel(Chi.tcfmQTY);
    priceLabel = new JLabel(Chi.tcfmPRICE);
    costLabel = new JLabel(Chi.tcfmCOST);
    commissionLabel = new JLabel(Chi.tcfmCOM);
    chargeLabel = new JLabel(Chi.tcfmCHARGE);
    confirmationLabel = new JLabel(Chi.CONFIRMATION);
    atPriceLabel=new JLabel(Chi.ATPRICE);
    // Its text starts in UI.PANELBG. showConfirm replaces the text and turns it red only for order
    // types A and S.
    atPriceLabel.setForeground(UI.PANELBG);
    passwordLabel = new JLabel(Chi.PWD);
    
    accountValueLabel = new JLabel();
    sideValueLabel = new JLabel();
    sideValueLabel.setOpaque(true);
    sideValueLabel.setBackground(UI.PANELBG);
    clientValueLabel = new JLabel();
    stockValueLabel = new JLabel();
    quantityField = new PosQuantityTextField(10);
    quantityField.setOpaque(true);
    // The dialog, the quantity field and the password field all share this listener, and
    // keyReleased tells them apart by the event source.
    quantityField.addKeyListener(this);
    priceValueLabel = new JLabel();
    costValueLabel = new JLabel();
    commissionValueLabel = new JLabel();
    chargeValueLabel = new JLabel();
    
    passwordField.setOpaque(true);
    passwordField.addKeyListener(this);
    
    CLabel.fixSize(accountLabel, 80, 20);
    CLabel.fixSize(sideLabel, 80, 20);
    CLabel.fixSize(clientLabel, 80, 20);
    CLabel.fixSize(stockLabel, 80, 20);
    CLabel.fixSize(quantityLabel, 80, 20);
    CLabel.fixSize(priceLabel, 80, 20);
    CLabel.fixSize(costLabel, 80, 20);
    CLabel.fixSize(commissionLabel, 80, 20);
    CLabel.fixSize(chargeLabel, 80, 20);
    CLabel.fixSize(passwordLabel, 80, 20);
    CLabel.fixSize(atPriceLabel, 130, 20);
    
    CLabel.fixSize(accountValueLabel, 130, 20);
    CLabel.fixSize(sideValueLabel, 130, 20); 
    CLabel.fixSize(clientValueLabel, 130, 20); 
    CLabel.fixSize(stockValueLabel, 130, 20); 
    CLabel.fixSize(priceValueLabel, 130, 20); 
    CLabel.fixSize(costValueLabel, 130, 20); 
    CLabel.fixSize(commissionValueLabel, 130, 20); 
    CLabel.fixSize(chargeValueLabel, 130, 20); 
    CLabel.fixSize(quantityField, 80, 20); 
    CLabel.fixSize(passwordField, 80, 20); 
    
    formPanel = new JPanel();
    // Ten label/value rows are added below, eleven in mode 2 with the password row. The blank
    // JPanel keeps the at-price label in the value column.
    formPanel.setLayout(new GridLayout2(11,2,3,3));
    formPanel.add(accountLabel);
    formPanel.add(accountValueLabel);
    formPanel.add(sideLabel);
    formPanel.add(sideValueLabel);
    formPanel.add(new JPanel());
    formPanel.add(atPriceLabel);
    formPanel.add(clientLabel);
    formPanel.add(clientValueLabel);
    formPanel.add(stockLabel);
    formPanel.add(stockValueLabel);
    formPanel.add(quantityLabel);
    formPanel.add(quantityField);
    formPanel.add(priceLabel);
    formPanel.add(priceValueLabel);
    formPanel.add(costLabel);
    formPanel.add(costValueLabel);
    formPanel.add(commissionLabel);
    formPanel.add(commissionValueLabel);
    formPanel.add(chargeLabel);
    formPanel.add(chargeValueLabel);
    if (this.mode == 2) {
      formPanel.add(passwordLabel);
      formPanel.add(passwordField);
    }
    
    confirmButton = new JLabel("確定");
    CLabel.fixSize(confirmButton, 70, 17);
    confirmButton.setOpaque(true);
    confirmButton.setBackground(UI.HEADER1);
    confirmButton.setBorder(BorderFactory.createRaisedBevelBorder());
    confirmButton.setHorizontalAlignment(JLabel.CENTER);
    confirmButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        confirmButton.setBorder(BorderFactory.createEmptyBorder());
      }
      public void mouseReleased(MouseEvent e) {
        confirmButton.setBorder(BorderFactory.createRaisedBevelBorder());
      }
      // In mode 2 an empty password sends focus to the password field instead of submitting.
      // Otherwise submit runs only while busy is true.
      public void mouseClicked(MouseEvent e) {
        try {
          if (mode != 2) {
            if (busy)
              submit();
            return;
          } 
          if (passwordField == null || passwordField.getPassword().length <= 0) {
            passwordField.requestFocus();
            return;
          } 
          if (!busy)
            return;
          submit();
        } catch (Exception ex) {
          
        }
      }
    });
    
    cancelButton = new JLabel("取消");
    CLabel.fixSize(cancelButton, 70, 17);
    cancelButton.setOpaque(true);
    cancelButton.setBackground(UI.HEADER1);
    cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
    cancelButton.setHorizontalAlignment(JLabel.CENTER);
    cancelButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        cancelButton.setBorder(BorderFactory.createEmptyBorder());
      }
      public void mouseReleased(MouseEvent e) {
        cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
      }
      public void mouseClicked(MouseEvent e) {
        try {
          // Cancel counts as confirmed but not accepted, the same outcome as finish(false), though
          // the password field is not cleared here.
          confirmed = true;
          accepted = false;
          setVisible(false);
        } catch (Exception ex) {
          
        }
      }
    });
    
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 7));
    buttonPanel.add(confirmButton);
    buttonPanel.add(cancelButton);
    
    getContentPane().add(formPanel, BorderLayout.NORTH);
    getContentPane().add(confirmationLabel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    
    // Offsets the dialog 480 right and 100 down from the parent's top-left corner, or places it at
    // screen position 480,100 when there is no parent.
    if (parent != null)
      setLocation((int)parent.getLocation().getX() + 480, (int)parent.getLocation().getY() + 100);
    else 
      setLocation(480,100);
  }
  
  /**
   * Language 1 selects English texts and 2 selects Chinese; any other value keeps the current
   * texts but still applies the fonts. The six value labels for client, stock, price, cost,
   * commission and total always get UI.engFont. The closing updateSideStyle call redraws the side
   * label with the new buy or sell word. The account value is refreshed only by the next
   * showConfirm.
   */
  public final void applyLanguage(int language, Font defFont) {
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
        atPriceLabel.setText(Eng.ATPRICE);
        passwordLabel.setText(Eng.PWD);
        
        buyText = Eng.BUY;
        sellText = Eng.SELL;
        cashText = Eng.CASH;
        margText = Eng.MARG;
        auctionText=Eng.futureAUC;
        specialText=Eng.entrySPE;
        
        confirmButton.setText("Confirm");
        cancelButton.setText("Cancel");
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
        atPriceLabel.setText(Chi.ATPRICE);
        passwordLabel.setText(Chi.PWD);
        
        buyText = Chi.BUY;
        sellText = Chi.SELL;
        cashText = Chi.CASH;
        margText = Chi.MARG;  
        auctionText=Chi.futureAUC;
        specialText=Chi.entrySPE;
        
        confirmButton.setText("確定");
        cancelButton.setText("取消");
    }
    accountLabel.setFont(defFont);
    sideLabel.setFont(defFont);
    clientLabel.setFont(defFont);
    stockLabel.setFont(defFont);
    quantityLabel.setFont(defFont);
    priceLabel.setFont(defFont);
    costLabel.setFont(defFont);
    commissionLabel.setFont(defFont);
    chargeLabel.setFont(defFont);
    accountValueLabel.setFont(defFont);
    sideValueLabel.setFont(defFont);
    confirmationLabel.setFont(defFont);
    atPriceLabel.setFont(defFont);
    passwordLabel.setFont(defFont);
    
    clientValueLabel.setFont(UI.engFont);
    stockValueLabel.setFont(UI.engFont);
    priceValueLabel.setFont(UI.engFont);
    costValueLabel.setFont(UI.engFont);
    commissionValueLabel.setFont(UI.engFont);
    chargeValueLabel.setFont(UI.engFont);
    
    confirmButton.setFont(defFont);
    cancelButton.setFont(defFont);
    
    updateSideStyle();
  }
  
  /**
   * Only sets colours to red. No method here sets them back, so once marked the labels stay red
   * for the life of the dialog.
   */
  private void markWarnings() {
    stockLabel.setForeground(Color.red);
    quantityLabel.setForeground(Color.red);
    priceLabel.setForeground(Color.red);
    costLabel.setForeground(Color.red);
    commissionLabel.setForeground(Color.red);
    chargeLabel.setForeground(Color.red);
    priceValueLabel.setForeground(Color.red);
    confirmationLabel.setForeground(Color.red);
    atPriceLabel.setForeground(Color.red);
  }
  
  /**
   * The total and the price warning are computed only when charge is non-zero. For side A the
   * total is amount minus charge; for side B it is amount plus charge. Example: amount 123450,
   * charge 2500 and side B give 125950 / 100 = $1,259.5. Because the dialog is modal,
   * setVisible(true) returns only after finish or cancel hides it.
   */
  public final void showConfirm() {    
    if (charge != 0) {
      double total = 0;
      switch (side) {
        case 'A': 
          total = (amount - charge) / (double)100;
          // With the default lowerLimit of -1 a positive price is never flagged, so side A
          // warnings depend on setLimits having been called.
          if (price <= lowerLimit) {
            markWarnings();
          }
          break;
        case 'B': 
          total = (amount + charge) / (double)100;
          if (upperLimit > 0 && price >= upperLimit) {
            markWarnings();
          }
          break;
      }
      chargeValueLabel.setText("$" + moneyFormat.format(total));
    }
    switch (accountType) {
      // Type 0 shows the cash text, and any other value shows the margin text.
      case 0: accountValueLabel.setText(cashText); break;
      default: accountValueLabel.setText(margText); break;
    }	
    if (orderType.equals("A")){
		atPriceLabel.setText(auctionText);
		atPriceLabel.setForeground(Color.red);
    } else if (orderType.equals("S")) {
	    atPriceLabel.setText(specialText);
    	atPriceLabel.setForeground(Color.red);
    }
    this.pack();
    quantityField.selectAll();
    this.setVisible(true);
  }
  
  /**
   * Only 'A' (sell, red) and 'B' (buy, blue) are styled. Any other side leaves the label's text
   * and colours as they were.
   */
  private void updateSideStyle() {
    switch (side) {
      case 'A':
          sideValueLabel.setText(sellText);
          sideValueLabel.setBackground(new Color(230,87,90));
          sideValueLabel.setForeground(Color.white);
        break;
      case 'B':
          sideValueLabel.setText(buyText);
          sideValueLabel.setBackground(new Color(68,138,223));
          sideValueLabel.setForeground(Color.white);
        break;
    }
  }
  
  public final void setSide(char value) {
    this.side = value;
    updateSideStyle();
  }
  
  private void finish(boolean result) {
    confirmed = true;
    accepted = result;
    setVisible(false);
  }
  
  public void keyTyped(KeyEvent e) {}
  
  public void keyPressed(KeyEvent e) {}
  
  /**
   * Keys are routed by source. In the quantity field, Enter recalculates and then, in mode 2,
   * moves focus to an empty password field; Escape closes as not accepted and clears the password;
   * Ctrl submits, but in mode 2 only when a password is present. In the password field, Escape
   * returns to the quantity field without closing, and Ctrl submits if a password is present. From
   * the dialog itself, Ctrl submits and Escape closes.
   */
  public void keyReleased(KeyEvent e) {
    if (e.getSource() == quantityField) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        recalculate();
        
        if (mode != 2) {
          quantityField.requestFocus();
          quantityField.selectAll();
          return;
        }
        if (passwordField != null && passwordField.getPassword().length > 0) {
          quantityField.selectAll();
          return;
        }
        passwordField.requestFocus();
        return;
        
      } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
        finish(false);
        passwordField.setText("");
        return;
        
      } else if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
        if (mode == 2) {
          if (passwordField != null && passwordField.getPassword().length > 0) {
            if (busy)
              submit();
            return;
          } 
          passwordField.requestFocus();
          return;
        } else if (busy) {
          submit();
        }
      }
    } else if (e.getSource() == passwordField) {
      if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
        quantityField.requestFocus();
        quantityField.selectAll();
        return;
        
      } else if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
        if (passwordField != null && passwordField.getPassword().length > 0) {
          if (busy)
            submit();
          return;
        } 
        passwordField.requestFocus();
        return;
      }
    } else if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
      if (busy)
        submit();
    } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      finish(false);
    }
  }
  
  public final void setPassword(String password) {
    passwordField.setText(password);
  }
  
  public final void setLimits(float lower, float upper) {
    lowerLimit = lower;
    upperLimit = upper;
  }
  
  public final void setPrice(float value) {
    priceValueLabel.setText("$" + priceFormat.format(value));
    price = value;
  }
  
  /**
   * The value is in hundredths. For example, 1234000 displays as $12,340, and calculateCharge
   * later receives it as 12340.0.
   */
  public final void setAmount(long value) {
    costValueLabel.setText("$" + moneyFormat.format((double)value / 100));
    amount = value;
  }
  
  public final void setCharge(long value) {
    commissionValueLabel.setText("$" + moneyFormat.format((double)value / 100));
    charge = value;
  }
  
  /**
   * Rounds the typed quantity down to whole lots: 1250 with lotSize 500 leaves a remainder of 250
   * and gives 1000. Cost is quantity times price, in hundredths. The price goes through
   * Float.toString so that 12.34 becomes the double 12.34 rather than the float's binary
   * expansion; 1000 × 12.34 × 100 = 1234000. setAmount must run before the charge call because
   * calculateCharge reads the new amount. A quantity of zero or less resets cost, commission and
   * total to zero.
   */
  private void recalculate() {
    try {
      long volume = quantityField.getValue();
      if (volume > 0) {
        long uvolume = (long)(volume - (volume % lotSize));
        quantityField.setText(moneyFormat.format(uvolume));
        setAmount((long)Math.round(uvolume * Double.parseDouble(Float.toString(price)) * 100.0));
        setCharge(Math.round(trx.calculateCharge(clientValueLabel.getText(), stockValueLabel.getText(), (amount / (float)100)) * 100.0F));
        if (charge != 0) {
          double total = 0;
          switch (side) {
            case 'A': 
              total = (amount - charge) / (double)100;
              break;
            case 'B':
              total = (amount + charge) / (double)100;
              break;
          }
          chargeValueLabel.setText("$" + moneyFormat.format(total));
        } else {
          chargeValueLabel.setText("$0");
        }
      } else {
        setAmount(0);
        setCharge(0);
        chargeValueLabel.setText("$0");
      }
    } catch (Exception e) {
      System.out.println("Catch Exception (Market Order Recal Amt): " + e);
    }
  }
  
  /**
   * Validates the quantity currently in the field without recalculating it. A positive quantity
   * that IfTRX accepts for this stock and side closes the dialog as accepted, with cost and charge
   * as last computed. A rejected lot is rounded by recalculate and returned for editing, and a
   * non-positive quantity just refocuses the field.
   */
  private void submit() {
    busy = false;
    if (quantityField != null && quantityField.getValue() > 0) {
      quantityField.getValue();
      if (trx.isLotValid(stockValueLabel.getText(), quantityField.getValue(), side)) {
        finish(true);
      } else {
        recalculate();
        quantityField.requestFocus();
        quantityField.selectAll();
      }
    } else {
      quantityField.requestFocus();
      quantityField.selectAll();
    }
    busy = true;
  }
  
  public final void setAccountType(int value) {
    accountType = value;
  }
  
  public final void setClient(String value) {
    clientValueLabel.setText(value);
  }
  
  public final void setStock(String value) {
    stockValueLabel.setText(value);
  }
  
  /**
   * The first argument is the quantity and the second is the lot size. The quantity is displayed
   * with grouping but is not rounded to a lot until Enter or a rejected submit.
   */
  public final void setLotSizeAndQuantity(float qty, float value) {
    lotSize = value;
    quantityField.setText(moneyFormat.format(qty));
  }
  
  public final long getQuantity() {
    return quantityField.getValue();
  }
  
  public final boolean isConfirmed() {
    return confirmed;
  }
  
  public final boolean isAccepted() {
    return accepted;
  }
  
  public final void setOrderType(String value){
	  this.orderType = value;
  }
  
}
