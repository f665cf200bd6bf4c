/*
 * A modal progress dialog shown while a PresetMon sends. showMonitoring stores the PresetMon and
 * starts a HideDelayThread, which calls startSend and hides the dialog if that returns false. It
 * then shows the dialog, which blocks the caller until the dialog is hidden. The Stop label also
 * hides it, after clearing the PresetMon's sending field. presetMon and dialog are package-visible
 * so that HideDelayThread can reach them.
 */
package zennevio.bss.tools;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.UI;
import zennevio.bss.strade.panel.PresetMon;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** loading prompt dialog 
 */
public final class PresetMonitorDialog {
	private JLabel messageLabel;
	private JLabel stopLabel;
	private JLabel cancelLabel;
	PresetMon presetMon = null;
	JDialog dialog = new JDialog();

	public PresetMonitorDialog( String title, Frame owner ){
		super();
		// Modal, so setVisible(true) in showMonitoring blocks until the dialog is hidden.
		dialog = new JDialog(owner,title,true);
		dialog.setSize(250,130);
		if (owner != null) {
			// Offsets the dialog by 480 by 200 from the owner frame, or places it at that screen
			// position when there is no owner.
			dialog.setLocation((int)owner.getLocation().getX()+480, (int)owner.getLocation().getY()+200);
		} else {
			dialog.setLocation(480,200);
		}
		dialog.getContentPane().setLayout(new BorderLayout());

		stopLabel = new JLabel("\u505c\u6b62");
		CLabel.fixSize(stopLabel,70,19);
		stopLabel.setOpaque(true);
		stopLabel.setBackground(UI.HEADER1);
		stopLabel.setBorder(BorderFactory.createRaisedBevelBorder());
		stopLabel.setHorizontalAlignment(JLabel.CENTER);
		// The border changes give a button-like feel: etched on hover, lowered while pressed,
		// raised otherwise.
		stopLabel.addMouseListener(new MouseAdapter(){
			public final void mouseEntered(MouseEvent e) {
				stopLabel.setBorder(BorderFactory.createEtchedBorder());
			}
			public final void mouseExited(MouseEvent e) {
				stopLabel.setBorder(BorderFactory.createRaisedBevelBorder());
			}
			public final void mousePressed(MouseEvent e) {
				stopLabel.setBorder(BorderFactory.createLoweredBevelBorder());
			}
			public final void mouseReleased(MouseEvent e) {
				stopLabel.setBorder(BorderFactory.createRaisedBevelBorder());
			}
			// Clears the sending field on the PresetMon passed to showMonitoring, then hides the
			// dialog, which lets the blocked caller continue.
			public final void mouseClicked(MouseEvent e) {
				try {
					presetMon.sending=false;
					dialog.setVisible(false);
				} catch (Exception ex) {
				}
			}
		});
		
		cancelLabel = new JLabel("取消");
		CLabel.fixSize(cancelLabel,70,19);
		cancelLabel.setOpaque(true);
		cancelLabel.setBackground(UI.HEADER1);
		cancelLabel.setBorder(BorderFactory.createRaisedBevelBorder());
		cancelLabel.setHorizontalAlignment(JLabel.CENTER);
		cancelLabel.addMouseListener(new MouseAdapter(){
			public final void mouseEntered(MouseEvent e) {
				cancelLabel.setBorder(BorderFactory.createEtchedBorder());
			}
			public final void mouseExited(MouseEvent e) {
				cancelLabel.setBorder(BorderFactory.createRaisedBevelBorder());
			}
			public final void mousePressed(MouseEvent e) {
				cancelLabel.setBorder(BorderFactory.createLoweredBevelBorder());
			}
			public final void mouseReleased(MouseEvent e) {
				cancelLabel.setBorder(BorderFactory.createRaisedBevelBorder());
			}
			// Hides the dialog without touching the PresetMon's sending field.
			public final void mouseClicked(MouseEvent e) {
				try {
					dialog.setVisible(false);
				} catch (Exception ex) {
				}
			}
		});

		messageLabel = new JLabel("Processing ...",JLabel.CENTER);
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,5,7));
		buttonPanel.add(stopLabel);
		
		// Holds the message and the button row, in that order.
		JPanel mainPanel = new JPanel(new GridLayout2(2,1,3,3));
		mainPanel.add(messageLabel);
		mainPanel.add(buttonPanel);
		
		dialog.getContentPane().add(mainPanel);
	}
	
	/**
	 * Language 2 and 1 choose the two text sets; any other value keeps the current texts. The font
	 * is applied in every case.
	 */
	public final void applyLanguage(int language,Font font) {
		switch (language) {
		case 2:
			messageLabel.setText("傳送中...");
			stopLabel.setText("停止");
			cancelLabel.setText("取消");
			break;
		case 1:
			messageLabel.setText("Processing...");
			stopLabel.setText("Stop");
			cancelLabel.setText("Cancel");
			break;
		}
		stopLabel.setFont(font);
		cancelLabel.setFont(font);
		messageLabel.setFont(font);
	}

	
	public final void showMonitoring(PresetMon presetMon){
		this.presetMon = presetMon;
		
		/** start check thread */
		HideDelayThread thread = new HideDelayThread(this);
		thread.start();
		
		dialog.setVisible(true);
		// Because setVisible blocks, pack runs only after the dialog has been hidden.
		dialog.pack();
	}
}
