/*
 * Holds three SessionSlot entries for one market, all starting as SessionSlot.EMPTY; an index
 * outside 0 to 2 is ignored when writing and reads back as EMPTY.
 */
package lordeTor.markettime;

import java.util.Arrays;

public final class MarketStatusSlots {
	private final SessionSlot[] slots = new SessionSlot[3];

	public MarketStatusSlots() {
		Arrays.fill(this.slots, SessionSlot.EMPTY);
	}

	public final void setSlot(int index, int minutes, String label) {
		try {
			this.slots[index] = new SessionSlot(minutes, label);
		} catch (Exception e) {
		}

	}

	public final SessionSlot getSlot(int index) {
		try {
			return this.slots[index];
		} catch (Exception e) {
			return SessionSlot.EMPTY;
		}
	}
}
