/*
 * Shows a Swing watch table of stock, stock-index and other symbols held in a SynMonModel. Users
 * add rows from two combo boxes, delete rows, and set options for log, sound, flash, column
 * resizing and font size. Whenever the code list changes, the panel re-sends it to the
 * SymbolListener in two groups: stock-like codes and all others. Other codes are also re-sent by a
 * 60-second loop task. Price changes the model reports are queued on eventQueue. The constructor
 * starts a daemon SyncMonAlertThread with this panel, and the log model, sound check box and queue
 * are package-visible. Layout and alert-price settings are exchanged through plain Maps.
 */
package lordeTor.syncmon;

import hk.com.symevel.quot.ams.SctyShort;
import hk.com.symevel.quot.typeimple.SctyShortMap;
import hk.com.symevel.queue.Clock;
import hk.com.symevel.world.bridge.ExchIndex;
import hk.com.symevel.world.typeimple.WorldMarketRes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import lordeTor.QuotePalette;
import lordeTor.Refreshable;
import lordeTor.StyledFont;
import lordeTor.ahstock.RefDirectionSource;
import lordeTor.ahstock.RefUpDownColorFloatRenderer;
import lordeTor.monList.ColorRowBGRenderer;
import lordeTor.monList.SyncmonAlertManager;
import lordeTor.monList.VisibilityListener;
import lordeTor.multiWindows.CloseButtonControl;
import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.MultiWindowsControl;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.messageHandler.BidAskPriceListener;
import lordeTor.multiWindows.util.SystemInfo;
import lordeTor.multiWindows.util.TaskControl;
import lordeTor.syncmon.SyncmonUtil.SyncmonCode;
import lordeTor.syncmon.SyncmonUtil.SyncmonType;
import lordeTor.syncmon.lookup.ForexSymbols;
import lordeTor.syncmon.lookup.IndexSymbols;
import lordeTor.syncmon.lookup.MarketIndexNames;
import lordeTor.syncmon.lookup.SortComparators;
import lordeTor.syncmon.renderer.AlignedCellRenderer;
import lordeTor.syncmon.renderer.ColorCellRenderer;
import lordeTor.syncmon.renderer.RoundingCellRenderer;
import lordeTor.syncmon.renderer.SignedCellRenderer;

public class SyncMonPanel extends JPanel implements CustomLayoutSettingInterface {

	/**
	 * Passed to SymbolListener.codesChanged as the name under which the stock code list is
	 * registered; replaced through setTitle.
	 */
	private String title = "SyncMon";

	/**
	 * Static, so every panel instance shares the same two sound players.
	 */
	static final SoundPlayer highSoundPlayer = new SoundPlayer(
	"/sound/high.wav");

	static final SoundPlayer lowSoundPlayer = new SoundPlayer("/sound/low.wav");

	/**
	 * Formats times in the tooltip for non-stock rows; the constructor sets its time zone to
	 * Clock's so shown times follow that clock rather than the host zone.
	 */
	final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * One percentage per model column, indexed by model column number; configureRenderers turns
	 * each into a preferred width, e.g. a table preferred width of 800 gives column 0 800 * 15 /
	 * 100 = 120 pixels.
	 */
	private float columnWidthPercents[] = { 15, 11, 11, 11, 10, 8, 10, 10, 10, 10, 10,
	10 };

	private final SynMonModel model = new SynMonModel();

	/**
	 * Null until setSubscriber is called; every subscription method calls it inside a try block,
	 * so before then the resulting exception is caught and nothing is sent.
	 */
	private SymbolListener subscriber = null;

	private VisibilityListener closeListener = null;

	/**
	 * Refreshed after each row add or remove reported by the model; any exception it throws is
	 * ignored.
	 */
	private Refreshable handler = null;

	/**
	 * Shown in updateTimeLabel only while MultiWindowsControl reports trade-only mode; stored here
	 * until the next market or quote update calls updateStatusLabel.
	 */
	private String statusText = "";

	/**
	 * Created during field initialisation, before the constructor body runs. It is scheduled
	 * through TaskControl with a 60-second interval to re-send the non-stock codes, and finalize
	 * cancels it.
	 */
	private final ScheduledFuture refreshTask = TaskControl.addLoopTask(
	new Runnable() {

		public final void run() {
			subscribeOtherSymbols();
		}
	}, 60, TimeUnit.SECONDS);

	/**
	 * Backs logList, which stays hidden until the log button or a Ctrl+double-click on the options
	 * panel shows it.
	 */
	final DefaultListModel logModel = new DefaultListModel();

	/**
	 * Unbounded queue filled by the model listener's valueChanged, so the model's caller never
	 * blocks on alert handling.
	 */
	final LinkedBlockingQueue<PriceEvent> eventQueue = new LinkedBlockingQueue();

	/**
	 * When set and trading is available, a double-click on the bid or ask column sends that price
	 * here instead of opening a trade window.
	 */
	private BidAskPriceListener bidAskListener = null;

	private ColorRowBGRenderer stockColorRenderer;

	private ColorRowBGRenderer objectColorRenderer;

	private RefUpDownColorFloatRenderer refUpRenderer;

	private RefUpDownColorFloatRenderer refHoldRenderer;

	private RefUpDownColorFloatRenderer refDownRenderer;

	private NumberRenderer numberRenderer;

	private NumberRenderer changeRenderer;

	private NumberRenderer volumeRenderer;

	private NumberRenderer amountRenderer;

	private ColorCellRenderer syncRenderer;

	private RoundingCellRenderer wrapperRenderer;

	private JList logList;

	private JButton closeButton;

	private JPanel addPanel;

	private JPanel topPanel;

	/**
	 * Public but hidden until setTradeMode(true) shows it.
	 */
	public JButton refreshButton;

	private JPanel optionsPanel;

	private JLabel updateTimeLabel;

	private JComboBox exchangeCombo;

	private JComboBox indexCombo;

	private JButton addButton;

	private JCheckBox autoResizeCheck;

	private JButton deleteButton;

	private JCheckBox flashCheck;

	private JButton logButton;

	JCheckBox soundCheck;

	private JPanel rightPanel;

	private JScrollPane tableScroll;

	private JScrollPane logScroll;

	private JSlider fontSizeSlider;

	private JTable table;

	public SyncMonPanel() {
		this(null);
	}

	/**
	 * Builds every component, then wires listeners, columns, renderers, theme and model listener
	 * in that order. Columns must exist before configureRenderers, and every renderer field must
	 * be assigned before applyTheme dereferences it. dragControl may be null, in which case the
	 * header panels are not draggable.
	 */
	public SyncMonPanel(DragControl dragControl) {
		timeFormat.setTimeZone(Clock.getTimezone());
		dateFormat.setTimeZone(Clock.getTimezone());

		// Alias for the panel used inside the anonymous listeners below.
		final SyncMonPanel self = this;
		topPanel = new JPanel();
		self.addPanel = new JPanel();
		self.exchangeCombo = new JComboBox();
		self.indexCombo = new JComboBox();
		self.addButton = new JButton();
		self.optionsPanel = new JPanel();
		self.logButton = new JButton();
		self.autoResizeCheck = new JCheckBox();
		self.soundCheck = new JCheckBox();
		self.flashCheck = new JCheckBox();
		self.rightPanel = new JPanel();
		self.deleteButton = new JButton();
		self.refreshButton = new JButton();
		self.updateTimeLabel = new JLabel();
		self.fontSizeSlider = new JSlider();
		self.closeButton = new JButton();
		self.tableScroll = new JScrollPane();
		// Overrides prepareRenderer only to attach a per-row tooltip to each label cell; the
		// rendering itself is left to the assigned renderer.
		self.table = new JTable() {
			public Component prepareRenderer(TableCellRenderer renderer, int row,
			int column) {
				Component c = super.prepareRenderer(renderer, row, column);
				if (c instanceof JLabel) {
					JLabel label = (JLabel) c;
					// The row sorter may reorder rows, so the view row is converted before asking
					// the model for the row's code.
					int modelRow = self.table.convertRowIndexToModel(row);
					int modelColumn = convertColumnIndexToModel(column);

					// Column -1 is used throughout this class to fetch the row's SyncmonCode
					// rather than a displayed cell value.
					Object codeObj = self.model.getValueAt(modelRow, -1);
					if (codeObj instanceof SyncmonCode) {
						SyncmonCode syncmonItem = (SyncmonCode) codeObj;
						StringBuilder toolstip = new StringBuilder(100);

						boolean isIndex = false;
						// STOCK_INDEX sets isIndex and falls through into the STOCK case, so both
						// look up a SctyShort; isIndex only switches the display name to the
						// IndexSymbols key.
						switch (syncmonItem.getType()) {
							case STOCK_INDEX:
								isIndex = true;
							case STOCK:
								SctyShort scty = self.model.getSctyShort(syncmonItem.getCode());
								if (scty != null) {
									// Language ID 1 gets English text and the alternate key or
									// short name; every other ID gets Chinese text and the Big5
									// name.
									if (LanguageControl.getLanguageID() == 1) {
										toolstip.append(isIndex ? IndexSymbols.getAltKey(scty.sctyCodeStr)
										: scty.sctyShortName)
										.append("   Previous:")
										.append(scty.prevClosingPrice)
										.append("   ")
										.append(
										(scty.timeHHMMSS24.length() == 6) ? scty.timeHHMMSS24
										.substring(0, 2)
										+ ":"
										+ scty.timeHHMMSS24
										.substring(2, 4)
										+ ":"
										+ scty.timeHHMMSS24
										.substring(4, 6)
										: scty.timeHHMMSS24);
										// Without pushed data the values are only as fresh as the
										// last manual refresh, so the tooltip tells the user to
										// press the refresh button.
										if (!MultiWindowsControl.getInstance().isPushFuture()) {
											toolstip.append("  (Press Refresh Button To Update)");
										}
									} else {
										toolstip
										.append(
										isIndex ? IndexSymbols.getKey(scty.sctyCodeStr)
										: scty.chineseCharCodeBig5
										.replace('　', ' ').trim())
										.append("   昨日收市:")
										.append(scty.prevClosingPrice)
										.append("   ")
										.append(
										(scty.timeHHMMSS24.length() == 6) ? scty.timeHHMMSS24
										.substring(0, 2)
										+ ":"
										+ scty.timeHHMMSS24
										.substring(2, 4)
										+ ":"
										+ scty.timeHHMMSS24
										.substring(4, 6)
										: scty.timeHHMMSS24);
										if (!MultiWindowsControl.getInstance().isPushFuture()) {
											toolstip.append("  (非串流資料,請按更新按鈕)");
										}

									}

									label.setToolTipText(toolstip.toString());
								} else {
									label.setToolTipText(null);
								}
								break;
							// Every other row type is looked up as an ExchIndex and shows its date
							// and last update time; rows with no ExchIndex get no tooltip.
							default:
								ExchIndex index = self.model.getExchIndex(syncmonItem.getCode());
								if (index != null) {
									if (LanguageControl.getLanguageID() == 1) {
										toolstip.append(ForexSymbols.getAltKey(syncmonItem.getCode()))
										.append("   ")
										.append(self.dateFormat.format(index.date)).append("   ")
										.append(self.timeFormat.format(index.lastTime));
										if (!MultiWindowsControl.getInstance().isPushFuture()) {
											toolstip.append("  (Press Refresh Button To Update)");
										}
									} else {
										toolstip.append(ForexSymbols.getKey(syncmonItem.getCode()))
										.append("   ")
										.append(self.dateFormat.format(index.date)).append("   ")
										.append(self.timeFormat.format(index.lastTime));
										if (!MultiWindowsControl.getInstance().isPushFuture()) {
											toolstip.append("  (非串流資料,請按更新按鈕)");
										}
									}
									label.setToolTipText(toolstip.toString());
								} else {
									label.setToolTipText(null);
								}
								break;

						}

					} else {
						label.setToolTipText(null);
					}
				}
				return c;
			}
		};
		self.logScroll = new JScrollPane();
		self.logList = new JList();

		this.setMinimumSize(new Dimension(600, 400));
		this.setPreferredSize(new Dimension(600, 400));
		this.setLayout(new BorderLayout());

		self.topPanel.setLayout(new BorderLayout());

		self.addPanel.setOpaque(false);
		self.addPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 0));

		self.exchangeCombo.setRequestFocusEnabled(false);

		self.addPanel.add(self.exchangeCombo);

		self.indexCombo.setRequestFocusEnabled(false);

		self.addPanel.add(self.indexCombo);

		self.addButton.setText("加入");
		self.addButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory
		.createEtchedBorder(), BorderFactory.createEmptyBorder(2, 3, 2, 3)));
		self.addButton.setMargin(new Insets(2, 2, 2, 2));
		self.addButton.setRequestFocusEnabled(false);
		// The two combo boxes are handled in separate try blocks, so a failure adding the exchange
		// choice does not stop the index choice. Index 0 of each combo is the placeholder heading,
		// so only an index above 0 is a real pick. After handling, the combo is reset to the
		// placeholder.
		self.addButton.addActionListener(new ActionListener() {

			public final void actionPerformed(ActionEvent e) {
				try {
					int exchangeSel = self.exchangeCombo.getSelectedIndex();
					if (exchangeSel > 0) {
						String forexSymbol = ForexSymbols.getValue(self.exchangeCombo
						.getSelectedItem().toString());
						// Subscriptions are re-sent only when the model reports that the code was
						// actually added.
						if (self.model.addCodeAndRefresh(forexSymbol)) {
							self.subscribeOtherSymbols();
						}
						self.exchangeCombo.setSelectedIndex(0);

					}

				} catch (Exception e2) {
					e2.printStackTrace();
				}

				try {
					int indexSel = self.indexCombo.getSelectedIndex();
					if (indexSel > 0) {
						String key = self.indexCombo.getSelectedItem().toString();
						String stockIndexSymbol = IndexSymbols.getValue(key);
						// The selected key is tried first as a stock index. Only if the model
						// refuses it is the same key looked up in MarketIndexNames, and the
						// other-symbols group re-sent.
						if (self.model.addCodeAndRefresh(stockIndexSymbol)) {
							self.subscribeStockSymbols();
						} else {
							// Otherwise try it as a non-stock index
							String forexIndexSymbol = MarketIndexNames
							.getValue(key);
							if (self.model.addCodeAndRefresh(forexIndexSymbol)) {
								self.subscribeOtherSymbols();
							}
						}
						self.indexCombo.setSelectedIndex(0);
					}

				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		});

		self.addPanel.add(self.addButton);

		self.topPanel.add(self.addPanel, BorderLayout.WEST);

		self.optionsPanel.setOpaque(false);
		// A Ctrl+double-click on the options panel toggles the log just as the log button does.
		self.optionsPanel.addMouseListener(new MouseAdapter() {

			public final void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					if (e.isControlDown()) {
						self.logScroll.setVisible(!self.logScroll.isVisible());
						// revalidate lets the BorderLayout give the space of the shown or hidden
						// log back to the table.
						self.revalidate();
					}
				}
			}
		});
		self.optionsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

		self.logButton.setText("Log");
		self.logButton.setMargin(new Insets(0, 0, 0, 0));
		self.logButton.addActionListener(new ActionListener() {

			public final void actionPerformed(ActionEvent e) {
				self.logScroll.setVisible(!self.logScroll.isVisible());
				self.revalidate();
			}
		});

		self.optionsPanel.add(self.logButton);

		// Starts checked, matching JTable's default AUTO_RESIZE_SUBSEQUENT_COLUMNS, so no
		// setAutoResize call is needed at start.
		self.autoResizeCheck.setSelected(true);
		self.autoResizeCheck.setText("調整欄闊");
		self.autoResizeCheck.setHorizontalTextPosition(SwingConstants.LEFT);
		self.autoResizeCheck.setMargin(new Insets(0, 0, 0, 0));
		self.autoResizeCheck.setOpaque(false);
		self.autoResizeCheck.addActionListener(new ActionListener() {

			public final void actionPerformed(ActionEvent e) {
				self.setAutoResize(self.autoResizeCheck.isSelected());
			}
		});

		self.optionsPanel.add(self.autoResizeCheck);

		self.soundCheck.setSelected(true);
		self.soundCheck.setText("Sound");
		self.soundCheck.setHorizontalTextPosition(SwingConstants.LEFT);
		self.soundCheck.setMargin(new Insets(0, 0, 0, 0));
		self.soundCheck.setOpaque(false);

		self.optionsPanel.add(self.soundCheck);

		self.flashCheck.setSelected(true);
		self.flashCheck.setText("閃爍");
		self.flashCheck.setHorizontalTextPosition(SwingConstants.LEFT);
		self.flashCheck.setMargin(new Insets(0, 0, 0, 0));
		self.flashCheck.setOpaque(false);
		self.flashCheck.addActionListener(new ActionListener() {

			public final void actionPerformed(ActionEvent e) {
				self.refreshFlashOptions();
			}
		});

		self.optionsPanel.add(self.flashCheck);

		self.topPanel.add(self.optionsPanel, BorderLayout.CENTER);

		self.rightPanel.setOpaque(false);
		self.rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

		// Starts disabled; updateDeleteButtonState enables it after a key or mouse release on the
		// table.
		self.deleteButton.setText("Delete");
		self.deleteButton.setEnabled(false);
		self.deleteButton.setMargin(new Insets(0, 0, 0, 0));

		self.rightPanel.add(self.deleteButton);

		self.refreshButton.setBackground(new java.awt.Color(0, 0, 0));
		self.refreshButton.setFont(new Font("Arial", 0, 12));

		self.refreshButton.setIcon(new ImageIcon(this.getClass().getResource(
		"/icons/refresh_1.gif")));

		self.refreshButton.setAlignmentY(0.0F);
		self.refreshButton.setBorder(null);
		self.refreshButton.setMargin(new Insets(0, 0, 0, 0));
		self.refreshButton.setRolloverIcon(new ImageIcon(this.getClass()
		.getResource("/icons/refresh_2.gif")));
		// The button disables itself and re-sends both subscription groups. It then starts a
		// SyncMonRefreshReenabler with this panel.
		self.refreshButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				self.refreshButton.setEnabled(false);
				self.syncSubscriptions();
				new SyncMonRefreshReenabler(self).start();
			}

		});

		self.rightPanel.add(self.refreshButton);

		// Placeholder text; updateStatusLabel replaces it, or clears and hides it, on the first
		// data update.
		self.updateTimeLabel.setText("更新時間 10:10:10");
		self.updateTimeLabel.setOpaque(true);

		self.rightPanel.add(self.updateTimeLabel);

		// Range 8 to 30, snapping to minor ticks of 1, so every integer size can be chosen; starts
		// at 12.
		self.fontSizeSlider.setMajorTickSpacing(5);
		self.fontSizeSlider.setMaximum(30);
		self.fontSizeSlider.setMinimum(8);
		self.fontSizeSlider.setMinorTickSpacing(1);
		self.fontSizeSlider.setPaintTicks(true);
		self.fontSizeSlider.setSnapToTicks(true);
		self.fontSizeSlider.setValue(12);
		self.fontSizeSlider.setMaximumSize(new java.awt.Dimension(80, 20));
		self.fontSizeSlider.setMinimumSize(new java.awt.Dimension(50, 20));
		self.fontSizeSlider.setOpaque(false);
		self.fontSizeSlider.setPreferredSize(new java.awt.Dimension(80, 20));
		self.fontSizeSlider.setRequestFocusEnabled(false);
		self.fontSizeSlider.addChangeListener(new ChangeListener() {

			public final void stateChanged(ChangeEvent e) {
				self.applyFontSize();
			}
		});

		self.rightPanel.add(self.fontSizeSlider);

		self.closeButton.setFont(new Font("Arial", 0, 12));

		self.closeButton.setIcon(new ImageIcon(this.getClass().getResource(
		"/icons/closewindow_1.gif")));

		self.closeButton.setAlignmentY(0.0F);
		self.closeButton.setBorder(null);
		self.closeButton.setMargin(new Insets(0, 0, 0, 0));
		self.closeButton.setRolloverIcon(new ImageIcon(this.getClass()
		.getResource("/icons/closewindow_2.gif")));
		// Hiding is delegated to the close listener, if one is set; exceptions from it are ignored
		// so the button never throws.
		self.closeButton.addActionListener(new ActionListener() {

			public final void actionPerformed(ActionEvent e) {
				try {
					if (self.closeListener != null) {
						self.closeListener.hide();
					}
				} catch (Exception ex) {

				}
			}
		});

		self.rightPanel.add(self.closeButton);

		self.topPanel.add(self.rightPanel, BorderLayout.EAST);

		this.add(self.topPanel, BorderLayout.NORTH);

		// Columns are not recreated from the model automatically, so the renderers and widths set
		// on the TableColumns survive fireTableStructureChanged; they are created explicitly,
		// below and in rebuildColumns.
		self.table.setAutoCreateColumnsFromModel(false);
		self.table.setModel(model);
		// A double-click acts only on model columns 1 to 9. An index row opens a candle chart. A
		// stock row opens a trade window when trading is available, or a stock window when it is
		// not. A double-click on model column 2 or 3 instead sends the bid or ask price to
		// bidAskListener.
		self.table.addMouseListener(new MouseAdapter() {

			public final void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1) {

					int modelRow = self.getSelectedModelRow();
					int column = self.table.getSelectedColumn();
					// With no selected column, getSelectedColumn returns -1 and JTable passes
					// negative indexes through unchanged, so modelCol > 0 rejects it.
					int modelCol = self.table.convertColumnIndexToModel(column);

					if ((modelRow >= 0) && (modelCol > 0) && (modelCol < 10)) {
						Object onbj = self.model.getValueAt(modelRow, -1);
						if (onbj instanceof SyncmonCode) {
							SyncmonCode syncmonItem = (SyncmonCode) onbj;
							if (syncmonItem.getType() == SyncmonType.STOCK_INDEX) {
								MultiWindowsControl.getInstance().showCandleChart(
								syncmonItem.getCode());
							} else if (syncmonItem.getType() == SyncmonType.STOCK) {

								if (MultiWindowsControl.getInstance().isHaveTrade()) {
									SctyShort scty = self.model.getSctyShort(syncmonItem
									.getCode());

									if ((self.bidAskListener != null)
									&& (scty != null) && ((modelCol == 2)
									|| (modelCol == 3))) {
										int bidAction;
										float priceSelected;
										// Model column 2 maps to action 0 with the best bid price;
										// column 3 maps to action 1 with the best ask price.
										if (modelCol == 2) {
											bidAction = 0;
											priceSelected = scty.bestBidPrice;
										} else {
											bidAction = 1;
											priceSelected = scty.bestAskPrice;
										}
										self.bidAskListener.selectedBidAskPrice(
										syncmonItem.getCode(), bidAction,
										priceSelected);
									} else {
										MultiWindowsControl.getInstance()
										.tradeWindowRequetsStock(
										syncmonItem.getCode());
									}
								} else {
									MultiWindowsControl.getInstance()
									.createStockWindow(
									syncmonItem.getCode(), true);
								}
							}
						}
					}
				}
			}

		});

		self.tableScroll.setViewportView(self.table);

		this.add(self.tableScroll, BorderLayout.CENTER);

		self.logScroll.setViewportView(self.logList);

		this.add(self.logScroll, BorderLayout.PAGE_END);

		// Registers the close button with the shared CloseButtonControl.
		CloseButtonControl.geInstance().add(this.closeButton);

		final SyncMonPanel selfRef = this;

		// Auto-creation is off, so the initial columns are built here explicitly;
		// configureRenderers later relies on all twelve existing.
		selfRef.table.createDefaultColumnsFromModel();

		selfRef.table.addKeyListener(new KeyAdapter() {

			public final void keyReleased(KeyEvent e) {
				selfRef.updateDeleteButtonState();
			}
		});

		selfRef.table.addMouseListener(new MouseAdapter() {

			public final void mouseReleased(MouseEvent e) {
				selfRef.updateDeleteButtonState();
			}
		});

		selfRef.deleteButton.addActionListener(new ActionListener() {

			public final void actionPerformed(ActionEvent e) {
				selfRef.removeSelectedRow();
			}
		});

		selfRef.table.getColumnModel().addColumnModelListener(
		new TableColumnModelListener() {

			public final void columnAdded(TableColumnModelEvent e) {
			}

			public final void columnRemoved(TableColumnModelEvent e) {
			}

			// JTable fires columnMoved with equal indexes while a header is dragged without
			// changing place; only a real reorder clears the notifier state.
			public final void columnMoved(TableColumnModelEvent e) {
				if (e.getFromIndex() != e.getToIndex()) {
					selfRef.model.getNotifier().clear();
				}
			}

			public final void columnMarginChanged(ChangeEvent e) {
			}

			public final void columnSelectionChanged(ListSelectionEvent e) {
			}
		});

		// TableRowSorter exists only from Java 6, so older runtimes get an unsortable table.
		if (SystemInfo.isSupportJava6()) {
			TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(
			selfRef.model) {

				// With this override a column cycles ascending, then descending, then unsorted:
				// the first two clicks go to the default toggle, and the third click finds a
				// descending key on the same column and clears the sort keys.
				public final void toggleSortOrder(int column) {
					// Clicking a column already sorted descending clears the sort
					List<? extends RowSorter.SortKey> sortKeys = getSortKeys();
					if ((sortKeys.size() > 0)
					&& (sortKeys.get(0).getSortOrder() == SortOrder.DESCENDING)
					&& (sortKeys.get(0).getColumn() == column)) {
						setSortKeys(null);
						return;
					}
					super.toggleSortOrder(column);
				}

				// Model column 0 is compared as integers; every other column uses the numeric
				// comparator.
				public final Comparator<?> getComparator(int column) {
					if (column == 0) {
						return SortComparators.integerComparator;
					}
					return SortComparators.numericComparator;
				}
			};
			selfRef.table.setRowSorter(sorter);
		}

		// One state tracker shared by all flashing renderers. Clearing it, as a column move does,
		// resets their shared state.
		SyncmonAlertManager flashMonitor = selfRef.model.getNotifier();

		selfRef.objectColorRenderer = new ColorRowBGRenderer();
		selfRef.stockColorRenderer = new ColorRowBGRenderer();

		// Model column 1 is coloured by the sign of model column 4, e.g. 0.5 gives 1 (up), -0.2
		// gives -1 (down), and 0 or a non-number gives 0.
		selfRef.refUpRenderer = new RefUpDownColorFloatRenderer(
		new RefDirectionSource() {

			@Override
			public final int getDirection(int row) {
				Object value = selfRef.model.getValueAt(row, 4);
				if (value instanceof Number) {
					float change = ((Number) value).floatValue();
					if (change == 0.0F) {
						return 0;
					}
					if (change > 0.0F) {
						return 1;
					}
					return -1;
				}
				return 0;
			}
		}) {

			@Override
			protected final Font createFont(int size) {
				return FontControl.getFont(StyledFont.PROF_PLAINFONT.getName(),
				FontControl.FontStyle.BOLD, size);
			}
		};
		selfRef.refUpRenderer.setStateTracker(flashMonitor);
		selfRef.refUpRenderer.setFlashEnabled(selfRef.flashCheck.isSelected());

		// Model column 10 is marked up (1) only for stock or index rows whose code passes
		// checkBidAlert. It never flashes and has no state tracker.
		selfRef.refHoldRenderer = new RefUpDownColorFloatRenderer(
		new RefDirectionSource() {

			@Override
			public final int getDirection(int row) {
				Object value = selfRef.model.getValueAt(row, -1);
				if (value instanceof SyncmonCode) {
					SyncmonCode item = (SyncmonCode) value;
					switch (item.getType()) {
						case STOCK_INDEX:
						case STOCK:
							if (selfRef.model.checkBidAlert(item.getCode())) {
								return 1;
							}
							break;
						default:
							break;
					}
				}
				return 0;
			}
		}) {

			@Override
			protected final Font createFont(int size) {
				return FontControl.getFont(StyledFont.PROF_PLAINFONT.getName(),
				FontControl.FontStyle.BOLD, size);
			}
		};
		selfRef.refHoldRenderer.setFlashEnabled(false);

		// Model column 11 is marked down (-1) only for stock or index rows whose code passes
		// checkAskAlert. It never flashes.
		selfRef.refDownRenderer = new RefUpDownColorFloatRenderer(
		new RefDirectionSource() {

			@Override
			public final int getDirection(int row) {
				Object value = selfRef.model.getValueAt(row, -1);
				if (value instanceof SyncmonCode) {
					SyncmonCode item = (SyncmonCode) value;
					switch (item.getType()) {
						case STOCK_INDEX:
						case STOCK:
							if (selfRef.model.checkAskAlert(item.getCode())) {
								return -1;
							}
							break;
						default:
							break;
					}
				}
				return 0;
			}
		}) {

			@Override
			protected final Font createFont(int size) {
				return FontControl.getFont(StyledFont.PROF_PLAINFONT.getName(),
				FontControl.FontStyle.BOLD, size);
			}
		};
		selfRef.refDownRenderer.setFlashEnabled(false);

		// Default renderer for every Number column not given its own renderer; its flashing
		// follows the flash check box.
		selfRef.numberRenderer = new NumberRenderer();
		selfRef.numberRenderer.setStateTracker(flashMonitor);
		selfRef.numberRenderer.setFlashEnabled(selfRef.flashCheck.isSelected());

		// Wrapped first by SignedCellRenderer and then by ColorCellRenderer to form syncRenderer
		// for model column 4. Its own flashing stays off.
		selfRef.changeRenderer = new NumberRenderer();
		selfRef.changeRenderer.setStateTracker(flashMonitor);
		selfRef.changeRenderer.setFlashEnabled(false);

		selfRef.syncRenderer = new ColorCellRenderer(new SignedCellRenderer(
		selfRef.changeRenderer));

		// Shared by model columns 8 and 9; never flashes.
		selfRef.volumeRenderer = new NumberRenderer();
		selfRef.volumeRenderer.setStateTracker(flashMonitor);
		selfRef.volumeRenderer.setFlashEnabled(false);

		selfRef.amountRenderer = new NumberRenderer();
		selfRef.amountRenderer.setStateTracker(flashMonitor);
		selfRef.amountRenderer.setFlashEnabled(true);

		// Column 5 reuses the column 4 renderer chain through a RoundingCellRenderer with argument
		// 1.
		selfRef.wrapperRenderer = new RoundingCellRenderer(selfRef.syncRenderer, 1);

		// configureRenderers must run before applyTheme, and both only after every renderer field
		// above is assigned.
		selfRef.configureRenderers();
		selfRef.applyTheme();

		// The log starts hidden; only the log button or a Ctrl+double-click shows it.
		logScroll.setVisible(false);
		logList.setModel(logModel);

		// On each add or remove, only the group that the row belongs to is re-sent: stock and
		// index rows go to the stock list, all others to the other-symbols list.
		self.model.setListener(new WatchRowListener() {

			@Override
			public final void rowAdded(SyncmonCode row) {
				if ((row.getType() == SyncmonType.STOCK)
				|| (row.getType() == SyncmonType.STOCK_INDEX)) {
					subscribeStockSymbols();
				} else {
					subscribeOtherSymbols();
				}
				if (handler != null) {
					try {
						handler.refresh();
					} catch (Exception ex) {

					}
				}
			}

			@Override
			public final void rowRemoved(SyncmonCode row) {
				if ((row.getType() == SyncmonType.STOCK)
				|| (row.getType() == SyncmonType.STOCK_INDEX)) {
					subscribeStockSymbols();
				} else {
					subscribeOtherSymbols();
				}
				if (handler != null) {
					try {
						handler.refresh();
					} catch (Exception ex) {

					}
				}
			}

			private DateFormat dateTimeFormat = new SimpleDateFormat(
			"yy-MM-dd HH:mm:ss");

			{
				dateTimeFormat.setTimeZone(Clock.getTimezone());
			}

			@Override
			public final void valueChanged(Object code, float value, int type) {
				eventQueue.add(new PriceEvent(code, value, type));
			}
		});

		if (dragControl != null) {
			dragControl.putListener(this.topPanel);
			dragControl.putListener(this.optionsPanel);
			dragControl.putListener(this.addPanel);
		}

		// Only the 10-pixel thickness matters: ScrollPaneLayout uses the horizontal bar's
		// preferred height and the vertical bar's preferred width, and sizes the other dimension
		// itself.
		tableScroll.getHorizontalScrollBar().setPreferredSize(
		new Dimension(tableScroll.getHorizontalScrollBar().getWidth(), 10));
		tableScroll.getVerticalScrollBar().setPreferredSize(
		new Dimension(10, tableScroll.getHorizontalScrollBar().getHeight()));

		// Chinese labels are the starting language; loadEnglishLabels switches them later.
		this.loadChineseLabels();

		this.refreshButton.setVisible(false);
		// Daemon, so this thread never keeps the JVM running after the windows close.
		Thread alertThread = new SyncMonAlertThread(this, "Synmon alert");
		alertThread.setDaemon(true);
		alertThread.start();
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setBidAskListener(BidAskPriceListener listener) {
		this.bidAskListener = listener;
	}

	public final void setSubscriber(SymbolListener subscriber) {
		this.subscriber = subscriber;
	}

	public final void setCloseListener(VisibilityListener closeListener) {
		this.closeListener = closeListener;
	}

	/**
	 * setTradeMode calls this with 20 for trading and 25 otherwise.
	 */
	public final void setMaxCount(int maxCount) {
		this.model.setMaxRows(maxCount);
	}

	/**
	 * The structure-changed event is fired, hidden columns are recreated with their renderers when
	 * leaving trading mode, and in trading mode model columns 2, 3, 10 and 11 are then removed;
	 * columns are looked up by header name, so they must be unique. Any failure, such as a column
	 * already missing, is swallowed.
	 */
	private void rebuildColumns(boolean tradingMode) {
		try {
			this.model.fireTableStructureChanged();
			// Only when columns are missing, e.g. 8 showing after trading mode removed 4 of the
			// 12. createDefaultColumnsFromModel rebuilds every column in model order, so a user's
			// column order and widths are lost and the renderers must be assigned again.
			if (!tradingMode && table.getColumnCount() < this.model.getColumnCount()) {
				table.createDefaultColumnsFromModel();
				this.configureRenderers();
			}

			if (tradingMode) {
				table.removeColumn(table.getColumn(this.model
				.getColumnName(2)));
				table.removeColumn(table.getColumn(this.model
				.getColumnName(3)));
				table.removeColumn(table
				.getColumn(this.model.getColumnName(10)));
				table.removeColumn(table
				.getColumn(this.model.getColumnName(11)));
			}

		} catch (Exception e) {

		}

	}

	public final void setHandler(Refreshable handler) {
		this.handler = handler;
	}

	/**
	 * Takes every colour from QuotePalette and can be called again to apply a changed palette.
	 */
	public final void applyTheme() {
		topPanel.setBackground(QuotePalette.paletteColor74);

		logButton.setBorder(BorderFactory.createLineBorder(
		QuotePalette.paletteColor79, 2));
		logButton.setForeground(QuotePalette.paletteColor79);
		logButton.setBackground(QuotePalette.paletteColor74);

		deleteButton.setBorder(BorderFactory.createLineBorder(
		QuotePalette.paletteColor79, 2));
		deleteButton.setForeground(QuotePalette.paletteColor79);
		deleteButton.setBackground(QuotePalette.paletteColor74);

		addButton.setForeground(QuotePalette.paletteColor79);
		addButton.setBackground(QuotePalette.paletteColor74);

		soundCheck.setBorder(BorderFactory.createLineBorder(
		QuotePalette.paletteColor79, 2));
		soundCheck.setForeground(QuotePalette.paletteColor79);

		updateTimeLabel.setBackground(QuotePalette.paletteColor74);
		updateTimeLabel.setForeground(QuotePalette.paletteColor75);

		flashCheck.setBorder(BorderFactory.createLineBorder(
		QuotePalette.paletteColor79, 2));
		flashCheck.setForeground(QuotePalette.paletteColor79);

		autoResizeCheck.setForeground(QuotePalette.paletteColor79);
		// Table
		table.getTableHeader().setForeground(QuotePalette.paletteColor75);
		table.getTableHeader().setBackground(QuotePalette.paletteColor74);

		table.setSelectionBackground(QuotePalette.paletteColor72);
		table.setSelectionForeground(QuotePalette.paletteColor7);
		table.setForeground(QuotePalette.paletteColor73);
		table.setGridColor(QuotePalette.paletteColor76);

		Color tc1 = QuotePalette.paletteColor72;
		Color tc2 = QuotePalette.paletteColor72.brighter();
		// Row stripes need two different colours; if brighter() cannot lighten the colour, as with
		// pure white, darker() is used for odd rows instead.
		if (tc1.equals(tc2)) {
			tc2 = QuotePalette.paletteColor72.darker();
		}

		objectColorRenderer.setEvenRowColor(tc1);
		objectColorRenderer.setOddRowColor(tc2);

		stockColorRenderer.setEvenRowColor(tc1);
		stockColorRenderer.setOddRowColor(tc2);

		refUpRenderer.setEvenRowColor(tc1);
		refUpRenderer.setOddRowColor(tc2);
		refUpRenderer.setUpColor3(QuotePalette.paletteColor80);
		refUpRenderer.setDownColor3(QuotePalette.paletteColor81);
		refUpRenderer.setEqualColor(QuotePalette.paletteColor73);
		refUpRenderer.setUpColor(QuotePalette.paletteColor17);
		refUpRenderer.setDownColor(QuotePalette.paletteColor18);

		refHoldRenderer.setEvenRowColor(tc1);
		refHoldRenderer.setOddRowColor(tc2);
		refHoldRenderer.setUpColor3(QuotePalette.paletteColor8);
		refHoldRenderer.setDownColor3(QuotePalette.paletteColor9);
		refHoldRenderer.setEqualColor(QuotePalette.paletteColor73);

		refDownRenderer.setEvenRowColor(tc1);
		refDownRenderer.setOddRowColor(tc2);
		refDownRenderer.setUpColor3(QuotePalette.paletteColor8);
		refDownRenderer.setDownColor3(QuotePalette.paletteColor9);
		refDownRenderer.setEqualColor(QuotePalette.paletteColor73);

		numberRenderer.setForeground(QuotePalette.paletteColor73);
		numberRenderer.setEvenRowColor(tc1);
		numberRenderer.setOddRowColor(tc2);
		numberRenderer.setUpColor(QuotePalette.paletteColor17);
		numberRenderer.setDownColor(QuotePalette.paletteColor18);

		changeRenderer.setForeground(QuotePalette.paletteColor73);
		changeRenderer.setEvenRowColor(tc1);
		changeRenderer.setOddRowColor(tc2);

		volumeRenderer.setEvenRowColor(tc1);
		volumeRenderer.setOddRowColor(tc2);

		amountRenderer.setForeground(QuotePalette.paletteColor73);
		amountRenderer.setEvenRowColor(tc1);
		amountRenderer.setOddRowColor(tc2);
		syncRenderer.setUpColor(QuotePalette.paletteColor80);
		syncRenderer.setDownColor(QuotePalette.paletteColor81);
		syncRenderer.setNeutralColor(QuotePalette.paletteColor73);

		tableScroll.getViewport().setBackground(tc1);

	}

	/**
	 * Returns -1 when nothing is selected; otherwise converts the view row through the sorter into
	 * a model row.
	 */
	private int getSelectedModelRow() {
		int modelRow = table.getSelectedRow();
		if (modelRow != -1) {
			modelRow = table.convertRowIndexToModel(modelRow);
		}
		return modelRow;
	}

	private void updateDeleteButtonState() {
		// Enables delete only when the selected row's model column 0 text is non-empty.
		if (model.getValueAt(getSelectedModelRow(), 0).toString().length() == 0) {
			deleteButton.setEnabled(false);
		} else {
			deleteButton.setEnabled(true);
		}
	}

	private void removeSelectedRow() {
		// Passes the row's SyncmonCode, read through column -1, to the model. The model's
		// rowRemoved callback then re-sends that row's subscription group.
		model.removeCode(model.getValueAt(getSelectedModelRow(), -1));
	}

	private void refreshFlashOptions() {
		// Only the default number renderer and the column 1 renderer follow the flash option; the
		// other renderers keep the flash setting fixed in the constructor.
		this.numberRenderer.setFlashEnabled(this.flashCheck.isSelected());

		this.refUpRenderer.setFlashEnabled(this.flashCheck.isSelected());

	}

	private void configureRenderers() {

		// Loops over view columns but looks each up by model column name i, so it expects all
		// model columns to be present; rebuildColumns calls it only right after recreating them.
		for (int i = 0; i < table.getColumnCount(); i++) {
			table
			.getColumn(model.getColumnName(i))
			.setPreferredWidth(
			(int) (table.getPreferredSize().width
			* columnWidthPercents[i] / 100));
		}

		// Class defaults come first; the per-column renderers set after them override the defaults
		// for those columns.
		table.setDefaultRenderer(Number.class, this.numberRenderer);

		table.setDefaultRenderer(Object.class, new AlignedCellRenderer(
		this.objectColorRenderer, SwingConstants.RIGHT));

		table.getColumn(model.getColumnName(0)).setCellRenderer(
		this.stockColorRenderer);

		table.getColumn(model.getColumnName(1)).setCellRenderer(
		this.refUpRenderer);

		table.getColumn(model.getColumnName(4)).setCellRenderer(
		this.syncRenderer);

		table.getColumn(model.getColumnName(5)).setCellRenderer(
		this.wrapperRenderer);

		table.getColumn(model.getColumnName(8)).setCellRenderer(
		this.volumeRenderer);

		table.getColumn(model.getColumnName(9)).setCellRenderer(
		this.volumeRenderer);

		table.getColumn(model.getColumnName(10)).setCellRenderer(
		this.refHoldRenderer);

		table.getColumn(model.getColumnName(11)).setCellRenderer(
		this.refDownRenderer);

	}

	private void refreshHeaderNames() {
		// TableColumns keep the header value given at creation. Each header is read again from the
		// model by its model index, so this works whatever order or subset of columns is showing.
		Enumeration e = table.getColumnModel().getColumns();
		while (e.hasMoreElements()) {
			TableColumn col = (TableColumn) e.nextElement();
			int index = col.getModelIndex();
			String name = model.getColumnName(index);
			col.setHeaderValue(name);
		}
		table.getTableHeader().repaint();

	}

	public final void loadChineseLabels() {
		// The combos are refilled with the placeholder first, keeping index 0 as the entry the add
		// button ignores.
		exchangeCombo.removeAllItems();
		indexCombo.removeAllItems();
		exchangeCombo.addItem("---外匯---");
		String keys[] = ForexSymbols.getKeys();
		for (String key : keys) {
			exchangeCombo.addItem(key);
		}
		indexCombo.addItem("---指數---");
		keys = IndexSymbols.getKeys();
		for (String key : keys) {
			indexCombo.addItem(key);
		}

		exchangeCombo.setFont(StyledFont.ADDKEY_PLAIN_CHINESE);
		indexCombo.setFont(StyledFont.ADDKEY_PLAIN_CHINESE);
		addButton.setFont(StyledFont.ADDKEY_PLAIN_CHINESE);
		addButton.setText("加入");

		logButton.setText("紀錄");
		deleteButton.setText("刪除");
		soundCheck.setText("音效");
		flashCheck.setText("閃爍");
		logButton.setFont(StyledFont.PROF_PLAIN_CHINESE);
		deleteButton.setFont(StyledFont.PROF_PLAIN_CHINESE);
		soundCheck.setFont(StyledFont.PROF_PLAIN_CHINESE);
		flashCheck.setFont(StyledFont.PROF_PLAIN_CHINESE);
		autoResizeCheck.setFont(StyledFont.PROF_PLAIN_CHINESE);
		autoResizeCheck.setText("調整欄闊");
		table.getTableHeader().setFont(StyledFont.PROF_PLAIN_CHINESE);
		// Header names and font size are re-applied after the label fonts change.
		this.refreshHeaderNames();
		this.applyFontSize();

	}

	public final void loadEnglishLabels() {
		exchangeCombo.removeAllItems();
		indexCombo.removeAllItems();
		exchangeCombo.addItem("---Exchange---");
		// English mode lists the alternate keys of both lookups, and these also become the combo
		// items passed to the add button.
		String keys[] = ForexSymbols.getAltKeys();
		for (String key : keys) {
			exchangeCombo.addItem(key);
		}
		indexCombo.addItem("---Index---");
		keys = IndexSymbols.getAltKeys();
		for (String key : keys) {
			indexCombo.addItem(key);
		}

		exchangeCombo.setFont(StyledFont.ADDKEY_PLAINFONT);
		indexCombo.setFont(StyledFont.ADDKEY_PLAINFONT);
		addButton.setFont(StyledFont.ADDKEY_PLAINFONT);
		addButton.setText("Add");
		logButton.setText("Log");
		deleteButton.setText("Delete");
		soundCheck.setText("Sound");
		flashCheck.setText("Flash");
		logButton.setFont(StyledFont.PROF_SMALL_PLAINFONT);
		deleteButton.setFont(StyledFont.PROF_SMALL_PLAINFONT);
		soundCheck.setFont(StyledFont.PROF_SMALL_PLAINFONT);
		flashCheck.setFont(StyledFont.PROF_SMALL_PLAINFONT);
		autoResizeCheck.setFont(StyledFont.PROF_SMALL_PLAINFONT);
		autoResizeCheck.setText("Col.Re-size");
		table.getTableHeader().setFont(StyledFont.PROF_PLAINFONT);
		this.refreshHeaderNames();
		this.applyFontSize();

	}

	/**
	 * Row height is 1.5 times the font size, truncated: 12 gives 18 and 13 gives 19. The header
	 * and top panel get the font for the current language. Failures are printed, and the slider
	 * value is still returned.
	 */
	private int applyFontSize() {
		int fontSize = fontSizeSlider.getValue();
		try {
			Font pf = FontControl.getFont(StyledFont.PROF_PLAINFONT.getName(),
			FontControl.FontStyle.BOLD, fontSize);

			table.setFont(pf);
			table.setRowHeight((int) (fontSize * 1.5));
			Font tf = FontControl.getFont(LanguageControl.getLanguageID(),
			fontSize);
			table.getTableHeader().setFont(tf);
			FontControl.setFontInPanel(topPanel, tf);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return fontSize;
	}

	/**
	 * Sorts codes into two TreeSets, which removes duplicates and sorts them: stock and
	 * stock-index codes versus all others. In trade-only mode the stock codes are sent as removed;
	 * otherwise they replace the list registered under title. Other codes are always sent as
	 * added. Any exception is swallowed without output.
	 */
	public final void syncSubscriptions() {
		try {
			Set<String> stocks = new TreeSet();
			Set<String> others = new TreeSet();
			for (SyncmonCode item : this.model.getCodes()) {
				if ((item.getType() == SyncmonType.STOCK)
				|| (item.getType() == SyncmonType.STOCK_INDEX)) {
					stocks.add(item.getCode());
				} else {
					others.add(item.getCode());
				}
			}

			if (MultiWindowsControl.getInstance().isTradeOnly()) {
				this.subscriber.codesRemoved(stocks.toArray(new String[0]));
			} else {
				this.subscriber.codesChanged(this.title, stocks
				.toArray(new String[0]));
			}
			this.subscriber.codesAdded(others.toArray(new String[0]));
		} catch (Exception e) {

		}
	}

	/**
	 * Re-sends only the non-stock codes as added; called by the 60-second loop task, the add
	 * button and the model listener.
	 */
	public final void subscribeOtherSymbols() {
		try {

			Set<String> others = new TreeSet();
			for (SyncmonCode item : this.model.getCodes()) {
				if ((item.getType() != SyncmonType.STOCK)
				&& (item.getType() != SyncmonType.STOCK_INDEX)) {
					others.add(item.getCode());
				}
			}
			this.subscriber.codesAdded(others.toArray(new String[0]));
		} catch (Exception ex) {

		}

	}

	/**
	 * Same stock grouping and trade-only rule as syncSubscriptions, but failures are printed
	 * rather than swallowed.
	 */
	public final void subscribeStockSymbols() {
		try {
			Set<String> stocks = new TreeSet();
			for (SyncmonCode item : this.model.getCodes()) {
				if ((item.getType() == SyncmonType.STOCK)
				|| (item.getType() == SyncmonType.STOCK_INDEX)) {
					stocks.add(item.getCode());
				}
			}
			if (MultiWindowsControl.getInstance().isTradeOnly()) {
				this.subscriber.codesRemoved(stocks.toArray(new String[0]));
			} else {
				this.subscriber.codesChanged(this.title, stocks
				.toArray(new String[0]));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Replaces all rows only for an Object[] or a LinkedList. Null or any other type leaves the
	 * current rows untouched.
	 */
	public final void addSymbols(Object newValue) {
		if (newValue != null) {
			if (newValue instanceof Object[]) {
				model.clearCodes();
				this.addSymbolArray((Object[]) newValue);
			} else if (newValue instanceof LinkedList) {
				model.clearCodes();
				this.addSymbolArray(((LinkedList) newValue).toArray());
			}
		}
	}

	/**
	 * Returns codes in the order the model yields them, without type information.
	 */
	public final String[] getSymbols() {
		List<String> codes = new ArrayList();
		for (SyncmonCode item : model.getCodes()) {
			codes.add(item.getCode());
		}
		return codes.toArray(new String[0]);
	}

	private void addSymbolArray(Object[] newValue) {
		// Subscriptions are re-sent only when the model reports a change.
		if (model.addCodes(newValue)) {
			this.syncSubscriptions();
		}
	}

	public final void setCustomSettings(Map prop) {
		// The custom-settings map carries the model's bid alert prices, which column 10 checks.
		model.setBidAlertPrices(prop);
	}

	public final Map getCustomSettings() {
		return model.getBidAlertPrices();
	}

	public final void setLayoutSettings(Map prop) {
		// The layout-settings map carries the model's ask alert prices, which column 11 checks.
		model.setAskAlertPrices(prop);
	}

	public final Map getLayoutSettings() {
		return model.getAskAlertPrices();
	}

	public final void setStatusText(String txt) {
		this.statusText = txt;
	}

	/**
	 * Each data update stores into the model first and then refreshes the status label for the
	 * current trade-only state.
	 */
	public final void onMarketUpdate(WorldMarketRes res) {
		model.updateExchIndexMap(res);
		this.updateStatusLabel();
	}

	public final void onShortMapUpdate(SctyShortMap shortMap) {
		model.updateSctyShortMap(shortMap);
		this.updateStatusLabel();
	}

	public final void onShortUpdate(SctyShort scy) {
		model.updateSctyShort(scy);
		this.updateStatusLabel();
	}

	private void setAutoResize(boolean isAutoResize) {
		// The check box is set too, so a restored setting and the visible box agree.
		autoResizeCheck.setSelected(isAutoResize);
		if (isAutoResize) {
			table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		} else {
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
	}

	/**
	 * Lists the model index of each view column in view order, e.g. [0, 2, 1, ...] after the user
	 * swaps the second and third columns.
	 */
	private int[] getColumnModelIndexes() {
		TableColumnModel model = table.getColumnModel();
		int[] order = new int[model.getColumnCount()];
		for (int i = 0; i < model.getColumnCount(); i++) {
			order[i] = model.getColumn(i).getModelIndex();
		}
		return order;
	}

	private int[] getColumnWidths() {
		TableColumnModel model = table.getColumnModel();
		int[] width = new int[model.getColumnCount()];
		for (int i = 0; i < model.getColumnCount(); i++) {
			width[i] = model.getColumn(i).getPreferredWidth();
		}
		return width;
	}

	/**
	 * Every key is optional, and a missing key leaves that setting unchanged. Order is applied
	 * before widths because widths are stored by view position. For order [1, 0] on view [0, 1]:
	 * at i = 0, model column 1 is found at j = 1 and moved to position 0; at i = 1, the later
	 * match is a move onto its own position.
	 */
	public void setCustomLayoutSetting(Map systemSetting) {
		final Boolean autoResize = (Boolean) systemSetting
		.get("AutoResizeCol");
		final Boolean sound = (Boolean) systemSetting.get("SoundOn");
		final Boolean flash = (Boolean) systemSetting.get("FlashOn");
		final Integer fontSize = (Integer) systemSetting.get("FontSize");
		final int[] order = (int[]) systemSetting.get("ColOrder");
		final int[] width = (int[]) systemSetting.get("ColWidth");
		if (autoResize != null) {
			this.setAutoResize(autoResize);
		}
		if (sound != null) {
			this.soundCheck.setSelected(sound);
		}

		if (flash != null) {
			this.flashCheck.setSelected(flash);
			this.refreshFlashOptions();
		}

		if (fontSize != null) {
			this.fontSizeSlider.setValue(fontSize);
			applyFontSize();
		}

		if (order != null) {
			TableColumnModel model = table.getColumnModel();
			for (int i = 0; i < order.length; i++) {
				for (int j = 0; j < model.getColumnCount(); j++) {
					TableColumn col = model.getColumn(j);
					if (col.getModelIndex() == order[i]) {
						model.moveColumn(j, i);
					}
				}
			}
		}

		if (width != null) {
			TableColumnModel model = table.getColumnModel();
			for (int i = 0; (i < width.length)
			&& (i < model.getColumnCount()); i++) {
				TableColumn col = model.getColumn(i);
				col.setPreferredWidth(width[i]);
			}
		}
	}

	/**
	 * Keys and value types mirror those read by setCustomLayoutSetting, so the map can be fed back
	 * unchanged.
	 */
	public Map getCustomLayoutSetting() {
		final Map prop = new HashMap();
		prop.put("AutoResizeCol", this.autoResizeCheck.isSelected());
		prop.put("SoundOn", this.soundCheck.isSelected());
		prop.put("FlashOn", this.flashCheck.isSelected());
		prop.put("FontSize", this.fontSizeSlider.getValue());
		prop.put("ColOrder", this.getColumnModelIndexes());
		prop.put("ColWidth", this.getColumnWidths());
		return prop;
	}

	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Each time the panel is shown, both subscription groups are re-sent.
		if (visible) {

			this.syncSubscriptions();
		}
	}

	private void updateStatusLabel() {
		// The time label is visible only in trade-only mode, where it shows statusText.
		if (MultiWindowsControl.getInstance().isTradeOnly()) {
			this.updateTimeLabel.setText(statusText);
			this.updateTimeLabel.setVisible(true);

		} else {
			this.updateTimeLabel.setText("");
			this.updateTimeLabel.setVisible(false);
		}

	}

	public final void setTradeMode(boolean tradingMode) {
		// Trading mode shows the refresh button, hides flash and log, caps rows at 20 and removes
		// model columns 2, 3, 10 and 11. Leaving it restores them and caps rows at 25.
		if (tradingMode) {
			this.refreshButton.setVisible(true);
			this.flashCheck.setVisible(false);
			this.setMaxCount(20);
			this.rebuildColumns(true);
			this.logButton.setVisible(false);
		} else {
			this.refreshButton.setVisible(false);
			this.flashCheck.setVisible(true);
			this.setMaxCount(25);
			this.rebuildColumns(false);
			this.logButton.setVisible(true);
		}
	}

	/**
	 * Built by valueChanged(code, value, type), so value holds the symbol object, price the new
	 * value and code the change type. createdAt records when the event was queued.
	 */
	final class PriceEvent {
		Date createdAt = new Date();

		Object value;

		float price;

		int code;

		PriceEvent(Object value, float price, int code) {
			this.value = value;
			this.price = price;
			this.code = code;
		}
	}

	protected void finalize() throws Throwable {
		try {
			// cancel(true) also interrupts a run in progress; it happens only if the panel is
			// garbage-collected and finalized, and any exception is ignored.
			this.refreshTask.cancel(true);
		} catch (Exception e) {
		}
		super.finalize();
	}

}
