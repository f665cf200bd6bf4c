package zennevio.bss.adv;

import zennevio.bss.IfSctyShort;
import zennevio.bss.IfTRX;

import javax.swing.JFrame;

/**
 * Window that shows a SmartMon panel and makes itself visible on construction.
 */
public class AutoFrame extends JFrame {
	
	/**
	 * mode is the user type (2 client), which SmartMon takes as its mode.
	 */
	public AutoFrame(IfSctyShort ifSS, int mode) {
		super("Intelligent Monitor");
		monitor = new SmartMon(ifSS, this, mode);
		setContentPane(monitor);
		this.setLocation(200, 360);
		pack();
		setVisible(true);
	}
	
	private SmartMon monitor = null;

	public final void setTrx(IfTRX trx) { monitor.trxClient = trx; }

}
