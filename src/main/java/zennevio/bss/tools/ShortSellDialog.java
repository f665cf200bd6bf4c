/*
 * A modal yes/no prompt for a short sell. setMessage fills in the text, sizes and shows the
 * dialog, and blocks until a released Ctrl key (confirm) or Escape key (cancel) hides it. The
 * caller then reads isFinished and isConfirmed and calls close. One key listener is registered on
 * the dialog, its content pane, the panel and both text areas, so the keys are seen whichever of
 * them holds focus.
 */
package zennevio.bss.tools;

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

/** used by short sell 兩次確認 
 */
public final class ShortSellDialog implements KeyListener{
	private NumberFormat numberFormat = NumberFormat.getNumberInstance();
	private JDialog dialog = new JDialog();
	private JPanel panel = new JPanel();
	
	private JTextArea inputArea = new JTextArea();
	private JTextArea messageArea = new JTextArea();
	private boolean finished = false;
	private boolean confirmed = false;
	
	public ShortSellDialog(Frame order) {
		numberFormat.setMaximumFractionDigits(3);
		
		if (order != null) {
			dialog = new JDialog(order,"Short Sell",true);
		} else {
			// With no owner frame, the dialog is owned by the ownerless JDialog created in the
			// field initialiser.
			dialog = new JDialog(dialog,"Short Sell",true);
		}
		
		dialog.getContentPane().addKeyListener(this);
		dialog.setSize(300, 190);
		if (order != null) {
			dialog.setLocation((int)order.getLocation().getX()+480, (int)order.getLocation().getY()+200);
		} else {
			dialog.setLocation(480,200);
		}
		
		dialog.getContentPane().setLayout(new BorderLayout());
		
		panel.setLayout(new BorderLayout());
		
		styleLabel(new JLabel());
		
		messageArea.setEditable(false);
		messageArea.setForeground(Color.black);
		
		panel.add(messageArea, BorderLayout.CENTER);
		panel.add(styleLabel(new JLabel("   " + "Press <CLT> to confirm or <ESC> to cancel")), BorderLayout.SOUTH);
		
		dialog.getContentPane().add(panel);
		
		dialog.addKeyListener(this);
		messageArea.addKeyListener(this);
		inputArea.addKeyListener(this);
		panel.addKeyListener(this);
	}

	private static JLabel styleLabel(JLabel label) {
		label.setForeground(Color.black);
		return label;
	}
	
	public final void keyTyped(KeyEvent e){
	}
	public final void keyPressed(KeyEvent e){
	}
	/**
	 * Acts on key release. finished becomes true only through one of these two keys, so closing
	 * the window leaves both finished and confirmed false.
	 */
	public final void keyReleased(KeyEvent e){
		int keyCode = e.getKeyCode();
		if (keyCode == KeyEvent.VK_CONTROL ) {
			finished = true;
			confirmed = true;
			dialog.setVisible(false);
		}else if (keyCode == KeyEvent.VK_ESCAPE ) {
			finished = true;
			confirmed = false;
			dialog.setVisible(false);			
		}
	}
	
	/**
	 * The message is indented by three spaces. The dialog is resized and packed before the
	 * blocking, modal setVisible, so it appears at its final size.
	 */
	public final void setMessage(String message) {
		messageArea.setText("   "+message);
		UIResizer.resizeFrameBySS(dialog);
		dialog.pack();
		dialog.setVisible(true);
		dialog.requestFocus();
	}
	
	public final boolean isFinished() {
		return finished;
	}
	public final boolean isConfirmed() {
		return confirmed;
	}
	
	/**
	 * True only while the dialog is on screen. This is false again once a key has hidden it, even
	 * before close is called.
	 */
	public final boolean isShowing () {
		return dialog.isVisible();
	}
	
	public final void close(){
		dialog.dispose();
	}

}
