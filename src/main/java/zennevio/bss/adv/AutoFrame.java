/*
 * Opens and shows a window whose content is a SmartMon panel; setTrx gives that panel its
 * transaction client by setting its field directly.
 */
package zennevio.bss.adv;

import zennevio.bss.IfSctyShort;
import zennevio.bss.IfTRX;

import javax.swing.JFrame;

public class AutoFrame extends JFrame {
	
	public AutoFrame(IfSctyShort ifSS, int language) {
		super("Intelligent Monitor");
		monitor = new SmartMon(ifSS, this, language);
		setContentPane(monitor);
		this.setLocation(200, 360);
		pack();
		setVisible(true);
	}
	
	private SmartMon monitor = null;

	public final void setTrx(IfTRX trx) { monitor.trxClient = trx; }

}
