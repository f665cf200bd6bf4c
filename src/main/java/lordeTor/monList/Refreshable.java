/*
 * Callback that asks the implementer to update what it shows.
 */
package lordeTor.monList;

public interface Refreshable {
    public void refresh();
}
