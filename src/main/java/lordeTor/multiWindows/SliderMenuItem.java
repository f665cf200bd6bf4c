package lordeTor.multiWindows;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JSlider;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

/**
 * A slider that sits in a popup menu. As a menu element it keeps the popup open while it is
 * dragged.
 */
public class SliderMenuItem extends JSlider implements MenuElement {

    public SliderMenuItem() {
        setBorder(null);
    }

    /**
     * The menu manager's mouse and key events are ignored. The slider takes its input through its
     * own listeners.
     */
    public void processMouseEvent(MouseEvent e, MenuElement[] path, MenuSelectionManager manager) {
    }

    public void processKeyEvent(KeyEvent e, MenuElement[] path, MenuSelectionManager manager) {
    }

    public void menuSelectionChanged(boolean isIncluded) {
    }

    /**
     * A slider has no sub-menu.
     */
    public MenuElement[] getSubElements() {
        return new MenuElement[0];
    }

    public Component getComponent() {
        return this;
    }
}
