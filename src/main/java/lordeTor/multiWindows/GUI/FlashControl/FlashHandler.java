package lordeTor.multiWindows.GUI.FlashControl;

public interface FlashHandler {
    public void setFlashable(boolean isFlashable);

    public boolean isFlashable();

    /**
     * This returns true once the original colors are back in place. The checking thread uses it to
     * decide when to drop the handler.
     */
    public boolean changeBack();

    public boolean changeBack(boolean isUnload);

    public void flash();

    /**
     * Restores the original colors and stops listening for text changes.
     */
    public void unload();
}
