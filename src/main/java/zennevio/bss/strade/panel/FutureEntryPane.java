/*
 * Swing panel for entering a futures order and handing it to a background sender, in one of two
 * layouts: panel type 2 reads the account from userCode and asks for a transaction password, and
 * any other type asks for a client code and shows a details pane. Buy and Sell (buttons, or numpad
 * '/' and '*' in the price and quantity fields) run submitBuy or submitSell, which check the
 * inputs and set submitPending. The run loop, started on its own thread by the caller, polls every
 * 250 ms and sends the order through trx. The two sides share the flags submitPending, ready,
 * orderActive and bidAsk.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.login.client.CLabel;

import torsatia.filter.SeriesFilter;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.Eng;
import zennevio.bss.IfTRX;
import zennevio.bss.UI;
import zennevio.bss.strade.SequenceCounter;
import zennevio.bss.tools.FloatTextField;
import zennevio.bss.tools.FutureConfirmFrame;
import zennevio.bss.tools.LockLabel;
import zennevio.bss.tools.OrderConfirmDialog;
import zennevio.bss.tools.PosQuantityTextField;
import zennevio.bss.tools.T1Pane;
import zennevio.bss.tools.TradeSpinner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import melrenex.object.client.OrderReq;

import omni.obj.client.SeriesData;

public class FutureEntryPane extends JPanel implements ActionListener,KeyListener,MouseListener,Runnable {
  /**
   * Builds the widgets and layout for one panel type; panelType is stored first because the
   * listeners created here and every later method branch on it. Type 2 creates the password field
   * and lock and leaves clientField null; other types create clientField and leave passwordField
   * and passwordLock null. userLabel is built while userCode is still empty, so setUserCode must
   * be called afterwards to show the real code.
   */
  public FutureEntryPane(IfTRX trx,Commander commander,int paneType) {
    this.panelType=paneType;
    this.trx=trx;

    this.setLayout(new BorderLayout());

    if (paneType!=2) {
      // Client-code filter: the switch passes only Backspace, Enter, Escape and Delete key codes,
      // plus typed events (key code 0) whose char is a backspace, and afterwards digits and Ctrl
      // combinations. Any other key, such as a letter, never reaches super, so it is neither
      // inserted nor delivered to keyPressed, and a client code can hold only digits.
      clientField=new JTextField() {
        public void processKeyEvent(KeyEvent e) {
          switch(e.getKeyCode()) {
            case KeyEvent.VK_BACK_SPACE:
            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_ESCAPE:
            case KeyEvent.VK_DELETE:
              super.processKeyEvent(e);
              break;
            case 0:
              if (e.getKeyChar()==KeyEvent.VK_BACK_SPACE) super.processKeyEvent(e);
              break;
          }
          if (e.getKeyChar()>='0' && e.getKeyChar()<='9') {
                super.processKeyEvent(e);
                return;
              }
          if (e.isControlDown()) {
                super.processKeyEvent(e);
                return;
              }
        }
      };
      clientField.addKeyListener(this);

      clientLabel=new CLabel(Chi.futureCLT,CLabel.RIGHT,foreground);

      CLabel.fixSize(clientField,90,18);
      CLabel.fixSize(clientLabel,50,18);
    } else {
      passwordLabel=new CLabel(Chi.entryPWD,CLabel.RIGHT,foreground);
      passwordField=new JPasswordField(7);
      passwordField.addKeyListener(this);

      CLabel.fixSize(passwordField,82,18);
      CLabel.fixSize(passwordLabel,58,18);

      // Passing false here leaves the password lock off at first. Clicking it when it can lock
      // stores the typed password in trx and has trx verify it; any result other than "pass" is
      // shown through UI.txPwdFail. Clicking again unlocks it and sets the trx password to the
      // empty string. While the lock is on, reset, clearFields and focusSeries keep the field's
      // text and push it to trx again instead of clearing it, so one password serves many orders.
      passwordLock = new LockLabel(passwordField, false);
      passwordLock.addKeyListener(this);
      passwordLock.addMouseListener(new MouseAdapter() {
                                public final void mouseClicked(MouseEvent me) {
                                  try{
                                      if (!passwordLock.isCanLock()) return;
                                      if (!passwordLock.isLock()) {
                                        passwordLock.setLock(true);
                                        if (trx!=null) {
                                          trx.setTxPasswd(new String(passwordField.getPassword()));
                                          //verify the transaction password
                                          String result=trx.checkTxPwd(new String(passwordField
                                                                                      .getPassword()));
                                          if (!result.equals("pass")) {
                                            trx.showDialog(" ", 0, UI.txPwdFail(result));
                                            return;
                                          }
                                        }
                                      } else {
                                        passwordLock.setLock(false);
                                        if (trx==null) return;
                                        trx.setTxPasswd(new String(""));
                                      }
                                    } catch (Exception e) {}
                                }
                              });
    }

    // Series filter: the default branch passes every key code to super, so letters and punctuation
    // are accepted in series IDs, unlike the client field.
    seriesField=new JTextField() {
        public void processKeyEvent(KeyEvent e) {
          switch(e.getKeyCode()) {
            case KeyEvent.VK_BACK_SPACE:
            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_ESCAPE:
            case KeyEvent.VK_PERIOD:
            case KeyEvent.VK_DECIMAL:
            case KeyEvent.VK_DELETE:
              super.processKeyEvent(e);
              break;
              default:
                super.processKeyEvent(e);
                break;
          }
          if (e.getKeyChar()>='0' && e.getKeyChar()<='9') {
                super.processKeyEvent(e);return;
              }
          if (e.isControlDown()) {super.processKeyEvent(e);return;}
        }
      };
    // Quantity filter: the pressed key codes for numpad '/' and '*' submit a buy or a sell and are
    // not passed on, so keyPressed never sees them. Typed events (key code 0) pass only a
    // backspace char or a digit, so the '/' or '*' character is not inserted. All other pressed
    // key codes, including Enter and the arrows, go through to the keyPressed handler.
    quantityField=new PosQuantityTextField() {
        public void processKeyEvent(KeyEvent e) {
          switch(e.getKeyCode()) {
            case 0:
              if (e.getKeyChar()==KeyEvent.VK_BACK_SPACE) super.processKeyEvent(e);
              break;
            case KeyEvent.VK_DIVIDE:
              submitBuy();
              break;
            case KeyEvent.VK_MULTIPLY:
              submitSell();
              break;
            default:
              super.processKeyEvent(e);
              break;
          }
          if (e.getKeyChar()>='0' && e.getKeyChar()<='9') {
                super.processKeyEvent(e);return;
              }
          if (e.isControlDown()) {super.processKeyEvent(e);return;}
        }
      };
    // Price filter: same rules as the quantity field, except that a typed '-' character is also
    // accepted into the price text.
    priceField=new FloatTextField() {
        public void processKeyEvent(KeyEvent e) {
          switch(e.getKeyCode()) {
            case 0:
              if (e.getKeyChar()==KeyEvent.VK_BACK_SPACE) super.processKeyEvent(e);
              break;
            case KeyEvent.VK_DIVIDE:
              submitBuy();
              break;
            case KeyEvent.VK_MULTIPLY:
              submitSell();
              break;
            default:
              super.processKeyEvent(e);
              break;
          }
          if (e.getKeyChar()>='0' && e.getKeyChar()<='9') {
                super.processKeyEvent(e);return;
              }
          if (e.isControlDown()) {super.processKeyEvent(e);return;}
          if (e.getKeyChar()=='-') {
            super.processKeyEvent(e);return;
          }
        }
      };


    seriesField.addKeyListener(this);
    quantityField.addKeyListener(this);
    priceField.addKeyListener(this);

    inactiveLabel=new CLabel(Chi.futureINA,CLabel.RIGHT,foreground);
    CLabel.fixSize(inactiveLabel,60,18);
    inactiveBox=new JCheckBox();
    inactiveBox.addKeyListener(this);
    CLabel.fixSize(inactiveBox,18,18);

    // The four order-qualifier boxes exclude one another: checking one unchecks the other three.
    // The unchecking does not cascade, because each listener only acts when its own box becomes
    // selected. In run, inactive and auction set the order type and FaK and FoK set the validity,
    // so auction and FaK cannot be combined through these boxes.
    inactiveBox.addItemListener(new ItemListener(){
      public final void itemStateChanged(ItemEvent e) {
        if (inactiveBox.isSelected()) {
          auctionBox.setSelected(false);
          fakBox.setSelected(false);
          fokBox.setSelected(false);
        }
      }
    });
    auctionLabel=new CLabel(Chi.futureAUC,CLabel.RIGHT,foreground);
    CLabel.fixSize(auctionLabel,52,18);
    auctionBox=new JCheckBox();
    auctionBox.addKeyListener(this);
    CLabel.fixSize(auctionBox,18,18);

    auctionBox.addItemListener(new ItemListener(){
      public final void itemStateChanged(ItemEvent e) {
        if (auctionBox.isSelected()) {
          inactiveBox.setSelected(false);
          fakBox.setSelected(false);
          fokBox.setSelected(false);
        }
      }
    });
    fakLabel=new CLabel(Chi.futureFAK,CLabel.RIGHT,foreground);
    CLabel.fixSize(fakLabel,66,18);
    fakBox=new JCheckBox();
    fakBox.addKeyListener(this);
    CLabel.fixSize(fakBox,18,18);

    fakBox.addItemListener(new ItemListener(){
      public final void itemStateChanged(ItemEvent e) {
        if (fakBox.isSelected()) {
          auctionBox.setSelected(false);
          inactiveBox.setSelected(false);
          fokBox.setSelected(false);
        }
      }
    });
    fokLabel=new CLabel(Chi.futureFOK,CLabel.RIGHT,foreground);
    CLabel.fixSize(fokLabel,66,18);
    fokBox=new JCheckBox();
    fokBox.addKeyListener(this);
    CLabel.fixSize(fokBox,18,18);
    fokBox.addItemListener(new ItemListener(){
      public final void itemStateChanged(ItemEvent e) {
        if (fokBox.isSelected()) {
          auctionBox.setSelected(false);
          fakBox.setSelected(false);
          inactiveBox.setSelected(false);
        }
      }
    });
    // The series and quantity locks keep their fields' contents through reset and clearFields, and
    // stop setSeries and setQuantity from overwriting them. Only type 2 puts seriesLock in the
    // layout.
    quantityLock=new LockLabel(quantityField,true);
    seriesLock=new LockLabel(seriesField,true);
    lockLabel=new CLabel(Chi.LOCK,CLabel.RIGHT,foreground);
    CLabel.fixSize(lockLabel,66,18);
    lockCheck=new JCheckBox();
    lockCheck.addKeyListener(this);
    CLabel.fixSize(lockCheck,18,18);

    // Checking this box makes run send orders without the FutureConfirmFrame, so checking it first
    // asks for approval through OrderConfirmDialog. Any answer other than 0 unchecks the box
    // again. Unchecking needs no confirmation.
    lockCheck.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        int selected;
        if (lockCheck.isSelected()) {
          //skipping the confirmation needs the user's approval
          selected=OrderConfirmDialog.showConfirmDialog(trx.getMainFrame(),Language);
          if (selected!=0) {
            lockCheck.setSelected(false);
          }
        }
      }
    });

        stockLabel=new CLabel(Chi.futureSTK,CLabel.RIGHT,foreground);
    // Clicking the series caption asks trx for a price for the entered series. requestIdealPrice
    // does nothing on type 2 panes.
    stockLabel.addMouseListener(new java.awt.event.MouseAdapter() {
              public final void mouseClicked (MouseEvent e) {
                System.out.println("ReqIdealPrice");
                requestIdealPrice();
              }
            });

    qtyLabel=new CLabel(Chi.futureQTY,CLabel.RIGHT,foreground);
    priceLabel=new CLabel(Chi.futurePRICE,CLabel.RIGHT,foreground);

    userLabel=new CLabel("User: "+userCode,CLabel.RIGHT,foreground);
    userLabel.setOpaque(true);
    userLabel.setBackground(UI.PANELBG);

    statusLabel=new CLabel("",CLabel.CENTER,Color.white);
    statusLabel.setOpaque(true);
    statusLabel.setBackground(UI.PANELBG);

    infoLabel=new CLabel("",CLabel.LEFT,foreground);
    infoLabel.setOpaque(true);
    infoLabel.setBackground(UI.PANELBG);
    infoLabel.setForeground(new Color(0,0,86));

    quoteLabel=new CLabel("",CLabel.RIGHT,foreground);

    // New puts trx into new-future mode. On type 2 it also re-requests client info for the
    // logged-in userCode and then pauses the calling thread for two seconds.
    newButton = new JButton(Chi.omTRX_NEW);
    newButton.addActionListener (new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        trx.modeNewFuture();
        if (panelType == 2)
          checkClientInfo(userCode);
        try {
          Thread.sleep(2000);
        } catch (InterruptedException ex) {}
      }
    });
    newButton.setMargin(new Insets(0,0,0,0));
    CLabel.fixSize(newButton,60,18);

    buyButton=new JButton(Chi.BUY);
    buyButton.setMargin(new Insets(0,0,0,0));
    sellButton=new JButton(Chi.SELL);
    sellButton.setMargin(new Insets(0,0,0,0));

        // The buttons call the same submit methods as the numpad keys in the price and quantity
        // fields, so both routes share one validation path.
        buyButton.addActionListener (new ActionListener() {
          public final void actionPerformed(ActionEvent e) {
            submitBuy();
          }
        });
        sellButton.addActionListener (new ActionListener() {
          public final void actionPerformed(ActionEvent e) {
            submitSell();
          }
        });
    plusButton=new JButton("+");
    plusButton.setMargin(new Insets(0,0,0,0));
    plusButton.addMouseListener(this);
    CLabel.fixSize(plusButton,18,18);

    minusButton=new JButton("-");
    minusButton.setMargin(new Insets(0,0,0,0));
    minusButton.addMouseListener(this);
    CLabel.fixSize(minusButton,18,18);

    // These buttons do no work here. Each carries a Commander.COMMANDS entry as its action
    // command, and the shared commander decides what to open.
    accountInfoButton = createIconButton("/accinfo_1.gif","/accinfo_2.gif",Chi.acTITLE, 21, 19);
    orderMonitorButton = createIconButton("/ordermonf_1.gif","/ordermonf_2.gif",Chi.fmTITLE, 21, 19);
    portfolioButton = createIconButton("/portfolio_1.gif","/portfolio_2.gif",Chi.POSITION, 21, 19);
    efoButton = createIconButton("/efo_1.gif","/efo_2.gif",Chi.pTrade, 21, 19);
    efoButton.setActionCommand(Commander.COMMANDS[Commander.PTRADE]);
    efoButton.addActionListener(commander);
    accountInfoButton.setActionCommand(Commander.COMMANDS[Commander.ACCINFO]);
    accountInfoButton.addActionListener(commander);
    orderMonitorButton.setActionCommand(Commander.COMMANDS[Commander.ORDERFO]);
    orderMonitorButton.addActionListener(commander);
    portfolioButton.setActionCommand(Commander.COMMANDS[Commander.ONHAND]);
    portfolioButton.addActionListener(commander);

    fontButton = createIconButton("/icons/font_1.gif","/icons/font_2.gif","Change Font Size", 21, 19);
    fontButton.setActionCommand(Commander.COMMANDS[Commander.FONTSIZE]);
    fontButton.addActionListener(commander);

    // getSpinnerPane wraps each field with its own up and down buttons. Their clicks come back to
    // actionPerformed, which tells the four buttons apart by source.
    JPanel quantitySpinnerPane=quantitySpinner.getSpinnerPane(quantityField);
    quantitySpinner.setActionListener(this);
    JPanel priceSpinnerPane=priceSpinner.getSpinnerPane(priceField);
    priceSpinner.setActionListener(this);


    CLabel.fixSize(userLabel,90,18);
    CLabel.fixSize(statusLabel,35,18);
    CLabel.fixSize(stockLabel,50,18);
    CLabel.fixSize(seriesField,90,18);
    CLabel.fixSize(qtyLabel,50,18);
    CLabel.fixSize(quantitySpinnerPane,98,19);
    CLabel.fixSize(priceLabel,50,18);
    CLabel.fixSize(priceSpinnerPane,98,19);
    JPanel quotePane=new JPanel(new FlowLayout(FlowLayout.LEFT,1,0));
    CLabel.fixSize(quoteLabel,50,18);
    CLabel.fixSize(infoLabel,116,18);
    quotePane.add(quoteLabel);
    quotePane.add(infoLabel);
    JPanel buttonPane=new JPanel(new FlowLayout(FlowLayout.CENTER,5,0));
    CLabel.fixSize(buyButton,60,18);
    CLabel.fixSize(sellButton,60,18);
    buttonPane.add(buyButton);
    buttonPane.add(sellButton);

    JPanel fokPane=new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    fokPane.add(fokLabel);
    fokPane.add(fokBox);

    t1Pane=new T1Pane();
    fokPane.add(t1Pane);

    JPanel fakPane=new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    fakPane.add(fakLabel);
    fakPane.add(fakBox);
    fakPane.add(auctionLabel);
    fakPane.add(auctionBox);

    JPanel stockPane=new JPanel(new FlowLayout(FlowLayout.LEFT,1,0));
    stockPane.add(stockLabel);
    stockPane.add(seriesField);
    if (panelType==2) stockPane.add(seriesLock);
    JPanel qtyPane=new JPanel(new FlowLayout(FlowLayout.LEFT,1,0));
    qtyPane.add(qtyLabel);
    qtyPane.add(quantitySpinnerPane);

    JPanel pricePane=new JPanel(new FlowLayout(FlowLayout.LEFT,1,0));
    pricePane.add(priceLabel);
    pricePane.add(priceSpinnerPane);

    JPanel passwordPane=new JPanel(new FlowLayout(FlowLayout.LEFT,1,0));
    if (panelType==2) {
      passwordPane.add(passwordLabel);
      passwordPane.add(passwordField);
      passwordPane.add(passwordLock);
    }
    JPanel actionPane=new JPanel(new FlowLayout(FlowLayout.LEFT,1,0));
    if (panelType==2)
      actionPane.add(newButton);
    actionPane.add(lockLabel);
    actionPane.add(lockCheck);

    // There are six grid rows for the side buttons: type 2 fills five with the font button, and
    // other types fill four, leaving empty cells below.
    JPanel sidePane=new JPanel(new GridLayout(6,1));
    sidePane.setBackground(Color.darkGray);
    sidePane.add(portfolioButton);
    sidePane.add(accountInfoButton);
    sidePane.add(orderMonitorButton);
    sidePane.add(efoButton);

    if (panelType==2)
      sidePane.add(fontButton);

    // Every row after the first is added with gridwidth REMAINDER, so each sub-pane takes a full
    // row in the order added. Only the client caption uses width 1, which puts the client field on
    // the same row next to it.
    JPanel mainPane=new JPanel(new GridBagLayout());
    GridBagConstraints gc=new GridBagConstraints();
    gc.anchor=GridBagConstraints.NORTHWEST;

    if (panelType!=2) {
      gc.insets=new Insets(1,1,1,0);
      gc.gridwidth=GridBagConstraints.REMAINDER;
      gc.anchor=GridBagConstraints.NORTHEAST;
      mainPane.add(userLabel,gc);
      gc.anchor=GridBagConstraints.NORTHWEST;
      gc.gridwidth=1;
      mainPane.add(clientLabel,gc);
      gc.gridwidth=GridBagConstraints.REMAINDER;
      mainPane.add(clientField,gc);
    }
    else {
      gc.insets=new Insets(1,0,1,0);
      gc.gridwidth=GridBagConstraints.REMAINDER;
      mainPane.add(statusLabel,gc);
    }
    gc.anchor=GridBagConstraints.NORTHWEST;
    gc.gridwidth=GridBagConstraints.REMAINDER;
    mainPane.add(stockPane,gc);
    gc.gridwidth=GridBagConstraints.REMAINDER;
    mainPane.add(quotePane,gc);
    gc.gridwidth=GridBagConstraints.REMAINDER;
    mainPane.add(pricePane,gc);
    gc.gridwidth=GridBagConstraints.REMAINDER;
    mainPane.add(qtyPane,gc);
    gc.gridwidth=GridBagConstraints.REMAINDER;
    mainPane.add(fakPane,gc);
    gc.gridwidth=GridBagConstraints.REMAINDER;
    mainPane.add(fokPane,gc);
    // The anchor changes to CENTER so the Buy and Sell pair sits in the middle; gridwidth is still
    // REMAINDER from the rows above.
    gc.anchor=GridBagConstraints.CENTER;
        mainPane.add(buttonPane,gc);
    // Only non-type-2 panes create detailsPane, which is why the setDetails methods and applyFont
    // check it for null.
    if (panelType!=2) {
      gc.gridwidth=GridBagConstraints.REMAINDER;
      detailsPane=new DetailsPane(commander);
      mainPane.add(detailsPane,gc);
    } else {
      gc.gridwidth=GridBagConstraints.REMAINDER;
      mainPane.add(passwordPane,gc);
      gc.gridwidth=GridBagConstraints.REMAINDER;
      mainPane.add(actionPane,gc);
    }

    this.add(mainPane,BorderLayout.CENTER);

    this.add(sidePane,BorderLayout.WEST);

  }

  /**
   * Full reset after an order is finished or abandoned. It drops the side (bidAsk becomes a space)
   * and clears every field that is not locked, along with the qualifiers, the T1 box unless its
   * own lock is on, and on type 2 the password unless the password lock is on. Focus then goes to
   * the client field, or on type 2 to series, or to price when series is locked. It ends by
   * setting ready back to true so run can send again.
   */
  public final void reset() {
    orderActive=false;

    statusLabel.setBackground(UI.PANELBG);
    statusLabel.setText("");
    bidAsk=' ';
    if (!seriesLock.isLock()) {
      seriesField.setText("");
      seriesField.setCaretPosition(0);
      infoLabel.setText("");
      // The series text is now empty, so this refreshes infoLabel for an empty key.
      updateSeriesInfo(seriesField.getText());
    }
    if (!quantityLock.isLock()) {
      quantityField.setText("");
      quantityField.setCaretPosition(0);
    }
    priceField.setText("");
    priceField.setCaretPosition(0);
    auctionBox.setSelected(false);
    fakBox.setSelected(false);
    fokBox.setSelected(false);

    if (!t1Pane.lockLabel.isLock()) {
      t1Pane.setChecked(false);
    }

    if (panelType!=2) {
      clientField.setCaretPosition(0);
      detailsPane.clear();
      focusClient();
    }
    else {
      if (passwordField!=null) {
        if (!isPasswordLocked()) passwordField.setText("");
        else trx.setTxPasswd(new String(passwordField.getPassword()));
      }
      passwordField.setCaretPosition(0);
      if (!seriesLock.isLock()) {
        seriesField.selectAll();
        focusSeries();
      } else {
        priceField.selectAll();
        focusPrice();
      }
    }
    ready=true;
  }

  /**
   * Lighter version of reset, used after a send and on Escape. It keeps the series text and its
   * info line, clears price, quantity unless locked, the qualifiers and the side, and sets ready
   * back to true. Focus goes to series if it is unlocked, otherwise to the client field, or on
   * type 2 to price.
   */
  private void clearFields() {
    orderActive=false;

    statusLabel.setBackground(UI.PANELBG);
    statusLabel.setText("");
    bidAsk=' ';
    if (!quantityLock.isLock()) {
      quantityField.setText("");
    }
    priceField.setText("");
    auctionBox.setSelected(false);
    fakBox.setSelected(false);
    fokBox.setSelected(false);

    if (!t1Pane.lockLabel.isLock()) {
      t1Pane.setChecked(false);
    }

    if (!seriesLock.isLock()) {
      focusSeries();
    } else {
        if (panelType!=2) {
          focusClient();
        }
        else {
          focusPrice();
        }
    }
    if (passwordField!=null) {
	  if (!isPasswordLocked()) passwordField.setText("");
	  else trx.setTxPasswd(new String(passwordField.getPassword()));
	  }
    ready=true;
  }

  /**
   * Chooses where the cursor goes when the panel regains attention. With an order in progress, or
   * a price above zero, it goes to price. On a client pane with series text but no price, the
   * fields are cleared; with neither, it goes to the client field. On type 2 anything without a
   * positive price is cleared; for example, a price field holding "0" leads to clearFields, which
   * focuses series unless series is locked.
   */
  public final void restoreFocus() {
    statusLabel.setBackground(UI.PANELBG);
    statusLabel.setText("");
    if (orderActive) {
      focusPrice();
    }
    else if(panelType!=2) {
      if (priceField!=null&&priceField.getValue()>0) {
        focusPrice();
      }
      else if (seriesField!=null&&seriesField.getText().length()>0) {
        clearFields();
      } else {
        focusClient();
      }
    }	else {
      if (priceField!=null&&priceField.getValue()>0) {
        focusPrice();
      } else {
        clearFields();
      }
  	}
  }

  /**
   * Used by the submit methods. checkClientInfo below calls a different trx request and is used by
   * Enter in the client field and by New.
   */
  private boolean requestClientInfo(String clt) {
    return trx.requestFutureClientInfo(clt);
  }

  public final boolean checkClientInfo(String clt) {
    return trx.requestFutureClientInfoOnly(clt);
  }

  /**
   * The plus and minus buttons step the price by whole units, and the float value is truncated to
   * an int first. For example, 12.7 becomes 12 and plus shows 13. Minus stops at 0, and plus does
   * nothing while the value is negative.
   */
  public void mousePressed(MouseEvent e) {
    if (e.getSource()==plusButton) {
      int price=(int)priceField.getValue();
      if (price>=0) {
        price++;
        priceField.setText(String.valueOf(price));
      }
    }
    else if (e.getSource()==minusButton) {
      int price=(int)priceField.getValue();
      if (price>0) {
        price--;
        priceField.setText(String.valueOf(price));
      }
    }
  }
  public void mouseReleased(MouseEvent e) {}
  public void mouseClicked(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}

  public void keyTyped(KeyEvent e){}
  public void keyReleased(KeyEvent e){}
  /**
   * Ctrl combinations are left to the field itself. Every other key is routed by which component
   * raised it.
   */
  public void keyPressed(KeyEvent e){
    if (e.isControlDown()) return;

    if (e.getSource()==clientField) {
      switch (e.getKeyCode()){
        case KeyEvent.VK_ESCAPE:
          // Escape in the client field drops the client entirely: trx goes back to new mode with
          // all clients selected, its account data is cleared, and the panel is reset.
          trx.modeNewFuture();
          trx.setCurrentRequestClient(Eng.omALL);
          trx.clearAC();
          clientField.setText("");
          reset();
          break;
        case KeyEvent.VK_ENTER:
          String key=clientField.getText();
          if (key.length()>0) trx.setCurrentRequestClient(key);   // before its info is asked: the replies are taken for the client shown

          // An empty client means all clients and moves on to series. An unknown client clears the
          // field and falls back to all clients, so the panel never keeps a code that trx
          // rejected.
          if (key.length()==0) {
            trx.setCurrentRequestClient(Eng.omALL);
            trx.clearAC();
            focusSeries();
          }
          else if (checkClientInfo(key)) {
              focusSeries();
            }
          else {
            trx.setCurrentRequestClient(Eng.omALL);
            trx.clearAC();
            clientField.setText("");
            clientField.setCaretPosition(0);
          }
          break;
      }
    }
    else if (e.getSource()==seriesField) {
      switch (e.getKeyCode()){
        // The period keys are passed into the text by the series filter but need no action here.
        case KeyEvent.VK_PERIOD:case KeyEvent.VK_DECIMAL:
          break;
        case KeyEvent.VK_ESCAPE:
          // Escape in the series field clears it only when it is unlocked, then clears the order
          // fields. On client panes it then asks for the client field, after clearFields has asked
          // for series.
          trx.modeNewFuture();

          if (!seriesLock.isLock()) {
            seriesField.setText("");
            infoLabel.setText("");
            updateSeriesInfo(seriesField.getText());
          }
          clearFields();
          if (panelType!=2) focusClient();
          break;
        case KeyEvent.VK_ENTER:
          if (seriesField.getText().length()>0) {

			      // Only type 2 tells trx which series was entered. Both types refresh the info
			      // line and move on to price.
			      if (panelType==2) trx.seriesRequested(seriesField.getText());

            updateSeriesInfo(seriesField.getText());
            priceField.requestFocus();
            priceField.selectAll();
          }
          break;
      }
    }
    else if (e.getSource()==priceField) {
      switch (e.getKeyCode()){
        case KeyEvent.VK_ESCAPE:
          clearFields();
          break;
        case KeyEvent.VK_ENTER:
          quantityField.requestFocus();
          // Moving from price to quantity puts in one lot when the quantity is zero or less,
          // unless the quantity is locked, because setQuantity ignores locked fields.
          if (quantityField.getValue()==0||quantityField.getValue()<0) setQuantity("1");
          quantityField.selectAll();
          break;
        case KeyEvent.VK_UP:case KeyEvent.VK_ADD:
          // Up and plus raise a whole-number price by one, and down and minus lower it only while
          // it is above 0. These keypad keys reach this handler because the price filter passes
          // them on.
          int price=(int)priceField.getValue();
          if (price>=0) {
            price++;
            priceField.setText(String.valueOf(price));
          }
          break;
        case KeyEvent.VK_DOWN:case KeyEvent.VK_SUBTRACT:
          price=(int)priceField.getValue();
          if (price>0) {
            price--;
            priceField.setText(String.valueOf(price));
          }
          break;
      }
    }
    else if (e.getSource()==quantityField) {
      switch (e.getKeyCode()){
        case KeyEvent.VK_ESCAPE:
          focusPrice();
          break;
        // Enter in quantity only keeps focus there; submitting needs Buy, Sell or the numpad keys.
        case KeyEvent.VK_ENTER:
          quantityField.requestFocus();
          break;
        case KeyEvent.VK_UP:case KeyEvent.VK_ADD:
          // Stepping is skipped while the quantity is zero or empty, so an empty field is not
          // turned into 1 or -1 here.
          int qty=quantityField.getValue();
          if (qty>0) {
            qty++;
            quantityField.setText(String.valueOf(qty));
          }
          break;
        case KeyEvent.VK_DOWN:case KeyEvent.VK_SUBTRACT:
          qty=quantityField.getValue();
          if (qty>0) {
            qty--;
            //never go below one lot
            if (qty==0) {
              quantityField.setText("1");
            } else quantityField.setText(String.valueOf(qty));
          }
          break;
      }
    }else if (e.getSource()==passwordField||e.getSource()==passwordLock) {
      switch (e.getKeyCode()){
        case KeyEvent.VK_ENTER:
          // Enter in the password field validates and arms the side chosen by Buy or Sell, and
          // does nothing when no side has been chosen since the last reset.
          if (orderActive && bidAsk=='B') submitBuy();
          else if (orderActive && bidAsk=='A') submitSell();
          break;
        case KeyEvent.VK_ESCAPE:
          clearFields();
          break;
      }
    }
  }

  /**
   * Sell path. The side is recorded before any check, so a failed attempt still leaves 'A' chosen
   * for a later Enter in the password field. The checks run in order: client present, client info
   * accepted by trx, series present, trade mode equal to 4000, price text not empty, quantity
   * above 0. The first failure shows a message in English when Language is 1, or in Chinese
   * otherwise, and moves focus to the field at fault. Passing every check only sets submitPending;
   * run does the sending.
   */
  public final void submitSell() {
    orderActive=true;
    bidAsk='A';

    String clt;
    if (panelType!=2)
      clt=clientField.getText();
    else
      clt=userCode;
    if (clt.length()!=0) {
      if (requestClientInfo(clt)) {
        String seriesID=seriesField.getText();
        if (seriesID.length()>0) {
          if (trx.getTradeModeFO()!=4000) {
            if (Language==1)
              trx.showMessage(Eng.errBUYFAILMODE,1);
            else
              trx.showMessage(Chi.errBUYFAILMODE,1);
            return;
          }
          // Only emptiness is checked here, so a price of "0" passes on to the trx checks in run.
          String price=priceField.getText();
          if (price.length()==0) {
            if (Language==1)
              trx.showMessage(Eng.errSPREADERROR,1);
            else
              trx.showMessage(Chi.errSPREADERROR,1);
            focusPrice();
            return;
          }
          int qty=quantityField.getValue();
          if (qty<=0) {
            if (Language==1)
              trx.showMessage(Eng.errLOTSIZE,1);
            else
              trx.showMessage(Chi.errLOTSIZE,1);
            focusQuantity();
            return;
          }
          statusLabel.setBackground(UI.SELL);
          if (Language==1)
            statusLabel.setText(Eng.SELL);
          else
            statusLabel.setText(Chi.SELL);
          // Type 2 also needs a non-empty password. Without one, focus moves to the password field
          // and nothing is queued, and Enter there calls this method again.
          if (panelType==2) {
            String txPassword=new String(passwordField.getPassword());
            if (txPassword.length()>0) {
              submitPending=true;
              focusQuantity();
            }
            else {
              passwordField.requestFocus();
              passwordField.selectAll();
              return;
            }
          }
          else {
            submitPending=true;
          }
        }
        else {
          if (Language==1)
            trx.showMessage(Eng.errENTERSTOCK,1);
          else
            trx.showMessage(Chi.errENTERSTOCK,1);
          focusSeries();
        }
      }
      else {
        if (Language==1)
          trx.showMessage(Eng.errFUTURECLIENT+clt,1);
        else
          trx.showMessage(Chi.errFUTURECLIENT+clt,1);
        focusClient();
        clientField.selectAll();
      }
    }
    else {
      if (Language==1)
        trx.showMessage(Eng.errENTERCLIENT,1);
      else
        trx.showMessage(Chi.errENTERCLIENT,1);
      focusClient();
    }
  }

  /**
   * Buy path, with the same checks and order as submitSell. The differences: it also makes trx
   * treat the client as the current request client, it opens the futures monitor when the trade
   * mode is not 4000, and a missing series uses the errENTERSERIES message.
   */
  public final void submitBuy() {
    orderActive=true;
    bidAsk='B';

    String clt;
    if (panelType!=2)
      clt=clientField.getText();
    else
      clt=userCode;
    if (clt.length()!=0) {
      if (requestClientInfo(clt)) {
        trx.setCurrentRequestClient(clt);
        String seriesID=seriesField.getText();
        if (seriesID.length()>0) {
          if (trx.getTradeModeFO()!=4000) {
            if (Language==1)
              trx.showMessage(Eng.errBUYFAILMODE,1);
            else
              trx.showMessage(Chi.errBUYFAILMODE,1);

        	  trx.showFutureMon();
              return;
          }
          String price=priceField.getText();
          if (price.length()==0) {
            if (Language==1)
              trx.showMessage(Eng.errSPREADERROR,1);
            else
              trx.showMessage(Chi.errSPREADERROR,1);
            focusPrice();
            return;
          }
          int qty=quantityField.getValue();
          if (qty<=0) {
            if (Language==1)
              trx.showMessage(Eng.errLOTSIZE,1);
            else
              trx.showMessage(Chi.errLOTSIZE,1);
            focusQuantity();
            return;
          }
          statusLabel.setBackground(UI.BUY);
          if (Language==1)
            statusLabel.setText(Eng.BUY);
          else
            statusLabel.setText(Chi.BUY);
          if (panelType==2) {
            String txPassword=new String(passwordField.getPassword());
            if (txPassword.length()>0) {
              submitPending=true;
              focusQuantity();
            }
            else {
              passwordField.requestFocus();
              passwordField.selectAll();
              return;
            }
          }
          else {
            submitPending=true;
          }
        }
        else {
          if (Language==1)
            trx.showMessage(Eng.errENTERSERIES,1);
          else
            trx.showMessage(Chi.errENTERSERIES,1);
          focusSeries();
        }
      }
      else {
        if (Language==1)
          trx.showMessage(Eng.errFUTURECLIENT+clt,1);
        else
          trx.showMessage(Chi.errFUTURECLIENT+clt,1);
        focusClient();
        clientField.selectAll();
      }
    }
    else {
      if (Language==1)
        trx.showMessage(Eng.errENTERCLIENT,1);
      else
        trx.showMessage(Chi.errENTERCLIENT,1);
      focusClient();
    }
  }

  /**
   * Fills infoLabel with details of the entered series in the current language. run later copies
   * that text into the confirmation frame.
   */
  private SeriesFilter seriesInfoUpdater = new SeriesFilter();
  private void updateSeriesInfo(String key) {
    if (infoLabel!=null && key.length() >= 0) {
      seriesInfoUpdater.updateInfo(key,Language,infoLabel,true);
    }
  }

  /**
   * A zero char is ignored, so callers can pass it to keep the current side.
   */
  public final void setBidAsk(char bidAsk){
    if (bidAsk!='\000') this.bidAsk=bidAsk;
  }
  /**
   * Used for the default one-lot quantity. Empty text and a locked quantity are ignored.
   */
  private void setQuantity(String quantity){
    if (quantityField!=null&&quantity.length()!=0&&!quantityLock.isLock()) {
      quantityField.setText(quantity);
    }
  }
  /**
   * Fills the series from outside the panel, for example from a quote, unless the series is
   * locked, and refreshes the info line to match.
   */
  public final void setSeries(String seriesID){
    if (seriesField!=null&&seriesID.length()!=0&&!seriesLock.isLock()) {
      seriesField.setText(seriesID);
      updateSeriesInfo(seriesID);
    }
  }
  /**
   * Setting a price from outside also defaults the quantity to one lot. On client panes focus goes
   * to price only when a client is entered, otherwise to the client field first.
   */
  public final void setPrice(String price){
    if (priceField!=null&&price.length()!=0) {
      priceField.setText(price);
      setQuantity("1");
      if (panelType!=2) {
        if(clientField!=null&&clientField.getText().length()!=0)
          focusPrice();
        else focusClient();
      }
      else{
        focusPrice();
      }
    }
  }

  /**
   * Type 2 panes have no client field, so this does nothing there; empty IDs are ignored.
   */
  public final void setClient(String clientID){
    if (clientField!=null&&clientID.length()!=0) {
      clientField.setText(clientID);
    }
  }

  /**
   * The three setters feed the details pane's alert, grade and group lines, and do nothing on type
   * 2, which has no details pane.
   */
  public final void setDetailsFirst(String info){
    if (detailsPane!=null) {
      detailsPane.setAlert(info);
    }
  }
  public final void setDetailsSecond(String info){
    if (detailsPane!=null) {
      detailsPane.setGrade(info);
    }
  }
  public final void setDetailsThird(String info){
    if (detailsPane!=null) {
      detailsPane.setGroup(info);
    }
  }
  /**
   * Mode 0 shows CASH, mode 1 shows MARG, and any other value shows "-" on the panel background.
   * Nothing happens while modeLabel is null.
   */
  public final void setMarginMode(int mode){
    if (modeLabel==null) return;

    switch(mode){
      case 0:
        modeLabel.setText("CASH");
        modeLabel.setBackground(UI.CASHBG);
        break;
      case 1:
        modeLabel.setText("MARG");
        modeLabel.setBackground(UI.MARGBG);
        break;
      default:
        modeLabel.setText("-");
        modeLabel.setBackground(UI.PANELBG);
    }
  }

  //polls for a pending order and sends it once confirmed
  public void run(){
    // Both give-up strings stay empty within this method, so the order type always comes from the
    // check boxes and the 'G' branch is not taken. The loop ends only when trx reports that it has
    // stopped.
    String giveupCountryID="";
    String giveupExCustomer="";
    while (!trx.isStopped()) {
      // ready is false only while a confirmed order is being sent; clearFields sets it back to
      // true.
      if (submitPending&&ready) {

        String clt;
        String passwd;
        // Client panes have no password field, so the password comes from trx. Type 2 reads it
        // from its own field.
        if (panelType!=2) {
          clt=clientField.getText();
          passwd=trx.getTxPasswd();
        }
        else{
          clt=userCode;
          passwd=new String(passwordField.getPassword());
        }

        String seriesID=seriesField.getText();
        SeriesData series=new SeriesData();
        // The series can come back null; the confirm frame's price limits are only set when it is
        // not null.
        series=trx.getSeriesData(seriesID);
        int orderType;
        // The order type is chosen by precedence, inactive 'I' over auction 'A', with normal 'N'
        // when neither box is checked. It is held in an int and cast back to char for the message.
        if (giveupCountryID.equals(""))
          if(inactiveBox.isSelected()) orderType='I';
          else if (auctionBox.isSelected()) orderType='A';
          else orderType='N';
        else orderType='G';

        int qty=quantityField.getValue();
        // The price is truncated to an int before it goes into both premium fields, so 101.9 is
        // sent as 101.
        int price=(int)priceField.getValue();
        // FaK and FoK exclude each other through the box listeners; with neither checked the order
        // is RoD.
        if(fakBox.isSelected()) {
          validityType = "FaK";
        } else if (fokBox.isSelected()) {
          validityType = "FoK";
        } else validityType = "RoD";
        OrderReq msg=new OrderReq();

        msg.client=clt;
        msg.user=userCode;
        msg.cltseq=SequenceCounter.next();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // The timestamp is the local clock minus timeOffset, at one-second resolution. For
        // example, with the clock at 10:00:01.200 and an offset of 1500 ms, the time becomes
        // 09:59:59.700 and is formatted with seconds "...095959".
        msg.timestamp=sdf.format(new Date(System.currentTimeMillis()-timeOffset));
        msg.mode = 'N';
        msg.series_id=seriesID;
        msg.orig_premium=price;
        msg.orig_qty=qty;
        msg.premium=price;
        msg.order_qty=qty;
        msg.txpwd=passwd;
        msg.order_number=null;
        msg.order_src='A';
        msg.validity_type=validityType;
        msg.close_request = closeFlag;
        msg.bid_ask=bidAsk;
        msg.order_type=(char)orderType;
        msg.total_qty = 0;
        msg.giveup_country_id = giveupCountryID;
        msg.giveup_ex_customer = giveupExCustomer;

        // A checked T1 box sets exch_order_type to 2048; otherwise the field keeps whatever
        // OrderReq starts with.
        if (t1Pane.checkBox.isSelected()) {
          msg.exch_order_type = 2048;
        }
        // Inactive orders are refused with a message and never sent. Otherwise the order must pass
        // futureChecker and then RollOrderCheck; the && skips the second check when the first
        // fails.
        if (orderType=='I') {
          trx.showMessage("Inactive function is not available",1);
        } else if (trx.futureChecker(msg,series) && trx.RollOrderCheck(msg)) {

          // Without the auto box, a modal confirmation frame shows side, client, series, quantity,
          // price, type and validity. The best bid and ask, taken from the first depth level of
          // the series, serve as the price limits.
          if (!lockCheck.isSelected()) {
            FutureConfirmFrame confirm;
            if (Language==1)
              confirm=new FutureConfirmFrame(trx.getMainFrame(),Eng.FTCONFIRM,true);
            else
              confirm=new FutureConfirmFrame(trx.getMainFrame(),Chi.FTCONFIRM,true);
            confirm.setLanguage(Language,font);
            confirm.resetType(-1);
            confirm.setSide(bidAsk);
            confirm.setClientName(clt);
            confirm.setStockValue(seriesID, infoLabel.getText());
            confirm.setAmount(quantityField.getValue());
            confirm.setPrice(priceField.getValue());
            confirm.setOrderType((char)orderType);
            confirm.appendOrderQualifier(validityType);

            if (t1Pane.checkBox.isSelected()) {
              confirm.setHighlighted(true);
            } else {
              confirm.setHighlighted(false);
            }

            if(series != null) {
              confirm.setLimits(series.soBid[0].premium,series.soAsk[0].premium);
            }

            confirm.displayWithLimitCheck();
            // This polls every 500 ms on the run thread until the frame is dismissed or hidden, so
            // no other order is sent while it is open.
            while (!confirm.isDismissed()) {
              try{
                Thread.sleep(500);
              } catch (InterruptedException e) {}
              if(!confirm.isVisible()){
				break;
			  }
            }
            // Only a confirmed order is sent, as message 12001, and logged in the status line as
            // "NEW:", the client code on client panes, " Buy(" or " Sell(", the series, ")", the
            // formatted quantity and the price text. A cancelled order leaves the fields as they
            // were.
            if (confirm.isConfirmed()) {

              ready=false;

              String bs=" Sell(";
              if (bidAsk=='B') bs=" Buy(";
              if (panelType!=2) {
                trx.showMessage("NEW: "+clt+bs+seriesID+") "+UI.toQty1(quantityField.getValue())+" "+priceField.getText(),3);
              }
              else{
                trx.showMessage("NEW: "+bs+seriesID+") "+UI.toQty1(quantityField.getValue())+" "+priceField.getText(),3);
              }

              trx.send(12001,msg,null);
              clearFields();
            }
            else
              UI.printIt("New order cancelled by the user.");
            confirm.dispose();
            trx.getMainFocus();
          } else {

            // With the auto box checked, the order is logged and sent straight away, with no
            // frame.
            ready=false;
            String bs=" Sell(";
            if (bidAsk=='B') bs=" Buy(";
            if (panelType!=2) {
              trx.showMessage("NEW: "+clt+bs+seriesID+") "+UI.toQty1(quantityField.getValue())+" "+priceField.getText(),3);
            }
            else{
              trx.showMessage("NEW: "+bs+seriesID+") "+UI.toQty1(quantityField.getValue())+" "+priceField.getText(),3);
            }
            trx.send(12001,msg,null);
            clearFields();
          }
        }
      // The pending flag is cleared after every attempt, whether the order was sent, cancelled or
      // refused, so one Buy or Sell gives at most one send.
      submitPending=false;
      }

      //sleep 250 milliseconds
      try{
        Thread.sleep(250);
      } catch (InterruptedException e) {}
    }
    UI.printIt("OrderEntry running stop");
  }

  /**
   * The font is also kept for the confirmation frames made in run. The details pane gets a plain
   * font two points larger; for example, size 12 becomes 14.
   */
  public final void applyFont(Font font){
    this.font=font;
    if (clientLabel!=null) clientLabel.setFont(font);
    statusLabel.setFont(font);
    stockLabel.setFont(font);
    qtyLabel.setFont(font);
    infoLabel.setFont(font);
    priceLabel.setFont(font);
    newButton.setFont(font);
    buyButton.setFont(font);
    sellButton.setFont(font);
    inactiveLabel.setFont(font);
    auctionLabel.setFont(font);
    fakLabel.setFont(font);
    fokLabel.setFont(font);
    lockLabel.setFont(font);
    if (passwordLabel!=null){
      passwordLabel.setFont(font);
    }
    if (detailsPane!=null) {
      Font detailFont=new Font(font.getName(),Font.PLAIN,font.getSize()+2);
      detailsPane.applyFont(detailFont);
    }
  }

  /**
   * Language 1 selects English strings and 2 Chinese. Any other value is only stored, and the
   * messages in the submit methods then use Chinese because they test for 1 alone. The series info
   * line is refreshed in the new language at the end.
   */
  public final void setLanguage(int language){
    this.Language=language;
    switch (language) {
      case 1:
        if (clientLabel!=null)  clientLabel.setText(Eng.futureCLT);
        stockLabel.setText(Eng.futureSTK);
        qtyLabel.setText(Eng.futureQTY);
        priceLabel.setText(Eng.futurePRICE);
        inactiveLabel.setText(Eng.futureINA);
        auctionLabel.setText(Eng.futureAUC);
        fakLabel.setText(Eng.futureFAK);
        fokLabel.setText(Eng.futureFOK);
        newButton.setText(Eng.omTRX_NEW);
        buyButton.setText(Eng.BUY);
        sellButton.setText(Eng.SELL);
        lockLabel.setText(Eng.AUTO);
       	if (passwordLabel!=null) {
          passwordLabel.setText(Eng.entryPWD);
 		}
        accountInfoButton.setToolTipText(Eng.acTITLE);
        orderMonitorButton.setToolTipText(Eng.fmTITLE);
        portfolioButton.setToolTipText(Eng.onTITLE);
        efoButton.setToolTipText(Eng.pTrade);
        break;
      case 2:
        if (clientLabel!=null)  clientLabel.setText(Chi.futureCLT);
        stockLabel.setText(Chi.futureSTK);
        qtyLabel.setText(Chi.futureQTY);
        priceLabel.setText(Chi.futurePRICE);
        inactiveLabel.setText(Chi.futureINA);
        auctionLabel.setText(Chi.futureAUC);
        fakLabel.setText(Chi.futureFAK);
        fokLabel.setText(Chi.futureFOK);
        newButton.setText(Chi.omTRX_NEW);
        buyButton.setText(Chi.BUY);
        sellButton.setText(Chi.SELL);
        lockLabel.setText(Chi.AUTO);
        if (passwordLabel!=null) {
          passwordLabel.setText(Chi.entryPWD);
        }
        accountInfoButton.setToolTipText(Chi.acTITLE);
        orderMonitorButton.setToolTipText(Chi.fmTITLE);
        portfolioButton.setToolTipText(Chi.POSITION);
        efoButton.setToolTipText(Chi.pTrade);
    }
    if (detailsPane!=null)	detailsPane.setLanguage(Language);
    updateSeriesInfo(seriesField.getText());
  }

  /**
   * Marks an order as in progress, so restoreFocus returns to price, and opens the panel for
   * sending again.
   */
  public final void enableQuantityEntry(){
    orderActive=true;
    focusQuantity();
    ready=true;
  }

  /**
   * The text is selected at once, and the focus request runs on a separate short-lived thread, so
   * the caller returns before focus moves. The password is cleared or pushed to trx again in the
   * same way as in reset.
   */
  private void focusSeries() {
    seriesField.selectAll();

    Thread sel=new Thread() {
      public final void run() {
        seriesField.requestFocus();
        if (passwordField!=null) {
          if (!isPasswordLocked()) {
            passwordField.setText("");
          } else {
            trx.setTxPasswd(new String(passwordField.getPassword()));
          }
        }
      }
    };
    sel.start();
  }

  /**
   * Type 2 panes have no client field, so their requests for client focus go to the series field
   * instead.
   */
  private void focusClient() {
    if (clientField==null) {
      focusSeries();
      return;
    }

    clientField.selectAll();

    Thread sel=new Thread() {
      public final void run() {
        clientField.requestFocus();
      }
    };
    sel.start();
  }

  private void focusQuantity() {
    quantityField.selectAll();

    Thread sel=new Thread() {
      public final void run() {
        quantityField.requestFocus();
      }
    };
    sel.start();
  }

  private void focusPrice() {
    priceField.selectAll();

    Thread sel=new Thread() {
      public final void run() {
        priceField.requestFocus();
      }
    };
    sel.start();
  }

  /**
   * Returns false when there is no password lock, as on client panes.
   */
  public final boolean isPasswordLocked() {
    if (passwordLock!=null) return passwordLock.isLock();
    else return false;
  }

  /**
   * Codes longer than five characters are shown as "+" followed by everything from index 4; for
   * example, "ABCD1234" shows as "User: +1234". The full code is stored either way, and run uses
   * it as the order's user, and on type 2 as the client.
   */
  public final void setUserCode(String userCode){
    if (userCode.length()>5) {
      userLabel.setText("User: +"+userCode.substring(4));
    } else {
      userLabel.setText("User: "+userCode);
    }
    this.userCode=userCode;
  }
  /**
   * Milliseconds that run subtracts from the local clock before formatting each order timestamp.
   */
  public final void setTimeOffset(long off) {this.timeOffset=off;}

  public final void setT1Enabled(boolean enable) {
    this.t1Pane.setLockMode(enable);
  }

	/**
	 * Spinner clicks change the field by whatever step the spinner returns, getChgValue for
	 * quantity and getChgValue2 for the whole-number price. A null result leaves the field
	 * unchanged, and exceptions are printed instead of passed to Swing.
	 */
	public void actionPerformed(ActionEvent e) {
	  try {
    if (e.getSource() == quantitySpinner.getUpButton()) {
        try {
            String n = quantitySpinner.getChgValue(quantityField.getValue(), true);
            if (n != null)
              quantityField.setText(n);
        } catch (Exception ee) {
            System.out.println("FutureEntry-QtyBtnUp: " + ee);
        }
    } else if (e.getSource() == quantitySpinner.getDownButton()) {
        try {
            String n = quantitySpinner.getChgValue(quantityField.getValue(), false);
            if (n != null)
              quantityField.setText(n);
        } catch (Exception ee) {
            System.out.println("FutureEntry-QtyBtnDown: " + ee);
        }
    } else if (e.getSource() == priceSpinner.getUpButton()) {
        try {
            String n = priceSpinner.getChgValue2((int)priceField.getValue(), true);
            if (n != null)
              priceField.setText(n);
        } catch (Exception ee) {
            System.out.println("FutureEntry-PriceBtnUp: " + ee);
        }
    } else if (e.getSource() == priceSpinner.getDownButton()) {
        try {
            String n = priceSpinner.getChgValue2((int)priceField.getValue(), false);
            if (n != null)
              priceField.setText(n);
        } catch (Exception ee) {
            System.out.println("FutureEntry-PriceBtnDown: " + ee);
        }
    }
	  } catch (Exception ee) {
	     System.out.println("FutureEntry-actionPerformed: " + ee);
	  }
    }

  /**
   * The icon comes from the classpath next to Commander. If loading it throws, the button is kept
   * without an icon, and the hover helper swaps between the two images.
   */
  private JButton createIconButton(String imgActive, String imgInactive, String toolTip,  int width, int height){
    JButton icon = new JButton();
    try {
        icon.setIcon(new ImageIcon(Commander.class.getResource(imgActive)));
    } catch (Exception e) {}
    icon.setToolTipText(toolTip);
    CLabel.fixSize(icon, 21, 19);
    icon.setOpaque(true);
    icon.setBackground(Color.darkGray);
    icon.setBorder(BorderFactory.createEmptyBorder());

	//swaps the icon images on hover
	OrderConfirmDialog.addIconHoverListener(icon, imgActive, imgInactive);
	return icon;
  }

  /**
   * On client panes passwordField is null, and the exception is swallowed, so the call does
   * nothing there.
   */
  public final void setPassword(String password) {
    try {
      passwordField.setText(password);
    } catch (Exception e) {}
  }

    /**
     * Sends request code -67 with the series text, even when that text is empty. Type 2 panes do
     * not send it.
     */
    public final void requestIdealPrice() {
      try {
		if (panelType==2) return;
		if(seriesField.getText()!=null)
          trx.send(-67,seriesField.getText(), null);
      } catch (Exception e) {}
    }

  //order submission state
  private boolean ready=true;
  /**
   * Set on the event thread by the submit methods and read and cleared by the run loop; this is
   * the only handoff between the two.
   */
  private boolean submitPending=false;
  /**
   * True from Buy or Sell until reset or clearFields. It makes restoreFocus return to price and
   * allows Enter in the password field to submit.
   */
  private boolean orderActive=false;

  //enclosed components
  private IfTRX trx=null;
  private JButton newButton=null;
  private JButton buyButton=null;
  private JButton sellButton=null;
  /**
   * Null on type 2 panes, which is why the focus and setter methods check it.
   */
  private JTextField clientField=null;
  private JTextField seriesField=null;
  private FloatTextField priceField=null;
  private PosQuantityTextField quantityField=null;
  /**
   * Null except on type 2 panes.
   */
  private JPasswordField passwordField=null;
  private CLabel modeLabel=null;
  private CLabel clientLabel=null;
  private CLabel stockLabel=null;
  private CLabel qtyLabel=null;
  private CLabel priceLabel=null;
  private CLabel passwordLabel=null;
  private JLabel statusLabel=null;
  private JLabel userLabel=null;
  private JLabel infoLabel=null;
  /**
   * Created only for non-type-2 panes.
   */
  private DetailsPane detailsPane=null;

  //internal informations
  private String userCode="";
  private Color foreground=Color.black;
  private Font font=UI.PLAIN12;
  /**
   * 1 selects English strings; every other value selects Chinese in the message branches.
   */
  private int Language=2;
  /**
   * 2 is the password layout; every other value is the client-code layout.
   */
  private int panelType=2;
  /**
   * 'B' for buy and 'A' for sell, copied into each order. After reset it is a space, so Enter in
   * the password field submits nothing until Buy or Sell is chosen again.
   */
  private char bidAsk='B';
  /**
   * Copied into close_request of every order; this class does not change it after this point.
   */
  private char closeFlag = 'O';

  private JCheckBox inactiveBox=null;
  private JCheckBox auctionBox=null;
  private JCheckBox fakBox=null;
  private JCheckBox fokBox=null;
  private JCheckBox lockCheck=null;

  private CLabel inactiveLabel=null;
  private CLabel auctionLabel=null;
  private CLabel fakLabel=null;
  private CLabel fokLabel=null;
  private CLabel lockLabel=null;

  /**
   * Set again by run for each order from the FaK and FoK boxes.
   */
  private String validityType = null;

  private CLabel quoteLabel=null;

  private long timeOffset=0;

  private JButton plusButton=null;
  private JButton minusButton=null;

  private JButton orderMonitorButton = null;
  private JButton portfolioButton = null;
  private JButton accountInfoButton = null;
  private JButton efoButton = null;
  private JButton fontButton = null;

  private LockLabel seriesLock=null;
  private LockLabel quantityLock=null;
  private LockLabel passwordLock=null;

  private T1Pane t1Pane=null;

  /**
   * Each spinner supplies its own up and down buttons, and actionPerformed identifies clicks by
   * comparing sources with them.
   */
  private TradeSpinner quantitySpinner=new TradeSpinner(0,new Dimension(26,16));
  private TradeSpinner priceSpinner=new TradeSpinner(0,new Dimension(26,16));



}
