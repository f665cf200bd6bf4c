/*
 * Shows a TTConfigPanel, built from this frame and the master panel, in its own window; releasing
 * Escape (key code 27) disposes it. save, restoreDefaults and refresh each pass straight to one
 * panel method. If building the panel throws, the stack trace is printed and configPanel can stay
 * null.
 */
package lordeTor.tradeChart;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

public class TTConfigFrame extends JFrame {

    public TTConfigFrame(TChartMasterPanel tchartmasterpanel) {
        masterPanel = tchartmasterpanel;
        try {
            TTConfigFrame tttradetickerconfigframe = this;
            configPanel = new TTConfigPanel(tttradetickerconfigframe, masterPanel);
            tttradetickerconfigframe.getContentPane().add(configPanel);
            addKeyListener(new KeyAdapter() {

                @Override
                public final void keyReleased(KeyEvent keyevent) {
                    // Escape closes the frame
                    if (keyevent.getKeyCode() == 27)
                        dispose();
                }

            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void save() {
        configPanel.updateFonts();
    }

    public final void restoreDefaults() {
        configPanel.setChineseText();
    }

    public final void refresh() {
        configPanel.setEnglishText();
    }

    private TChartMasterPanel masterPanel;
    private TTConfigPanel configPanel;
}
