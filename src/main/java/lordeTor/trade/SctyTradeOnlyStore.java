package lordeTor.trade;

import hk.com.symevel.quot.mdf.SctyTradeOnly;
import hk.com.symevel.queue.Clock;

/**
 * Manages synchronization of stock trade-only request.
 */
public final class SctyTradeOnlyStore {

    /**
     * synchronizes getting trade-only.
     */
    private final Object lock = new Object();

    /**
     * The retrieved trade-only.
     */
    private SctyTradeOnly tradeOnly = null;

    /**
     * The code marked as finished.
     */
    private String readyCode = "";

    /**
     * The requested code.
     */
    private String pendingCode = "";

    /**
     * Marks the requested code as finished.
     */
    public final void markReady(String code) {
        // Ready only if the code is still the pending one; a stale code is ignored.
        synchronized (lock) {
            if (pendingCode.equals(code)) {
                // found the request code.
                readyCode = code;
                lock.notifyAll();
            }
        }
    }

    /**
     * Starts a request for the code; returns false if it is already finished.
     */
    public final boolean requestCode(String code) {
        synchronized (lock) {
            // Returns false without starting a new request when the code is already marked ready.
            if (readyCode.equals(code)) {
                // found the request code.
                return false;
            } else {
                // prepare to get the code.
                try {
                    // Clears the old result and ready mark so waiters do not pick up data for a
                    // previous code.
                    readyCode = "";
                    pendingCode = code;
                    tradeOnly = null;
                } finally {
                    lock.notifyAll();
                }
            }
            return true;
        }
    }

    /**
     * Sets the trade-only result and wakes up the wait.
     */
    public final void updateTradeOnly(SctyTradeOnly result) {
        // A null result is ignored outside the lock.
        if (result != null) {
            synchronized (lock) {
                if (result.sctyCodeStr.equals(pendingCode)) {
                    // Only the first result for the pending code is kept; later ones are dropped
                    // until requestCode resets it.
                    if (tradeOnly == null) {
                        // found the request code.
                        tradeOnly = result;
                        log("updateResult : Result : "
                                + tradeOnly.sctyCodeStr + ", " + tradeOnly.nominalPrice_d3 + ", " + tradeOnly.bidBestPrice_d3 + ", " + tradeOnly.askBestPrice_d3);
                        lock.notifyAll();
                    }
                }
            }
        }
    }

    /**
     * Waits for the result of the requested code; returns null on timeout.
     */
    public final SctyTradeOnly getSctyTradeOnly2(String code) {
        // Blocks up to 2800 ms for the pending code's result.
        log("getSctyTradeOnly(" + code + ")");
        long timeout = 2800 + System.currentTimeMillis();
        synchronized (lock) {
            while (true) {
                // Returns null straight away if a different code is pending or this code is
                // already marked ready.
                if (!pendingCode.equals(code) || readyCode.equals(code)) {
                    // no request in progress for this code.
                    return null;
                }
                // found a request in progress.
                if (tradeOnly != null) {
                    // Waking on markReady makes the next check return null, even when no result
                    // has arrived.
                    if (tradeOnly.sctyCodeStr.equals(code)) {
                        try {
                            log("getSctyTradeOnly(" + code + ") : Result : "
                                    + tradeOnly.sctyCodeStr + ", " + tradeOnly.nominalPrice_d3 + ", " + tradeOnly.bidBestPrice_d3 + ", " + tradeOnly.askBestPrice_d3);
                        } catch (Exception ex) {
                            try {
                                log("getSctyTradeOnly(" + code + ") : Result : " + tradeOnly);
                            } catch (Exception ex2) {
                                log("getSctyTradeOnly(" + code + ") : Result");
                            }
                        }
                        return tradeOnly;
                    }
                }

                // prepare to receive the result.
                long delay = timeout - System.currentTimeMillis();
                if (delay > 0) {
                    try {
                        // Wakeups come from markReady, requestCode and updateTradeOnly, so the
                        // conditions are checked again in the loop.
                        lock.wait(delay);
                    } catch (Exception ex) {
                    }
                } else
                    break; // Time out.
            }
        }
        log("getSctyTradeOnly(" + code + ") : Result : null");
        return null;
    }

    private static void log(String log) {
        StringBuilder buffer = new StringBuilder(100);
        buffer.append(Clock.time());
        buffer.append("[SctyTradeOnlyStore] : ");
        buffer.append(log);
        System.out.println(buffer.toString());
    }
}
