/*
 * Thread that makes one refreshTable call on the given PresetMon when started, then ends.
 */
package zennevio.bss.strade.panel;

final class PresetTableRefresher extends Thread {
	private PresetMon presetMon;

	PresetTableRefresher(PresetMon mon) {
		super();
		presetMon = mon;
	}

	public final void run() {
		presetMon.refreshTable();
	}
}
