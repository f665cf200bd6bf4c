/*
 * Main window that swaps a header and a content pane between the main page and the apply, verify,
 * enquiry and list pages, and receives the OTP server's replies through the ByteChannelListener
 * callbacks. A ByteChannel created with this frame as listener sends the stored-key sync at
 * startup, and the list pane's own channel also reports back here. Replies drive the page flow: a
 * successful apply opens the verify page, a successful verify stores the key and returns to the
 * main page, and a successful enquiry loads the list page. The account field is read by the list
 * pane for delete requests and is cleared whenever the main page is shown.
 */
package symevel.winotp.gui;

import com.symevel.otp.channel.ByteChannel;
import com.symevel.otp.channel.ByteChannelListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import symevel.winotp.token.KeyInfo;
import symevel.winotp.token.TokenManager;

/**
* OTP Frame
*
*/
public class OtpFrame extends JFrame implements ByteChannelListener
{
   /**
    * Text is empty because the constructor gives this button an icon; releasing the mouse over it
    * opens the popup menu.
    */
   private RButton menuButton = new RButton(""
         , Color.gray
         , Color.white
         , GuiStyle.bodyFont
         );
   
   private RButton registerButton = new RButton("< 登記"
                                                , Color.gray
                                                , Color.white
                                                , GuiStyle.bodyFont
                                                );
   private RButton backButton = new RButton("< 返回"
                                                , Color.gray
                                                , Color.white
                                                , GuiStyle.bodyFont
                                                );
   /**
    * These two fields hold the panes currently in the NORTH and CENTER slots, so showPage can
    * remove them before adding the next page's panes.
    */
   private JPanel centerPane = new JPanel();
   private JPanel northPane = new JPanel();
   /**
    * Placeholders only: the constructor replaces both with row panels built from a button and the
    * logo, and showPage installs them by reference.
    */
   private JPanel mainHeader = new JPanel();
   private JPanel backHeader = new JPanel();

   private MainPane mainPane = new MainPane();
   /**
    * Created in the constructor's second block, after the headers; they stay null if that block
    * throws before reaching them.
    */
   private ApplyPane applyPane;
   private VerifyPane verifyPane;
   private EnquiryPane enquiryPane;
   private OtpListPane otpListPane;

   /**
    * Replies on this channel come back to this frame's listener methods; here it carries only the
    * key sync.
    */
   private ByteChannel keySync;

   private JPopupMenu popupMenu = new JPopupMenu();
   private JMenuItem enquiryItem = new JMenuItem("查詢/刪除");
   private ActionListener menuListener;

   /**
    * Empty until setAccount is called, reset to empty each time the main page is shown, and sent
    * by the list pane as the requesting account of a delete.
    */
   private String account = "";
   
   /**
   * Constructor of OtpFrame
   */
   public OtpFrame()
   {
      JLabel imgLabel = new JLabel();
      
      mainPane.refresh();

      // The channel must exist before syncKeys, which connects it and sends the stored accounts;
      // failures there are logged inside syncKeys and construction carries on.
      keySync = new ByteChannel(this); // Channel for key sync
      syncKeys(); // Key sync
      
      // A missing image resource is logged and the frame is still built without it; any other
      // failure is logged and leaves the frame without panes, listeners or a first page.
      ImageIcon logo = null;
      try
      {
         // add icon image
         logo = new ImageIcon(this.getClass().getResource("/symevel_logo2.png"));
         this.setIconImage(new ImageIcon(this.getClass().getResource("/rl.gif")).getImage());
         menuButton.setIcon(new ImageIcon(this.getClass().getResource("/menu20.png")));
      }
      catch(Exception e) { GuiStyle.log("OtpFrame.icon.e: " + e); }

      try
      {
         // set main header
         mainHeader = GuiStyle.createRowPanel(menuButton,new JLabel(logo),registerButton);

         // set sub header for OtpApplyPane, OtpVerifyPane, OtpListPane
         backHeader = GuiStyle.createRowPanel(backButton, new JLabel(logo), new JLabel(" "));

         // The list pane uses this reference for getAccount and syncKeys and as the listener of
         // its own channel.
         applyPane = new ApplyPane(this);
         verifyPane = new VerifyPane(this);
         enquiryPane = new EnquiryPane(this);
         otpListPane = new OtpListPane(this);

         // add listener for buttons
         registerButton.addActionListener(new ActionListener()
         {
            public final void actionPerformed(ActionEvent ae)
            { showPage(2); } // apply page
         });
         backButton.addActionListener(new ActionListener()
         {
            public final void actionPerformed(ActionEvent ae)
            { showPage(0); } // main page
         });

         // The popup opens at the point of release, in the button's own coordinates.
         menuButton.addMouseListener(new MouseAdapter()
         {
            public final void mouseReleased(MouseEvent event)
            {
               try
               { popupMenu.show(event.getComponent(),event.getX(),event.getY()); }
               catch(Exception e) {}
            }
         });
         
         
         popupMenu.setBorderPainted(true);
         popupMenu.setBackground(GuiStyle.greenColor);
         popupMenu.setBorder(BorderFactory.createEmptyBorder());
         
         // menuListener
         menuListener = new ActionListener()
         {
            public final void actionPerformed(ActionEvent ae)
            {
               if(ae.getActionCommand().equals("enquiry"))
               { showPage(4); } // enquiry page
            }
         };

         // set popup menu
         createPopupMenuItem(popupMenu,enquiryItem,"enquiry");

         // Set the layout
         this.setLayout(new BorderLayout(0,0));
         // Page 0 falls to the default branch, which installs mainHeader and mainPane.
         showPage(0);
         this.setTitle("Sample OTP");
         this.setSize(450, 500);
         this.getContentPane().setBackground(Color.white);
      }
      catch(Exception e) { GuiStyle.log("OtpFrame.e: " + e); }
   }


   
   /**
   * Display next page
   */
   public final void showPage(int pageNumber)
   {
      try
      {
         // Hiding the content pane while the slots are swapped avoids painting a half-built page;
         // it is shown again once both slots are filled.
         this.getContentPane().setVisible(false);
         
         // Removing the current panes first keeps each BorderLayout slot to one component; a null
         // field is replaced by an empty panel so the add calls below have something to add.
         if(northPane != null) { this.remove(northPane); }
         else { northPane = new JPanel(); }
         
         if(centerPane != null) { this.remove(centerPane); }
         else { centerPane = new JPanel(); }
         
         // Pages 2 to 5 share backHeader; any other number, including 0 and 1, shows the main page
         // and clears account. Example: showPage(4) installs enquiryPane and clears its form.
         switch(pageNumber)
         {
            case 2: // apply page
               northPane = backHeader;
               centerPane = applyPane;
               applyPane.reset();
               break;
            case 3: // verify page
               northPane = backHeader;
               centerPane = verifyPane;
               break;
            case 4: // enquiry page
               northPane = backHeader;
               centerPane = enquiryPane;
               enquiryPane.clearForm();
               break;
            case 5: // OTP list page
               northPane = backHeader;
               centerPane = otpListPane;
               break;
            default:
               northPane = mainHeader;
               centerPane = mainPane;
               this.account = "";
               break;
         }

         this.add(northPane,BorderLayout.NORTH);
         this.add(centerPane,BorderLayout.CENTER);

         this.getContentPane().setVisible(true);
         
         // Focus is requested only after the content pane is visible again, since a request on a
         // hidden component does not take effect.
         if(pageNumber == 2)
         { applyPane.focusInput(); }
         else if(pageNumber == 3)
         { verifyPane.focusInput(); }
         else if(pageNumber == 4)
         { enquiryPane.focusCustomer(); }
      }
      catch(Exception e) {}
   }

   /**
   * record data via byte channel
   * @param code, account, sequence, data, obj
   */
   @Override
   public final void onData(int code, String account, int sequence, int data, Object obj)
   {
      try
      {
         // code selects the reply type and data is the server status, with 0 meaning success in
         // all three handled cases; other codes are ignored.
         switch(code)
         {
            case 1: // apply request result
               // The apply pane shows every status itself; only on 0 is the challenge, built from
               // sequence and obj, handed to the verify pane before that page is shown.
               applyPane.handleResult(data);
               if(data == 0)
               {
                  applyPane.reset();
                  verifyPane.reset();
                  verifyPane.showChallenge(account,sequence,obj);

                  showPage(3);
               }

               break;
            
            case 3: // delete result
               // sequence carries the id of the deleted credential, which the list pane matches
               // against its selected row.
               otpListPane.handleResult(data,sequence);
               break;

            case 6: // verify result
               if (data == 0) {
                  verifyPane.reset();
         
                  // save keyInfo
                  KeyInfo.toHex((byte [])obj);
                  // The key bytes in obj are stored under the account with the machine key and
                  // status "A"; the main page is shown next whether storage succeeded or not, with
                  // a dialog first on failure.
                  boolean status = TokenManager.keyMap.putKey(account, sequence, TokenManager.getMachineKey(), (byte [])obj, "A");
                  if(status) {
                     mainPane.refresh();
                  } else {
                     JOptionPane.showMessageDialog(this,"登記失敗！請重新登記保安編碼");
                  }
                  
                  showPage(0);
               } else {
                  // A non-zero status keeps the verify page open and refocused so the user can try
                  // again.
                  verifyPane.handleResult(data);
                  verifyPane.focusInput();
               }
               break;
            default:
               break;
         }
      }
      catch(Exception e)
      {
         // Any runtime failure in a handler, such as obj not being a byte array, ends in this
         // generic dialog.
         JOptionPane.showMessageDialog(this,"系統繁忙，請稍後再試。(OF01)");
      }
   }

   /**
   * record rows via byte channel
   * @param code, account, total, rows
   */
   @Override
   public final void onRecords(int code, String account, int total, Object [] rows)
   {
      try
      {
         switch(code)
         {
            // total is passed on as the status: 0 means success and rows holds the list for page
            // 5; any other value leaves the enquiry page showing.
            case 7: // enquiry result
               enquiryPane.handleResult(total);
               
               if(total == 0)
               {
                  enquiryPane.clearForm();
                  otpListPane.loadRows(account,rows);
                  showPage(5);
               }
            
               break;
            default:
               break;
         }
      }
      catch(Exception e)
      { JOptionPane.showMessageDialog(this,"系統繁忙，請稍後再試。(OF01)"); }
   }
   
   /**
   * update the main pane with data from the byte channel
   * @param names, sequences, statuses
   */
   @Override
   public final void onStringArray(String [] names, int[] sequences, char [] statuses)
   {
      try
      {
         mainPane.updateStatuses(names,sequences,statuses);
      }
      catch(Exception e) {}
   }

   /**
   * record time out
   */
   @Override
   public final void onTimeout()
   {
      // A timeout abandons any apply or verify in progress, so both panes are reset before the
      // dialog.
      applyPane.reset();
      verifyPane.reset();
      JOptionPane.showMessageDialog(this,"已超出申請時間，請重新登記。");
   }
   
   /**
   * record exception via byte channel
   * @param provider, detail, e
   */
   @Override
   public final void onError(String provider, String detail, Exception e)
   {
      applyPane.reset();
      verifyPane.reset();
      // Same reset as onTimeout; the user sees only code OF02, while provider, detail and the
      // exception go to the log.
      JOptionPane.showMessageDialog(this,"系統繁忙，請稍後再試。(OF02)");
      GuiStyle.log("Exception."+provider + "." + detail + ": " + e);
   }
   
   /**
   * checking whether a key is stored for the account
   * @param account
   * return boolean true: key stored, false: no key or error
   */
   public static boolean hasKeyInfo(String account)
   {
      try
      {
         // Any exception from the key map is reported as no key.
         return TokenManager.keyMap.containsKey(account);
      }
      catch(Exception e) { return false; }
   }
   
   /**
   * Create Popup Menu Item with item name
   * @param popMenu, item, name
   */
   private void createPopupMenuItem(JPopupMenu popMenu, JMenuItem item, String name)
   {
      // The action command set here is what menuListener compares, so name has to match one of its
      // cases, as "enquiry" does.
      popMenu.add(item);
      item.setActionCommand(name);
      item.addActionListener(menuListener);
      item.setFont(GuiStyle.bodyFont);
      item.setForeground(Color.white);
      item.setBackground(GuiStyle.greenColor);
   }

   // send key sync to server
   public final synchronized void syncKeys()
   {
      // synchronized on the frame, so the startup call and the list pane's call after a delete
      // cannot send two syncs at once on the shared channel.
      try
      {
         String [] accounts;
         int [] sequences;
         // The key map is snapshotted into parallel arrays of names and sequences in iteration
         // order; an entry whose KeyInfo is null leaves null and 0 at its index. Example: two
         // stored keys give two-element arrays.
         Object[] obj = TokenManager.keyMap.entrySet().toArray();
         KeyInfo keyInfo;
         
         accounts = new String[obj.length];
         sequences = new int[obj.length];
         
         for (int i = 0; i < obj.length; i++) {
            keyInfo = (KeyInfo) (((Map.Entry)obj[i]).getValue());
            if (keyInfo != null) {
               accounts[i] = keyInfo.name;
               sequences[i] = keyInfo.sequence;
            }
         }

         // Both arrays have the map's size, so this is false only for an empty map, in which case
         // no connection is made.
         if (accounts.length > 0 && sequences.length > 0) {
            // The host comes from the otp.host system property with a fallback, and the request is
            // sent only if the connect leaves the channel connected.
            keySync.connect(System.getProperty("otp.host", "otp-server.example"),9002); // connect to server
            if(keySync.isConnected()) // if success
            { keySync.sendStringArray(accounts,sequences); } // send key sync request
         }
      }
      catch(Exception e) {
         GuiStyle.log("SendKeySync.e: " + e);
      }
   }
   
   public final void setAccount(String account)
   { this.account = account; }
   public final String getAccount()
   { return this.account; }
}
