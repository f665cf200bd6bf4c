/*
 * Hosts the sync monitor, the monitor list and two watch lists as tabs in one resizable frame, and
 * fans incoming market data, listeners and settings out to those panels. Every panel gets a
 * VisibilityListener that hides the whole frame. Trade-only mode, read from MultiWindowsControl,
 * shrinks the tabs to the sync monitor alone; rebuildTabs redoes the tab list and then reapplies
 * colours and titles, which are set per tab index. Layout settings are saved and restored as a map
 * keyed by panel, with a separate sync-monitor key for each mode.
 */
package lordeTor.monList;

import hk.com.symevel.quot.ams.SctyShort;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.typeimple.MarketRes;
import hk.com.symevel.quot.typeimple.SctyShortMap;
import hk.com.symevel.quot.typeimple.monlist.MonListRes4;
import hk.com.symevel.world.typeimple.WorldMarketRes;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import lordeTor.StyledFrame;
import lordeTor.QuotePalette;
import lordeTor.Refreshable;
import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.MultiWindowsControl;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.messageHandler.BidAskPriceListener;
import lordeTor.syncmon.SymbolListener;
import lordeTor.syncmon.SyncMonPanel;
import lordeTor.syncmon.WatchPanel;

public class SyncMonMonListFrame extends StyledFrame implements CustomLayoutSettingInterface
{
  /**
   * The drag control is built around this frame, handed to the monitor-list panel and registered
   * on the tabbed pane. The nested UI trims the tab content border to one pixel at the top;
   * because installDefaults runs on every install, the inset survives a reinstall.
   */
  private DragControl dragControl = new DragControl(this); final class SelectedTabbedPaneUI extends BasicTabbedPaneUI
  { private final Insets contentInsets = new Insets(1, 0, 0, 0);
    @Override
    protected final void installDefaults() { super.installDefaults(); this.contentBorderInsets = this.contentInsets; }
    
    /**
     * Writes the palette colour into BasicTabbedPaneUI's private selectedColor field of this UI
     * instance only, so other tabbed panes keep their own colour.
     */
    public final void applySelectedColor() {
      try { Class tabbedPaneUiClass;
        Field selectedColorField = (tabbedPaneUiClass = BasicTabbedPaneUI.class).getDeclaredField("selectedColor");
        selectedColorField.setAccessible(true);
        selectedColorField.set(this, QuotePalette.paletteColor74); }
      catch (Exception ex) {
        // private field not reachable: install the colour through the UI defaults instead
        Object previous = UIManager.get("TabbedPane.selected");
        UIManager.put("TabbedPane.selected", QuotePalette.paletteColor74);
        installDefaults();
        // Putting the old default back limits the colour to the defaults this UI just installed,
        // not to tabbed panes installed later.
        UIManager.put("TabbedPane.selected", previous);
      }
    }
  }
  private final SelectedTabbedPaneUI tabUI = new SelectedTabbedPaneUI();
  private JPanel contentPanel = new JPanel();
  private JTabbedPane tabbedPane = new JTabbedPane();
  private MonListPanel monListPanel;
  private SyncMonPanel syncMonPanel;
  private WatchPanel watchList1Panel;
  private WatchPanel watchList2Panel;

  /**
   * Tabs are added in a fixed order (sync monitor 0, monitor list 1, watch lists 2 and 3);
   * refreshTitles and rebuildTabs rely on those indexes.
   */
  public SyncMonMonListFrame()
  {
    this.syncMonPanel = new SyncMonPanel();
    this.monListPanel = new MonListPanel(this.dragControl);
    this.watchList1Panel = new WatchPanel();
    this.watchList2Panel = new WatchPanel();
    this.contentPanel.setLayout(new BorderLayout());
    this.tabbedPane.addTab("Sync Mon", this.syncMonPanel);
    this.tabbedPane.addTab("Mon List", this.monListPanel);
    this.tabbedPane.addTab("Watch List 1", this.watchList1Panel);
    this.tabbedPane.addTab("Watch List 2", this.watchList2Panel);
    this.contentPanel.add(this.tabbedPane, "Center");
    getContentPane().add(this.contentPanel, "Center");
    pack();
    // The custom UI is installed before applyColorScheme runs, because the colour fallback re-runs
    // installDefaults on the tabbed pane this UI is attached to.
    this.tabbedPane.setUI(this.tabUI);
    this.watchList1Panel.setWatchListName("WatchList1");
    this.watchList2Panel.setWatchListName("WatchList2");
    // All four panels get the same behaviour: a close request hides the whole frame, and isShown
    // reports the frame's visibility, not the panel's.
    this.monListPanel.setHandler(new VisibilityListener()
    {
      @Override
      public final void hide() {
        SyncMonMonListFrame.this.setVisible(false);
      }

      @Override
      public final boolean isShown() {
        return SyncMonMonListFrame.this.isVisible();
      }
    });
    this.syncMonPanel.setCloseListener(new VisibilityListener()
    {
      @Override
      public final void hide() {
        SyncMonMonListFrame.this.setVisible(false);
      }

      @Override
      public final boolean isShown() {
        return SyncMonMonListFrame.this.isVisible();
      }
    });
    this.watchList1Panel.setCallback(new VisibilityListener()
    {
      @Override
      public final void hide() {
        SyncMonMonListFrame.this.setVisible(false);
      }

      @Override
      public final boolean isShown() {
        return SyncMonMonListFrame.this.isVisible();
      }
    });
    this.watchList2Panel.setCallback(new VisibilityListener()
    {
      @Override
      public final void hide() {
        SyncMonMonListFrame.this.setVisible(false);
      }

      @Override
      public final boolean isShown() {
        return SyncMonMonListFrame.this.isVisible();
      }
    });
    this.dragControl.putListener(this.tabbedPane);
    setResizable(true);
    applyColorScheme();
    refreshTitles();
  }

  /**
   * Language id 1 selects English labels, any other id Chinese. Only tabs 0 and 1 are retitled;
   * the watch-list tabs keep the titles given by addTab. The count check skips tab 1 in trade-only
   * mode, where only the sync monitor tab exists, so setTitleAt is never called with a missing
   * index.
   */
  public final void refreshTitles() {
    if (LanguageControl.getLanguageID() == 1) {
      this.tabbedPane.setFont(FontControl.getFont(LanguageControl.getLanguageID(), 12));
      this.tabbedPane.setTitleAt(0, "Sync. Monitor");
      if (this.tabbedPane.getComponentCount() > 1) {
        this.tabbedPane.setTitleAt(1, "HSI List");
      }
      this.monListPanel.applyEnglishLabels();
      this.syncMonPanel.loadEnglishLabels();
      this.watchList1Panel.applyEnglishLabels();
      this.watchList2Panel.applyEnglishLabels();
    } else {
      this.tabbedPane.setFont(FontControl.getFont(LanguageControl.getLanguageID(), 12));
      this.tabbedPane.setTitleAt(0, "同步監察");
      if (this.tabbedPane.getComponentCount() > 1) {
        this.tabbedPane.setTitleAt(1, "恆指成份股");
      }
      this.monListPanel.applyChineseLabels();
      this.syncMonPanel.loadChineseLabels();
      this.watchList1Panel.applyChineseLabels();
      this.watchList2Panel.applyChineseLabels();
    }
  }

  /**
   * Per-tab colours are set by index, so tabs added after this call keep default colours until it
   * runs again.
   */
  public final void applyColorScheme() {
    this.tabUI.applySelectedColor();
    this.monListPanel.applyColors();
    this.syncMonPanel.applyTheme();
    this.watchList1Panel.applyColors();
    this.watchList2Panel.applyColors();
    this.contentPanel.setBackground(QuotePalette.paletteColor5);
    this.tabbedPane.setBackground(QuotePalette.paletteColor5);
    int i = 0; while (i < this.tabbedPane.getTabCount()) {
      this.tabbedPane.setBackgroundAt(i, QuotePalette.paletteColor5);
      this.tabbedPane.setForegroundAt(i, QuotePalette.paletteColor79);
      i++;
    }
  }

  /**
   * One bid/ask listener is shared by all four panels.
   */
  public final void setBidAskListener(BidAskPriceListener bidAskPriceListener) {
    this.syncMonPanel.setBidAskListener(bidAskPriceListener);
    this.monListPanel.setBidAskListener(bidAskPriceListener);
    this.watchList1Panel.setBidAskPriceListener(bidAskPriceListener);
    this.watchList2Panel.setBidAskPriceListener(bidAskPriceListener);
  }

  @Override
  public void setCustomLayoutSetting(Map settingMap) {
    if (MultiWindowsControl.getInstance().isTradeOnly()) {
      if (settingMap.containsKey("SyncMon_TradeOnly")) {
        this.syncMonPanel.setCustomLayoutSetting((Map)settingMap.get("SyncMon_TradeOnly"));
      }
    } else {
      if (settingMap.containsKey("SyncMon")) {
        this.syncMonPanel.setCustomLayoutSetting((Map)settingMap.get("SyncMon"));
      }
    }
    if (settingMap.containsKey("MonList")) {
      this.monListPanel.setCustomLayoutSetting((Map)settingMap.get("MonList"));
    }
    if (settingMap.containsKey("WatchList1")) {
      this.watchList1Panel.setCustomLayoutSetting((Map)settingMap.get("WatchList1"));
    }
    if (settingMap.containsKey("WatchList2")) {
      this.watchList2Panel.setCustomLayoutSetting((Map)settingMap.get("WatchList2"));
    }
    // Tabs are rebuilt before the saved tab is selected, so the index is checked against the
    // current mode's tabs. For example OnPanel 2 in trade-only mode, with one tab, makes
    // setSelectedIndex throw; that, like a non-Integer value, is caught and the selection stays as
    // it was.
    applyTradeOnlyMode();
    if (settingMap.containsKey("OnPanel"))
      try {
        this.tabbedPane.setSelectedIndex(((Integer)settingMap.get("OnPanel")).intValue());
      }
      catch (Exception ex)
      {
      }
  }

  @Override
  public Map getCustomLayoutSetting()
  {
    // Mirrors setCustomLayoutSetting: only the current mode's sync-monitor key is written, plus
    // the selected tab index under OnPanel.
    Map map = new HashMap();
    if (MultiWindowsControl.getInstance().isTradeOnly())
      map.put("SyncMon_TradeOnly", this.syncMonPanel.getCustomLayoutSetting());
    else {
      map.put("SyncMon", this.syncMonPanel.getCustomLayoutSetting());
    }
    map.put("MonList", this.monListPanel.getCustomLayoutSetting());
    map.put("WatchList1", this.watchList1Panel.getCustomLayoutSetting());
    map.put("WatchList2", this.watchList2Panel.getCustomLayoutSetting());
    map.put("OnPanel", Integer.valueOf(this.tabbedPane.getSelectedIndex()));
    return map;
  }

  public final boolean isMonListVisible() {
    return this.monListPanel.isVisible();
  }

  /**
   * Everything after tab 0 is removed before re-adding, so repeated calls never duplicate tabs.
   * Re-added tabs carry addTab's English titles and default colours, which is why colours and
   * titles are reapplied at the end.
   */
  private void rebuildTabs() {
    if (MultiWindowsControl.getInstance().isTradeOnly()) {
      this.syncMonPanel.setTradeMode(true);
      while (this.tabbedPane.getComponentCount() > 1)
        this.tabbedPane.remove(1);
    } else {
      this.syncMonPanel.setTradeMode(false);
      while (this.tabbedPane.getComponentCount() > 1) {
        this.tabbedPane.remove(1);
      }
      // The monitor list and the two watch lists are added back in the constructor's order.
      this.tabbedPane.addTab("Mon List", this.monListPanel);
      this.tabbedPane.addTab("Watch List 1", this.watchList1Panel);
      this.tabbedPane.addTab("Watch List 2", this.watchList2Panel);
    }
    applyColorScheme();
    refreshTitles();
  }

  public final void refreshTabs() {
    rebuildTabs();
  }

  public final void setMonListListener(MonListListener monListListener) {
    this.monListPanel.setListener(monListListener);
  }

  public final int getMonListSelection() {
    return this.monListPanel.getIndexType();
  }

  /**
   * A null result is dropped. Otherwise the update is queued with invokeLater, so MonListUpdater
   * runs on the Swing event thread whichever thread delivers the data; the static-root and market
   * updates below call the panel directly on the caller's thread.
   */
  public final void updateMonList(MonListRes4 monListRes) {
    MonListPanel panel = this.monListPanel;
    if (monListRes != null) {
      SwingUtilities.invokeLater(new MonListUpdater(panel, monListRes));
    }
  }

  public final void updateStaticRoot(StaticRoot staticRoot) {
    this.monListPanel.setStaticRoot(staticRoot);
  }

  public final void updateMarket(MarketRes marketRes) {
    this.monListPanel.updateMarketData(marketRes);
  }

  /**
   * Trade mode is pushed to the panels before rebuildTabs, which sets the sync monitor's trade
   * mode again from the same flag.
   */
  public final void applyTradeOnlyMode() {
    boolean tradeOnly = MultiWindowsControl.getInstance().isTradeOnly();
    this.syncMonPanel.setTradeMode(tradeOnly);
    this.watchList1Panel.setCompactMode(tradeOnly);
    this.watchList2Panel.setCompactMode(tradeOnly);
    rebuildTabs();
  }

  /**
   * The watch lists resubscribe only outside trade-only mode, matching the tabs that mode shows.
   */
  public final void refreshData()
  {
    this.syncMonPanel.syncSubscriptions();
    boolean tradeOnly = MultiWindowsControl.getInstance().isTradeOnly();
    if (!tradeOnly) {
      this.watchList1Panel.subscribeQuotes();
      this.watchList2Panel.subscribeQuotes();
    }
  }

  public final void setRowLimit(int rowLimit) {
    this.syncMonPanel.setMaxCount(25);
    this.watchList1Panel.refreshRow(25);
    this.watchList2Panel.refreshRow(25);
  }

  /**
   * A null map is ignored; a missing key hands null to loadSymbols. The keys match those written
   * by getWatchListSettings.
   */
  public final void restoreWatchLists(Map watchListMap) {
    if (watchListMap != null) {
      this.watchList1Panel.loadSymbols(watchListMap.get("WatchList1"));
      this.watchList2Panel.loadSymbols(watchListMap.get("WatchList2"));
    }
  }

  public final Map getWatchListSettings() {
    Map map = new HashMap();
    map.put("WatchList1", this.watchList1Panel.getSymbolCodes());
    map.put("WatchList2", this.watchList2Panel.getSymbolCodes());
    return map;
  }

  /**
   * One symbol listener serves the sync monitor and both watch lists.
   */
  public final void setSyncmonListener(SymbolListener symbolListener) {
    this.syncMonPanel.setSubscriber(symbolListener);
    this.watchList1Panel.setWatchSubscriber(symbolListener);
    this.watchList2Panel.setWatchSubscriber(symbolListener);
  }

  /**
   * Refreshable here is the imported lordeTor.Refreshable, which shadows this package's interface
   * of the same name; only the sync monitor receives it.
   */
  public final void setDataSource(Refreshable refreshable) {
    this.syncMonPanel.setHandler(refreshable);
  }

  public final void setSyncMonParam(Object subscriptionParam) {
    this.syncMonPanel.addSymbols(subscriptionParam);
  }

  /**
   * Custom settings and layout settings are separate stores: this setter pairs with
   * getSyncMonState, and applySyncMonFilter pairs with getSyncMonLayout.
   */
  public final void applySyncMonSettings(Map settings) {
    this.syncMonPanel.setCustomSettings(settings);
  }

  public final void applySyncMonFilter(Map filterConfig) {
    this.syncMonPanel.setLayoutSettings(filterConfig);
  }

  public final String[] getSyncMonCodes() {
    return this.syncMonPanel.getSymbols();
  }

  public final Map getSyncMonState() {
    return this.syncMonPanel.getCustomSettings();
  }

  public final Map getSyncMonLayout() {
    return this.syncMonPanel.getLayoutSettings();
  }

  /**
   * World-market data goes to the sync monitor and both watch lists but not to the monitor list.
   */
  public final void updateWorldMarket(WorldMarketRes marketRes) {
    this.syncMonPanel.onMarketUpdate(marketRes);
    this.watchList1Panel.updateWorldMarket(marketRes);
    this.watchList2Panel.updateWorldMarket(marketRes);
  }

  /**
   * Short-map and single-security updates reach all three panels whatever the trade-only mode.
   */
  public final void updateShortMap(SctyShortMap shortMap) {
    MultiWindowsControl.getInstance().isTradeOnly();
    this.syncMonPanel.onShortMapUpdate(shortMap);
    MultiWindowsControl.getInstance().isTradeOnly();
    this.watchList1Panel.updateSctyMap(shortMap);
    MultiWindowsControl.getInstance().isTradeOnly();
    this.watchList2Panel.updateSctyMap(shortMap);
  }

  public final void updateShort(SctyShort shortData) {
    MultiWindowsControl.getInstance().isTradeOnly();
    this.syncMonPanel.onShortUpdate(shortData);
    MultiWindowsControl.getInstance().isTradeOnly();
    this.watchList1Panel.updateStock(shortData);
    MultiWindowsControl.getInstance().isTradeOnly();
    this.watchList2Panel.updateStock(shortData);
  }

  /**
   * The code becomes the sync monitor's status text and the title of both watch lists.
   */
  public final void setStockCode(String stockCode) {
    this.syncMonPanel.setStatusText(stockCode);
    this.watchList1Panel.setTitle(stockCode);
    this.watchList2Panel.setTitle(stockCode);
  }
}
