package hk.com.symevel.login.client;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import hk.com.symevel.login.Message;
import hk.com.symevel.login.TM;
import org.junit.jupiter.api.Test;
import zennevio.bss.Commander;
import zennevio.bss.DBHarness;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.strade.ShortcutWindow;
import zennevio.bss.strade.frames.LockScreen;
import zennevio.codec.ObjectPacker;

/**
 * Password change and login log from the menu, through the session's account connection
 * (DBHandler, a ConnectionHandler) against the stand-in back end.
 */
class ConnectionHandlerTest extends DBHarness.SessionTest {

    @Test
    void passwordChangeAndLoginLogFromTheMenu() throws Exception {
        t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
        DBHarness.onEdt(() -> t.session.go(Commander.COMMANDS[Commander.LOGINPASSWORD]));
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
        // the back end's answer: it now takes the new password
        Frame answer = waitFor(MFrame.class);
        DBHarness.waitUntil(() -> DBHarness.findAll(answer, JTextArea.class).get(0).getText().contains("Password changed"));
        EventQueue.invokeAndWait(() -> answer.setVisible(false));

        DBHarness.onEdt(() -> t.session.go(Commander.COMMANDS[Commander.LOGINLOG]));
        LoginLogFrame log = (LoginLogFrame) waitFor(LoginLogFrame.class);
        JTable table = DBHarness.findAll(log.getContentPane(), JTable.class).get(0);
        DBHarness.waitUntil(() -> table.getRowCount() > 0);
        assertEquals("127.0.0.1", table.getValueAt(0, 4));
        EventQueue.invokeAndWait(() -> log.setVisible(false));

        // the program started again: the old password is refused, the new one logs in
        t.session.logout();
        EventQueue.invokeAndWait(t.desktop::removeAll);
        Container login = t.start(new ShortcutWindow(t.desktop, "127.0.0.1", t.port, t.frame, 2, new UI(), false), 0, false, "", false);
        enter(login, "client01");
        JDialog refused = (JDialog) DBHarness.waitFor(() -> Arrays.stream(Window.getWindows()).filter(w -> w.isShowing()
            && w instanceof JDialog && Eng.loginTITLE.equals(((JDialog) w).getTitle())).findFirst().orElse(null));
        assertTrue(DBHarness.findAll(refused, JOptionPane.class).get(0).getMessage().toString().contains("(-1)"));
        EventQueue.invokeAndWait(refused::dispose);
        enter(login, "newpass1");
        DBHarness.waitFor(() -> DBHarness.shownWindow(LockScreen.class));
    }

    /** A message from the server holding a class no message carries (a URL), plain or packed, is not read. */
    @Test
    void messageOfAClassNoMessageCarriesIsNotRead() throws Exception {
        Message m = new Message();
        m.details = new URL("http://127.0.0.1/");
        for (Object sent : new Object[] {new TM(m), ObjectPacker.pack(new TM(m))[1]}) {
            try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                CompletableFuture.runAsync(() -> {
                    try (Socket s = server.accept()) {
                        new ObjectOutputStream(s.getOutputStream()).writeObject(sent);
                        s.getInputStream().read();  // until the client closes
                    } catch (Exception e) {
                    }
                });
                MessageStation station = new MessageStation(5000);  // as Connection2 makes it
                station.connect("127.0.0.1", server.getLocalPort());
                station.start();
                assertFalse(station.getMessage().details instanceof URL);
                station.disconnect();
            }
        }
    }

    /** The user's ID and password typed into the login window, then Enter in the password field. */
    static void enter(Container login, String pwd) throws Exception {
        EventQueue.invokeAndWait(() -> {
            for (JTextField f : DBHarness.findAll(login, JTextField.class))  // the ID field comes first
                if ("txtUser".equals(f.getName())) {
                    f.setText("1000001");
                } else if ("txtPwd".equals(f.getName())) {
                    f.setText(pwd);
                    f.postActionEvent();
                }
        });
    }

    static Frame waitFor(Class<?> type) throws Exception {
        return (Frame) DBHarness.waitFor(() -> DBHarness.shownWindow(type));
    }
}
