/*
 * Creates an opaque internal frame with no title bar and a zero-width border, laid out with
 * BorderLayout.
 */
package lordeTor.multiWindows.GUI;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import lordeTor.QuotePalette;

@SuppressWarnings("serial") 	
class PreviewPictureJInternalFrame extends JInternalFrame {
    public PreviewPictureJInternalFrame(){
        // remove the title bar
        BasicInternalFrameUI bi = (BasicInternalFrameUI)getUI();
        // This works only if the installed UI is a BasicInternalFrameUI; otherwise the cast above
        // throws ClassCastException.
        bi.setNorthPane(null);
        setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor82,0));
        this.setLayout(new BorderLayout());
        this.setOpaque(true);
    }
}
