/*
 * Timer task that, while auto-check is enabled and checkNcConnection returns 2, asks the event
 * thread to open the network sensor.
 */
package lordeTor.trade;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Task for openNetworkSensor.
 */
final class NetworkSensorTask extends TimerTask {
    final QuoteFrameManager manager;

    NetworkSensorTask(QuoteFrameManager mainApplet) {
        super();
        manager = mainApplet;
    }

    @Override
    public final void run() {
        if (manager.autoCheckEnabled) {
            int connectionStatus = manager.checkNcConnection();
            if (connectionStatus == 2) {
                // While suspendUntil is still in the future, the check is logged and skipped.
                if (manager.suspendUntil > System.currentTimeMillis()) {
                    QuoteFrameManager.logMessage("Skip openNetworkSensor!!");
                    return;
                }

                // Requires more than 3000 ms since lastRegisterTime; with 10000, a check at 12000
                // is skipped and one at 13001 proceeds.
                if (manager.lastRegisterTime + 3000L < System.currentTimeMillis()) {
                    SwingUtilities.invokeLater(new NetworkSensorTaskRunnable(this));
                }
            }
        }
    }
}
