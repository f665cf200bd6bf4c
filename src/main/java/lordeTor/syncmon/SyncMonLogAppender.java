/*
 * Runs on the Swing event thread to add one alert line to the panel's log model, removing the
 * oldest line when the log grows too long.
 */
package lordeTor.syncmon;

final class SyncMonLogAppender implements Runnable {
	private String text;
	private SyncMonAlertThread owner;

	SyncMonLogAppender(SyncMonAlertThread owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public final void run() {
		// keep only the latest 10 log lines
		owner.panel.logModel.addElement(text);
		if (owner.panel.logModel.size() > 10) {
			owner.panel.logModel.remove(0);
		}
	}
}
