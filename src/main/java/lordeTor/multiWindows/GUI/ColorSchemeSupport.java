/*
 * Callback for components that repaint using the current colors.
 */
package lordeTor.multiWindows.GUI;

public interface ColorSchemeSupport {
    public void refreshColor();
}
