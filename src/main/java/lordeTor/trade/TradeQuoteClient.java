/*
 * Connection handler for the quote link that filters incoming messages and tracks whether a
 * handshake marker has arrived. handle intercepts the marker and queues every other message. store
 * clears the flag before calling the base store, and connected queues a type -1 message. myExit
 * tells the attached window that initialisation is done, and exits the connection itself only for
 * user type 1.
 */
package lordeTor.trade;

import hk.com.symevel.login.Message;
import hk.com.symevel.login.client.ConnectionHandler;

import lordeTor.multiWindows.util.SystemClock;

import zennevio.bss.tools.OrderConfirmDialog;

public class TradeQuoteClient extends ConnectionHandler {
    private boolean handshakeDone = false;
    private QuoteFrameManager window;

    public TradeQuoteClient(String userId, String password, int port, String host, int timeout) {
        // The base constructor takes the arguments in a different order: host and port before user
        // id and password.
        super(host, port, userId, password, OrderConfirmDialog.CLIENT, 5, false);
        super.setTimeout(timeout);
        super.setTcpNoDelay(true);
    }

    public final void setWindow(QuoteFrameManager w) {
        this.window = w;
    }

    @Override
    public void handle(Message m) {
        // The marker message sets the flag and is never queued; isHandshakeDone keeps reporting
        // true until the next store call clears it.
        if(m.type == 16 && m.sequence == -100) {
            this.handshakeDone = true;
        } else {
            queue.put(m);
        }

    }

    @Override
    public void store(Object o) {
        this.handshakeDone = false;
        super.store(o);
    }

    public final boolean isHandshakeDone() {
        return this.handshakeDone;
    }

    @Override
    public void myExit() {
        if(this.window != null) {
            this.window.onInitDone();
            System.out.println("TradeQuoteHandler.myExit : " + window.getUserType());
            if(this.window.getUserType() == 1) {
                super.myExit();
            }
        } else {
            System.out.println("TradeQuoteHandler.myExit : parent = null");
        }

    }

    /**
     * The handler reports local time minus server time; the CAS/VCM countdown reads it from
     * SystemClock.
     */
    @Override
    public void updateDiff(long diff) {
        SystemClock.setDiff(diff);
    }

    @Override
    public void connected() {
        Message m = new Message();
        m.type = -1;
        queue.put(m);
    }
}
