/*
 * Re-enables the index frame's refresh button on the event thread once the delay has passed.
 */
package lordeTor.trade;

final class EnableIndexButtonRunnable implements Runnable {
    private DelayedEnableTask outer;

    EnableIndexButtonRunnable(DelayedEnableTask outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Reaches the button through the listener's FrameInitThread, which holds the manager.
        outer.listener.initThread.manager.newIndexFrame.refreshButton.setEnabled(true);
    }
}
