/*
 * Floating order-upload window: openFile picks a csv file, and loadFile stores its non-blank lines
 * in lines under keys 1, 2, 3 and so on. The Start button hands off to StartUploadThread, which
 * checks the trading password and then runs processSendLoop to parse each line and send it through
 * sendOrder in key order. Pause and Stop run PauseUploadThread and StopUploadThread, which flip
 * the paused and stopped flags (Stop also empties lines); the loop reads these flags between
 * orders. updateTradingStatus and setSendEnabled set uploadAllowed and sendEnabled, which block
 * opening, starting and each loop step. Results go to outputPane, newest on top.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.quot.typeimple.SmMap;
import hk.com.symevel.trxobj.PassMessages;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.Eng;
import zennevio.bss.IfTRX;
import zennevio.bss.UI;
import zennevio.bss.tools.OrderConfirmDialog;
import zennevio.bss.tools.StyledFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import lordeTor.multiWindows.control.DragControl;

/**
 * Sub window that reads buy/sell orders from a csv file and uploads them.
 */
public class ReadFileFrame extends StyledFrame {

  /**
   * Upload flags written by the button threads and read by processSendLoop between orders: paused
   * makes the loop wait, stopped makes it quit, and running keeps startUpload from launching a
   * second loop.
   */
  boolean stopped   = false;
  boolean paused    = false;
  boolean running   = false;
  /**
   * Only the value 2 selects Chinese text in messages; onIndexChanged stores any index here, and
   * every other value takes the English branches.
   */
  int     lang      = 2 ; //default is Chinese
  IfTRX   trx       = null;

  /**
   * Keys are Integer 1..n in file order with blank lines skipped, and values are the raw csv
   * lines; null until the first load, and emptied by Stop, closeWindow, a blocked Start and the
   * end of processSendLoop.
   */
  HashMap lines     = null ;

  private javax.swing.JButton  jBtStart = null;
  private javax.swing.JButton  jBtStop  = null;
  private javax.swing.JButton  jBtPause = null;
  
  private JLabel closeLabel = null;
  /**
   * Editable while the password for the loaded file is still unchecked; StartUploadThread locks it
   * after a pass, and sendOrder reads it again for every order.
   */
  JPasswordField  jPsw = null;
  private JLabel  pswLabel = null;
    
  /**
   * Guards openFile against replacing a loaded file; loadFile clears it, and showWarning,
   * closeWindow and a failed load set it back.
   */
  private boolean canLoad  = true;
  /**
   * Created fresh by each successful load, so the previous file's log is dropped; null before the
   * first load, which makes appendMessage write nothing.
   */
  private DefaultStyledDocument document = null ;
  private JTextPane outputPane       = null;
  /**
   * One attribute set shared by all messages; appendMessage changes its foreground before every
   * insert.
   */
  private SimpleAttributeSet attrset  = new SimpleAttributeSet();
  /**
   * Checked alongside uploadAllowed when Start runs and on every loop step; changed through
   * setSendEnabled.
   */
  boolean sendEnabled = true;
  
  /**
   * Constructor
   */
  public ReadFileFrame(IfTRX mytrx){
    trx = mytrx;
    initStyledFrame();
  }

  /**
   * Builds the window once from the constructor: password field and close icon on top, log pane in
   * the middle and the Start/Pause/Stop bar at the bottom; the frame starts hidden until loadFile
   * shows it.
   */
  void initStyledFrame() {
      final zennevio.bss.strade.frames.ReadFileFrame owner = this;
    // The 300x240 frame is placed from the main frame's width and height: for an 800x600 main
    // frame it goes to (450, 360), so its right edge sits at 750 and its bottom at 600.
    if ( trx !=null  && trx.getMainFrame() != null){
      owner.setLocation(trx.getMainFrame().getWidth() -350 , trx.getMainFrame().getHeight() -240 ); 
    } else {
      owner.setLocation(300,200); 
    }

    owner.setSize(300,240);
    owner.setCloseable(false);
    owner.setResizable(true);
    owner.setHeaderVisible(true);
    owner.setVisible(false);
    owner.setHeaderHeight(18);
    owner.setTitleColors(Chi.topT_READFILE, UI.PLAIN, UI.HEADER2);
    
    //----new components----
    owner.outputPane = new JTextPane ( );
    owner.outputPane.setPreferredSize( new Dimension( 40 , 100  ) );
    owner.outputPane.setEditable( false );
    
    owner.pswLabel = new JLabel  ( Chi.entryPWD );
    owner.jPsw = new JPasswordField ( 9 );
    
    CLabel.fixSize(owner.jPsw,  65, 18 );
    CLabel.fixSize(owner.pswLabel,   55, 20 );
    
    JScrollPane outputPanel = new JScrollPane( owner.outputPane );
    
    outputPanel.getViewport().setBackground(UI.PANELBG);  // set the background of the viewport
    outputPanel.getViewport().setOpaque(true);            // paint the viewport background
    JScrollBar vScrollbar= outputPanel.getVerticalScrollBar();
    JScrollBar hScrollbar= outputPanel.getHorizontalScrollBar();
    // Thin 8-pixel scroll bars; the other dimension comes from getHeight and getWidth, which are
    // still 0 here because nothing has been laid out yet.
    vScrollbar.setPreferredSize(new Dimension(8, vScrollbar.getHeight()));
    hScrollbar.setPreferredSize(new Dimension(hScrollbar.getWidth(), 8));

    // START BUTTON
    owner.jBtStart = new JButton();
      owner.jBtStart.setText( "開始" );
    CLabel.fixSize(owner.jBtStart,   60, 16 );
    owner.jBtStart.setMargin(new Insets(0, 0, 0, 0));
    // Start runs on the event thread, but startUpload only clears a flag or spawns a thread, so
    // the click returns at once.
    owner.jBtStart.addActionListener( new java.awt.event.ActionListener() {
      public void actionPerformed( java.awt.event.ActionEvent e )
      {
        startUpload();
      }
    });
    
    // STOP BUTTON
    owner.jBtStop = new JButton();
      owner.jBtStop.setText( "停止" );
    CLabel.fixSize(owner.jBtStop,   60, 16 );
    owner.jBtStop.setMargin(new Insets(0, 0, 0, 0));
    owner.jBtStop.addActionListener( new java.awt.event.ActionListener() {
      public void actionPerformed( java.awt.event.ActionEvent e )
      {
          // Stop and Pause each run in a fresh short thread that only flips flags, leaving the
          // upload thread to react at its next check.
          StopUploadThread stopThread = new StopUploadThread(owner);
          stopThread.start();
      }
    });
    
    // PAUSE BUTTON
    owner.jBtPause = new JButton();
      owner.jBtPause.setText( "暫停" );
    CLabel.fixSize(owner.jBtPause,   60, 16 );
    owner.jBtPause.setMargin(new Insets(0, 0, 0, 0));
    owner.jBtPause.addActionListener( new java.awt.event.ActionListener() {
      public void actionPerformed( java.awt.event.ActionEvent e )
      {
          PauseUploadThread pauseThread = new PauseUploadThread(owner);
          pauseThread.start();
          }
        });
    
    //CLOSE BUTTON
    owner.closeLabel = new JLabel ( ) ;
    // A missing icon resource throws inside ImageIcon and is ignored, leaving the label without an
    // icon but still clickable.
    try {
      owner.closeLabel.setIcon ( new ImageIcon ( Commander.class.getResource( "/closewindow_1.gif")));
    } catch ( Exception exCloseRF){}
    owner.closeLabel.setPreferredSize(new Dimension( 23, 20 ));
    owner.closeLabel.setBackground(UI.PANELBG);
    owner.closeLabel.setOpaque(true);
    // Hover and press show the second icon, and leaving restores the first; a click closes the
    // window through closeWindow.
    owner.closeLabel.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseEntered(java.awt.event.MouseEvent e){
        try{
          owner.closeLabel.setIcon ( new ImageIcon ( Commander.class.getResource( "/closewindow_2.gif")));
        }catch(Exception ex){
        }       
      }
      public void mouseExited(java.awt.event.MouseEvent e){
        try{
          owner.closeLabel.setIcon ( new ImageIcon ( Commander.class.getResource( "/closewindow_1.gif")));
        }catch(Exception ex){
        }       
      }
      public void mousePressed(java.awt.event.MouseEvent e){
        try{
          owner.closeLabel.setIcon ( new ImageIcon ( Commander.class.getResource( "/closewindow_2.gif")));
        }catch(Exception ex){
        }       
      }
      public void mouseReleased(java.awt.event.MouseEvent e){
        try{
          owner.closeLabel.setIcon ( new ImageIcon ( Commander.class.getResource( "/closewindow_i1.gif")));
        }catch(Exception ex){
        }
       }
      public void mouseClicked(java.awt.event.MouseEvent e){
        closeWindow();
      }
    });      

    // password panel
    JPanel passWordP = new JPanel();
    passWordP.setLayout( new BoxLayout(passWordP, BoxLayout.LINE_AXIS ));
    
    passWordP.add( Box.createRigidArea( new Dimension( 8 , 5 )));
    passWordP.add( owner.pswLabel );
    passWordP.add( Box.createRigidArea( new Dimension( 2 , 5 )));
    passWordP.add( owner.jPsw );
    passWordP.setPreferredSize(new Dimension(300, 25));

    //add to header area

    JPanel  headP = new JPanel( new BorderLayout() );
    headP.add(passWordP, BorderLayout.CENTER);
    headP.add(owner.closeLabel, BorderLayout.EAST);
    
    Box buttonBar = Box.createHorizontalBox();
    buttonBar.add(Box.createHorizontalGlue());
    buttonBar.add(owner.jBtStart);
    buttonBar.add(Box.createRigidArea( new Dimension( 10, 5 )));
    buttonBar.add(owner.jBtPause);
    buttonBar.add(Box.createRigidArea( new Dimension( 10, 5 )));
    buttonBar.add(owner.jBtStop);
    buttonBar.add(Box.createHorizontalGlue());
    buttonBar.setPreferredSize(new Dimension(300, 25));

    JPanel contentP = new JPanel(new BorderLayout(0, 0));    
    contentP.add(headP, BorderLayout.NORTH);
    contentP.add(outputPanel, BorderLayout.CENTER);
    contentP.add(buttonBar, BorderLayout.SOUTH);

    owner.getContentPane().add(contentP);
    DragControl dragControl =new DragControl( owner )  ;
    dragControl.putListener( contentP );


  }

  /**
   * Lets the user pick a csv file of orders and loads it when uploading is allowed.
   */
  public final void openFile() {
      try {
          // uploadAllowed is set by updateTradingStatus; the check runs before canLoad so the
          // warning shows even while a file is already loaded, and canLoad is put back after it,
          // so a file loaded, paused or in upload is not replaced under its upload loop.
          if (!uploadAllowed){
              boolean couldLoad = canLoad;
              if ( lang == 2) {
                  showWarning("不能在現交易時段上載資料");
              }else {
                  showWarning("Cannot upload data in the current trading status");
              }
              canLoad = couldLoad;
              return;
          }
          if ( !canLoad ) return ;
          String fileName="";
          File readFile = null;
          JFileChooser boxChooser = new JFileChooser();
          boxChooser.setMultiSelectionEnabled(false);
          boxChooser.setFileSelectionMode( JFileChooser.FILES_AND_DIRECTORIES );
          boxChooser.setDialogTitle("開啟買賣盤資料檔案 Open Order Info File");
          int fileSelected = boxChooser.showOpenDialog( this.trx.getMainFrame());
          
          // Any result other than approve (0), such as cancel or a dialog error, leaves the
          // current state unchanged.
          if (fileSelected != 0) return; 
          readFile = boxChooser.getSelectedFile();
          if (  readFile == null || !readFile.exists()) {
              if ( lang == 2) {
                  showWarning("沒有此檔案!");
              }else {
                  showWarning("This file does not exist.");
              }
              return;
          }		
          if (!readFile.canRead()) {
              if ( lang == 2) {
                  showWarning("不能讀取此檔案!");
              }else {
                  showWarning("Cannot read this file!");
              }
              return;
          }		
          fileName = readFile.getName();
          // Takes the text after the last dot and compares it case-sensitively: "orders.csv" gives
          // "csv" and passes, while "orders.CSV" gives "CSV" and is refused; a name with no dot
          // yields the whole name.
          String tempStr = fileName.substring(fileName.lastIndexOf(".")+1);
          if ( !tempStr.equals("csv") ) {
              if ( lang == 2) {
                  showWarning("檔名延伸必須為csv");
              }else {
                  showWarning("The filename extension must be csv.");
              }
              return;
          }	
          loadFile(readFile);
      }catch(Exception ex){}
  }

  /**
   * Reads the file into a new lines map; when it holds data, the method resets the log and the
   * flags and shows the frame with focus on the password field.
   */
  private void loadFile( File inFile ) {
    System.out.println("File: "+inFile.getName());
    String lineStr="";
    int eqLineNum = 1;
    // Set before reading so no second open starts during this one; the empty-file warning and the
    // catch below set it back, while success leaves it false until a later warning or closeWindow.
    canLoad = false;

    FileReader fr = null;
    BufferedReader resultFin = null;
    try {
      fr = new FileReader( inFile);
      resultFin = new BufferedReader( fr );
      lines = new HashMap();
    // lineStr starts as an empty string so the loop body runs at least once; readLine returning
    // null at end of file ends it.
    while ( lineStr != null){
        try{
              lineStr = resultFin.readLine( );
              // Blank lines get no key, so keys stay contiguous: lines "a", "", "b" become 1->a
              // and 2->b.
              if ( lineStr != null && lineStr.length() > 0){
                lines.put( new Integer ( eqLineNum ) , lineStr ) ;
                eqLineNum ++;
              }
         } catch (NullPointerException nullex){  }
    } // end of while
      
    // An empty file leaves lines as an empty map, not null, so Pause and Stop do nothing and Start
    // reports no data.
    if ( lines.isEmpty() ){
        if ( lang == 2) {
            showWarning("檔案內沒有買賣盤資料");
        }else {
            showWarning("No data of trade order in the file");
        }
        return ;
    }
    // A fresh log and cleared flags for each file; the password field becomes editable so the next
    // Start checks the password again.
    document = new DefaultStyledDocument() ;
    outputPane.setDocument( document );
    paused    = false ;
    stopped   = false ;
    running   = false ;
    jPsw.setEditable(true);
    this.setVisible(true);
    this.toFront();
    jPsw.requestFocus();

    } catch ( Exception ex){
      System.out.println("Exception (ReadFile): "+ex );
      canLoad = true;
    }
  }  // end of loadFile
  
  
  void showWarning(String message){
    // Every warning also re-enables loading; openFile puts canLoad back after its trading-status
    // warning.
    try{
        // The dialog is modal, so a warning raised from StartUploadThread holds that thread until
        // the user closes it.
        javax.swing.JOptionPane.showMessageDialog(trx.getMainFrame(), message, "Warning 警告",
        javax.swing.JOptionPane.WARNING_MESSAGE );
        canLoad = true;
    }catch ( Exception Exwarn ){}
  }
  
  /**
   *  Validates the order fields and sends a new order.
   */
  final boolean sendOrder( String stkCode, String bs, String qty , String price ) {
    // Returns false for any missing field or failed check, and true once trx.send returns without
    // an exception; true does not show that the order was accepted.
    if ( stkCode == null || bs == null || qty == null || price == null){return false;}
    try{
      //(1)check parameter
      stkCode=stkCode.replaceAll("," , "");
      qty=qty.replaceAll("," , "");
      price=price.replaceAll("," , "");
      stkCode = stkCode.trim(); 
      bs = bs.trim(); 
      qty = qty.trim(); 
      price = price.trim(); 
      int intQty = 0 ;
      float floatPrice = 0 ;
      try {
        intQty = Integer.parseInt( qty );  
      } catch ( NumberFormatException nfq){
        return false;  
      }
      try {
        floatPrice = Float.parseFloat( price );  
      } catch ( NumberFormatException nfp){
        return false;  
      }
      // Side is case-insensitive but must be A or B after trimming; "b" becomes "B" and is sent in
      // that upper-case form.
      String tempstr = bs.toUpperCase();
      if (!tempstr.equals("A") && !tempstr.equals("B")) {
        return false;
      }
      // Codes of up to five characters pass: "00005" is accepted, and "700700", with six, is
      // refused.
      if (stkCode.length() >= 6) {
        return false;
      }
      if (intQty <= 0 ) {
        return false;  
      }
      // Prices from 0 through 100000 inclusive pass, and 100000.5 is refused; the parsed numbers
      // are only checked, because the message carries the cleaned strings.
      if (floatPrice <0 || floatPrice >100000) {
        return false;  
      }
      
      //(2) format message and send it
      PassMessages inData = new PassMessages();
      // The same 1500 given to init is passed to trx.send below.
      inData.init( 1500 );
      inData.setData( "DirectFlag", "N" );
      inData.setData( "OrderSide", tempstr );
      inData.setData( "StockCode", stkCode );
      inData.setData( "ShortSell", "N");
      inData.setData( "Hedge"    , " "  );
      inData.setData( "Origin"   , " " );
      // The password is read from the field on every send, so the field must keep its text for the
      // whole upload.
      inData.setData( "USERPWD" , new String(jPsw.getPassword()) );
      inData.setData( "OrderPrice", price );
      inData.setData( "OrderQuantity", qty + "" );
      inData.setData( "UserID" , trx.getUser() );
      inData.setData( "BrokerComment" , trx.getUser() );
      inData.setData( "FOK","N");
      inData.setData( "AccType"  , trx.getAC(trx.getUser()) + "" ) ;
      inData.setData( "version"  , "9.3") ;
      inData.setData( "OrderType", "E") ;
     
      trx.send( 1500, inData,"newOrder");
      
      return true;
    }catch (Exception senderr){
      System.out.println("Exception (ReadFile-sendOrder): "+senderr );
    }
    return false;
  }

  /**
   *   Writes a colored message at the top of the output pane.
   */
  void appendMessage( String str, char msgColor) {try{
      
    switch( msgColor ){
      case 'A' : //Red
      StyleConstants.setForeground( attrset, Color.red );
      break;
      case 'N'  : //Dark gray
      StyleConstants.setForeground( attrset, Color.darkGray);
      break;
      case 'E' :  //Blue
      StyleConstants.setForeground( attrset, Color.blue );
      break;
      default: //Other
      StyleConstants.setForeground( attrset, Color.darkGray );
      break;
      }

    // Inserting at offset 0 puts the newest message on top, and the caret is moved there so the
    // pane shows it; before any file is loaded, document is null and the text is dropped.
    if ( document!= null) document.insertString( 0,  str+"\n" , attrset );
    outputPane.setCaretPosition(0);
    
  }catch(ArrayIndexOutOfBoundsException ae){
    System.out.println("Catch ArrayError (msgOut): "+ae);      
  }catch(BadLocationException ble){
    System.out.println("Catch BadLocationError (msgOut): "+ble);      
  }catch( NullPointerException ne ){
    System.out.println("Catch NullPointerError (msgOut): "+ne);      
  }
  }

  /**
   * Updates the frame's components according to the language selection.
   * @param idx 1->Eng, 2->Chi
   */
  @Override
  public final void onIndexChanged(int idx) {
    // lang is stored before the switch, so an index other than 1 or 2 still switches messages to
    // English while leaving the labels as they were.
    lang = idx;
    switch ( idx ){
      case 1: 
        setFooterText( Eng.topT_READFILE ) ;
        pswLabel.setText(Eng.entryPWD); 
        jBtStart.setText( "Start" ); 
        jBtStop.setText( "Stop" ); 
        jBtPause.setText( "Pause" ); 
        break;
      case 2:
        setFooterText( Chi.topT_READFILE ) ;
        pswLabel.setText(Chi.entryPWD); 
        jBtStart.setText( "開始" ); 
        jBtStop.setText( "終止" ); 
        jBtPause.setText( "暫停" ); 
        break;
    }
  }
  /**
   * Applies the user selected font to the frame.
   * @param selectedFont user selected font
   */
  @Override
  public final void applyFont(Font selectedFont) {
    // The header and every text control take the font; closeLabel shows only an icon and is left
    // alone.
    setHeaderFont(selectedFont);
      jBtStart.setFont(selectedFont); 
      jBtStop.setFont(selectedFont); 
      jBtPause.setFont(selectedFont); 
      pswLabel.setFont( selectedFont );
      outputPane.setFont( selectedFont );
  }
  
  
  /**
   * Starts true so uploads work until the first status arrives; read by openFile,
   * StartUploadThread and each step of processSendLoop.
   */
  boolean uploadAllowed = true;
  /**
   * Maps the MAIN entry's trading status to uploadAllowed: CT, OI, EI, NC, MA, BL and RM block
   * uploads, and any other code allows them. A null marketStatus, or a null met during the lookup,
   * leaves the previous value.
   */
  public final void updateTradingStatus(SmMap marketStatus) {
    try{
        if ( marketStatus == null) return;
        String tradingStatus = marketStatus.getSm("MAIN").tradingStatus;
        if ( tradingStatus.equals("CT") ||tradingStatus.equals("OI")||tradingStatus.equals("EI") )
            uploadAllowed = false;
        else if (tradingStatus.equals("NC") ||tradingStatus.equals("MA") )
            uploadAllowed = false;
        else if (tradingStatus.equals("BL") ||tradingStatus.equals("RM") )
            uploadAllowed = false;
        else 
            uploadAllowed = true;
    }catch( NullPointerException ne) {
    }catch( ArrayIndexOutOfBoundsException ae ) { }
  }

  /**
   * A running loop checks this before its next order, so false ends the upload with the
   * final-sequence message.
   */
  public final void setSendEnabled( Boolean bool ) {
    sendEnabled = bool;
  }

    void processSendLoop() {
        final zennevio.bss.strade.frames.ReadFileFrame owner = this;

        try{
            String line = "";
            int seqNum = 1;
            toploop:
                while ( seqNum <= owner.lines.size() ) {
                    if (owner.paused) {
                        UI.printIt("Pause");
                        // Polls every 1.5 s; a Start click clears paused and the loop goes on
                        // within that delay, while Stop clears paused and sets stopped, which the
                        // check just below catches.
                        while (owner.paused) {  
                            // check if press resume button or terminated by stop button
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException ex) {
                            }
                            if ( !owner.paused ) {
                                break ;
                            }
                        }
                        UI.printIt("Resume");
                    }
                    if (owner.stopped) {   
                        break;
                    }
                    // Losing the trading status or send permission mid-upload ends it; the final
                    // sequence shown is the last one processed, e.g. 3 when this check fails
                    // before seq 4.
                    if (!owner.uploadAllowed || !owner.sendEnabled ) {
                        if ( lang == 2) {
                            appendMessage("不能在現交易時段上載資料", 'A');
                            appendMessage("最後編號: "+(seqNum-1) , 'N');
                        }else {
                            appendMessage("STOP to upload data due to change the trading status", 'A');
                            appendMessage("Final Seq : "+(seqNum-1), 'N');
                        }
                        break toploop;
                    }
                    try{
                        // seqNum autoboxes to an Integer equal to the keys loadFile stored, and
                        // those keys are contiguous, so the lookup fails only if lines changed
                        // meanwhile.
                        if ( owner.lines.containsKey(seqNum)){
                            line = (String) owner.lines.get( (Integer) seqNum) ;
                            // Entries 1 to 4 of the parsed map go to sendOrder as code, side,
                            // quantity and price; a null parse skips the line with no message.
                            HashMap orderData = OrderConfirmDialog.parseCsvLine(line);
                            if ( orderData != null) {
                                boolean sendResult = owner.sendOrder(
                                (String)orderData.get( 1 ) , (String)orderData.get( 2 ), (String)orderData.get( 3 ) , 
                                (String)orderData.get( 4 ) );
                                if ( sendResult) {
                                    if ( lang == 2) {
                                        appendMessage("編號 "+seqNum+" - 上載成功 ", 'N');
                                    }else {
                                        appendMessage("Seq "+seqNum+" - Upload Success", 'A');
                                    }
                                    // A 200 ms gap follows each successful send only; a failed
                                    // line moves on at once.
                                    try {
                                        Thread.sleep(200);
                                    }catch ( InterruptedException ex ) {}
                                }else{
                                    if ( lang == 2) {
                                        appendMessage("編號 "+seqNum+" - 上載失敗", 'A');
                                    }else {
                                        appendMessage("Seq "+seqNum+" - Upload Fail", 'A');
                                    }
                                }
                            }
                        }else {
                            if ( lang == 2) {
                                appendMessage("編號 "+seqNum+" - 上載失敗", 'A');
                            }else {
                                appendMessage("Seq "+seqNum+" - Upload Fail", 'A');
                            }
                        }
                    }catch ( Exception ex ) {
                        if ( lang == 2) {
                            appendMessage("編號 "+seqNum+" - 上載失敗", 'A');
                        }else {
                            appendMessage("Seq "+seqNum+" - Upload Fail", 'A');
                        }
                        System.out.println("Exception (ReadFileSTOPprocessSendForLoop): "+ex );
                    }
                    // Each seq advances once, whatever its outcome, so one bad line does not stop
                    // the rest.
                    seqNum++;
                }
            // A stopped upload has already logged its own notice; a full run or one cut short by
            // the status check prints this completion message.
            if ( !owner.stopped) {
                if ( lang == 2) { appendMessage("上載完成", 'E'); }
                else {  appendMessage("Upload Process is finished.", 'E');  }
            }
            // Clearing lines and running lets Start be pressed again, but canLoad stays false, so
            // opening another file waits for a warning or closeWindow.
            owner.lines.clear();
            owner.running = false;
        }catch ( Exception ex){
            appendMessage("STOP to send order due to system error.", 'A');
            System.out.println("Exception (ReadFile-processSend): "+ex );
        }
    }
     
     /**
      *    Resumes a paused upload, or starts a new upload thread when none is running.
      *    Triggered by the start button (jBtStart).
      */
    void startUpload() {
        try{
            // Resuming only clears paused; the waiting loop notices within its 1.5 s poll, and no
            // new thread or password check happens.
            if ( paused ){ 
                paused = false ;
                return  ;
            }
            // running is set by StartUploadThread only after its password and status checks, so a
            // failed check leaves Start usable again.
            if ( !running ){
                StartUploadThread myThread = new StartUploadThread(this);
                myThread.start();
            }
        }catch ( Exception ex ) {
            System.out.println("Exception (ReadFile-start): "+ex );
        }
    }
     
    /**
     *   Close Frame
     *   
     */
    void closeWindow( ) {
        jPsw.setText("");
        canLoad = true;
        // Ends a paused or running upload as Stop does, so its loop does not go on with the next
        // file loaded.
        stopped = true;
        paused = false;
        // Unlike Stop, this runs on the event thread and also resets canLoad, so a new file can be
        // opened right after closing.
        lines.clear();
        this.setVisible( false );
    }

}
