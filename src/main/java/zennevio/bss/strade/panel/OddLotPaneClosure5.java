package zennevio.bss.strade.panel;

/**
 * Moves focus to the quantity field from a separate thread.
 */
final class OddLotPaneClosure5 extends Thread {
    private final OddLotPane pane;

    OddLotPaneClosure5(OddLotPane odlotpane) {
        super();
        pane=odlotpane;
    }

    public final void run() {
        pane.quantityField.requestFocus();
    }
}
