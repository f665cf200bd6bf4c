/*
 * Shows a ConnectionSettingPanel in a fixed-size dialog centred on the screen, and closes the
 * dialog once the panel reports either a submit or a cancel through its EventInterface. The main
 * method opens it modally on the event dispatch thread and exits the JVM when the window is
 * closed.
 */
package lordeTor.multiWindows.proxy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * To allow user to set the connection setting. E.g. Socks configuration ... 
 */
public class ConnectionSettingDialog extends JDialog {

    public ConnectionSettingDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		
		// Set after initComponents, which creates the panel; both callbacks only dispose, so the
		// dialog itself keeps no result of the choice.
		connectionSettingPanel1.setEventInterface(new ConnectionSettingPanel.EventInterface() {
    		public final void submited() {
    			ConnectionSettingDialog.this.dispose();
    		}
    		public final void cancel() {
    			ConnectionSettingDialog.this.dispose();
    		}
    	});
    }
    
    private void initComponents() {
        connectionSettingPanel1 = new ConnectionSettingPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("連線設定");
        setResizable(false);
        getContentPane().add(connectionSettingPanel1, BorderLayout.CENTER);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The 420 by 297 size is subtracted from the screen size and halved to centre the dialog;
        // on a 1920 by 1080 screen it lands at 750, 391.
        setBounds((screenSize.width-420)/2, (screenSize.height-297)/2, 420, 297);
    }
    
    /* for test main */
    public static void main(String args[]) {
		EventQueue.invokeLater(new Runnable() {
			public final void run() {
				ConnectionSettingDialog dialog = new ConnectionSettingDialog(new JFrame(), true);
				dialog.addWindowListener(new WindowAdapter() {
					public final void windowClosing(WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

    private ConnectionSettingPanel connectionSettingPanel1;
}
