/*
 * Callback with one no-argument method; NOOP does nothing when invoked.
 */
package lordeTor.rank2;

public interface Callback {

    public static Callback NOOP = new Callback() {
        @Override
        public final void invoke() {

        }
    };

    void invoke();
}
