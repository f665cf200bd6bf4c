/*
 * A background thread that waits three seconds and then re-enables the panel's refresh button; an
 * interrupt only cuts the wait short.
 */
package lordeTor.industry;

final class IndustryRefreshReenabler extends Thread {
	private IndustryPanel panel;

	IndustryRefreshReenabler(IndustryPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void run() {
		try {
			// 3 seconds
			Thread.sleep(3000);
		} 
		catch (InterruptedException e) {
			
		}
		panel.refreshButton.setEnabled(true);
	}
}
