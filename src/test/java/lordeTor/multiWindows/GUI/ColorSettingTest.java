package lordeTor.multiWindows.GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;

import lordeTor.RelatedSynMonFrame;

import org.junit.jupiter.api.Test;

import zennevio.bss.Commander;
import zennevio.bss.DBHarness;

/**
 * A theme chosen in the colour dialog reaches windows that are already open: the session tells
 * the quote manager to refresh its colours when the dialog closes.
 */
class ColorSettingTest extends DBHarness.SessionTest {

    /** Format > Colour, the theme button clicked and Apply. */
    void pick(String theme) throws Exception {
        DBHarness.answer(() -> DBHarness.onEdt(() -> t.session.go(Commander.COMMANDS[Commander.COLOR])), w -> {
            try {
                JButton b = (JButton) DBHarness.field(w, theme);
                // A MOUSE_CLICKED event reaches the button's mouse listeners; doClick would only
                // fire its action listeners.
                b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
                ((JButton) DBHarness.field(w, "ApplyButton")).doClick();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    void themeFromTheFormatMenuRecoloursAnOpenWindow() throws Exception {
        t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
        // The quote window opens with the session, some time after login, so the test waits for
        // it.
        RelatedSynMonFrame frame = (RelatedSynMonFrame) DBHarness.waitFor(() -> {
            List<RelatedSynMonFrame> f = DBHarness.findAll(t.desktop, RelatedSynMonFrame.class);
            return f.isEmpty() ? null : f.get(0);
        });
        pick("ThemeButton1");
        Color theme1 = frame.table.getBackground();
        pick("ThemeButton4");
        // A different theme must change the open table's colour.
        assertNotEquals(theme1, frame.table.getBackground());
        pick("ThemeButton1");
        // Going back to theme 1 must give the first colour again, so the refresh works every time,
        // not only once.
        assertEquals(theme1, frame.table.getBackground());
    }
}
