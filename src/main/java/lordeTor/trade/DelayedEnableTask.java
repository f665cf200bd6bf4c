/*
 * Runs from a TaskControl delay and passes the refresh-button re-enable to the Swing event thread.
 */
package lordeTor.trade;

import javax.swing.SwingUtilities;

final class DelayedEnableTask implements Runnable {

    /**
     * Read by EnableIndexButtonRunnable to reach the index frame.
     */
    final IndexButtonListener listener;

    DelayedEnableTask(IndexButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        SwingUtilities.invokeLater(new EnableIndexButtonRunnable(this));
    }
}
