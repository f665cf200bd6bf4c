/*
 * A PreSettlePane button whose focus handling skips the default and, on every focus event, moves
 * focus to clientField when it is not null.
 */
package zennevio.bss.strade.panel;

import java.awt.event.FocusEvent;

import javax.swing.JButton;

class PreSettleRefreshButton extends JButton {
    private PreSettlePane pane;
    
    PreSettleRefreshButton(final PreSettlePane preSettlePane, final String string) {
        super(string);
        pane = preSettlePane;
    }
    
    @Override
    public void processFocusEvent(FocusEvent e) {
        if (pane.clientField!=null)
            pane.clientField.requestFocus();
    }
}
