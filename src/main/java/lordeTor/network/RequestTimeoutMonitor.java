/*
 * Records when requests were sent, keyed by sequence number, and reports each one once to the
 * ConnectionHandler's stat method, either as a reply with its elapsed time or as a timeout after
 * more than 10 seconds. track and handleResponse do nothing unless logging is enabled.
 * startMonitor runs a daemon thread that scans the pending entries every 10 seconds and reports
 * stale ones. Both report paths remove the entry afterwards.
 */
package lordeTor.network;

import hk.com.symevel.login.Message;
import hk.com.symevel.login.client.ConnectionHandler;

import java.util.Hashtable;

public final class RequestTimeoutMonitor {
	private ConnectionHandler client;
	private Hashtable pendingRequests;
	private String label;
	private MonitorThread monitorThread;
	private boolean logEnabled = false;

	public final void setLogEnabled(boolean enabled) {
		System.out.println(new StringBuilder().append("setLog : ").append(enabled).toString());
		logEnabled = enabled;
	}

	public RequestTimeoutMonitor(ConnectionHandler client) {
		pendingRequests = new Hashtable();
		label = "";
		this.client = client;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	/**
	 * A new thread starts only when there is none or the previous one has died.
	 */
	public final void startMonitor() {
		if (monitorThread != null) {
			if (!monitorThread.isAlive()) {
				monitorThread = new MonitorThread();
				monitorThread.setDaemon(true);
				monitorThread.start();
			}
		} else {
			monitorThread = new MonitorThread();
			monitorThread.setDaemon(true);
			monitorThread.start();
		}
	}

	/**
	 * The int key is boxed to Integer, matching the lookup by message.sequence. Reusing a key
	 * overwrites the earlier entry.
	 */
	public final void track(int key, int type) {
		if (logEnabled) {
			pendingRequests.put(key, new PendingRequest(System.currentTimeMillis(), type));
		}
	}

	public final void handleResponse(Message message) {
		if (logEnabled) {
			Integer sequence = message.sequence;
			if (pendingRequests.containsKey(sequence)) {
				PendingRequest request = (PendingRequest) pendingRequests.get(sequence);
				long now = System.currentTimeMillis();
				int elapsed;
				// A late reply is still reported as a timeout: sent at t and answered at t+12000
				// gives a timeout with 12000.
				if ((elapsed = (int) (now - request.time)) > 10000) {
					reportTimeout(sequence, request, elapsed);
				} else {
					reportReply(sequence, request, elapsed);
					pendingRequests.remove(sequence);
				}
			}
		}
	}

	/**
	 * Synchronized so the monitor thread and the response path do not interleave their stat calls
	 * and removals.
	 */
	private synchronized void reportTimeout(Object key, PendingRequest request, int elapsed) {
		client.stat(request.time, request.type, elapsed, key + "(" + label + ") timeout");

		pendingRequests.remove(key);
	}

	private synchronized void reportReply(Object key, PendingRequest request, int elapsed) {
		client.stat(request.time, request.type, elapsed, key + "(" + label + ")");
		pendingRequests.remove(key);
	}

	final class PendingRequest {
		private long time;
		private int type;

		private PendingRequest(long time, int type) {
			this.time = time;
			this.type = type;
		}
	}

	final class MonitorThread extends Thread {
		private RequestTimeoutMonitor owner;

		public MonitorThread() {
			super();
			owner = RequestTimeoutMonitor.this;
			setName("NetworkMonitorThread");
		}

		@Override
		public final void run() {
			while (true) {
				try {
					while (true) {
						// every 10 seconds, report requests pending longer than 10 seconds as timed out
						RequestTimeoutMonitor monitor = owner;
						Object[] keys = monitor.pendingRequests.keySet().toArray();
						long now = System.currentTimeMillis();
						for (int i = 0; i < keys.length; ++i) {
							try {
								// The entry may be removed after the key snapshot was taken, and
								// the resulting NullPointerException is ignored.
								PendingRequest request = (PendingRequest) monitor.pendingRequests.get(keys[i]);
								int elapsed;
								if ((elapsed = (int) (now - request.time)) > 10000) {
									monitor.reportTimeout(keys[i], request, elapsed);
								}
							} catch (NullPointerException e) {
							}
						}

						Thread.sleep(10000L);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
