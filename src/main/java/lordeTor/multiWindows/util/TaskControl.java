/*
 * Runs repeating and one-shot tasks on one shared pool of three scheduler threads, and returns
 * futures that callers can use to cancel them.
 */
package lordeTor.multiWindows.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskControl {
    private TaskControl(){}
    
    private static final ScheduledExecutorService scheduler = 
        Executors.newScheduledThreadPool(3);
    
    public static ScheduledFuture<?> addLoopTask(Runnable r, long timeout, TimeUnit u) {
        // The timeout is both the first delay and the gap after each run ends; a run that throws
        // stops all later runs.
        return scheduler.scheduleWithFixedDelay(r, timeout, timeout, u);
    }
    
    public static ScheduledFuture<?> addDelayTask(Runnable r, long timeout, TimeUnit u) {
        return scheduler.schedule(r, timeout, u);
    }
}
