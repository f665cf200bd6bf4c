/*
 * A thread that, when started, requests keyboard focus for the pane's quantity field.
 */
package zennevio.bss.strade.panel;

final class QuantityFieldFocuser extends Thread {
    private final OddLotPane pane;

    QuantityFieldFocuser(OddLotPane pane) {
        super();
        this.pane=pane;
    }

    public final void run() {
        pane.quantityField.requestFocus();
    }
}
