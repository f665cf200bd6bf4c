/*
 * Waits three seconds, then re-enables the panel's refresh button. An interrupt only ends the wait
 * early.
 */
package lordeTor.syncmon;

final class SyncMonRefreshReenabler extends Thread {
	private SyncMonPanel panel;

	SyncMonRefreshReenabler(SyncMonPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException ignore) {
		}
		panel.refreshButton.setEnabled(true);
	}
}
