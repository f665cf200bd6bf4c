/*
 * Shows server messages in a window: a list on the left, ordered with the highest send_id first,
 * and the selected message on the right. The body is rendered as HTML when it starts with <html>
 * and as plain text otherwise. Callers push messages through addMessage, which records the
 * ConnectionHandler for each send_id, inserts or updates the list row and selects it. Selection
 * changes then drive updateMsg, which fills the header, the body and the acknowledgement panel.
 * The accept button acknowledges through the stored handler, link clicks go to a replaceable
 * listener, and closing only hides the frame.
 */
package hk.com.symevel.login.client;

import hk.com.symevel.login.Message;
import hk.com.symevel.login.client.ui.HtmlViewFactory;
import hk.com.symevel.messageservice.data.MSMessage;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.border.LineBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.EditorKit;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLEditorKit;

public class MSMessageFrame2 extends javax.swing.JFrame {
    /**
     * Shared zero-length array, so an empty model needs no allocation and clear() can reset to it.
     */
    private static final MSMessage EMPTY_ARRAY[] = new MSMessage[0];

    /**
     * Keeps two views of the same messages: sortedMessages decides order, and the messages array
     * is a snapshot that JList reads by index. Both change under lock, while list events are fired
     * after the lock is released.
     */
    class MsmListModel extends AbstractListModel {

        private final SortedSet<MSMessage> sortedMessages =
                new TreeSet<MSMessage>(new Comparator<MSMessage>() {
                    // Orders by descending send_id and treats equal ids as equal, so the TreeSet
                    // holds at most one message per send_id; ids 1, 2 and 3 come out as 3, 2, 1.
                    public final int compare(MSMessage m0, MSMessage m1) {
                        if (m0.send_id == m1.send_id) {
                            return 0;
                        } else {
                            return m0.send_id > m1.send_id ? -1 : 1;
                        }
                    }
                });
        /**
         * Guards upsert and clear; getSize and getElementAt read the array field without it and
         * see either the old or the new snapshot.
         */
        private final Lock lock = new ReentrantLock();
        /**
         * Rebuilt from sortedMessages after each insert. Its entries are the same objects held by
         * the set, so in-place field updates show through both.
         */
        private MSMessage[] messages = EMPTY_ARRAY;

        /**
         * Searches the snapshot linearly by send_id. On a match it copies every field into the
         * existing object, keeps its position and returns its index. Otherwise it adds to the set,
         * rebuilds the array and returns -1, leaving the caller to find the new index. Example:
         * snapshot [3, 1] plus message 2 gives [3, 2, 1] and -1.
         */
        private int upsert(MSMessage msg) {
            try {
                lock.lock();
                for (int i = 0; i < messages.length; i++) {
                    if (messages[i].send_id == msg.send_id) {
                        messages[i].acknowledge = msg.acknowledge;
                        messages[i].expire_date = msg.expire_date;
                        messages[i].head_id = msg.head_id;
                        messages[i].msg = msg.msg;
                        messages[i].msg_id = msg.msg_id;
                        messages[i].msg_time = msg.msg_time;
                        messages[i].msg_type = msg.msg_type;
                        messages[i].msg_type_id = msg.msg_type_id;
                        messages[i].need_acknowledge = msg.need_acknowledge;
                        messages[i].send = msg.send;
                        // The copied send_id equals the existing one, so the object's place in the
                        // sorted set does not move.
                        messages[i].send_id = msg.send_id;
                        messages[i].service_id = msg.service_id;
                        messages[i].start_date = msg.start_date;
                        messages[i].user_id = msg.user_id;
                        return i;
                    }
                }
                sortedMessages.add(msg);
                messages = sortedMessages.toArray(new MSMessage[0]);
                return -1;
            } finally {
                lock.unlock();
            }
        }

        /**
         * Turns the upsert result into Swing events: contents-changed for an update,
         * interval-added at the new position for an insert. Continuing the example, message 2 is
         * found at index 1, so it fires interval-added for 1..1 and returns 1.
         */
        public final int addOrUpdate(MSMessage msg) {
            int res = upsert(msg);
            if (res >= 0) {
                fireContentsChanged(this, res, res);
                return res;
            }
            for (int i = 0; i < messages.length; i++) {
                if (messages[i].send_id == msg.send_id) {
                    fireIntervalAdded(this, i, i);
                    return i;
                }
            }
            // Reached only if the inserted id is not found in the new snapshot; the caller then
            // selects row 0.
            return 0;
        }

        public final void clear() {
            // The size is read before clearing, so the removal event covers all old rows
            // 0..size-1; three rows fire removed(0, 2), and an empty model fires nothing.
            int i1 = getSize() - 1;
            try {
                lock.lock();
                sortedMessages.clear();
                messages = EMPTY_ARRAY;
            } finally {
                lock.unlock();
            }
            if (i1 >= 0) {
                fireIntervalRemoved(this, 0, i1);
            }
        }

        @Override
        public int getSize() { return messages.length; }

        @Override
        public Object getElementAt(int i) { return messages[i]; }
    }

    /**
     * The single model instance, bound to MessageList in initComponents.
     */
    private final MsmListModel mm = new MsmListModel();
    /**
     * Maps each send_id to the handler that last delivered it; a later put for the same id
     * replaces it. The accept button reads it.
     */
    private final ConcurrentHashMap<Integer, ConnectionHandler> sendId2Handler =
        new ConcurrentHashMap<Integer, ConnectionHandler>();

    /**
     * Minute precision for list cells; df below adds seconds for the header.
     */
    private final DateFormat titleDf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    private final DateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    /**
     * The message currently shown, or null when the selection is not a message; read by the accept
     * button.
     */
    private MSMessage lastMsg = null;

    /** Creates new form MSMessageFrame2 */
    public MSMessageFrame2() {
        this(null);
    }

    /** Creates new form MSMessageFrame2 */
    public MSMessageFrame2(ConnectionHandler handler) {
        // Must run first, because the renderer and panel calls below use the components it
        // creates.
        initComponents();
        // Hidden until updateMsg shows a message that needs acknowledgement.
        AcceptPanel.setVisible(false);
        MessageList.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(
                    JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value instanceof MSMessage) {
                    MSMessage msm = (MSMessage) value;
                    ListRenderDate.setText(titleDf.format(msm.msg_time));
                    ListRenderTitle.setText(msm.msg_type);
                    ListRenderPanel.setBackground(getBackground());
                }
                // Returned even when the value is not an MSMessage, in which case it still carries
                // the previously rendered row's text.
                return ListRenderPanel;
            }
        });

        try {
            // Replaces the 668x361 bounds from initComponents with a centered 800x600 window when
            // the screen is at least 1024x600; on 1280x800 that is x 240, y 100. Toolkit
            // exceptions are ignored and the earlier bounds stay.
            final Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
            if (dim.width >= 1024 && dim.height >= 600) {
                setBounds((dim.width - 800) / 2,
                        (dim.height - 600) / 2,
                        800, 600);
            }
        } catch (Exception ignored) { }
    }

    public void clearMessage() {
        // Removes every row through the model, which fires one removal event.
        mm.clear();
    }

    public void addMessage(ConnectionHandler handler, MSMessage msg) {
        // A null message is ignored, leaving the list and selection as they were.
        if (msg == null) {
            return;
        }
        // Recorded before the list changes, so the handler is already stored when the selection
        // shows this message.
        sendId2Handler.put(msg.send_id, handler);
        // Selecting a new index fires valueChanged and so updateMsg. The explicit call below also
        // covers the case where the index does not change, such as updating the row already
        // selected, where no selection event fires.
        MessageList.setSelectedIndex(mm.addOrUpdate(msg));
        updateMsg();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        ListRenderPanel = new javax.swing.JPanel();
        ListRenderDate = new javax.swing.JLabel();
        ListRenderTitle = new javax.swing.JLabel();
        MessageListPanel = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        MessageList = new javax.swing.JList();
        MessagePanel = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        MessageTitle = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        MessageTextArea = new javax.swing.JTextPane();
        AcceptPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        AcceptButton = new javax.swing.JButton();
        MenuPanel = new javax.swing.JPanel();
        CloseButton = new javax.swing.JButton();

        // Outer 2-pixel gap, rounded black line, then 8/12-pixel padding around each rendered list
        // cell.
        ListRenderPanel.setBorder(javax.swing.BorderFactory.createCompoundBorder(
                javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2), 
                javax.swing.BorderFactory.createCompoundBorder(
                new LineBorder(new java.awt.Color(0, 0, 0), 1, true), 
                javax.swing.BorderFactory.createEmptyBorder(8, 12, 8, 12))));
        // A single column with any number of rows stacks the date above the type.
        ListRenderPanel.setLayout(new java.awt.GridLayout(0, 1, 2, 2));

        ListRenderDate.setForeground(new java.awt.Color(36, 72, 146));
        ListRenderDate.setText("jLabel2");
        ListRenderPanel.add(ListRenderDate);

        ListRenderTitle.setText("jLabel3");
        ListRenderPanel.add(ListRenderTitle);

        // Paired with the listener below, so the window close box goes to _close, which hides the
        // frame instead of disposing it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("系統訊息 - System Message");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        MessageListPanel.setLayout(new java.awt.GridLayout(1, 1));

        MessageList.setModel(mm);
        MessageList.setSelectionBackground(new java.awt.Color(0, 159, 135));
        MessageList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                MessageListValueChanged(evt);
            }
        });
        jScrollPane2.setViewportView(MessageList);

        MessageListPanel.add(jScrollPane2);

        // List on the west, message view in the center, close bar along the south.
        getContentPane().add(MessageListPanel, java.awt.BorderLayout.WEST);

        MessagePanel.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(new java.awt.Color(36, 72, 146));
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        MessageTitle.setForeground(new java.awt.Color(255, 255, 255));
        MessageTitle.setText(" ");
        jPanel1.add(MessageTitle);

        MessagePanel.add(jPanel1, java.awt.BorderLayout.PAGE_START);

        // Read-only, which is also what lets JEditorPane deliver hyperlink events for HTML
        // content.
        MessageTextArea.setEditable(false);
        MessageTextArea.setFont(new java.awt.Font("新細明體", 0, 18));
        MessageTextArea.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent evt) {
                MessageTextAreaHyperlinkUpdate(evt);
            }
        });
        jScrollPane3.setViewportView(MessageTextArea);

        MessagePanel.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        AcceptPanel.setBackground(new java.awt.Color(172, 221, 247));
        AcceptPanel.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createEtchedBorder(), javax.swing.BorderFactory.createEmptyBorder(4, 4, 4, 4)));
        AcceptPanel.setLayout(new java.awt.BorderLayout());

        jLabel1.setLabelFor(AcceptButton);
        jLabel1.setText(" 以上訊息需要閣下確認收看.");
        AcceptPanel.add(jLabel1, java.awt.BorderLayout.CENTER);

        AcceptButton.setBackground(new java.awt.Color(36, 72, 146));
        AcceptButton.setForeground(new java.awt.Color(255, 255, 255));
        AcceptButton.setText("確認已閱讀");
        AcceptButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AcceptButtonActionPerformed(evt);
            }
        });
        AcceptPanel.add(AcceptButton, java.awt.BorderLayout.EAST);

        MessagePanel.add(AcceptPanel, java.awt.BorderLayout.SOUTH);

        getContentPane().add(MessagePanel, java.awt.BorderLayout.CENTER);

        MenuPanel.setBackground(new java.awt.Color(172, 221, 247));
        MenuPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 15, 5));

        CloseButton.setBackground(new java.awt.Color(36, 72, 146));
        CloseButton.setForeground(new java.awt.Color(255, 255, 255));
        CloseButton.setText("關閉");
        CloseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CloseButtonActionPerformed(evt);
            }
        });
        MenuPanel.add(CloseButton);

        getContentPane().add(MenuPanel, java.awt.BorderLayout.SOUTH);

        final Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centered 668x361 default, which the constructor may replace with 800x600.
        setBounds((dim.width - 668)/2, (dim.height - 361)/2, 668, 361);
    }

    private void MessageListValueChanged(javax.swing.event.ListSelectionEvent evt) {
        updateMsg();
    }

    /**
     * Acknowledges only when a message is shown and its stored handler exists and is connected;
     * otherwise nothing happens and the flag stays false. The flag disables the button the next
     * time updateMsg shows this message.
     */
    private void AcceptButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (lastMsg != null) {
            ConnectionHandler ch = sendId2Handler.get(lastMsg.send_id);
            if (ch != null && ch.isConnected()) {
                ch.acknowledgeMSMessage(lastMsg.send_id);
                lastMsg.acknowledge = true;
            }
        }
    }

    private void CloseButtonActionPerformed(java.awt.event.ActionEvent evt) {
        _close();
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        _close();
    }

    private void MessageTextAreaHyperlinkUpdate(javax.swing.event.HyperlinkEvent evt) {
        // Only clicks (ACTIVATED) are forwarded; hover enter and exit events are ignored.
        if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            try {
                hyperlinkListener.requestHyperlink(evt.getURL());
            } catch (Exception ex) {
                // Listener failures are printed so they do not propagate into the event dispatch
                // thread.
                ex.printStackTrace();
            }
        }
    }

    /**
     * Never null, because the setter below substitutes DEFAULT for null.
     */
    private HyperlinkListener2 hyperlinkListener = HyperlinkListener2.DEFAULT;
    public void setMSMMessageFrameHyperlinkListener(HyperlinkListener2 listener) {
        if (listener == null) {
            this.hyperlinkListener = HyperlinkListener2.DEFAULT;
        } else {
            this.hyperlinkListener = listener;
        }
    }

    /**
     * A single static view factory shared by every frame; the per-frame htmlKit returns it, so
     * HTML bodies are laid out with HtmlViewFactory views.
     */
    private static final ViewFactory defaultFactory = new HtmlViewFactory();
    private final HTMLEditorKit htmlKit = new HTMLEditorKit() {
        @Override
        public ViewFactory getViewFactory() {
            return defaultFactory;
        }
    };

    /**
     * Lazy font state, filled on the first displayed message by initFont.
     */
    private boolean initFont = false;
    private Font chiFont = null;
    private EditorKit kit = null;
    /**
     * Runs before updateMsg installs htmlKit, so kit captures the pane's original editor kit,
     * which is later restored for plain-text messages.
     */
    private void initFont() {
        chiFont = chineseFont(MessageTextArea.getFont());
        kit = MessageTextArea.getEditorKit();
        initFont = true;
    }
    /**
     * Renders the list's current selection into the header, body and accept panel, and records it
     * in lastMsg.
     */
    private void updateMsg() {
        final Object obj = MessageList.getSelectedValue();
        if (obj instanceof MSMessage) {
            final MSMessage msg = (MSMessage) obj;
            final String title = df.format(msg.msg_time)
                + " - " + msg.msg_type;
            MessageTitle.setText(title);
            if (!initFont) {
                initFont();
            }
            final Font chiFont = this.chiFont;
            // Detection is a case-sensitive prefix check; leading whitespace or <HTML> makes the
            // message render as plain text.
            if (msg.msg.startsWith("<html>")) {
                MessageTextArea.setContentType("text/html;charset=UTF-8");
                // Set after setContentType, replacing the kit that content type selected with the
                // one using HtmlViewFactory.
                MessageTextArea.setEditorKit(htmlKit);
                MessageTextArea.setText(msg.msg);
                if (chiFont != null) {
                    MutableAttributeSet att = MessageTextArea.getInputAttributes();
                    StyleConstants.setFontFamily(att, chiFont.getFamily());
                    StyledDocument doc = MessageTextArea.getStyledDocument();
                    // Length + 1 includes the document's implicit final newline, so the last
                    // paragraph also gets the family. With replace false, existing attributes such
                    // as bold or colors from the HTML are kept.
                    doc.setCharacterAttributes(0, doc.getLength() + 1, att, false);
                }
            } else {
                MessageTextArea.setContentType("text/plain;charset=UTF-8");
                if (kit != null) {
                    MessageTextArea.setEditorKit(kit);
                }
                MessageTextArea.setText(msg.msg);
                if (chiFont != null) {
                    MutableAttributeSet att = MessageTextArea.getInputAttributes();
                    StyleConstants.setFontFamily(att, chiFont.getFamily());
                    // Plain text also gets a fixed 20-point size, while HTML keeps its own sizes.
                    StyleConstants.setFontSize(att, 20);
                    StyledDocument doc = MessageTextArea.getStyledDocument();
                    doc.setCharacterAttributes(0, doc.getLength() + 1, att, false);
                }
            }
            // Puts the caret at the start so the pane scrolls back to the top of the new text.
            MessageTextArea.moveCaretPosition(0);
            AcceptPanel.setVisible(msg.need_acknowledge);
            // An already acknowledged message shows the panel with the button disabled.
            AcceptButton.setEnabled(!msg.acknowledge);
            lastMsg = msg;
        } else {
            lastMsg = null;
        }
    }

    private void _close() {
        // Only hides; the frame, its messages and handlers are kept for the next setVisible(true).
        setVisible(false);
    }

    private javax.swing.JButton AcceptButton;
    private javax.swing.JPanel AcceptPanel;
    private javax.swing.JButton CloseButton;
    private javax.swing.JLabel ListRenderDate;
    private javax.swing.JPanel ListRenderPanel;
    private javax.swing.JLabel ListRenderTitle;
    private javax.swing.JPanel MenuPanel;
    private javax.swing.JList MessageList;
    private javax.swing.JPanel MessageListPanel;
    private javax.swing.JPanel MessagePanel;
    private javax.swing.JTextPane MessageTextArea;
    private javax.swing.JLabel MessageTitle;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;

    /**
     * Collects every installed font that can display the character '中'. Exceptions are swallowed,
     * leaving the list with whatever was added before the failure.
     */
    private static void searchChineseFont() {
        try {
            final Font[] fonts =
                    GraphicsEnvironment
                    .getLocalGraphicsEnvironment()
                    .getAllFonts();
            for (final Font f : fonts) {
                if (f.canDisplay('中')) {
                    ChineseFonts.add(f);
                }
            }
        } catch (Exception ignored) { }
    }

    /**
     * Must stay above the static block, since static initializers run in text order. Otherwise the
     * list would still be null during the search, the add would fail inside the try, and the list
     * would then be initialized empty.
     */
    private static final List<Font> ChineseFonts = new LinkedList<Font>();

    static {
        searchChineseFont();
    }

    /**
     * Matches family names exactly, including case.
     */
    private static boolean isHaveChineseFont(String family) {
        for (final Font f : ChineseFonts) {
            if (f.getFamily().equals(family)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks a font for the text pane. If no capable font was found, the input is returned. If the
     * input's family is capable, the input is returned unchanged. Otherwise the first two named
     * families and then Dialog are tried at the input's style and size. As a last resort the first
     * capable font is returned as listed, without the input's style or size. Example: the 18-point
     * pane font from initComponents comes back as is when its family is in the list.
     */
    private static Font chineseFont(Font aNormalFont) {
        if (ChineseFonts.size() == 0) {
            return aNormalFont;
        }

        if (aNormalFont != null) {
            for (final Font f : ChineseFonts) {
                if (f.getFamily().equals(aNormalFont.getFamily())) {
                    return aNormalFont;
                }
            }
        }

        Font f = null;
        if (isHaveChineseFont("細明體")) {
            f = new Font("細明體", aNormalFont.getStyle(), aNormalFont.getSize());
        } else if (isHaveChineseFont("新細明體")) {
            f = new Font("新細明體", aNormalFont.getStyle(), aNormalFont.getSize());
        } else if (isHaveChineseFont("Dialog")) {
            f = new Font("Dialog", aNormalFont.getStyle(), aNormalFont.getSize());
        }
        if (f == null) {
            // Reached only when the list is non-empty and none of the three named families is in
            // it.
            f = ChineseFonts.get(0);
        }
        return f;
    }

    /**
     * Demo entry point: on the event dispatch thread it builds a frame, feeds it four sample
     * messages through a handler with empty connection values that ignores incoming messages, and
     * shows it.
     */
    public static void main(String[] args) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                ConnectionHandler ch = new ConnectionHandler("", 0, "", "", 0, 0, false) {
                    @Override
                    public void handle(Message msg) {}
                };
                MSMessageFrame2 mf = new MSMessageFrame2();
                MSMessage msg;
                msg = new MSMessage();
                msg.msg = "msg 12345 中文一二三";
                msg.send_id = 1;
                msg.msg_id = 1;
                msg.msg_time = new Date();
                msg.msg_type = "msg type";
                msg.msg_type_id = 1;
                msg.user_id = "1234";
                mf.addMessage(ch, msg);
                msg = new MSMessage();
                msg.msg = "msg 12346";
                msg.send_id = 2;
                msg.msg_id = 2;
                Date dt = new Date();
                // One minute later than the first message; the list still orders by send_id, not
                // by time.
                dt.setTime(new Date().getTime() + 60000);
                msg.msg_time = dt;
                msg.msg_type = "msg type2";
                msg.msg_type_id = 2;
                msg.user_id = "1234";
                // The acknowledgement panel appears when this message is shown.
                msg.need_acknowledge = true;
                mf.addMessage(ch, msg);
                msg = new MSMessage();
                msg.msg = "<html><br>msg <b>12346</b><br><img src='http://l.yimg.com/mq/i/nwl/mntl/20120730_feature1.jpg'><br/><a href='http://hk.yahoo.com'>Test</a></html>";
                // Only this second assignment is kept, printed and displayed: an HTML body with an
                // image, a link and paragraphs of text.
                msg.msg = "<html><br><img src='http://l.yimg.com/bt/api/res/1.2/LP7Ut.FZTCRuH8aT66L.9Q--/YXBwaWQ9eW5ld3M7Y2g9NTYyO2NyPTE7Y3c9NDI3O2R4PTA7ZHk9MDtmaT11bGNyb3A7aD0yNTE7cT04NTt3PTE5MA--/http://media.zenfs.com/en_us/News/hket/HKET20120730LB01AP.jpg'><br/><a href='http://hk.news.yahoo.com/%E4%B8%AD%E7%94%A2%E5%AE%B6%E9%95%B7-%E7%A0%94%E9%80%81%E5%AD%90%E5%A5%B3%E6%B5%B7%E5%A4%96%E8%AE%80%E6%9B%B8-224947055.html'>Link</a><br/><p>【經濟日報專訊】雖然特首梁振英多次強調新班子重視民意，但他近日始終無露面回應，部分官員及行會成員更稱不會因遊行人數多寡，而決定撤回國民教育，昨日終激發大批市民家長帶同子女上街怒吼。</p><p>有中產家長坦言，會考慮讓子女罷課或送外國讀書，以免自少被灌輸錯誤觀念；亦有大專生坦言，如政府一意孤行，寧願不生育也不要被洗腦的下一代。</p><p>過去從未就爭取普選、平反六四等議題上街的甲先生，昨天無懼酷熱天氣，跟太太及升讀幼稚園高班的兒子獻出首次遊行經驗。從事資訊科技的他坦言，國民教育只顧一面倒歌頌中共，不能接受，如政府強推國民教育，會考慮響應團體呼籲讓兒子罷課，將來亦會送他到外國讀書。</p><p>教師質疑有政治動機</p><p>本身是中學教師的乙先生，昨日跟太太及僅2個月大女兒參加遊行，他坦言，國情教育的小冊子只講述中國的正面事件，內容偏頗，即使社會要求撤回及重新諮詢，但政府仍急急推行，質疑是中國政府向特區政府施壓，有政治動機。</p><p>他強調，作為一名老師及父親，除了當局的課程指引外，亦一定會向下一代講述中國正、負面新聞，希望他們能明辨是非，如教協發動罷課，他亦會跟隨學校的決定去做。</p><p>年僅9歲、升讀小五的丙同學昨亦自製反洗腦等示威標語隨母親遊行，她表示，國情教育小冊子指美國的民主政體不堪、中國政制優良並非事實，跟老師及父母平日灌輸的知識恰恰相反，要求撤回國民教育；丙太亦指，如政府強推洗腦教育，考慮讓女兒到海外升學。</p><p>「要洗手、洗頭、洗腳，不要洗腦」，年僅4歲的小丁跟母親戊女士及2歲胞妹，邊行邊喊母親自創的口號。戊女士歎指，家長都懼怕國民教育及共產黨，質疑中共近年對香港事務已介入太多，現時連小朋友也不放過，要干預他們的思想自由，如政府不撤回國民教育重新諮詢，會考慮以home school（家庭學校）教導女兒，絕不讓她們受荼毒。</p><p>大學生擔憂或不生育</p><p>昨亦有不少年輕人向國民教育說不，其中大學生己同學及女友結伴而來，盼為學弟、學妹爭取一個思想自由的學習環境。己同學坦言，若政府與民為敵，會考慮將子女送往外地求學，甚至不生兒育女，免被洗腦。</p></html>";
                System.out.println(msg.msg);
                msg.send_id = 3;
                msg.msg_id = 3;
                dt.setTime(new Date().getTime() + 120000);
                msg.msg_time = dt;
                msg.msg_type = "msg type2";
                msg.msg_type_id = 2;
                msg.user_id = "1234";
                msg.need_acknowledge = true;
                mf.addMessage(ch, msg);
                msg = new MSMessage();
                msg.msg = "<html><br>msg <b>12346</b><br><img src='http://l.yimg.com/mq/i/nwl/mntl/20120730_feature1.jpg'><br/><a href='http://hk.yahoo.com'>Test</a></html>";
                // As above, this second assignment is the one kept; it adds font color and size
                // markup so HTML styling can be seen with the family override.
                msg.msg = "<html><br><img src='http://l.yimg.com/bt/api/res/1.2/LP7Ut.FZTCRuH8aT66L.9Q--/YXBwaWQ9eW5ld3M7Y2g9NTYyO2NyPTE7Y3c9NDI3O2R4PTA7ZHk9MDtmaT11bGNyb3A7aD0yNTE7cT04NTt3PTE5MA--/http://media.zenfs.com/en_us/News/hket/HKET20120730LB01AP.jpg'><br/><a href='http://hk.news.yahoo.com/%E4%B8%AD%E7%94%A2%E5%AE%B6%E9%95%B7-%E7%A0%94%E9%80%81%E5%AD%90%E5%A5%B3%E6%B5%B7%E5%A4%96%E8%AE%80%E6%9B%B8-224947055.html'>Link</a><br/><p><font color='red' size=20>【經濟日報專訊】</font>雖然特首<b>梁振英</b>多次強調新班子重視民意，但他近日始終無露面回應，部分官員及行會成員更稱不會因遊行人數多寡，而決定撤回國民教育，昨日終激發大批市民家長帶同子女上街怒吼。</p><p>有中產家長坦言，會考慮讓子女罷課或送外國讀書，以免自少被灌輸錯誤觀念；亦有大專生坦言，如政府一意孤行，寧願不生育也不要被洗腦的下一代。</p><p>過去從未就爭取普選、平反六四等議題上街的甲先生，昨天無懼酷熱天氣，跟太太及升讀幼稚園高班的兒子獻出首次遊行經驗。從事資訊科技的他坦言，國民教育只顧一面倒歌頌中共，不能接受，如政府強推國民教育，會考慮響應團體呼籲讓兒子罷課，將來亦會送他到外國讀書。</p><p>教師質疑有政治動機</p><p>本身是中學教師的乙先生，昨日跟太太及僅2個月大女兒參加遊行，他坦言，國情教育的小冊子只講述中國的正面事件，內容偏頗，即使社會要求撤回及重新諮詢，但政府仍急急推行，質疑是中國政府向特區政府施壓，有政治動機。</p><p>他強調，作為一名老師及父親，除了當局的課程指引外，亦一定會向下一代講述中國正、負面新聞，希望他們能明辨是非，如教協發動罷課，他亦會跟隨學校的決定去做。</p><p>年僅9歲、升讀小五的丙同學昨亦自製反洗腦等示威標語隨母親遊行，她表示，國情教育小冊子指美國的民主政體不堪、中國政制優良並非事實，跟老師及父母平日灌輸的知識恰恰相反，要求撤回國民教育；丙太亦指，如政府強推洗腦教育，考慮讓女兒到海外升學。</p><p>「要洗手、洗頭、洗腳，不要洗腦」，年僅4歲的小丁跟母親戊女士及2歲胞妹，邊行邊喊母親自創的口號。戊女士歎指，家長都懼怕國民教育及共產黨，質疑中共近年對香港事務已介入太多，現時連小朋友也不放過，要干預他們的思想自由，如政府不撤回國民教育重新諮詢，會考慮以home school（家庭學校）教導女兒，絕不讓她們受荼毒。</p><p>大學生擔憂或不生育</p><p>昨亦有不少年輕人向國民教育說不，其中大學生己同學及女友結伴而來，盼為學弟、學妹爭取一個思想自由的學習環境。己同學坦言，若政府與民為敵，會考慮將子女送往外地求學，甚至不生兒育女，免被洗腦。</p></html>";
                System.out.println(msg.msg);
                msg.send_id = 4;
                msg.msg_id = 4;
                dt.setTime(new Date().getTime() + 120000);
                msg.msg_time = dt;
                msg.msg_type = "msg type2";
                msg.msg_type_id = 2;
                msg.user_id = "1234";
                msg.need_acknowledge = true;
                mf.addMessage(ch, msg);
                // Shown after all four additions, so the last added message, send_id 4, is
                // selected at row 0.
                mf.setVisible(true);
            } });
    }

}
