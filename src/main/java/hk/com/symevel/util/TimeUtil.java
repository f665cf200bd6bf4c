/*
 * Formats a millisecond time as a yyyy-MM-dd date in Clock's zone.
 */
package hk.com.symevel.util;

import hk.com.symevel.queue.Clock;

public class TimeUtil {

	public static String long2date(long t) {
		return Clock.long2date(t);
	}
}
