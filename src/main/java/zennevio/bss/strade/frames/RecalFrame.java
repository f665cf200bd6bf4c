/*
 * Shows a modal dialog where the user picks one of four ways to choose which clients to
 * recalculate, then confirms and sends the request through the shared DB object. The constructor
 * builds the layout with addOption, which reuses one shared GridBagConstraints. Pressing Next runs
 * actionPerformed, which hides the dialog, asks for confirmation (and a client number for the
 * single-client option), and calls either requestRecalAll with a mode number or requestRecalClt.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Chi;
import zennevio.bss.DB;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RecalFrame extends JDialog implements ActionListener, KeyListener
{
	/**
	 * Places the dialog 300 pixels right of and 200 below the main frame's top-left corner; for
	 * example, a frame at (100, 50) puts it at (400, 250). db is dereferenced here, so it must not
	 * be null at construction.
	 */
	public RecalFrame( DB db)
	{
		this.db = db;
		setModal( true);
		setTitle(Chi.topS_RECAL);
		setSize( 300, 200);
		if (this.db.getMainFrame() != null) 
			setLocation(	(int) this.db.getMainFrame().getLocation().getX()+300, 
							(int) this.db.getMainFrame().getLocation().getY()+200);
		else 
			setLocation( 300, 200);
		
		infoLabel = new JLabel("以下有4種選取客戶的方法, 請選擇後按<下一步>:");
		CLabel.fixSize(infoLabel, 300, 35);

		nextButton = new JButton("下一步 Next");
		nextButton.setActionCommand("next");
		CLabel.fixSize(nextButton, 100, 20);
		nextButton.addActionListener(this);
		
		buttonGroup = new ButtonGroup();
		allClientsButton = new JRadioButton(allClientsLabel);
		noResponseButton = new JRadioButton(noResponseLabel);
		tradeOrderButton = new JRadioButton(tradeOrderLabel);
		oneClientButton = new JRadioButton(oneClientLabel);
		
		panel = new JPanel( new GridBagLayout());
		constraints = new GridBagConstraints();
		constraints.insets = new Insets(1, 2, 2, 2);
		
		// REMAINDER ends the row after each component, so the label and every option sit on their
		// own line.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		panel.add( infoLabel, constraints);
		addOption(allClientsButton);
		addOption(noResponseButton);
		addOption(tradeOrderButton);
		addOption(oneClientButton);
		// The Next button is added with a width of 10 cells instead of REMAINDER.
		constraints.gridwidth = 10;
		panel.add( nextButton, constraints);
	    getContentPane().add( panel);
	    
	    setVisible(false);
	}
	
	/**
	 * Joins the button to the shared group so that at most one option is selected, then appends it
	 * as a full-width row. It needs panel, constraints and buttonGroup to exist already, so it
	 * must run after they are created.
	 */
	private void addOption( JRadioButton button)
	{
		CLabel.fixSize(button, 250, 20);
		buttonGroup.add(button);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		panel.add( button, constraints);
		
	}
	public void keyTyped(KeyEvent e) {}
	public void keyReleased(KeyEvent e) {}
	/**
	 * A key press coming from any option button moves focus to Next, so the choice can be
	 * confirmed from the keyboard.
	 */
	public void keyPressed(KeyEvent e) 
	{
		if( e.getSource() == allClientsButton || e.getSource() == noResponseButton || e.getSource() == tradeOrderButton || e.getSource() == oneClientButton )
		{
			nextButton.requestFocus();
		}
	}
	public void actionPerformed(ActionEvent e)
	{
		int selected;
		String message;
		String vol;
		try
		{
			// Only the Next command is handled, and the dialog is hidden first, so cancelling any
			// later prompt still leaves it closed.
			if( !e.getActionCommand().equals("next") ) return;
			setVisible(false);
			// Because the buttons share a group, at most one branch runs, and with nothing
			// selected no request is sent. The first three branches pass mode 1 (all clients), 2
			// (no-response clients) or 3 (trade-order clients).
			if( allClientsButton.isSelected() )
			{
				if( ( selected = JOptionPane.showConfirmDialog(db.getMainFrame(), allClientsMessage, allClientsLabel, JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE)) != JOptionPane.OK_OPTION ) return;
				if( db == null ) return;
				db.requestRecalAll(1);
			}
			else if( noResponseButton.isSelected() )
			{
				if( ( selected = JOptionPane.showConfirmDialog(db.getMainFrame(), noResponseMessage, noResponseLabel, JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE)) != JOptionPane.OK_OPTION ) return;
				if( db == null ) return;
				db.requestRecalAll(2);
			}
			else if( tradeOrderButton.isSelected() )
			{
				if( ( selected = JOptionPane.showConfirmDialog(db.getMainFrame(), tradeOrderMessage, tradeOrderLabel, JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE)) != JOptionPane.OK_OPTION ) return;
				if( db == null ) return;
				db.requestRecalAll(3);
			}
			else if( oneClientButton.isSelected() )
			{
				// A cancelled prompt returns null and an empty entry has length 0; both show the
				// warning and stop. As a result, requestRecalClt only receives a non-empty client
				// number, which is also shown in the confirmation text.
				if( ( vol = JOptionPane.showInputDialog( db.getMainFrame(), clientPrompt, oneClientLabel, JOptionPane.PLAIN_MESSAGE)) == null || vol.length() <= 0 ) 
				{
					JOptionPane.showMessageDialog(db.getMainFrame(),  "輸入的客戶編號不正確 , 請重新輸入", "Warning Recalculate Client", JOptionPane.WARNING_MESSAGE);
					return; 
				}
				message = "確定是否重新計算客戶("+vol+")交易資料?";
				if( ( selected = JOptionPane.showConfirmDialog(db.getMainFrame(), message, "Confirm Recalculate Client", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE)) != JOptionPane.OK_OPTION ) return;
				if( db == null ) return;
				db.requestRecalClt( vol);
			}
		}
		catch( NullPointerException ex)
		{
			// Failures in the prompts or DB calls are only printed to standard output, and the
			// dialog stays hidden.
			System.out.println("Catch NullPointerException (Recal): "+ex);
			return;
		}
		catch( Exception ex)
		{
			System.out.println("Catch Exception (Recal): "+ex);
		}
	}
	private JPanel panel;
	private GridBagConstraints constraints;
	private DB db = null;
	private JLabel infoLabel = null;
	private JRadioButton allClientsButton;
	private JRadioButton noResponseButton;
	private JRadioButton tradeOrderButton;
	private JRadioButton oneClientButton;
	private ButtonGroup buttonGroup = null;
	private JButton nextButton = null;
	private String allClientsMessage = "重新計算 所有客戶資料 需要大約1分鐘時間 ,期間收取客戶資料及落盤會受到影響, \n如要進行請按<確定>";
	private String noResponseMessage = "重新計算 有無回應盤的客戶資料 需要大約30秒時間 ,期間收取客戶資料及落盤會受到影響, \n如要進行請按<確定>";
	private String tradeOrderMessage = "重新計算 有落盤的客戶資料 需要大約30秒時間 ,期間收取客戶資料及落盤會受到影響, \n如要進行請按<確定>";
	private String clientPrompt = "請輸入客戶編號:";
	/**
	 * These labels serve both as radio button captions and as the titles of the matching
	 * confirmation or input dialogs.
	 */
	private String allClientsLabel = "所有客戶 All Clients";
	private String noResponseLabel = "有無回應盤的客戶 Client having No Response Order";
	private String tradeOrderLabel = "有落盤的客戶 Client having Trade Order";
	private String oneClientLabel = "指定客戶 One Client";
}
