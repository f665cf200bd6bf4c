package lordeTor.trade;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hk.com.symevel.socketagent.AgentMessage;

import java.awt.Frame;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * The usage counter and billing as the trade session starts the quote side (main window with its
 * menu bar), against the stand-in back end, which answers unpaid.
 */
class BillingTest {

    @Test
    void unpaidUserSeesTheCounterItsDetailAndThePaymentNoticeAndTheServiceItemsAreRead() throws Exception {
        StandIn backEnd = QuoteConnectionTest.backEnd(0, new Properties());
        int port = backEnd.port("port.quote");
        List<Frame> before = Arrays.asList(Frame.getFrames());
        JFrame owner = new JFrame();
        JMenuBar bar = new JMenuBar();
        owner.setJMenuBar(bar);
        QuoteFrameManager manager = new QuoteFrameManager(new JDesktopPane(), owner, null);
        try {
            assertTrue(QuoteConnectionTest.start(manager, port));
            SwingUtilities.invokeAndWait(() -> manager.setLanguage(1));
            QuoteConnectionTest.waitFor(() -> manager.paymentFrame.isVisible());
            // the counter in the menu bar, its detail card and the unpaid user's payment notice
            assertSame(bar, manager.logoPanel.getParent());
            Frame detail = null;
            for (Frame f : Frame.getFrames()) {
                if (!before.contains(f) && f.isVisible() && "Usage".equals(f.getTitle())) {
                    detail = f;
                }
            }
            assertTrue(detail != null);
            String notice = QuoteFrameManagerTest.find(manager.paymentFrame.getContentPane(), JTextPane.class).get(0).getText();
            assertTrue(notice.contains("almost used up"), notice);

            // once the service items reply is read, no further request is built
            QuoteConnectionTest.waitFor(() -> FutureServiceChecker.getInstance().requestServiceItems("1000001") == null);
            assertNull(FutureServiceChecker.getInstance().requestServiceItems("1000001"));
        } finally {
            SwingUtilities.invokeAndWait(() -> manager.stop());
            backEnd.stop();
            for (Frame f : Frame.getFrames()) {
                if (!before.contains(f)) {
                    f.dispose();
                }
            }
        }
        assertNull(manager.logoPanel.getParent());
    }

    /** An agent message's content of a class that no message carries (a URL) is not read back. */
    @Test
    void agentContentOfAClassNoMessageCarriesIsNotRead() throws Exception {
        assertNull(new AgentMessage("1000001", new URL("http://127.0.0.1/")).getContent());
    }
}
