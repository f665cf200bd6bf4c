/*
 * Builds a Swing order-entry panel for one five-character series, where the user sets a quantity
 * and a price offset and trades off the opposite side of the quote. Entering a series calls
 * requestSeries, which releases the previous series and registers the new one with the
 * RequestInterface. Incoming data reaches addSeriesData, and displayQuote turns best bid and ask
 * into bidPrice and askPrice and writes them onto the two buttons. A button press runs
 * checkThrottle, then validateAndOrder, then sendOrder, which builds an OrderReq, may wait on a
 * confirmation frame and hands the order to the IfTRX trader. setTrader, refreshSession and
 * setRequester must be called first, since trader and requester start null and userId starts
 * empty.
 */
package torsatia.series;

import torsatia.EnLabels;
import torsatia.HUI;
import torsatia.ZhLabels;
import torsatia.filter.SeriesFilter;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.IfTRX;
import zennevio.bss.UI;
import zennevio.bss.strade.SequenceCounter;
import zennevio.bss.tools.FutureConfirmFrame;
import zennevio.bss.tools.LockLabel;
import zennevio.bss.tools.OrderConfirmDialog;
import zennevio.bss.tools.PosQuantityTextField;
import zennevio.bss.tools.T1Pane;
import zennevio.bss.tools.TradeSpinner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import melrenex.object.client.OrderReq;

import omni.obj.client.SeriesData;

public class TurboNewPanel extends JPanel implements ActionListener, KeyListener, MouseListener
{
  /**
   * Offset in milliseconds taken from the trader in refreshSession; it is subtracted from the
   * local clock both for the throttle check and for the order timestamp.
   */
  private long timeDiff = 0;
  /**
   * Adjusted time of the last press seen by checkThrottle; it is updated on every press, including
   * refused ones.
   */
  private long lastActionTime = 0;
  private IfTRX trader;
  private String userId;
  private RequestInterface requester;
  /**
   * Series currently registered, set only by requestSeries and empty when there is none; orders
   * are sent for this value, not for the text in seriesField.
   */
  private String seriesId;
  /**
   * Last quote shown by displayQuote; it is reused when the spread changes so the prices can be
   * recomputed without new data.
   */
  private SeriesData currentQuote;
  // 1 = English, 2 = Chinese
  private int language;
  private Font font;


  /**
   * True while sendOrder runs, including while it waits for the confirmation frame;
   * validateAndOrder refuses a second order while it is set.
   */
  private boolean orderInProgress;
  /**
   * False only while displayQuote runs; addSeriesData skips its update while it is false.
   */
  private boolean quoteReady;

  private JLabel seriesLabel;
  private JLabel messageLabel;
  private JLabel quantityLabel;
  private JLabel spreadLabel;
  private JLabel passwordLabel;
  private JLabel fakLabel;
  private JLabel fokLabel;
  private JLabel confirmLabel;
  private JTextField seriesField;
  private PosQuantityTextField quantityField;
  private PosQuantityTextField spreadField;
  private JPasswordField passwordField;
  private JCheckBox  fakBox;
  private JCheckBox  fokBox;
  private JCheckBox  confirmBox;
  private JButton bidButton;
  private JButton askButton;
  private TitledBorder titledBorder;
  /**
   * Price sent by bidButton: best ask plus the spread offset, or -1 when no usable ask is known.
   */
  private int bidPrice;
  /**
   * Price sent by askButton: best bid minus the spread offset, or -1 when no usable bid is known.
   */
  private int askPrice;

  private T1Pane t1Pane;
  
  private LockLabel seriesLock;
  private LockLabel passwordLock;

  
  /**
   * Spinner wrapping quantityField; in mouseClicked its up button stops quantity at 50.
   */
  private TradeSpinner quantitySpinner;
  
  private TradeSpinner spreadSpinner;
  
  /**
   * Used only by showQuote to fill messageLabel for a series id.
   */
  private SeriesFilter client;

  
  public TurboNewPanel()
  {
    super();
    
    this.timeDiff = 0;
    this.trader = null;
    this.userId = "";
    this.seriesId = "";
    this.currentQuote = null;
    // Chinese labels are the default; setLanguage(1) switches the panel to English.
    this.language = 2;
    this.font = HUI.PLAIN12;
    this.orderInProgress = false;
    // Starts true so that the first incoming quote is displayed.
    this.quoteReady = true;
    this.seriesLabel = new JLabel(ZhLabels.series, JLabel.RIGHT);
    this.messageLabel = new JLabel(" ", JLabel.LEFT);
    this.quantityLabel = new JLabel(ZhLabels.quantity, JLabel.RIGHT);
    this.spreadLabel = new JLabel(ZhLabels.chase + ZhLabels.spread, JLabel.RIGHT);
    this.passwordLabel = new JLabel(ZhLabels.password, JLabel.RIGHT);
    this.fakLabel = new JLabel(ZhLabels.fak, JLabel.RIGHT);
    this.fokLabel = new JLabel(ZhLabels.fok, JLabel.RIGHT);
    this.confirmLabel = new JLabel(ZhLabels.noConfirm, JLabel.RIGHT);
    this.seriesField = null;
    this.quantityField = null;
    this.spreadField = null;
    this.passwordField = null;
    this.fakBox = new JCheckBox();
    this.fokBox= new JCheckBox();
    this.confirmBox= new JCheckBox();
    new JButton("<");
    new JButton(">");
    new JButton("<");
    new JButton(">");
    this.bidPrice = 0;
    this.askPrice = 0;

    new ButtonGroup();
    
    this.t1Pane = null;
    this.seriesLock = null;
    this.passwordLock = null;
    
    this.quantitySpinner = new TradeSpinner(0, new Dimension(26,16));
    this.spreadSpinner = new TradeSpinner(0, new Dimension(26,16));
    this.client = new SeriesFilter();
    
    this.seriesField = new JTextField();
    this.seriesField.addKeyListener(this);

    this.quantityField = new PosQuantityTextField();
    this.quantityField.addKeyListener(this);
    
    this.spreadField = new PosQuantityTextField();
    this.spreadField.addKeyListener(this);
    
    this.passwordField = new JPasswordField(7);
    this.passwordField.addKeyListener(this);
    
    this.fakBox.addKeyListener(this);
    // FaK and FoK are kept mutually exclusive: ticking one clears the other, while unticking one
    // leaves the other alone.
    this.fakBox.addItemListener(new ItemListener()
    {
      public final void itemStateChanged(ItemEvent ev)
      {
        if (fakBox.isSelected()) fokBox.setSelected(false);
      }
    });
    
    this.fokBox.addKeyListener(this);
    this.fokBox.addItemListener(new ItemListener()
    {
      public final void itemStateChanged(ItemEvent ev)
      {
        if (fokBox.isSelected()) fakBox.setSelected(false);
      }
    });
    
    this.t1Pane = new T1Pane();
    this.t1Pane.setLabelWidth(35, 18);

    this.seriesLock = new LockLabel(seriesField, true);
    this.passwordLock = new LockLabel(passwordField, true);
    
    this.confirmBox.addKeyListener(this);
    // Ticking the no-confirm box first asks through OrderConfirmDialog, and any result other than
    // 0 unticks it again, so orders keep going through the confirmation frame. Unticking never
    // asks.
    this.confirmBox.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent ev)
      {
        int conFirm = 0;
        if (confirmBox.isSelected()) conFirm = OrderConfirmDialog.showConfirmDialog(trader.getMainFrame(), language);
        if (conFirm != 0) confirmBox.setSelected(false);
      }
    });
    
    // The blank second line of each button holds its place until displayQuote writes a price
    // there.
    this.bidButton = new JButton("<html><center>"+ZhLabels.takeOffer+"<br> "+"</center></html>");
    this.askButton = new JButton("<html><center>"+ZhLabels.hitBid+"<br> "+"</center></html>");
    
    this.styleButton(bidButton);
    this.styleButton(askButton);
    
    // Set preferred sizes for all components
    seriesLabel.setPreferredSize(new Dimension(60, 18));
    quantityLabel.setPreferredSize(new Dimension(60, 18));
    spreadLabel.setPreferredSize(new Dimension(35, 18));
    passwordLabel.setPreferredSize(new Dimension(60, 18));
    fakLabel.setPreferredSize(new Dimension(66, 18));
    fokLabel.setPreferredSize(new Dimension(66, 18));
    confirmLabel.setPreferredSize(new Dimension(68, 18));
    seriesField.setPreferredSize(new Dimension(60, 18));
    quantityField.setPreferredSize(new Dimension(60, 18));
    spreadField.setPreferredSize(new Dimension(35, 18));
    passwordField.setPreferredSize(new Dimension(60, 18));
    fakBox.setPreferredSize(new Dimension(18, 18));
    fokBox.setPreferredSize(new Dimension(18, 18));
    confirmBox.setPreferredSize(new Dimension(18, 18));
    bidButton.setPreferredSize(new Dimension(85, 56));
    askButton.setPreferredSize(new Dimension(85, 56));
    messageLabel.setPreferredSize(new Dimension(150, 18));
    
    messageLabel.setOpaque(true);
    messageLabel.setBackground(UI.PANELBG);

    bidButton.setFont(HUI.PLAIN14);
    askButton.setFont(HUI.PLAIN14);
    bidButton.setBackground(HUI.BIDBACK);
    askButton.setBackground(HUI.ASKBACK);
    
    // Both buttons go to actionPerformed, which tells them apart by event source.
    bidButton.addActionListener(this);
    askButton.addActionListener(this);
    
    JPanel seriesPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,0));
    seriesPanel.add(seriesLabel);
    seriesPanel.add(seriesField);
    seriesPanel.add(seriesLock);
    seriesPanel.add(messageLabel);
    
    // Adjustable Spinner for quantityField Field
    JPanel quantityFieldPanel = this.quantitySpinner.getSpinnerPane(this.quantityField);
    // Spinner clicks come back to this panel in mouseClicked, where the up and down buttons step
    // the fields.
    this.quantitySpinner.setMouseListener(this);
    quantityFieldPanel.setPreferredSize(new Dimension(60, 19));
    
    // Adjustable Spinner for spreadField Field
    JPanel spreadFieldPanel = this.spreadSpinner.getSpinnerPane(this.spreadField);
    this.spreadSpinner.setMouseListener(this);
    spreadFieldPanel.setPreferredSize(new Dimension(55, 19));
    
    JPanel qtyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2, 0));
    qtyPanel.add(quantityLabel);
    qtyPanel.add(quantityFieldPanel);

    JPanel spreadPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,0));
    spreadPanel.add(spreadLabel);
    spreadPanel.add(spreadFieldPanel);
    
    // Contain Checkboxes
    Border tegelier = BorderFactory.createLineBorder(Color.gray);
    // The titled control box holds the spread row, the FaK and FoK checkboxes and the T1 pane in
    // one column, followed by the sell button and then the buy button.
    JPanel controlPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,7,0));
    titledBorder = BorderFactory.createTitledBorder(tegelier, ZhLabels.chase + ZhLabels.buy);
    titledBorder.setTitleJustification(TitledBorder.CENTER);
    controlPanel.setBorder(titledBorder);
    JPanel checkPanel = new JPanel(new GridBagLayout());
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0,0,1,0);
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    checkPanel.add(spreadPanel, gridBagConstraints);
    gridBagConstraints.gridwidth = 1;
    checkPanel.add(fakLabel, gridBagConstraints);
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    checkPanel.add(fakBox, gridBagConstraints);
    gridBagConstraints.gridwidth = 1;
    checkPanel.add(fokLabel, gridBagConstraints);
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    checkPanel.add(fokBox, gridBagConstraints);
    
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    checkPanel.add(t1Pane, gridBagConstraints);
 
    
    controlPanel.add(checkPanel);
    controlPanel.add(askButton);
    controlPanel.add(bidButton);

    JPanel passwordPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,0));
    passwordPanel.add(passwordLabel);
    passwordPanel.add(passwordField);
    passwordPanel.add(passwordLock);

    JPanel confirmPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,0));
    confirmPanel.add(confirmLabel);
    confirmPanel.add(confirmBox);
    
    // The top-level layout stacks five rows, each ending its line: series, quantity, control box,
    // password and confirm.
    this.setLayout(new GridBagLayout());
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(1, 1, 2, 1);
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    add(seriesPanel, gridBagConstraints);
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    add(qtyPanel, gridBagConstraints);
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    add(controlPanel, gridBagConstraints);
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    add(passwordPanel, gridBagConstraints);
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    add(confirmPanel, gridBagConstraints);
  }
  
  
  // JButton Style
  private void styleButton(JButton aButton)
  {
    // The raised bevel is the resting border; the mouse handlers swap it for etched on hover and
    // lowered on press.
    aButton.setOpaque(true);
    aButton.setMargin(new Insets(0, 0, 0, 0));
    aButton.addMouseListener(this);
    aButton.setBorder(BorderFactory.createRaisedBevelBorder());
    aButton.setHorizontalAlignment(SwingConstants.CENTER);
    // With a 1000 ms multi-click threshold, Swing ignores a press that comes within a second of
    // the previous one, so rapid clicks fire a single action.
    aButton.setMultiClickThreshhold(1000L);
  }
  
  
  /**
   * Sets the font on every label and on the border title. The buttons get the same face, plain and
   * two points larger, so 12 pt becomes 14 pt. Text fields and checkboxes keep their own fonts.
   */
  public final void applyFont(Font font)
  {
    this.font = font;
    
    seriesLabel.setFont(this.font);
    messageLabel.setFont(this.font);
    quantityLabel.setFont(this.font);
    spreadLabel.setFont(this.font);
    passwordLabel.setFont(this.font);
    fakLabel.setFont(this.font);
    fokLabel.setFont(this.font);
    confirmLabel.setFont(this.font);
    
    titledBorder.setTitleFont(this.font);
    
    Font aFont = new Font(this.font.getName(), Font.PLAIN , this.font.getSize()+2);
    bidButton.setFont(aFont);
    askButton.setFont(aFont);
  }
  
  
  /**
   * Relabels the panel for 1 (English) or 2 (Chinese) and rewrites both buttons with the current
   * prices. Any other value only stores the code and refreshes the message label, leaving every
   * text as it was. showQuote runs after the code is stored, so the message label also follows the
   * new language.
   */
  public final void setLanguage(int language)
  {
    this.language = language;
    
    showQuote(seriesField.getText());
    switch(language) 
    {
      case 1:
        this.seriesLabel.setText(EnLabels.product);
        this.quantityLabel.setText(EnLabels.qty);
        this.spreadLabel.setText("Chase");
        this.spreadLabel.setToolTipText(EnLabels.chasePrice);
        this.passwordLabel.setText(EnLabels.password);
        this.fakLabel.setText(EnLabels.fillAndKill);
        this.fokLabel.setText(EnLabels.fillOrKill);
        this.confirmLabel.setText(EnLabels.noConfirm);
        
        this.titledBorder.setTitle(EnLabels.chasePrice);
        
        this.bidButton.setText("<html><body><center>"+EnLabels.takeOfferTo+"<br>"+this.formatPrice(bidPrice)+"</center></body></html>");
        this.askButton.setText("<html><body><center>"+EnLabels.hitBidTo+"<br>"+this.formatPrice(askPrice)+"</center></body></html>");
        break;
      case 2:
        this.seriesLabel.setText(ZhLabels.series);
        this.quantityLabel.setText(ZhLabels.quantity);
        this.spreadLabel.setText(ZhLabels.chase);
        this.passwordLabel.setText(ZhLabels.password);
        this.fakLabel.setText(ZhLabels.fak);
        this.fokLabel.setText(ZhLabels.fok);
        this.confirmLabel.setText(ZhLabels.noConfirm);
        
        this.titledBorder.setTitle(ZhLabels.chase + ZhLabels.buy);
        
        this.bidButton.setText("<html><body><center>"+ZhLabels.takeOffer+"<br>"+this.formatPrice(bidPrice)+"</center></body></html>");
        this.askButton.setText("<html><body><center>"+ZhLabels.hitBid+"<br>"+this.formatPrice(askPrice)+"</center></body></html>");
        break;
    }
  }
  
  
  /**
   * A null argument is ignored, so an existing requester can't be cleared here. Until one is set,
   * requestSeries returns at once and no quotes are requested.
   */
  public final void setRequester(RequestInterface requester)
  {
    if (requester != null) this.requester = requester;
  }
  
  
  /**
   * Step the field's value up or down while it stays below the given limit
     @param theField PosQuantityTextField
     @param upOrDown char
     @param maxLot int
     */
  private static void adjustQuantity(PosQuantityTextField theField, final char upOrDown, final int maxLot)
  {
    if (theField == null) return;
    
    try
    {
      // The limit is exclusive and guards both directions. With maxLot 50, 49 steps up to 50 but
      // 50 stays 50. Stepping down also needs a value below maxLot, so 1000 with maxLot 1000 does
      // not decrease, and 0 never goes below 0. The text is rewritten even when unchanged, and a
      // failing getValue is swallowed, leaving the field as it was.
      int value = theField.getValue();
      switch(upOrDown)
      {
        case 'U':
          if (value >= 0 && value < maxLot) ++value;
        break;
        case 'D':
          if (value > 0 && value < maxLot) --value;
        break;
      }
      theField.setText(String.valueOf(value));
    }
    catch (Exception ex)
    {
    }
  }
  
  
  /**
   * Plus or Up on the quantity or spread field steps it up, and Minus or Down steps it down, all
   * with a limit of 1000. Keyboard stepping can therefore take quantity above the 50 that the
   * spinner allows. Other sources and keys are ignored.
   */
  public void keyPressed(final KeyEvent evt)
  {
    try
    {
      switch (evt.getKeyCode())
      {
        case KeyEvent.VK_ADD: // Add +
        case KeyEvent.VK_UP: // Up Key
          if (evt.getSource() == this.quantityField) adjustQuantity(this.quantityField, 'U', 1000);
          else if (evt.getSource() == this.spreadField) adjustQuantity(this.spreadField, 'U', 1000);
        break;
        case KeyEvent.VK_SUBTRACT: // Subtract -
        case KeyEvent.VK_DOWN: // Down key
          if (evt.getSource() == this.quantityField) adjustQuantity(this.quantityField, 'D', 1000);
          else if (evt.getSource() == this.spreadField) adjustQuantity(this.spreadField, 'D', 1000);
        break;
      }
    }
    catch (final Exception ex)
    {
    }
  }
  
  
  /**
   * Drives the keyboard flow. Enter moves forward through series, quantity, spread and password,
   * then back to series, when the current field is valid. Escape moves back one field, or clears
   * the series field.
   */
  public void keyReleased(final KeyEvent evt)
  {
    if (evt.getSource() == this.seriesField)
    {
      switch (evt.getKeyCode())
      {
        case KeyEvent.VK_ENTER:
          // Only a five-character id is requested. Anything else clears the field and unregisters
          // through requestSeries(""), which also resets the prices.
          if (seriesField.getText().length() == 5)
          {
            this.requestSeries(seriesField.getText());
            this.quantityField.requestFocus();
            this.quantityField.selectAll();
          }
          else
          {
            seriesField.setText("");
            this.requestSeries("");
          }
        break;
        case KeyEvent.VK_ESCAPE:
          // Escape clears the text and the message label but keeps seriesId. The next button press
          // then sees the mismatch in checkThrottle, which unregisters the series.
          seriesField.setText("");
          showQuote("");
        break;
        default:
        break;
      }
    }
    else if (evt.getSource() == this.quantityField)
    {
      switch (evt.getKeyCode())
      {
        case KeyEvent.VK_ENTER:
          // Quantity must be from 1 to 50 to move on; otherwise the text is selected for retyping.
          if (quantityField.getValue() == 0 || quantityField.getValue() > 50)
          {
            this.quantityField.selectAll();
          }
          else
          {
            this.spreadField.requestFocus();
            this.spreadField.selectAll();
          }
        break;
        case KeyEvent.VK_ESCAPE:
          this.seriesField.requestFocus();
          this.seriesField.selectAll();
        break;
        default:
        break;
      }
    }
    else if (evt.getSource() == spreadField)
    {
      switch (evt.getKeyCode())
      {
        case KeyEvent.VK_ENTER:
          // A spread above 1000 is cleared. Otherwise the buttons are repriced from currentQuote
          // with the new spread before focus moves on.
          if (spreadField.getValue() > 1000)
          {
            spreadField.setText("");
            this.spreadField.requestFocus();
            
          }
          else
          {
            this.displayQuote(currentQuote);
            
            this.passwordField.requestFocus();
            this.passwordField.selectAll();
          }
        break;
        case KeyEvent.VK_ESCAPE:
          this.quantityField.requestFocus();
          this.quantityField.selectAll();
        break;
        default:
        break;
      }
    }
    else if (evt.getSource() == this.passwordField)
    {
      switch (evt.getKeyCode())
      {
        case KeyEvent.VK_ENTER:
          this.seriesField.requestFocus();
          this.seriesField.selectAll();
        break;
        case KeyEvent.VK_ESCAPE:
          this.spreadField.requestFocus();
          this.spreadField.selectAll();
        break;
        default:
        break;
      }
    }
  }
  
  
  public void keyTyped(java.awt.event.KeyEvent evt)
  {
  }
  
  
  /**
   * Hover shows an etched border, and exit restores the raised bevel set in styleButton.
   */
  public void mouseEntered(MouseEvent ev)
  {
    ((JButton) ev.getSource()).setBorder(BorderFactory.createEtchedBorder());
  }
  
  
  public void mouseExited(MouseEvent ev)
  {
    ((JButton) ev.getSource()).setBorder(BorderFactory.createRaisedBevelBorder());
  }
  
  
  /**
   * Release restores the raised bevel, and the press handler below shows a lowered one.
   */
  public void mouseReleased(MouseEvent ev)
  {
    ((JButton) ev.getSource()).setBorder(BorderFactory.createRaisedBevelBorder());
  }
  
  
  public void mousePressed(MouseEvent ev)
  {
    ((JButton) ev.getSource()).setBorder(BorderFactory.createLoweredBevelBorder());
  }
  
  
  /**
   * Spinner buttons step the fields: quantity up stops at 50, while quantity down and both spread
   * steps use 1000. After a spread step the buttons are repriced from currentQuote; quantity steps
   * don't touch the prices. Clicks on the bid and ask buttons match none of the branches.
   */
  public void mouseClicked(java.awt.event.MouseEvent ev)
  {
    try
    {
      if (ev.getSource() == quantitySpinner.getUpButton()) {
        adjustQuantity(this.quantityField, 'U', 50);
      } else if (ev.getSource() == quantitySpinner.getDownButton()) {
        adjustQuantity(this.quantityField, 'D', 1000);
      } else if (ev.getSource() == this.spreadSpinner.getUpButton()) {
        adjustQuantity(this.spreadField, 'U', 1000);
      } else if (ev.getSource() == this.spreadSpinner.getDownButton()) {
        adjustQuantity(this.spreadField, 'D', 1000);
      }
      
      if (ev.getSource() == spreadSpinner.getUpButton() || ev.getSource() == spreadSpinner.getDownButton())
      {
        this.displayQuote(currentQuote);
      }
    }
    catch (final Exception ex)
    {
    }
  }
  
  
  /**
   * The throttle gets the adjusted time, now minus timeDiff. Any press that passes the throttle is
   * followed by a 500 ms sleep on the calling thread, whatever the order attempt did.
   */
  public void actionPerformed(ActionEvent ev)
  {
    try
    {
      long now = System.currentTimeMillis();
      // On refusal the reject message is shown here, after any message checkThrottle has already
      // shown, and focus returns to the series field.
      if (!this.checkThrottle(now - timeDiff))
      {
        if (this.language == 1) this.trader.showMessage(Eng.errREJECT, 1);
        else this.trader.showMessage(Chi.errREJECT, 1);
        this.seriesField.requestFocus();
        return;
      }
      
      if (ev.getSource() == this.bidButton)
      {
        // A buy goes out at bidPrice (best ask plus spread) and a sell at askPrice (best bid minus
        // spread). Both use validity flag 'T', which makes sendOrder read the FaK and FoK boxes.
        this.validateAndOrder(this.bidPrice, 'B', 'T');
      }
      else if (ev.getSource() == this.askButton)
      {
        this.validateAndOrder(this.askPrice, 'A', 'T');
      }

      // Short pause after each order attempt
      try
      {
        Thread.sleep(500);
      }
      catch (InterruptedException localInterruptedException)
      {
      }
    }
    catch (Exception ex)
    {
    }
  }

  
  
  /**
   * Checking the order request is valid or not
     @param now long
     @return boolean
     */
  private final boolean checkThrottle(final long now)
  {
    try
    {
      // Presses less than 1000 ms apart are refused, and a refused press still resets
      // lastActionTime, so a steady stream of clicks keeps being refused. Presses at 10000, 10600
      // and 11500 pass, fail and fail, since 11500 − 10600 = 900.
      if (now - this.lastActionTime < 1000)
      {
        this.lastActionTime = now;
        return false;
      }
      this.lastActionTime = now;
      
      // The field text must match the registered seriesId. A five-character mismatch means a new
      // series was typed without Enter: it is requested now and this press is refused. Any other
      // mismatch clears the field and unregisters.
      if (!this.seriesId.equals(this.seriesField.getText()))
      {
        if (this.seriesField.getText().length() == 5)
        {
          if (this.language == 1) this.trader.showMessage(Eng.errREJECT, 1);
          else this.trader.showMessage(Chi.errREJECT, 1);
          this.requestSeries(this.seriesField.getText());
          this.quantityField.requestFocus();
          this.quantityField.selectAll();
          return false;
        }
        else
        {
          if (this.language == 1) this.trader.showMessage(Eng.errENTERSERIES, 1);
          else this.trader.showMessage(Chi.errENTERSERIES, 1);
          this.seriesField.setText("");
          this.seriesField.requestFocus();
          this.requestSeries("");
          return false;
        }
      }
      
      return true;
    }
    catch (final Exception ex)
    {
    }
    // Any exception ends in refusal.
    return false;
  }
  
  
  /**
   * Validate input and place a new order
     @param premium int
     @param bidAsk char
     @param validity char
     @return int
     */
  private final int validateAndOrder(int premium, char bidAsk, char validity)
  {
    try
    {
      // Checks run in a fixed order, and the first failure shows one message and moves focus. The
      // order is: user id present, seriesId exactly five characters, quantity positive, price
      // positive and not an int extreme, client info accepted by the trader, password non-empty,
      // no order in progress. sendOrder is called only when all of them pass; the return value is
      // -1 on every path.
      final int qty = this.quantityField.getValue();
      
      if (this.userId.length() <= 0)
      {
        if (this.language == 1) this.trader.showMessage(Eng.errFUTURECLIENT, 1);
        else  this.trader.showMessage(Chi.errFUTURECLIENT, 1);
      }
      else if ((this.seriesId.length() >= 5) && (this.seriesId.length() <= 5))
      {
        if (qty <= 0)
        {
          if (this.language == 1) this.trader.showMessage(Eng.errLOTSIZE, 1);
          else this.trader.showMessage(Chi.errLOTSIZE, 1);
          this.quantityField.requestFocus();
          this.quantityField.selectAll();
        }
        else if (premium == Integer.MAX_VALUE || premium == Integer.MIN_VALUE || premium <= 0)
        {
          if (this.language == 1) this.trader.showMessage(Eng.errSPREADERROR, 1);
          else this.trader.showMessage(Chi.errSPREADERROR, 1);
          this.spreadField.requestFocus();
          this.spreadField.selectAll();
        }
        else if (this.trader.requestFutureClientInfo(userId) == true)
        {
          // The password is only checked for being non-empty here; it travels with the order in
          // txpwd.
          final String pw = new String(this.passwordField.getPassword());

          if (pw.length() > 0)
          {
            if (this.orderInProgress == false)
            {
              this.sendOrder(premium, bidAsk, qty, this.seriesId, validity);
            }
            else
            {
              if (this.language == 1) this.trader.showMessage(Eng.errREJECT, 1);
              else this.trader.showMessage(Chi.errREJECT, 1);
              this.seriesField.requestFocus();
            }
          }
          else
          {
            if (this.language == 1) this.trader.showMessage(Eng.errWRONGPWD, 1);
            else this.trader.showMessage(Chi.errWRONGPWD, 1);
            this.passwordField.requestFocus();
            this.passwordField.selectAll();
          }
        }
        else
        {
          if (this.language == 1) this.trader.showMessage(Eng.errFUTURECLIENT, 1);
          else this.trader.showMessage(Chi.errFUTURECLIENT, 1);
        }
      }
      else
      {
        if (this.language == 1) this.trader.showMessage(Eng.errENTERSERIES, 1);
        else this.trader.showMessage(Chi.errENTERSERIES, 1);
        this.seriesField.requestFocus();
        this.seriesField.selectAll();
      }
    }
    catch (final Exception ex)
    {
      System.out.println("Catch Exception (Turbo - Checking): "+ex);
    }
    return -1;
  }
  
  
  /**
   * Send a new order
     @param orig_premium int
     @param bid_ask char
     @param orig_qty int
     @param series_id String
     @param validityFlag char
     */
  private final void sendOrder(final int orig_premium, final char bid_ask, final int orig_qty, final String series_id, final char validityFlag)
  {
    try
    {
      // orderInProgress blocks a second order while this one waits on the confirmation frame; it
      // is reset when this method ends, whether or not an exception occurs.
      this.orderInProgress = true;
      // The side text is used only in the status message, and anything other than 'B' reads as
      // Sell.
      String validity = "";
      String side = " Sell(";
      if (bid_ask == 'B') side = " Buy(";
      
      // Only flag 'T' sets a validity. FaK wins over FoK, and with neither ticked the order is
      // RoD. Any other flag leaves the validity empty.
      switch (validityFlag)
      {
        case 'T':
          if (this.fakBox.isSelected()) validity = "FaK";
          else if (this.fokBox.isSelected()) validity = "FoK";
          else validity = "RoD";
        break;
      }
      final OrderReq o = new OrderReq();
      
      o.client = this.userId;
      o.user = this.userId;
      
      // Each order takes the next client sequence number from SequenceCounter.
      o.cltseq = SequenceCounter.next();
      final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
      // The timestamp is the local clock shifted back by timeDiff. For example, 14:00:05 local
      // with timeDiff 5000 gives a stamp ending in 140000.
      o.timestamp = formatter.format(new Date(System.currentTimeMillis() - this.timeDiff));
      o.mode = 'N';
      o.series_id = series_id;
      o.orig_premium = orig_premium;
      o.orig_qty = orig_qty;
      o.premium = orig_premium;
      o.order_qty = orig_qty;
      o.txpwd = new String(this.passwordField.getPassword());
      o.order_number = null;
      o.order_src = 'B';
      o.validity_type = validity;
      o.close_request = 'O';
      o.bid_ask = bid_ask;
      
      o.order_type = 'N';
      
      o.total_qty = 0;
      o.giveup_country_id = "";
      o.giveup_ex_customer = "";
      // When the T1 pane is ticked, the order carries exchange order type 2048 and the
      // confirmation frame is highlighted; otherwise exch_order_type is not assigned here.
      if(t1Pane.isChecked()) {
        o.exch_order_type = 2048;
      }
      // With the no-confirm box unticked, the order goes through FutureConfirmFrame first; with it
      // ticked, the order is sent at once.
      if ( confirmBox.isSelected() == false )
      {
        FutureConfirmFrame confFrame;
        if (this.language == 1) confFrame = new FutureConfirmFrame(this.trader.getMainFrame(), EnLabels.futuresConfirmOrder, true);
        else confFrame = new FutureConfirmFrame(this.trader.getMainFrame(), ZhLabels.sell, true);
        
        confFrame.setLanguage(language, font);
        confFrame.resetType(-1);
        confFrame.setSide(bid_ask);
        confFrame.setClientName(userId);
        confFrame.setStockValue(series_id, this.trader.setDescribeID(series_id));
        confFrame.setAmount(orig_qty);
        confFrame.setPrice((float) orig_premium);
        confFrame.setOrderType('N');
        confFrame.appendOrderQualifier(validity);
        if(t1Pane.isChecked()) {
          confFrame.setHighlighted(true);
        } else {
          confFrame.setHighlighted(false);
        }
        confFrame.display();

        // Wait until the confirmation frame is answered or closed
        while (!confFrame.isDismissed())
        {
          try
          {
            Thread.sleep(500L);
          }
          catch (final InterruptedException localInterruptedException)
          {
          }
          if (!confFrame.isOpen()) break;
        }
        
        if (confFrame.isConfirmed())
        {
          this.trader.showMessage("NEW: "+side+o.series_id+") "+o.orig_qty+" "+o.orig_premium, 3);
          this.trader.send(12001, o, null);
          
          // After sending, the password is cleared unless its lock is on, and the T1 tick is
          // cleared unless the pane is locked.
          if (passwordLock.isLock() == false) passwordField.setText("");
          if (t1Pane.isLocked() == false) t1Pane.setChecked(false);
        }
        else
        {
          System.out.println("New order cancelled by user");
        }
      }
      else
      {
        this.trader.showMessage("NEW: "+side+o.series_id+") "+o.orig_qty+" "+o.orig_premium, 3);
        this.trader.send(12001, o, null);
        
        if (passwordLock.isLock() == false) passwordField.setText("");
        if (t1Pane.isLocked() == false) t1Pane.setChecked(false);
      }
      this.orderInProgress = false;
    }
    catch (final Exception ex)
    {
      System.out.println("Catch Exception (Turbo - PlaceOrder): " + ex);
    }
    finally
    {
      this.orderInProgress = false;
    }
  }
  
  
  /**
   * Request quotes for a series
     @param series_id String
     */
  private final synchronized void requestSeries(final String series_id)
  {
    try
    {
      // Without a requester nothing changes, not even seriesId.
      if (this.requester == null) return;
      
      // The previous series is released only when none of the quote, diming or market lists still
      // holds it.
      if (this.seriesId != null && this.seriesId.length() > 1)
      {
        if (this.requester.quoteContain(this.seriesId) == false && this.requester.dimingContain(this.seriesId) == false && this.requester.marketContain(this.seriesId) == false)
        {
          this.requester.seriesDeleted(this.seriesId);
        }
      }
      
      // An id that isn't exactly five characters, or null, unregisters. seriesId becomes empty,
      // the message label is refreshed, the thread pauses 800 ms, and a new empty SeriesData is
      // passed to displayQuote.
      if (series_id == null || series_id.length() != 5)
      {
        this.seriesId = "";
        this.showQuote(this.seriesId);
        try
        {
          Thread.sleep(800);
        }
        catch (InterruptedException localInterruptedException)
        {
        }
        this.displayQuote(new SeriesData());
        return;
      }
      this.seriesId = series_id;
      this.showQuote(this.seriesId);
      
      // The new series is registered with the requester only after seriesId and the message label
      // are updated.
      this.requester.seriesRequested(this.seriesId, -113);
    }
    catch (final Exception ex)
    {
      System.out.println("Catch Exception (Turbo - RequestQuote): " + ex);
    }
  }
  
  
  /**
   * Display incoming series data
     @param datas SeriesData[]
     */
  public final synchronized void addSeriesData(SeriesData[] datas)
  {
    try
    {
      String tmp = "";
      SeriesData data = null;
      
      // Check Data
      for (int i = 0; i < datas.length; i++)
      {
        if (datas[i] != null)
        {
          tmp = datas[i].insId;
          if (tmp.equals(this.seriesId))
          {
            data = datas[i];
          }
        }
      }
      
      // Update Quote
      if (this.quoteReady) this.displayQuote(data);
    }
    catch (Exception ex)
    {
      System.out.println("Catch Exception (Turbo - AddSeriesData): " + ex);
    }
  }
  
  
  /**
   * Update Turbo Price
     @param data SeriesData
     @return int
     */
  private final synchronized int displayQuote(final SeriesData data)
  {
    // Null data leaves the prices, the buttons and currentQuote untouched, and quoteReady is not
    // toggled.
    if (data == null)
    {
      return -1;
    }
    this.quoteReady = false;
    
    try
    {
      // Reads level 0 of the bid and ask books and applies the spread. With best bid 1045, best
      // ask 1050 and spread 3, bidPrice becomes 1053 and askPrice 1042. A side whose price is not
      // positive or is an int extreme gets -1.
      final int awayInCent = this.spreadField.getValue();
      int bid = -1;
      int ask = -1;
      if (data != null)
      {
        bid = data.soBid[0].premium;
        ask = data.soAsk[0].premium;
      }
      
      if (ask != Integer.MAX_VALUE && ask != Integer.MIN_VALUE && ask > 0)
      {
        this.bidPrice = ask + awayInCent;
      }
      else
      {
        this.bidPrice = -1;
      }
      
      if (bid != Integer.MAX_VALUE && bid != Integer.MIN_VALUE && bid > 0)
      {
        this.askPrice = bid - awayInCent;
      }
      else
      {
        this.askPrice = -1;
      }
      
      // A spread above 1000 voids both prices even when the quote is valid, and clears the spread
      // field.
      if (awayInCent > 1000)
      {
        this.bidPrice = -1;
        this.askPrice = -1;
        
        this.spreadField.setText("");
        this.spreadField.requestFocus();
      }

      if (this.language == 1)
      {
        bidButton.setText("<html><body><center>"+EnLabels.takeOfferTo+"<br>"+formatPrice(this.bidPrice)+"</center></body></html>");
        askButton.setText("<html><body><center>"+EnLabels.hitBidTo+"<br>"+formatPrice(this.askPrice)+"</center></body></html>");
      }
      else
      {
        bidButton.setText("<html><body><center>"+ZhLabels.takeOffer+"<br>"+formatPrice(this.bidPrice)+"</center></body></html>");
        askButton.setText("<html><body><center>"+ZhLabels.hitBid+"<br>"+formatPrice(this.askPrice)+"</center></body></html>");
      }
      
      // Stored only after the buttons are written, so an exception earlier keeps the previous
      // quote.
      this.currentQuote = data;
    }
    catch (Exception ex)
    {
      System.out.println("Catch Exception (Turbo - DisplayQuote): "+ex);
    }
    // Reached after an exception too, since the catch does not return, so quoteReady is always
    // restored.
    this.quoteReady = true;
    
    return -1;
  }
  
  
  /**
   * Format Price
     @param price int
     @return String
     */
  private static String formatPrice(int price)
  {
    // Non-positive prices, including the -1 marker, show as an HTML non-breaking space, which
    // leaves the button's second line blank. Positive prices show as plain integers, such as 1053.
    String priceText = "&nbsp;";
    try
    {
      if (price <= 0) priceText = "&nbsp;";
      else priceText = (new StringBuilder()).append(price).toString();
    }
    catch (Exception ex)
    {
    }
    return priceText;
  }
  
  
  /**
   * Update Series Id
     @param series String
     */
  public final void setSeries(String series)
  {
    // Accepts only five-character ids. When the series lock is on, the field and the registration
    // stay as they are, but quantity is still set to 1 if it is zero or less.
    if (series != null && series.length() == 5)
    {
      if (!seriesLock.isLock())
      {
        this.seriesField.setText(series);
        this.requestSeries(series);
      }
      if (this.quantityField.getValue() <= 0)
      {
        this.quantityField.setText("1");
      }
    }
  }
  
  
  /**
   * Set Trader
     @param trader IfTRX
     */
  public final void setTrader(final IfTRX trader)
  {
    // Null is ignored. userId and timeDiff are not read from the new trader until refreshSession
    // is called.
    if (trader != null) this.trader = trader;
  }
  
  
  /**
   * Refresh user and time difference from the trader
     */
  public final void refreshSession()
  {
    // Does nothing before setTrader. Until it runs, userId stays empty and validateAndOrder
    // refuses every order with the client message.
    if (this.trader != null)
    {
      this.userId = this.trader.getUser();
      this.timeDiff = this.trader.getTimeDiff();
    }
  }
  
  
  public final String getSeriesId()
  {
    // This is the registered id, which can differ from the text currently in the series field.
    return this.seriesId;
  }
  
  public final void setConfirm(boolean status)
  {
    // Passes the status straight to the T1 pane's lock mode; confirmBox is not touched.
    this.t1Pane.setLockMode(status);
  }
  
  
  private void showQuote(String txt)
  {
    // Fills messageLabel through the SeriesFilter using the current language; an empty txt is
    // passed when the series is cleared.
    this.client.updateInfo(txt, this.language, this.messageLabel, true);
  }
  
}
