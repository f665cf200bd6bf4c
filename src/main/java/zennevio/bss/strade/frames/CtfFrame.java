/*
 * Offers a modal dialog for starting or stopping Central Trade Feed reception. The user reads a
 * notice, picks a radio button and presses Next. Next hides the dialog and asks for confirmation;
 * only after OK does it call requestStartCTF or requestStopCTF on the DB. If neither radio button
 * is selected, Next just hides the dialog. Exceptions during this flow are printed to standard
 * output.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.DB;
import zennevio.bss.UI;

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
import javax.swing.JTextArea;

public class CtfFrame extends JDialog implements ActionListener,KeyListener{

	private JPanel panel;
	private GridBagConstraints constraints;
	public CtfFrame(DB db){
		this.db = db;
		// Because the dialog is modal, a caller's setVisible(true) blocks until Next or closing
		// hides it again.
		this.setModal(true);
		this.setTitle("Central Trade Feed Setting");
		this.setSize(350,300);
		// The dialog is placed 300 pixels right of and 200 pixels below the main frame's corner,
		// or at a fixed position when there is no main frame.
		if(this.db.getMainFrame() != null){
			this.setLocation((int)(this.db.getMainFrame().getLocation().getX()) + 300 ,(int)(this.db.getMainFrame().getLocation().getY()) + 200);
		}else
			this.setLocation(300, 200);
		// The notice warns that the reception setting is made separately on each server, is not
		// synchronised between systems, and takes effect only on the named servers.
		this.noticeArea = new JTextArea("注意:  更新 Central Trade Feed 收取狀況 , 是要在個別伺服器作設定 , 系統之間不會作出同步的 .\n"+
											"如在 203.0.113.80 系統啟動收取 , 192.168.1.5 是不會同時間啟動的.\n"+
											"而 Central Trade Feed 收取狀況只可在 203.0.113.80 及 192.168.1.5 伺服器內設定更新 ,其他伺服器是無效的.\n");
		this.noticeArea.setEditable(false);
		this.noticeArea.setLineWrap(true);
		this.noticeArea.setBackground(UI.PANELBG);
		CLabel.fixSize(this.noticeArea, 300, 120);
		JLabel question;
		CLabel.fixSize(question = new JLabel("請設定 Central Trade Feed 收取狀況:"), 300, 30);

		this.nextButton = new JButton("下一步 Next");
		this.nextButton.setActionCommand("next");

		CLabel.fixSize(this.nextButton, 100, 20);
		this.nextButton.addActionListener(this);

		this.radioGroup = new ButtonGroup();
		this.stopRadio = new JRadioButton(stopLabel);
		this.startRadio = new JRadioButton(startLabel);
		this.panel = new JPanel(new GridBagLayout());
		this.constraints = new GridBagConstraints();
		this.constraints.insets = new Insets(1, 2, 2, 2);
		this.constraints.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(noticeArea, constraints);
		this.constraints.gridwidth = GridBagConstraints.REMAINDER;
		this.panel.add(question, constraints);
		// addRadio sets gridwidth back to REMAINDER, so each radio button gets its own row. The
		// value of 10 therefore applies only to the Next button.
		this.constraints.gridwidth = 10;
		this.addRadio(this.startRadio);
		this.constraints.gridwidth = 10;
		this.addRadio(this.stopRadio);
		this.constraints.gridwidth = 10;
		this.panel.add(nextButton,constraints);

		this.getContentPane().add(this.panel);
		this.setVisible(false);
	}

	/**
	 * The shared ButtonGroup lets at most one of the two options be selected.
	 */
	private void addRadio(JRadioButton button)
	{
		CLabel.fixSize(button, 250, 20);
		this.radioGroup.add(button);
		this.constraints.gridwidth = GridBagConstraints.REMAINDER;
		this.panel.add(button, constraints);
	}

	@Override
	public void keyTyped(KeyEvent args0) {

	}

	@Override
	public void keyReleased(KeyEvent args0) {

	}

	@Override
	public void keyPressed(KeyEvent args0) {
		// A key pressed on either radio button moves focus to Next.
		if(args0.getSource() == this.startRadio || args0.getSource() == this.stopRadio){
			this.nextButton.requestFocus();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try{
			if (e.getActionCommand().equals("next")){
				// The dialog is hidden before the confirmation appears, so it won't block the
				// confirm box.
				this.setVisible(false);
				int option;
				if(this.startRadio.isSelected()){
					option = JOptionPane.showConfirmDialog(
							db.getMainFrame(),
							startMessage,
							startLabel,
							JOptionPane.OK_CANCEL_OPTION,//2
							JOptionPane.INFORMATION_MESSAGE);//1
					// OK returns OK_OPTION, which equals YES_OPTION. Cancel or closing the box
					// sends no request.
					if(option == JOptionPane.YES_OPTION && this.db != null){
						this.db.requestStartCTF();
					}
				}else if(this.stopRadio.isSelected()){
					option = JOptionPane.showConfirmDialog(
							db.getMainFrame(),
							stopMessage,
							stopLabel,
							JOptionPane.OK_CANCEL_OPTION,//2
							JOptionPane.INFORMATION_MESSAGE);//1
					if(option == JOptionPane.YES_OPTION && this.db != null){
						this.db.requestStopCTF();
					}
				}
			}
		} catch (NullPointerException n) {
			// The dialog is already hidden at this point, so after an exception the user must open
			// it again to retry.
			System.out.println("Catch NullPointerException (Recal): "+n);
		} catch (Exception ex) {
			System.out.println("Catch Exception (Recal): "+ex);
		}
	}

	private DB db = null;
	private JTextArea noticeArea = null;
	private JRadioButton startRadio;
	private JRadioButton stopRadio;
	private ButtonGroup radioGroup = null;
	private JButton nextButton = null;
	private String startMessage = "啟動收取 Central Trade Feed\n如要進行請按<確定>";
	private String stopMessage = "暫停收取 Cental Trade Feed\n如要進行請按<確定>";
	private String startLabel = "啟動";
	private String stopLabel = "暫停";
}
