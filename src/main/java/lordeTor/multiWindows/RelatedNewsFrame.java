/*
 * Collects the news of the stocks added to it into one list that the user can filter by stock.
 * Stocks arrive through addStock or updateScty, and each gets a check box row in stockPanels and
 * an empty news map in stockNews. Headers then come from updateNews or setAccessEvteBex, are
 * stored per stock by news id, and showNews rebuilds the visible list from the checked stocks. A
 * double click on a listed item asks mcrh, once it has been set, for that item's content.
 */
package lordeTor.multiWindows;

import hk.com.symevel.evtebex.dto.EvteBex;
import hk.com.symevel.evtebex.dto.access.AccessEvteBex;
import hk.com.symevel.quot.typeimple.NewsHeader;
import hk.com.symevel.quot.typeimple.NewsRes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import lordeTor.NewsList;
import lordeTor.QuotePalette;
import lordeTor.multiWindows.GUI.ColorSchemeSupport;
import lordeTor.multiWindows.GUI.FontSupport;
import lordeTor.multiWindows.GUI.MultiLanguageSupport;
import lordeTor.multiWindows.GUI.NewSty2JInternalFrame;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.messageHandler.CommandSender;
import lordeTor.multiWindows.messageHandler.NewsResReceiver;
import lordeTor.multiWindows.messageHandler.commandHandler.MultiWinComponentRequestHandler;
import lordeTor.newscenter.request.NewsRequestBuilder;

/**
 * News of all stocks open in stock windows, in one list, newest first. Each stock has a row with a
 * check box, which hides or shows its news, and a close button, which drops the stock.
 */
public class RelatedNewsFrame extends NewSty2JInternalFrame implements ColorSchemeSupport, FontSupport,
        MultiLanguageSupport, CommandSender, NewsResReceiver {

    /** Stock code to its row and its news, in the order the stocks were added. */
    private final Map<String, StockNewsSubPanel> stockPanels = new LinkedHashMap<String, StockNewsSubPanel>();
    /**
     * Stock code to news id to header, in the same key order as stockPanels; the inner map keeps
     * one header per news id, the first one received.
     */
    private final Map<String, Map<String, NewsHeader>> stockNews = new LinkedHashMap<String, Map<String, NewsHeader>>();

    /**
     * Point size used by refreshFont and given to each stock row as it is added.
     */
    private int fontSize = 12;
    private MultiWinComponentRequestHandler mcrh = null;
    private final DragControl dc = new DragControl(this);

    private final JLabel titleLabel = new JLabel("", SwingConstants.CENTER);
    private final JPanel stockPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
    private final NewsList newsList = new NewsList();
    private final JScrollPane newsScroll = new JScrollPane(newsList);

    public RelatedNewsFrame() {
        JPanel north = new JPanel(new BorderLayout());
        titleLabel.setOpaque(true);
        north.add(titleLabel, BorderLayout.NORTH);
        north.add(stockPanel, BorderLayout.CENTER);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(north, BorderLayout.NORTH);
        getContentPane().add(newsScroll, BorderLayout.CENTER);

        newsList.addMouseListener(new MouseAdapter() {
            // The request fails silently: no handler set, a single click or no selection does
            // nothing, and any exception is swallowed.
            public final void mouseClicked(MouseEvent evt) {
                // a double click asks for the content of the chosen news
                if (mcrh != null && evt.getClickCount() > 1 && newsList.getSelectedIndex() >= 0) {
                    try {
                        mcrh.RequestNewsContent(newsList.getSelectedHeader());
                    } catch (Exception ex) {
                    }
                }
            }
        });
        dc.putListener(titleLabel);
        dc.putListener(stockPanel);

        // Language 0 gives the Chinese title; colours and fonts are applied only after every
        // component exists.
        setLanguage(0);
        refreshColor();
        refreshFont();
        setResizable(true);
        setSize(300, 250);
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        refreshFont();
    }

    public void setMultiWinComponentRequestHandler(MultiWinComponentRequestHandler m) {
        this.mcrh = m;
    }

    public synchronized void addStock(String code) {
        // A null, empty or already added code is ignored, so each stock has exactly one row.
        if (code == null || code.length() == 0 || stockPanels.containsKey(code)) {
            return;
        }
        final StockNewsSubPanel p = new StockNewsSubPanel(code, true);
        p.setFont(FontControl.getFont(0, fontSize));
        p.setForeground(QuotePalette.paletteColor78);
        p.addCheckBoxActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showNews();
            }
        });
        p.addCloseButtonMouseListener(new MouseAdapter() {
            public final void mouseClicked(MouseEvent e) {
                // The stock is looked up by the clicked component's name, so that name must equal
                // the code the row was added under, otherwise removeStock finds nothing and
                // changes nothing.
                removeStock(e.getComponent().getName());
            }
        });
        // Both maps get the code together: showNews reads the row of every key in stockNews, and
        // isChecked would fail on a missing row.
        stockPanels.put(code, p);
        stockNews.put(code, new LinkedHashMap<String, NewsHeader>());
        stockPanel.add(p);
        stockPanel.revalidate();
        stockPanel.repaint();
    }

    public synchronized void removeStock(String code) {
        StockNewsSubPanel p = stockPanels.remove(code);
        stockNews.remove(code);
        // Only a stock that was actually held triggers a relayout and a rebuild of the list.
        if (p != null) {
            stockPanel.remove(p);
            stockPanel.revalidate();
            stockPanel.repaint();
            showNews();
        }
    }

    public void updateScty(String code) {
        addStock(code);
    }

    /**
     * Headers of a stock that was not added are dropped; a news id already held is not added again.
     */
    public synchronized void updateNews(NewsRes res) {
        // The reply's numeric code is matched to the stored key; a code with no added stock gives
        // a null key, the lookup misses and the reply is dropped.
        Map<String, NewsHeader> news = stockNews.get(codeKey(res.getSctyCode()));
        if (news == null) {
            return;
        }
        NewsHeader[] headers = res.getAllHeaders();
        if (headers == null) {
            return;
        }
        for (NewsHeader nh : headers) {
            if (nh != null && !news.containsKey(nh.newsID)) {
                news.put(nh.newsID, nh);
            }
        }
        showNews();
    }

    /**
     * Like the stock news frame: a reply with frontend categories, or a single item holding full
     * text, is not a header list for the stocks, and is skipped.
     */
    public synchronized void setAccessEvteBex(AccessEvteBex access) {
        try {
            // Any exception here, such as a null array, lands in the catch below and the list is
            // not refreshed.
            if (access.getFrontendCategoryIds().length > 0) {
                return;
            }
            Collection<?> items = access.getEvteBexList();
            if (items.size() == 1 && ((EvteBex) items.iterator().next()).getFullText() != null) {
                return;
            }
            for (Object o : items) {
                EvteBex gn = (EvteBex) o;
                for (Map.Entry<String, Map<String, NewsHeader>> e : stockNews.entrySet()) {
                    int code;
                    // Keys that are not numbers cannot be matched against a company and are
                    // skipped.
                    try {
                        code = Integer.parseInt(e.getKey());
                    } catch (NumberFormatException ex) {
                        continue;
                    }
                    // One news item can match several stocks and is then stored under each of
                    // them.
                    if (gn.getCompany().contains(NewsRequestBuilder.getStockCode(code))) {
                        NewsHeader nh = NewsRequestBuilder.toNewsHeader(gn);
                        if (!e.getValue().containsKey(nh.newsID)) {
                            e.getValue().put(nh.newsID, nh);
                        }
                    }
                }
            }
            showNews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Stock windows hold codes as typed, e.g. "5" or "00005"; news replies carry the number. */
    private String codeKey(int code) {
        // The first matching key in insertion order wins: with "5" added before "00005", a reply
        // for 5 goes only to "5".
        for (String key : stockNews.keySet()) {
            try {
                if (Integer.parseInt(key) == code) {
                    return key;
                }
            } catch (NumberFormatException e) {
            }
        }
        return null;
    }

    /** Shows the news of the checked stocks, newest first. */
    private synchronized void showNews() {
        // A news id held by two checked stocks appears twice, once for each stock.
        List<NewsHeader> shown = new ArrayList<NewsHeader>();
        for (Map.Entry<String, Map<String, NewsHeader>> e : stockNews.entrySet()) {
            if (isChecked(stockPanels.get(e.getKey()))) {
                shown.addAll(e.getValue().values());
            }
        }
        Collections.sort(shown, new Comparator<NewsHeader>() {
            public int compare(NewsHeader a, NewsHeader b) {
                // Later release times come first; Collections.sort is stable, so equal times keep
                // stock order and arrival order.
                return Long.compare(b.releaseTime, a.releaseTime);
            }
        });
        newsList.setListData(new Vector<NewsHeader>(shown));
    }

    private static boolean isChecked(StockNewsSubPanel p) {
        // The first check box in the row decides; a row without one counts as checked, so its news
        // stays visible.
        for (Component c : p.getComponents()) {
            if (c instanceof JCheckBox) {
                return ((JCheckBox) c).isSelected();
            }
        }
        return true;
    }

    public void refreshColor() {
        // Rows added later get paletteColor78 in addStock, matching what is set here.
        titleLabel.setBackground(QuotePalette.paletteColor10);
        titleLabel.setForeground(QuotePalette.paletteColor12);
        stockPanel.setBackground(QuotePalette.paletteColor25);
        for (StockNewsSubPanel p : stockPanels.values()) {
            p.setForeground(QuotePalette.paletteColor78);
        }
        newsList.setForeground(QuotePalette.paletteColor78);
        newsList.setBackground(QuotePalette.paletteColor77);
        newsScroll.getViewport().setBackground(QuotePalette.paletteColor77);
        getContentPane().setBackground(QuotePalette.paletteColor25);
    }

    public void refreshFont() {
        Font font = FontControl.getFont(0, fontSize);
        newsList.setFont(font);
        titleLabel.setFont(font);
        for (StockNewsSubPanel p : stockPanels.values()) {
            p.setFont(font);
        }
    }

    public void setLanguage(int language_id) {
        // Any id other than 0 gives the English title.
        titleLabel.setText(language_id == 0 ? "相關新聞" : "Related News");
    }
}
