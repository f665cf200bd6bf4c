/*
 * Wraps a FIFO queue behind one strategy interface, with the choice between a bounded and an
 * unbounded queue made once at construction. Producers call putObject, while consumers either
 * block in getObject or move a batch out with fillObject. The underlying java.util.concurrent
 * queue handles thread safety.
 */
package hk.com.symevel.queue;

import java.util.Collection;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Generic FIFO queue<br>
 * unbounded or bounded queue
 * 
 */
public class ObjectQueue<T> {

	interface QueueStrategy<T> {
		void put(T o);

		T take() throws InterruptedException;

		int drainTo(Collection<? super T> c, int maxElements);

		int size();
	}

	final class BoundedObjectQueue<T> implements QueueStrategy<T> {
		private final ArrayBlockingQueue<T> buffer;

		BoundedObjectQueue(int capacity) {
			this.buffer = new ArrayBlockingQueue<T>(capacity);
		}

		/**
		 * This put blocks while the buffer is at capacity.
		 */
		@Override
		public final void put(T o) {
			boolean interrupted = false;
			while (true) {
				try {
					buffer.put(o);
					break;
				} catch (InterruptedException e) {
					// When interrupted while waiting, a message is printed and the put is retried.
					// The interrupt status is restored once the element is queued.
					interrupted = true;
					System.out.println(new StringBuilder("ObjectQueue<")
							.append(o.getClass().getName())
							.append("> InterruptedException").toString());
				}
			}
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}

		@Override
		public final T take() throws InterruptedException {
			return buffer.take();
		}

		@Override
		public final int drainTo(Collection<? super T> c, int maxElements) {
			return buffer.drainTo(c, maxElements);
		}

		@Override
		public final int size() {
			return buffer.size();
		}
	}

	final class UnboundedObjectQueue<T> implements QueueStrategy<T> {
		private final LinkedBlockingQueue<T> buffer = new LinkedBlockingQueue<T>();

		@Override
		public final void put(T o) {
			// A LinkedBlockingQueue built without a bound has Integer.MAX_VALUE capacity, so add
			// does not wait here.
			buffer.add(o);
		}

		@Override
		public final T take() throws InterruptedException {
			return buffer.take();
		}

		@Override
		public final int drainTo(Collection<? super T> c, int maxElements) {
			return buffer.drainTo(c, maxElements);
		}

		@Override
		public final int size() {
			return buffer.size();
		}
	}

	private final QueueStrategy<T> queue;

	public ObjectQueue() {
		queue = new UnboundedObjectQueue<T>();
	}

	public ObjectQueue(int capacity) {
		// Any capacity of zero or less falls back to the unbounded queue, so ObjectQueue(0)
		// behaves like ObjectQueue().
		if (capacity <= 0) {
			queue = new UnboundedObjectQueue<T>();
		} else {
			queue = new BoundedObjectQueue<T>(capacity);
		}
	}

	public void putObject(T o) {
		queue.put(o);
	}

	public T getObject() {
		try {
			return queue.take();
		} catch (Exception e) {
			return null;
		}
	}

	public int fillObject(Collection<? super T> c, int maxElements) {
		// A null target returns 0 without touching the queue. Otherwise at most maxElements
		// elements are moved in FIFO order, and the number moved is returned.
		if (c == null) {
			return 0;
		}
		return queue.drainTo(c, maxElements);
	}

	public int size() {
		return queue.size();
	}
}
