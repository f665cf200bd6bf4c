/*
 * Text field wired to its owning EFrame: the frame receives its key events and its focusAction is
 * called after each focus event.
 */
package hk.com.symevel.login.client;

import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/*
 * TextField with Frame specific reference for feedback
 */

public class ETextField extends JTextField
{

    private EFrame frame;

    public ETextField(EFrame f, int x, int y) {
		super();
		frame = f;
		addKeyListener(frame);
		CLabel.setSize(this, x, y);
    }

    public void processFocusEvent(FocusEvent e) {
		try {
    		super.processFocusEvent(e);
			frame.focusAction();
		} catch (NullPointerException ce) {}
    }
}
