/*
 * Shows a modal confirmation dialog with a read-only message and a fixed instruction label taken
 * from Eng.CONFIRMATION. setMessage sizes the dialog, shows it and blocks there. Releasing Ctrl
 * accepts and releasing Escape rejects; either key sets confirmed and hides the dialog, and the
 * caller then reads isConfirmed and isAccepted.
 */
package zennevio.bss.tools;

import zennevio.bss.Eng;
import zennevio.bss.UI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public final class ConfirmDialog2 implements KeyListener
{
   public ConfirmDialog2(String title, Frame frame)
   {
      new JTextArea();
      numberFormat.setMaximumFractionDigits(3);
      dialog = new JDialog(frame, title, true);
      dialog.addKeyListener(this);
      dialog.setSize(420, 200);
      if (frame != null)
         dialog.setLocation((int) frame.getLocation().getX() + 480,
                            (int) frame.getLocation().getY() + 200);
      else
         dialog.setLocation(480, 200);
      dialog.getContentPane().setLayout(new BorderLayout());
      contentPanel.setLayout(new BorderLayout());
      JLabel messageLabel = new JLabel();
      messageLabel = styleLabel(messageLabel);
      messageArea = new JTextArea();
      messageArea.setEditable(false);
      messageArea.setForeground(Color.black);
      messageArea.setFont(UI.PLAIN12);
      // The listener on the message area lets Ctrl and Escape work when that area holds focus.
      messageArea.addKeyListener(this);
      contentPanel.add(messageArea, BorderLayout.CENTER);
      JLabel instructionLabel = new JLabel(Eng.CONFIRMATION);
      instructionLabel = styleLabel(instructionLabel);
      contentPanel.add(instructionLabel, BorderLayout.SOUTH);
      dialog.getContentPane().add(contentPanel);
   }

   public final void keyTyped(KeyEvent e)
   {

   }

   public final void keyPressed(KeyEvent e)
   {

   }

   /**
    * Code 17 is KeyEvent.VK_CONTROL and 27 is VK_ESCAPE. Both set confirmed, so confirmed means an
    * answer was given and accepted tells which one. Only this handler sets the flags; hiding the
    * dialog any other way leaves both false.
    */
   public final void keyReleased(KeyEvent e)
   {
      int code = e.getKeyCode();
      if (code == CTRL)
      {
         confirmed = true;
         accepted = true;
         dialog.setVisible(false);
      }
      else if (code == ESC)
      {
         confirmed = true;
         accepted = false;
         dialog.setVisible(false);
      }
   }

   public final void setMessage(String message)
   {
      messageArea.setText(message);
      // Sized to the new message before showing; the dialog is modal, so setVisible blocks here
      // until a key release hides it.
      dialog.pack();
      dialog.setVisible(true);
   }

   public final boolean isConfirmed()
   {
      return confirmed;
   }

   public final boolean isAccepted()
   {
      return accepted;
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
    * Sets black text and returns the same label, so that calls can be written as assignments.
    */
   private static JLabel styleLabel(JLabel label)
   {
      label.setForeground(Color.black);
      return label;
   }

   private NumberFormat numberFormat = NumberFormat.getNumberInstance();
   private JTextArea messageArea;
   private JPanel contentPanel = new JPanel();
   private boolean confirmed = false;
   private boolean accepted = false;
   private JDialog dialog = new JDialog();


   private final int CTRL = 17;
   private final int ESC = 27;
}
