/*
 * Shows a modal dialog that asks the user to pick one of six numbered actions, or cancel, by
 * pressing a key. The constructor chooses one of three instruction texts according to level.
 * setMessage applies the font and message, then shows the dialog and blocks until keyReleased
 * hides it. Digit keys 1 to 6, on either the top row or the number pad, go through choose, which
 * records the choice; Escape cancels. Callers then read isClosed, isChosen and getChoice.
 */
package zennevio.bss.tools;

import zennevio.bss.UI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public final class ActionDialog implements KeyListener
{
   public ActionDialog(String title, Frame frame, int level)
   {
      new JTextArea();
      numberFormat.setMaximumFractionDigits(3);
      // The true flag makes the dialog modal, which is what lets setMessage wait for the key
      // press.
      dialog = new JDialog(frame, title, true);
      dialog.addKeyListener(this);
      if (frame != null)
         dialog.setLocation((int) frame.getLocation().getX() + 480,
                            (int) frame.getLocation().getY() + 200);
      else
         dialog.setLocation(480, 200);
      dialog.getContentPane().setLayout(new BorderLayout());
      contentPanel.setLayout(new BorderLayout());
      JLabel instructionLabel = new JLabel();
      instructionLabel.setForeground(Color.black);
      messageArea = new JTextArea();
      messageArea.setEditable(false);
      messageArea.setForeground(Color.black);
      messageArea.setBackground(Color.white);
      messageArea.setFont(UI.PLAIN12);
      // Listening on the message area as well lets the keys work when that area holds focus.
      messageArea.addKeyListener(this);
      detailArea = new JTextArea();
      detailArea.setEditable(false);
      detailArea.setForeground(new Color(36, 72, 146));
      detailArea.setBackground(new Color(204, 242, 234));
      // Levels 1, 2 and 3 select choicesTraditional1, choicesEnglish and choicesTraditional2
      // respectively, each with its own starting size. Any other level leaves the detail area
      // empty and sets no size here, so only the later pack sizes the dialog.
      switch (level)
      {
         case 1:
            detailArea.setText(choicesTraditional1);
            dialog.setSize(420, 280);
            break;
         case 2:
            detailArea.setText(choicesEnglish);
            dialog.setSize(420, 300);
            break;
         case 3:
            detailArea.setText(choicesTraditional2);
            dialog.setSize(420, 300);
            break;
      }
      contentPanel.add(messageArea, BorderLayout.CENTER);
      contentPanel.add(detailArea, BorderLayout.SOUTH);
      dialog.getContentPane().add(contentPanel);
   }

   public final void keyTyped(KeyEvent e)
   {

   }

   public final void keyPressed(KeyEvent e)
   {

   }

   /**
    * Only key releases are handled. Escape (27) cancels, setting chosen to false and leaving
    * choice untouched. Codes 49 to 54 are KeyEvent's VK_1 to VK_6, and 97 to 102 are VK_NUMPAD1 to
    * VK_NUMPAD6, so either row selects the same option. Any other key, 7 to 9 included, is ignored
    * and the dialog stays open.
    */
   public final void keyReleased(KeyEvent e)
   {
      int code = e.getKeyCode();
      switch (code)
      {
         case ESC:
            closed = true;
            chosen = false;
            dialog.setVisible(false);
            break;
         case ONE:
         case NUMPAD1:
            choose(1);
            break;
         case TWO:
         case NUMPAD2:
            choose(2);
            break;
         case THREE:
         case NUMPAD3:
            choose(3);
            break;
         case FOUR:
         case NUMPAD4:
            choose(4);
            break;
         case FIVE:
         case NUMPAD5:
            choose(5);
            break;
         case SIX:
         case NUMPAD6:
            choose(6);
            break;
      }
   }

   /**
    * Records the option number before hiding the dialog. By the time the modal setVisible call in
    * setMessage returns, getChoice, isChosen and isClosed already hold the answer; releasing
    * numpad 4, for example, stores 4.
    */
   private void choose(int s)
   {
      try
      {
         choice = s;
         closed = true;
         chosen = true;
         dialog.setVisible(false);
      }
      catch (Exception ex)
      {

      }
   }

   /**
    * The same font goes to both text areas. setVisible blocks because the dialog is modal, so pack
    * runs only after a key has hidden the dialog.
    */
   public final void setMessage(String msg, Font f)
   {
      detailArea.setFont(f);
      messageArea.setFont(f);
      messageArea.setText(msg);
      dialog.setVisible(true);
      dialog.pack();
   }

   public final boolean isClosed()
   {
      return closed;
   }

   public final boolean isChosen()
   {
      return chosen;
   }

   public final boolean isDialogVisible()
   {
      return dialog.isVisible();
   }

   public final void disposeDialog()
   {
      dialog.dispose();
   }

   /**
    * Returns -1 until an option key is released. A cancel leaves the value as it was, which is -1
    * or an earlier choice if the instance is reused.
    */
   public final int getChoice()
   {
      return choice;
   }

   private NumberFormat numberFormat = NumberFormat.getNumberInstance();
   private JTextArea messageArea;
   private JTextArea detailArea;
   private JPanel contentPanel = new JPanel();
   private boolean closed = false;
   private boolean chosen = false;
   private JDialog dialog = new JDialog();
   private int choice = -1;

   private String choicesTraditional1 =
       "\u8acb\u6309\u4ee5\u4e0b\u9375\u78ba\u5b9a\u52d5\u4f5c:\n" +
       "<1> \u6703\u5165\u9322/\u5e73\u5009/\u6e1b\u5009\n" +
       "<2> \u5176\u4ed6Northwind\u6236\u53e3\u6709\u9322\n" +
       "<3> \u672a\u7d50\u7b97\u652f\u7968/\u9000\u6b3e/\u6d3e\u606f\n" +
       "<4> \u8d85\u984d\u5f88\u5c11/\u6301\u5009\u826f\u597d\n" +
       "<5> \u5176\u4ed6\u539f\u56e0\n" +
       "<6> \u6e2c\u8a66\n" +
       "<Esc> \u53d6\u6d88\u52d5\u4f5c";

   private String choicesEnglish =
       "\u8acb\u6309\u4ee5\u4e0b\u9375\u78ba\u5b9a\u52d5\u4f5c:\n" +
       "<1> Established Client\n" +
       "<2> \u5176\u4ed6Northwind\u6236\u53e3\u6709\u9322\n" +
       "<3> \u672a\u7d50\u7b97\u652f\u7968/\u9000\u6b3e\n" +
       "<4> \u8f49\u5009/\u7d44\u5408/\u7d50\u7b97\u65e5\u958b\u65b0\u5009\n" +
       "<5> \u5176\u4ed6\u539f\u56e0\n" +
       "<6> \u6e2c\u8a66\n" +
       "<Esc> \u53d6\u6d88\u52d5\u4f5c";

   private String choicesTraditional2 =
       "\u8acb\u6309\u4ee5\u4e0b\u9375\u78ba\u5b9a\u52d5\u4f5c:\n" +
       "<1> \u5ba2\u6236\u6709\u8ca8\n" +
       "<2> T+2\u5167\u6709\u5206\u6d3e\n" +
       "<3> \u5e73\u8861\u4ea4\u6613/\u96d9\u6ac3\u53f0\u4ea4\u6613\n" +
       "<4> \u4fee\u6b63error trade\n" +
       "<5> \u5176\u4ed6\u539f\u56e0\n" +
       "<6> \u6e2c\u8a66\n" +
       "<Esc> \u53d6\u6d88\u52d5\u4f5c";

   /**
    * These values equal KeyEvent.VK_1 to VK_6, and the numpad constants below equal VK_NUMPAD1 to
    * VK_NUMPAD6.
    */
   private final int ONE = 49;
   private final int TWO = 50;
   private final int THREE = 51;
   private final int FOUR = 52;
   private final int FIVE = 53;
   private final int SIX = 54;
   private final int NUMPAD1 = 97;
   private final int NUMPAD2 = 98;
   private final int NUMPAD3 = 99;
   private final int NUMPAD4 = 100;
   private final int NUMPAD5 = 101;
   private final int NUMPAD6 = 102;
   private final int ESC = 27;
}
