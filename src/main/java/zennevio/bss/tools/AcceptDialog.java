/*
 * Builds a modal accept-or-cancel dialog: a detail text area sits above a coloured message area
 * with a status line, followed by a prompt label and two labels styled as buttons. A caller
 * constructs it, may call setLanguage, then calls setMessages, which shows the dialog and blocks
 * until the user answers, because the JDialog is modal. Clicking the accept label or releasing
 * Enter accepts; clicking the cancel label or releasing Escape cancels. Each path sets closed and
 * accepted and hides the dialog, and the caller then reads isClosed and isAccepted before calling
 * disposeDialog.
 */
package zennevio.bss.tools;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.UI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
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
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public final class AcceptDialog implements KeyListener
{
   public AcceptDialog(String title, Frame frame)
   {
      new JTextArea();
      numberFormat.setMaximumFractionDigits(3);
      // Passing true makes the dialog modal, so setVisible(true) in setMessages does not return
      // until one of the handlers hides it.
      dialog = new JDialog(frame, title, true);
      dialog.addKeyListener(this);
      dialog.setSize(370, 330);
      // Places the dialog 480 pixels right of and 200 pixels below the owner frame's top-left
      // corner; a frame at (100, 50) puts it at (580, 250). Without a frame it falls back to the
      // fixed screen point (480, 200).
      if (frame != null)
         dialog.setLocation((int) frame.getLocation().getX() + 480,
                            (int) frame.getLocation().getY() + 200);
      else
         dialog.setLocation(480, 200);
      dialog.getContentPane().setLayout(new BorderLayout());
      // A JLabel serves as a button here. It is made opaque so its background shows, and the mouse
      // listener below swaps bevel borders to mimic hover, press and release.
      acceptButton = new JLabel("\u63a5\u53d7");
      CLabel.fixSize(acceptButton, 70, 19);
      acceptButton.setOpaque(true);
      acceptButton.setBackground(UI.HEADER1);
      acceptButton.setBorder(BorderFactory.createRaisedBevelBorder());
      acceptButton.setHorizontalAlignment(JLabel.CENTER);
      acceptButton.addMouseListener(new MouseAdapter()
      {
         public void mouseEntered(MouseEvent e)
         {
            acceptButton.setBorder(BorderFactory.createEtchedBorder());
         }

         public void mouseExited(MouseEvent e)
         {
            acceptButton.setBorder(BorderFactory.createRaisedBevelBorder());
         }

         public void mousePressed(MouseEvent e)
         {
            acceptButton.setBorder(BorderFactory.createLoweredBevelBorder());
         }

         public void mouseReleased(MouseEvent e)
         {
            acceptButton.setBorder(BorderFactory.createRaisedBevelBorder());
         }

         // A click records an accepted answer and hides the dialog, which ends the modal wait in
         // setMessages. A click is reported after the release, so the border has already returned
         // to raised.
         public void mouseClicked(MouseEvent e)
         {
            try
            {
               closed = true;
               accepted = true;
               dialog.setVisible(false);
            }
            catch (Exception ex)
            {

            }
         }
      });
      cancelButton = new JLabel("\u53d6\u6d88");
      CLabel.fixSize(cancelButton, 70, 19);
      cancelButton.setOpaque(true);
      cancelButton.setBackground(UI.HEADER1);
      cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
      cancelButton.setHorizontalAlignment(JLabel.CENTER);
      cancelButton.addMouseListener(new MouseAdapter()
      {
         public void mouseEntered(MouseEvent e)
         {
            cancelButton.setBorder(BorderFactory.createEtchedBorder());
         }

         public void mouseExited(MouseEvent e)
         {
            cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
         }

         public void mousePressed(MouseEvent e)
         {
            cancelButton.setBorder(BorderFactory.createLoweredBevelBorder());
         }

         public void mouseReleased(MouseEvent e)
         {
            cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
         }

         // Works like the accept click but records accepted as false. closed is still set, so
         // callers can tell that an answer was given.
         public void mouseClicked(MouseEvent e)
         {
            try
            {
               closed = true;
               accepted = false;
               dialog.setVisible(false);
            }
            catch (Exception ex)
            {

            }
         }
      });
      titleLabel = new JLabel(Chi.ACCEPTACTION);
      titleLabel.setForeground(Color.black);
      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 7));
      buttonPanel.add(acceptButton);
      buttonPanel.add(cancelButton);
      messageArea = new JTextArea();
      messageArea.setEditable(false);
      messageArea.setForeground(new Color(36, 72, 146));
      messageArea.setBackground(new Color(204, 242, 234));
      statusLabel = new JLabel("", JLabel.CENTER);
      CLabel.fixSize(statusLabel, 300, 25);
      statusLabel.setOpaque(true);
      statusLabel.setVerticalAlignment(SwingConstants.TOP);
      statusLabel.setForeground(new Color(24, 48, 97));
      statusLabel.setBackground(new Color(204, 242, 234));
      // The display panel groups the message area and the status label. The bottom panel stacks
      // that group, the prompt and the button row, and it sits south of the detail area.
      JPanel displayPanel = new JPanel(new GridLayout2(2, 1, 3, 3));
      displayPanel.setBackground(new Color(204, 242, 234));
      displayPanel.add(messageArea);
      displayPanel.add(statusLabel);
      JPanel bottomPanel = new JPanel(new GridLayout2(4, 1, 3, 3));
      bottomPanel.add(displayPanel);
      bottomPanel.add(titleLabel);
      bottomPanel.add(buttonPanel);
      detailArea = new JTextArea();
      detailArea.setEditable(false);
      detailArea.setForeground(Color.black);
      // The listener is also attached to the detail area, so Enter and Escape are still caught
      // when that area holds focus rather than the dialog itself.
      detailArea.addKeyListener(this);
      contentPanel.setLayout(new BorderLayout());
      contentPanel.add(detailArea, BorderLayout.CENTER);
      contentPanel.add(bottomPanel, BorderLayout.SOUTH);
      dialog.getContentPane().add(contentPanel);
   }

   /**
    * A value of 1 switches the prompt and both button labels to English text, and 2 restores the
    * texts set in the constructor. Any other value leaves them unchanged.
    */
   public final void setLanguage(int lang)
   {
      switch (lang)
      {
         case 1:
            titleLabel.setText(Eng.ACCEPTACTION);
            acceptButton.setText("Accept");
            cancelButton.setText("Cancel");
            break;
         case 2:
            titleLabel.setText(Chi.ACCEPTACTION);
            acceptButton.setText("\u63a5\u53d7");
            cancelButton.setText("\u53d6\u6d88");
            break;
      }
   }

   public final void keyTyped(KeyEvent e)
   {

   }

   public final void keyPressed(KeyEvent e)
   {

   }

   /**
    * Acts on key release, not key press. Code 10 is KeyEvent.VK_ENTER and 27 is VK_ESCAPE; they
    * map to accept and cancel exactly as the two label clicks do, and every other key is ignored.
    */
   public final void keyReleased(KeyEvent e)
   {
      int code = e.getKeyCode();
      if (code == ENTER)
      {
         closed = true;
         accepted = true;
         dialog.setVisible(false);
      }
      else if (code == ESC)
      {
         closed = true;
         accepted = false;
         dialog.setVisible(false);
      }
   }

   /**
    * Fills the detail area, message area and status label in that order, resizes both button
    * labels and the dialog through UIResizer, then shows the dialog. Because the dialog is modal,
    * setVisible blocks until an answer hides it, so pack runs only after the dialog is hidden
    * again.
    */
   public final void setMessages(String message1, String message2, String message3)
   {
      detailArea.setText(message1);
      messageArea.setText(message2);
      statusLabel.setText(message3);
      UIResizer.resizeJComponentBySS(acceptButton);
      UIResizer.resizeJComponentBySS(cancelButton);
      UIResizer.resizeFrameBySS(dialog);
      dialog.setVisible(true);
      dialog.pack();
   }

   /**
    * Once an answer has been given this stays true, since nothing here resets it; a reused
    * instance keeps reporting true, and accepted holds whichever answer came last.
    */
   public final boolean isClosed()
   {
      return closed;
   }

   public final boolean isAccepted()
   {
      return accepted;
   }

   public final boolean isDialogVisible()
   {
      return dialog.isVisible();
   }

   /**
    * Releases the dialog's native window resources; call it after reading the result.
    */
   public final void disposeDialog()
   {
      dialog.dispose();
   }

   private NumberFormat numberFormat = NumberFormat.getNumberInstance();
   private JTextArea messageArea;
   private JTextArea detailArea;
   private JLabel titleLabel;
   private JLabel acceptButton;
   private JLabel cancelButton;
   private JLabel statusLabel;
   private JPanel contentPanel = new JPanel();
   private boolean closed = false;
   private boolean accepted = false;
   private JDialog dialog = new JDialog();


   /**
    * These values equal KeyEvent.VK_ENTER and KeyEvent.VK_ESCAPE.
    */
   private final int ENTER = 10;
   private final int ESC = 27;

}
