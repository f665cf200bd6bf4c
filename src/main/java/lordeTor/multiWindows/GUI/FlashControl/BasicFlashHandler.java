/*
 * Flashes both the foreground and background colors of a Swing component when its text property
 * changes, and restores both later. A text change goes through fireFlashEvent to the shared
 * FlashCheckingThread, which calls flash() and queues this handler. Its periodic changeBack() call
 * restores the original pair once the deadline has passed. The changeBack flag and the timer
 * deadline carry the state between those calls.
 */
package lordeTor.multiWindows.GUI.FlashControl;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import lordeTor.multiWindows.util.SecondTimer;

public class BasicFlashHandler implements PropertyChangeListener, FlashHandler {

    public static final int FLASH_TIME = 1000;

    private long timer = SecondTimer.currentTimeMillis();

    private Color orgForegroundColor;

    private Color orgBackgroundColor;

    private Color newForegroundColor;

    private Color newBackgroundColor;

    private boolean changeBack = true;

    private JComponent component;

    private boolean isFlashable = true;

    /**
     * Protected, but still reachable from other classes in this package. It sets the original pair
     * at once, so the component starts unflashed, and makes the component opaque so that its
     * background paints.
     */
    protected BasicFlashHandler(JComponent component,
            Color orgForegroundColor, Color orgBackgroundColor,
            Color newForegroundColor, Color newBackgroundColor) {
        super();
        this.component = component;
        this.orgForegroundColor = orgForegroundColor;
        this.orgBackgroundColor = orgBackgroundColor;
        this.newForegroundColor = newForegroundColor;
        this.newBackgroundColor = newBackgroundColor;
        component.setOpaque(true);
        component.setForeground(orgForegroundColor);
        component.setBackground(orgBackgroundColor);
        component.addPropertyChangeListener("text", this);
    }

    /**
     * The handler may still sit in the checking thread's list. Its next changeBack() call then
     * returns true, and it is dropped there.
     */
    public void unload() {
        changeBack(true);
        component.removePropertyChangeListener("text", this);
    }

    public void setFlashable(boolean isFlashable) {
        this.isFlashable = isFlashable;
    }

    public boolean isFlashable() {
        return isFlashable;
    }

    public boolean changeBack() {
        return changeBack(false);
    }

    /**
     * Both colors are restored together, and only when forced or when a showing flash has passed
     * its deadline. A true result lets the caller stop polling this handler.
     */
    public boolean changeBack(boolean force) {
        if (force
                || (timer <= SecondTimer.currentTimeMillis() && !changeBack)) {
            component.setBackground(orgBackgroundColor);
            component.setForeground(orgForegroundColor);
            changeBack = true;
        }
        return changeBack;
    }

    public void flash() {
        // Repeated flashes keep the colors and only extend the deadline to FLASH_TIME after the
        // latest call.
        if (changeBack) {
            component.setBackground(newBackgroundColor);
            component.setForeground(newForegroundColor);
            changeBack = false;
        }
        timer = SecondTimer.currentTimeMillis() + FLASH_TIME;
    }

    public void fireFlashEvent() {
        FlashCheckingThread.getInstance().addFlashHandler(this);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (isFlashable && evt.getPropertyName().equals("text")) {
            fireFlashEvent();
        }
    }

}
