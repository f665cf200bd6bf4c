/*
 * Formats a date as "yyyy-MM-dd HH:mm:ss" in the default time zone, and tells whether today is
 * Saturday or Sunday in the default calendar.
 */
package framework.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /** yyyy-MM-dd HH:mm:ss */
    public static String getSQLDateTime(Date date) {
        // A new formatter on each call, so calls from different threads share no formatter state.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    } // getSQLDateTime

    public static boolean isSatOrSun() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    } // isSatOrSun

} // DateUtil
