package lordeTor.multiWindows.GUI.FlashControl;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * Maps each component to its one flash handler. The handler is kept as a client property of the
 * component, so a component can be collected once nothing else refers to it.
 */
public class FlashController {

    private FlashController() {
    }

    /**
     * @param _comp
     * @param status
     *            status for an {@link UpDownBackgroundFlashHandler1}
     */
    public static void setFlashComponentStatus(JComponent _comp, int status) {
        FlashHandler temp;
        temp = (FlashHandler) _comp.getClientProperty(FlashController.class);
        // This has an effect only for up/down handlers. Other handler types, or a component
        // without a handler, are ignored.
        if (temp instanceof UpDownBackgroundFlashHandler1) {
            ((UpDownBackgroundFlashHandler1) temp).setStatus(status);
        }
    }

    public static void setFlashComponent(JComponent _label,
            Color orgBackgroundColor, Color upBackgroundColor,
            Color downBackgroundColor) {
        // Every handler constructor registers a "text" listener. The setFlashComponent overload it
        // is passed to removes and unloads the old handler first, so two listeners never pile up
        // on one component.
        setFlashComponent(_label, new UpDownBackgroundFlashHandler1(_label,
                orgBackgroundColor, upBackgroundColor, downBackgroundColor));
    }

    public static void setFlashComponent(JComponent _label,
            Color orgForegroundColor, Color orgBackgroundColor,
            Color newForegroundColor, Color newBackgroundColor) {
        setFlashComponent(_label, new BasicFlashHandler(_label,
                orgForegroundColor, orgBackgroundColor, newForegroundColor,
                newBackgroundColor));
    }

    public static void setFlashComponent(JComponent _comp,
            Color orgBackgroundColor, Color newBackgroundColor) {
        setFlashComponent(_comp, new BackgroundFlashHandler(_comp,
                orgBackgroundColor, newBackgroundColor));
    }

    /**
     * Replaces the component's flash handler, resetting the new handler first.
     * 
     * @param _comp
     * @param flashhandler
     */
    public static void setFlashComponent(JComponent _comp,
            FlashHandler flashhandler) {
        // remove Old FlashHandler
        removeFlashComponent(_comp);
        // reset the component to its original colors
        flashhandler.changeBack(true);
        // attach the new Flashhandler to the component
        _comp.putClientProperty(FlashController.class, flashhandler);
    }

    /**
     * Unloading restores the colors and removes the listener. Simply dropping the handler would
     * leave the text listener in place.
     */
    public static void removeFlashComponent(JComponent _comp) {
        FlashHandler temp = (FlashHandler) _comp.getClientProperty(FlashController.class);
        _comp.putClientProperty(FlashController.class, null);
        if (temp != null) {
            temp.unload();
        }
    }

    /**
     * This changes the color, but the handler is not put in FlashCheckingThread's list, so nothing
     * restores it automatically. Only a later text change or a forced changeBack does.
     */
    public static void flash(JComponent _comp) {
        FlashHandler temp;
        temp = (FlashHandler) _comp.getClientProperty(FlashController.class);
        if (temp != null) {
            temp.flash();
        }
    }

    public static void setFlashable(JComponent _comp, boolean isFlashable) {
        FlashHandler temp;
        temp = (FlashHandler) _comp.getClientProperty(FlashController.class);
        if (temp != null) {
            temp.setFlashable(isFlashable);
        }
    }

}
