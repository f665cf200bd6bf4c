/*
 * Gives a clock offset from system time: currentTimeMillis subtracts diff, so a diff of 500 reads
 * 500 ms earlier.
 */
package lordeTor.multiWindows.util;

public class SystemClock {
    private SystemClock(){}
    
    private static long diff;
    public static void setDiff(long diff) {
        SystemClock.diff = diff;
    }
    
    public static long getDiff() {
        return SystemClock.diff;
    }
    
    public static long currentTimeMillis() {
        return System.currentTimeMillis() - diff;
    }
    
    static{
        diff = 0;
    }
}
