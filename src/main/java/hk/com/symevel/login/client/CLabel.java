/*
 * Coloured label plus static helpers that size Swing components and sound the system beep.
 */
package hk.com.symevel.login.client;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JLabel;

/*
 * Coloured label with sizing helpers
 */

public class CLabel extends JLabel
{

  public CLabel (String text, Color color)
  {
    super(text);
    setForeground(color);
  }

  public CLabel (String text, int align, Color color)
  {
    super(text, align);
    setForeground(color);
  }

  /**
   * Pins preferred, minimum and maximum to one size so that layouts cannot stretch the component;
   * a null component is ignored.
   */
  public static void fixSize(JComponent field, int x, int y)
  {
    Dimension size = new Dimension(x, y);
    if (field != null)
    {
    	field.setPreferredSize(size);
    	field.setMinimumSize(size);
    	field.setMaximumSize(size);
    }
  }

  /**
   * Leaves the maximum size free, so layouts may still grow the component.
   */
  public static void setSize(JComponent field, int x, int y)
  {
    Dimension size = new Dimension(x, y);
    field.setPreferredSize(size);
    field.setMinimumSize(size);
  }

  public static void beep()
  {
    Toolkit.getDefaultToolkit().beep();
  }
    
}
