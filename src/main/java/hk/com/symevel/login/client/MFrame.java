/*
 * Read-only text window: show sets the title and text, sizes the window and displays it. Enter or
 * Escape in the text area, or the close box, hides it again.
 */
package hk.com.symevel.login.client;

import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/*
 * Message Frame
 */

public class MFrame extends JFrame
{

  public MFrame()
  {
    ta.setEditable(false); 
    JScrollPane s = new JScrollPane(ta);
    CLabel.setSize(s, 400, 250);
    getContentPane().add(s);

    addWindowListener
      (new WindowAdapter()
	{
	  public void windowClosing(WindowEvent e) {
	    setVisible(false);
	  }
	});
  }

  public void ok()
  {
    setVisible(false);
  }

  public void show(String title, String text)
  {
    setLocation(200, 260);
    setTitle(title);
    ta.setText(text);
    pack();
    setVisible(true);
  }
  
  private JTextArea ta = new JTextArea()
  {
    // super is not called, so only Enter and Escape have an effect here, and both hide the window
    // through ok.
    public void processKeyEvent(KeyEvent e)
    {
      switch(e.getKeyCode())
      {
        case KeyEvent.VK_ENTER:
        case KeyEvent.VK_ESCAPE: ok(); break; 
      }
    }
  };

}
