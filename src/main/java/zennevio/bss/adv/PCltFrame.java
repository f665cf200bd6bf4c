/*
 * Hosts a PCltMon panel in a window titled in both languages and forwards settings, trading status
 * and the transaction client to it. As a Runnable it checks a clock each second and has the panel
 * send its opening orders once.
 */
package zennevio.bss.adv;

import hk.com.symevel.queue.Clock;
import hk.com.symevel.quot.ams.SctyShort;
import hk.com.symevel.quot.typeimple.SmMap;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.IfSctyShort;
import zennevio.bss.IfTRX;
import zennevio.bss.MyCell;

import java.awt.Font;

import javax.swing.JFrame;

public class PCltFrame extends JFrame implements Runnable {
	
	public PCltFrame(IfSctyShort ifSS, int language) {
		super(Eng.topT_PRECLT+" "+ Chi.topT_PRECLT);
		monitor = new PCltMon(ifSS, this, language);
		setContentPane(monitor);
		this.setLocation(400, 360);
		pack();
		setVisible(true);
	}
	private PCltMon monitor = null;
	
	public final void setMode(int lg) { monitor.setLanguage(lg); }
	public final void applyFont(Font f) { monitor.applyFont(f); }
	
	public final void refresh(SctyShort ss, MyCell myCell) {
		monitor.refreshTable();
	}
	public final void setTrx(IfTRX trx) { monitor.setTrx(trx); }
	public final void setMap(SmMap smMap) { monitor.onTradingStatus(smMap); }
	
	/**
	 * Call before starting the thread: the clock reads the current time minus this many
	 * milliseconds, so 0 gives the current time.
	 */
	public final void setStartTime(long enterTime) { this.startTime = enterTime; }
	private long startTime = 0;
	private String timeText = "092959";
	private long timeValue = 0;
	
	private long lastValue = -1;

	@Override
	public void run() {
		while (true) {
			timeText = Clock.timestamp(System.currentTimeMillis()-startTime);
			// Characters 8 to 13 of the stamp are read as a number, so the text 093001 gives 93001
			// and triggers sending.
			timeValue = Integer.parseInt(timeText.substring(8, 14));
			// The orders go once at the first tick at or after 93001, so a skipped second still
			// sends them; a thread started later than that sends nothing.
			if (timeValue>=93001) {
				if (lastValue>=0)
					monitor.sendOpeningOrders();
				return;
			}
			lastValue = timeValue;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {}
		}
	}
	
}
