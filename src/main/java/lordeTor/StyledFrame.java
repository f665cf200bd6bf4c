/*
 * An internal frame with a one-pixel palette-colour border whose title area is drawn by one
 * CustomInternalFrameUI instance. setMobile and setHeader change that instance and then reinstall
 * it, so each change is shown.
 */
package lordeTor;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;

public class StyledFrame extends JInternalFrame {
    public StyledFrame() {
        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor82, 1));
        this.setUI(specialUI);
        this.setRequestFocusEnabled(false);
    }

    /**
     * Keeps the frame out of keyboard focus traversal.
     */
    public boolean isFocusTraversable(){
        return false;
    }

    public void setMobile(boolean b, String packageStatus) {
        specialUI.setCustomTitle(b, packageStatus);
        this.setUI(specialUI);
    }

    public void setHeader(String text) {
        specialUI.setTitleText(text);
        this.setUI(specialUI);
    }

    /**
     * Field initializers run before the constructor body, so jbInit can already install this UI.
     */
    private CustomInternalFrameUI specialUI = new CustomInternalFrameUI(this);
}
