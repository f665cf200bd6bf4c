/*
 * Background thread that waits three seconds and then re-enables the panel's refresh button, even
 * if interrupted early.
 */
package lordeTor.syncmon;

final class WatchRefreshReenabler
        extends Thread {
    private WatchPanel panel;

    WatchRefreshReenabler(WatchPanel panel) {
        this.panel = panel;
    }

    public final void run() {
        try {
            Thread.sleep(3000L);
        } catch (InterruptedException ex) {
        }
        this.panel.refreshButton.setEnabled(true);
    }
}
