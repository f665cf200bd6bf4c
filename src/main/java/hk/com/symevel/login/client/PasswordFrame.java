/*
 * Dialog for changing the password. init builds three password fields and shows the frame, Enter
 * runs check and Escape runs toNull, and focusAction updates the prompt as focus moves. check
 * steps focus forward through the fields, validates the new password, verifies the old one with
 * the connection, then sends the change request.
 */
package hk.com.symevel.login.client;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import zennevio.codec.MessageType;

/*
 * Frame for changing the login password
 */


public class PasswordFrame extends EFrame
{

  public PasswordFrame()
  {
	super("更改登入密碼 Change Login Password");
  }

  public void init(Connection2 queue)
  {
    this.connecting = queue;

    msgLabel = new JLabel("Please Enter Current Password", SwingConstants.LEFT);

    // The three fields hold old, new and confirm in that order, and check and focusAction both
    // rely on that order.
    for (int i=0; i<3; i++) 
    {
      passField[i] = new EPasswordField(this, 120, 24);
    }

	add(p, passField[0], " 舊密碼 Old Password ", Color.darkGray, Color.white, con);
	add(p, passField[1], " 新密碼 New Password ", Color.darkGray, Color.white, con);
	add(p, passField[2], " 重複輸入 Confirm ", Color.darkGray, Color.white, con);
	con.gridy=3;
	p.add(msgLabel, con);

      setLocation(300, 200);
      pack();
      setVisible(true);

  }

  public void keyReleased(KeyEvent e)
  {
    switch(e.getKeyCode())
    {
      case KeyEvent.VK_ENTER: 
	check();
	return;
	
      case KeyEvent.VK_ESCAPE: toNull(); break;

    }
  }

  private void check()
  {

    // Enter on the first two fields only moves focus, so validation runs only when neither of them
    // has focus.
    if (passField[0].hasFocus()) {
        passField[0].transferFocus();
        return;        
    }
    if (passField[1].hasFocus()) {
        passField[1].transferFocus();
        return;        
    }

    char[] oldp = passField[0].getPassword(); 
    char[] newp = passField[1].getPassword();
    char[] confirm = passField[2].getPassword();

    // A new password must be 6 to 29 characters; for example, 30 characters is rejected as too
    // long.
    if (newp.length < 6)
    {
      msgLabel.setText("密碼過短 Password Too Short!!!");
      return;
    }
    
    if (newp.length >= 30)
    {
      msgLabel.setText("密碼過長 Password Too Long!!!");
      return;
    }

    boolean match = true;
    // Compares the two arrays character by character; different lengths mean no match.
    if (newp.length == confirm.length) {
        for (int i=0; i<newp.length; i++)
            if (newp[i] != confirm[i]) {
                match = false;
                break;
            }
    } else {
        match = false;
    }
    
    if (!match)
    {
      msgLabel.setText("確認密碼不正確 Password Don't Match!!!");
      return;
    }

    if (connecting.checkPassword(oldp))
    { 
      // The old password is sent as a digest and the new one as a char array, and the new one is
      // also kept on the connection.
      byte[] oldPassword = MessageType.digest(new String(oldp));
      connecting.setTempNewPassword(new String(newp));
      connecting.send("", 0, 3, 13, -2, oldPassword, newp);
      toNull();
    }
    else
    {
      msgLabel.setText("錯誤舊密碼 Incorrect Old Password!!!");
      // too many wrong attempts: pause and close the frame
      if (incorrect++ > 5) {
        try { Thread.sleep(3000); }
        catch (InterruptedException e) {}
        setVisible(false);
        return; 
      }
    }

  }

  public void focusAction()
  {
    if (passField[0].hasFocus())
      msgLabel.setText("輸入舊密碼 Please Enter Current Password");
    else if (passField[1].hasFocus())
      msgLabel.setText("輸入新密碼 Please Enter New Password");
    else 
      msgLabel.setText("重複輸入新密碼 Enter Again to Confirm");
  }


  private short incorrect = 0;

  private EPasswordField[] passField = new EPasswordField[3];

}
