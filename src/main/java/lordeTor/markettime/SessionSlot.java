/*
 * Immutable pair of an int value and a display label; EMPTY (0, "") is the shared default for
 * unset or missing slots, and toString prints "value : label".
 */
package lordeTor.markettime;

public final class SessionSlot {
	public static final SessionSlot EMPTY = new SessionSlot(0, "");
	private final int minutes;
	private final String label;

	public SessionSlot(int minutes, String label) {
		this.minutes = minutes;
		this.label = label;
	}

	public final int getMinutes() {
		return this.minutes;
	}

	public final String getLabel() {
		return this.label;
	}

	@Override
	public final String toString() {
		return this.minutes + " : " + this.label;
	}
}
