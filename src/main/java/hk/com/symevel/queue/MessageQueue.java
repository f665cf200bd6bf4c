/*
 * Wraps ObjectQueue as a queue of messages. get casts whatever getObject returns to Message, so an
 * object of another type that was put in throws ClassCastException there.
 */
package hk.com.symevel.queue;

import hk.com.symevel.login.Message;

/**
 * Blocking FIFO of messages.
 */
public class MessageQueue {

	private final ObjectQueue<Object> queue = new ObjectQueue<Object>();

	/** Blocks until a message arrives. */
	public Message get() {
		return (Message) getObject();
	}

	public void put(Object message) {
		putObject(message);
	}

	public Object getObject() {
		return queue.getObject();
	}

	public void putObject(Object message) {
		queue.putObject(message);
	}

	public int size() {
		return queue.size();
	}
}
