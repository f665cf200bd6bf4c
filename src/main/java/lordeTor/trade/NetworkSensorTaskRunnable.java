/*
 * Opens the network sensor on the event thread for a NetworkSensorTask that found the connection
 * in state 2.
 */
package lordeTor.trade;

final class NetworkSensorTaskRunnable implements Runnable {

    private NetworkSensorTask outer;

    NetworkSensorTaskRunnable(NetworkSensorTask networkSensorTask) {
        outer = networkSensorTask;
    }

    @Override
    public final void run() {
        outer.manager.openNetworkSensor();
    }
}
