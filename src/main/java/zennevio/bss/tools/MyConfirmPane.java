/*
 * Builds and shows a modal confirmation dialog for an order action, in English or Chinese, and
 * records how the user answered. The constructor picks the language texts and prepares two
 * bevelled labels that act as the dialog's Confirm and Cancel options. showOrderConfirmation or
 * showCancelConfirmation turns the order details into a multi-line message and opens a JOptionPane
 * dialog, and this object listens for keys on the pane and dialog and for keys and clicks on the
 * labels. An answer sets confirmed, bulkCancel and dismissed and hides the dialog, which ends the
 * blocking show call so the caller can read the getters. prepareBulkCancel and enableButtons only
 * take effect if called before a show method.
 */
package zennevio.bss.tools;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.UI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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
import javax.swing.JOptionPane;

public class MyConfirmPane extends Component implements KeyListener, MouseListener {
   public MyConfirmPane(Frame frame, int i, Font font) {
      this.numberFormat.setMinimumFractionDigits(2);
      this.numberFormat.setMaximumFractionDigits(2);
      this.owner = frame;
      this.dialogFont = font;
      this.confirmLabel = new JLabel("\u78ba\u5b9a Confirm");
      this.cancelLabel = new JLabel("\u53d6\u6d88 Cancel");
      // Both labels start hidden and disabled, and the show methods turn them on only after
      // enableButtons, so by default the user can answer only with the keys handled in
      // keyReleased.
      this.confirmLabel.setVisible(false);
      this.cancelLabel.setVisible(false);
      this.confirmLabel.setEnabled(false);
      this.cancelLabel.setEnabled(false);
      // options[0] is the confirm label, which both show methods pass to the pane as its initial
      // value.
      this.options = (Object[])(new Object[]{confirmLabel, cancelLabel});
      CLabel.fixSize(this.confirmLabel, 70, 19);
      this.confirmLabel.setOpaque(true);
      this.confirmLabel.setBackground(UI.HEADER1);
      this.confirmLabel.setBorder(BorderFactory.createRaisedBevelBorder());
      this.confirmLabel.setHorizontalAlignment(JLabel.CENTER);
      CLabel.fixSize(this.cancelLabel, 70, 19);
      this.cancelLabel.setOpaque(true);
      this.cancelLabel.setBackground(UI.HEADER1);
      this.cancelLabel.setBorder(BorderFactory.createRaisedBevelBorder());
      this.cancelLabel.setHorizontalAlignment(JLabel.CENTER);
      this.confirmLabel.addKeyListener(this);
      this.cancelLabel.addKeyListener(this);
      // mouseClicked relies on these being the only mouse sources, telling confirm from cancel by
      // comparing the event source with confirmLabel.
      this.confirmLabel.addMouseListener(this);
      this.cancelLabel.addMouseListener(this);
      this.language = i;
      // 1 = English, 2 = Chinese
      switch (this.language) {
      case 2:
         this.confirmLabel.setText("\u78ba\u5b9a");
         this.cancelLabel.setText("\u53d6\u6d88");
         this.refNoLabel = "\u53c3\u8003\u7de8\u865f: ";
         this.stockCodeLabel = "\u80a1\u7968\u865f\u78bc: ";
         this.clientCodeLabel = "\u5ba2\u6236: ";
         this.quantityLabel = "\u6578\u91cf: ";
         this.priceLabel = "\u50f9\u9322: ";
         this.sideLabel = "\u8cb7 / \u6cbd: ";
         this.buyText = Chi.BUY;
         this.sellText = Chi.SELL;
         this.cancelOrderText = Chi.CANCELORDER;
         this.modifyOrderText = Chi.MODIFYORDER;
         this.reduceText = Chi.REDUCE;
         this.increaseText = Chi.INCREASE;
         this.resendText = Chi.RESEND;
         // A non-null override replaces the standard closing prompt; otherwise the language's
         // CONFIRMATION text is used.
         if (this.confirmationOverrideChi != null)
            this.confirmationText = this.confirmationOverrideChi;
         else
            this.confirmationText = Chi.CONFIRMATION;
         break;
      case 1:
         this.confirmLabel.setText("Confirm");
         this.cancelLabel.setText("Cancel");
         this.refNoLabel = "Ref. No.: ";
         this.stockCodeLabel = "Stock Code: ";
         this.clientCodeLabel = "Client Code: ";
         this.quantityLabel = "Quantity: ";
         this.priceLabel = "Price: ";
         this.sideLabel = "Side: ";
         this.buyText = Eng.BUY;
         this.sellText = Eng.SELL;
         this.cancelOrderText = Eng.CANCELORDER;
         this.modifyOrderText = Eng.MODIFYORDER;
         this.reduceText = Eng.REDUCE;
         this.increaseText = Eng.INCREASE;
         this.resendText = Eng.RESEND;
         if (this.confirmationOverride != null)
            this.confirmationText = this.confirmationOverride;
         else
            this.confirmationText = Eng.CONFIRMATION;
         break;
      // Any language other than 1 or 2 keeps the field initial values: English field labels such
      // as Price: with the Chi order texts, and the two-language button captions set above.
      default:
         break;
      }
      UIResizer.resizeJComponentBySS(this.confirmLabel);
      UIResizer.resizeJComponentBySS(this.cancelLabel);
   }

   /**
    * Builds a heading from action (1 cancel, 2 reduce, 3 increase, 4 modify, 5 resend, 6 no
    * heading), then the side, reference, stock code, client, quantity and price, one per line, and
    * shows it through showDialog with the owner frame. For example, action 2 with side 'S' gives
    * the reduce text, then the side label with the sell text, then five labelled lines. For any
    * other action code, message keeps its earlier value, which is null before the first call.
    */
   public final void showOrderConfirmation(int action, char side, String refNo, String clientCode, String stockCode, String quantity, String price) {
      switch (action) {
      case 1:
         this.message = this.cancelOrderText + "\n";
         break;
      case 2:
         this.message = this.reduceText + "\n";
         break;
      case 3:
         this.message = this.increaseText + "\n";
         break;
      case 4:
         this.message = this.modifyOrderText + "\n";
         break;
      case 5:
         this.message = this.resendText + "\n";
         break;
      case 6:
         this.message = "";
         break;
      }
      // Only 'B' selects the buy text; every other character, including 'b', is shown as sell.
      switch (side) {
      case 'B':
         this.message += this.sideLabel + this.buyText;
         break;
      default:
         this.message += this.sideLabel + this.sellText;
         break;
      }
      this.message = this.message + "\n" + this.refNoLabel + refNo;
      this.message = this.message + "\n" + this.stockCodeLabel + stockCode;
      this.message = this.message + "\n" + this.clientCodeLabel + clientCode;
      this.message = this.message + "\n" + this.quantityLabel + quantity;
      this.message = this.message + "\n" + this.priceLabel + price;
      this.showDialog(this.message, this.owner);
   }

   /**
    * Clears all three result flags first, so a dialog closed by its window frame instead of a key
    * or label leaves dismissed false and the caller can tell that case apart. The closing prompt
    * is appended below body, and after prepareBulkCancel the bulk cancel line is appended too.
    * Because the dialog is modal, this call returns only once the dialog is hidden.
    */
   public final void showDialog(String body, Frame frame) {
      this.bulkCancel = false;
      this.confirmed = false;
      this.dismissed = false;
      String text = body + "\n\n" + this.confirmationText;
      if (this.bulkCancelMode) text = text + "\n" + this.bulkCancelText;
      if (this.buttonsShown) {
         this.confirmLabel.setVisible(true);
         this.confirmLabel.setEnabled(true);
         this.cancelLabel.setVisible(true);
         this.cancelLabel.setEnabled(true);
      }
      // Message type 1 is an information message and option type -1 the default option type;
      // because custom options are given, the two labels stand in place of standard buttons.
      this.optionPane = new JOptionPane(text, 1, -1, null, this.options, this.options[0]);
      this.optionPane.addKeyListener(this);
      this.optionPane.setForeground(Color.red);
      this.dialog = this.optionPane.createDialog(frame, "確定 Confirm");
      this.dialog.addKeyListener(this);
      this.dialog.setForeground(Color.red);
      // Only the content pane's direct children are listed here; applyFont then descends into each
      // of them.
      Component[] components = this.dialog.getContentPane().getComponents();
      for (int i = 0; i < components.length; i++)
         this.applyFont(components[i], this.dialogFont);
      // Moves this component 480 right and 100 down from the frame's top-left corner, or to (480,
      // 100) when there is no frame.
      if (frame != null) this.setLocation((int) frame.getLocation().getX() + 480, (int) frame.getLocation().getY() + 100);
      else this.setLocation(480, 100);
      // pack runs after the font change, so the dialog is sized to the text in the new font;
      // setVisible then blocks until a key or click hides the dialog.
      this.dialog.pack();
      this.dialog.setVisible(true);
   }

   /**
    * Builds the same summary as showOrderConfirmation but always with the cancel-order heading. It
    * builds and shows the dialog itself instead of calling showDialog, always uses the owner
    * frame, and puts the client label and code in the dialog title.
    */
   public final void showCancelConfirmation(int action, char side, String refNo, String clientCode, String stockCode, String quantity, String price) {
      this.bulkCancel = false;
      this.confirmed = false;
      this.dismissed = false;
      this.message = this.cancelOrderText + "\n";
      switch (side) {
      case 'B':
         this.message += this.sideLabel + this.buyText;
         break;
      default:
         this.message += this.sideLabel + this.sellText;
         break;
      }
      this.message = this.message + "\n" + this.refNoLabel + refNo;
      this.message = this.message + "\n" + this.stockCodeLabel + stockCode;
      this.message = this.message + "\n" + this.clientCodeLabel + clientCode;
      this.message = this.message + "\n" + this.quantityLabel + quantity;
      this.message = this.message + "\n" + this.priceLabel + price;
      this.message = this.message + "\n\n" + this.confirmationText;
      if (this.bulkCancelMode) this.message = this.message + "\n" + this.bulkCancelText;
      if (this.buttonsShown) {
         this.confirmLabel.setVisible(true);
         this.confirmLabel.setEnabled(true);
         this.cancelLabel.setVisible(true);
         this.cancelLabel.setEnabled(true);
      }
      this.optionPane = new JOptionPane(this.message, 1, -1, null, this.options, this.options[0]);
      this.optionPane.addKeyListener(this);
      this.optionPane.setForeground(Color.red);
      this.dialog = this.optionPane.createDialog(this.owner, "確定 Confirm (" + this.clientCodeLabel + clientCode + ")");
      this.dialog.addKeyListener(this);
      this.dialog.setForeground(Color.red);
      Component[] components = this.dialog.getContentPane().getComponents();
      for (int i = 0; i < components.length; i++)
         this.applyFont(components[i], this.dialogFont);
      if (this.owner != null) this.setLocation((int) this.owner.getLocation().getX() + 480, (int) this.owner.getLocation().getY() + 100);
      else this.setLocation(480, 100);
      this.dialog.pack();
      this.dialog.setVisible(true);
   }

   /**
    * Sets font on component and, when it is a Container, first recurses into every child. Swing
    * components are Containers, so the message text and the option labels nested inside the pane
    * all receive the dialog font.
    */
   private void applyFont(Component component, Font font) {
      if (component instanceof Container) {
         Component[] components = ((Container) component).getComponents();
         for (int i = 0; i < components.length; i++)
            this.applyFont(components[i], font);
      }
      component.setFont(font);
   }

   public void keyTyped(KeyEvent keyevent) {
   }

   public void keyPressed(KeyEvent keyevent) {
   }

   // Ctrl confirms, Esc cancels, F12 selects bulk cancel
   public void keyReleased(KeyEvent keyevent) {
      // Key codes 17, 27 and 123 are KeyEvent.VK_CONTROL, VK_ESCAPE and VK_F12, handled on
      // release. Each branch writes all three flags, so they describe only this answer, and hiding
      // the dialog lets the blocking show call return. Other keys change nothing.
      switch (keyevent.getKeyCode()) {
      case 17:
         this.bulkCancel = false;
         this.confirmed = true;
         this.dismissed = true;
         this.dialog.setVisible(false);
         break;
      case 27:
         this.bulkCancel = false;
         this.confirmed = false;
         this.dismissed = true;
         this.dialog.setVisible(false);
         break;
      case 123:
         this.bulkCancel = true;
         this.confirmed = false;
         this.dismissed = true;
         this.dialog.setVisible(false);
         break;
      }
   }

   /**
    * The hover, press and release handlers swap the label's border for button-like feedback:
    * etched on hover, lowered while pressed, raised otherwise. The cast to JLabel holds because
    * these handlers are registered only on the two labels.
    */
   public void mouseEntered(MouseEvent mouseevent) {
      ((JLabel) mouseevent.getSource()).setBorder(BorderFactory.createEtchedBorder());
   }

   public void mouseExited(MouseEvent mouseevent) {
      ((JLabel) mouseevent.getSource()).setBorder(BorderFactory.createRaisedBevelBorder());
   }

   public void mousePressed(MouseEvent mouseevent) {
      ((JLabel) mouseevent.getSource()).setBorder(BorderFactory.createLoweredBevelBorder());
   }

   public void mouseReleased(MouseEvent mouseevent) {
      ((JLabel) mouseevent.getSource()).setBorder(BorderFactory.createRaisedBevelBorder());
   }

   /**
    * Any source other than confirmLabel counts as cancel. The catch keeps any exception raised
    * while hiding the dialog from reaching the event dispatch thread.
    */
   public void mouseClicked(MouseEvent mouseevent) {
      try {
         if (mouseevent.getSource() == this.confirmLabel) {
            this.bulkCancel = false;
            this.confirmed = true;
            this.dismissed = true;
            this.dialog.setVisible(false);
         } else {
            this.bulkCancel = false;
            this.confirmed = false;
            this.dismissed = true;
            this.dialog.setVisible(false);
         }
      } catch (Exception e) { }
   }

   /**
    * dialog is assigned only by the two show methods, so one of them must have run before this is
    * called.
    */
   public final boolean isDialogVisible() {
      return this.dialog.isVisible();
   }

   /**
    * The getters return the flags from the latest answer; before any dialog has been shown, all
    * three are false.
    */
   public final boolean isConfirmed() {
      return this.confirmed;
   }

   public final boolean isBulkCancel() {
      return this.bulkCancel;
   }

   public final boolean isDismissed() {
      return this.dismissed;
   }

   /**
    * Does nothing when no dialog has been shown yet.
    */
   public final void disposeDialog() {
      if (this.dialog != null) this.dialog.dispose();
   }

   /**
    * Joins the language's two fixed bulk cancel parts with a side word between them, chosen only
    * by whether c is 'B'. Language 2 uses the Chinese parts and every other value the English
    * ones. bulkCancelMode stays true for every later dialog from this object.
    */
   public final void prepareBulkCancel(char c) {
      this.bulkCancelMode = true;
      if (this.language == 2) {
         this.bulkCancelText = Chi.BULKCANCEL;
         if (c == 'B') this.bulkCancelText += "買盤";
         else this.bulkCancelText += "沽盤";
         this.bulkCancelText += Chi.BULKCANCEL2;
      } else {
         this.bulkCancelText = Eng.BULKCANCEL;
         if (c == 'B') this.bulkCancelText += "buy orders";
         else this.bulkCancelText += "sell orders";
         this.bulkCancelText += Eng.BULKCANCEL2;
      }
   }

   public final void enableButtons() {
      // Takes effect when a dialog is next built; after that the labels stay visible for every
      // later dialog.
      this.buttonsShown = true;
   }

   private String refNoLabel = "Ref. No.: ";
   private String stockCodeLabel = "Stock Code: ";
   private String clientCodeLabel = "Client Code: ";
   private String quantityLabel = "Quantity: ";
   private String priceLabel = "Price: ";
   private String sideLabel = "Side: ";
   private String buyText = Chi.BUY;
   private String sellText = Chi.SELL;
   private String cancelOrderText = Chi.CANCELORDER;
   private String modifyOrderText = Chi.MODIFYORDER;
   private String reduceText = Chi.REDUCE;
   private String increaseText = Chi.INCREASE;
   private String confirmationText = Chi.CONFIRMATION;
   private String resendText = Chi.RESEND;
   private String confirmationOverride = null;
   private String confirmationOverrideChi = null;
   private NumberFormat numberFormat = NumberFormat.getNumberInstance();
   private Frame owner;
   private String message;
   private JOptionPane optionPane;
   /**
    * confirmed is set by Ctrl or the confirm label, bulkCancel by F12, and dismissed by any
    * handled key or click; each show call clears all three.
    */
   private boolean confirmed = false;
   private boolean bulkCancel = false;
   private boolean dismissed = false;
   private JLabel confirmLabel;
   private JLabel cancelLabel;
   private Object[] options;
   private JDialog dialog;
   private Font dialogFont = UI.PLAIN12;
   private boolean bulkCancelMode = false;
   private String bulkCancelText = "";
   /**
    * Always overwritten by the constructor argument; 2 here only matters before the constructor
    * body runs.
    */
   private int language = 2;
   private boolean buttonsShown = false;
}
