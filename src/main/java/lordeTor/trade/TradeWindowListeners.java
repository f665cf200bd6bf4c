/*
 * Connects the Swing controls of a QuoteFrameManager's panels to that manager's request and
 * display methods. Each handler is an anonymous class held in a field, and it reads the outer
 * window field only when an event fires. Because of that, creating the handlers in field
 * initializers, which run before the constructor body assigns window, does not matter.
 * registerListeners attaches the handlers, and addFrameShownListener adds the candle-frame hook
 * separately. The news tree and news list handlers share newsIndex, newsPosition and
 * currentNewsKey: a tree selection sets them, and later list clicks use them to page through that
 * category.
 */
package lordeTor.trade;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import lordeTor.BaseGraphFrame;
import lordeTor.multiWindows.util.StockCodeUtil;
import lordeTor.newsPane2.NewsList;
import lordeTor.newsPane2.NewsNode;
import lordeTor.newsPane2.NewsPanel;
import lordeTor.newscenter.data.NewsHeaderPager;
import lordeTor.newscenter.vo.EvteBexHeaderContent;

public final class TradeWindowListeners {
    public TradeWindowListeners(QuoteFrameManager window) {
        this.window = window;
    }

    private QuoteFrameManager window;

    public final void addFrameShownListener() {
        // Each time the candle frame is shown, history is requested again for currentStock; when
        // currentStock is empty, no request is sent.
        this.window.candleFrame.getStyledFrame().addComponentListener(new ComponentAdapter() {
            @Override
            public final void componentShown(ComponentEvent event) {
                if(window.currentStock.length() > 0) {
                    window.requestHistory(window.currentStock);
                }

            }
        });
    }

    private ActionListener hideSearchListener = new ActionListener() {
        @Override
        public final void actionPerformed(ActionEvent event) {
            // The chart is hidden both through the window and on the frame itself, and its refresh
            // flag is cleared. Only after that are currentStock requested again and pushHandler
            // refreshed.
            window.setTtChartVisible(false);
            window.ttChartFrame.setVisible(false);
            window.ttChartRefresh = false;
            window.requestStock(window.currentStock);
            window.pushHandler.refresh();
        }
    };

    private KeyAdapter stockCodeKeyListener = new KeyAdapter() {
        @Override
        public final void keyReleased(KeyEvent event) {
            // Key code 10 is KeyEvent.VK_ENTER, so the typed code is applied only when Enter is
            // released.
            if(event.getKeyCode() == 10) {
                // StockCodeUtil converts the typed text. A null result leaves the tt stock
                // unchanged, but the field is still cleared.
                String stockCode = StockCodeUtil.toStockCodeString(window.ttChartFrame.integerField.getText());

                // The stock becomes current and is added to the recent list before refreshTtGraph
                // draws it. If any call here throws, the exception is dropped and the field keeps
                // its text, because clearing it comes last in the try.
                try {
                    if (stockCode != null) {
                        window.setCurrentTtStock(stockCode);
                        window.ttChartFrame.recentStockList.addRecentStock(stockCode);
                        window.refreshTtGraph(stockCode);
                    }

                    window.ttChartFrame.integerField.setText("");
                } catch (Exception ex) {
                    ;
                }
            }

        }
    };

    /**
     * Each mode button leads to one of two paths. Modes 0, 1, 2, 8 and 12 request linked warrants
     * and use code mode 0. Modes 3, 6, 7, 10, 13, 14, 15, 16 and 17 skip that request, load the
     * data for a fixed code and use code mode 1. Both paths set filterType after setCodeMode.
     */
    private MouseAdapter tabSelectListener = new MouseAdapter() {
        @Override
        public final void mouseReleased(MouseEvent event) {
            if(event.getSource() == window.relatedSyncMonFrame.allButton) {
                window.setSkipWntRequest(false);
                window.requestLinkedWnt();
                window.relatedSyncMonFrame.setCodeMode(0);
                window.relatedSyncMonFrame.filterType = 0;
            } else if(event.getSource() == window.relatedSyncMonFrame.warrantButton) {
                window.setSkipWntRequest(false);
                window.requestLinkedWnt();
                window.relatedSyncMonFrame.setCodeMode(0);
                window.relatedSyncMonFrame.filterType = 1;
            } else if(event.getSource() == window.relatedSyncMonFrame.inlineButton) {
                window.setSkipWntRequest(false);
                window.requestLinkedWnt();
                window.relatedSyncMonFrame.setCodeMode(0);
                window.relatedSyncMonFrame.filterType = 12;
            } else if(event.getSource() == window.relatedSyncMonFrame.eliButton) {
                window.setSkipWntRequest(false);
                window.requestLinkedWnt();
                window.relatedSyncMonFrame.setCodeMode(0);
                window.relatedSyncMonFrame.filterType = 2;
            } else if(event.getSource() == window.relatedSyncMonFrame.hsiWarrantButton) {
                window.setSkipWntRequest(true);
                // The fixed-code paths pass false to requestWntCompanies, while the warrant
                // button's click handler passes true.
                window.requestWntCompanies(false);
                // The integer passed to requestWntData must match the string given to setSecondaryCode two
                // lines below, so that both refer to the same code.
                window.requestWntData(new Integer[]{Integer.valueOf(99001)});
                window.relatedSyncMonFrame.setSecondaryCode("99001");
                window.relatedSyncMonFrame.setCodeMode(1);
                window.relatedSyncMonFrame.filterType = 3;
            } else if(event.getSource() == window.relatedSyncMonFrame.hciWarrantButton) {
                window.setSkipWntRequest(true);
                window.requestWntCompanies(false);
                window.requestWntData(new Integer[]{Integer.valueOf(99006)});
                window.relatedSyncMonFrame.setSecondaryCode("99006");
                window.relatedSyncMonFrame.setCodeMode(1);
                window.relatedSyncMonFrame.filterType = 6;
            } else if(event.getSource() == window.relatedSyncMonFrame.htiWarrantButton) {
                window.setSkipWntRequest(true);
                window.requestWntCompanies(false);
                window.requestWntData(new Integer[]{Integer.valueOf(99013)});
                window.relatedSyncMonFrame.setSecondaryCode("99013");
                window.relatedSyncMonFrame.setCodeMode(1);
                window.relatedSyncMonFrame.filterType = 15;
            } else if(event.getSource() == window.relatedSyncMonFrame.cbbcButton) {
                window.setSkipWntRequest(false);
                window.requestLinkedWnt();
                window.relatedSyncMonFrame.setCodeMode(0);
                window.relatedSyncMonFrame.filterType = 8;
            } else if(event.getSource() == window.relatedSyncMonFrame.hsiCbbcButton) {
                // The CBBC and inline variants reuse the three fixed codes of the warrant buttons,
                // and only filterType tells them apart: 99001 pairs with filter 3, 7 or 13.
                window.setSkipWntRequest(true);
                window.requestWntCompanies(false);
                window.requestWntData(new Integer[]{Integer.valueOf(99001)});
                window.relatedSyncMonFrame.setSecondaryCode("99001");
                window.relatedSyncMonFrame.setCodeMode(1);
                window.relatedSyncMonFrame.filterType = 7;
            } else if(event.getSource() == window.relatedSyncMonFrame.htiCbbcButton) {
                window.setSkipWntRequest(true);
                window.requestWntCompanies(false);
                window.requestWntData(new Integer[]{Integer.valueOf(99013)});
                window.relatedSyncMonFrame.setSecondaryCode("99013");
                window.relatedSyncMonFrame.setCodeMode(1);
                window.relatedSyncMonFrame.filterType = 16;
            } else if(event.getSource() == window.relatedSyncMonFrame.hsiInlineButton) {
                window.setSkipWntRequest(true);
                window.requestWntCompanies(false);
                window.requestWntData(new Integer[]{Integer.valueOf(99001)});
                window.relatedSyncMonFrame.setSecondaryCode("99001");
                window.relatedSyncMonFrame.setCodeMode(1);
                window.relatedSyncMonFrame.filterType = 13;
            } else if(event.getSource() == window.relatedSyncMonFrame.hciCbbcButton) {
                window.setSkipWntRequest(true);
                window.requestWntCompanies(false);
                window.requestWntData(new Integer[]{Integer.valueOf(99006)});
                window.relatedSyncMonFrame.setSecondaryCode("99006");
                window.relatedSyncMonFrame.setCodeMode(1);
                window.relatedSyncMonFrame.filterType = 10;
            } else if(event.getSource() == window.relatedSyncMonFrame.hciInlineButton) {
                window.setSkipWntRequest(true);
                window.requestWntCompanies(false);
                window.requestWntData(new Integer[]{Integer.valueOf(99006)});
                window.relatedSyncMonFrame.setSecondaryCode("99006");
                window.relatedSyncMonFrame.setCodeMode(1);
                window.relatedSyncMonFrame.filterType = 14;
            } else if(event.getSource() == window.relatedSyncMonFrame.htiInlineButton) {
                window.setSkipWntRequest(true);
                window.requestWntCompanies(false);
                window.requestWntData(new Integer[]{Integer.valueOf(99013)});
                window.relatedSyncMonFrame.setSecondaryCode("99013");
                window.relatedSyncMonFrame.setCodeMode(1);
                window.relatedSyncMonFrame.filterType = 17;
            }

            // Runs after filterType and code mode are set, so the table is filtered with the new
            // values before it is redrawn.
            window.relatedSyncMonFrame.applyFilter();
            window.relatedSyncMonFrame.refreshTable();
        }
    };

    private MouseAdapter relatedStockClickListener = new MouseAdapter() {
        @Override
        public final void mouseClicked(MouseEvent event) {
            if(event.getSource() == window.relatedSyncMonFrame.warrantButton) {
                window.requestWntCompanies(true);
                window.stopWarrantMode();
            } else if(event.getSource() == window.relatedSyncMonFrame.parentButton) {
                // The parent button opens a stock window for the frame's current filter value.
                window.multiWindowsControl.createStockWindow(window.relatedSyncMonFrame.getFilterValue(), true);
            } else if(event.getSource() == window.relatedSyncMonFrame.table && event.getClickCount() == 2) {
                try {
                    // Column 0 of the selected row holds the code. With no row selected,
                    // getSelectedRow returns -1, the lookup throws, and the catch below only
                    // prints the message.
                    Object ex = window.relatedSyncMonFrame.table.getValueAt(window.relatedSyncMonFrame.table.getSelectedRow(), 0);
                    String code = ex.toString();
                    // When a trade window exists, the code is sent to it instead of opening a new
                    // window.
                    if (window.multiWindowsControl.isHaveTrade()) {
                        window.multiWindowsControl.tradeWindowRequetsStock(code);
                    } else {
                        window.multiWindowsControl.createStockWindow(code, true);
                    }
                } catch (Exception e) {
                    System.out.println("relateSynMon mouseClick: " + e.getMessage());
                }
            }

        }
    };

    /**
     * Set by newsTreeListener and read by newsListClickListener when paging the selected category;
     * newsIndex is 1-based and newsPosition is the category id.
     */
    private Integer newsIndex = Integer.valueOf(0);
    private Integer newsPosition = Integer.valueOf(0);
    private String currentNewsKey = "";
    private TreeSelectionListener newsTreeListener = new TreeSelectionListener() {
        @Override
        public final void valueChanged(TreeSelectionEvent event) {
            try {
                boolean found = false;
                // Reset first, so a selection that fails early leaves both at zero instead of the
                // previous category's values.
                newsIndex = Integer.valueOf(0);
                newsPosition = Integer.valueOf(0);
                // The parent label comes from the second-to-last path element; a path with fewer
                // than two elements throws and ends in the catch below.
                String parentName = event.getPath().getPathComponent(event.getPath().getPathCount() - 2).toString().trim();
                Object selectedObject = event.getPath().getLastPathComponent();
                if (selectedObject instanceof NewsNode) {
                    NewsNode node = (NewsNode) selectedObject;
                    String category = node.getCategory();
                    currentNewsKey = category;
                    // Linear search for the parent label in NewsPanel.categoryTitles; on a miss,
                    // newsIndex ends equal to the array length.
                    for (newsIndex = Integer.valueOf(0); newsIndex.intValue() < NewsPanel.categoryTitles.length; newsIndex = Integer.valueOf(newsIndex.intValue() + 1)) {
                        if (NewsPanel.categoryTitles[newsIndex.intValue()].equals(parentName)) {
                            found = true;
                            break;
                        }
                    }

                    // Makes the index 1-based: a parent that matches categoryTitles[2] gives
                    // newsIndex 3.
                    newsIndex = Integer.valueOf(newsIndex.intValue() + 1);
                    // A parent found among categoryTitles is treated as a paged category.
                    // Otherwise the node is selected as a news type and its headers are refreshed.
                    if (found) {
                        window.newsFrame.newsPanel.selectCategory(category);
                        window.newsFrame.newsPanel.groupCategories.get(newsIndex);
                        // newsPosition is looked up in categoryIds under the node's category, and
                        // the cast requires an Integer to be stored there.
                        newsPosition = (Integer) window.newsFrame.newsPanel.categoryIds.get(category);
                        // The first request for a category passes Integer.MAX_VALUE as its last
                        // argument, where later page moves pass pager.getPageEnd(0). The
                        // category's pager, if present, is reset afterwards.
                        window.requestEvteBexHeader2(newsIndex.intValue(), newsPosition.intValue(), 2147483647);
                        NewsHeaderPager pager = (NewsHeaderPager) window.newsFrame.newsPanel.sections.get(currentNewsKey);
                        if (pager != null) {
                            pager.reset();
                        }

                    } else {
                        window.newsFrame.newsPanel.selectNewsType(category);
                        window.newsFrame.newsPanel.refreshHeaders();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                System.out.println(this.getClass().getName());
            }

        }
    };

    private MouseAdapter newsListClickListener = new MouseAdapter() {
        @Override
        public final void mouseClicked(MouseEvent e) {
            // Acts only on a single click on the news list while a row is selected; every case
            // handled here ends by setting newsDisplayMode to 2.
            if (e.getClickCount() == 1 && e.getSource() == window.newsFrame.newsPanel.newsList &&
                    window.newsFrame.newsPanel.newsList.getSelectedIndex() >= 0) {
                if (window.newsFrame.newsPanel.isCategorySelected()) {
                    NewsList newsList = window.newsFrame.newsPanel.newsList;
                    // Clicking the last row of a full page moves forward: with a pageSize of 20,
                    // index 19 gives 19 + 1 >= 20.
                    boolean goNextPage = newsList.getSelectedIndex() + 1 >= NewsList.pageSize;
                    if (goNextPage) {
                        NewsHeaderPager pager = (NewsHeaderPager) window.newsFrame.newsPanel.sections.get(currentNewsKey);

                        if (pager != null) {
                            // The order matters: movePage(1) runs first, then the start and end
                            // are set from the -1 readings, and only then is getPageEnd(0) read
                            // for the request.
                            pager.movePage(1);
                            pager.setPageStart(pager.getPageEnd(-1));
                            pager.setPageEnd(pager.getPageCount(-1));
                            window.requestEvteBexHeader2(newsIndex.intValue(), newsPosition.intValue(), pager.getPageEnd(0));
                        }
                    } else {
                        // Row 0 moves back a page, but only once the pager is initialized; any
                        // other row opens that article.
                        boolean firstRowSelected = newsList.getSelectedIndex() == 0;
                        NewsHeaderPager pager;
                        if (firstRowSelected) {
                            pager = (NewsHeaderPager) window.newsFrame.newsPanel.sections.get(currentNewsKey);
                            if (pager != null && pager.initialized) {
                                pager.movePage(-1);
                                window.requestEvteBexHeader2(newsIndex.intValue(), newsPosition.intValue(), pager.getPageEnd(0));
                            }
                        } else {
                            EvteBexHeaderContent content = window.newsFrame.newsPanel.newsList.getSelectedContent();
                            if (content != null) {
                                // The header's newsID must parse as an int; a
                                // NumberFormatException is not caught in this listener.
                                window.requestEvteBexContent2(Integer.parseInt(content.newsID));
                            }
                        }
                    }
                } else {
                    // Outside a category, the selected header goes straight to requestNewsContent.
                    window.requestNewsContent(window.newsFrame.newsPanel.newsList.getSelectedHeader());
                }

                window.newsDisplayMode = 2;
            }

        }
    };

    /**
     * Rotates which of the index, cei and hti graph frames is shown. The first visible frame in
     * that order is hidden, and the next one takes its size and location, wrapping from hti back
     * to index. Example: with cei visible, hti appears in cei's bounds. If no frame is visible,
     * the index frame is shown with its own bounds.
     */
    private MouseAdapter leftPaneCycleListener = new MouseAdapter() {
        @Override
        public final void mouseClicked(MouseEvent e) {
            BaseGraphFrame visibleFrame = null;
            BaseGraphFrame nextFrame = null;
            BaseGraphFrame[] frames = new BaseGraphFrame[]{window.indexGraphFrame, window.ceiGraphFrame, window.htiGraphFrame};
            BaseGraphFrame[] candidates = frames;

            for(int index = 0; index < 3; ++index) {
                BaseGraphFrame frame = candidates[index];
                // Once a visible frame has been found, the following element becomes the next
                // frame, so only the first visible one rotates even if several are shown.
                if(visibleFrame != null) {
                    nextFrame = frame;
                    break;
                }

                if(frame.isVisible()) {
                    visibleFrame = frame;
                }
            }

            if(visibleFrame == null) {
                frames[0].setVisible(true);
            } else {
                // A visible frame at the end of the array wraps to frames[0].
                if(nextFrame == null) {
                    nextFrame = frames[0];
                }

                visibleFrame.setVisible(false);
                // Size and location are copied before the frame is shown, so it appears in the
                // place of the one just hidden.
                nextFrame.setSize(visibleFrame.getSize());
                nextFrame.setLocation(visibleFrame.getLocation());
                nextFrame.setVisible(true);
            }

        }
    };

    /**
     * Same rotation as leftPaneCycleListener, attached to the cei frame's label; the frame order
     * does not depend on which label was clicked.
     */
    private MouseAdapter rightPaneCycleListener = new MouseAdapter() {
        @Override
        public final void mouseClicked(MouseEvent e) {
            BaseGraphFrame visibleFrame = null;
            BaseGraphFrame nextFrame = null;
            BaseGraphFrame[] frames = new BaseGraphFrame[]{window.indexGraphFrame, window.ceiGraphFrame, window.htiGraphFrame};
            BaseGraphFrame[] candidates = frames;

            for(int index = 0; index < 3; ++index) {
                BaseGraphFrame frame = candidates[index];
                if(visibleFrame != null) {
                    nextFrame = frame;
                    break;
                }

                if(frame.isVisible()) {
                    visibleFrame = frame;
                }
            }

            if(visibleFrame == null) {
                frames[0].setVisible(true);
            } else {
                if(nextFrame == null) {
                    nextFrame = frames[0];
                }

                visibleFrame.setVisible(false);
                nextFrame.setSize(visibleFrame.getSize());
                nextFrame.setLocation(visibleFrame.getLocation());
                nextFrame.setVisible(true);
            }

        }
    };

    /**
     * Same rotation again, attached to the hti frame's label.
     */
    private MouseAdapter bottomPaneCycleListener = new MouseAdapter() {
        @Override
        public final void mouseClicked(MouseEvent e) {
            BaseGraphFrame visibleFrame = null;
            BaseGraphFrame nextFrame = null;
            BaseGraphFrame[] frames = new BaseGraphFrame[]{window.indexGraphFrame, window.ceiGraphFrame, window.htiGraphFrame};
            BaseGraphFrame[] candidates = frames;

            for(int index = 0; index < 3; ++index) {
                BaseGraphFrame frame = candidates[index];
                if(visibleFrame != null) {
                    nextFrame = frame;
                    break;
                }

                if(frame.isVisible()) {
                    visibleFrame = frame;
                }
            }

            if(visibleFrame == null) {
                frames[0].setVisible(true);
            } else {
                if(nextFrame == null) {
                    nextFrame = frames[0];
                }

                visibleFrame.setVisible(false);
                nextFrame.setSize(visibleFrame.getSize());
                nextFrame.setLocation(visibleFrame.getLocation());
                nextFrame.setVisible(true);
            }

        }
    };

    /**
     * Call once, after all the window's frames and panels exist: Swing keeps duplicate
     * registrations, so a second call would run every handler twice per event.
     */
    public final void registerListeners() {
        // Each graph frame's jLabel2 gets a hand cursor and its own cycle listener, and all three
        // listeners rotate the same set of frames.
        this.window.ceiGraphFrame.jLabel2.addMouseListener(this.rightPaneCycleListener);
        this.window.ceiGraphFrame.jLabel2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        this.window.indexGraphFrame.jLabel2.addMouseListener(this.leftPaneCycleListener);
        this.window.indexGraphFrame.jLabel2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        this.window.htiGraphFrame.jLabel2.addMouseListener(this.bottomPaneCycleListener);
        this.window.htiGraphFrame.jLabel2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        this.window.ttChartFrame.integerField.addKeyListener(this.stockCodeKeyListener);
        this.window.ttChartFrame.closeButton.addActionListener(this.hideSearchListener);
        // warrantButton is registered twice, here and with tabSelectListener below, so both
        // handlers run on one click.
        this.window.relatedSyncMonFrame.warrantButton.addMouseListener(this.relatedStockClickListener);
        this.window.relatedSyncMonFrame.parentButton.addMouseListener(this.relatedStockClickListener);
        this.window.relatedSyncMonFrame.table.addMouseListener(this.relatedStockClickListener);
        this.window.relatedSyncMonFrame.allButton.addMouseListener(this.tabSelectListener);
        this.window.relatedSyncMonFrame.warrantButton.addMouseListener(this.tabSelectListener);
        this.window.relatedSyncMonFrame.eliButton.addMouseListener(this.tabSelectListener);
        this.window.relatedSyncMonFrame.hsiWarrantButton.addMouseListener(this.tabSelectListener);
        this.window.relatedSyncMonFrame.hciWarrantButton.addMouseListener(this.tabSelectListener);
        this.window.relatedSyncMonFrame.htiWarrantButton.addMouseListener(this.tabSelectListener);
        this.window.relatedSyncMonFrame.cbbcButton.addMouseListener(this.tabSelectListener);
        this.window.relatedSyncMonFrame.hsiCbbcButton.addMouseListener(this.tabSelectListener);
        this.window.relatedSyncMonFrame.hciCbbcButton.addMouseListener(this.tabSelectListener);
        this.window.relatedSyncMonFrame.htiCbbcButton.addMouseListener(this.tabSelectListener);
        this.window.relatedSyncMonFrame.inlineButton.addMouseListener(this.tabSelectListener);
        this.window.relatedSyncMonFrame.hsiInlineButton.addMouseListener(this.tabSelectListener);
        this.window.relatedSyncMonFrame.hciInlineButton.addMouseListener(this.tabSelectListener);
        this.window.relatedSyncMonFrame.htiInlineButton.addMouseListener(this.tabSelectListener);
        this.window.newsFrame.newsPanel.newsList.addMouseListener(this.newsListClickListener);
        this.window.newsFrame.newsPanel.newsTree.addTreeSelectionListener(this.newsTreeListener);
        // Each time the tt chart frame is shown, it is redrawn for a copy of currentStock.
        this.window.ttChartFrame.addComponentListener(new ComponentAdapter() {
            @Override
            public final void componentShown(ComponentEvent event) {
                window.refreshTtGraph(new StringBuilder().append(window.currentStock).toString());
            }
        });
    }
}
