/*
 * Callback interface with one method, refreshFont, taking nothing, returning nothing.
 */
package lordeTor.multiWindows.GUI;

public interface FontSupport {
	public void refreshFont();
}
