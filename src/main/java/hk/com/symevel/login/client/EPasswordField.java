/*
 * Password field that sends its key events to the owning EFrame and calls the frame's focusAction
 * after each focus event, so that the frame can update its prompts.
 */
package hk.com.symevel.login.client;

import java.awt.event.FocusEvent;

import javax.swing.JPasswordField;

/*
 * PasswordField with Frame specific reference for feedback
 */

public class EPasswordField extends JPasswordField
{

    private EFrame frame;

    public EPasswordField (EFrame f, int x, int y) {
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
