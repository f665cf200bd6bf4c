/*
 * Returns the time zone held by Clock, unchanged.
 */
package hk.com.symevel.common;

import hk.com.symevel.queue.Clock;
import java.util.TimeZone;

public class TimeSettings {

	public static TimeZone getTimezone() {
		return Clock.getTimezone();
	}
}
