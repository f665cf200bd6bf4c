package hk.com.symevel.quot.typeimple;

/**
 * Marks a request that asks for data of a range of days.
 */
public interface DayRange {
}
