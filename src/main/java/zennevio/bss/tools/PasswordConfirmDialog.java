/*
 * Shows a modal dialog that asks for a password, with a message area, a password row, a title line
 * and two clickable labels that act as confirm and cancel buttons. showMessage blocks until the
 * user confirms or cancels. Confirming needs a non-empty password and is done by releasing Ctrl in
 * the field or clicking the confirm label. Esc or the cancel label cancels and clears the field.
 * Afterwards the caller reads isConfirmed and then getPassword, which also clears the field, and
 * calls close when done.
 */
package zennevio.bss.tools;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.UI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;

public final class PasswordConfirmDialog implements KeyListener, MouseListener
{        
    private JLabel messageLabel;
    private JLabel titleLabel;
    private JLabel okLabel;
    private JLabel cancelLabel;
    private JPanel inputPanel;
    private JPanel spacerPanel = new JPanel();
    /**
     * Set only by the key and click handlers, and left as the last confirm or cancel set it.
     */
    private boolean confirmed = false;
    private JDialog dialog = null;
    private JPanel messagePanel = new JPanel();
    
    private JLabel passwordLabel = null;
    private JPasswordField passwordField = new JPasswordField (10);
        
    public PasswordConfirmDialog (String title, Frame owner)
    { 
        try
        {
            // The dialog is modal, so setVisible(true) in showMessage does not return until a
            // handler hides it.
            dialog = new JDialog (owner, title, true);
            dialog.setSize (300, 150);
            if (owner != null)
                dialog.setLocation ((int)owner.getLocation().getX() + 480, (int)owner.getLocation().getY() + 200);
            else
                dialog.setLocation (480, 200);
                    
            // The labels start in Chinese, and applyLanguage switches them. Registering this
            // object as their mouse listener gives them button-like borders and click handling.
            okLabel = new JLabel ("確定");
            CLabel.fixSize (okLabel, 70, 19);
            okLabel.setOpaque (true);
            okLabel.setBackground (UI.HEADER1);
            okLabel.setBorder (BorderFactory.createRaisedBevelBorder ());
            okLabel.setHorizontalAlignment (SwingConstants.CENTER);
            okLabel.addMouseListener (this);
                      
            cancelLabel = new JLabel ("取消");
            CLabel.fixSize (cancelLabel, 70, 19);
            cancelLabel.setOpaque (true);
            cancelLabel.setBackground (UI.HEADER1);
            cancelLabel.setBorder (BorderFactory.createRaisedBevelBorder ());
            cancelLabel.setHorizontalAlignment (SwingConstants.CENTER);
            cancelLabel.addMouseListener (this);
                               
            JPanel panel4 = new JPanel (new FlowLayout (FlowLayout.CENTER, 5, 7));    
            panel4.add (okLabel);
            panel4.add (cancelLabel);            
            
            this.passwordLabel = new JLabel (Chi.PWD, SwingConstants.CENTER);
            CLabel.fixSize (passwordLabel, 50, 20);
                
            CLabel.fixSize (passwordField, 60, 20);
            
            JLabel titleLb = new JLabel (Chi.CONFIRMATION);
            titleLb.setForeground (Color.black);
            this.titleLabel = titleLb;
            
            inputPanel = new JPanel (new FlowLayout (FlowLayout.LEFT, 1, 5));            
            inputPanel.add (passwordLabel);
            inputPanel.add (passwordField);
            
            // Rows from the top: password input, title, then the confirm and cancel labels.
            JPanel panel3 = new JPanel (new GridLayout2 (3, 1, 3, 3));
            panel3.add (inputPanel);
            panel3.add (titleLabel);
            panel3.add (panel4);
           
            messagePanel.setLayout (new BoxLayout (messagePanel, BoxLayout.Y_AXIS));
            messagePanel.setBackground (Color.white);                                   
            
            this.messageLabel = new JLabel();
            CLabel.fixSize (messageLabel, 280, 30);           
            
            dialog.getContentPane().setLayout (new BorderLayout ());
            dialog.getContentPane().add (messagePanel, BorderLayout.CENTER);            
            dialog.getContentPane().add (panel3, BorderLayout.SOUTH);           
            // Key events come only from the password field, so Ctrl and Esc work while it has
            // focus. The focus listener below and showMessage both request that focus.
            this.passwordField.addKeyListener(this);
            
            dialog.addFocusListener(new FocusAdapter() {			
				public final void focusGained (FocusEvent e)
				{					
					passwordField.requestFocus();
				}
			});
        }
        catch (Exception ex)
        {
            UI.printIt ("ConfirmPwd.e: " + ex);
        }
    }

    // 1 = English, 2 = Chinese
    public final void applyLanguage (int language, Font font)
    {
        // 1 gives English texts and 2 Chinese. Any other value keeps the current texts but still
        // applies the font, which the message label does not receive.
        switch(language)
        {
        case 1:
            titleLabel.setText(Eng.CONFIRMATION);
            okLabel.setText("Confirm");
            cancelLabel.setText("Cancel"); 
            this.passwordLabel.setText(Eng.PWD);
            break;
        case 2:
            titleLabel.setText(Chi.CONFIRMATION);
            okLabel.setText("確定");
            cancelLabel.setText("取消");
            this.passwordLabel.setText(Chi.PWD);
            break;
        }

        this.passwordLabel.setFont(font);
        okLabel.setFont(font);
        cancelLabel.setFont(font);
        titleLabel.setFont(font);
    }   
       
    public final void keyTyped(KeyEvent e)
    {
    }
    public final void keyPressed(KeyEvent ke)
    {
    }
    
    public final void keyReleased(KeyEvent ke)
    {
        int keyCode = ke.getKeyCode();
        
        // Releasing Ctrl confirms only when at least one password character is present. With an
        // empty field nothing happens and the dialog stays open.
        if(keyCode == KeyEvent.VK_CONTROL) 
        {
               if (passwordField.getPassword().length > 0)
               {                          
                   this.confirmed = true;                 
                   dialog.setVisible (false);
               }                    
            }
        else if (keyCode == KeyEvent.VK_ESCAPE)
        {
            // Esc cancels and wipes the typed password, so getPassword later returns an empty
            // string.
            confirmed = false;
            dialog.setVisible (false);
            passwordField.setText ("");
        }        
    }
    
    public final void mouseEntered(MouseEvent e)
	{
		// The cast holds because only okLabel and cancelLabel register this listener. The border
		// changes imitate a button's hover, press and release.
		JLabel source = (JLabel) e.getSource();

		source.setBorder (BorderFactory.createEtchedBorder());
	}
	
	public final void mouseExited(MouseEvent e)
	{
		JLabel source = (JLabel) e.getSource();
		source.setBorder (BorderFactory.createRaisedBevelBorder());
	}
	public final void mousePressed(MouseEvent e)
	{
		JLabel source = (JLabel) e.getSource();

		source.setBorder (BorderFactory.createLoweredBevelBorder());
	}
	public final void mouseReleased(MouseEvent e)
	{
		JLabel source = (JLabel) e.getSource();       
		source.setBorder (BorderFactory.createRaisedBevelBorder());
	}	
	
	public final void mouseClicked(MouseEvent e)
	{
	    try
        {     
    		// A click on okLabel with an empty password is ignored. Any source other than okLabel
    		// is the cancel label, which cancels and clears the field.
    		if (e.getSource () == okLabel)
    		{    		    
    		    if (passwordField.getPassword().length>0)
    		    {    		    
    		        this.confirmed = true;                 
    		        dialog.setVisible (false);
    		    }
    		    else 
    		        return;
            } 
    		else
    		{    		    		    
    		    confirmed = false;
    		    dialog.setVisible (false);
    		    passwordField.setText ("");
    		}
        }
        catch (Exception ex) { }
	}
	
	public final String getPassword ()
	{
	    // Reads the characters and then clears the field, so a second call returns an empty
	    // string.
	    String oriPass = new String (this.passwordField.getPassword ());
	    this.passwordField.setText ("");
	    return oriPass;
	}
	
	public final void setPassword (String pass)
	{
	    // A non-empty value lets the user confirm at once, without typing.
	    this.passwordField.setText (pass);
	}
	
	public final void showMessage (String msg)
	{
	    try
        {
	        System.out.println("showMessage");
	        // The leading space pads the text from the panel edge. Adding the same label again
	        // moves it rather than duplicating it, because Swing removes a component from its old
	        // parent first.
	        this.messageLabel.setText(" " + msg);
	        this.messagePanel.add(messageLabel);
	        // Blocks until a handler hides the dialog. While it is open, the focus listener puts
	        // the cursor in the password field.
	        dialog.setVisible (true);
	        passwordField.requestFocus();
        }
        catch (Exception e)
        {
            UI.printIt ("ConfirmPwd.showMessage.e: " + e);
        }
	}
	
	    
    public final boolean isConfirmed()
    {
        return this.confirmed;
    }        

    public final void close ()
    {
        // Disposes the window; the password field's text is not cleared here.
        dialog.dispose ();        
    }
}
