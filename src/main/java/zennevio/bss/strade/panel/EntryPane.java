/*
 * Builds and drives an order-entry panel: the user picks a side, stock, quantity and price, and a
 * background loop validates and sends the order. The buy and sell paths load the stock's quote
 * through trx, prime the shared price ladder and fill a default price and quantity. Enter keys,
 * the keypad keys, the submit button and the option boxes only raise pendingOrder. run() polls
 * that flag every 250 ms and checks stock, side, lot, options, price range and spread. It then
 * builds a PassMessages order, shows a confirmation when required, sends it and clears ready until
 * abortOrder, clearForm or resetOrder set it again.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.trxobj.PassMessages;

import zennevio.bss.DB;
import zennevio.bss.Marker;
import zennevio.bss.tools.FloatTextField;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

import lordeTor.multiWindows.GUI.FontSizePanel;

/**
 * The pane is its own listener for most controls. keyPressed handles Enter, Escape, arrows, keypad
 * keys and hotkeys of the fields and boxes, actionPerformed handles the spinner arrows, and
 * itemStateChanged handles the option boxes and the settings box. run() is the send loop; nothing
 * in the constructor starts it, so a caller must run it on its own thread, and it keeps looping
 * until trx reports that it has stopped.
 */
public class EntryPane extends javax.swing.JPanel implements Marker,zennevio.bss.IFTC,ActionListener,ItemListener,java.awt.event.KeyListener,Runnable {
   
   /**
    * Stock code whose quotes last filled the price list. loadQuotes empties it first and sets it
    * again only when a quote root was found. The range popups compare it with the stock field and
    * call refreshOrder when the two differ, so the lists are rebuilt for the code now typed.
    */
   private String lastStock="";
   /**
    * Gate for run(): orders are only sent while this is true. It is cleared right after a send and
    * set again by clearForm(), resetOrder() and abortOrder() (the order's reply calls it).
    */
   private boolean ready=true;
   /**
    * Raised by Enter, the submit button, the minus key and the option boxes to ask run() to send
    * the ticket. run() acts on it only while ready is also true, and it clears the flag at the end
    * of each attempt, after which price and quantity are editable again.
    */
   private boolean pendingOrder=false;
   
   /**
    * True from buy()/sell() and from abortOrder until clearForm or resetOrder clears it. While it
    * is set, stockUp and stockDown do nothing, so the code of an open ticket cannot drift, and
    * focusNext returns focus to the quantity field instead of the client or stock field.
    */
   private boolean busy=false;
                
   /**
    * Best ask, best bid and nominal price from the last loadQuotes call, in currency units, with
    * -1 meaning absent. run() reloads them for the confirmation's price limits and passes them to
    * checkPriceDeviation.
    */
   private float askPrice=0.0f;
   private float bidPrice=0.0f;
   private float nominalPrice=0.0f;
   
   private zennevio.bss.IfTRX trx=null;
   private zennevio.bss.Commander commander=null;

   private hk.com.symevel.login.client.CLabel  saveLabel=null;
   private javax.swing.JCheckBox               saveBox=null;  
   

    private javax.swing.JButton fontButton=null;   
    private javax.swing.JButton newButton=null; 
    private javax.swing.JButton buyButton=null;
    private javax.swing.JButton sellButton=null;
    
    private javax.swing.JButton accountButton=null;
    private javax.swing.JButton orderMonButton=null;
    private javax.swing.JButton portfolioButton=null;
    private javax.swing.JButton historyButton=null;
    
    private javax.swing.JButton tmoButton=null; 
    private javax.swing.JButton settingButton=null;
    
    private javax.swing.JButton efoButton=null;

    private javax.swing.JButton submitButton=null;

    private javax.swing.JButton button00=null;
    private javax.swing.JButton button000=null;
    
    private javax.swing.JButton oddLotButton=null;

    private javax.swing.JTextField cltField=null;
    private javax.swing.JTextField stockField=null;
    private zennevio.bss.tools.PosQuantityTextField qtyField=null;
    FloatTextField priceField=null;
    private javax.swing.JPasswordField pwdField=null;
    
    private hk.com.symevel.login.client.CLabel cashMarginLabel=null;
    
    private hk.com.symevel.login.client.CLabel cltLabel=null;
    private hk.com.symevel.login.client.CLabel stockLabel=null;
    private hk.com.symevel.login.client.CLabel qtyLabel=null;
    private hk.com.symevel.login.client.CLabel priceLabel=null;    
    private hk.com.symevel.login.client.CLabel pwdLabel=null;
    
    private javax.swing.JLabel sideLabel=null;
    private javax.swing.JLabel userLabel=null;
    private javax.swing.JLabel statusLabel=null;
    private javax.swing.JLabel acceptLabel=null;
    private javax.swing.JLabel weightLabel=null;

    /**
     * Ladder of price steps handed in by the caller. loadQuotes initializes it for each stock and
     * side and sets its base price. The Up and Down keys and the price spinner step through it,
     * and a positive step result is written into the price field.
     */
    private zennevio.bss.tools.AutoPrice priceLadder=null;   
    private zennevio.bss.strade.panel.DetailsPane detailsPane=null;
          /**
           * Order type sent as OrderType. Enter and submit set "E", the minus key sets "S", and
           * validateOrderType sets "A" for an auction at price 0 or "S" for special and tmo
           * options. When a tmo box is ticked, run() forces "S" once more after the validation.
           */
          private String orderType="";
          /**
           * Per-order flags copied into the message as ShortSell, Hedge and Origin; set in the
           * constructor and by the trade classification (F11, setClassification).
           */
          private char flags[]=new char[3];
          /**
           * Sent as FOK in every order; no code in this pane changes it from 'N'.
           */
          private char fokFlag='N';
    
    private String userId="";

    private java.awt.Color foreground=java.awt.Color.black  ;
 
    private java.awt.Font bigFont=zennevio.bss.UI.PLAIN12; 
    private java.awt.Font font=zennevio.bss.UI.PLAIN12;
    
  
    /**
     * Language code: 1 selects the Eng texts and any other value the Chi texts. Messages test it
     * with language==1, while setLanguage only relabels the controls for 1 or 2.
     */
    private int language=2;
    /**
     * Copied from the constructor argument. Mode 2 shows the password row, the new and submit
     * buttons and the font button, and it uses userId as the client. Any other mode shows the
     * client field, cash-margin label, accept rate and details pane, and mode 4 also opens the
     * classification dialog on F11.
     */
    private int mode=2;
          /**
           * Focus state. focusQty sets it to 1. Outside mode 2, focusNext turns 1 into 2 without
           * moving focus, so only a second call moves focus to the client field. run() also sets
           * it to 1 when the order options are refused.
           */
          private int state=2;
          /**
           * Trade side: buy() sets 'B', sell() sets 'A', and the resets set ' '. run() refuses to
           * send while it is neither 'B' nor 'A', and loadQuotes treats every value other than 'B'
           * as selling.
           */
          private char side=' ';
          /**
           * Classification dialog, created the first time F11 is pressed in mode 4 and reused
           * afterwards. run() resets its classification after each send attempt when it exists.
           */
          private zennevio.bss.strade.TradeC tradeConfirm;
          /**
           * Passed to trx.send. It is "testOrder" when Shift and Alt are held with the submitting
           * Enter and "newOrder" otherwise. For recurring orders it travels inside recurH under
           * the key Testing.
           */
          private String orderMode="";

    private hk.com.symevel.login.client.CLabel auctionLabel=null;
    private javax.swing.JCheckBox auctionBox=null;
    
    private hk.com.symevel.login.client.CLabel specialLabel=null;
    private javax.swing.JCheckBox specialBox=null;

    private hk.com.symevel.login.client.CLabel tmoLabel=null;
    private javax.swing.JCheckBox tmoBox=null; 

    private hk.com.symevel.login.client.CLabel tmoeLabel=null;
    private javax.swing.JCheckBox tmoeBox=null;    
    
    private javax.swing.JCheckBox loBox=null;

    private int count=0;
    
    public javax.swing.JPopupMenu stockPopup=null;
    private javax.swing.JList     stockList=null;
    private javax.swing.JScrollPane stockScroll=null;
    /**
     * Codes entered with Enter that trx accepts as valid. As a TreeSet it holds each code once and
     * keeps them in string order, so the history popup is sorted, not ordered by recency.
     */
    private java.util.TreeSet            recentStocks=new java.util.TreeSet();
    
    public javax.swing.JPopupMenu pricePopup=null;
    private javax.swing.JList               priceList=null;
    private javax.swing.JScrollPane     priceScroll=null;
    private javax.swing.JButton                           priceRangeButton=null;
    private javax.swing.JScrollBar        priceScrollBar=null;
          /**
           * Price supplied by setOrderInfo. When it is above 0, buy() and sell() write it into the
           * price field and move the ladder to it instead of using the quote default. The buttons
           * and the keypad keys set it to 0 before opening a ticket.
           */
          private float presetPrice=0.0f;
          /**
           * Set by setHaveQuote. In mode 2, buy() and sell() fill a default price only while it is
           * true; outside mode 2 it is not consulted.
           */
          private boolean haveQuote=false;
          
    public javax.swing.JPopupMenu       settingPopup=null;

        /**
         * Default prices that loadQuotes derives from the price settings, before any nominal
         * fallback is applied. A value of -1 leaves the price field empty, and both resets put
         * them back to -1.
         */
        private float buyPrice=-1;
        private float sellPrice=-1;
        
   private javax.swing.JPanel centerPanel=null;
   private javax.swing.JPanel leftPanel=null;
   
   private javax.swing.JPanel cltPanel=null;
   private javax.swing.JPanel stockPanel=null;
   private javax.swing.JPanel sidePanel=null;
   private javax.swing.JPanel qtyPanel=null;
   private javax.swing.JPanel pricePanel=null;

   private javax.swing.JPanel auctionPanel=null;
   private javax.swing.JPanel tmoPanel=null;
   private javax.swing.JPanel tmoePanel=null;
   private javax.swing.JPanel pwdPanel=null;
   private javax.swing.JPanel submitPanel=null;
   private javax.swing.JPanel optionsPanel=null;

   private javax.swing.JPanel lockPanel=null;
   private javax.swing.JPanel detailsPanel=null;
   private javax.swing.JPanel quickQtyPanel=null;
   private javax.swing.JPanel acceptPanel=null;

   private hk.com.symevel.login.client.CLabel lockLabel=null;
    private javax.swing.JCheckBox lockBox=null;

    private hk.com.symevel.login.client.CLabel typeLabel=null;
    private javax.swing.JComboBox typeCombo=null;
    private String[] typeItems=null;
    private String[] typeItemsChi={"---",zennevio.bss.Chi.futureAUC,zennevio.bss.Chi.entrySPE,zennevio.bss.Chi.entryTMO,zennevio.bss.Chi.entryTMOE};
    
    private zennevio.bss.tools.OrderEntrySettingPanel settings=null;
    
    private zennevio.bss.tools.LockLabel pwdLock=null;
    
    /**
     * Spinner arrows wrap qtyField and priceField. Their clicks reach actionPerformed, which asks
     * the spinner for the next quantity or the ladder for the next price.
     */
    private zennevio.bss.tools.TradeSpinner qtySpinner=new zennevio.bss.tools.TradeSpinner(0,new java.awt.Dimension(26,16));
    private zennevio.bss.tools.TradeSpinner priceSpinner=new zennevio.bss.tools.TradeSpinner(0,new java.awt.Dimension(26,16));
    
    private DB              db=null;

    public javax.swing.JPopupMenu       qtyPopup=null;
    private javax.swing.JList               qtyList=null;
    private javax.swing.JScrollPane     qtyScroll=null;
    private javax.swing.JButton                     qtyRangeButton=null;
          /**
           * Toggled by the odd-lot button. When true, run() skips the lot and price-range checks
           * and sends with message id 2500 instead of 1500. validateOrderType refuses every
           * option, and the confirmation shows an odd-lot notice instead of price limits.
           */
          private boolean oddLot=false;
    
    /**
     * Recurring-order inputs. They are disabled except while recurBox is ticked, and their panes
     * join the layout only in mode 2.
     */
    public zennevio.bss.tools.RecurAction recur=null;
    private javax.swing.JCheckBox recurBox=null;
    private hk.com.symevel.login.client.CLabel  recurLabel=null;
    
    
    /**
     * Builds every control, listener and row panel; only the row panels decide what appears for
     * the mode. trx must not be null, because the settings panel is registered on it without a
     * check, and ladder must not be null for the price keys. The layout is completed by
     * rebuildLayout(0).
     */
    public EntryPane(zennevio.bss.IfTRX trx,zennevio.bss.tools.AutoPrice ladder,zennevio.bss.Commander commander,int mod,FontSizePanel fontSizePanel){
        
         new javax.swing.ButtonGroup();
         String[] typeItemsEng={"---",zennevio.bss.Eng.futureAUC,zennevio.bss.Eng.entrySPE,zennevio.bss.Eng.entryTMO,zennevio.bss.Eng.entryTMOE};
        
         this.mode=mod ;         
         this.priceLadder=ladder;
         this.commander=commander;
         this.trx=trx;
         
          flags[0]='N'; //short sell
          flags[1]=' '; //hedge
          flags[2]=' '; //origin
         
        this.setLayout(new java.awt.BorderLayout());
         
        // Each mode creates only its own fields. The client field and cash-margin label stay null
        // in mode 2, and the password field, lock field and save box stay null otherwise. This is
        // why later code null-checks cltField, pwdField, cashMarginLabel, pwdLabel and saveLabel.
        if(mode!=2){
        
            // Key filter: only digits, Backspace, Enter, Escape and Ctrl chords reach this field
            // and its listeners. Typed characters arrive as VK_UNDEFINED, so a typed letter is
            // dropped, while a typed digit passes the character test because VK_0..VK_9 equal the
            // characters '0'..'9'.
            cltField=new javax.swing.JTextField(){
                   public void processKeyEvent(KeyEvent e) {
                       
                          switch(e.getKeyCode()){
                              case KeyEvent.VK_UNDEFINED:
                                         if(e.getKeyChar() == '\b'){
                                             super.processKeyEvent(e);
                                         }
                                         break;
                              case KeyEvent.VK_BACK_SPACE:
                              case KeyEvent.VK_ENTER:
                              case KeyEvent.VK_ESCAPE:
                                         super.processKeyEvent(e);
                                         break;
                          }
                          
                          if(e.getKeyChar() >= KeyEvent.VK_0 && e.getKeyChar() <= KeyEvent.VK_9) {
                             super.processKeyEvent(e);
                          }
                          else if(e.isControlDown()){    //Ctrl-C Ctrl-V 
                               super.processKeyEvent(e); 
                          }
                     }
             };

            // keyPressed handles Enter (validate the client) and Escape (reset to all clients) for
            // this field.
            cltField.addKeyListener(this);
            cltLabel=new hk.com.symevel.login.client.CLabel(zennevio.bss.Chi.entryCLT,4,foreground);
            cashMarginLabel=new hk.com.symevel.login.client.CLabel("-",0,foreground);
            cashMarginLabel.setOpaque(true);
            cashMarginLabel.setBackground(zennevio.bss.UI.PANELBG);
            cashMarginLabel.setForeground(java.awt.Color.darkGray);
            
            // fixSize pins width and height in pixels so the BoxLayout rows keep their columns
            // aligned.
            hk.com.symevel.login.client.CLabel.fixSize(cltField,55,18);
            hk.com.symevel.login.client.CLabel.fixSize(cltLabel,60,18);
            hk.com.symevel.login.client.CLabel.fixSize(cashMarginLabel,35,16);
         }else{
            // The password row exists only in mode 2, where the user trades for their own id and
            // the password travels with each order.
            pwdLabel=new hk.com.symevel.login.client.CLabel(zennevio.bss.Chi.entryPWD,4,foreground);
         
            pwdField=new javax.swing.JPasswordField();
            pwdField.addKeyListener(this);             
            
            hk.com.symevel.login.client.CLabel.fixSize(pwdField,67,18);
            hk.com.symevel.login.client.CLabel.fixSize(pwdLabel,62,18);
         
            saveLabel=new hk.com.symevel.login.client.CLabel(zennevio.bss.Chi.entrySave,4,foreground);
            hk.com.symevel.login.client.CLabel.fixSize(saveLabel,60,16);
         
            saveBox=new javax.swing.JCheckBox();
            saveBox.addKeyListener(this);
            saveBox.setMargin(new java.awt.Insets(0,0,0,0));
            hk.com.symevel.login.client.CLabel.fixSize(saveBox,16,16);
            // Ticking makes the password field read-only, hands its text to trx as the transaction
            // password and checks it. Unticking only makes the field editable again.
            saveBox.addActionListener(new java.awt.event.ActionListener(){
                    public final void actionPerformed(ActionEvent e){
                                
                                   if(saveBox.isSelected()){
                                        pwdField.setEditable(false);
                                        if(trx != null){ 
                                            trx.setTxPasswd(new String(pwdField.getPassword()));
                                            trx.checkTxPwd(new String(pwdField.getPassword()));
                                        }
                                   }else
                                        pwdField.setEditable(true);
                    }
            });                        
         }
         
         
        // Letter keys pass as key presses (codes 65 to 90), so keyPressed can use them as hotkeys.
        // Their typed events have VK_UNDEFINED and are dropped, so letters never enter the text.
        // Minus, plus, period and keypad operators behave the same: presses reach keyPressed and
        // typed characters are discarded. Digits pass both ways.
        stockField=new javax.swing.JTextField(){
                   public void processKeyEvent(KeyEvent e){
                        switch(e.getKeyCode()){
                            case KeyEvent.VK_UNDEFINED:
                                         if(e.getKeyChar() == '\b'){
                                             super.processKeyEvent(e);
                                         }
                                         break;
                            case KeyEvent.VK_BACK_SPACE:
                            case KeyEvent.VK_ENTER:
                            case KeyEvent.VK_ESCAPE:    
                            case KeyEvent.VK_LEFT:      //alt+Left = low spread
                            case KeyEvent.VK_RIGHT:     //alt+Right = high spread
                            case KeyEvent.VK_MINUS:
                            case KeyEvent.VK_PERIOD:
                            case KeyEvent.VK_MULTIPLY:
                            case KeyEvent.VK_ADD:
                            case KeyEvent.VK_SUBTRACT:
                            case KeyEvent.VK_DECIMAL:
                            case KeyEvent.VK_DIVIDE:
                            case KeyEvent.VK_DELETE:
                            case KeyEvent.VK_PLUS:
                                         super.processKeyEvent(e);
                                         break;
                         }
                              
                      if(e.getKeyChar() >= KeyEvent.VK_0 && e.getKeyChar() <= KeyEvent.VK_9){
                         super.processKeyEvent(e);
                         
                      }else if(e.isControlDown()){    //Ctrl-C Ctrl-V 
                         super.processKeyEvent(e); 
                         return;
                         
                      }else if(e.getKeyCode() >= 65 && e.getKeyCode() <= 90){  //alphabet
                             super.processKeyEvent(e);
                      }
                 }

         };   
         
         // Asks the input context for an English input method so codes are typed as plain
         // characters; any exception from this is ignored.
         try{
            stockField.getInputContext().selectInputMethod(java.util.Locale.ENGLISH);
         }catch(Exception e){}
                
         // Quantity field of the PosQuantityTextField type with 11 columns; getValue() on it
         // supplies the long quantity used throughout.
         qtyField=new zennevio.bss.tools.PosQuantityTextField(11);
         
         // Navigation and operator keys are forwarded and the method returns at once, so
         // keyPressed sees them. Otherwise only digits and '.' pass, which keeps the text a plain
         // decimal. F11 is forwarded for the classification dialog.
         priceField=new zennevio.bss.tools.FloatTextField(10){
                   public void processKeyEvent(KeyEvent e) {
                      switch(e.getKeyCode()){
                            case KeyEvent.VK_UNDEFINED:
                                                if(e.getKeyChar() == '\b'){
                                                   super.processKeyEvent(e);
                                                }
                                                break; 
                            case KeyEvent.VK_BACK_SPACE:
                   case KeyEvent.VK_ENTER:
                   case KeyEvent.VK_ESCAPE:
                   case KeyEvent.VK_UP:
                case KeyEvent.VK_DOWN:
                case KeyEvent.VK_MINUS:                
                case KeyEvent.VK_ADD:
                case KeyEvent.VK_SUBTRACT:            
                   case KeyEvent.VK_F11:
                            case KeyEvent.VK_DELETE:
                            case KeyEvent.VK_PLUS:
                                      super.processKeyEvent(e);         
                                      return;
                      }
                      

                      if(e.getKeyChar() >= KeyEvent.VK_0 && e.getKeyChar() <= KeyEvent.VK_9){
                         super.processKeyEvent(e);
                      }else if(e.getKeyChar() == '.'){
                            super.processKeyEvent(e);
                      }
                   }
             };
                
                // All three fields send their key presses to keyPressed, which dispatches on the
                // event source.
                stockField.addKeyListener(this);
             
             qtyField.addKeyListener(this);
             priceField.addKeyListener(this);
        
        // RecurAction(0) sends its keys and actions to this pane and starts disabled; ticking
        // recurBox enables it.
        recur=new zennevio.bss.tools.RecurAction(0);
        recur.setKeyListener(this);
        recur.setActionListener(this);   
        recur.setEnabled(false);
        
        // The auction and special boxes sit on the same row; itemStateChanged keeps the option
        // boxes mutually exclusive.
        auctionLabel=new hk.com.symevel.login.client.CLabel(zennevio.bss.Chi.shortAUC,4,foreground);
        hk.com.symevel.login.client.CLabel.fixSize(auctionLabel,30,16);
        
        auctionBox=new javax.swing.JCheckBox();
              auctionBox.addKeyListener(this);
              auctionBox.addItemListener(this);
        hk.com.symevel.login.client.CLabel.fixSize(auctionBox,18,16);
        auctionBox.setMargin(new java.awt.Insets(0,0,0,0));
        
        specialLabel=new hk.com.symevel.login.client.CLabel(zennevio.bss.Chi.shortSPE,4,foreground);
        hk.com.symevel.login.client.CLabel.fixSize(specialLabel,30,16);
        
        specialBox=new javax.swing.JCheckBox();
        specialBox.addKeyListener(this);
              specialBox.addItemListener(this);
        specialBox.setMargin(new java.awt.Insets(0,0,0,0));
        hk.com.symevel.login.client.CLabel.fixSize(specialBox,16,16);

        recurLabel=new hk.com.symevel.login.client.CLabel(zennevio.bss.Chi.shortRECUR,4,foreground);
        hk.com.symevel.login.client.CLabel.fixSize(recurLabel,30,16);

        recurBox=new javax.swing.JCheckBox();
        recurBox.addKeyListener(this);
              recurBox.addItemListener(this);
        recurBox.setMargin(new java.awt.Insets(0,0,0,0));
        hk.com.symevel.login.client.CLabel.fixSize(recurBox,16,16);

       loBox=new javax.swing.JCheckBox("LO");
              loBox.addKeyListener(this);
              loBox.addItemListener(this);
              specialBox.setMargin(new java.awt.Insets(0,0,0,0));
              hk.com.symevel.login.client.CLabel.fixSize(specialBox,16,16);
              
        
        
        // tmo and tmoe labels get their final widths from setLanguage, which resizes them to fit
        // each language's text.
        tmoLabel=new hk.com.symevel.login.client.CLabel(zennevio.bss.Chi.entryTMO,2,foreground);
        hk.com.symevel.login.client.CLabel.fixSize(tmoLabel,50,16);
        
        tmoBox=new javax.swing.JCheckBox();
        tmoBox.addKeyListener(this);
              tmoBox.addItemListener(this);
        tmoBox.setMargin(new java.awt.Insets(0,0,0,0));
        hk.com.symevel.login.client.CLabel.fixSize(tmoBox,16,16);
        
        tmoeLabel=new hk.com.symevel.login.client.CLabel(zennevio.bss.Chi.entryTMOE,2,foreground);
        hk.com.symevel.login.client.CLabel.fixSize(tmoeLabel,90,16);
        
        tmoeBox=new javax.swing.JCheckBox();
        tmoeBox.addKeyListener(this);
        tmoeBox.addItemListener(this);
        tmoeBox.setMargin(new java.awt.Insets(0,0,0,0));
        hk.com.symevel.login.client.CLabel.fixSize(tmoeBox,16,16);        
        
        // The type combo starts with the Chi labels; setLanguage changes only its font, through
        // applyFont, not its items.
        typeLabel=new hk.com.symevel.login.client.CLabel(zennevio.bss.Chi.TYPE,4,foreground);
        hk.com.symevel.login.client.CLabel.fixSize(typeLabel,30,18);        
    
        typeItems=typeItemsChi;
        
        typeCombo=new javax.swing.JComboBox(typeItems);
        hk.com.symevel.login.client.CLabel.fixSize(typeCombo,90,18);
        
        // The lock box decides whether option ticks survive a reset.
        lockLabel=new hk.com.symevel.login.client.CLabel(zennevio.bss.Chi.LOCK,2,foreground);
        hk.com.symevel.login.client.CLabel.fixSize(lockLabel,32,18);                
        
        lockBox=new javax.swing.JCheckBox();
        lockBox.setMargin(new java.awt.Insets(0,0,0,0));
        hk.com.symevel.login.client.CLabel.fixSize(lockBox,16,16);     
        // While locked, the four option boxes are disabled. clearForm and resetOrder also keep
        // their ticks when lockBox is selected, so the chosen options carry over to the next order
        // until clearOptions unlocks them.
        lockBox.addActionListener(new java.awt.event.ActionListener(){
                        public final void actionPerformed(ActionEvent e){
                                   if(lockBox.isSelected()){
                                        
                                        specialBox.setEnabled(false);
                        auctionBox.setEnabled(false);
                        
                        tmoBox.setEnabled(false);
                        tmoeBox.setEnabled(false);
                        
                                   }else{
                                        
                                        specialBox.setEnabled(true);
                        auctionBox.setEnabled(true);
                        
                        tmoBox.setEnabled(true);
                        tmoeBox.setEnabled(true);
                                   }
                    }
        }); 
        
        stockLabel=new hk.com.symevel.login.client.CLabel(zennevio.bss.Chi.entrySTK,4,foreground);
        priceLabel=new hk.com.symevel.login.client.CLabel(zennevio.bss.Chi.entryPRICE,4,foreground);
        
        // userId is still empty at this point, so the label reads "User: " until setUser changes
        // it.
        userLabel=new hk.com.symevel.login.client.CLabel("User: "+userId,4,foreground);
        userLabel.setOpaque(true);
        userLabel.setBackground(zennevio.bss.UI.PANELBG);
        
        sideLabel=new hk.com.symevel.login.client.CLabel("",0,Color.white);
        sideLabel.setOpaque(true);
        sideLabel.setBackground(zennevio.bss.UI.PANELBG);

        qtyLabel=new hk.com.symevel.login.client.CLabel(zennevio.bss.Chi.entryQTY,4,foreground);
        
        qtyLabel.addMouseListener(new java.awt.event.MouseAdapter(){
                public final void mouseClicked(java.awt.event.MouseEvent e){
                }
        });

        // The accept-rate label and weightLabel form the row that updateStockWeight fills outside
        // mode 2.
        acceptLabel=new hk.com.symevel.login.client.CLabel("Accept Rate: ",4,foreground);
        weightLabel=new hk.com.symevel.login.client.CLabel("---",2,foreground);
        hk.com.symevel.login.client.CLabel.fixSize(acceptLabel,60,18);
        hk.com.symevel.login.client.CLabel.fixSize(weightLabel,55,16);
        
        newButton=new javax.swing.JButton(zennevio.bss.Chi.omTRX_NEW);
        newButton.setMargin(new java.awt.Insets(1,0,1,0));
        hk.com.symevel.login.client.CLabel.fixSize(newButton,66,16);
        // Switches trx to new mode and, in mode 2, revalidates the user's own id. The handler then
        // pauses 2.2 seconds before returning.
        newButton.addActionListener(new java.awt.event.ActionListener(){
                    public final void actionPerformed(ActionEvent e){
                            trx.modeNew();
                            if(mode==2)
                                validateClient(userId);
                        try{ Thread.sleep(2200); }catch(InterruptedException e2){}
                    }
        });       
        
        submitButton=new javax.swing.JButton(zennevio.bss.Chi.SUBMIT);
        submitButton.setMargin(new java.awt.Insets(1,0,1,0));
        hk.com.symevel.login.client.CLabel.fixSize(submitButton,66,16);
        // Only raises pendingOrder; run() does the actual work. In mode 2 a non-empty password is
        // required, otherwise focus goes to the password field. Price and quantity are frozen
        // until run() finishes the attempt.
        submitButton.addActionListener(new java.awt.event.ActionListener(){
                     public final void actionPerformed(ActionEvent e){
                           try{
                                 if(mode != 2){
                                     orderType="E";
                                     pendingOrder=true;
                                     return;
                                 }
                                  
                                 if(pwdField != null && pwdField.getPassword().length > 0){
                                        orderMode="newOrder";
                                    orderType="E";
                                    priceField.setEditable(false);
                                    qtyField.setEditable(false);
                                    pendingOrder=true;
                                    focusQty();
                                 }else
                                    pwdField.requestFocus();
                           }catch(Exception e2){}
                     }
        });
        
        // The lock label wraps the password field, and its key presses go through keyPressed like
        // the field's own.
        pwdLock=new zennevio.bss.tools.LockLabel(pwdField,false);
        pwdLock.addKeyListener(this);
        // A click toggles the password lock when isCanLock allows it. Locking hands the password
        // to trx and checks it, showing the failure text built from the result when the result is
        // not "pass". Unlocking hands trx an empty transaction password.
        pwdLock.addMouseListener(new java.awt.event.MouseAdapter(){
                   public final void mouseClicked(MouseEvent me){
                          try{
                             if(!pwdLock.isCanLock())
                                return;
                                
                             if(!pwdLock.isLock()){
                                pwdLock.setLock(true);
                                
                                 if(trx != null){
                                   trx.setTxPasswd(new String(pwdField.getPassword()));
                                   String result=trx.checkTxPwd(new String(pwdField.getPassword()));
                                   
                                   if(!result.equals("pass")){
                                      trx.showDialog(" ",0,zennevio.bss.UI.txPwdFail(result));
                                      return;
                                   }
                                 }
                             }else{
                                pwdLock.setLock(false);
                            if(trx==null)   
                               return;
                               
                            trx.setTxPasswd(new String(""));
                         }
                     }catch(Exception e2){}
                  }
        });
        
        // getSpinnerPane wraps each field with its spinner arrows; the layout holds these panes,
        // not the bare fields.
        javax.swing.JPanel qtySpinnerPane=qtySpinner.getSpinnerPane(qtyField);
        qtySpinner.setActionListener(this);
         
        javax.swing.JPanel priceSpinnerPane=priceSpinner.getSpinnerPane(priceField);
        priceSpinner.setActionListener(this);
        
        button00=new javax.swing.JButton("00");
        button00.setMargin(new java.awt.Insets(0,0,0,0));
        hk.com.symevel.login.client.CLabel.fixSize(button00,30,16);
        
        // Multiplies a positive quantity by 100, so 5 becomes 500. A quantity of zero or less, or
        // text that getValue rejects, leaves the field as it is.
        button00.addActionListener(new java.awt.event.ActionListener(){
                  public final void actionPerformed(ActionEvent e){
                         try{
                            long i;
                                
                            if((i=qtyField.getValue())>0) 
                               qtyField.setText(i*100+"");
                         }catch(Exception e2){}
                  }
        });
        
        button000=new javax.swing.JButton("000");
        button000.setMargin(new java.awt.Insets(0,0,0,0));
        hk.com.symevel.login.client.CLabel.fixSize(button000,30,16);
        // Same as the 00 button with a factor of 1000, so 5 becomes 5000.
        button000.addActionListener(new java.awt.event.ActionListener(){
                  public final void actionPerformed(ActionEvent e){
                         try{
                            long i;
                                
                            if((i=qtyField.getValue())>0) 
                               qtyField.setText(i*1000+"");
                         }catch(Exception e2){}
                  }
        });

        oddLotButton=new javax.swing.JButton(zennevio.bss.Chi.ODDLOT);
        oddLotButton.setMargin(new java.awt.Insets(0,0,0,0));
        oddLotButton.setOpaque(true);
        // Flips oddLot and recolours the button. Switching on also reports the current stock code
        // to trx through updateOddLotColor.
        oddLotButton.addActionListener(new java.awt.event.ActionListener(){
                     public final void actionPerformed(ActionEvent e){
                           try{
                                     if(oddLot)
                                         oddLot=false;
                                     else
                                         oddLot=true;
                                
                                         updateOddLotColor();
                           }catch(Exception e2){}
                     }
        });        
        
        buyButton=new javax.swing.JButton(zennevio.bss.Chi.BUY);
        buyButton.setMargin(new java.awt.Insets(1,0,1,0));
        buyButton.setOpaque(true);
        sellButton=new javax.swing.JButton(zennevio.bss.Chi.SELL);
        sellButton.setMargin(new java.awt.Insets(1,0,1,0));
        sellButton.setOpaque(true);
        
        
        // The buy and sell buttons first reset the ticket and clear any preset price, so buy() and
        // sell() start from the quote defaults.
        buyButton.addActionListener(new java.awt.event.ActionListener(){
                     public final void actionPerformed(ActionEvent e){
                         resetOrder();
                         presetPrice=0.0f;
                         buy();
                     }
        });

        sellButton.addActionListener(new java.awt.event.ActionListener(){
                     public final void actionPerformed(ActionEvent e){
                         resetOrder();
                         presetPrice=0.0f;
                         sell();
                     }
        });
        
        // Icon buttons of the side bar, 21 by 19 pixels; createIconButton supplies the hover icon
        // and tooltip.
        accountButton=createIconButton("/accinfo_1.gif","/accinfo_2.gif",zennevio.bss.Chi.acTITLE,21,19);
        orderMonButton=createIconButton("/ordermon_1.gif","/ordermon_2.gif",zennevio.bss.Chi.omTITLE,21,19);
        portfolioButton=createIconButton("/portfolio_1.gif","/portfolio_2.gif",zennevio.bss.Chi.onTITLE,21,19);
        historyButton=createIconButton("/stockhistory_1.gif","/stockhistory_2.gif",zennevio.bss.Chi.onTITLE,21,19);
        tmoButton=createIconButton("/tmo_1.gif","/tmo_2.gif",zennevio.bss.Chi.entryTMOF,21,19);
        efoButton=createIconButton("/efo_1.gif","/efo_2.gif",zennevio.bss.Chi.pTrade,21,19);

        // The commander handles these buttons by their action command; historyButton instead opens
        // the stock history popup.
        efoButton.setActionCommand(zennevio.bss.Commander.COMMANDS[zennevio.bss.Commander.PTRADE]);
        efoButton.addActionListener(commander);
    
        accountButton.setActionCommand(zennevio.bss.Commander.COMMANDS[zennevio.bss.Commander.ACCINFO]);
        accountButton.addActionListener(commander);

        orderMonButton.setActionCommand(zennevio.bss.Commander.COMMANDS[zennevio.bss.Commander.ORDERMON]);
        orderMonButton.addActionListener(commander);

        portfolioButton.setActionCommand(zennevio.bss.Commander.COMMANDS[zennevio.bss.Commander.ONHAND]);
        portfolioButton.addActionListener(commander);
        
        // The history list wraps into columns five rows high and allows one selection at a time.
        stockList=new javax.swing.JList();
        stockList.setLayoutOrientation(javax.swing.JList.VERTICAL_WRAP);
        stockList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        stockList.setVisibleRowCount(5);
        
        // Picking a code from the history popup loads its quote; requestStock puts it into
        // stockField.
        stockList.addListSelectionListener(new javax.swing.event.ListSelectionListener(){
                     public void valueChanged(javax.swing.event.ListSelectionEvent ls){
                        try{
                           if(stockList.getSelectedIndex() == -1)
                                  return;

                           if(stockList.getSelectedValue() != null && trx != null){
                                  trx.requestStock(stockList.getSelectedValue()+"");
                                  updateStockWeight();
                           }
                       }catch(java.lang.NullPointerException e2){
                       }catch(Exception e){}
                     }
        });
        
        // The scroll bars are narrowed to 8 pixels so the popup stays compact.
        stockScroll=new javax.swing.JScrollPane(stockList);
        stockScroll.getViewport().setOpaque(true);

        javax.swing.JScrollBar vScrollBar=stockScroll.getVerticalScrollBar();
        javax.swing.JScrollBar hScrollBar=stockScroll.getHorizontalScrollBar();
        vScrollBar.setPreferredSize(new java.awt.Dimension(8,vScrollBar.getHeight()));   
        hScrollBar.setPreferredSize(new java.awt.Dimension(hScrollBar.getWidth(),8));
        
        stockPopup=new javax.swing.JPopupMenu(); 
        stockPopup.add(stockScroll);  
        stockPopup.setBorder(javax.swing.BorderFactory.createEmptyBorder());
        
        // The history popup opens where the mouse was released over the button.
        historyButton.addMouseListener(new java.awt.event.MouseAdapter(){
                    public final void mouseReleased(MouseEvent me){
                           if(stockPopup != null){
                                 stockPopup.show(me.getComponent(),me.getX(),me.getY());
                           }
                   }                          
        }); 
            
        // The tmo button is handled by the commander under its SECSTYLE command but is not placed
        // in any panel here; disableTmo greys it out.
        tmoButton.setActionCommand(zennevio.bss.Commander.COMMANDS[zennevio.bss.Commander.SECSTYLE]);

        tmoButton.addActionListener(commander);
        
        pricePopup=new javax.swing.JPopupMenu();  
        
        try{            
          priceRangeButton=createIconButton("/bluedown.gif","/yellowdown.gif",zennevio.bss.Chi.entryPriceRange,18,18);
        }catch(Exception e){}
        priceRangeButton.setBackground(zennevio.bss.UI.PANELBG);
         
        // The price list shows one price per 18-pixel row, filled by loadQuotes from the ladder's
        // price range.
        priceList=new javax.swing.JList();
        priceList.setFont(zennevio.bss.UI.engFont);
        priceList.setBackground(new Color(236,245,254));
        priceList.setFixedCellHeight(18);
        priceList.setLayoutOrientation(javax.swing.JList.VERTICAL);
        priceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Choosing a price writes it into the field and moves the ladder to it, so the arrows
        // continue from there. The popup then hides and the selection is cleared, so the same
        // entry can be picked again. The clearing fires this listener once more with index -1,
        // which returns at once.
        priceList.addListSelectionListener(new javax.swing.event.ListSelectionListener(){
                     public void valueChanged(javax.swing.event.ListSelectionEvent ls){
                            try{
                               if(priceList.getSelectedIndex() == -1)
                                      return;
                               
                               if(priceList.getSelectedValue() != null){
                                  priceField.setText(priceList.getSelectedValue()+"");
                              
                              priceLadder.locatePrice(Float.parseFloat((String)priceList.getSelectedValue()));
                              
                              pricePopup.setVisible(false);
                              priceList.clearSelection();
                                
                                      priceField.selectAll();
                                      priceField.requestFocus();      
                              }
                       }catch(java.lang.NullPointerException e2){
                       }catch(Exception e){}
                     }
        });

        priceScroll=new javax.swing.JScrollPane(priceList);
        priceScroll.getViewport().setOpaque(true);
        
        priceScrollBar=priceScroll.getVerticalScrollBar();
        priceScrollBar.setPreferredSize(new java.awt.Dimension(8,vScrollBar.getHeight()));
        
        pricePopup.add(priceScroll);  
        pricePopup.setBorder(javax.swing.BorderFactory.createEmptyBorder());
        // The price popup has a fixed size of 70 by 320 pixels.
        pricePopup.setPopupSize(new java.awt.Dimension(70,320));
        
        // Opens only when the list holds more than ten prices, which excludes the single blank
        // entry left by the resets. If the stock field changed since the last quote load,
        // refreshOrder reloads the ticket first. The scroll bar is then set to a fixed offset that
        // depends on the side.
        priceRangeButton.addMouseListener(new java.awt.event.MouseAdapter(){
                    public final void mouseReleased(MouseEvent me){
                           if(pricePopup != null){
                              try{
                                if(priceList.getModel().getSize() > 10){
                                   String      s=stockField.getText();

                                   if(!lastStock.equals(s) && s != null)
                                   refreshOrder();

                                   if(side == 'A'){
                                           priceScrollBar.setValue(193);
                                   }else
                                           priceScrollBar.setValue(91);

                                   pricePopup.show(me.getComponent(),me.getX(),me.getY());
                                }
                              }catch(Exception e){}
                           }
                    }
        });
        
        qtyPopup=new javax.swing.JPopupMenu();  
        
        try{            
          qtyRangeButton=createIconButton("/bluedown.gif","/yellowdown.gif",zennevio.bss.Chi.entryQtyRange,18,18);
        }catch(Exception e){}
        qtyRangeButton.setBackground(zennevio.bss.UI.PANELBG);
         
        // The quantity list wraps into columns of ten rows of fixed width; fillQtyList gives it 20
        // entries.
        qtyList=new javax.swing.JList();
        qtyList.setFont(zennevio.bss.UI.engFont);
        qtyList.setLayoutOrientation(javax.swing.JList.VERTICAL_WRAP);
        qtyList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        qtyList.setVisibleRowCount(10);
        qtyList.setFixedCellWidth(70);
        qtyList.setBackground(new Color(236,245,254));

        // Choosing a quantity fills the field, hides the popup and clears the selection, then
        // hands focus back to the quantity field with its text selected.
        qtyList.addListSelectionListener(new javax.swing.event.ListSelectionListener(){
                     public void valueChanged(javax.swing.event.ListSelectionEvent ls){
                            try{
                               if(qtyList.getSelectedIndex() == -1)
                                      return;
                                      
                               if(qtyList.getSelectedValue() != null){
                                  qtyField.setText(qtyList.getSelectedValue()+"");
                             
                              qtyPopup.setVisible(false);
                              qtyList.clearSelection();
                                      qtyField.selectAll();                                      
                                      qtyField.requestFocus();      
                              }
                           }catch(java.lang.NullPointerException e2){
                           }catch(Exception e){}
                    }
        });
                  
        qtyScroll=zennevio.bss.UI.getScrollPane(qtyList);
           qtyPopup.add(qtyScroll);  
           qtyPopup.setPopupSize(new java.awt.Dimension(150,200));

        // Shown under the same rules as the price popup: more than ten entries are needed, and a
        // changed stock code reloads the ticket first.
        qtyRangeButton.addMouseListener(new java.awt.event.MouseAdapter(){
                    public final void mouseReleased(MouseEvent me){
                           if(qtyPopup != null){
                              try{
                                if(qtyList.getModel().getSize() > 10){
                                   String      s=stockField.getText();
                                
                                   if(!lastStock.equals(s) && s != null)
                                      refreshOrder();
                                    
                                qtyPopup.show(me.getComponent(),me.getX(),me.getY());
                                      }
                              }catch(Exception e){}
                           }
                    }
        });       

        // The settings panel is built for the mode and registered with trx. Its
        // quantity-multiplier box reaches itemStateChanged, which rebuilds the layout.
        settings=new zennevio.bss.tools.OrderEntrySettingPanel(mode);
        trx.setEntrySettingObj(settings);
        if(settings.showQtyMultiBox != null)
            settings.showQtyMultiBox.addItemListener(this);
        settingPopup=settings.getPopupMenu();
                
        settingButton=createIconButton("/bluetool.gif","/yellowtool.gif",zennevio.bss.Chi.settingPrice,18,18);  
        settingButton.setBackground(zennevio.bss.UI.PANELBG);
        // The settings popup is placed on the main frame at its location shifted 50 pixels right
        // and 225 down, and both coordinates are logged.
        settingButton.addMouseListener(new java.awt.event.MouseAdapter(){
                    public final void mouseReleased(MouseEvent me){
                           if(settingPopup != null){
                              try{
                                 settingPopup.show(trx.getMainFrame(),(int)trx.getMainFrame().getLocation().getX()+50,(int)trx.getMainFrame().getLocation().getY()+225);
                                 zennevio.bss.UI.printIt("trx.getMainFrame.getX -> "+((int)trx.getMainFrame().getLocation().getX()+50));
                                 zennevio.bss.UI.printIt("trx.getMainFrame.getY -> "+((int)trx.getMainFrame().getLocation().getY()+225));
                              }catch(Exception e){}
                           }
                    }
        });

        // Cancelling the settings popup in mode 2 writes the Hkd and Cny transaction limits, each
        // with its limit type, through db. db must have been given through setDb before that
        // happens.
        settingPopup.addPopupMenuListener(new javax.swing.event.PopupMenuListener(){
                public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e){
                        if(mode == 2){        
                                
                                db.chgTrxLmt(settings.getTrxLimitHkd(),settings.getHkdLimitType());
                                db.chgTrxLmt(settings.getTrxLimitCny(),settings.getCnyLimitType());
                        }        
                }
                public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e){
                }
                public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e){
                }        
        });
        
        // The status label is only sized here; it is not added to any panel.
        statusLabel=new hk.com.symevel.login.client.CLabel("",0,Color.white);
        statusLabel.setOpaque(true);
        statusLabel.setBackground(zennevio.bss.UI.PANELBG);
        
        hk.com.symevel.login.client.CLabel.fixSize(statusLabel,70,15);
        hk.com.symevel.login.client.CLabel.fixSize(userLabel,70,15);
        hk.com.symevel.login.client.CLabel.fixSize(sideLabel,35,15);
        hk.com.symevel.login.client.CLabel.fixSize(stockLabel,60,18);
        hk.com.symevel.login.client.CLabel.fixSize(stockField,55,18);
        hk.com.symevel.login.client.CLabel.fixSize(qtyLabel,30,18);
        hk.com.symevel.login.client.CLabel.fixSize(qtySpinnerPane,105,19);
        
        hk.com.symevel.login.client.CLabel.fixSize(priceLabel,30,19);
        hk.com.symevel.login.client.CLabel.fixSize(priceSpinnerPane,105,19);
        
        // The side bar is a six-row grid; only in mode 2 is the font button added as the sixth
        // row.
        leftPanel=new javax.swing.JPanel(new java.awt.GridLayout(6,1));
        leftPanel.setBackground(java.awt.Color.darkGray);
        leftPanel.add(historyButton);
        leftPanel.add(portfolioButton);
        leftPanel.add(accountButton);
        leftPanel.add(orderMonButton);
        leftPanel.add(efoButton);
      
        fontButton=createIconButton("/icons/font_1.gif","/icons/font_2.gif","Change Font Size",21,19);
        fontButton.setActionCommand(zennevio.bss.Commander.COMMANDS[zennevio.bss.Commander.FONTSIZE]);
        fontButton.addActionListener(commander);
        
        hk.com.symevel.login.client.CLabel.fixSize(fontButton,21,19);
      
           // Only mode 2 gets the font button in the side bar.
           if(mode == 2)
              leftPanel.add(fontButton);
        
        // Row panels are built once here. rebuildLayout only chooses which of them go into the
        // centre column and in what order.
        cltPanel=new javax.swing.JPanel();
        cltPanel.setLayout(new javax.swing.BoxLayout(cltPanel,BoxLayout.LINE_AXIS));
        if(mode != 2){
           cltPanel.add(cltLabel);
           cltPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(2,5)));
         cltPanel.add(cltField);
           cltPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(3,5)));
         cltPanel.add(cashMarginLabel);
     }
     
     detailsPanel=new javax.swing.JPanel();
     detailsPanel.setLayout(new javax.swing.BoxLayout(detailsPanel,BoxLayout.LINE_AXIS));
     if(mode != 2){
           detailsPanel.add(userLabel);
           detailsPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(4,5)));
           detailsPanel.add(submitButton);
     }
     
     // Stock row: label, code field and, outside mode 2, the odd-lot button; showOddLot may add
     // that button later in mode 2.
     stockPanel=new javax.swing.JPanel();
     stockPanel.setLayout(new javax.swing.BoxLayout(stockPanel,BoxLayout.LINE_AXIS));
     stockPanel.add(stockLabel);
     stockPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(2,5)));
     stockPanel.add(stockField);
     stockPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(3,5)));

     if(mode != 2){
        hk.com.symevel.login.client.CLabel.fixSize(oddLotButton,35,18);
        stockPanel.add(oddLotButton);
     }
        acceptPanel=new javax.swing.JPanel();
    acceptPanel.setLayout(new javax.swing.BoxLayout(acceptPanel,BoxLayout.LINE_AXIS));
    acceptPanel.add(acceptLabel);
    acceptPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(4,5)));
    acceptPanel.add(weightLabel);
        
     // Side row: buy, sell and the settings button.
     sidePanel=new javax.swing.JPanel();
     sidePanel.setLayout(new javax.swing.BoxLayout(sidePanel,BoxLayout.LINE_AXIS));
     
     hk.com.symevel.login.client.CLabel.fixSize(buyButton,66,16);
     hk.com.symevel.login.client.CLabel.fixSize(sellButton,66,16);
           sidePanel.add(buyButton);
           sidePanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(4,5)));
     sidePanel.add(sellButton);
     sidePanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(3,5)));
     sidePanel.add(settingButton);
     
     qtyPanel=new javax.swing.JPanel();
     qtyPanel.setLayout(new javax.swing.BoxLayout(qtyPanel,BoxLayout.LINE_AXIS));
     qtyPanel.add(qtyLabel);
     qtyPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(2,5)));
     qtyPanel.add(qtySpinnerPane);
     qtyPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(3,5)));
     qtyPanel.add(qtyRangeButton);
     
     // The rigid area lines the 00 and 000 buttons up under the quantity field.
     quickQtyPanel=new javax.swing.JPanel();
     quickQtyPanel.setLayout(new javax.swing.BoxLayout(quickQtyPanel,BoxLayout.LINE_AXIS));
     quickQtyPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(73,5)));
           quickQtyPanel.add(button00);
           quickQtyPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(3,5)));
     quickQtyPanel.add(button000);

     pricePanel=new javax.swing.JPanel();
     pricePanel.setLayout(new javax.swing.BoxLayout(pricePanel,BoxLayout.LINE_AXIS));
     pricePanel.add(priceLabel);
     pricePanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(2,5)));
     pricePanel.add(priceSpinnerPane);
     pricePanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(3,5)));
     pricePanel.add(priceRangeButton);
     
     // The auction and special boxes share one row. Mode 2 adds the recurring box to it.
     auctionPanel=new javax.swing.JPanel();
     auctionPanel.setLayout(new javax.swing.BoxLayout(auctionPanel,BoxLayout.LINE_AXIS));
     auctionPanel.add(auctionLabel);
           auctionPanel.add(auctionBox);
           auctionPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(4,5)));
     auctionPanel.add(specialLabel);
           auctionPanel.add(specialBox);
           auctionPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(4,5)));
           
    if(mode == 2){
         auctionPanel.add(recurLabel);
         auctionPanel.add(recurBox);
    }

     // The tmo, tmoe and lock rows are placed only when rebuildLayout is called with t == 1.
     tmoPanel=new javax.swing.JPanel();
     tmoPanel.setLayout(new javax.swing.BoxLayout(tmoPanel,BoxLayout.LINE_AXIS));
     tmoPanel.add(tmoLabel);
         tmoPanel.add(tmoBox);
     
     tmoePanel=new javax.swing.JPanel();
     tmoePanel.setLayout(new javax.swing.BoxLayout(tmoePanel,BoxLayout.LINE_AXIS));
     tmoePanel.add(tmoeLabel);
         tmoePanel.add(tmoeBox);
     
     lockPanel=new javax.swing.JPanel();
     lockPanel.setLayout(new javax.swing.BoxLayout(lockPanel,BoxLayout.LINE_AXIS));
     lockPanel.add(lockLabel);
     lockPanel.add(lockBox);   
     
         // The password row is filled only in mode 2 and stays empty otherwise.
         pwdPanel=new javax.swing.JPanel();
     pwdPanel.setLayout(new javax.swing.BoxLayout(pwdPanel,BoxLayout.LINE_AXIS));
         
     if(mode == 2){
            pwdPanel.add(pwdLabel);
            pwdPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(4,5)));
            pwdPanel.add(pwdField);
            pwdPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(2,5)));
            pwdPanel.add(pwdLock);
     }

     // The new and submit buttons sit in this row in mode 2. In other modes the submit button sits
     // in the details row instead.
     submitPanel=new javax.swing.JPanel();
     submitPanel.setLayout(new javax.swing.BoxLayout(submitPanel,BoxLayout.LINE_AXIS));
     if(mode == 2){
           submitPanel.add(newButton);
           submitPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(4,5)));
           submitPanel.add(submitButton);
     }
     
     // The side bar is added once; rebuildLayout adds the centre and may replace it later.
     this.add(leftPanel,java.awt.BorderLayout.WEST);
     rebuildLayout(0);
  }
  
  /**
   * Rebuilds the centre column on each call, one row per line with gridwidth REMAINDER. t == 1
   * adds the tmo rows and the lock row to the options panel under a titled border. Outside mode 2
   * each call creates a new DetailsPane, so texts set through the setDetails methods are not
   * carried over. Exceptions are logged, not thrown.
   */
  public final void rebuildLayout(int t){
        try{
            optionsPanel=new javax.swing.JPanel();
            optionsPanel.setLayout(new javax.swing.BoxLayout(optionsPanel,BoxLayout.Y_AXIS));
            
            auctionPanel.setAlignmentX(javax.swing.Box.LEFT_ALIGNMENT);
            tmoPanel.setAlignmentX(javax.swing.Box.LEFT_ALIGNMENT);
            tmoePanel.setAlignmentX(javax.swing.Box.LEFT_ALIGNMENT);
            
            lockPanel.setAlignmentX(javax.swing.Box.LEFT_ALIGNMENT);
            
            optionsPanel.add(auctionPanel);

            if(t == 1){
               optionsPanel.add(tmoPanel);
               optionsPanel.add(tmoePanel); 

               optionsPanel.add(lockPanel);   

               javax.swing.border.Border b1=javax.swing.BorderFactory.createLineBorder(Color.gray);
               javax.swing.border.TitledBorder b2=javax.swing.BorderFactory.createTitledBorder(b1);
               optionsPanel.setBorder(b2);
            }
              
             // The old centre panel is removed first so it is not left as a second child of this
             // pane.
             if(centerPanel != null)
               remove(centerPanel);

            centerPanel=new javax.swing.JPanel(new GridBagLayout());
            GridBagConstraints gc = new GridBagConstraints();  
                      
            gc.anchor=GridBagConstraints.NORTHWEST;
            gc.gridwidth=GridBagConstraints.REMAINDER;
            
            
            // The insets chosen here stay on gc for every later row: 1 and 2 pixels around the
            // rows outside mode 2, and only a 1-pixel top inset in mode 2.
            if(mode != 2){
                  gc.insets=new Insets(1, 2, 1, 2);
                  gc.anchor=GridBagConstraints.CENTER;
                  centerPanel.add(cltPanel,gc);
          }else
              gc.insets=new Insets(1, 0, 0, 0);
              
            gc.anchor=GridBagConstraints.NORTHWEST;
            centerPanel.add(stockPanel,gc);
            
            if(mode != 2){
              gc.anchor=GridBagConstraints.NORTHWEST;
            centerPanel.add(acceptPanel,gc);
          }

            gc.anchor=GridBagConstraints.NORTHWEST;
            centerPanel.add(sidePanel,gc);

            gc.anchor=GridBagConstraints.NORTHWEST;
            centerPanel.add(qtyPanel,gc);

           // The 00/000 row appears only in mode 2 while the settings box is ticked; toggling that
           // box calls back into this method.
           if(mode == 2 && settings.showQtyMultiBox.isSelected()){
              gc.anchor=GridBagConstraints.NORTHWEST;
              centerPanel.add(quickQtyPanel,gc);
           }

            gc.anchor=GridBagConstraints.NORTHWEST;
            centerPanel.add(pricePanel,gc);
            
                
                gc.anchor=GridBagConstraints.NORTHWEST;
            centerPanel.add(optionsPanel,gc);
            
            // The recurring price and left panes are added only in mode 2 and only once
            // RecurAction has built them.
            if(recur.recurPricePane != null && recur.recurLeftPane != null && mode == 2){
                        gc.anchor=GridBagConstraints.NORTHWEST;
                        centerPanel.add(recur.recurPricePane,gc);
                        
                        gc.anchor=GridBagConstraints.NORTHWEST;
                        centerPanel.add(recur.recurLeftPane,gc);
           }

           // Outside mode 2 the details row and details pane close the column; in mode 2 the
           // password row and the new/submit row do.
           if(mode != 2){
              gc.anchor=GridBagConstraints.NORTHWEST;
            centerPanel.add(detailsPanel,gc);

              gc.anchor=GridBagConstraints.NORTHWEST;
            detailsPane=new zennevio.bss.strade.panel.DetailsPane(commander);
            centerPanel.add(detailsPane,gc);
        }else{
            gc.anchor=GridBagConstraints.NORTHWEST;
            centerPanel.add(pwdPanel,gc);

        gc.anchor=GridBagConstraints.NORTHWEST;
            centerPanel.add(submitPanel,gc);            
        }
            
            this.add(centerPanel,java.awt.BorderLayout.CENTER);
            
        }catch(Exception e){zennevio.bss.UI.printIt("entryPane.changePanel.e: "+e);}
        
  }
  
  /**
   * Resets the whole ticket, including stock, odd lot, weight and the client-side widgets. Focus
   * then moves to the client field, or to the stock field in mode 2. ready is set last so run()
   * may send again. Option ticks survive while lockBox is selected, a locked password is kept and
   * handed to trx again, and an unlocked one is erased.
   */
  public final void clearForm(){
         busy=false;
         oddLot=false;
         updateOddLotColor();
         
         weightLabel.setText("---");
         
     sideLabel.setBackground(zennevio.bss.UI.PANELBG);     
     sideLabel.setText("");
     side=' ';
     updateSideColors();

     // Emptying lastStock makes the next range popup reload quotes even for the same code.
     lastStock="";
         
     stockField.setText("");
     stockField.setCaretPosition(0);
         
         qtyField.setText("");
     qtyField.setCaretPosition(0);
         
     priceField.setText("");
         priceField.setCaretPosition(0);
         priceField.setEditable(true);
         qtyField.setEditable(true);
         
         recur.reset();
         recurBox.setSelected(false);
         recur.setEnabled(false);
         
      // A single blank entry keeps both range popups closed, since they open only for more than
      // ten entries.
      priceList.setListData(new String[]{" "});
      qtyList.setListData(new String[]{" "});

         if(!lockBox.isSelected()){
       auctionBox.setSelected(false);
           specialBox.setSelected(false);
       
       tmoBox.setSelected(false);
           tmoeBox.setSelected(false);
         }
         
         presetPrice=0.0f;
     sellPrice=-1.0f;
     buyPrice=-1.0f;
    
    // detailsPane exists only outside mode 2, where rebuildLayout creates it.
    if(mode != 2){
    
        cashMarginLabel.setText("-");
           cashMarginLabel.setBackground(zennevio.bss.UI.PANELBG);
           
            cltField.setCaretPosition(0);
            
           detailsPane.clear();
           
            focusClient();
         
     }else{
            if(pwdField != null){
                 if(!isPwdLocked())
                     pwdField.setText("");
                 else
                     trx.setTxPasswd(new String(pwdField.getPassword()));
              }
              
            pwdField.setCaretPosition(0);
            stockField.selectAll();
            
           focusStock();
     }
     
     ready=true;
  }
        
  /**
   * Builds a flat, dark button with a fixed size of m by n and tooltip s3. A resource s1 that
   * cannot be loaded only leaves the button without an icon. s2 is the hover icon passed to the
   * hover listener.
   */
  private javax.swing.JButton createIconButton(String s1,String s2,String s3,int m,int n){
            
            javax.swing.JButton b=new javax.swing.JButton();
            
            try{
               b.setIcon(new ImageIcon(zennevio.bss.Commander.class.getResource(s1)));
            }catch(Exception e){}
            b.setToolTipText(s3);
            
            hk.com.symevel.login.client.CLabel.fixSize(b,m,n);
            b.setOpaque(true);
            b.setBackground(Color.darkGray);
            
            b.setBorder(javax.swing.BorderFactory.createEmptyBorder());
            
            final String fs1=s1;
            final String fs2=s2;
            final javax.swing.JButton fb=b;
            
            // swaps the icon on hover and the border on press
            zennevio.bss.tools.OrderConfirmDialog.addIconHoverListener(fb,fs1,fs2);   
            return b;
    }
    
    /**
     * Clears side, quantity, price, recurring inputs, preset and default prices and both range
     * lists. It keeps the stock code, the client and the odd-lot state, then focuses the stock
     * field and sets ready. The password follows the same rule as in clearForm.
     */
    public final void resetOrder(){
         busy=false;
         
         sideLabel.setBackground(zennevio.bss.UI.PANELBG);     

         sideLabel.setText("");
         side=' ';
         updateSideColors();
         
         qtyField.setText("");
         priceField.setText("");
         priceField.setEditable(true);
         qtyField.setEditable(true);
         
         recur.reset();
         recurBox.setSelected(false);
         recur.setEnabled(false);
         
         if(!lockBox.isSelected()){
       auctionBox.setSelected(false);
           specialBox.setSelected(false);
       
       tmoBox.setSelected(false);
           tmoeBox.setSelected(false);
         }
         
         presetPrice=0.0f;
         priceList.setListData(new String[]{" "});
         qtyList.setListData(new String[]{" "});
         
         sellPrice=-1.0f;
         buyPrice=-1.0f;
         
           focusStock();
        if(pwdField != null){
             if(!isPwdLocked())
                 pwdField.setText("");
             else
                 trx.setTxPasswd(new String(pwdField.getPassword()));
          }
          
        ready=true;
    }
     
    /**
     * Moves focus after an action. An open ticket (busy) goes back to quantity. Otherwise mode 2
     * goes to the stock field, and other modes go to the client field on the second call (see
     * state).
     */
    public final void focusNext(){
        if(busy){
           focusQty();
           return;
        }
        
        if(mode!=2){
            if(state==1){
                state=2;
            }else
                focusClient();
        }else
          focusStock();
    }
    
    /**
     * Used by buy() and sell(); it asks trx for the client's info through requestClientInfo and
     * returns trx's verdict.
     */
    private boolean requestClient(String s){
     return (trx.requestClientInfo(s));
    }
    
    
    /**
     * Used by the client field's Enter and the new button; it calls requestClientInfoOnly instead
     * of requestClientInfo.
     */
    public final boolean validateClient(String s){
        return (trx.requestClientInfoOnly(s));
    }
    
    public void keyTyped(KeyEvent e){}
    
    public void keyReleased(KeyEvent e){}
    
    /**
     * Dispatches on the component that raised the key. Ctrl chords return at once, so copy and
     * paste stay with the field. Any exception is logged and swallowed.
     */
    public void keyPressed(KeyEvent e){
            try{

                if(e.isControlDown())
                    return;

                // On Enter, an empty client means all clients: trx is set to omALL, clearAC is
                // called and focus moves on. An invalid client gets the same reset and the field
                // is emptied.
                if(e.getSource() == cltField){
                    switch(e.getKeyCode()){
                          case KeyEvent.VK_ENTER:
                          
                             String s=cltField.getText();
                             zennevio.bss.UI.printIt("VK_ENTER: "+s);
                             
                             try{                                
                                if(s.length()==0){
                                   trx.setCurrentRequestClient(zennevio.bss.Eng.omALL);
                                   trx.clearAC();
                                   
                                   focusStock();
                                   return;
                                }
                                
                                  trx.setCurrentRequestClient(s);   // before its info is asked: the replies are taken for the client shown
                                  if(validateClient(s)){
                                    focusStock();
                                }else{
                                       trx.setCurrentRequestClient(zennevio.bss.Eng.omALL);
                                   trx.clearAC();

                                   cltField.setText("");
                                   cltField.setCaretPosition(0);
                                }

                          }catch(Exception e2){
                            zennevio.bss.UI.printIt("EntryPane.KeyEvent.CLT.e: "+e2);
                          }
                        break;
                      // Escape puts trx in new mode, switches it to all clients and empties the
                      // client field.
                      case KeyEvent.VK_ESCAPE:
                              trx.modeNew();
                                             trx.setCurrentRequestClient(zennevio.bss.Eng.omALL);   
                              trx.clearAC();
                                             
                              cltField.setText("");
                          break;
                   }
                }else if(e.getSource() == stockField){
                   
                    // Letters on the stock field are hotkeys passed to trx with the current code;
                    // the key filter keeps them out of the text.
                    if(e.getKeyCode() >= 65 && e.getKeyCode() <= 90 ){  //Hotkey
                  
                        trx.pressHotkey(e.getKeyChar(),stockField.getText());
                        
                    }else{
                      switch(e.getKeyCode()){
                          case KeyEvent.VK_LEFT:
                          
                             // Alt+Left and Alt+Right load the quote and weight, then pass side
                             // 'B' or 'A' to trx.setSelection. Without Alt, or with an empty code,
                             // they do nothing.
                             if(e.isAltDown()){
                                 if(stockField.getText().length()>0){
                                     trx.requestStock(stockField.getText());
                                            updateStockWeight();
                                             
                                        trx.setSelection(stockField.getText(),'B');
                                        stockField.selectAll();
                                        
                                 }
                              }
                              break;
                          case KeyEvent.VK_RIGHT:
                                  if(e.isAltDown()){
                                 if(stockField.getText().length()>0){
                                     trx.requestStock(stockField.getText());
                                            updateStockWeight();
                                     
                                     trx.setSelection(stockField.getText(),'A');
                                     stockField.selectAll();
                                 }
                              }
                                  break;
                      // Keypad keys act without leaving the field. Minus and plus step the code by
                      // one, multiply opens a sell ticket and divide a buy ticket, each with the
                      // preset price cleared.
                      case KeyEvent.VK_MINUS:
                      case KeyEvent.VK_SUBTRACT:
                    
                             stockDown();
                             break;
              case KeyEvent.VK_MULTIPLY:
                             presetPrice=0.0f;
                     sell();
                                 break;
              case KeyEvent.VK_ADD:
              case KeyEvent.VK_PLUS:
                             stockUp();
                             break;
                            case KeyEvent.VK_DIVIDE:
                                  presetPrice=0.0f;
                                  buy();
                                  break;
                          // Enter loads the quote, weight and odd-lot data. A code that trx deems
                          // valid is then added to the history list once.
                          case KeyEvent.VK_ENTER:
                            if(stockField.getText().length()>0){
                                  trx.requestStock(stockField.getText());
                                    stockField.selectAll();
                                    updateStockWeight();
                                    
                                    if(oddLot)
                                      trx.oddLotStk(stockField.getText());
                                    
                                    try{
                                      String      s=stockField.getText();

                                      if(!recentStocks.contains(s) && trx.isStockValid(s)){
                                   recentStocks.add(s);
                                        
                                   stockList.setListData(recentStocks.toArray());
                                    }
                             }catch(java.lang.NumberFormatException e2){
                             }catch(Exception e2){
                             }
                          }
                             
                             break;  
                          
                          // Escape puts trx in new mode and clears only the stock code.
                          case KeyEvent.VK_ESCAPE:
                              trx.modeNew();
                              stockField.setText("");
                              break;
                      }  
                   }
                }else if(e.getSource() == qtyField){

                                if(e.getKeyCode() >= 65 && e.getKeyCode() <= 90 ){  //Hotkey
                  
                        trx.pressHotkey(e.getKeyChar(),stockField.getText());
                        
                    }else{
                             switch(e.getKeyCode()){
                           // Enter moves on to the price field with its text selected; Escape
                           // resets the ticket.
                           case KeyEvent.VK_ENTER: 
                              priceField.selectAll();
                              priceField.requestFocus(); 
                                  break;
                           case KeyEvent.VK_ESCAPE:
                                  resetOrder();
                                  break;
                           // Floors the quantity to whole lots and then adds one lot. With lot
                           // 100, 250 becomes 300, and 50 becomes 100 because anything below a lot
                           // counts as 0. A lot of zero or less leaves the field unchanged.
                           case KeyEvent.VK_UP:
                                   try{
                               long temp=qtyField.getValue();
                                      long lot=0;
  
                               if(trx == null)
                                  return;
                                  
                                      if(stockField.getText() == null)
                                         return;
                               
                                       lot=trx.getLot(stockField.getText());
                                                                                      
                                   if(lot > 0){
                                               if(temp < 0)
                                                    temp=0;
                                              
                                              if(temp >= lot){
                                               long i;
                                               if((i=temp%lot) > 0)
                                                   temp-=i;
                                              }else
                                                 temp=0; 
  
                                       qtyField.setText((temp+lot)+"");
                                      }
                                        
                                   }catch(Exception e2){
                                      System.out.println("EntryOrder-QtyUp: "+e2);
                                   }
                                break;
                           // Subtracts one lot and floors to whole lots, but never goes below one
                           // lot. With lot 100, 250 becomes 100 (250-100=150, floored), 100 stays
                           // 100, and 0 or less becomes 100.
                           case KeyEvent.VK_DOWN:
                                   try{
                               long temp=qtyField.getValue();
                                      long lot=0;

                               if(trx == null)
                                  return;
                                  
                               if(stockField.getText() == null)
                                  return;
                               
                                       lot=trx.getLot(stockField.getText());
                                       
                                   if(lot > 0){
                                              if(temp <= 0)
                                               temp=lot;
                                       else{ 
                                               if(temp > lot)
                                                 temp-=lot;
                                      }

                                              if(temp >= lot){
                                       long i;
                                       
                                           if((i=temp%lot) > 0)
                                                   temp-=i;
                                              }else
                                                 temp=lot;  
  
                                           qtyField.setText(temp+"");
                                      }
                                   }catch(Exception e2){
                                      System.out.println("EntryOrder-QtyDown: "+e2);
                                   }
                                break;
                      }   
                   }
                }else if(e.getSource() == priceField){
                    switch(e.getKeyCode()){
                           // Outside mode 2, Enter only raises pendingOrder. In mode 2 a ticked
                           // recurring box sends focus to the recurring price first. Otherwise a
                           // non-empty password is needed, price and quantity are frozen and focus
                           // goes to quantity while run() sends.
                           case KeyEvent.VK_ENTER:
  
                              if(mode!=2){
                                 
                                   if(e.isShiftDown() && e.isAltDown())
                                      orderMode="testOrder";
                                   else
                                      orderMode="newOrder";

                               orderType="E";  
                                
                               pendingOrder=true;
                               return;
                              }
                              
                              if(recurBox != null && recurBox.isSelected()){
                                  recur.txtRECURPRICE.selectAll();
                                  recur.txtRECURPRICE.requestFocus(); 
                                  return;
                              }
                              
                              if(pwdField != null && pwdField.getPassword().length >0 ){

                                 if(e.isShiftDown() && e.isAltDown())
                                      orderMode="testOrder";
                                   else
                                      orderMode="newOrder";

                               orderType="E";  
                               priceField.setEditable(false);
                               qtyField.setEditable(false);
                               
                                     pendingOrder=true;

                                   focusQty();
                              }else
                               pwdField.requestFocus();
                              break;
                      case KeyEvent.VK_ESCAPE:
                             resetOrder();
                              break;
                          // Up and Down step the ladder; a step result of zero or less leaves the
                          // price unchanged.
                          case KeyEvent.VK_UP:
                                    float f=priceLadder.stepUp();
                        
                                if(f > 0)
                               priceField.setText(String.valueOf(f));   
                            break;  
                          case KeyEvent.VK_DOWN:
                                f=priceLadder.stepDown();
                        
                                if(f > 0)
                               priceField.setText(String.valueOf(f));  
                            
                            break;
                          // In mode 2 and for client level "1", minus ticks the special box and
                          // submits as type "S". The same password rule as Enter applies.
                          case KeyEvent.VK_MINUS:                
                     case KeyEvent.VK_SUBTRACT:
                             if(mode==2 && trx.getCltLevel().equals("1")){
                                specialBox.setSelected(true);
                                
                                  if(pwdField != null && pwdField.getPassword().length >0 ){

                                     if(e.isShiftDown() && e.isAltDown())
                                      orderMode="testOrder";
                                   else
                                      orderMode="newOrder";

                              orderType="S";
                              priceField.setEditable(false);
                              qtyField.setEditable(false);
                              
                                    pendingOrder=true;
                                 
                                focusQty();
                                } else
                                    pwdField.requestFocus();
                                }
                                break;  
                     // In mode 2 and for client level "1", plus fills the recurring default price
                     // and ticks recurBox. Through itemStateChanged this enables the recurring
                     // inputs and focuses the recurring price.
                     case KeyEvent.VK_PLUS:                
                     case KeyEvent.VK_ADD:
                             if(mode==2 && recur != null && trx.getCltLevel().equals("1")){
                                updateRecurPrice();
                                recurBox.setSelected(true);
                                }
                                break;  
                // F11 works only in mode 4: the classification dialog is created once and shown at
                // (100,50).
                case KeyEvent.VK_F11:
                               if(mode == 4){
                    
                             if(tradeConfirm==null)
                             tradeConfirm=new zennevio.bss.strade.TradeC(trx.getMainFrame(),this);
                       
                                tradeConfirm.setLocation(100,50);
                             tradeConfirm.setVisible(true);
                               }
                             break;
                      }
                }else if(e.getSource() == auctionBox || e.getSource() == specialBox || e.getSource() == tmoBox || e.getSource() == tmoeBox || e.getSource() == loBox){ 
                      switch(e.getKeyCode()){
                    case KeyEvent.VK_ENTER:
                      
                              if(e.isShiftDown() && e.isAltDown())
                               orderMode="testOrder";
                             else
                               orderMode="newOrder";
                               
                             if(mode==2){
                                  if(pwdField != null && pwdField.getPassword().length >0 ){
                               priceField.setEditable(false);
                               qtyField.setEditable(false);
                               
                               orderType="E";
                               pendingOrder=true;
                                       
                               focusQty();                    
                             }else
                                  pwdField.requestFocus();
                              }else{ 
                              orderType="E";
                              pendingOrder=true;
                              
                              focusQty();
                           }
                              
                             break;
                       case KeyEvent.VK_ESCAPE:
                              resetOrder();
                              break;
                 }
              }else if(e.getSource() == recur.cboRECURLEFT){ 
                      switch(e.getKeyCode()){
                    case KeyEvent.VK_ENTER:
                      
                             if(mode!=2){
                              orderMode="newOrder";
                              orderType="E";
                              pendingOrder=true;
                              break;
                             }
                              
                             if(pwdField != null && pwdField.getPassword().length >0 ){
                                   orderMode="newOrder";
                               orderType="E";
                               priceField.setEditable(false);
                               qtyField.setEditable(false);
                               
                               pendingOrder=true;
                                       
                               focusQty();                    
                              }else
                                 pwdField.requestFocus();
                              
                             break;
                       case KeyEvent.VK_ESCAPE:
                              break;
                 }
              }else if(e.getSource() == pwdField || e.getSource() == pwdLock){
                    switch(e.getKeyCode()){
                    case KeyEvent.VK_ENTER:  
                            if(e.isShiftDown() && e.isAltDown())
                               orderMode="testOrder";
                            else
                               orderMode="newOrder";

                               priceField.setEditable(false);
                               qtyField.setEditable(false);
                               
                               orderType="E";
                               pendingOrder=true;
                             
                             focusQty();
                             break;
                      case KeyEvent.VK_ESCAPE:
                             resetOrder();
                              break;
                     }
               }
        
            }catch(Exception e2){
               zennevio.bss.UI.printIt("EntryPane.KeyEvent.e: "+e2);
            }
    }

    /**
     * Reads the stock's quote root from trx and converts its prices from thousandths, so a best
     * price of 12345 gives 12.345. It then sets the default buy or sell price from the settings
     * and primes the ladder for the side. It returns false only when trx rejects the code, after
     * setting the ladder to -1. A null root gives true with both defaults at -1 and the ladder
     * untouched.
     */
    private boolean loadQuotes(String stock){
      askPrice=-1.0f;   
      bidPrice=-1.0f;
          nominalPrice=-1.0f;
          
    lastStock="";
    
    // Any side other than 'B' counts as selling, including ' ' before a side is chosen.
    boolean seller=true;
         
         if(side=='B')
             seller=false;
             
         int askOrders=0;
         int bidOrders=0;
         
        DynamiRoot dRoot=trx.getDynamiRoot(stock);
        
        if(!trx.isStockValid(stock)){
         priceLadder.initialize(-1.0f,stock,seller);
        priceLadder.setBasePrice(-1.0f);
        
        return false;
        }
   
        if(dRoot != null){
           try{
                  // A best price of 0 counts as no price, the same as a missing side.
                  if(dRoot.xoBid == null)
                 bidPrice=-1.0f;
                  else{
                 if(dRoot.xoBid.bestPrice_d3 == 0)
                    bidPrice=-1.0f; 
                 else
                  bidPrice=dRoot.xoBid.bestPrice_d3/1000.0f;
              }
             
              if(dRoot.xoAsk == null)
                  askPrice=-1.0f;
              else{
             if(dRoot.xoAsk.bestPrice_d3 == 0)
                        askPrice=-1.0f;
              else
                 askPrice=dRoot.xoAsk.bestPrice_d3/1000.0f;  
              }
                
             if(dRoot.xn == null)
            nominalPrice=-1.0f;
             else
            nominalPrice=dRoot.xn.nominalPrice_d3/1000.0f; 
                   
         // Order counts come from the first depth level only; an empty or missing side counts as
         // 0.
         if(dRoot.xoBid == null || dRoot.xoBid.orders.length == 0)
                bidOrders=0;
             else
                bidOrders=dRoot.xoBid.orders[0].numberOfOrders;
                
         if(dRoot.xoAsk == null || dRoot.xoAsk.orders.length == 0)
                askOrders=0;
             else
                askOrders=dRoot.xoAsk.orders[0].numberOfOrders;
             
            }catch(Exception e){}
     
          // For a sell, 'M' takes the best bid, 'Q' the best ask and 'N' leaves -1. A buy mirrors
          // this, with 'M' at the ask and 'Q' at the bid. Any other setting code leaves the
          // previous default in place.
          if(seller){
                  switch(settings.getSellPriceSetting()){
                        case 'M':
                                     sellPrice=bidPrice;
                                     break;
                        case 'N':
                                     sellPrice=-1.0f;
                                break;
                  case 'Q':
                                 sellPrice=askPrice;
                                 break;
              }
          }else{
                switch(settings.getBuyPriceSetting()){
                        case 'M':
                              buyPrice=askPrice;
                                   break;
                          case 'N':
                                     buyPrice=-1.0f;
                                     break;
                          case 'Q':
                                 buyPrice=bidPrice;
                                     break; 
                      }
          }
             
         // Fallbacks for a missing side: with both missing, both sides take the nominal price. A
         // missing ask takes the higher of bid and nominal. A missing bid ends up equal to the
         // ask.
         if(bidPrice==-1.0f && askPrice==-1.0f){
            askPrice=nominalPrice;
                        bidPrice=nominalPrice;
         }else if(bidPrice==-1.0f ){
                if(bidPrice > nominalPrice)
                        bidPrice=nominalPrice;
                else
                        bidPrice=askPrice;
            }else if(askPrice==-1.0f ){
                     if(bidPrice > nominalPrice)
                            askPrice=bidPrice;
                        else
                            askPrice=nominalPrice;      
                    }
         
         
         // For a sell, no ask orders make the ask the nominal price (unless it is 0), and no bid
         // orders make the bid copy the ask. The ladder starts from the bid with the ask as base.
         // A buy mirrors this, starting from the ask with the bid as base.
         if(seller){
                 if(askOrders==0 && nominalPrice!=0)
                   askPrice=nominalPrice;
                    
             if(bidOrders==0){
                    bidPrice=askPrice;
                }
             
             priceLadder.initialize(bidPrice,stock,true);
       
             priceLadder.setBasePrice(askPrice);
         }else{
                if(bidOrders==0 && nominalPrice!=0)
                      bidPrice=nominalPrice;
                   
            if(askOrders==0){
                    if(nominalPrice!=0){
                          askPrice=nominalPrice;
                     }else if(bidPrice!=0){
                     askPrice=bidPrice;
                    }
             }
             
            priceLadder.initialize(askPrice,stock,false);
            priceLadder.setBasePrice(bidPrice);
         }

        // The spread unit is set after initialization. With price setting 'Q' the ladder then
        // moves to its base price, so the arrow steps start there.
        priceLadder.setSpreadUnit();
        
          if(seller){
              if(settings.getSellPriceSetting()=='Q')
             priceLadder.locateBasePrice(); 
         }else{
              if(settings.getBuyPriceSetting()=='Q')
             priceLadder.locateBasePrice(); 
         }

         // Only a found quote root records lastStock and fills the price popup, which is scrolled
         // to a fixed offset per side.
         if(dRoot != null){
            lastStock=stock;
          priceList.setListData(priceLadder.getPriceRange());
                     
             if(seller)
                 priceScrollBar.setValue(347);
                           else
                 priceScrollBar.setValue(135);
            }
               
          return true;
     }     
        
        zennevio.bss.UI.printIt("*** DynamiRoot is NULL ("+stock+") ***");
          
        sellPrice=-1.0f;   
        buyPrice=-1.0f;   
        return true;
    }
    
    /**
     * Opens a sell ticket. It checks the client and stock, requires trade mode 1000, loads the
     * quote, weight and odd-lot data and paints the side. It then fills the price (preset first,
     * then the default sell price) and the quantity, and focuses quantity. Failures show a message
     * and move focus to the field at fault. busy stays true until a reset.
     */
    public final void sell(){
        try{
           busy=true;
         String client;
         side='A';

         if(mode!=2)
             client=cltField.getText();
         else
             client=userId;
         
         // Outside mode 2 the client comes from the client field. In mode 2 it is userId, and
         // focusClient falls back to the stock field there.
         if(client.length()==0){
                if(language==1)
           trx.showMessage(zennevio.bss.Eng.errENTERCLIENT,1);          
             else
                 trx.showMessage(zennevio.bss.Chi.errENTERCLIENT,1);   
          
               focusClient();
               
         return;         
         }
         
         // trx.setCurrentRequestClient follows a successful client request, so later replies are
         // taken for this client.
         if(requestClient(client)){

               trx.setCurrentRequestClient(client);
               
               String s=stockField.getText();

               if(s.length()  > 0){
                 if(trx.getTradeMode()==1000){
                  trx.requestStock(s);
                     updateStockWeight();
                  
                      if(oddLot)
                 trx.oddLotStk(s);  
            
                  updateSideColors();
                  
                   sideLabel.setBackground(zennevio.bss.UI.SELL);      
                     
               if(language==1)
                          sideLabel.setText(zennevio.bss.Eng.SELL);
                 else
                      sideLabel.setText(zennevio.bss.Chi.SELL);
                     
                        if(!loadQuotes(s)){
                            if(language==1)
                trx.showMessage(zennevio.bss.Eng.errENTERSTOCK+s,1);  
                              else
                  trx.showMessage(zennevio.bss.Chi.errENTERSTOCK+s,1);  
                           
                       focusStock();
                            
                        return;
                        }
                    
                        try{
                        if(presetPrice > 0){
                           priceField.setText(presetPrice+"");    
                         priceLadder.locatePrice(presetPrice);                         
                     }else{
                           // A default price is filled outside mode 2 always, and in mode 2 only
                           // while haveQuote is true. A default of -1 leaves the field empty.
                           if((haveQuote && mode==2) || mode!=2){
                           if(sellPrice==-1){
                               priceField.setText("");
                         
                         }else
                           priceField.setText(sellPrice+"");            
                            }else
                        priceField.setText("");         
                    }
                        }catch(Exception e){}    
               
                          long i=trx.getLot(s);         
                          long j=trx.getOnHandQTY(client,s);

                        // With the residual setting, the quantity defaults to the client's
                        // holding. A 6-character code takes it whole; other codes are floored to
                        // whole lots, so 2350 held with lot 500 gives 2000. A holding under one
                        // lot leaves the field as it is. Without the setting, one lot is proposed.
                        if(settings.isDefaultSellResidual()){
                               try{
                                 if(s.length()==6){
                                      if(j <= 0)
                                         qtyField.setText("");
                                   else
                                      qtyField.setText(j+"");
                                 }else{
                                      if(i > 0){
                                         if(j >= i){
                                            long temp=(j%i);
                                            if(temp > 0)
                                                  j-=temp;
                                         }else
                                                 j=0;
                                      }
                                 
                                      if(j != 0)
                                         qtyField.setText(j+"");
                              }
                               }catch(Exception e2){}
                        }else
                           qtyField.setText(i+"");
                           
                           // The quantity popup is filled for this code before focus moves to
                           // quantity.
                           fillQtyList(s);
                           focusQty();
                 }else{         
                    if(language==1)
                     trx.showMessage(zennevio.bss.Eng.errBUYFAILMODE,1);
                    else
                        trx.showMessage(zennevio.bss.Chi.errBUYFAILMODE,1);
                 } 
              }else{
               if(language==1)
                 trx.showMessage(zennevio.bss.Eng.errENTERSTOCK+s,1);   
                else
                    trx.showMessage(zennevio.bss.Chi.errENTERSTOCK+s,1);
                
                 focusStock();
           }
         }else{
                  // A client that trx rejects shows the invalid-client message with the id, and
                  // focus goes back to the client field.
                  if(language==1)
            trx.showMessage(zennevio.bss.Eng.errCLIENTINVALID+client,1);
                  else
                     trx.showMessage(zennevio.bss.Chi.errCLIENTINVALID+client,1);
          
             focusClient();   
             cltField.selectAll();
         }
         }catch(Exception e2){  
          zennevio.bss.UI.printIt("EntryPane.multiplyAction.e:"+e2);
         }                 
    }
    
    /**
     * Mirror of sell() for side 'B'. The trade-mode check comes first and opens the order monitor
     * on failure. The quantity is filled before the price, and a failed quote load moves focus to
     * quantity instead of the stock field.
     */
    public final void buy(){
        try{
           busy=true;
         String client;
         side='B';
      
         if(mode!=2)
             client=cltField.getText();
         else
             client=userId;
         
         if(client.length()==0){
            if(language==1)
               trx.showMessage(zennevio.bss.Eng.errENTERCLIENT,1);     
            else
               trx.showMessage(zennevio.bss.Chi.errENTERCLIENT,1);    

            focusClient();
            
            return;           
         }
         
         if(requestClient(client)){

               trx.setCurrentRequestClient(client);
               
               String s=stockField.getText();
            
               if(s.length()  > 0){
                 if(trx.getTradeMode()!=1000){
                   if(language==1)  
               trx.showMessage(zennevio.bss.Eng.errBUYFAILMODE,1);
                else
                  trx.showMessage(zennevio.bss.Chi.errBUYFAILMODE,1);
                   
                   trx.showOrderMon();
                   return;
                 }
                 
                  trx.requestStock(s);
                     updateStockWeight();
                     
                     if(oddLot)
                 trx.oddLotStk(s);  
            
                  updateSideColors();
               
              sideLabel.setBackground(zennevio.bss.UI.BUY);      
              
                if(language==1)
                    sideLabel.setText(zennevio.bss.Eng.BUY);
                   else
                        sideLabel.setText(zennevio.bss.Chi.BUY);
                   
             
               if(!loadQuotes(s)){
                   if(language==1)
                      trx.showMessage(zennevio.bss.Eng.errENTERSTOCK+s,1);     
                        else
                     trx.showMessage(zennevio.bss.Chi.errENTERSTOCK+s,1);      
                  
                   focusQty();
               
                return;
               }
                    
                    try{
                       long i=trx.getLot(s);   
                       // In mode 2 with setting 'M' or 'Q', the quantity is either one lot or the
                       // buy amount divided by the default price, floored to whole lots. Amount
                       // 10000 at 3.2 gives 3125, and lot 1000 turns that into 3000. Under one
                       // lot, or when lot, price or amount is not positive, the field is emptied.
                       // Setting 'N' proposes one lot and other codes nothing; outside mode 2 it
                       // is always one lot.
                       long j=settings.getBuyOrderAmt();
                       char bs=settings.getBuyPriceSetting();
                
                   if(mode==2){
                           switch(bs){
                               case 'M':  
                               case 'Q':
                                    if(settings.isDefaultOneLot()){
                                          qtyField.setText(""+i);
                                    }else{
                                          if(i > 0 && buyPrice > 0 && j > 0){
                                             long k=(long)(j/buyPrice);
                                            if(k < i){ 
                                               qtyField.setText("");  //less than one lot
                                            }else{
                                               long remainder=(k%i);  //floor to whole lots
                                               qtyField.setText((k-remainder)+"");
                                            }
                                       }else
                                               qtyField.setText("");    
                                       }   
                               break;
                                    case 'N':
                                    qtyField.setText(i+"");
                                    break;
                           default:
                                    qtyField.setText("");
                           }  
                   }else
                      qtyField.setText(i+"");
               }catch(Exception e){

               }
                   fillQtyList(s);
                     focusQty();
                     
                    try{
                        if(presetPrice > 0){
                           priceField.setText(presetPrice+"");    
                         priceLadder.locatePrice(presetPrice);                         
                     }else{
                               if((haveQuote && mode==2) || mode!=2){
                           if(buyPrice==-1){
                               priceField.setText("");
                       }else
                           priceField.setText(buyPrice+"");    
                        }else
                               priceField.setText("");
                     }
                    }catch(Exception e){
                      return;
                    }
          }else{
                  if(language==1)    
             trx.showMessage(zennevio.bss.Eng.errENTERSTOCK+s,1);   
               else
                   trx.showMessage(zennevio.bss.Chi.errENTERSTOCK+s,1); 
            
             focusStock();
           }
         }else{
                  if(language==1)     
             trx.showMessage(zennevio.bss.Eng.errCLIENTINVALID+client,1);
               else
                  trx.showMessage(zennevio.bss.Chi.errCLIENTINVALID+client,1);
           
            focusClient();   
            cltField.selectAll();
         }
         }catch(Exception ex){
              zennevio.bss.UI.printIt("EntryPane.divideAction.e: "+ex);
         } 
    }

    /**
     * Has no effect in mode 2, which has no client field.
     */
    public final void setClient(String s){
        if(cltField != null)
           cltField.setText(s);
    }
 
    /**
     * This and the next two setters forward to the details pane shown outside mode 2. In mode 2
     * the pane is never created, so they do nothing.
     */
    public final void setDetailsStock(String s){
           if(detailsPane != null)
          detailsPane.setAlert(s);   
    }
    
    public final void setDetailsPrice(String s){
               if(detailsPane != null)
          detailsPane.setGrade(s);   
    }
    
    public final void setDetailsQty(String s){
               if(detailsPane != null)
         detailsPane.setGroup(s);
    }
    
    /**
     * 0 shows the cash text on the cash colour, 1 the margin text on the margin colour, and any
     * other value shows "-" on the panel colour. language 1 picks the English label. Does nothing
     * in mode 2, which has no label.
     */
    public final void setCashMargin(int cashOrMargin){     
       if(cashMarginLabel == null)
          return;
          
            switch(cashOrMargin){
              case 0:        
                   if(language == 1)
                      cashMarginLabel.setText("CASH");
                   else
                      cashMarginLabel.setText("現金");
                
                   cashMarginLabel.setBackground(zennevio.bss.UI.CASHBG);
                     break;
              case 1:
                        if(language == 1)
                      cashMarginLabel.setText("MARG");
                   else
                      cashMarginLabel.setText("按倉");
                
                cashMarginLabel.setBackground(zennevio.bss.UI.MARGBG);
                    break;
                   default:
                      cashMarginLabel.setText("-");
                  
                  cashMarginLabel.setBackground(zennevio.bss.UI.PANELBG);
             }
    }

    /**
     * Send loop for its own thread, run every 250 ms until trx stops. A pending order is handled
     * only while ready; it is checked for stock, side, lot (skipped for odd lots), options, price
     * range (skipped for odd lots) and spread. A valid order becomes a PassMessages with id 2500
     * for odd lots or 1500 otherwise; it is confirmed when required, sent, and ready is cleared.
     * Each attempt then clears pendingOrder and unfreezes price and quantity.
     */
    public void run(){
        while(!trx.isStopped()){
           if(pendingOrder && ready){
               
               String client;
               
               if(mode!=2)
                   client=cltField.getText();
               else
                   client=userId;

           // Values are read once here for the message. Later checks and the confirmation dialog
           // read the fields again, and the fields are frozen while the order is pending.
           String s=stockField.getText();
               long quantity=qtyField.getValue(); 
               float price=priceField.getValue();
                          
               if(trx.isStockValid(s)){
                   // A ticket without a side, for example one submitted before buy or sell, is
                   // refused and focus goes to quantity.
                   if(side != 'B' && side != 'A'){
                  if(language==1)
                     trx.showMessage(zennevio.bss.Eng.errTRADESIDE,1);
                      else
                     trx.showMessage(zennevio.bss.Chi.errTRADESIDE,1);
             
              focusQty();
               }else if(!trx.isLotValid(s,quantity,side) && !oddLot){
                      if(language==1)
                            trx.showMessage(zennevio.bss.Eng.errLOTSIZE,1);
                       else
                           trx.showMessage(zennevio.bss.Chi.errLOTSIZE,1);
                              
                       focusQty();
                  }else if(validateOrderType(price,s)){
                       // The account type for the client is sent as AccType and shown in the
                       // confirmation dialog.
                       int ac=trx.getAC(client);
                       
                       PassMessages orderMsg=new PassMessages();
                       
                       if(oddLot)
                          orderMsg.init(2500);
                       else
                          orderMsg.init(1500);
                       
                       orderMsg.setData("DirectFlag","N");
                       orderMsg.setData("OrderSide",side+""); 
                       orderMsg.setData("StockCode",s);
                       
                       
                       orderMsg.setData("ShortSell",flags[0]+"");   
                       orderMsg.setData("Hedge",flags[1]+"");   
                       orderMsg.setData("Origin",flags[2]+"");  
                       
                       // Mode 2 sends the password typed into the field; other modes send the one
                       // trx holds.
                       if(mode == 2)
                        orderMsg.setData("USERPWD",new String(pwdField.getPassword()));
                       else
                        orderMsg.setData("USERPWD",trx.getTxPasswd());

                       orderMsg.setData("OrderPrice",price+""); 
                       orderMsg.setData("OrderQuantity",quantity+""); 

                       // UserID is always the logged-in user, while BrokerComment carries the
                       // client the order is for.
                       orderMsg.setData("UserID",userId); 
                       orderMsg.setData("BrokerComment",client); 

                       orderMsg.setData("FOK",fokFlag+"");
                
                orderMsg.setData("AccType",ac+"");
                                
                       orderMsg.setData("version","9.3");
                       orderMsg.setData("JavaDesc","JavaEntry");
                       
                       // A ticked tmo box forces type "S" and marks the order with
                       // specialOrderReject, plus specialOrderRejectFinal for the tmoe box. This
                       // runs after validateOrderType, so it overrides its choice.
                       if(tmoBox.isSelected() || tmoeBox.isSelected()){
                         orderType="S";
                          orderMsg.setData("specialOrderReject","Y");
                          
                          if(tmoeBox.isSelected())
                             orderMsg.setData("specialOrderRejectFinal","Y");
                       }
                       
                       orderMsg.setData("OrderType",orderType);   

                       // For a ticked recurring box, the recurring inputs are checked against the
                       // order. On success the recurring map goes into recurH with orderMode under
                       // Testing, and the message gets WithEFO. A failed check, a null map or an
                       // exception clears recurOk, which later blocks the send and moves focus to
                       // the recurring price.
                       Hashtable recurH=new Hashtable();
                       float     recurPrice=0.0f;
                       String    recurLeft="";
                       boolean   recurOk=true;

           try{
                       
                        if(recurBox.isSelected()){  //recurring order

                           recurPrice=recur.getRecurPrice();
                           recurLeft=recur.getRecurLeft();
                          
                           if( (recurOk=recur.recurChecking(s,quantity,price,side,orderType)) ){

                              String pwd=trx.getTxPasswd();

                              if(mode == 2)
                              pwd=new String(pwdField.getPassword());

                              HashMap recurMap=recur.getRecurMap(client,pwd,side);
                              
                              if(recurMap != null){
                                   recurH.put("Testing",orderMode);
                                     recurH.put("EFO",recurMap);
                                     
                                  orderMsg.setData("WithEFO","Y");
                              }else
                                recurOk=false;  
                           }
                        }
              }catch(Exception e){
                           zennevio.bss.UI.printIt("OrderEntry.recurMap.e: "+e);
                           recurOk=false; 
                        }
                
                        // An out-of-range price is refused with a message and the price is
                        // selected for editing. With a tmo box ticked the attempt ends without a
                        // message or a send.
                        if(!trx.isPriceValid(orderMsg,s,priceField.getValue()) && !oddLot){

                      if(!tmoBox.isSelected() && !tmoeBox.isSelected()){
                            if(language==1)
                               trx.showMessage(zennevio.bss.Eng.errPRICERANGE,1);
                        else
                               trx.showMessage(zennevio.bss.Chi.errPRICERANGE,1);
                          
                            priceField.selectAll(); 
                        priceField.requestFocus();
                      }
                  }else if(trx.isSpreadValid(s,priceField.getValue())){   
                      // recurOk is still true here for every order without the recurring box, so
                      // only a failed recurring check stops the send.
                      if(recurOk){
                         priceField.getValue();
                         qtyField.getValue();
                
                         // The amount is rounded to cents through a long: 2000 shares at 3.45 give
                         // 690000 cents, so amount is 6900.0. The charge t is in cents too, from
                         // calculateChargeCCOG for 6-character codes and calculateCharge on the
                         // amount otherwise.
                         double qty=qtyField.getValue();  
                         long amt=Math.round(qty*price*100.0) ; //in cents
                         double amount=amt/100.0;
                
              long t;

                          if(s.length() == 6){
                             t=Math.round(trx.calculateChargeCCOG(client,s,qtyField.getValue(),priceField.getValue(),side)*100.0f);
                        }else{
                            t=Math.round(trx.calculateCharge(client,s,(float)amount)*100.0f);
                          }
                          
                          // Confirmation is required when the settings always ask for it, when the
                          // amount reaches the confirmation threshold, or for an auction order of
                          // type "A".
                          if(settings.isOrderConfSetting() || !(amount < settings.getConfOrderAmt()) || orderType.equals("A")){
                                  trx.getSctyName(s);  

                                  zennevio.bss.tools.TradeConfirmFrame cd;
                            if(language == 1)
                                    cd=new zennevio.bss.tools.TradeConfirmFrame(trx.getMainFrame(),zennevio.bss.Eng.CONFIRM);
                                  else
                                    cd=new zennevio.bss.tools.TradeConfirmFrame(trx.getMainFrame(),zennevio.bss.Chi.CONFIRM);
                                    
                              // The dialog shows account type, side, client, code, quantity, price
                              // and cost, with the cost given in cents.
                              cd.setAccountType(ac);
                              cd.setSide(side);
                          
                              cd.setClient(client);
                              cd.setStockCode(s);
                              cd.setQuantity((float)qtyField.getValue());
                              cd.setPrice(priceField.getValue());      
                              cd.setCost(amt);
                              cd.setAction(orderType);
                              
                              // At most one tmo flag is set; tmo wins if both boxes were somehow
                              // ticked.
                              if(tmoBox.isSelected())
                                 cd.setTmoFlags(true,false);
                                 else if(tmoeBox.isSelected())  
                                  cd.setTmoFlags(false,true);

                               // The commission is shown only when the computed charge is above 0
                               // cents.
                               if(t > 0) cd.setCommission(t);
                               
                               cd.applyLanguage(language,font);
                               
                               // loadQuotes refreshes bid and ask for the dialog's limits, and it
                               // also primes the ladder and price list again. Odd lots skip the
                               // limits and show a notice instead.
                               if(loadQuotes(s) && !oddLot)
                                cd.setPriceLimits(bidPrice,askPrice);
                                    
                            if(oddLot)
                                 cd.showOddLotNotice();                                   

                            // The recurring notice shows the recurring price and the left value
                            // read before the checks.
                            if(recurBox.isSelected() && recurOk)
                                  cd.showRecurringNotice(recurPrice,recurLeft);
                                    
                              cd.showConfirmation();
  
                              // Polls the dialog every half second until it is dismissed or
                              // hidden. This keeps the loop thread waiting, so no other order
                              // starts meanwhile.
                              while(!cd.isDismissed()){
                                      try{
                             Thread.sleep(500);
                          }catch(InterruptedException e2){}
                                 
                                if(!cd.isVisible())
                                   break;
                              }

                              // Once confirmed, a recurring order is sent with recurH in place of
                              // orderMode, so its test flag rides inside the map.
                              if(cd.isConfirmed()){
                                    // An odd-lot order sent after confirmation passes
                                    // orderMode, as the no-confirmation path below does.
                                    if(oddLot)
                                              trx.send(2500,orderMsg,orderMode);
                                      else
                                   if(recurBox.isSelected() && recurOk)
                                             trx.send(1500,orderMsg,recurH);
                                          else
                                      trx.send(1500,orderMsg,orderMode);
                                      
                                      // Leaving ready false stops run() from sending again until
                                      // the order's reply unlocks the pane (abortOrder()).
                                      ready=false;   //locked until the order response arrives

                                      // The new-order text is shown with message level 3, built
                                      // from the values read at the start of the attempt.
                                      trx.showMessage(zennevio.bss.UI.newOrderMsg(client,s,side,price,quantity,language,mode),3);

                                    cd.dispose();
                              }else{
                                    // Cancelling logs the cancellation and calls abortOrder, which
                                    // reopens the gate and returns focus to quantity so the ticket
                                    // can be edited and submitted again.
                                    cd.dispose();
                                              
                                  zennevio.bss.UI.printIt("New order cancelled by the user.");
                                    abortOrder();
                              }
                          }else{
                             
                             // Without confirmation the order is marked JavaEntryNC, and
                             // checkPriceDeviation may still ask the user. A declined warning
                             // sends nothing and leaves ready set.
                             orderMsg.setData("JavaDesc","JavaEntryNC");
                          
                         if(checkPriceDeviation(price,side,nominalPrice,bidPrice,askPrice)){

                         if(oddLot)
                                     trx.send(2500,orderMsg,orderMode);
                             else
                                     if(recurBox.isSelected() && recurOk)
                                        trx.send(1500,orderMsg,recurH);
                                    else
                                 trx.send(1500,orderMsg,orderMode);
                                  
                                 ready=false;   //locked until the order response arrives
                          
                                 trx.showMessage(zennevio.bss.UI.newOrderMsg(client,s,side,price,quantity,language,mode),3);
                        
                                 // A short notice dialog shows side, code, quantity and price,
                                 // stays for about 250 ms and is then closed.
                                 zennevio.bss.tools.OrderConfirmDialog cd=new zennevio.bss.tools.OrderConfirmDialog("信息 Message",trx.getMainFrame());
                        
                                 cd.setLanguage(language);
                                 cd.setFont(font);
                                 cd.showOrder(side,s,quantity+"",price+""); 
                                    
                                 try{ Thread.sleep(250); }catch(InterruptedException e){}
                                 cd.hideDialog(false);
                                 cd.closeDialog();  
             }
                          }
                      }else{
                          // A failed recurring check sends nothing and puts focus on the recurring
                          // price.
                          recur.txtRECURPRICE.requestFocus();
                      }
                  }else{
                             // A price that fails the spread check is refused with the spread
                             // message and selected for editing.
                             if(language==1)
                            trx.showMessage(zennevio.bss.Eng.errSPREADERROR,1);  
                                else
                               trx.showMessage(zennevio.bss.Chi.errSPREADERROR,1);
                        
                                priceField.selectAll();    
                          priceField.requestFocus();
                      }
                           }else{
                            
                        // Invalid order options: the price is selected, state becomes 1, and the
                        // price field gets the focus.
                        priceField.selectAll(); 
                           state=1;
                           
                           new Thread(){ public final void run(){ priceField.requestFocus(); } }.start();
                      }
             }else{
                                  // An invalid stock code shows the stock message with the code
                                  // and sends focus to the stock field.
                                  if(language==1)     
                     trx.showMessage(zennevio.bss.Eng.errENTERSTOCK+s,1);
                   else
                        trx.showMessage(zennevio.bss.Chi.errENTERSTOCK+s,1);
                
                  focusStock();
               }
               
             // Every attempt ends here: the request is cleared and price and quantity become
             // editable. When the classification dialog exists, its classification is reset.
             pendingOrder=false;
             priceField.setEditable(true);
             qtyField.setEditable(true);
             
             if(tradeConfirm != null)
                tradeConfirm.resetClassification();
          }
          
          // The same 250 ms pause also sets the delay before a new pendingOrder is noticed.
          try{
                Thread.sleep(250);
          }catch(InterruptedException e){}
        }
        
        zennevio.bss.UI.printIt("OrderEntry running stop");
    }
    
    /**
     * Steps the numeric code by one, loads its quote and weight, informs trx for odd lots and
     * selects the new text; it is ignored while busy. parseInt drops leading zeros, so "00005"
     * becomes "6".
     */
    public final void  stockUp(){
        if(busy)
           return;
           
        String sct=stockField.getText();
        
      if(sct.length() > 0){
           int i=Integer.parseInt(sct);
           
         i++;
         
          trx.requestStock(String.valueOf(i));
          updateStockWeight();
          
          if(oddLot)
           trx.oddLotStk(String.valueOf(i)); 
          
          stockField.setText(String.valueOf(i));
        stockField.selectAll();
      }
    }
    
    /**
     * Counterpart of stockUp with a step of minus one; the same busy guard and leading-zero loss
     * apply.
     */
    public final void  stockDown(){
        if(busy)
           return;
           
        String sct=stockField.getText();
        
      if(sct.length() > 0){
           int i=Integer.parseInt(sct);
           
         i--;

          trx.requestStock(String.valueOf(i));
          updateStockWeight();
          
          if(oddLot)
           trx.oddLotStk(String.valueOf(i));
           
          stockField.setText(String.valueOf(i));
        stockField.selectAll();
      }
    }

    /**
     * Stores the base font and derives bigFont 2 points larger outside mode 2, so 12 pt becomes 14
     * pt; in mode 2 both are the same. Labels and buttons take bigFont, while lists and the 00/000
     * buttons keep the fixed engFont.
     */
    public final void applyFont(java.awt.Font f){
               font=f;
               
         if(mode != 2)
                bigFont=new java.awt.Font(font.getName(),java.awt.Font.PLAIN,(font.getSize()+2));
         else
             bigFont=font;   
               
        // cltLabel is non-null only outside mode 2, where userLabel and cashMarginLabel exist as
        // well.
        if(cltLabel != null){
             cltLabel.setFont(bigFont);
           userLabel.setFont(font);
           cashMarginLabel.setFont(bigFont);
        }
        
          sideLabel.setFont(bigFont);   
        stockLabel.setFont(bigFont);
          qtyLabel.setFont(bigFont);
        priceLabel.setFont(bigFont);    

        newButton.setFont(bigFont);
        submitButton.setFont(bigFont);
           
             buyButton.setFont(bigFont);
             sellButton.setFont(bigFont);
             
             auctionLabel.setFont(bigFont);
             specialLabel.setFont(bigFont);              
             
             tmoLabel.setFont(bigFont);
             tmoeLabel.setFont(bigFont);
        typeLabel.setFont(bigFont);             
              lockLabel.setFont(bigFont);
              
              typeCombo.setFont(font);
              
              acceptLabel.setFont(bigFont);
              weightLabel.setFont(zennevio.bss.UI.engFont);
              
              if(settings != null)
                  settings.applyFont(font);
          
         if(pwdLabel != null)
            pwdLabel.setFont(bigFont); 
         
         if(saveLabel != null)
            saveLabel.setFont(bigFont);
            
         if(detailsPane != null)
            detailsPane.applyFont(font);
            
            oddLotButton.setFont(bigFont);
        recurLabel.setFont(bigFont);
        
            recur.updateFont(bigFont);
        
        button00.setFont(zennevio.bss.UI.engFont);
           button000.setFont(zennevio.bss.UI.engFont);
        
        priceList.setFont(zennevio.bss.UI.engFont);
        stockList.setFont(zennevio.bss.UI.engFont);
        
        qtyList.setFont(zennevio.bss.UI.engFont);
    }
    
    /**
     * Relabels the controls for language 1 (Eng texts) or 2 (Chi texts) and resizes the tmo labels
     * to fit. Any other value is stored and passed on to the settings, details pane and recurring
     * panel without relabelling here. settings are told first.
     */
    public final void setLanguage(int lang){
        
        if(settings != null)
                settings.setLanguage(lang);

        language=lang;
        
        switch(lang){
              case 1: 
                   if(cltLabel != null)
                      cltLabel.setText(zennevio.bss.Eng.entryCLT);
                   
              stockLabel.setText(zennevio.bss.Eng.entrySTK);
                qtyLabel.setText(zennevio.bss.Eng.entryQTY);
            priceLabel.setText(zennevio.bss.Eng.entryPRICE);
              
                    newButton.setText(zennevio.bss.Eng.omTRX_NEW);
            submitButton.setText(zennevio.bss.Eng.SUBMIT);
                   
                    buyButton.setText(zennevio.bss.Eng.BUY);
            sellButton.setText(zennevio.bss.Eng.SELL);
              
              if(pwdLabel != null)
                 pwdLabel.setText(zennevio.bss.Eng.entryPWD);
              
              if(saveLabel != null)
                 saveLabel.setText(zennevio.bss.Eng.entrySave);
                 
                  auctionLabel.setText(zennevio.bss.Eng.shortAUC);
                auctionLabel.setToolTipText(zennevio.bss.Eng.futureAUC+" Order");
                
                specialLabel.setText(zennevio.bss.Eng.shortSPE);
                specialLabel.setToolTipText(zennevio.bss.Eng.entrySPE);              
                  
                  tmoLabel.setText(zennevio.bss.Eng.shortTMO);
                  tmoLabel.setToolTipText(zennevio.bss.Eng.entryTMO);
                     
                     hk.com.symevel.login.client.CLabel.fixSize(tmoLabel,135,16);    
                     
                  tmoeLabel.setText(zennevio.bss.Eng.shortTMOE);
                tmoeLabel.setToolTipText(zennevio.bss.Eng.entryTMOE);
                
                     hk.com.symevel.login.client.CLabel.fixSize(tmoeLabel,118,16);    
                     
                        lockLabel.setText(zennevio.bss.Eng.LOCK);
                        
              accountButton.setToolTipText(zennevio.bss.Eng.acTITLE);
                      orderMonButton.setToolTipText(zennevio.bss.Eng.omTITLE);
                      portfolioButton.setToolTipText(zennevio.bss.Eng.onTITLE);
                      
                  historyButton.setToolTipText("Stock Code History");
                  
                  tmoButton.setToolTipText(zennevio.bss.Eng.entryTMOF);
                    priceRangeButton.setToolTipText(zennevio.bss.Eng.entryPriceRange); 
                    qtyRangeButton.setToolTipText(zennevio.bss.Eng.entryQtyRange); 
                    
                    settingButton.setToolTipText(zennevio.bss.Eng.settingPrice);
                  
                    fontButton.setToolTipText("Change Font Size");
                    efoButton.setToolTipText(zennevio.bss.Eng.pTrade);
                    
                    oddLotButton.setText(zennevio.bss.Eng.ODDLOT);
                    oddLotButton.setToolTipText("Odd Lot");
                    
                    acceptLabel.setText("Accept");
                    hk.com.symevel.login.client.CLabel.fixSize(acceptLabel,60,18);
                    
                    recurLabel.setText(zennevio.bss.Eng.shortRECUR);
                    recurLabel.setToolTipText(zennevio.bss.Eng.entryRECUR);
                    
                  break;
            case 2:  
                   if(cltLabel != null)
                      cltLabel.setText(zennevio.bss.Chi.entryCLT);
                  
              stockLabel.setText(zennevio.bss.Chi.entrySTK);
            qtyLabel.setText(zennevio.bss.Chi.entryQTY);
            priceLabel.setText(zennevio.bss.Chi.entryPRICE);
                 
            newButton.setText(zennevio.bss.Chi.omTRX_NEW);
              submitButton.setText(zennevio.bss.Chi.SUBMIT);
            
                    buyButton.setText(zennevio.bss.Chi.BUY);
            sellButton.setText(zennevio.bss.Chi.SELL);
              
              if(pwdLabel != null)
                 pwdLabel.setText(zennevio.bss.Chi.entryPWD); 
                 
              if(saveLabel != null)
                 saveLabel.setText(zennevio.bss.Chi.entrySave);    
              
                  auctionLabel.setText(zennevio.bss.Chi.shortAUC);
                auctionLabel.setToolTipText(zennevio.bss.Chi.futureAUC);
                
                specialLabel.setText(zennevio.bss.Chi.shortSPE);
                specialLabel.setToolTipText(zennevio.bss.Chi.entrySPE);              
                  
                  tmoLabel.setText(zennevio.bss.Chi.entryTMO);
                  
                     hk.com.symevel.login.client.CLabel.fixSize(tmoLabel,113,16);    
                     
                  tmoeLabel.setText(zennevio.bss.Chi.entryTMOE);

                     hk.com.symevel.login.client.CLabel.fixSize(tmoeLabel,98,16);   
                                          
                        lockLabel.setText(zennevio.bss.Chi.LOCK);
                     
                    accountButton.setToolTipText(zennevio.bss.Chi.acTITLE);
                  orderMonButton.setToolTipText(zennevio.bss.Chi.omTITLE);
                  portfolioButton.setToolTipText(zennevio.bss.Chi.onTITLE);    
                      
                  historyButton.setToolTipText("股票號碼紀錄");
                  
                  tmoButton.setToolTipText(zennevio.bss.Chi.entryTMOF);
                    priceRangeButton.setToolTipText(zennevio.bss.Chi.entryPriceRange); 
                    qtyRangeButton.setToolTipText(zennevio.bss.Chi.entryQtyRange); 
                    settingButton.setToolTipText(zennevio.bss.Chi.settingPrice);
                    
                  efoButton.setToolTipText(zennevio.bss.Chi.pTrade);
                  fontButton.setToolTipText("變更字型大小");
                  
                  oddLotButton.setText(zennevio.bss.Chi.ODDLOT);
                  oddLotButton.setToolTipText(zennevio.bss.Chi.ODDLOT);
                  
                  acceptLabel.setText("按揭率");
                  hk.com.symevel.login.client.CLabel.fixSize(acceptLabel,50,18);
                  
                  recurLabel.setText(zennevio.bss.Chi.shortRECUR);
                recurLabel.setToolTipText(zennevio.bss.Chi.entryRECUR);
                
                  break;
        }
        
      // After the fixed size set above, the resizer adjusts the accept label to the current scale.
      zennevio.bss.tools.UIResizer.resizeJComponentBySS(this.acceptLabel);
      
         if(detailsPane != null)  
            detailsPane.setLanguage(language);
                          
            if(recur != null)  
                recur.setLanguage(language);
    }
    
    /**
     * Called when an order is cancelled here and, as the ready field notes, when an order's reply
     * arrives. It marks the ticket busy, returns focus to quantity and reopens the send gate, so
     * the same ticket can be edited and sent again.
     */
    public final void abortOrder(){
       busy=true;
       
       focusQty();
       
       ready=true;
    }
    
    /**
     * Selects the code, then requests focus from a short-lived thread, so the call returns at
     * once. In mode 2 that thread also erases an unlocked password or hands a locked one to trx
     * again.
     */
    private void focusStock(){
          stockField.selectAll();

        Thread f=new Thread(){
               public final void run(){
               stockField.requestFocus(); 

                  if(mode == 2 && pwdField != null){
                        if(!isPwdLocked())
                           pwdField.setText("");
                        else
                           trx.setTxPasswd(new String(pwdField.getPassword()));
                }
               }
            };
        f.start();
    }
    
    /**
     * Falls back to the stock field when there is no client field, as in mode 2.
     */
    private void focusClient(){
        if(cltField == null){
         focusStock();
        
        return;
        }
      cltField.selectAll();
        
        Thread f=new Thread(){
               public final void run(){
            cltField.requestFocus();   
               }
            };
        f.start();
    }
    
    /**
     * Also sets state to 1, which focusNext reads to skip one focus move.
     */
    public final void focusQty(){
          qtyField.selectAll();

        state=1;
        
        Thread f=new Thread(){
               public final void run(){
              qtyField.requestFocus();   
          }
            };
        f.start();
    }
    
    /**
     * False when there is no lock label; the label is created in every mode, wrapping a null field
     * outside mode 2.
     */
    public final boolean isPwdLocked(){
       if(pwdLock != null)
          return pwdLock.isLock();
        else
           return false;
    }
    
    /**
     * Stores the id used as the client in mode 2 and as UserID in every order. Ids longer than
     * five characters are shown as "User: +" followed by the id from index 4.
     */
    public final void setUser(String s){
       if(s.length()>5)
       userLabel.setText("User: +"+s.substring(4));    
       else
      userLabel.setText("User: "+s);
      
      userId=s;
    }
    
    /**
     * Checks the option boxes and picks the order type. Odd lots and 6-character codes refuse
     * every option and clear the auction, special and tmo ticks. An auction needs price 0 and sets
     * "A", while price 0 without an auction is refused. Special or a tmo box alone sets "S", and
     * two options together are refused through showOptionError. With no option the current type
     * stays; an exception counts as valid.
     */
    private boolean validateOrderType(float price,String sty){
            
    try{
            if(oddLot && (auctionBox.isSelected() || specialBox.isSelected() || recurBox.isSelected() || tmoBox.isSelected() || tmoeBox.isSelected())){
                   
               String eng1="Auction Order not avaliabled on Odd Lot Market";
        String eng2="Special Limit Order not availabled on Odd Lot Market";
        String eng3="Such Order not avaliabled on Odd Lot Market";
        
        String eng=eng3;

                    String chi1="碎股市場不設競價盤";   
               String chi2="碎股市場不設特別限價盤";                           
               String chi3="碎股市場不設此類買賣盤";
               
               String chi=chi3;
               
                      // The message names the auction or special option when one of them is
                      // ticked, and a general text covers recurring and tmo.
                      if(auctionBox.isSelected()){
                     eng=eng1;
                         chi=chi1;
                  }else if(specialBox.isSelected()){
                    eng=eng2;
                        chi=chi2;
                  }
                         
                         if(language==1)  
                       trx.showMessage(eng,1);  
               else
                      trx.showMessage(chi,1);
                         
                  auctionBox.setSelected(false);  
            specialBox.setSelected(false);  
            
            tmoBox.setSelected(false);  
        tmoeBox.setSelected(false);
            
            return false;
            }else if(sty.length() == 6 && (auctionBox.isSelected() || specialBox.isSelected() || recurBox.isSelected() || tmoBox.isSelected() || tmoeBox.isSelected())){
         String eng1="Auction Order not avaliabled on SSE";
        String eng2="Special Limit Order not availabled on SSE";
        String eng3="Such Order not avaliabled on SSE";
        
        String eng=eng3;

                    String chi1="滬股通不設競價盤";   
               String chi2="滬股通不設特別限價盤";                           
               String chi3="滬股通不此類買賣盤";
               
               String chi=chi3;
               
                      if(auctionBox.isSelected()){
                     eng=eng1;
                         chi=chi1;
                  }else if(specialBox.isSelected()){
                    eng=eng2;
                        chi=chi2;
                  }
                         
                         if(language==1)  
                       trx.showMessage(eng,1);  
               else
                      trx.showMessage(chi,1);
                         
                  auctionBox.setSelected(false);  
            specialBox.setSelected(false);  
            
            tmoBox.setSelected(false);  
        tmoeBox.setSelected(false);
            
            return false;
         }else if(auctionBox.isSelected()){
            if(specialBox.isSelected() || tmoBox.isSelected()|| tmoeBox.isSelected()){
               showOptionError();
               return false;
            }else{
                   if(price==0){
                   orderType="A";
                    
                  return true;
               }else{
                           if(language==1)  
                       trx.showMessage(zennevio.bss.Eng.errAUCTION,1);  
               else
                      trx.showMessage(zennevio.bss.Chi.errAUCTION,1);  
                  
               return false;
           }
          }
      }else{
              // A zero price is only allowed for an auction order, so a ticket without the auction
              // box needs a price.
              if(price==0){
             if(language==1)  
                  trx.showMessage(zennevio.bss.Eng.errAUCTIONBOX,1);  
            else
                 trx.showMessage(zennevio.bss.Chi.errAUCTIONBOX,1);  
                
           return false;
        }
              
          if(specialBox.isSelected()){
             if(auctionBox.isSelected()|| tmoBox.isSelected() || tmoeBox.isSelected()){
                showOptionError();
                return false;
            }else{
               orderType="S";  
               return true;
            }
         }else if(tmoBox.isSelected()){
             if(auctionBox.isSelected() || specialBox.isSelected()|| tmoeBox.isSelected()){
                showOptionError();  
                return false;
            }else{
               orderType="S";  
               return true;
            }
         }else if(tmoeBox.isSelected()){
             if(auctionBox.isSelected() || specialBox.isSelected()|| tmoBox.isSelected()){
                showOptionError();
                return false;
            }else{
               orderType="S";  
               return true;
            }
         }else
            return true;
      }
    }catch(Exception e){}
    
      return true;
    }
    
    /**
     * Shows the option-conflict message and unticks all four option boxes, so the user picks one
     * again.
     */
    private void showOptionError(){  
       if(language==1)  
            trx.showMessage(zennevio.bss.Eng.errOPTION,1);  
    else
           trx.showMessage(zennevio.bss.Chi.errOPTION,1);  
            
          auctionBox.setSelected(false);  
          specialBox.setSelected(false);  
        
        tmoBox.setSelected(false);  
        tmoeBox.setSelected(false);
    }
    
    
    /**
     * Opens a ticket from outside. It clears quantity and price, puts in the code and the preset
     * price, then runs buy() for 'B' or sell() for 'A'. Any other type only fills the code, and a
     * null code leaves just the cleared fields.
     */
    public final void setOrderInfo(String s,char type,float price){
      try{
          qtyField.setText("");
         priceField.setText("");
          
         if(s==null)
            return;
              
         stockField.setText(s);  
          
         this.presetPrice=price;
              
          if(type=='B'){ 
         buy();
            }else if(type=='A'){
            sell();
         }
      }catch(Exception e){
              System.out.println("EntryOrder-setOrderInfo: "+e);
         }
    }
    
    /**
     * Puts in the code, then resetOrder clears the rest of the ticket but keeps the code; a null
     * code changes nothing.
     */
    public final void setStock(String s){
      if(s==null)
         return;
         
      try{
         stockField.setText(s);  
         
           resetOrder();
      }catch(Exception e){
          System.out.println("EntryOrder-setStk: "+e);
        }
    }
    
    /**
     * Besides gating the mode-2 default price, the value enables or disables the settings panel.
     */
    public final void setHaveQuote(boolean b){
          zennevio.bss.UI.printIt("SetHaveQuote: "+b);
          haveQuote=b;
          
          this.settings.setEnabled(haveQuote);
    }
    
    public final void disableTmo(){
          tmoButton.setEnabled(false);
    }

       /**
        * Unlike resetOrder, it also unticks lockBox and re-enables the option boxes, the same as
        * unticking the lock by hand.
        */
       public final void clearOptions(){
            auctionBox.setSelected(false);  
            specialBox.setSelected(false);  
            
            tmoBox.setSelected(false);  
        tmoeBox.setSelected(false);
             
             lockBox.setSelected(false);
                   
             specialBox.setEnabled(true);  
            auctionBox.setEnabled(true);  
            
            tmoBox.setEnabled(true);  
        tmoeBox.setEnabled(true);
       }    

    /**
     * getSettingMap and setSettingMap pass the settings panel's map through; loading is skipped
     * when there is no panel.
     */
    public final HashMap getSettingMap(){
        return settings.getSettingMap();
    }
    
    public final void setSettingMap(HashMap h){
                if(settings != null)
            settings.loadSetting(h);
    }

    /**
     * Hands the same database to the recurring panel, which needs it for its own checks.
     */
    public final void setDb(DB d){
      db=d;
      
    if(recur != null)
         recur.setDB(db);
    }
    
    /**
     * Handles the four spinner arrows. Quantity steps come from the spinner using db and the
     * current code, and a null result leaves the field. Price steps come from the ladder, and only
     * positive results are written. A missing db is logged but not refused.
     */
    public void actionPerformed(ActionEvent e){
        
        
        if(db==null)
               zennevio.bss.UI.printIt("DB is NULL!!!");
        try{
            if(e.getSource() == qtySpinner.getUpButton()){
                    try{
                    String s;
                   
                      if( (s=qtySpinner.getUpQty(qtyField.getValue(),db,stockField.getText())) != null)
                    qtyField.setText(s);
                    }catch(Exception e2){
                       System.out.println("OrderEntry-QtyBtnUp: "+e2);
                    }
                  }else if(e.getSource() == qtySpinner.getDownButton()){
                    try{   
                       String s;
                       
                     if((s=qtySpinner.getDownQty(qtyField.getValue(),db,stockField.getText())) != null)
                   qtyField.setText(s);
                   
                   }catch(Exception e2){
                       System.out.println("OrderEntry-QtyBtnDown: "+e2);
                   }
                 }else if(e.getSource() == priceSpinner.getUpButton()){
               try{
                                     float f=priceLadder.stepUp();
                        
                             if(f > 0)
                            priceField.setText(String.valueOf(f));   
               }catch(Exception e2){
                  System.out.println("OrderEntry-PriceBtnUp: "+e2);
               }                      
                       }else if(e.getSource() == priceSpinner.getDownButton()){
               try{   
                         float f=priceLadder.stepDown();
                        
                             if(f > 0)
                            priceField.setText(String.valueOf(f));   

          }catch(Exception e2){
              System.out.println("OrderEntry-PriceBtnDown: "+e2);
            }
          }
        }catch(Exception e2){
            System.out.println("OrderEntry-actionPerformed: "+e2);
        }
    }
    
    /**
     * Keeps the option boxes mutually exclusive. Ticking auction, special, tmo or tmoe unticks the
     * others and recurring, which disables and resets the recurring inputs. Ticking recurring
     * unticks the four, enables its inputs with a default price and focuses the recurring price.
     * Unticking fires this method again, and a deselection does nothing more. The settings'
     * multiplier box rebuilds the layout.
     */
    public void itemStateChanged(ItemEvent e){
        try{
             if(e.getSource() == settings.showQtyMultiBox){
           try{
               rebuildLayout(0);
          }catch(Exception e2){
            System.out.println("OrderEntry-BoxQty: "+e2);
          }
        }else if(e.getSource() == auctionBox){
                  if(auctionBox.isSelected()){
                           specialBox.setSelected(false);
                 tmoBox.setSelected(false);
                 tmoeBox.setSelected(false);
                 recurBox.setSelected(false);
                 
                      recur.setEnabled(false);
                 recur.reset();
             }   
             
        }else if(e.getSource() == specialBox){
              if(specialBox.isSelected()){
                  auctionBox.setSelected(false);
                  tmoBox.setSelected(false);
                  tmoeBox.setSelected(false);
                  recurBox.setSelected(false);
                  
                      recur.setEnabled(false);
                      recur.reset();
             } 
           
        }else if(e.getSource() == recurBox){
                  if(recurBox.isSelected()){
                           specialBox.setSelected(false);
                 auctionBox.setSelected(false);
                     
                     tmoBox.setSelected(false);
                     tmoeBox.setSelected(false);
                 
                     recur.setEnabled(true);
                     updateRecurPrice();
                 
                     recur.txtRECURPRICE.selectAll();
                     recur.txtRECURPRICE.requestFocus(); 
             }else{
                     recur.setEnabled(false);
                     recur.reset();
                 
             }
                   
        }else if(e.getSource() == recurBox){
              if(loBox.isSelected()){
                         specialBox.setSelected(false);
                         auctionBox.setSelected(false);
                         tmoBox.setSelected(false);
                         tmoeBox.setSelected(false);
                         
                         recurBox.setSelected(false);
                         recur.setEnabled(false);
                          
                         recur.reset();
             } 
           
        }else if(e.getSource() == tmoBox){
                  if(tmoBox.isSelected()){
                           tmoeBox.setSelected(false);
                 
                     auctionBox.setSelected(false);
                     specialBox.setSelected(false);
                     
                 recurBox.setSelected(false);
                 recur.setEnabled(false);
                      recur.reset();
             } 
           
        }else if(e.getSource() == tmoeBox){
              if(tmoeBox.isSelected()){
                 tmoBox.setSelected(false);
                 
                 auctionBox.setSelected(false);
                    specialBox.setSelected(false);
                    
                recurBox.setSelected(false);
                recur.setEnabled(false);
                recur.reset();
             } 
          }  
         }catch(Exception e2){
            System.out.println("OrderEntry-itemStateChanged: "+e2);
          }
    }

    /**
     * Fills the quantity popup with 1 to 20 lots, since (j+1)*lot runs from one lot up: with lot
     * 400 the entries are 400, 800, ... 8000, formatted by toQty2. Twenty entries pass the popup's
     * more-than-ten test.
     */
    private void fillQtyList(String s){     
       long i=trx.getLot(s);
       String[]   qtyItems=new String[20];
             
          try{                
             for(int j=0;j<20;j++){
              if(j==0)
                    qtyItems[j]=zennevio.bss.UI.toQty2(i);
                else
               qtyItems[j]=zennevio.bss.UI.toQty2(j*i+i);
           }
          
          qtyList.setListData(qtyItems);
         return;                      
      }catch(Exception e2){}     
    }
    
    /**
     * Clears quantity and price and re-runs buy() or sell() for the current side, so quotes and
     * defaults follow the code now in the field. With no side, only the fields are cleared.
     */
    public final void refreshOrder(){
       try{
          
          qtyField.setText("");
         priceField.setText("");
         
          if(side=='B'){ 
                  buy();
          }else if(side=='A'){
                  sell();
          }
       }catch(Exception e){
              System.out.println("EntryOrder-setOrderInfo: "+e);
         }
    }
    
    /**
     * The active side's button takes the side colour with white text; the other, and both when no
     * side is set, take the submit button's background with black text.
     */
    private void updateSideColors(){
    
    try{
            switch(side){
            case 'A': 
                   buyButton.setBackground(submitButton.getBackground()); 
                   buyButton.setForeground(Color.black);
                   
                 sellButton.setBackground(zennevio.bss.UI.SELL);    
                   sellButton.setForeground(Color.white);
                    break;
             case 'B':
                 buyButton.setBackground(zennevio.bss.UI.BUY);
                 buyButton.setForeground(Color.white);
                 
                 sellButton.setBackground(submitButton.getBackground());    
                    sellButton.setForeground(Color.black);
                    break;
            default:
                   buyButton.setBackground(submitButton.getBackground()); 
                 sellButton.setBackground(submitButton.getBackground());  
                   
                 buyButton.setForeground(Color.black);   
                 sellButton.setForeground(Color.black);
            }
        }catch(Exception e){
              System.out.println("EntryOrder-setSideBtnColor: "+e);
         }
    }
    
    /**
     * On, the button turns purple with white text and trx is told the current code. Off, it takes
     * the submit button's colours.
     */
    public final void updateOddLotColor(){
    try{
            if(oddLot){
                    oddLotButton.setBackground(new java.awt.Color(125,27,126));
                        oddLotButton.setForeground(Color.white);
                        
                        trx.oddLotStk(stockField.getText());
                   
            }else{
                    oddLotButton.setBackground(submitButton.getBackground()); 
                 oddLotButton.setForeground(Color.black);
            }
        }catch(Exception e){
              System.out.println("EntryOrder-setOddLotColor: "+e);
         }
    }
    
    /**
     * Outside mode 2, shows the code's weight from db as a percentage formatted by toMoney4. A
     * negative weight shows "---", and a missing db leaves the label unchanged.
     */
    private void updateStockWeight(){
       try{
      if(mode==2)
         return;
         
          if(db == null)
              return;
              
           float f=db.getStockWeight(stockField.getText());

          if(f < 0){
              weightLabel.setText("---");
        return;
       }
          
     weightLabel.setText(zennevio.bss.UI.toMoney4(f)+"%");    
       }catch(Exception e){}
    }
    
    /**
     * Passes the limits table with the current client's account type to the settings panel. The
     * client is the client field outside mode 2 and userId in mode 2.
     */
    public final void setSettingsTable(Hashtable settings){
      String client="";
      
        if(mode!=2)
         client=cltField.getText();
      else
         client=userId;
               
        if(settings != null && this.settings != null){
               this.settings.setTrxLimit(settings,trx.getAC(client));
        }
    }
    
    public final zennevio.bss.tools.OrderEntrySettingPanel getSettings(){
       return this.settings;
    }
    
    public final String getStock(){
       return stockField.getText();
    }
    
    /**
     * Returns true to go ahead. The deviation from nominal is in percent, so nominal 10 and price
     * 11 give -10. A buy is questioned only above the best bid and above nominal, a sell only
     * below the best ask and below nominal, and only past the warning setting; OK lets it through.
     * A nominal of zero or less skips the check, and an exception blocks the send.
     */
    public final boolean checkPriceDeviation(float price,char side,float nominalPrice,float bestBidPrice,float bestAskPrice){
       if(nominalPrice <= 0)
          return true;
          
        try{     
           float devia=(((nominalPrice-price)/nominalPrice)*100);   //devia in % unit
           float absDevia;
          
            if(side == 'B'){
                if(!(price > bestBidPrice) || !(devia < 0))
                   return true;
                   
                absDevia=Math.abs(devia);
            }else{
                if(!(price < bestAskPrice) || !(devia > 0))
                   return true;
                   
                absDevia=Math.abs(devia);
            }
            
            if(!(absDevia > settings.getWarnPriceVal()))
               return true;
            
              String s;
              
                 if(language == 1)
                        s="The difference between price and nominal is over "+settings.getWarnPriceVal()+"%.\nWhether to continue or not?";
              else
                    s="價錢與現價相差多於"+settings.getWarnPriceVal()+"%。\n是否繼續?";
                       
              int confirm=JOptionPane.showConfirmDialog(trx.getMainFrame(),s,"Warning 警告",JOptionPane.OK_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE);
              
                  if(confirm != JOptionPane.OK_OPTION)
                     return false;
                     
            return true;
            }catch(Exception e){
                return false;
            }
    }
    
    /**
     * "1" or "2" adds the odd-lot button to the stock row, sized 35 by 18 pixels times
     * UIResizer.scale, so scale 1.5 gives 53 by 27. Any value then rebuilds the layout so the
     * change shows.
     */
    public final void showOddLot(String s){
            try{
                   if(s.equals("1") || s.equals("2")){
                         zennevio.bss.UI.printIt("-----> AddOddLotBtn");
                        
                      hk.com.symevel.login.client.CLabel.fixSize(oddLotButton,Math.round(35*zennevio.bss.tools.UIResizer.scale),Math.round(18*zennevio.bss.tools.UIResizer.scale));
                      this.stockPanel.add(oddLotButton);
                   }
                
                rebuildLayout(0);
           }catch(Exception e2){}
    }
    
    /**
     * Seeds the recurring price from the code, side and current price; a price the field cannot
     * parse is ignored.
     */
    private void updateRecurPrice(){
            if(recur == null)
               return;
        
            try{
               recur.setDefaultPrice(this.stockField.getText(),side,priceField.getValue());
           }catch(Exception e2){}
    }

       /**
        * Fills the password field; outside mode 2 there is no field and the call does nothing.
        */
       public final void setPassword(String s){
        try{
                 pwdField.setText(s);
       }catch(Exception e){}
    }

    /**
     * The characters are stored unchecked and go out with every later order until the next call.
     */
    public void setClassification(char shortSell, char hedge, char origin) {
          flags[0]=shortSell;
          flags[1]=hedge;
          flags[2]=origin;
    }
}
