/*
 * Shows a security's bid and ask entries, each side an array of XdItem, in an internal frame with
 * two views switched by a CardLayout. One view is two QueuePanels; the other is two scrolling
 * columns of pre-built labels, 40 per side, listing broker numbers and names. Data arrives through
 * updateDynamic, updateMultiWinSctyRes and updateStatic, which store the arrays and StaticRoot in
 * fields and then call updateGUI. updateGUI runs run() on the event dispatch thread, and run()
 * refills the name labels only while the name view is showing. Resize, language and view changes
 * go through fontResize, which caches the last size and language so fonts are rebuilt only when
 * something changed.
 */
package lordeTor.multiWindows;

import broker.BrokerUpdater;

import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.XdItem;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyRes;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import lordeTor.QuotePalette;
import lordeTor.multiWindows.GUI.ColorSchemeSupport;
import lordeTor.multiWindows.GUI.FontSupport;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.GUI.MultiLanguageSupport;
import lordeTor.multiWindows.GUI.NewSty2JInternalFrame;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.control.FontResizeAble;
import lordeTor.multiWindows.control.FontResizer;
import lordeTor.multiWindows.messageHandler.MultiWinSctyResReceiver;
import lordeTor.multiWindows.messageHandler.StaticRootReceiver;
import lordeTor.multiWindows.queueBrokerColor.BrokerColorChecker;
import lordeTor.multiWindows.queueBrokerColor.BrokerColorDialog;
import lordeTor.multiWindows.util.IntegerConverter;
import lordeTor.multiWindows.util.SpaceAdj;

/**
 * Implements Runnable so that updateGUI can pass the frame itself to SwingUtilities.invokeLater.
 */
public class NewSty2QueueFrame extends NewSty2JInternalFrame implements Runnable,
        ColorSchemeSupport, FontSupport, MultiLanguageSupport, FontResizeAble,
        MultiWinSctyResReceiver, StaticRootReceiver  {


    /**
     * Number of name labels created per side; entries beyond this count are not shown in the name
     * view.
     */
    private final static int labelCount = 40;

    private Font lableFont = FontControl.getFont(Font.BOLD, FontControl.FontStyle.PLAIN, 10);
    private Font lableChineseFont = FontControl.getFont(Font.PLAIN, 10);
    private Font lableBoldChineseFont = FontControl.getFont(Font.PLAIN, FontControl.FontStyle.BOLD, 10);
    /**
     * 0 selects Chinese broker names in setLanguage and any other value selects English;
     * fontResize also passes it as the first argument to FontControl.getFont for the title font.
     */
    private int lang_flag = 0;

    private final DragControl dc = new DragControl(this);

    /**
     * One Dimension shared by every label that changeComponentFont touches; it is resized in
     * place, so all those labels end up with the same size object.
     */
    private Dimension jLabelSize = new java.awt.Dimension(30, 9);
    /**
     * Computed once by the first getJLabelForQName call and then reused by every later label.
     */
    private Dimension jLabelForQNameSize = null;
    private JLabel[] OrgBidNameList = new JLabel[labelCount];
    private JLabel[] OrgAskNameList = new JLabel[labelCount];
    /**
     * Start as empty arrays, so the loops in run() and refreshColor do nothing before any data
     * arrives.
     */
    private XdItem[] XdBidData = new XdItem[0],
            XdAskData = new XdItem[0];


    /**
     * Empty until updateStatic replaces it; reset puts a new empty one back.
     */
    private StaticRoot staticRoot = new StaticRoot();
    /**
     * Shared singleton; setLanguage switches its name language, which applies to every holder of
     * the instance.
     */
    private final static BrokerUpdater brokerName = BrokerUpdater.getInstance();

    public NewSty2QueueFrame() {
        initComponents();
        // Thins the scrollbars of both name columns to 10 pixels.
        jScrollPane2.getHorizontalScrollBar().setPreferredSize(new Dimension(jScrollPane2.getHorizontalScrollBar().getWidth(), 10));
        jScrollPane2.getVerticalScrollBar().setPreferredSize(new Dimension(10, jScrollPane2.getHorizontalScrollBar().getHeight()));
        jScrollPane3.getHorizontalScrollBar().setPreferredSize(new Dimension(jScrollPane3.getHorizontalScrollBar().getWidth(), 10));
        jScrollPane3.getVerticalScrollBar().setPreferredSize(new Dimension(10, jScrollPane3.getHorizontalScrollBar().getHeight()));
        AskText.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        BidText.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Each pass adds one label to each side, so both columns get labelCount labels and index i
        // maps to the same label on every refresh.
        for (int i = 0; i < OrgBidNameList.length; i++) {
            JLabel lb = getJLabelForQName();
            OrgBidNameList[i] = lb;
            BidNamePanel.add(lb);
            JLabel lb1 = getJLabelForQName();
            OrgAskNameList[i] = lb1;
            AskNamePanel.add(lb1);
        }

        dc.putListener(getContentPane());
        // A resize forces a font rebuild and then refills the labels with the new fonts.
        getContentPane().addComponentListener(new ComponentAdapter() {

            @Override
            public final void componentResized(ComponentEvent e) {
                fontResize(true);
                updateGUI();

            }
        });
        // One adapter serves both title labels, and the event source decides which label changes;
        // hover shows the switch-view prompt and leaving restores the Bid or Ask text.
        MouseAdapter mouseAdapter = new MouseAdapter() {
            private Border loweredBorder = BorderFactory.createLoweredBevelBorder();
            private Border raisedBorder = BorderFactory.createRaisedBevelBorder();

            @Override
            public final void mouseEntered(MouseEvent e) {
                if (e.getSource() == BidText) {
                    BidText.setText(LanguageControl.getLanguageString("QueueFrame_ShowName"));
                    BidText.setBorder(loweredBorder);
                } else if (e.getSource() == AskText) {
                    AskText.setText(LanguageControl.getLanguageString("QueueFrame_ShowName"));
                    AskText.setBorder(loweredBorder);
                }
            }

            @Override
            public final void mouseExited(MouseEvent e) {
                if (e.getSource() == BidText) {
                    BidText.setText(LanguageControl.getLanguageString("QueueFrame_Bid"));
                    BidText.setBorder(raisedBorder);
                } else if (e.getSource() == AskText) {
                    AskText.setText(LanguageControl.getLanguageString("QueueFrame_Ask"));
                    AskText.setBorder(raisedBorder);
                }
            }

            @Override
            public final void mouseClicked(MouseEvent e) {
                // One flag covers both sides. fontResize runs before updateGUI so the name labels
                // have fonts for the new view before run() fills them.
                isNamePage = (!isNamePage);
                if (isNamePage) {
                    ((CardLayout) jPanel2.getLayout()).show(jPanel2, "BidAskName");
                } else {
                    ((CardLayout) jPanel2.getLayout()).show(jPanel2, "BidAsk");
                }
                fontResize(true);
                updateGUI();
            }
        };
        AskText.addMouseListener(mouseAdapter);
        BidText.addMouseListener(mouseAdapter);
        dc.putListener(BidText);
        dc.putListener(AskText);
        dc.putListener(askPanel);
        dc.putListener(bidPanel);
        setResizable(true);
        setVisible(true);
    }

    /**
     * A double-click on a name label opens the colour dialog for the broker number at the start of
     * its text. Text for 'S' entries has no space, so split gives one part and nothing opens.
     * Empty labels are skipped, and a non-numeric first token throws an exception that the catch
     * absorbs.
     */
    private final MouseListener mouseClickListener = new MouseAdapter() {

        @Override
        public final void mouseClicked(MouseEvent event) {
            if (event.getClickCount() == 2) {
                try {
                    JLabel lb = (JLabel) event.getSource();
                    String str = lb.getText().trim();
                    if (str.length() > 0) {
                        String[] s = str.split(" ");
                        if (s.length > 1) {
                            Short broNum;
                            BrokerColorDialog.open(broNum = Short.valueOf(Short.parseShort(s[0].trim())));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

    };
    /**
     * The size is measured from a sample of four digits, a space and eleven digits in the current
     * Chinese label font; if measuring throws, 40 by 9 is used instead.
     */
    private JLabel getJLabelForQName() {
        JLabel retVal = new JLabel();
        retVal.setFont(lableChineseFont);
        try {
            if (jLabelForQNameSize == null) {
                FontMetrics fm = retVal.getFontMetrics(lableChineseFont);
                int w = fm.stringWidth("9999 99999999999");
                int h = fm.getHeight()-1;
                jLabelForQNameSize = new Dimension(w, h);
            }
        } catch (final Exception ex) {

            jLabelForQNameSize = new Dimension(40, 9);
        }
        retVal.setPreferredSize(jLabelForQNameSize);
        retVal.setHorizontalAlignment(SwingConstants.CENTER);
        // Every name label shares the same double-click listener.
        retVal.addMouseListener(mouseClickListener);
        return retVal;
    }

    @Override
    public Component getResizeEventComponent() {
        return this;
    }

    @Override
    public  int getResizeAreaHeight() {
        // Height below the title bar, which setLastCalAreaHeight hands to the FontResizer before
        // each calculation.
        return getHeight()-TitlePanel.getHeight();
    }

    /**
     * Labels named "R" get the bold nameFont and all others the plain font. The size is the width
     * of "9999" and the height of nameFont. It is taken at the first component, or at every
     * component while isNamePage is set, and it replaces the preferred size set in
     * getJLabelForQName.
     */
    private void changeComponentFont(Container con, Font font, Font nameFont) {
        Component coms[] = con.getComponents();
        boolean firstone = true;
        for (Component com : coms) {
            String sname = com.getName();
            if (sname != null && sname.equals("R")) {
                com.setFont(nameFont);
            } else {
                com.setFont(font);
            }
            if (firstone||isNamePage) {
                FontMetrics fm = com.getFontMetrics(nameFont);
                jLabelSize.setSize(fm.stringWidth("9999"), fm.getHeight());
                firstone = false;
            }
            com.setMinimumSize(jLabelSize);
            com.setMaximumSize(jLabelSize);
            com.setPreferredSize(jLabelSize);
        }
    }

    @Override
    public void refreshFont() {
        fontResize(true);
    }

    private final FontResizer fr = new FontResizer(this,10,10,false);
    private void fontResize(){
        fontResize(false);
    }
    /**
     * Stores the current area height in the resizer, then applies the size the resizer calculates
     * from it.
     */
    private void fontResize(boolean forceRefresh){
        fr.setLastCalAreaHeight(getResizeAreaHeight());
        fontResize(fr.calFontSize(),forceRefresh);
    }

    /**
     * The -1 starting values never equal a real size or flag, so the first call always applies
     * fonts.
     */
    private int lastFontSize = -1;
    private int last_lang_flag = -1;

    @Override
    public void fontResize(int fontSize) {
        fontResize(fontSize,false);
    }

    /**
     * Adds 2, then, if the frame can be painted, lowers the size until a sample of 32 nines fits
     * the width (not below 1) and caps it at height/12. For example, with a 240-pixel height and a
     * wide frame the cap is 20. If forced, or if the size or language changed, the value is
     * reduced by 1 and applied.
     */
    public void fontResize(int fontSize,boolean forceRefresh) {
        fontSize += 2;
         // getGraphics returns null while the frame is not displayable, and then the size is used
         // without fitting it to the width or height.
         java.awt.Graphics g = this.getGraphics();
         if(g != null){
                 int sw = getWidth();

                 // shrink the size until the sample string fits the frame width
                 java.awt.Font f = FontControl.getFont(Font.BOLD,FontControl.FontStyle.PLAIN, fontSize);
                 int strw = g.getFontMetrics(f).stringWidth(" 99999999999999999999999999999999 ");
                  while (strw>sw && fontSize>1) {
                         fontSize--;
                         f = FontControl.getFont(Font.BOLD,FontControl.FontStyle.PLAIN, fontSize);
                         strw = g.getFontMetrics(f).stringWidth(" 99999999999999999999999999999999 ");

                 }
                 fontSize = Math.min((int) Math.floor(this.getHeight() / 12.0F),fontSize);


         }
         if (forceRefresh || lastFontSize != fontSize || last_lang_flag !=lang_flag) {
             fontSize -= 1;
             // Label fonts change only on the name view. On the other view only lableFont is
             // reassigned and no component receives it.
             if(isNamePage){
                 lableChineseFont = FontControl.getFont(Font.PLAIN, FontControl.FontStyle.PLAIN, fontSize);
                 lableBoldChineseFont = FontControl.getFont(Font.PLAIN, FontControl.FontStyle.BOLD, fontSize);
                 changeComponentFont(BidNamePanel, lableChineseFont, lableBoldChineseFont);
                 changeComponentFont(AskNamePanel, lableChineseFont, lableBoldChineseFont);

             }else{
                 lableFont = FontControl.getFont(Font.BOLD, FontControl.FontStyle.PLAIN, fontSize);
             }
             // The title font is 80% of the label size, with a minimum of 11: a size of 20 gives
             // 16, and a size of 10 gives 8, raised to 11.
             int biggerFontSize = (int)(fontSize*(0.8F));
             biggerFontSize = Math.max(biggerFontSize, 11);
             Font f1 = FontControl.getFont(lang_flag, FontControl.FontStyle.PLAIN, biggerFontSize);
             BidText.setFont(f1);
             AskText.setFont(f1);

         }
         // The value stored is the one after the decrement, and it is compared on the next call.
         lastFontSize = fontSize;
         last_lang_flag = lang_flag;
     }
    private final BrokerColorChecker bcc = BrokerColorChecker.getInstance();

    /**
     * Returns true when the item's broker number appears in staticRoot.xr.rtBrokerNums. Any
     * exception, such as one from a null xr, gives false.
     */
    public static final boolean isRegisteredTrader(StaticRoot staticRoot, XdItem xditem) {
        short broker;
        try {
            for (short rt : staticRoot.xr.rtBrokerNums) {
                if ((broker = rt) == xditem.item) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Reused by updateTextWithName for each broker label to avoid building a new builder per row.
     */
    private final StringBuilder sb = new StringBuilder();

    /**
     * Items whose number is 0 are skipped and take no label. 'S' items become an opaque centred
     * cell with the side sign and the number. Other items show the number, a space and the broker
     * name, coloured by BrokerColorChecker or paletteColor24. Type 'R' or a registered number sets
     * the name "R", which changeComponentFont later uses to keep the bold font.
     */
    private void updateTextWithName(char qType, XdItem[] Data, JLabel[] NameList) {
        // run() passes '-' for the bid side and '+' for the ask side, so the sign picks the side
        // colour.
        Color c = (qType == '-') ? QuotePalette.paletteColor81 : QuotePalette.paletteColor80;
        int i = 0;
        String brokerStr;
        Color outFont;
        for (XdItem item : Data) {
            if (item.item != (short) 0) {
                if (i < NameList.length) {
                    if (item.type == 'S') {
                        NameList[i].setOpaque(true);
                        NameList[i].setForeground(QuotePalette.paletteColor25);
                        NameList[i].setText(qType + IntegerConverter.toString(item.item));
                        NameList[i].setBackground(c);
                        NameList[i].setHorizontalAlignment(SwingConstants.CENTER);
                    } else {
                        NameList[i].setOpaque(false);
                        NameList[i].setHorizontalAlignment(SwingConstants.LEFT);
                        brokerStr = IntegerConverter.toString(item.item);

                        sb.setLength(0);
                        SpaceAdj.leadSpace(4, brokerStr, sb).append(' ').append(brokerName.getBrokerName(brokerStr).trim());
                        NameList[i].setText(sb.toString());
                        Color bc = bcc.getColor(item.item);
                        if (bc == null) {
                            outFont = QuotePalette.paletteColor24;

                        } else {
                            outFont =  bc;
                        }
                        NameList[i].setForeground(outFont);
                    }
                    if (item.type == 'R' || isRegisteredTrader(staticRoot, item)) {
                        NameList[i].setName("R");
                        NameList[i].setFont(lableBoldChineseFont);
                    } else {
                        NameList[i].setName("");
                        NameList[i].setFont(lableChineseFont);
                    }
                    i++;
                } else {
                    // Stops at the last label; further items are not shown.
                    break;
                }
            }
        }
        try {
            // Clears the labels after the last filled one, so entries from a longer earlier list
            // disappear; clearing the opaque flag also hides their old background.
            for (; i < NameList.length; i++) {
                NameList[i].setOpaque(false);
                NameList[i].setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            
            System.out.println("Error at : "+i);
        }
    }


    /**
     * Stores the received arrays as they are and hands the same arrays to the panels, so the frame
     * and the panels read the same data.
     */
    public void updateDynamic(DynamiRoot dynamicRoot) {
        XdBidData = dynamicRoot.xdBid.items;
        XdAskData = dynamicRoot.xdAsk.items;
        askPanel.updateXdItems(XdAskData);
        bidPanel.updateXdItems(XdBidData);
        updateGUI();
    }

    @Override
    public void updateMultiWinSctyRes(MultiWinSctyRes multiWinSctyRes) {
        boolean needRefresh = false;
        if (multiWinSctyRes.isDataExist(16)) {
            XdAskData = multiWinSctyRes.getXDAsk().items;
            askPanel.updateXdItems(XdAskData);
            needRefresh = true;
        }
        
        if (multiWinSctyRes.isDataExist(32)) {
            XdBidData =  multiWinSctyRes.getXDBid().items;
            bidPanel.updateXdItems(XdBidData);
            needRefresh = true;
        }        
        
        if(needRefresh){
            updateGUI();
        }
    }

    @Override
    public void updateStatic(StaticRoot staticRoot0) {
        staticRoot = staticRoot0;
        askPanel.updateStatic(staticRoot);
        bidPanel.updateStatic(staticRoot);
        updateGUI();
    }

    @Override
    public void notExist(String secord) {
        reset();
    }

    /**
     * Goes back to the startup state: an empty StaticRoot and empty arrays on both sides, pushed
     * to the panels and then redrawn.
     */
    public void reset() {
        staticRoot = new StaticRoot();
        askPanel.updateStatic(staticRoot);
        bidPanel.updateStatic(staticRoot);
        XdBidData = new XdItem[0];
        XdAskData = new XdItem[0];
        askPanel.updateXdItems(XdAskData);
        bidPanel.updateXdItems(XdBidData);
        updateGUI();
    }
    /**
     * Starts false, which matches the "BidAsk" card that CardLayout shows first because it was
     * added first.
     */
    private boolean isNamePage = false;

    /**
     * Swing components must be changed on the event dispatch thread, so other threads queue run()
     * instead of calling it.
     */
    public void updateGUI() {
        if (SwingUtilities.isEventDispatchThread()) {
            run();
        } else {
            SwingUtilities.invokeLater(this);
        }
    }

    @Override
    public void run() {
        try {
            if (isNamePage) {
                BidNamePanel.setVisible(false);
                updateTextWithName('-', XdBidData, OrgBidNameList);
                BidNamePanel.setVisible(true);
                AskNamePanel.setVisible(false);
                updateTextWithName('+', XdAskData, OrgAskNameList);
                AskNamePanel.setVisible(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setLanguage(int lang_flag) {
        this.lang_flag = lang_flag;
        if (lang_flag == 0) {
            brokerName.useChineseName();
        } else {
            brokerName.useEnglishName();

        }
        BidText.setText(LanguageControl.getLanguageString("QueueFrame_Bid"));
        BidText.setToolTipText(LanguageControl.getLanguageString("QueueFrame_Bid"));

        AskText.setText(LanguageControl.getLanguageString("QueueFrame_Ask"));
        AskText.setToolTipText(LanguageControl.getLanguageString("QueueFrame_Ask"));
        bidPanel.setLanguage(lang_flag);
        askPanel.setLanguage(lang_flag);
        fontResize(true);
        updateGUI();
    }

    /**
     * Walks the items exactly as updateTextWithName does, skipping number 0 and stopping at the
     * label count, so each colour lands on the label that shows that item. Non-'S' labels take
     * paletteColor23, replacing any broker colour until the next refill.
     */
    private void refreshTextColor(char qType, XdItem[] Data, JLabel[] NameList) {
        Color c = (qType == '-') ? QuotePalette.paletteColor81 : QuotePalette.paletteColor80;
        int i = 0;
        for (XdItem item : Data) {
            if (item.item != (short) 0) {

                if (i < NameList.length) {
                    if (item.type == 'S') {
                        NameList[i].setForeground(QuotePalette.paletteColor25);                        
                        NameList[i].setBackground(c);
                    } else {
                        NameList[i].setForeground(QuotePalette.paletteColor23);
                        NameList[i].setBackground(QuotePalette.paletteColor25);
                    }
                    i++;
                } else {
                    break;
                }
            }
        }

    }

    @Override
    public void refreshColor() {
        Color bgColor = QuotePalette.paletteColor25;
        Color askBgColor = QuotePalette.paletteColor25;

        if (QuotePalette.paletteColor25.equals(Color.BLACK)) {
            askBgColor = new Color(50,50,50);
        } else {
            askBgColor = QuotePalette.paletteColor25.brighter();
            if (askBgColor.equals( QuotePalette.paletteColor25)) {
                askBgColor = askBgColor.darker();
            }
        }

        AskNamePanel.setBackground(askBgColor);
        BidNamePanel.setBackground(bgColor);
        bidPanel.setBackground(bgColor);
        bidPanel.setForeground(QuotePalette.paletteColor23);
        bidPanel.updateColor(QuotePalette.paletteColor81, QuotePalette.paletteColor25, QuotePalette.paletteColor79);

        askPanel.setBackground(askBgColor);
        askPanel.setForeground(QuotePalette.paletteColor23);
        askPanel.updateColor(QuotePalette.paletteColor80, QuotePalette.paletteColor25, QuotePalette.paletteColor79);

        AskText.setForeground(QuotePalette.paletteColor22);
        AskText.setBackground(QuotePalette.paletteColor20);
        BidText.setForeground(QuotePalette.paletteColor21);
        BidText.setBackground(QuotePalette.paletteColor19);

        refreshTextColor('-', XdBidData, OrgBidNameList);
        refreshTextColor('+', XdAskData, OrgAskNameList);

        // Revalidates the content pane after the colours change.
        getContentPane().setBackground(QuotePalette.paletteColor25);
        getContentPane().validate();
    }

    @Override
    public void dispose() {
        OrgBidNameList = null;
        OrgAskNameList = null;
        XdBidData = null;
        lableFont = null;
        lableChineseFont = null;
        lableBoldChineseFont = null;

        BidNamePanel.removeAll();
        AskNamePanel.removeAll();
        super.dispose();
    }

    /**
     * The top is a one-row grid with the Bid title then the Ask title. The centre is a CardLayout
     * holding "BidAsk", two QueuePanels side by side, and "BidAskName", two scrolling
     * single-column label panels. The starting title text comes from the MultiWinText resource
     * bundle, and LanguageControl strings replace it later.
     */
    private void initComponents() {
        TitlePanel = new javax.swing.JPanel();
        BidText = new javax.swing.JLabel();
        AskText = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        // The sign and colours given here match the ones refreshColor later passes to updateColor
        // for each side.
        bidPanel = new QueuePanel('-', QuotePalette.paletteColor81, QuotePalette.paletteColor25, QuotePalette.paletteColor79);
        askPanel = new QueuePanel('+', QuotePalette.paletteColor80, QuotePalette.paletteColor25, QuotePalette.paletteColor79);
        BidAskNamePanel = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        BidNamePanel = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        AskNamePanel = new javax.swing.JPanel();

        TitlePanel.setBackground(java.awt.Color.white);
        TitlePanel.setLayout(new java.awt.GridLayout(1, 0));

        BidText.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("MultiWinText"); // NOI18N
        BidText.setText(bundle.getString("QueueFrame_Bid")); // NOI18N
        BidText.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        BidText.setMinimumSize(new java.awt.Dimension(42, 10));
        BidText.setOpaque(true);
        TitlePanel.add(BidText);

        AskText.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        AskText.setText(bundle.getString("QueueFrame_Ask")); // NOI18N
        AskText.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        AskText.setMinimumSize(new java.awt.Dimension(42, 10));
        AskText.setOpaque(true);
        TitlePanel.add(AskText);

        getContentPane().add(TitlePanel, java.awt.BorderLayout.NORTH);

        jPanel2.setLayout(new java.awt.CardLayout());

        jPanel3.setLayout(new java.awt.GridLayout(1, 2));

        bidPanel.setForeground(QuotePalette.paletteColor23);
        bidPanel.setLayout(null);
        jPanel3.add(bidPanel);

        askPanel.setForeground(QuotePalette.paletteColor23);
        askPanel.setLayout(null);
        jPanel3.add(askPanel);

        jPanel2.add(jPanel3, "BidAsk");

        // Zero rows with two columns places the bid column on the left and the ask column on the
        // right.
        BidAskNamePanel.setLayout(new java.awt.GridLayout(0, 2));

        BidNamePanel.setBackground(new java.awt.Color(204, 204, 255));
        BidNamePanel.setLayout(new java.awt.GridLayout(0, 1));
        jScrollPane2.setViewportView(BidNamePanel);

        BidAskNamePanel.add(jScrollPane2);

        AskNamePanel.setBackground(new java.awt.Color(255, 204, 204));
        AskNamePanel.setLayout(new java.awt.GridLayout(0, 1));
        jScrollPane3.setViewportView(AskNamePanel);

        BidAskNamePanel.add(jScrollPane3);

        jPanel2.add(BidAskNamePanel, "BidAskName");

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        // Sizes the frame from the preferred sizes of its children.
        pack();
    }


    /**
     * Created only in initComponents, which the constructor calls before using any of them.
     */
    private javax.swing.JPanel AskNamePanel;
    private javax.swing.JLabel AskText;
    private javax.swing.JPanel BidAskNamePanel;
    private javax.swing.JPanel BidNamePanel;
    private javax.swing.JLabel BidText;
    private javax.swing.JPanel TitlePanel;
    private QueuePanel askPanel;
    private QueuePanel bidPanel;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
}
