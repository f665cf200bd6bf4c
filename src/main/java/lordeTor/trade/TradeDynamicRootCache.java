/*
 * Passes one DynamiRoot snapshot per security code from a response thread to a waiting reader,
 * with dynRootLock guarding the shared state. A caller first names the wanted code with
 * resetRequest, which clears any earlier snapshot. updateResult then builds the snapshot from the
 * first matching response, and getDynamicRoot2 blocks for up to 2800 ms waiting for it.
 * markCodeReady marks a code as settled, and from then on getDynamicRoot2 returns null for that
 * code without waiting. Each state change calls notifyAll so that blocked readers check again.
 */
package lordeTor.trade;

import hk.com.symevel.queue.Clock;
import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyReq;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyRes;

public final class TradeDynamicRootCache {
    private final Object dynRootLock = new Object();
    private DynamiRoot cachedRoot = null;
    /**
     * cachedCode is the code marked ready and requestedCode is the code whose response is awaited;
     * both change only under dynRootLock.
     */
    private String cachedCode = "";
    private String requestedCode = "";

    public final boolean resetRequest(String code) {
        synchronized(dynRootLock) {
            // Asking again for the code already marked ready changes nothing and returns false.
            // Any other code, including the one still pending, restarts the request and drops the
            // snapshot.
            if(this.cachedCode.equals(code)) {
                return false;
            }

            try {
                this.cachedCode = "";
                this.requestedCode = code;
                this.cachedRoot = null;
            } finally {
                // Wakes readers waiting on the old code, so they see the new requestedCode and
                // return null.
                this.dynRootLock.notifyAll();
            }

            return true;
        }
    }

    public final void updateResult(MultiWinSctyRes res) {
        if (res != null) {
            synchronized(dynRootLock) {
                // Only the first response for the pending code is kept; later ones are ignored
                // until resetRequest clears cachedRoot.
                if(res.getSctyCodeString().equals(this.requestedCode) && this.cachedRoot == null) {
                    int requestedItems = res.getRequestedItems();
                    if(MultiWinSctyReq.isRequestFrame(requestedItems, 6)) {
                        DynamiRoot ex = new DynamiRoot();
                        DynamiRoot target = ex;
                        MultiWinSctyRes source = res;
                        // Each flag bit controls one field copy; a field whose bit is absent keeps
                        // the value a new DynamiRoot gives it.
                        if (res.isDataExist(1024)) {
                            target.timeHHMMSS24 = source.getTimeHHMMSS24();
                        }

                        if (source.isDataExist(2048)) {
                            target.iep = source.getIep();
                        }

                        if (source.isDataExist(4096)) {
                            target.iev = source.getIev();
                        }

                        if (source.isDataExist(2)) {
                            target.xn = source.getXN();
                        }

                        if (source.isDataExist(64)) {
                            target.xt = source.getXT();
                        }

                        if (source.isDataExist(128)) {
                            target.xu = source.getXU();
                        }

                        if (source.isDataExist(4)) {
                            target.xoAsk = source.getXOAsk();
                        }

                        if (source.isDataExist(8)) {
                            target.xoBid = source.getXOBid();
                        }

                        if (source.isDataExist(16)) {
                            target.xdAsk = source.getXDAsk();
                        }

                        if (source.isDataExist(32)) {
                            target.xdBid = source.getXDBid();
                        }

                        if (source.isDataExist(512)) {
                            target.xfGeneral = source.getXFGeneral();
                        }

                        if (source.isDataExist(256)) {
                            target.ttList = source.getTTList();
                        }

                        this.cachedRoot = ex;
                        this.dynRootLock.notifyAll();
                    } else {
                        System.out.println("updateResult erorr : " + res.getRequestedItems());
                    }
                }
            }

        }
    }

    public final void markCodeReady(String code) {
        synchronized(dynRootLock) {
            // A ready mark for any code other than the pending one is ignored.
            if (this.requestedCode.equals(code)) {
                this.cachedCode = code;
                this.dynRootLock.notifyAll();
            }

        }
    }

    public final DynamiRoot getDynamicRoot2(String code) {
        logDebug("getDynamicRoot(" + code + ")");
        // The deadline is fixed once, so wake-ups and rechecks never stretch the total wait beyond
        // 2800 ms.
        long timeout = System.currentTimeMillis() + 2800L;

        while(true) {
            synchronized(dynRootLock) {
                // Returns null at once if another code has since been requested or this code was
                // marked ready.
                if(!this.requestedCode.equals(code) || this.cachedCode.equals(code)) {
                    return null;
                }

                // The code held in the snapshot's xn must also match, not only requestedCode.
                if(this.cachedRoot != null && this.cachedRoot.xn.sctyCodeStr.equals(code)) {
                    return this.cachedRoot;
                }

                long remainingMs;
                if((remainingMs = timeout - System.currentTimeMillis()) <= 0L) {
                    break;
                }

                try {
                    // Waits only for the time left. A notifyAll from the other methods ends the
                    // wait early, and the loop then checks every condition again, which also
                    // covers spurious wake-ups. An interrupt is swallowed and the waiting goes on.
                    this.dynRootLock.wait(remainingMs);
                } catch (Exception e) {
                    ;
                }
            }
        }

        logDebug("getDynamicRoot(" + code + ") : Result : null");
        return null;
    }

    private static void logDebug(String s) {
        System.out.println((new StringBuilder(100)).append(Clock.time()).append("[TradeDynamicRoot] : ").append(s).toString());
    }


}
