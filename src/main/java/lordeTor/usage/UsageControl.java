package lordeTor.usage;

import hk.com.symevel.service.usageII.command.CmdFromFrontend;

import lordeTor.trade.ShortStockManager;

/**
 * Usage counter link: pause and resume of the usage heartbeat. Not connected until the quote
 * service has sent a counter quote, so nothing is paused or counted before that.
 */
public final class UsageControl {
    private static final UsageControl instance = new UsageControl();

    private boolean connected = false;
    private ShortStockManager.RequestSender sender;

    private UsageControl() {
    }

    public static UsageControl getInstance() {
        return instance;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }

    public final void setSender(ShortStockManager.RequestSender sender) {
        this.sender = sender;
    }

    /**
     * Seconds without a resume before the counter pauses itself.
     */
    public final long getAutoPauseSeconds() {
        // Fixed at 1800 s; DetailCounterFrame2 shows it as 30 minutes.
        return 1800L;
    }

    public final void suspendUsage2() {
        send(CmdFromFrontend.PAUSE_HEARTBEAT);
    }

    public final void resumeUsage2() {
        send(CmdFromFrontend.RESUME_HEARTBEAT);
    }

    private void send(int action) {
        // Commands are dropped, not queued, while no sender is set or before the link is marked
        // connected.
        if (sender != null && connected) {
            CmdFromFrontend cmd = new CmdFromFrontend();
            cmd.setAction(action);
            sender.sendPush(5, 1, cmd, 15, false);
        }
    }
}
