/*
 * Handles clicks on the index frame's refresh button. The button is disabled, the market index is
 * requested and the frame is marked as waiting for a refresh. Unless the client is trade-only, the
 * listener collects the trade sync monitor's codes, keeps the String entries that pass
 * isPageNumber, and pulls them in one batch. A DelayedEnableTask re-enables the button after three
 * seconds.
 */
package lordeTor.trade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.TimeUnit;

import lordeTor.multiWindows.util.TaskControl;

final class IndexButtonListener implements ActionListener {
    final FrameInitThread initThread;

    IndexButtonListener(FrameInitThread initThread) {
        this.initThread = initThread;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {

        // Disabled first so repeated clicks cannot start more requests during the three-second
        // wait.
        initThread.manager.newIndexFrame.refreshButton.setEnabled(false);
        initThread.manager.requestMarketIndex();
        initThread.manager.newIndexFrame.refreshPending = true;

        if (!initThread.manager.multiWindowsControl.isTradeOnly()) {
            initThread.pageObjects = initThread.manager.tradeSyncMonFrame.getSyncMonCodes();

            for (Object pageObject : initThread.pageObjects) {
                if (pageObject instanceof String) {
                    // Only codes that are valid page numbers are kept.
                    if (initThread.manager.multiWindowsControl.isPageNumber(pageObject + "")) {
                        initThread.pageCodes.add(pageObject + "");
                    }
                }
            }

            // If no code passes, no pull is sent; for example, if only "1001" passes,
            // syncMonPullMultiple receives ["1001"].
            if (initThread.pageCodes.size() > 0) {
                initThread.manager.syncMonPullMultiple(initThread.pageCodes.toArray(new String[0]));
            }
            // Both buffers are reset so that the next click starts empty.
            initThread.pageObjects = null;
            initThread.pageCodes.clear();
        }

        // re-enable the refresh button after a delay
        TaskControl.addDelayTask(new DelayedEnableTask(this), 3, TimeUnit.SECONDS);
    }
}
