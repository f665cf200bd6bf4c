/*
 * Supplies two shared comparators for mixed cell values. Each converts both arguments with
 * toString and compares them as numbers when both parse. Otherwise it falls back to rules that put
 * parsed numbers first and empty strings last.
 */
package lordeTor.syncmon.lookup;

import java.util.Comparator;

public final class SortComparators
{
    /**
     * Parses with Double, so "1e3", "-2.5" and "NaN" count as numbers. Example: "2.5" against "10"
     * gives a negative result, where plain string order would put "10" first.
     */
    public static final Comparator<Object> numericComparator;
    /**
     * Parses with Integer, so "1.5" or a value beyond int range is treated as text; "3000000000"
     * therefore sorts after every integer.
     */
    public static final Comparator<Object> integerComparator;
    
    static {
        // Numbers sort before text, empty text sorts last.
        numericComparator = new Comparator<Object>() {
            @Override
            public final int compare(final Object o1, final Object o2) {
                Double value1 = null;
                Double value2 = null;
                // A null argument throws inside this try and is treated as unparsed. It then fails
                // at the toString calls below unless the other side parsed.
                try {
                    value1 = new Double(o1.toString());
                }
                catch (Exception ex) {}
                try {
                    value2 = new Double(o2.toString());
                }
                catch (Exception ex2) {}
                if (value1 != null && value2 != null) {
                    return value1.compareTo(value2);
                }
                if (value1 != null) {
                    return -1;
                }
                if (value2 != null) {
                    return 1;
                }
                final String s = o1.toString();
                final String s2 = o2.toString();
                if (s.isEmpty()) {
                    return s2.isEmpty() ? 0 : 1;
                }
                if (s2.isEmpty()) {
                    return -1;
                }
                // Both sides are non-empty text here and case is ignored, so "abc" and "ABC"
                // compare equal.
                return o1.toString().compareToIgnoreCase(o2.toString());
            }
        };
        // Integers sort before text, empty text sorts last.
        integerComparator = new Comparator<Object>() {
            @Override
            public final int compare(final Object o1, final Object o2) {
                Integer value1 = null;
                Integer value2 = null;
                try {
                    value1 = new Integer(o1.toString());
                }
                catch (Exception ex) {}
                try {
                    value2 = new Integer(o2.toString());
                }
                catch (Exception ex2) {}
                if (value1 != null && value2 != null) {
                    return value1.compareTo(value2);
                }
                if (value1 != null) {
                    return -1;
                }
                if (value2 != null) {
                    return 1;
                }
                final String s = o1.toString();
                final String s2 = o2.toString();
                if (s.isEmpty()) {
                    return s2.isEmpty() ? 0 : 1;
                }
                if (s2.isEmpty()) {
                    return -1;
                }
                return o1.toString().compareToIgnoreCase(o2.toString());
            }
        };
    }
}
