/*
 * Login dialog that collects a user name, a password and, when the connection enables it, a
 * one-time code, then passes them to the Connection2 object and sets ready. A caller runs init
 * once to build the fields, reset to clear and show the frame, then toWait to block until Enter
 * submits valid input.
 */
package hk.com.symevel.login.client;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JTextField;

/*
 * Login panel asking for user name, password and optionally OTP.
 */

public class LoginFrame extends EFrame
{

  public LoginFrame ()
  {
      super("Login Panel");
  }
	
  public void init(Connection2 queue)
  {

      this.connecting = queue;
    // build the screen
    nameField = new JTextField();
    CLabel.setSize(nameField, 80, 24); 
    passField = new EPasswordField(this, 80, 24);
    otpField = new JTextField();
    CLabel.setSize(otpField, 80, 24);
      
    add(p, nameField, "登入名稱 ID", Color.darkGray, Color.white, con);
    add(p, passField, "密碼 Password", Color.darkGray, Color.white, con);
    // The OTP field is always created and cleared by reset, but it is only added to the panel when
    // OTP is enabled.
    if (queue.isEnableOtp()) {
        add(p, otpField, "保安編碼 OTP", Color.darkGray, Color.white, con);
    }

    nameField.addKeyListener(this);
    otpField.addKeyListener(this);
    
  }

  public void windowClosing(WindowEvent e)
  {
    setVisible(false);
    System.exit(0);
  }

  public void keyReleased(KeyEvent e)
  {

    switch(e.getKeyCode())
    {
    
    // Enter moves focus from name to password, and from password to the OTP field when OTP is on;
    // in any other case it validates and submits.
    case KeyEvent.VK_ENTER:

      if (nameField.hasFocus()) {

	nameField.transferFocus();
	return;

      } else if (passField.hasFocus() && connecting.isEnableOtp()) {

          passField.transferFocus();
          return;
          
      } else {

          String user = nameField.getText();
          String pass = new String(passField.getPassword());
          String password = pass;

        if (user == null) {

          nameField.requestFocus();
          return;

        } else {

          // Names must be 1 to 16 characters; a 17-character name keeps focus on the name field.
          if (user.length() <= 0 || user.length() > 16)
          {

            nameField.requestFocus();
            return;

          } else if (password.length() <= 0) {

            passField.requestFocus();
            return;

          } else {

            connecting.setUser(user);
            connecting.setPassword(password);
            if (connecting.isEnableOtp()) {
                String otp = otpField.getText();
                // The OTP must be 6 to 8 characters, and the user and password are already stored
                // on the connection before this check.
                if (otp.length() < 6 || otp.length() > 8) {
                    otpField.requestFocus();
                    return;
                }
                connecting.setOtp(otp);
            }
                
          }
          
        }

    setVisible(false);
    ready = true;
    
      }
    }
  }

  public void focusAction() {}
  
  public void reset()
  {
      ready = false;
      nameField.setText("");
      passField.setText("");
      otpField.setText("");
      nameField.requestFocus();
      setLocation(300, 200);
      pack();
      setVisible(true);  
  }

  public void toWait()
  { 
    // Polls every 100 ms until a successful Enter in keyReleased sets ready.
    while(!ready)
    {
      try { Thread.sleep(100); }
      catch (InterruptedException ie) {}
    }
  }
    
  private JTextField nameField;
  private EPasswordField passField;
  private JTextField otpField;
}
