package hk.com.symevel.queue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Time strings of the exchange's zone (GMT+8), whatever the local zone is.
 */
public class Clock {

	/**
	 * A fixed offset with no daylight saving, so every string here is eight hours ahead of UTC.
	 */
	private static final TimeZone zone = TimeZone.getTimeZone("GMT+8");

	/**
	 * A new format each call, since SimpleDateFormat is not thread-safe and these methods are
	 * static.
	 */
	private static SimpleDateFormat format(String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(zone);
		return f;
	}

	public static TimeZone getTimezone() {
		return zone;
	}

	/** HH:mm:ss of now */
	public static String time() {
		return time(System.currentTimeMillis());
	}

	/** HH:mm:ss */
	public static String time(long t) {
		return format("HH:mm:ss").format(new Date(t));
	}

	public static String time(Date d) {
		// A null date gives an empty string.
		return d == null ? "" : time(d.getTime());
	}

	/** yyyyMMddHHmmssSSS: sortable, chars 8 to 14 are HHmmss */
	public static String timestamp(long t) {
		return format("yyyyMMddHHmmssSSS").format(new Date(t));
	}

	/** yyyy-MM-dd */
	public static String long2date(long t) {
		return format("yyyy-MM-dd").format(new Date(t));
	}

	public static String today() {
		return long2date(System.currentTimeMillis());
	}
}
