package lordeTor.multiWindows.GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import lordeTor.RelatedSynMonFrame;

import org.junit.jupiter.api.Test;

/** A theme or custom colour chosen in the colour dialog reaches windows that are already open. */
class ColorSettingTest {

    @Test
    void themeAndCustomColourRecolourOpenWindow() {
        ColorSetting cs = ColorSetting.getSystemSetting();
        RelatedSynMonFrame frame = new RelatedSynMonFrame();
        try {
            cs.setTheme(ColorSetting.THEME_1);
            frame.applyColors();
            Color theme1 = frame.table.getBackground();
            cs.setTheme(ColorSetting.THEME_4);
            frame.applyColors();
            assertNotEquals(theme1, frame.table.getBackground());

            Map<String, Color> custom = new HashMap<String, Color>();
            custom.put(ColorSetting.BG_COLOR1, new Color(1, 2, 3));
            cs.setCustomSetting(custom);
            frame.applyColors();
            assertEquals(new Color(1, 2, 3), frame.table.getBackground());
        } finally {
            cs.setTheme(ColorSetting.THEME_1);
        }
    }
}
