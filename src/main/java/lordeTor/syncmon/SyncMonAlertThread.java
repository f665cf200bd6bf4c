/*
 * Takes alert events off the panel's event queue forever, blocking on each take, and turns each
 * into a timestamped log line and optional sound. Any exception is printed and the loop keeps
 * going.
 */
package lordeTor.syncmon;

import javax.swing.SwingUtilities;

final class SyncMonAlertThread extends Thread {
	final SyncMonPanel panel;

	SyncMonAlertThread(SyncMonPanel panel, String s) {
		super(s);
		this.panel = panel;
	}

	@Override
	public final void run() {
		do {
			try {
				SyncMonPanel.PriceEvent entry = panel.eventQueue.take();
				// code 0 is a high alert, anything else a low alert
				String code = panel.timeFormat.format(entry.createdAt) + " - "
						+ SyncmonUtil.normalizeCode(SyncmonUtil.toSyncmonCode(entry.value).getCode()) + " : "
						+ entry.price + " -- "
						+ (entry.code == 0
								? "High"
								: "Low");
				// The log line is added later on the Swing event thread, so this loop never
				// touches the log model itself.
				SwingUtilities.invokeLater(new SyncMonLogAppender(this, code));
				if (panel.soundCheck.isSelected()) {
					if (entry.code == 0) {
						SyncMonPanel.highSoundPlayer.play();
					} else {
						SyncMonPanel.lowSoundPlayer.play();
					}
				}
			} catch (Exception e) {
				System.out.println("Synmon alert fail : " + e.getMessage());
			}

		} while (true);
	}
}
