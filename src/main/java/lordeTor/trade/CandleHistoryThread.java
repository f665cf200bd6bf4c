/*
 * Runs a candle-history request for one security code on its own thread, so the caller does not
 * wait for it.
 */
package lordeTor.trade;

final class CandleHistoryThread extends Thread {
    /**
     * The code.
     */
    private String code;
    private MainRequestHandler outer;

    CandleHistoryThread(MainRequestHandler mainRequestHandler, String code) {
        outer = mainRequestHandler;
        this.code = code;
    }

    @Override
    public final void run() {
        // The second argument is always true for requests started from here.
        outer.manager.requestCandleHistory(code, true);
    }
}
