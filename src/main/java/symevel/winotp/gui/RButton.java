/*
 * Flat JButton with an empty border whose background turns a fixed light blue and whose cursor
 * becomes a hand when the mouse enters or presses it. Exit and release restore the background
 * given to the constructor, so right after a click the normal colour shows even while the pointer
 * stays over the button.
 */
package symevel.winotp.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class RButton extends JButton
{
   /**
   * Flat button that highlights while the mouse is over or pressing it
   */
   public RButton(String text, Color fg, Color bg, Font font)
   {
      super(text);

      this.setForeground(fg);
      this.setBackground(bg);
      this.setFont(font);

      this.setBorder(BorderFactory.createEmptyBorder());

      // addMouseListener to get mouse events
      final Color bgColor = bg;
      // bg goes into a final local so the listener can restore it; a later setBackground call on
      // the button does not change what exit and release restore.
      final Color mouseBgColor = new Color(204,224,255);
      this.addMouseListener(new MouseAdapter()
      {
         public final void mousePressed(MouseEvent e)
         {
            try
            {
               RButton.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
               RButton.this.setBackground(mouseBgColor);
               RButton.this.setBorder(BorderFactory.createEmptyBorder());
            }
            catch(Exception ex) {}
         }

         public final void mouseEntered(MouseEvent e)
         {
            try
            {
               RButton.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
               RButton.this.setBackground(mouseBgColor);
               RButton.this.setBorder(BorderFactory.createEmptyBorder());
            }
            catch(Exception ex) {}
         }

         public final void mouseExited(MouseEvent e)
         {
            try
            {
               RButton.this.setBorder(BorderFactory.createEmptyBorder());
               RButton.this.setBackground(bgColor);
            }
            catch(Exception ex) {}
         }

         public final void mouseReleased(MouseEvent e)
         {
            try
            {
               RButton.this.setBorder(BorderFactory.createEmptyBorder());
               RButton.this.setBackground(bgColor);
            }
            catch(Exception ex) {}
         }

         public final void mouseClicked(MouseEvent e)
         {}
      });
   }
}
