/*
 * Runs one shared Swing timer whose tick, on the Swing event thread, asks each queued flash
 * handler to change back. It drops handlers that have restored or that throw. Handlers enter only
 * through addFlashHandler, which flashes them before queuing.
 */
package lordeTor.multiWindows.GUI.FlashControl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Timer;

public class FlashCheckingThread {

    /**
     * Copy-on-write, so check can remove entries while it iterates its snapshot. Duplicates are
     * allowed, and each changeBack that returns true removes one occurrence.
     */
    private static final List<FlashHandler> flashHandlerList = new CopyOnWriteArrayList<FlashHandler>();

    private static final FlashCheckingThread instance = new FlashCheckingThread();

    /**
     * The period equals FLASH_TIME of 1000 ms. A flash started 300 ms after a tick gets a deadline
     * 1300 ms after that tick, so it is restored at the tick near 2000. A flash therefore shows
     * for roughly one to two seconds.
     */
    private final Timer FlashChecker = new Timer(
            UpDownBackgroundFlashHandler1.FLASH_TIME, new ActionListener() {
                public final void actionPerformed(ActionEvent e) {
                    FlashCheckingThread.this.check();
                }
            });

    private FlashCheckingThread() {
        FlashChecker.start();
    }

    public static final FlashCheckingThread getInstance() {
        return instance;
    }

    private void check() {
        if (flashHandlerList.size() > 0) {
            for (FlashHandler object : flashHandlerList) {
                checkAndRemoveFlashHandler(object);
            }
        }
    }

    private void checkAndRemoveFlashHandler(FlashHandler _fhandler) {
        try {
            if (_fhandler.changeBack()) {
                flashHandlerList.remove(_fhandler);
            }
        } catch (Exception e) {
            flashHandlerList.remove(_fhandler);
        }
    }

    /**
     * Flashes the handler and queues it so the timer can change it back.
     * 
     * @param _fhandler
     */
    public void addFlashHandler(FlashHandler _fhandler) {
        // If flash() throws, the handler is never queued and the exception is dropped.
        try {
            _fhandler.flash();
            flashHandlerList.add(_fhandler);
        } catch (Exception e) {
        }
    }

}
