package zennevio.bss.strade.panel;

/**
 * Runs refreshTable on its own thread; nothing here moves the call onto the Swing event thread.
 */
final class PresetMonClosure extends Thread {
	private PresetMon presetMon;

	PresetMonClosure(PresetMon mon) {
		super();
		presetMon = mon;
	}

	public final void run() {
		presetMon.refreshTable();
	}
}
