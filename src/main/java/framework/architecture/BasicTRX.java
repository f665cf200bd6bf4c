package framework.architecture;

/**
 * A unit of work around DAO calls.
 */
public class BasicTRX {

    /**
     * Only a flag: calls do not nest, and one endTrx clears it after any number of startTrx calls.
     */
    private boolean active = false;

    public BasicTRX() {
    } // BasicTRX

    public void startTrx() {
        active = true;
    } // startTrx

    public void endTrx() {
        active = false;
    } // endTrx

} // BasicTRX
