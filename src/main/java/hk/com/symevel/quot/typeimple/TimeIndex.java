/*
 * Keeps a copied array of period start times for one day and a reference time moved onto that day,
 * and tracks the last period starting before the reference time and the one after it. The
 * constructor and setRefTime both align the reference date and then call updateIndex, so the
 * indexes match the current reference time.
 */
package hk.com.symevel.quot.typeimple;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 
 * Sorted time periods of a day and the period indexes around a reference time
 * 
 */
class TimeIndex {

    /**
     * Must be non-empty and in ascending order: the constructor reads element 0 and updateIndex
     * takes the last match as the latest.
     */
    private GregorianCalendar[] calendars;

    private GregorianCalendar refTime;

    private int prevIndex = 0;

    private int nextIndex = 0;


    /**
     * Only the array is copied, not the calendar objects it points to; the reference time is
     * cloned onto the first period's date so that only the time of day decides the order.
     */
    public TimeIndex(GregorianCalendar[] calendars , GregorianCalendar refTime) {
        GregorianCalendar[] cals = new GregorianCalendar[calendars.length];
        System.arraycopy(calendars, 0, cals, 0, calendars.length);
        this.calendars = cals;
        
        GregorianCalendar trueRefTime = (GregorianCalendar) refTime.clone();
        trueRefTime.set(Calendar.YEAR, this.calendars[0].get(Calendar.YEAR)) ;
        trueRefTime.set(Calendar.MONTH, this.calendars[0].get(Calendar.MONTH)) ;
        trueRefTime.set(Calendar.DATE, this.calendars[0].get(Calendar.DATE)) ;
        this.refTime = trueRefTime;
        
        this.updateIndex() ;
    }
    
    /**
     * Keeps the date already held, so only the new value's time of day counts.
     */
    public final void setRefTime(GregorianCalendar refTime) {
        GregorianCalendar trueRefTime = (GregorianCalendar) refTime.clone();
        trueRefTime.set(Calendar.YEAR, this.refTime.get(Calendar.YEAR)) ;
        trueRefTime.set(Calendar.MONTH, this.refTime.get(Calendar.MONTH)) ;
        trueRefTime.set(Calendar.DATE, this.refTime.get(Calendar.DATE)) ;
        this.refTime = trueRefTime;
        this.updateIndex() ;
    }
    
    /**
     * Compares to the minute; seconds and milliseconds are ignored, so 09:30:45 matches 09:30:00.
     */
    public static boolean isSameTime(GregorianCalendar refTime, GregorianCalendar time) {
        if(refTime.get(Calendar.HOUR_OF_DAY) != time.get(Calendar.HOUR_OF_DAY)) {
            return false ;
        }
        
        if(refTime.get(Calendar.MINUTE) != time.get(Calendar.MINUTE)) {
            return false ;
        }
        
        if(refTime.get(Calendar.DATE) != time.get(Calendar.DATE)) {
            return false ;
        }
        
        if(refTime.get(Calendar.MONTH) != time.get(Calendar.MONTH)) {
            return false ;
        }
        
        if(refTime.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return false ;
        }
        
        return true ;
    }
    
    /**
     * With periods 09:00, 12:00, 16:00: a reference time of 13:00 gives prev 1, next 2; exactly
     * 12:00:00.000 gives prev 0, next 1, because before() is strict; 17:00 gives prev 2, next 2.
     * The fields are not reset first, so if no period precedes the reference time they keep their
     * earlier values.
     */
    private void updateIndex() {

        for (int i = 0; i < calendars.length; i++) {
            if (calendars[i].before(refTime)) {
                prevIndex = i;
                if (i < calendars.length - 1) {
                    nextIndex = i + 1;
                }
            }
        }
    }

    public final int getPrevIndex() {
        return prevIndex;
    }

    public final int getNextIndex() {
        return nextIndex;
    }

    public final GregorianCalendar getCalendar(int index) {
        return this.calendars[index] ;
    }
    
    public final GregorianCalendar[] getCalendars() {
        GregorianCalendar[] cals = new GregorianCalendar[this.calendars.length];
        System.arraycopy(this.calendars, 0, cals, 0, this.calendars.length);
        return cals ;
    }
    
    public final GregorianCalendar getRefTime() {
        return (GregorianCalendar) this.refTime.clone() ;
    }

    @Override
    public String toString() {
        StringBuffer periods = new StringBuffer();

        for (int i = 0; i < calendars.length; i++) {
            GregorianCalendar refTime = calendars[i];

            // MONTH is printed as the Calendar field, which counts January as 0.
            periods.append("["
                    + (refTime.get(Calendar.YEAR) + "/" + refTime.get(Calendar.MONTH) + "/"
                            + refTime.get(Calendar.DATE) + " " + refTime.get(Calendar.HOUR_OF_DAY)
                            + ":" + refTime.get(Calendar.MINUTE) + ":" + refTime.get(Calendar.SECOND))
                    + "] ");
        }

        return periods.toString();
    }
}
