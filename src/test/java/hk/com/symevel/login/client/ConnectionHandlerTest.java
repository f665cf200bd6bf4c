package hk.com.symevel.login.client;

import static org.junit.jupiter.api.Assertions.*;

import hk.com.symevel.login.Message;
import hk.com.symevel.login.TM;
import hk.com.symevel.messageservice.data.MSMessage;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.*;
import java.util.concurrent.*;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;
import zennevio.codec.MessageType;

/** Login, system messages, password change and login log through ConnectionHandler -> Connection2 -> MessageStation. */
class ConnectionHandlerTest {

    static final long SERVER_OFFSET = 5000;

    /** Loopback peer speaking the login exchange: user "u1", password "secret". */
    static class Peer extends Thread {
        final ServerSocket ss = new ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
        final BlockingQueue<Message> got = new LinkedBlockingQueue<>();
        final BlockingQueue<Message> receipts = new LinkedBlockingQueue<>();
        Message login;

        Peer() throws Exception { setDaemon(true); start(); }

        public void run() {
            try (Socket s = ss.accept()) {
                ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
                out.flush();
                ObjectInputStream in = new ObjectInputStream(s.getInputStream());
                while (true) {
                    Object o = in.readObject();
                    if (!(o instanceof TM)) continue;
                    Message m = ((TM) o).getMessage();
                    Message r = new Message();
                    r.service = m.service; r.user = m.user;
                    if (m.type == 1) {
                        login = m;
                        boolean ok = "u1".equals(m.user) && Arrays.equals((byte[]) m.details, MessageType.digest("secret"));
                        r.type = 1; r.id = ok ? 0 : -1; r.details = ok ? "" : "Wrong password";
                        r.option = System.currentTimeMillis() - SERVER_OFFSET;
                        send(out, r);
                        if (!ok) return;
                        // a system message not yet sent
                        MSMessage msm = new MSMessage();
                        msm.send_id = 77; msm.msg_type = "Notice"; msm.msg = "<html>System notice</html>";
                        msm.msg_time = new Date();
                        Message n = new Message();
                        n.type = 22; n.details = new ArrayList<>(List.of(msm));
                        send(out, n);
                    } else if (m.type == 22) {
                        receipts.put(m);
                    } else if (m.type == 3 && m.id == 13) {
                        got.put(m);
                        r.type = 16; r.id = 13; r.details = "Password changed";
                        r.option = new HashMap<>(Map.of("StatusCode", 0));
                        send(out, r);
                    } else if (m.type == 26 && m.id == 61) {
                        r.type = 26; r.id = 61;
                        r.details = new ArrayList<>(List.of(new HashMap<>(Map.of("TIME", 0L, "CLIENT_LOGIN_RESULT", true,
                                "CLIENT_TYPE", "PC", "CLIENT_VESION", "10.25", "CLIENT_IP", "127.0.0.1"))));
                        send(out, r);
                    }
                }
            } catch (Exception e) {
            }
        }

        void send(ObjectOutputStream out, Message r) throws Exception {
            out.writeObject(new TM(r));
            out.flush();
            out.reset();
        }
    }

    static class Handler extends ConnectionHandler {
        Handler(int port, String pwd) { super("127.0.0.1", port, "u1", pwd, 2, 4, false); }
        public void handle(Message msg) {}
        protected void myExit() {}
    }

    @Test
    void loginGoodAndWrongPassword() throws Exception {
        Peer peer = new Peer();
        Handler h = new Handler(peer.ss.getLocalPort(), "secret");
        h.connect();
        assertEquals(2, h.connectStatus());
        assertTrue(h.isConnected());
        assertEquals(1, peer.login.type);
        assertEquals(2, peer.login.head);
        assertEquals(4, peer.login.service);
        assertEquals(SERVER_OFFSET, h.getTimeDiff(), 2000);
        h.handleStop();

        Peer peer2 = new Peer();
        Handler bad = new Handler(peer2.ss.getLocalPort(), "wrong");
        bad.connect();
        assertEquals(-1, bad.connectStatus());
        assertFalse(bad.isConnected());
        assertEquals("Wrong password", bad.getOTPErrorMsg());
    }

    @Test
    void screens() throws Exception {
        Peer peer = new Peer();
        Handler h = new Handler(peer.ss.getLocalPort(), "secret");
        BlockingQueue<String> changed = new LinkedBlockingQueue<>();
        h.setPasswordChangeListener(new ConnectionHandler.PasswordChangeListener() {
            public void successChangePwd(String user, String password) { changed.add(user + ":" + password); }
            public void failChangePwd(String user, int code, String message) { changed.add("fail " + code); }
        });
        h.graphic(true);
        h.connect();
        h.start();

        Message receipt = peer.receipts.poll(10, TimeUnit.SECONDS);
        assertEquals(2, receipt.id);
        assertEquals(77, receipt.details);
        waitFor(MSMessageFrame2.class);

        h.changePassword();
        PasswordFrame frame = (PasswordFrame) waitFor(PasswordFrame.class);
        EventQueue.invokeAndWait(() -> {
            List<EPasswordField> f = fields(frame.getContentPane(), new ArrayList<>());
            f.get(0).setText("secret");
            f.get(1).setText("newpass1");
            f.get(2).setText("newpass1");
            f.get(0).setFocusable(false);
            f.get(1).setFocusable(false);
        });
        // focus leaves the fields made unfocusable asynchronously; Enter only sends once it has
        for (int i = 0; i < 50; i++) {
            boolean[] focused = new boolean[1];
            EventQueue.invokeAndWait(() -> {
                List<EPasswordField> f = fields(frame.getContentPane(), new ArrayList<>());
                focused[0] = f.get(0).hasFocus() || f.get(1).hasFocus();
            });
            if (!focused[0]) break;
            Thread.sleep(100);
        }
        EventQueue.invokeAndWait(() ->
            frame.keyReleased(new KeyEvent(frame, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n')));
        Message req = peer.got.poll(10, TimeUnit.SECONDS);
        assertEquals(-2, req.sequence);
        assertArrayEquals(MessageType.digest("secret"), (byte[]) req.details);
        assertEquals("newpass1", new String((char[]) req.option));
        assertEquals("u1:newpass1", changed.poll(10, TimeUnit.SECONDS));

        h.showLLFrame();
        LoginLogFrame log = (LoginLogFrame) waitFor(LoginLogFrame.class);
        JTable table = table(log.getContentPane());
        for (int i = 0; i < 100 && table.getRowCount() == 0; i++) Thread.sleep(100);
        assertEquals("127.0.0.1", table.getValueAt(0, 4));
        h.handleStop();
    }

    static Frame waitFor(Class<?> type) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Frame f : Frame.getFrames()) if (type.isInstance(f) && f.isVisible()) return f;
            Thread.sleep(100);
        }
        throw new AssertionError(type + " not shown");
    }

    static List<EPasswordField> fields(Container c, List<EPasswordField> list) {
        for (Component k : c.getComponents()) {
            if (k instanceof EPasswordField) list.add((EPasswordField) k);
            else if (k instanceof Container) fields((Container) k, list);
        }
        return list;
    }

    static JTable table(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JTable) return (JTable) k;
            if (k instanceof Container && table((Container) k) != null) return table((Container) k);
        }
        return null;
    }
}
