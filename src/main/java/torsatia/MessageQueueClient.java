package torsatia;

import hk.com.symevel.login.Message;
import hk.com.symevel.login.client.ConnectionHandler;
import hk.com.symevel.queue.MessageQueue;

/**
 * Connection of the futures quote: every incoming message is queued for HsiMain's message thread,
 * which takes them with takeMessage. A reconnect puts a type -1 message on the queue (HsiMain
 * asks for the instruments again); after the first connect requestInitialData asks for them.
 */
public class MessageQueueClient extends ConnectionHandler {

    /**
     * Logs in through the login agent (group 0x3, service 0x14), as omni.client.ClientHandler does.
     */
    public MessageQueueClient(String userId, String password, int port, String host, int timeout) {
        super(host, port, userId, password, 0x3, 0x14, false);
        setTimeout(timeout);
        queue = new MessageQueue();
    }

    @Override
    public void handle(Message m) {
        queue.put(m);
    }

    /**
     * False until the first connected() call, so only later connects queue the type -1 marker.
     */
    private boolean reconnect = false;

    @Override
    public void connected() {
        // The first connect only sets the flag and queues nothing.
        if (!reconnect) {
            reconnect = true;
            return;
        }
        Message m = new Message();
        m.type = -1;
        queue.put(m);
    }

    /** Blocks until a message arrives. */
    public Message takeMessage() {
        // The cast holds for what this class puts: handle and connected only queue Message
        // objects.
        return (Message) queue.get();
    }
}
