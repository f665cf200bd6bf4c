/*
 * Lets a panel hide its host window and ask whether it shows.
 */
package lordeTor.monList;

public interface VisibilityListener {
    void hide();

    boolean isShown();
}
