package hk.com.symevel.login.client;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*
 * Base of the small forms of a connection: a panel of labelled rows.
 */

public abstract class EFrame extends JFrame implements KeyListener
{

  /**
   * Rows are placed in the GridBagLayout panel p with con; subclasses fill p and set connecting,
   * msgLabel and ready.
   */
  public EFrame(String title)
  {
    super(title);
    con.insets = new Insets(2, 4, 2, 4);
    // add() puts each row one below the other, from the first
    con.gridy = 0;
    con.anchor = GridBagConstraints.WEST;
    getContentPane().add(p);
    // Closing the window goes through the overridable windowClosing, whose default hides and
    // disposes the form.
    addWindowListener
      (new WindowAdapter()
	{
	  public void windowClosing(WindowEvent e) {
	    EFrame.this.windowClosing(e);
	  }
	});
  }

  public abstract void init(Connection2 connecting);

  public abstract void focusAction();

  // adds a row: label, then the field
  public void add(JPanel panel, JComponent field, String label, Color fg, Color bg, GridBagConstraints c)
  {
    c.gridx = 0;
    panel.add(new CLabel(label, fg), c);
    c.gridx = 1;
    field.setBackground(bg);
    panel.add(field, c);
    c.gridx = 0;
    // c is changed in place: gridy moves on a row and gridx is back at 0, so passing con each time
    // stacks the rows in call order.
    c.gridy++;
  }

  public void windowClosing(WindowEvent e)
  {
    toNull();
  }

  // closes the form
  public void toNull()
  {
    // Hidden first, then disposed, which frees the native window; the frame object itself stays
    // usable.
    setVisible(false);
    dispose();
  }

  public void keyTyped(KeyEvent e) {}

  public void keyPressed(KeyEvent e) {}

  public void keyReleased(KeyEvent e) {}

  protected Connection2 connecting;
  protected JLabel msgLabel;
  protected JPanel p = new JPanel(new GridBagLayout());
  protected GridBagConstraints con = new GridBagConstraints();
  protected boolean ready = false;
}
