/*
 * Shows a read-only log of timestamped, coloured messages with the newest on top, and a footer
 * that reports the trading status of one security code. appendMessage stamps each message with
 * Clock.time of elapsedMillis. Only run() updates that value from startTime, so the stamps depend
 * on run looping and on setStartTime having been called. setSmMap and setSecCode look up the
 * code's Sm record to fill tradingStatus, and run() turns that status into a localized label and
 * colour each second. A right-click popup holds two check items, and their state is pushed to the
 * DB supplied by setDataSource.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.queue.Clock;
import hk.com.symevel.quot.mdf.Sm;
import hk.com.symevel.quot.typeimple.SmMap;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.tools.StyledFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import lordeTor.multiWindows.control.DragControl;

public class MessageLogFrame extends StyledFrame implements Runnable {
    /**
     * Foreground that appendMessage uses for message types 1 and 4.
     */
    private static Color darkRed = new Color(0xaa0000);
    private JTextPane textPane = null;
    private DefaultStyledDocument document = null;
    private JScrollPane scrollPane = null;
    /**
     * Shared character attributes for every appended message. The constructor sets size 14,
     * applyFont replaces the family and size, and appendMessage changes only the foreground before
     * each insert.
     */
    private SimpleAttributeSet attributes = new SimpleAttributeSet();
    /**
     * One status label per trading status code. They start in Chinese, and onIndexChanged swaps
     * them between the Chi and Eng sets.
     */
    private String disLabel = Chi.tsDIS;
    private String ctLabel = Chi.tsCT;
    private String clLabel = Chi.tsCL;
    private String dcLabel = Chi.tsDC;
    private String eiLabel = Chi.tsEI;
    private String ncLabel = Chi.tsNC;
    private String maLabel = Chi.tsMA;
    private String noLabel = Chi.tsNO;
    private String ocLabel = Chi.tsOC;
    private String oiLabel = Chi.tsOI;
    private String blLabel = Chi.tsBL;

    private String crpLabel = Chi.tsCRP;
    private String cnwLabel = Chi.tsCNW;
    private String crcLabel = Chi.tsCRC;

    private String rmLabel = Chi.tsRM;
    private String marketLabel = Chi.tsMARKET;
    /**
     * Status code of the current security. It stays empty until an Sm record is found, and an
     * empty or unknown code shows disLabel in the footer.
     */
    private String tradingStatus = "";

    /**
     * Security whose status the footer shows. It is non-empty by default, so setSmMap resolves it
     * straight away.
     */
    private String secCode = "MAIN";
    private SmMap smMap = null;
    /**
     * Milliseconds since startTime. run() refreshes it each second and appendMessage reads it for
     * the timestamp, so it stays 0 while run is not looping.
     */
    private long elapsedMillis = 0L;
    private long startTime = 0L;
    private DragControl dragControl = null;

    private JPopupMenu popupMenu = null;
    private JCheckBoxMenuItem secTradeDetailsItem;
    private JCheckBoxMenuItem  secTradeAlertItem;
    private DB db = null;
    
    public MessageLogFrame() {
        setCloseable(true);
        setResizable(true);
        setHeaderVisible(true);
        setVisible(false);
        setTitleAndColor(Clock.today(), UI.HEADER2);
        StyleConstants.setFontSize(attributes, 14);

        document = new DefaultStyledDocument();
        textPane = new JTextPane(document);
        textPane.setEditable(false);
        textPane.setOpaque(true);
        textPane.setBackground(UI.PANELBG);
        // Paragraph spacing goes on a local attribute set, separate from the field. It is applied
        // with replace true to the paragraph at offset 0.
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        StyleConstants.setLineSpacing(attributes, 0.f);
        StyleConstants.setFirstLineIndent(attributes, 0.f);
        StyleConstants.setSpaceAbove(attributes, -5.f);
        StyleConstants.setSpaceBelow(attributes, 0.f);
        StyleConstants.setUnderline(attributes, false);
        StyleConstants.setItalic(attributes, false);
        StyleConstants.setBold(attributes, false);
        textPane.getStyledDocument().setParagraphAttributes(0, 0, attributes, true);
        scrollPane = new JScrollPane(textPane);
        JScrollBar vScrollBar = scrollPane.getVerticalScrollBar();
        JScrollBar hScrollBar = scrollPane.getHorizontalScrollBar();
        // Both scroll bars get a preferred thickness of 8 pixels; the other dimension comes from
        // the bar's current size.
        vScrollBar.setPreferredSize(new Dimension(8, vScrollBar.getHeight()));
        hScrollBar.setPreferredSize(new Dimension(hScrollBar.getWidth(), 8));
        popupMenu = new JPopupMenu();
        secTradeDetailsItem = new JCheckBoxMenuItem("顯示股票交易細節");
        // Each menu action forwards the item's new checked state to the DB. It does nothing until
        // setDataSource has supplied a DB.
        secTradeDetailsItem.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                if ( db != null ){
                    db.setShowSecTradeDetails(isShowSecTradeDetails());
                }
            }
        });
         
        secTradeAlertItem = new JCheckBoxMenuItem("顯示股票交易提示");
        secTradeAlertItem.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                if ( db != null ){
                    db.setShowSecTradeAlert(isShowSecTradeAlert());
                }
            }
        });

        popupMenu.add(secTradeAlertItem);
        popupMenu.add(secTradeDetailsItem);
        // The text pane shows a hand cursor, but a right-button release restores the default
        // cursor and opens the popup at the click point. Any exception from the cursor or popup
        // calls is swallowed.
        textPane.addMouseListener(new MouseAdapter() {
            @Override
            public final void mousePressed(MouseEvent event) {
                try {
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } catch (Exception e) {
                }
            }

            @Override
            public final void mouseEntered(MouseEvent event) {
                try {
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } catch (Exception e) {
                }
            }

            @Override
            public final void mouseExited(MouseEvent event) {
                try {
                    setCursor(Cursor.getDefaultCursor());
                } catch (Exception e) {
                }
            }

            @Override
            public final void mouseReleased(MouseEvent event) {
                try {
                    if (popupMenu != null && event.getButton() == MouseEvent.BUTTON3) {
                        setCursor(Cursor.getDefaultCursor());
                        popupMenu.show(event.getComponent(), event.getX(), event.getY());
                    } else {
                        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    }
                } catch (Exception e) {
                }
            }
        });

        getContentPane().setLayout(new BorderLayout(0, 0));
        getContentPane().add(scrollPane);

        // Hands the content pane to DragControl as a listener target.
        dragControl = new DragControl(this);
        if (dragControl != null) {
            dragControl.putListener(getContentPane());
        }
        setHeaderHeight(10);
    }

    @Override
    public final void applyFont(Font font) {
        setHeaderFont(font);
        textPane.setFont(font);
        StyleConstants.setFontFamily(attributes, font.getFamily());
        StyleConstants.setFontSize(attributes, font.getSize());
    }

    @Override
    public final void onIndexChanged(int lan) {
        // 1 selects English labels and menu texts and 2 selects Chinese; any other value leaves
        // the current ones in place. The footer shows the new labels on run's next pass.
        switch (lan) {
            case 1:
                disLabel = Eng.tsDIS;
                ctLabel = Eng.tsCT;
                clLabel = Eng.tsCL;
                dcLabel = Eng.tsDC;
                eiLabel = Eng.tsEI;
                ncLabel = Eng.tsNC;
                maLabel = Eng.tsMA;
                noLabel = Eng.tsNO;
                ocLabel = Eng.tsOC;
                oiLabel = Eng.tsOI;
                blLabel = Eng.tsBL;
                crpLabel = Eng.tsCRP;
                cnwLabel = Eng.tsCNW;
                crcLabel = Eng.tsCRC;
                rmLabel = Eng.tsRM;
                marketLabel = Eng.tsMARKET;
                secTradeDetailsItem.setText("Show Securities Trade Details");
                secTradeAlertItem.setText("Show Securities Trade Alert");
                break;
            case 2:
                disLabel = Chi.tsDIS;
                ctLabel = Chi.tsCT;
                clLabel = Chi.tsCL;
                dcLabel = Chi.tsDC;
                eiLabel = Chi.tsEI;
                ncLabel = Chi.tsNC;
                maLabel = Chi.tsMA;
                noLabel = Chi.tsNO;
                ocLabel = Chi.tsOC;
                oiLabel = Chi.tsOI;
                blLabel = Chi.tsBL;
                crpLabel = Chi.tsCRP;
                cnwLabel = Chi.tsCNW;
                crcLabel = Chi.tsCRC;
                rmLabel = Chi.tsRM;
                marketLabel = Chi.tsMARKET;
                secTradeDetailsItem.setText("顯示股票交易細節");
                secTradeAlertItem.setText("顯示股票交易提示");
                break;
        }
    }

    // Refreshes the footer with the market trading status once a second
    @Override
    public void run() {
        // The date is read once before the loop, so the footer keeps the day on which run started.
        String today = Clock.today() + "  ";
        while (true) {
            elapsedMillis = System.currentTimeMillis() - startTime;
            // The footer is the date, the market label, the code and the label for tradingStatus.
            // For example, CT gives ctLabel in white, COI reuses oiLabel in white, CMA reuses
            // maLabel in orange, and an empty or unknown code gives disLabel in yellow.
            setFooterTextAndColor(today + marketLabel + secCode + " - " +
                                  (tradingStatus.equals("CT") ? ctLabel : tradingStatus.equals("NO") ? noLabel : tradingStatus.equals("EI") ? eiLabel : tradingStatus.equals("OC") ?
                                   ocLabel : tradingStatus.equals("CL") ? clLabel : tradingStatus.equals("OI") ? oiLabel : tradingStatus.equals("NC") ? ncLabel : tradingStatus.equals("MA") ?
                                   maLabel : tradingStatus.equals("BL") ? blLabel : tradingStatus.equals("DC") ? dcLabel : tradingStatus.equals("CRP") ? crpLabel : tradingStatus.equals("COI") ?
                                       oiLabel : tradingStatus.equals("CNW") ? cnwLabel : tradingStatus.equals("CRC") ? crcLabel : tradingStatus.equals("CMA") ? maLabel : tradingStatus.equals("RM") ? rmLabel :
                                           disLabel),
                                  tradingStatus.equals("CT") ? Color.white : tradingStatus.equals("NO") ? Color.orange : tradingStatus.equals("EI") ?
                                  Color.yellow : tradingStatus.equals("OC") ? Color.yellow : tradingStatus.equals("CL") ? Color.orange : tradingStatus.equals("OI") ?
                                  Color.white : tradingStatus.equals("NC") ? Color.orange : tradingStatus.equals("MA") ? Color.orange : tradingStatus.equals("BL") ?
                                  Color.orange : tradingStatus.equals("DC") ? Color.orange : tradingStatus.equals("CRP") ? Color.yellow : tradingStatus.equals("COI") ?
                                  Color.white : tradingStatus.equals("CNW") ? Color.orange : tradingStatus.equals("CRC") ? Color.orange : tradingStatus.equals("CMA") ? Color.orange : tradingStatus.equals("RM") ? Color.orange :
                                  Color.yellow);
            // An interrupt is ignored, so the loop never ends on its own.
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ie) {

            }
        }
    }

    public final void setStartTime(long time) {
        startTime = time;
    }

    /**
     * Stores the map and re-resolves the current code against it, so the status is filled as soon
     * as a map is available.
     */
    public final void setSmMap(SmMap smMap) {
        this.smMap = smMap;
        if (secCode.length() != 0) {
            setSecCode(secCode);
        }
    }

    /**
     * With no map set, only the code changes and tradingStatus keeps its old value. With a map, a
     * code that is not in it clears the status to empty.
     */
    public final void setSecCode(String secCode) {
        this.secCode = secCode;
        if (smMap != null) {
            Sm ss = null;
            if ((ss = smMap.getSm(this.secCode)) != null) {
                tradingStatus = ss.tradingStatus;
            } else {
                tradingStatus = "";
            }
        }
    }

    public final String getTradingStatus() {
        return tradingStatus;
    }

    public final void appendMessage(String message, int type) {
        // Type 1 falls through to 4, so both are dark red; type 3 is blue and every other type is
        // black.
        switch (type) {
            case 1: ;
            case 4:
                StyleConstants.setForeground(attributes, darkRed);
                break;
            case 3:
                StyleConstants.setForeground(attributes, Color.blue);
                break;
            default:
                StyleConstants.setForeground(attributes, Color.black);
                break;
        }
        try {
            String msg = message;
            // Each line is inserted at offset 0 with a trailing newline, so the newest message
            // sits at the top. A message X reads as the Clock.time text, two spaces, then X.
            String time = Clock.time(elapsedMillis) + "  " + msg;
            document.insertString(0, time + '\n', attributes);
        } catch (ArrayIndexOutOfBoundsException ae) {
            System.out.println("ML1");
        } catch (BadLocationException be) {
            System.out.println("ML2");
        } catch (NullPointerException ne) {
            System.out.println("ML3");
        }
        scrollPane.scrollRectToVisible(textPane.getVisibleRect());
        // Putting the caret at 0 keeps the top, newest line in view.
        textPane.setCaretPosition(0);
    }
    
    /**
     * setSelected changes the check mark without firing action listeners, so the DB is not updated
     * from here.
     */
    public final void setShowSecTradeDetails(boolean value ){
        this.secTradeDetailsItem.setSelected( value );
    }
    
    /**
     * The check item's state is the only store for this flag; the DB receives it only when the
     * user toggles the item.
     */
    public final boolean isShowSecTradeDetails() {
        return secTradeDetailsItem.isSelected();
    }
    
    public final void setShowSecTradeAlert(boolean value ){
        this.secTradeAlertItem.setSelected( value );
    }
    
    public final boolean isShowSecTradeAlert() {
        return secTradeAlertItem.isSelected();
    }
    
    @Override
    public final void setDataSource(DB db) {
        this.db = db;
    }
}
