/*
 * Flashes a Swing component's background in one of two colors, chosen by a status value, whenever
 * its text property changes. The status chooses between up and down. The text listener passes the
 * handler to the shared FlashCheckingThread, which calls flash() and queues it. That thread's
 * periodic changeBack() call restores the original color after FLASH_TIME. Status, the changeBack
 * flag and the deadline are the state shared across these calls.
 */
package lordeTor.multiWindows.GUI.FlashControl;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import lordeTor.multiWindows.util.SecondTimer;

public class UpDownBackgroundFlashHandler1 implements PropertyChangeListener,
        FlashHandler {

    /**
     * Status values for setStatus. Any status other than STATUS_UP makes flash use the down color.
     */
    public static int STATUS_UP = 1;

    public static int STATUS_DOWN = 2;

    public static final int FLASH_TIME = 1000;

    /**
     * Deadline in milliseconds for restoring. It starts at the current time, so a fresh handler is
     * eligible at once.
     */
    private long timer = SecondTimer.currentTimeMillis();

    private Color orgBackgroundColor;

    private Color upBackgroundColor;

    private Color downBackgroundColor;

    private boolean changeBack = true;

    private JComponent component;

    private boolean isFlashable = true;

    private int status = STATUS_UP;

    public UpDownBackgroundFlashHandler1(JComponent component,
            Color orgBackgroundColor, Color upBackgroundColor,
            Color downBackgroundColor) {
        super();
        this.component = component;
        this.orgBackgroundColor = orgBackgroundColor;
        this.upBackgroundColor = upBackgroundColor;
        this.downBackgroundColor = downBackgroundColor;
        component.setOpaque(true);
        // Making the component opaque lets the background color actually paint.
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

    /**
     * New colors take effect at the next restore or flash. Nothing is repainted here.
     */
    public void setOrgBackgroundColor(Color orgBackgroundColor) {
        this.orgBackgroundColor = orgBackgroundColor;
    }

    public void setUpBackgroundColor(Color upBackgroundColor) {
        this.upBackgroundColor = upBackgroundColor;
    }

    public void setDownBackgroundColor(Color downBackgroundColor) {
        this.downBackgroundColor = downBackgroundColor;
    }

    /**
     * Status is read only inside flash. The listener flashes as soon as the text property fires,
     * so set the status before the text change it should color.
     */
    public void setStatus(int status) {
        this.status = status;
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
     * when a flash is showing and its deadline has passed. Returning true lets the checking thread
     * drop the handler.
     */
    public boolean changeBack(boolean force) {
        if (force
                || (timer <= (SecondTimer.currentTimeMillis()) && !changeBack)) {
            component.setBackground(orgBackgroundColor);
            changeBack = true;
        }
        return changeBack;
    }

    public void flash() {
        // Unlike the other handlers, this one repaints on every call. If the status turns from up
        // to down between two quick text changes, the color switches at once and the deadline
        // restarts.
        if (status == STATUS_UP) {
            component.setBackground(upBackgroundColor);
        } else {
            // Down
            component.setBackground(downBackgroundColor);
        }
        changeBack = false;
        timer = SecondTimer.currentTimeMillis() + FLASH_TIME;
    }

    public void fireFlashEvent() {
        FlashCheckingThread.getInstance().addFlashHandler(this);
    }

    /**
     * A change of the component's text triggers a flash
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // The flashable flag lets a caller pause flashing without removing the listener.
        if (isFlashable && evt.getPropertyName().equals("text")) {
            fireFlashEvent();
        }
    }

}
