/*
 * Calls startSend on the dialog's PresetMon in a separate thread and hides the dialog when it
 * returns false.
 */
package zennevio.bss.tools;

final class HideDelayThread extends Thread {
	private PresetMonitorDialog owner = null;
		
	HideDelayThread(PresetMonitorDialog presetMoniterDialog) {
		super();
		owner = presetMoniterDialog;
	}
	
	public final void run() {
		if (owner.presetMon.startSend() == false) {
			owner.dialog.setVisible(false);
		}
	}
}
