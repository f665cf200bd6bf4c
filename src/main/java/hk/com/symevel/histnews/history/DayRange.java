/*
 * Buckets a time into slots of amount minutes counted from midnight of the same day, and checks
 * whether other times fall inside the current slot.
 */
package hk.com.symevel.histnews.history;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Time range of one interday point: amount minutes, counted from midnight.
 */
public class DayRange implements Serializable {

    static final long serialVersionUID = 1L;

    private int amount;

    public Calendar startTime = null;

    public Calendar endTime = null;

    public DayRange(int amount) {
        this.amount = amount;
    }

    /**
     * Sets the range holding the given time.
     */
    public void setTime(Calendar cal) {
        int minutes = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        startTime = (Calendar) cal.clone();
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        // With amount 15 and 10:37, minutes is 637 and 637 - 637 % 15 = 630, so the slot starts at
        // 10:30 and ends at 10:45. Setting MINUTE to 630 with the hour at 0 relies on the lenient
        // Calendar carrying the minutes into hours. An amount of 0 makes the % throw.
        startTime.set(Calendar.MINUTE, minutes - minutes % amount);
        startTime.set(Calendar.SECOND, 0);
        startTime.set(Calendar.MILLISECOND, 0);
        endTime = (Calendar) startTime.clone();
        endTime.add(Calendar.MINUTE, amount);
    }

    public boolean isInRange(Calendar cal) {
        // The start is inclusive and the end exclusive; setTime must have run first.
        return !cal.before(startTime) && cal.before(endTime);
    }
}
