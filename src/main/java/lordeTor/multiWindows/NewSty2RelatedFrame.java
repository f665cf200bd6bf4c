/*
 * A frame that lists the securities linked to the current security as a wrapping grid of clickable
 * code labels under a title bar. updateStatic takes the linked codes from the static data, adds
 * labels to a reusable pool when needed, fills in their texts and blanks any extra ones, while
 * notExist blanks all of them. Clicking a code label asks the request handler to open a stock
 * window for that code, and clicking the title asks for warrants of the current security. Font
 * changes reset the shared label size, and resizeRelatedInfo turns that size into the panel height
 * the scroll pane scrolls over.
 */
package lordeTor.multiWindows;

import hk.com.symevel.quot.ams.StaticRoot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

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
import lordeTor.multiWindows.messageHandler.CommandSender;
import lordeTor.multiWindows.messageHandler.StaticRootReceiver;
import lordeTor.multiWindows.messageHandler.commandHandler.MultiWinComponentRequestHandler;
import lordeTor.multiWindows.util.IntegerConverter;

public class NewSty2RelatedFrame extends NewSty2JInternalFrame implements ColorSchemeSupport, FontSupport, MultiLanguageSupport, FontResizeAble, CommandSender, StaticRootReceiver {

    /**
     * A shared zero-length array stands in for null, so the length checks and loops in
     * updateStatic, notExist and resizeRelatedInfo just run zero times.
     */
    private static final int[] EMPTY_RESULT = {};
    private int lang_flag = 0;
    private final DragControl dragControl = new DragControl(this);
    private int linkedSctys[] = EMPTY_RESULT;
    private Font lableFont = FontControl.getFont(1, FontControl.FontStyle.PLAIN, 10);
    /**
     * The pool only grows, and labels beyond the current code count stay in place with empty text.
     * Its order matches the children added to RelatedInfo.
     */
    private ArrayList<JLabel> linkedSctysLabel = new ArrayList<JLabel>();
    /**
     * A single size for every code label. getJLabel measures it lazily from the width of five
     * nines, and changeComponentFont measures it again whenever the font changes.
     */
    private Dimension jLabelSize = null;
    private MultiWinComponentRequestHandler mcrh = null;
    private final FontResizer fr = new FontResizer(this, 10, 7, false);
    private boolean isExist = false;
    private int stockcode = 0;
    private final MouseListener ml = new MouseAdapter() {

        // The label text is parsed back to an integer, so a blank pooled label throws and the
        // click is ignored. A null handler is ignored the same way. The round trip also normalizes
        // the text, so "0700" is sent as "700".
        public final void mouseClicked(MouseEvent arg0) {
            if (arg0.getSource() instanceof JLabel) {
                try {
                    mcrh.RequestStockWin(Integer.parseInt(((JLabel) arg0.getSource()).getText()) + "");
                } catch (Exception e) {
                    return;
                }
            }
        }
    };

    public NewSty2RelatedFrame() {
        initComponents();
        // Both scroll bars are narrowed to 10 pixels, and the other dimension is taken from the
        // bar's current size.
        jScrollPane1.getHorizontalScrollBar().setPreferredSize(new Dimension(jScrollPane1.getHorizontalScrollBar().getWidth(), 10));
        jScrollPane1.getVerticalScrollBar().setPreferredSize(new Dimension(10, jScrollPane1.getHorizontalScrollBar().getHeight()));
        // Hovering sinks the title and shows the detail prompt, leaving restores the related-stock
        // caption, and a click requests warrants.
        TitleText.addMouseListener(new MouseAdapter() {

            private Border loweredBorder = BorderFactory.createLoweredBevelBorder();
            private Border raisedBorder = BorderFactory.createRaisedBevelBorder();

            public final void mouseEntered(MouseEvent arg0) {
                TitleText.setBorder(loweredBorder);
                TitleText.setText(LanguageControl.getLanguageString("RelatedFrame_Display_Detail"));
            }

            public final void mouseExited(MouseEvent arg0) {
                TitleText.setBorder(raisedBorder);
                TitleText.setText(LanguageControl.getLanguageString("RelatedFrame_Related_Stock"));
            }

            public final void mouseClicked(MouseEvent arg0) {
                // Warrants are requested only after an update for a real security with a nonzero
                // code, and only once a handler has been set.
                if (isExist && stockcode != 0 && mcrh != null) {
                    mcrh.ShowWarrants(stockcode + "");
                }
            }
        });
        // The title and the code panel both work as drag handles for moving the frame.
        dragControl.putListener(TitleText);
        dragControl.putListener(RelatedInfo);
        setResizable(true);
        setVisible(true);
        refreshColor();
    }

    private JLabel getJLabel() {
        JLabel rtnStr = new JLabel();
        rtnStr.setOpaque(false);
        rtnStr.setForeground(QuotePalette.paletteColor36);
        rtnStr.setFont(lableFont);
        rtnStr.setHorizontalAlignment(SwingConstants.CENTER);
        try {
            // Only the first label ever measured sets the shared size. Later labels reuse it until
            // changeComponentFont measures it again.
            if (jLabelSize == null) {
                FontMetrics fm = rtnStr.getFontMetrics(lableFont);
                int width = fm.stringWidth("99999");
                int height = fm.getHeight();
                jLabelSize = new Dimension(width, height);
            }
        } catch (Exception ex) {
            System.out.println("Err");
            // A fallback size used when font measurement fails.
            jLabelSize = new Dimension(33, 9);
        }
        rtnStr.setPreferredSize(jLabelSize);
        return rtnStr;
    }

    @Override
    public void setMultiWinComponentRequestHandler(MultiWinComponentRequestHandler mcrh) {
        this.mcrh = mcrh;
    }

    @Override
    public void updateStatic(StaticRoot sr) {
        linkedSctys = sr.xl.linkedSctys;
        if (linkedSctys == null) {
            linkedSctys = EMPTY_RESULT;
        }
        stockcode = sr.xsGeneral.sctyCode;
        isExist = true;
        // Adds only the missing labels. With 3 pooled labels and 5 codes, labels 3 and 4 are
        // created, wired to the click listener and added to the panel.
        if (linkedSctysLabel.size() < linkedSctys.length) {
            JLabel jl;
            for (int i = linkedSctysLabel.size(); i < linkedSctys.length; i++) {
                jl = getJLabel();
                jl.addMouseListener(ml);
                linkedSctysLabel.add(jl);
                RelatedInfo.add(jl);
            }
        }
        RelatedInfo.setVisible(false);
        for (int i = 0; i < linkedSctys.length; i++) {
            linkedSctysLabel.get(i).setText(IntegerConverter.toString(linkedSctys[i]));
        }
        // Clears labels left over from a longer earlier list. With 5 pooled labels and 2 codes,
        // indexes 2 to 4 are set to "".
        for (int i = linkedSctys.length; i < linkedSctysLabel.size(); i++) {
            linkedSctysLabel.get(i).setText("");
        }
        RelatedInfo.setVisible(true);
        resizeRelatedInfo();
    }

    @Override
    public void notExist(String sctyNO) {
        // stockcode keeps its old value, but isExist set to false stops the title click from
        // requesting warrants.
        isExist = false;
        linkedSctys = EMPTY_RESULT;
        RelatedInfo.setVisible(false);
        for (int i = 0; i < linkedSctysLabel.size(); i++) {
            linkedSctysLabel.get(i).setText("");
        }
        RelatedInfo.setVisible(true);
        resizeRelatedInfo();
    }

    @Override
    public Component getResizeEventComponent() {
        return this;
    }

    @Override
    public int getResizeAreaHeight() {
        return getHeight();
    }

    // The label size is measured once from the first component and shared by all of them
    private void changeComponentFont(Container com, Font f) {
        boolean isFirst = true;
        for (Component c : com.getComponents()) {
            c.setFont(f);
            if (isFirst) {
                FontMetrics fm = c.getFontMetrics(f);
                jLabelSize.setSize(fm.stringWidth("99999"), fm.getHeight());
                isFirst = false;
            }
            c.setPreferredSize(jLabelSize);
        }
    }

    private void fontResize() {
        // Records the current frame height first, so the resizer computes the font size from that
        // height.
        fr.setLastCalAreaHeight(getResizeAreaHeight());
        fontResize(fr.calFontSize());
    }

    @Override
    public void refreshFont() {
        fontResize();
    }

    @Override
    public void fontResize(int size) {
        Font f = FontControl.getFont(1, FontControl.FontStyle.PLAIN, size);
        changeComponentFont(RelatedInfo, f);
        // The title font is 80% of the label size but never below 11. Size 10 gives 8, which is
        // raised to 11, and size 20 gives 16.
        int titleFontSize = (int) (size * 0.8f);
        titleFontSize = Math.max(titleFontSize, 11);
        // The title font depends on the language flag, while the code labels always use font
        // family 1.
        Font tf = FontControl.getFont(this.lang_flag, FontControl.FontStyle.PLAIN, titleFontSize);
        TitleText.setFont(tf);
        resizeRelatedInfo();
    }

    /**
     * Computes rows by ceiling division. With width 200 and labels 33+5 pixels wide there are 5
     * columns, so 12 codes need 2 rows plus 1 for the remainder, and height is 3*(9+5)=42. If the
     * frame is narrower than one label, column is 0, the division throws, and the catch leaves the
     * size unchanged.
     */
    private void resizeRelatedInfo() {
        if (linkedSctys.length > 0) {
            try {
                int labelWidth = jLabelSize.width + 5;
                int width = getWidth();
                int column = width / labelWidth;
                int line = linkedSctys.length / column;
                if (line * column < linkedSctys.length) {
                    line++;
                }
                int labelHeight = jLabelSize.height + 5;
                int height = line * labelHeight;
                RelatedInfo.setPreferredSize(new Dimension(width, height));
                RelatedInfo.updateUI();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void setLanguage(int lang_flag) {
        this.lang_flag = lang_flag;
        // The title text and tooltip are re-read for the new language, and fontResize then picks a
        // title font that matches lang_flag.
        TitleText.setText(LanguageControl.getLanguageString("RelatedFrame_Related_Stock"));
        TitleText.setToolTipText(LanguageControl.getLanguageString("RelatedFrame_Related_Stock"));
        fontResize();
    }

    /**
     * Applies the current palette colour to every pooled label, including blank ones, so labels
     * filled in later match the palette.
     */
    public void refreshLabelColor() {
        for (int i = 0; i < linkedSctysLabel.size(); i++) {
            linkedSctysLabel.get(i).setForeground(QuotePalette.paletteColor36);
        }
    }

    public void refreshColor() {
        refreshLabelColor();
        TitleText.setForeground(QuotePalette.paletteColor35);
        TitleText.setBackground(QuotePalette.paletteColor34);
        RelatedInfo.setForeground(QuotePalette.paletteColor36);
        RelatedInfo.setBackground(QuotePalette.paletteColor37);
        validate();
    }

    @Override
    public void dispose() {
        // Empties the pool and the panel before the frame itself is disposed.
        linkedSctysLabel.clear();
        linkedSctysLabel = null;
        linkedSctys = null;
        RelatedInfo.removeAll();
        super.dispose();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        TitleText = new JLabel();
        jScrollPane1 = new JScrollPane();
        RelatedInfo = new JPanel();

        TitleText.setBackground(new Color(255, 255, 255));
        // Initial font and bundle text, which setLanguage and fontResize later replace.
        TitleText.setFont(new Font("細明體", 0, 12));
        TitleText.setHorizontalAlignment(SwingConstants.CENTER);
        ResourceBundle bundle = ResourceBundle.getBundle("MultiWinText");
        TitleText.setText(bundle.getString("RelatedFrame_Related_Stock"));
        TitleText.setBorder(new SoftBevelBorder(0));
        TitleText.setOpaque(true);
        getContentPane().add(TitleText, BorderLayout.NORTH);

        // Horizontal scrolling is off, so the left-aligned FlowLayout wraps the labels and only
        // the preferred height set in resizeRelatedInfo drives vertical scrolling.
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        RelatedInfo.setBackground(new Color(255, 255, 255));
        RelatedInfo.setMinimumSize(new Dimension(33, 100));
        RelatedInfo.setPreferredSize(new Dimension(33, 30));
        RelatedInfo.setLayout(new FlowLayout(FlowLayout.LEFT));
        jScrollPane1.setViewportView(RelatedInfo);

        getContentPane().add(jScrollPane1, BorderLayout.CENTER);

        pack();
    }

    private JPanel RelatedInfo;
    private JLabel TitleText;
    private JScrollPane jScrollPane1;
}
