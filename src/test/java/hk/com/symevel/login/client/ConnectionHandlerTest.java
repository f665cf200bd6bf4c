package hk.com.symevel.login.client;

import static org.junit.jupiter.api.Assertions.*;

import hk.com.symevel.login.Message;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.*;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;
import standin.StandIn;
import zennevio.bss.DBHarness;

/**
 * System message, password change and login log through ConnectionHandler -> Connection2 ->
 * MessageStation, against the stand-in back end.
 */
class ConnectionHandlerTest {

    static class Handler extends ConnectionHandler {
        Handler(int port, String pwd) { super("127.0.0.1", port, "1000001", pwd, 2, 4, false); }
        public void handle(Message msg) {}
        protected void myExit() {}
    }

    @Test
    void screens() throws Exception {
        StandIn backEnd = zennevio.bss.DBHarness.standIn(new Properties());
        int port = backEnd.port("port.db");
        Handler h = new Handler(port, "client01");
        try {
            h.graphic(true);
            h.connect();
            assertEquals(2, h.connectStatus());
            h.start();

            // the stand-in's system message after the login
            Frame msm = waitFor(MSMessageFrame2.class);
            EventQueue.invokeAndWait(() -> msm.setVisible(false));

            h.changePassword();
            PasswordFrame frame = (PasswordFrame) waitFor(PasswordFrame.class);
            List<EPasswordField> rows = new ArrayList<>();
            EventQueue.invokeAndWait(() -> {
                List<EPasswordField> f = DBHarness.findAll(frame.getContentPane(), EPasswordField.class);
                rows.addAll(f);
                f.get(0).setText("client01");
                f.get(1).setText("newpass1");
                f.get(2).setText("newpass1");
                f.get(0).setFocusable(false);
                f.get(1).setFocusable(false);
            });
            // old, new and confirm each on a row of its own
            assertTrue(rows.get(0).getY() < rows.get(1).getY() && rows.get(1).getY() < rows.get(2).getY());
            // focus leaves the fields made unfocusable asynchronously; Enter only sends once it has
            DBHarness.waitUntil(() -> !rows.get(0).hasFocus() && !rows.get(1).hasFocus());
            EventQueue.invokeAndWait(() ->
                frame.keyReleased(new KeyEvent(frame, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n')));

            h.showLLFrame();
            LoginLogFrame log = (LoginLogFrame) waitFor(LoginLogFrame.class);
            JTable table = DBHarness.findAll(log.getContentPane(), JTable.class).get(0);
            DBHarness.waitUntil(() -> table.getRowCount() > 0);
            assertEquals("127.0.0.1", table.getValueAt(0, 4));
            EventQueue.invokeAndWait(() -> log.setVisible(false));

            // the new password is the one the back end now takes
            Handler again = new Handler(port, "newpass1");
            again.connect();
            assertEquals(2, again.connectStatus());
            again.handleStop();
        } finally {
            h.handleStop();
            backEnd.stop();
        }
    }

    static Frame waitFor(Class<?> type) throws Exception {
        return (Frame) DBHarness.waitFor(() -> DBHarness.shownWindow(type));
    }
}
