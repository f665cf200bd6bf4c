/*
 * Replaces any requested interval with -1, -1, so selection requests never select a list row.
 */
package lordeTor.rank2;

import javax.swing.DefaultListSelectionModel;

class DisabledItemSelectionModel extends DefaultListSelectionModel {
	@Override
	public void setSelectionInterval(int index0, int index1) {
		super.setSelectionInterval(-1, -1);
	}
}
