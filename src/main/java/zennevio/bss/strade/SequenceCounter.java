/*
 * Hands out increasing ints starting at 1 from one static counter shared by all callers.
 */
package zennevio.bss.strade;

public final class SequenceCounter {

    public static int next() {
        return ++count;
    }
    private static int count = 0;

}
