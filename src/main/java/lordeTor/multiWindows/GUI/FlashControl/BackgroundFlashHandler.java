/*
 * Flashes a Swing component's background when its text property changes, then restores it. A text
 * change calls fireFlashEvent, which hands the handler to the shared FlashCheckingThread. That
 * thread paints the flash color through flash() and queues the handler. Its periodic changeBack()
 * call then puts the original color back once FLASH_TIME has passed. The changeBack flag and the
 * timer deadline are the state that flash and changeBack share.
 */
package lordeTor.multiWindows.GUI.FlashControl;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import lordeTor.multiWindows.util.SecondTimer;

public class BackgroundFlashHandler implements PropertyChangeListener,
        FlashHandler {

    public static final int FLASH_TIME = 1000;

    /**
     * Deadline in milliseconds after which changeBack may restore the color. Starting it at the
     * current time makes a new handler eligible at once.
     */
    private long timer = SecondTimer.currentTimeMillis();

    private Color orgBackgroundColor;

    private Color newBackgroundColor;

    private boolean changeBack = true;

    private JComponent component;

    private boolean isFlashable = true;

    public BackgroundFlashHandler(JComponent component,
            Color orgBackgroundColor, Color newBackgroundColor) {
        super();
        this.component = component;
        this.orgBackgroundColor = orgBackgroundColor;
        this.newBackgroundColor = newBackgroundColor;
        // Swing paints a component's background only when the component is opaque, so without this
        // the flash color would not show.
        component.setOpaque(true);
        component.setBackground(orgBackgroundColor);

        component.addPropertyChangeListener("text", this);
    }

    /**
     * Restores the original color and stops listening for text changes.
     */
    public void unload() {
        changeBack(true);
        component.removePropertyChangeListener("text", this);
    }

    public void setOrgBackgroundColor(Color orgBackgroundColor) {
        this.orgBackgroundColor = orgBackgroundColor;
    }

    public void setNewBackgroundColor(Color newBackgroundColor) {
        this.newBackgroundColor = newBackgroundColor;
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
     * With force set, the original color is applied unconditionally. Otherwise it is applied only
     * when the deadline has passed and a flash is showing. The return value tells the checking
     * thread whether it can drop this handler.
     */
    public boolean changeBack(boolean force) {
        if (force
                || (timer <= SecondTimer.currentTimeMillis() && !changeBack)) {
            component.setBackground(orgBackgroundColor);
            this.changeBack = true;
        }
        return changeBack;
    }

    public void flash() {
        // A flash that is already showing keeps its color and only pushes the deadline on. Text
        // changes at 0 ms and 800 ms give a restore no earlier than 1800 ms.
        if (changeBack) {
            component.setBackground(newBackgroundColor);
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
