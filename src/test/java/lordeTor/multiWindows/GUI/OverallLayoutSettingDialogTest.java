package lordeTor.multiWindows.GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The layout dialog as the session menu opens it: save the desktop into a user slot, move, restore. */
class OverallLayoutSettingDialogTest {

    /**
     * The first button with this action command, or null when there is none.
     */
    static AbstractButton button(Container c, String command) {
        for (AbstractButton b : zennevio.bss.DBHarness.findAll(c, AbstractButton.class)) {
            if (command.equals(b.getActionCommand())) {
                return b;
            }
        }
        return null;
    }

    /** Save and Apply are named by the language in force, so they are taken by field. */
    static AbstractButton field(Object o, String name) throws Exception {
        return (AbstractButton) zennevio.bss.DBHarness.field(o, name);
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    @Test
    void userLayoutSavedInSlotComesBack() throws Exception {
        // preview pictures are fetched from this machine, never from the host the code names
        System.setProperty("layout.image.url", "http://127.0.0.1:9/{NAME}.gif");
        final JFrame frame = new JFrame();
        final JDesktopPane desktop = new JDesktopPane();
        // A one-element array lets the lambda run on the event thread hand the dialog back to the
        // test.
        final OverallLayoutSettingDialog[] dialog = new OverallLayoutSettingDialog[1];
        try {
            onEdt(() -> {
                frame.setContentPane(desktop);
                // These bounds are what slot 1 must bring back.
                frame.setBounds(10, 20, 700, 500);
                frame.setVisible(true);
                dialog[0] = new OverallLayoutSettingDialog(frame, desktop, false);
            });
            // the preset for quote users in the layout file (the test's own, under src/test/resources)
            assertNotNull(button(dialog[0].getContentPane(), "CLIENT_Q_TEST_PRESET_800x600"));

            // Save opens the modal slot chooser; confirm its default slot 1
            final AbstractButton saveButton = field(dialog[0], "SaveButton");
            final AbstractButton applyButton = field(dialog[0], "ApplyButton");
            // invokeLater, not invokeAndWait: the modal chooser blocks the click until it closes,
            // which would hang this thread.
            SwingUtilities.invokeLater(() -> saveButton.doClick());
            AbstractButton confirm = null;
            // Up to 100 tries 50 ms apart, about 5 s, for the chooser to show.
            for (int i = 0; i < 100 && confirm == null; i++) {
                Thread.sleep(50);
                for (Window w : Window.getWindows()) {
                    if (w instanceof ChooserDialog && w.isShowing()) {
                        confirm = button((Container) w, "儲存 Save");
                    }
                }
            }
            assertNotNull(confirm);
            final AbstractButton save = confirm;
            onEdt(() -> save.doClick());
            // The move makes the restore show as a change.
            onEdt(() -> frame.setBounds(50, 60, 600, 400));

            onEdt(() -> {
                button(dialog[0].getContentPane(), OverallLayoutSettingDialog.USERSETTING_1).doClick();
                applyButton.doClick();
            });
            // The bounds from before the move, as saved in slot 1.
            assertEquals(new Rectangle(10, 20, 700, 500), frame.getBounds());

            // the preset, the slot, the preset again: Apply takes the preset
            onEdt(() -> {
                button(dialog[0].getContentPane(), "CLIENT_Q_TEST_PRESET_800x600").doClick();
                button(dialog[0].getContentPane(), OverallLayoutSettingDialog.USERSETTING_1).doClick();
                // Only the last pick counts: the slot chosen in between is dropped.
                button(dialog[0].getContentPane(), "CLIENT_Q_TEST_PRESET_800x600").doClick();
                applyButton.doClick();
            });
            // The preset's 800x600 at the origin.
            assertEquals(new Rectangle(0, 0, 800, 600), frame.getBounds());
        } finally {
            // Runs even when an assertion failed, so no window outlives the test.
            onEdt(() -> {
                if (dialog[0] != null) {
                    dialog[0].dispose();
                }
                frame.dispose();
            });
        }
    }
}
