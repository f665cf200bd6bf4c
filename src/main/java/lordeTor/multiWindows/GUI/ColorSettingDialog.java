/*
 * Builds a dialog that edits a set of named colors and shows a live sample of quote, order-queue
 * and broker panels painted with them. The constructor seeds a private ColorSetting from the
 * system setting, builds the sample panels, then lists one color button per key. Picking a color
 * or a theme changes that private colorSetting, and loadSetting or updateSampleColor then repaints
 * every sample component from it. Apply hands colorSetting to the system setting, Reset refills it
 * from the system setting, and Cancel or the close box calls resume() on the system setting and
 * disposes the dialog.
 */
package lordeTor.multiWindows.GUI;

import hk.com.symevel.quot.mdf.XdItem;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;

import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.queueBrokerColor.BrokerColorDialog;

/**
 * All preview painting reads from the single colorSetting field, so any change to it shows up only
 * after updateSampleColor or loadSetting runs again.
 */
public class ColorSettingDialog extends JDialog {

    /** Creates new form ColorSettingDialog */
    public ColorSettingDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // Runs before initComponents and before any method reads a color, so the first preview
        // already shows the current system colors instead of whatever a fresh ColorSetting holds.
        colorSetting.applySetting(colorSetting.getSystemSetting());
        // initComponents must come first: setLanguage and the listener hookups below dereference
        // fields it assigns, and would throw NullPointerException if run earlier.
        initComponents();
        setLanguage();

        // assign listener
        ThemeButton1.addMouseListener(themeMouseListener);
        ThemeButton2.addMouseListener(themeMouseListener);
        ThemeButton3.addMouseListener(themeMouseListener);
        ThemeButton4.addMouseListener(themeMouseListener);

        // initialize GUI
        initQueueGUI();
        // Both grids must be built before loadSetting, because updateSampleColor calls
        // refreshQueueColor and updateText, which write into QueueGUI and OrgBidList/OrgAskList
        // and would hit null entries otherwise.
        initBrokerGUI();

        // Fills the key list and paints the preview for the first time.
        loadSetting();
        // Routes the title-bar close through cancel(), so closing the window behaves exactly like
        // the Cancel button; DISPOSE_ON_CLOSE from initComponents also applies.
        addWindowListener(new WindowAdapter() {

            @Override
            public final void windowClosing(WindowEvent e) {
                cancel();
            }
        });
    }

    /**
     * Rebuilds the editable list from colorSetting, then repaints the preview; it is called by the
     * constructor, by a theme click and by Reset.
     */
    private void loadSetting() {
        // Needed because this method runs more than once; without removeAll each call would append
        // a second copy of every label and button row.
        ColorSettingListPanel.removeAll();
        // With the two-column GridLayout set in initComponents, each key adds one row of label
        // then button, in whatever order getKeySet returns the keys.
        for (String key : colorSetting.getKeySet()) {
            Color color = colorSetting.get(key);
            JLabel label = new JLabel();
            label.setText(colorKey2Text(key));
            JButton button = new JButton();
            // The name carries the key back to colorMouseListener, which reads getName() to know
            // which color to edit; the action command holds the same key.
            button.setName(key);
            button.setActionCommand(key);
            button.setBackground(color);
            button.addMouseListener(colorMouseListener);
            ColorSettingListPanel.add(label);
            ColorSettingListPanel.add(button);
        }
        // Repaints the sample panels so they match the colors now listed.
        updateSampleColor();

        // repaint UI
        ColorSettingListPanel.validate();
    }

    /**
     * Maps a color key to a display label: language id 1 gets English, any other id gets Chinese,
     * and a key not matched by any branch is returned unchanged, so a key "Foo" is shown as "Foo".
     */
    private String colorKey2Text(String key) {
        String text = key;
        if (LanguageControl.getLanguageID() == 1) {
            if ("BGColor1".equals(key)) {
                text = "Main Background";
            } else if ("BGColor2".equals(key)) {
                text = "Line Background";
            } else if ("BGColor3".equals(key)) {
                text = "Secondary Background";
            } else if ("BGColor4".equals(key)) {
                text = "Tilte Background";
            } else if ("BGColorAsk".equals(key)) {
                text = "Bid Label/Mkt.Ask Font";
            } else if ("BGColorBid".equals(key)) {
                text = "Ask Label/Mkt.Bid Font";
            } else if ("FontColor1".equals(key)) {
                text = "Basic Font";
            } else if ("FontColor2".equals(key)) {
                text = "Title Font";
            } else if ("FontColorAsk".equals(key)) {
                text = "Bid Order Font";
            } else if ("FontColorBid".equals(key)) {
                text = "Ask Order Font";
            } else if ("FontColorSpecial".equals(key)) {
                text = "Special Font";
            } else if ("ST_FontColor".equals(key)) {
                text = "Stock TItle Font";
            } else if ("ST_BGColorST".equals(key)) {
                text = "Stock TItle Background";
            }
        } else {
            if ("BGColor1".equals(key)) {
                text = "主背景";
            } else if ("BGColor2".equals(key)) {
                text = "行列背景";
            } else if ("BGColor3".equals(key)) {
                text = "副背景";
            } else if ("BGColor4".equals(key)) {
                text = "標題背景";
            } else if ("BGColorAsk".equals(key)) {
                text = "買入標籤/即賣字體";
            } else if ("BGColorBid".equals(key)) {
                text = "賣出標籤/即買字體";
            } else if ("FontColor1".equals(key)) {
                text = "基本字體";
            } else if ("FontColor2".equals(key)) {
                text = "標題字體";
            } else if ("FontColorAsk".equals(key)) {
                text = "賣出價字體";
            } else if ("FontColorBid".equals(key)) {
                text = "買入價字體";
            } else if ("FontColorSpecial".equals(key)) {
                text = "特別字體";
            } else if ("ST_FontColor".equals(key)) {
                text = "股票標題字體";
            } else if ("ST_BGColorST".equals(key)) {
                text = "股票標題背景";
            }
        }
        return text;
    }

    /**
     * Repaints every sample component from colorSetting: BGColor1/3/4 for backgrounds,
     * FontColor1/2 for body and title text, FontColorBid/Ask for order sides, then the broker
     * labels.
     */
    private void updateSampleColor() {
        // Main Panel initialize
        MainPanel.setBackground(colorSetting.get("BGColor1"));
        // Must run before the next line, because initLabelBG sets the foreground of every
        // MainPanel child, FluctuationInfo included; reversing the order would replace the special
        // font color with FontColor1.
        initLabelBG(colorSetting.get("FontColor1"), colorSetting.get("BGColor2"));  // Main label font
        FluctuationInfo.setForeground(colorSetting.get("FontColorSpecial"));    // special font

        // Order Panel intialize
        bidInfo.setBackground(colorSetting.get("BGColor1"));
        bidInfo.setForeground(colorSetting.get("FontColorBid"));

        askInfo.setBackground(colorSetting.get("BGColor1"));
        askInfo.setForeground(colorSetting.get("FontColorAsk"));

        bidText.setBackground(colorSetting.get("BGColor4"));
        bidText.setForeground(colorSetting.get("FontColor2"));
        askText.setBackground(colorSetting.get("BGColor4"));
        askText.setForeground(colorSetting.get("FontColor2"));

        bidQueuePanel.setBackground(colorSetting.get("BGColor3"));
        askQueuePanel.setBackground(colorSetting.get("BGColor3"));
        // Requires initQueueGUI to have filled QueueGUI, otherwise it throws NullPointerException.
        refreshQueueColor();

        // Broker Panel initialize
        AskPanel.setBackground(colorSetting.get("BGColor3"));
        BidPanel.setBackground(colorSetting.get("BGColor3"));

        AskText.setForeground(colorSetting.get("FontColor2"));
        AskText.setBackground(colorSetting.get("BGColor4"));

        BidText.setForeground(colorSetting.get("FontColor2"));
        BidText.setBackground(colorSetting.get("BGColor4"));

        BrokerPanel.setBackground(colorSetting.get("BGColor3"));

        // update broker text color
        updateText('-', XdBidData, OrgBidList);
        updateText('+', XdAskData, OrgAskList);
    }

    /**
     * all of labels at Quote info Panel
     * 
     * 遍歷所有MainPanel裡的lable設定顏色
     * @param fontColor 文字顏色
     * @param bgColor 背景顏色
     */
    private void initLabelBG(Color fontColor, Color bgColor) {
        // index counts MainPanel children in the order initComponents added them, so it selects
        // labels by position, not by name.
        int index = 0;
        // change label
        ArrayList<JComponent> jComponentList = new ArrayList<JComponent>();
        for (Component j : MainPanel.getComponents()) {
            // The cast holds only while MainPanel contains nothing but JComponents; adding any
            // other AWT Component would throw ClassCastException here.
            jComponentList.add((JComponent) j);
        }

        // Starts false so the first toggle at index 12 turns shading on.
        boolean even = false;
        for (JComponent c : jComponentList) {
            c.setForeground(fontColor);

            // after the first 12 labels, the background alternates every 4 labels
            if (index > 11) {
                // Worked trace: index 12 toggles even to true, so children 12 to 15 are shaded; 16
                // toggles it off for 16 to 19; 20 turns it on for 20 to 23. With the layout in
                // initComponents that shades the Open/Previous row and the Average/Fluctuation
                // row, leaving Spread/Lot plain.
                if (index % 4 == 0) {
                    even = !even;
                }
                if (even) {
                    // JLabel paints its background only when opaque, so setOpaque(true) is what
                    // makes bgColor visible; setOpaque(false) in the other branch hides any
                    // shading left from a previous call.
                    c.setOpaque(true);
                    c.setBackground(bgColor);
                } else {
                    c.setOpaque(false);
                }
            }
            index++;
        }
    }

    /**
     * Reads the current language id from LanguageControl and applies it to the dialog texts.
     */
    private void setLanguage() {
        int languageID = LanguageControl.getLanguageID();
        setLanguage(languageID);
    }

    /**
     * Id 1 selects English and every other id selects Chinese; this replaces the English defaults
     * written by initComponents, but the jButton1 text and the resource-bundle label texts are not
     * touched here.
     */
    private void setLanguage(int languageId) {
        if (languageId == 1) {
            setTitle("Color");
            ApplyButton.setText("Apply");
            ResetButton.setText("Reset");
            CancelButton.setText("Cancel");

            // createTitledBorder builds a new border, so the whole border is replaced rather than
            // only its title text.
            jPanel7.setBorder(BorderFactory.createTitledBorder("Color Theme"));

            ThemeButton1.setText("Theme 1");
            ThemeButton2.setText("Theme 2");
            ThemeButton3.setText("Theme 3");
            ThemeButton4.setText("Theme 4");

            jPanel6.setBorder(BorderFactory.createTitledBorder("Color Setting"));

            SamplePanel.setBorder(BorderFactory.createTitledBorder("Sample"));

        } else {
            setTitle("轉換色調");
            ApplyButton.setText("確定");
            ResetButton.setText("重設");
            CancelButton.setText("取消");

            jPanel7.setBorder(BorderFactory.createTitledBorder("色調"));

            ThemeButton1.setText("色調 1");
            ThemeButton2.setText("色調 2");
            ThemeButton3.setText("色調 3");
            ThemeButton4.setText("色調 4");

            jPanel6.setBorder(BorderFactory.createTitledBorder("顏色設定"));

            SamplePanel.setBorder(BorderFactory.createTitledBorder("樣本"));

        }
    }

    /**
     * Number of queue rows per side; initQueueGUI sizes QueueGUI from it, so it must be set before
     * that call.
     */
    private int totalQueue = 3;
    /**
     * Indexed as [side][row][column], with side BID or ASK, row below totalQueue and column 0
     * broker, 1 share, 2 volume.
     */
    private JLabel[][][] QueueGUI;
    private final static int BID = 0, ASK = 1, labelCount = 20;

    private void initQueueGUI() {
        // Allocates 2 x 3 x 3 label slots with the default totalQueue of 3.
        QueueGUI = new JLabel[2][totalQueue][3];

        // bid
        bidQueuePanel.removeAll();
        // removeAll above clears any earlier rows so a repeated call does not stack a second grid
        // into the same panel.
        initQueueGUI(BID, bidQueuePanel);

        // ask
        askQueuePanel.removeAll();
        initQueueGUI(ASK, askQueuePanel);
    }

    /**
     * Adds totalQueue rows of three placeholder labels to panel and records each in
     * QueueGUI[side], using the bid or ask font color for all three.
     */
    private void initQueueGUI(int side, JPanel panel) {
        for (int index = 0; index <
                totalQueue; index++) {
            JLabel broker = new JLabel();
            if (side == BID) {
                broker.setForeground(colorSetting.get("FontColorBid"));
            } else {
                broker.setForeground(colorSetting.get("FontColorAsk"));
            }
            broker.setText("--");
            broker.setHorizontalAlignment(SwingConstants.LEFT);
            GridBagConstraints gridBagConstraints;
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.gridx = 0;
            // Row index becomes gridy and the column number gridx, and weightx 1.0 on every cell
            // lets the three columns share spare width evenly.
            gridBagConstraints.gridy = index;
            panel.add(broker, gridBagConstraints);
            // Stored so refreshQueueColor can recolor this label later without searching the
            // panel.
            QueueGUI[side][index][0] = broker;

            JLabel share = new JLabel();
            if (side == BID) {
                share.setForeground(colorSetting.get("FontColorBid"));
            } else {
                share.setForeground(colorSetting.get("FontColorAsk"));
            }
            share.setText("(--)");
            share.setHorizontalAlignment(SwingConstants.CENTER);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = index;
            panel.add(share, gridBagConstraints);
            QueueGUI[side][index][1] = share;

            JLabel vol = new JLabel();
            if (side == BID) {
                vol.setForeground(colorSetting.get("FontColorBid"));
            } else {
                vol.setForeground(colorSetting.get("FontColorAsk"));
            }
            vol.setText("--");
            vol.setHorizontalAlignment(SwingConstants.RIGHT);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = index;
            panel.add(vol, gridBagConstraints);
            QueueGUI[side][index][2] = vol;
        }
    }

    /**
     * Recolors all queue labels: every bid cell gets FontColorBid and every ask cell FontColorAsk;
     * it depends on initQueueGUI having run first.
     */
    public void refreshQueueColor() {
        //  bid
        for (int i = 0; i < totalQueue; i++) {
            QueueGUI[BID][i][0].setForeground(colorSetting.get("FontColorBid"));
            QueueGUI[BID][i][1].setForeground(colorSetting.get("FontColorBid"));
            QueueGUI[BID][i][2].setForeground(colorSetting.get("FontColorBid"));
        }

        // ask
        for (int i = 0; i < totalQueue; i++) {
            QueueGUI[ASK][i][0].setForeground(colorSetting.get("FontColorAsk"));
            QueueGUI[ASK][i][1].setForeground(colorSetting.get("FontColorAsk"));
            QueueGUI[ASK][i][2].setForeground(colorSetting.get("FontColorAsk"));
        }
    }

    /** Colors */
    private ColorSetting colorSetting = new ColorSetting();

    /**
     * Handles clicks on the color buttons built by loadSetting; it reacts to mouse clicks, not to
     * ActionEvents, so it runs only for mouse input.
     */
    private MouseListener colorMouseListener = new MouseAdapter() {

        @Override
        public final void mouseClicked(MouseEvent evt) {

            if (evt.getSource() instanceof JButton) {
                JButton button = (JButton) evt.getSource();
                // The key comes from the button name set in loadSetting, so name and key must stay
                // identical.
                String key = button.getName();

                Color prevColor = colorSetting.get(key);
                // showDialog is modal, opens with the current color preselected and uses the key
                // itself as the chooser title; it returns null when the user cancels.
                Color selectedColor = JColorChooser.showDialog(ColorSettingDialog.this, key, prevColor);

                // On cancel nothing changes; otherwise the model, the button swatch and the
                // preview are updated in that order.
                if (selectedColor != null) {
                    colorSetting.set(key, selectedColor);
                    button.setBackground(selectedColor);
                    updateSampleColor();
                }
            }
        }
    };
    /**
     * Maps the four theme buttons to setTheme indexes 0 to 3, so ThemeButton1 gives 0 and
     * ThemeButton4 gives 3, then rebuilds the list and preview via loadSetting; a click from any
     * other source still triggers the rebuild.
     */
    private MouseListener themeMouseListener = new MouseAdapter() {

        @Override
        public final void mouseClicked(MouseEvent e) {
            if (e.getSource() == ThemeButton1) {
                colorSetting.setTheme(0);
            } else if (e.getSource() == ThemeButton2) {
                colorSetting.setTheme(1);
            } else if (e.getSource() == ThemeButton3) {
                colorSetting.setTheme(2);
            } else if (e.getSource() == ThemeButton4) {
                colorSetting.setTheme(3);
            }

            // Update content
            loadSetting();
        }
    };

    // X關閉
    private void cancel() {
        // resume original setting
        ColorSetting cs = colorSetting.getSystemSetting();
        // resume() is called on the system setting, not on the dialog's own colorSetting; unlike
        // Apply, colorSetting is never handed to the system setting on this path.
        cs.resume();
        // Hides first, then dispose releases the window's native resources; the dialog is not
        // reusable afterwards.
        setVisible(false);
        dispose();
    }

    /** Broker code begin************************************************************ */
    // font for the broker code labels
    private Font lableFont = FontControl.getFont("Lucida Console", FontControl.FontStyle.PLAIN, 10);
    /**
     * Cached size shared by all broker labels; null until the first getJLabel call measures it.
     */
    private Dimension jLabelSize = null;
    /**
     * Number of broker labels per side; updateText never writes past it and blanks any labels
     * beyond the data.
     */
    private static final int MAX_LENGTH = 20;
    private JLabel[] OrgBidList = new JLabel[MAX_LENGTH];
    private JLabel[] OrgAskList = new JLabel[MAX_LENGTH];

    /**
     * Empty until initBrokerGUI installs sample data, so the arrays are never null when updateText
     * reads them.
     */
    private XdItem[] XdBidData = new XdItem[0];
    private XdItem[] XdAskData = new XdItem[0];

    /**
     * Fills the broker panels with sample broker codes
     */
    private void initBrokerGUI() {
        // Creates 20 labels per side; each panel uses GridLayout(0, 2), so the 20 labels form 10
        // rows of 2.
        for (int i = 0; i < MAX_LENGTH; i++) {
            JLabel bidLabel = getJLabel();
            OrgBidList[i] = bidLabel;
            BidPanel.add(bidLabel);

            JLabel askLabel = getJLabel();
            OrgAskList[i] = askLabel;
            AskPanel.add(askLabel);
        }

        // Four sample entries per side exercise each painting branch of updateText: plain codes,
        // one type 'S' entry and one code inside the special range.
        XdBidData = new XdItem[4];
        XdItem obj = new XdItem();
        obj.type = 'B';
        obj.item = 1234;
        XdBidData[0] = obj;

        obj = new XdItem();
        obj.type = 'S';
        // The cast is needed because item is a short and the literal 1 is an int.
        obj.item = (short) 1;
        XdBidData[1] = obj;

        obj = new XdItem();
        obj.type = 'B';
        obj.item = 5678;
        XdBidData[2] = obj;

        obj = new XdItem();
        obj.type = 'B';
        obj.item = 4830;
        XdBidData[3] = obj;

        XdAskData = new XdItem[4];
        obj = new XdItem();
        obj.type = 'B';
        obj.item = 1234;
        XdAskData[0] = obj;

        obj = new XdItem();
        obj.type = 'S';
        obj.item = (short) 1;
        XdAskData[1] = obj;

        obj = new XdItem();
        obj.type = 'B';
        obj.item = 5678;
        XdAskData[2] = obj;

        obj = new XdItem();
        obj.type = 'B';
        obj.item = 4830;
        XdAskData[3] = obj;

        // Paints the sample entries into the labels just created; later repaints come from
        // updateSampleColor.
        updateText('-', XdBidData, OrgBidList);
        updateText('+', XdAskData, OrgAskList);
    }

    /**
     * Creates a centered label sized to fit a four-digit broker code.
     */
    public JLabel getJLabel() {
        JLabel retVal = null;
        if (retVal == null) {
            retVal = new JLabel();
            retVal.setFont(lableFont);
            retVal.setHorizontalAlignment(SwingConstants.CENTER);
            retVal.setBackground(Color.WHITE);
            try {
                // The size is measured only once: the width of "9999" and the font line height, so
                // every later label reuses the same Dimension.
                if (jLabelSize == null) {
                    FontMetrics fm = retVal.getFontMetrics(lableFont);
                    int jLabelWidth = fm.stringWidth("9999");
                    int jLabelHeight = fm.getHeight();
                    jLabelSize = new Dimension(jLabelWidth, jLabelHeight);
                }
            } catch (Exception e) {
                // If measuring fails for any reason, a fixed 30 by 9 size is used instead and
                // cached for all later labels.
                jLabelSize = new Dimension(30, 9);
            }
            // GridLayout sizes its cells from the largest child preferred size, so this value sets
            // the broker panel's preferred height inside its scroll pane.
            retVal.setPreferredSize(jLabelSize);
        }
        return retVal;
    }

    /**
     * True for codes 4830 through 4839 inclusive; 4830 and 4839 count, 4829 and 4840 do not.
     */
    private boolean isSpecCode(short item) {
        if (item >= 4830 && item <= 4839) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes XdData into list from index 0, skipping zero items and stopping at list length. Type
     * 'S' entries show mark plus number, with BGColor3 text on the bid or ask label color; other
     * entries show the number alone on BGColor3. Trace for the bid sample: labels read "1234",
     * "-1", "5678", "4830", with 4830 in FontColorSpecial, and labels 4 to 19 are blanked.
     */
    private void updateText(char mark, XdItem[] XdData, JLabel[] list) {
        StringBuilder sb = new StringBuilder();
        int idx = 0;
        for (int i = 0; i < XdData.length; i++) {
            // A zero item consumes no label, so later entries move up to fill its slot.
            if (XdData[i].item == 0) {
                continue;
            }

            // Stops before overflowing the 20-label array; extra data entries are ignored.
            if (idx >= list.length) {
                break;
            }

            if (XdData[i].type == 'S') {
                // A char plus a String concatenates, so mark '-' and item 1 give "-1".
                list[idx].setText(mark + Short.toString(XdData[i].item));
                list[idx].setOpaque(true);
                // Uses the background color BGColor3 as text color, so these entries appear
                // inverted against the side color.
                list[idx].setForeground(colorSetting.get("BGColor3"));
                if (mark == '-') {
                    list[idx].setBackground(colorSetting.get("BGColorBid"));
                } else {
                    list[idx].setBackground(colorSetting.get("BGColorAsk"));
                }
            } else {
                // Both branches call setOpaque(true) because the clearing loop may have made this
                // label transparent during an earlier call.
                list[idx].setText(Short.toString(XdData[i].item));
                sb.setLength(0);

                list[idx].setOpaque(true);
                list[idx].setBackground(colorSetting.get("BGColor3"));
                if (isSpecCode(XdData[i].item)) {
                    list[idx].setForeground(colorSetting.get("FontColorSpecial"));
                } else {
                    list[idx].setForeground(colorSetting.get("FontColor1"));
                }
            }
            idx++;
        }

        // clear the remaining labels
        for (; idx < list.length; idx++) {
            // Blanks every label the data did not fill, so shorter data never leaves text from an
            // earlier call behind.
            list[idx].setText("");
            list[idx].setOpaque(false);
            list[idx].setToolTipText("");
        }
    }

    /** Broker code end************************************************************ */
    /*
     *  Main Method for testing
     */
    public static void main(String args[]) {
        // Test entry point; invokeLater builds the dialog on the event dispatch thread, as Swing
        // components expect.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // A throwaway frame is the parent and modal is true, so setVisible(true) below
                // blocks until the dialog is hidden.
                ColorSettingDialog dialog = new ColorSettingDialog(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Closing through the title bar ends the whole JVM in this test run; the
                        // cancel() listener from the constructor also receives the same event.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Creates every component before any is configured, because the later steps add children
        // to containers created further down this list.
        SamplePanel = new JPanel();
        MainPanel = new JPanel();
        CurrentInfo = new JLabel();
        ChangeInfo = new JLabel();
        HighText = new JLabel();
        HighInfo = new JLabel();
        LowText = new JLabel();
        LowInfo = new JLabel();
        VolText = new JLabel();
        VolInfo = new JLabel();
        TimeText = new JLabel();
        TimeInfo = new JLabel();
        TurnText = new JLabel();
        TurnInfo = new JLabel();
        OpenText = new JLabel();
        OpenInfo = new JLabel();
        PrevCloseText = new JLabel();
        PrevCloseInfo = new JLabel();
        SpreadText = new JLabel();
        SpreadInfo = new JLabel();
        LogText = new JLabel();
        LogInfo = new JLabel();
        AvgText = new JLabel();
        AvgInfo = new JLabel();
        FluctuationText = new JLabel();
        FluctuationInfo = new JLabel();
        OrderPanel = new JPanel();
        jPanel3 = new JPanel();
        bidText = new JLabel();
        askText = new JLabel();
        bidInfo = new JLabel();
        askInfo = new JLabel();
        jPanel4 = new JPanel();
        bidQueuePanel = new JPanel();
        askQueuePanel = new JPanel();
        BrokerPanel = new JPanel();
        TitlePanel = new JPanel();
        BidText = new JLabel();
        AskText = new JLabel();
        jPanel2 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jPanel5 = new JPanel();
        BidPanel = new JPanel();
        AskPanel = new JPanel();
        jPanel1 = new JPanel();
        jButton1 = new JButton();
        ApplyButton = new JButton();
        ResetButton = new JButton();
        CancelButton = new JButton();
        jPanel8 = new JPanel();
        jPanel7 = new JPanel();
        ThemeButton1 = new JButton();
        ThemeButton2 = new JButton();
        ThemeButton3 = new JButton();
        ThemeButton4 = new JButton();
        jPanel6 = new JPanel();
        jScrollPane1 = new JScrollPane();
        ColorSettingListPanel = new JPanel();



        // Disposes the dialog on close; the constructor's window listener still runs cancel() for
        // the same event.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        SamplePanel.setBackground(Color.white);
        SamplePanel.setBorder(BorderFactory.createTitledBorder("Sample"));
        // Two columns with rows added as needed: MainPanel and OrderPanel share the first row and
        // BrokerPanel takes the left cell of the second.
        SamplePanel.setLayout(new GridLayout(0, 2));

        MainPanel.setBackground(Color.white);
        // Minimum, preferred and maximum are all 170 x 130 so the layout keeps the quote panel at
        // that size.
        MainPanel.setMaximumSize(new Dimension(170, 130));
        MainPanel.setMinimumSize(new Dimension(170, 130));
        MainPanel.setPreferredSize(new Dimension(170, 130));
        MainPanel.setLayout(new GridBagLayout());

        // Style 1 is Font.BOLD; the foreground set here is temporary, since initLabelBG later
        // paints every MainPanel child with FontColor1.
        CurrentInfo.setFont(new Font("Arial", 1, 20));
        CurrentInfo.setForeground(new Color(0, 51, 255));
        CurrentInfo.setHorizontalAlignment(SwingConstants.CENTER);
        CurrentInfo.setText("0.00");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // MainPanel uses an eight-column grid: the current price spans columns 0 to 3 on rows 0
        // and 1, and every other label or value spans two columns.
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(CurrentInfo, gridBagConstraints);

        ChangeInfo.setFont(new Font("新細明體", 1, 12));
        ChangeInfo.setForeground(new Color(51, 204, 0));
        ChangeInfo.setHorizontalAlignment(SwingConstants.CENTER);
        ChangeInfo.setText("0.00 / 0.00");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(ChangeInfo, gridBagConstraints);

        HighText.setHorizontalAlignment(SwingConstants.RIGHT);
        // Loads label texts from the MultiWinText bundle for the default locale; a missing bundle
        // or key throws MissingResourceException and stops construction.
        ResourceBundle rb = ResourceBundle.getBundle("MultiWinText");
        HighText.setText(rb.getString("MainFrame_High"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(HighText, gridBagConstraints);

        HighInfo.setHorizontalAlignment(SwingConstants.LEFT);
        HighInfo.setText("0.00");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(HighInfo, gridBagConstraints);

        LowText.setHorizontalAlignment(SwingConstants.RIGHT);
        LowText.setText(rb.getString("MainFrame_Low"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(LowText, gridBagConstraints);

        LowInfo.setHorizontalAlignment(SwingConstants.LEFT);
        LowInfo.setText("0.00");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(LowInfo, gridBagConstraints);

        VolText.setHorizontalAlignment(SwingConstants.RIGHT);
        VolText.setText(rb.getString("MainFrame_Volume"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(VolText, gridBagConstraints);

        VolInfo.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(VolInfo, gridBagConstraints);

        TimeText.setHorizontalAlignment(SwingConstants.RIGHT);
        TimeText.setText(rb.getString("MainFrame_Update_Time"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(TimeText, gridBagConstraints);

        TimeInfo.setText("--");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(TimeInfo, gridBagConstraints);

        TurnText.setHorizontalAlignment(SwingConstants.RIGHT);
        TurnText.setText(rb.getString("MainFrame_Turnover"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(TurnText, gridBagConstraints);

        TurnInfo.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(TurnInfo, gridBagConstraints);

        OpenText.setHorizontalAlignment(SwingConstants.RIGHT);
        OpenText.setText(rb.getString("MainFrame_Open"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(OpenText, gridBagConstraints);

        OpenInfo.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(OpenInfo, gridBagConstraints);

        PrevCloseText.setHorizontalAlignment(SwingConstants.RIGHT);
        PrevCloseText.setText(rb.getString("MainFrame_Previous"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(PrevCloseText, gridBagConstraints);

        PrevCloseInfo.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(PrevCloseInfo, gridBagConstraints);

        SpreadText.setHorizontalAlignment(SwingConstants.RIGHT);
        SpreadText.setText(rb.getString("MainFrame_Spread"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(SpreadText, gridBagConstraints);

        SpreadInfo.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(SpreadInfo, gridBagConstraints);

        LogText.setHorizontalAlignment(SwingConstants.RIGHT);
        LogText.setText(rb.getString("MainFrame_Lot"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(LogText, gridBagConstraints);

        LogInfo.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(LogInfo, gridBagConstraints);

        AvgText.setHorizontalAlignment(SwingConstants.RIGHT);
        AvgText.setText(rb.getString("MainFrame_Average"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(AvgText, gridBagConstraints);

        AvgInfo.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(AvgInfo, gridBagConstraints);

        FluctuationText.setHorizontalAlignment(SwingConstants.RIGHT);
        FluctuationText.setText(rb.getString("MainFrame_Fluctuation"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(FluctuationText, gridBagConstraints);

        FluctuationInfo.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(FluctuationInfo, gridBagConstraints);

        SamplePanel.add(MainPanel);

        // Fixed at 170 x 120 like MainPanel, so both top sample cells stay the same width.
        OrderPanel.setMaximumSize(new Dimension(170, 120));
        OrderPanel.setMinimumSize(new Dimension(170, 120));
        OrderPanel.setPreferredSize(new Dimension(170, 120));
        OrderPanel.setLayout(new GridBagLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new GridLayout(0, 2));

        bidText.setFont(new Font("新細明體", 1, 14));
        bidText.setHorizontalAlignment(SwingConstants.CENTER);
        bidText.setText(rb.getString("OrderFrame_Bid"));
        bidText.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bidText.setOpaque(true);
        jPanel3.add(bidText);

        askText.setFont(new Font("新細明體", 1, 14));
        askText.setHorizontalAlignment(SwingConstants.CENTER);
        askText.setText(rb.getString("OrderFrame_Ask"));
        askText.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        askText.setOpaque(true);
        jPanel3.add(askText);

        bidInfo.setFont(new Font("Arial", 1, 14));
        bidInfo.setForeground(new Color(102, 102, 255));
        bidInfo.setHorizontalAlignment(SwingConstants.CENTER);
        bidInfo.setText("0.00");
        bidInfo.setOpaque(true);
        jPanel3.add(bidInfo);

        askInfo.setFont(new Font("Arial", 1, 14));
        askInfo.setForeground(new Color(255, 153, 153));
        askInfo.setHorizontalAlignment(SwingConstants.CENTER);
        askInfo.setText("0.00");
        askInfo.setOpaque(true);
        jPanel3.add(askInfo);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // jPanel3 fills grid rows 0 to 2 and jPanel4 rows 3 to 5, giving the price header and the
        // queues equal vertical shares.
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        OrderPanel.add(jPanel3, gridBagConstraints);

        jPanel4.setLayout(new GridLayout(0, 2));

        // These starting colors are overwritten with BGColor3 by updateSampleColor during the
        // constructor's loadSetting.
        bidQueuePanel.setBackground(new Color(204, 204, 255));
        bidQueuePanel.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
        bidQueuePanel.setLayout(new GridBagLayout());
        jPanel4.add(bidQueuePanel);

        askQueuePanel.setBackground(new Color(255, 204, 204));
        askQueuePanel.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
        askQueuePanel.setLayout(new GridBagLayout());
        jPanel4.add(askQueuePanel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        OrderPanel.add(jPanel4, gridBagConstraints);

        SamplePanel.add(OrderPanel);

        // Fixed at 150 x 140; titles go north and the scrolling bid/ask grid fills the center.
        BrokerPanel.setMaximumSize(new Dimension(150, 140));
        BrokerPanel.setMinimumSize(new Dimension(150, 140));
        BrokerPanel.setPreferredSize(new Dimension(150, 140));
        BrokerPanel.setLayout(new BorderLayout());

        TitlePanel.setBackground(Color.white);
        TitlePanel.setLayout(new GridLayout(1, 0));

        BidText.setHorizontalAlignment(SwingConstants.CENTER);
        BidText.setText(rb.getString("QueueFrame_Bid"));
        BidText.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        BidText.setOpaque(true);
        TitlePanel.add(BidText);

        AskText.setHorizontalAlignment(SwingConstants.CENTER);
        AskText.setText(rb.getString("QueueFrame_Ask"));
        AskText.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        AskText.setOpaque(true);
        TitlePanel.add(AskText);

        BrokerPanel.add(TitlePanel, BorderLayout.NORTH);

        // CardLayout holding the single card "BidAsk", so that scroll pane is the only content
        // shown.
        jPanel2.setLayout(new CardLayout());

        // Horizontal scrolling is disabled, so overflow in the broker grid can only scroll
        // vertically.
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        jPanel5.setLayout(new GridLayout(1, 2));

        BidPanel.setBackground(new Color(204, 204, 255));
        BidPanel.setLayout(new GridLayout(0, 2));
        jPanel5.add(BidPanel);

        AskPanel.setBackground(new Color(255, 204, 204));
        AskPanel.setLayout(new GridLayout(0, 2));
        jPanel5.add(AskPanel);

        // The scroll pane views jPanel5, which places the bid panel left and the ask panel right.
        jScrollPane2.setViewportView(jPanel5);

        jPanel2.add(jScrollPane2, "BidAsk");

        BrokerPanel.add(jPanel2, BorderLayout.CENTER);

        SamplePanel.add(BrokerPanel);

        // Sample area in the center, action buttons south, theme and color list east.
        getContentPane().add(SamplePanel, BorderLayout.CENTER);

        jPanel1.setBackground(Color.white);
        jPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        // This text is not localized by setLanguage, unlike the other three buttons.
        jButton1.setText("Broker Code Color");
        jButton1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);

        ApplyButton.setText("Apply");
        ApplyButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                ApplyButtonActionPerformed(evt);
            }
        });
        jPanel1.add(ApplyButton);

        ResetButton.setText("Reset");
        ResetButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                ResetButtonActionPerformed(evt);
            }
        });
        jPanel1.add(ResetButton);

        CancelButton.setText("Cancel");
        CancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                CancelButtonActionPerformed(evt);
            }
        });
        jPanel1.add(CancelButton);

        getContentPane().add(jPanel1, BorderLayout.SOUTH);

        jPanel8.setBackground(Color.white);
        jPanel8.setLayout(new BorderLayout());

        jPanel7.setBorder(BorderFactory.createTitledBorder("Color Theme"));
        jPanel7.setOpaque(false);
        // Two by two grid holding the four theme buttons.
        jPanel7.setLayout(new GridLayout(2, 2));

        // Theme button colors are fixed here and do not follow colorSetting.
        ThemeButton1.setBackground(Color.blue.darker().darker().darker());
        ThemeButton1.setForeground(Color.white);
        ThemeButton1.setText("Theme 1");
        jPanel7.add(ThemeButton1);

        ThemeButton2.setBackground(new Color(255, 255, 204));
        ThemeButton2.setForeground(Color.blue.darker().darker());
        ThemeButton2.setText("Theme 2");
        jPanel7.add(ThemeButton2);

        ThemeButton3.setBackground(Color.green.darker().darker().darker());
        ThemeButton3.setForeground(Color.white);
        ThemeButton3.setText("Theme 3");
        jPanel7.add(ThemeButton3);

        ThemeButton4.setBackground(new Color(246, 110, 0));
        ThemeButton4.setForeground(Color.white);
        ThemeButton4.setText("Theme 4");
        jPanel7.add(ThemeButton4);

        jPanel8.add(jPanel7, BorderLayout.NORTH);

        jPanel6.setBorder(BorderFactory.createTitledBorder("Color Setting"));
        jPanel6.setOpaque(false);
        jPanel6.setLayout(new BorderLayout());

        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // Two columns: loadSetting fills this panel with one label and one color button per key.
        ColorSettingListPanel.setLayout(new GridLayout(0, 2));

        jScrollPane1.setViewportView(ColorSettingListPanel);

        jPanel6.add(jScrollPane1, BorderLayout.CENTER);

        jPanel8.add(jPanel6, BorderLayout.CENTER);

        getContentPane().add(jPanel8, BorderLayout.EAST);

        // The size is set first so setLocationRelativeTo(null) centers a window of known size on
        // the screen.
        setSize(new Dimension(620, 400));
        setLocationRelativeTo(null);
    }

    /**
     * Hands the dialog's colorSetting to the system setting's applySetting, then hides and
     * disposes the dialog.
     */
    private void ApplyButtonActionPerformed(ActionEvent evt) {
        // Called through the class here, while other code calls getSystemSetting through the
        // colorSetting instance.
        ColorSetting.getSystemSetting().applySetting(colorSetting);
        setVisible(false);
        dispose();
    }

    /**
     * Refills colorSetting from the system setting and rebuilds the list and preview; the dialog
     * stays open.
     */
    private void ResetButtonActionPerformed(ActionEvent evt) {
        colorSetting.applySetting(colorSetting.getSystemSetting());
        loadSetting();
    }

    /**
     * Same path as closing the window: resume on the system setting, then dispose.
     */
    private void CancelButtonActionPerformed(ActionEvent evt) {
        cancel();
    }

    /**
     * Opens the broker color dialog through its open() method; this dialog's own colors are not
     * changed by it.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        BrokerColorDialog.open();
    }

    /**
     * All component fields below are assigned only in initComponents and stay null until it runs.
     */
    private JPanel AskPanel;
    private JLabel AskText;
    private JButton ApplyButton;
    private JLabel AvgInfo;
    private JLabel AvgText;
    private JPanel BidPanel;
    private JLabel BidText;
    private JPanel BrokerPanel;
    private JButton CancelButton;
    private JLabel ChangeInfo;
    private JPanel ColorSettingListPanel;
    private JLabel CurrentInfo;
    private JLabel FluctuationInfo;
    private JLabel FluctuationText;
    private JLabel HighInfo;
    private JLabel HighText;
    private JLabel LogInfo;
    private JLabel LogText;
    private JLabel LowInfo;
    private JLabel LowText;
    private JPanel MainPanel;
    private JLabel OpenInfo;
    private JLabel OpenText;
    private JPanel OrderPanel;
    private JLabel PrevCloseInfo;
    private JLabel PrevCloseText;
    private JButton ResetButton;
    private JPanel SamplePanel;
    private JLabel SpreadInfo;
    private JLabel SpreadText;
    private JButton ThemeButton1;
    private JButton ThemeButton2;
    private JButton ThemeButton3;
    private JButton ThemeButton4;
    private JLabel TimeInfo;
    private JLabel TimeText;
    private JPanel TitlePanel;
    private JLabel TurnInfo;
    private JLabel TurnText;
    private JLabel VolInfo;
    private JLabel VolText;
    private JLabel askInfo;
    private JPanel askQueuePanel;
    private JLabel askText;
    private JLabel bidInfo;
    private JPanel bidQueuePanel;
    private JLabel bidText;
    private JButton jButton1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
}
