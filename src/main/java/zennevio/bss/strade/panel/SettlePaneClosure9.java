/*
 * Button that hands focus to the pane's client field, when set, on any focus event, and never runs
 * the default focus handling.
 */
package zennevio.bss.strade.panel;

import java.awt.event.FocusEvent;

import javax.swing.JButton;

class SettlePaneClosure9 extends JButton {
	private SettlePane settlePane;

	SettlePaneClosure9(SettlePane pane, String text) {
		super(text);
		settlePane = pane;
	}

	public void processFocusEvent(FocusEvent e) {
		if (settlePane.clientField != null) {
			settlePane.clientField.requestFocus();
		}
	}
}
