package hk.com.symevel.feed.toolkit.channel;

import hk.com.symevel.feed.toolkit.DebugLog;

import java.util.Vector;

/**
 * Channel of LayoutHandler subscribers; join and leave are not synchronized, while the broadcasts
 * are.
 */
public class ChannelVector extends Vector {
	
	public void join(LayoutHandler lh) {
		// Joining twice is a no-op, so a handler receives each broadcast once.
		if( !super.contains(lh) ) {
			super.add(lh);
		}
	}

	public void leave(LayoutHandler lh) {
		super.remove(lh);
	}
	
	public synchronized void writeBroadcast(Object msg) {
		writeBroadcast (0, null, msg);
	}
	
	public synchronized void writeBroadcast(int type, Object msg) {
		writeBroadcast (type, null, msg);
	}
	
	/**
	 * Write the message to every active handler; inactive handlers are dropped from the channel.
	 */
	public synchronized void writeBroadcast(int type, Object key, Object msg) {
		try {		
			// size() is re-read every pass because inactive handlers are removed during the loop.
			for(int i = 0; i < super.size(); i++) {
				LayoutHandler lh = (LayoutHandler)super.get(i);
				try {
					if (lh.isActivate()) {
						lh.writeObject(type, key, msg);
					} else {
						super.removeElementAt(i);
						// the next handler has moved into this slot
						i--;
						DebugLog.debug(this, lh.getUserInfo().key + " removed");
					}
				} catch(Exception ex) {ex.printStackTrace();}
			}
		} catch(Exception ex) {ex.printStackTrace();}
	}
}
