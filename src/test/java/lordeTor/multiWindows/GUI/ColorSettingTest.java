package lordeTor.multiWindows.GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDesktopPane;
import javax.swing.SwingUtilities;

import lordeTor.RelatedSynMonFrame;
import lordeTor.trade.QuoteFrameManager;

import org.junit.jupiter.api.Test;

/**
 * A theme or custom colour chosen in the colour dialog reaches windows that are already open:
 * the session tells the quote manager to refresh its colours when the dialog closes.
 */
class ColorSettingTest {

    @Test
    void themeAndCustomColourRecolourOpenWindow() throws Exception {
        ColorSetting cs = ColorSetting.getSystemSetting();
        JDesktopPane desktop = new JDesktopPane();
        QuoteFrameManager manager = new QuoteFrameManager(desktop, null, null);
        SwingUtilities.invokeAndWait(() -> manager.initFrames());
        RelatedSynMonFrame frame = null;
        for (Component c : desktop.getComponents()) {
            if (c instanceof RelatedSynMonFrame) {
                frame = (RelatedSynMonFrame) c;
            }
        }
        try {
            cs.setTheme(ColorSetting.THEME_1);
            SwingUtilities.invokeAndWait(() -> manager.refreshColors());
            Color theme1 = frame.table.getBackground();
            cs.setTheme(ColorSetting.THEME_4);
            SwingUtilities.invokeAndWait(() -> manager.refreshColors());
            assertNotEquals(theme1, frame.table.getBackground());

            Map<String, Color> custom = new HashMap<String, Color>();
            custom.put(ColorSetting.BG_COLOR1, new Color(1, 2, 3));
            cs.setCustomSetting(custom);
            SwingUtilities.invokeAndWait(() -> manager.refreshColors());
            assertEquals(new Color(1, 2, 3), frame.table.getBackground());
        } finally {
            cs.setTheme(ColorSetting.THEME_1);
            SwingUtilities.invokeAndWait(() -> manager.stop());
        }
    }
}
