/*
 * Shows a watch list as a JTable backed by a WatchModel, with a header bar for adding forex and
 * index codes from two combo boxes, deleting the selected row, and setting font size, column
 * auto-resize and price flashing. The constructor builds the components first, then creates
 * columns and renderers, assigns them to columns, colours everything, and registers a row listener
 * that renews subscriptions whenever a code is added or removed. Subscriptions go out through the
 * SymbolListener given to setWatchSubscriber. Stock and stock-index codes are sent as one list
 * with codesChanged, or with codesRemoved in trade-only mode. Other codes are sent with
 * codesAdded, which a TaskControl loop task repeats every 60 seconds. Quotes come back through
 * updateStock, updateSctyMap and updateWorldMarket into the model; the layout round-trips through
 * a map in getCustomLayoutSetting and setCustomLayoutSetting.
 */
package lordeTor.syncmon;

import hk.com.symevel.login.client.JavaSupport;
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
import java.awt.Point;
import java.awt.Rectangle;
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
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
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
import lordeTor.multiWindows.util.TaskControl;
import lordeTor.symbols.SymbolTables;
import lordeTor.syncmon.lookup.SortComparators;
import lordeTor.syncmon.renderer.AlignedCellRenderer;
import lordeTor.syncmon.renderer.ColorCellRenderer;
import lordeTor.syncmon.renderer.RoundingCellRenderer;
import lordeTor.syncmon.renderer.SignedCellRenderer;

/**
 * GUI on the watch list window
 * from this panel, we allow user to change size and ordering of columns
 * as such, in order to record user setting, we need to support custom layouts
 */
public class WatchPanel extends JPanel implements CustomLayoutSettingInterface {
	// fields
	private String watchListName = "WatchList1";

	// model for this table
	private WatchModel model = new WatchModel();

	// quoting manager
	private SymbolTables quoteManager = SymbolTables.getInstance();

	// utilities
	// percentages that each column occupies
	private float[] columnWidthPercents = { 15f, 11f, 11f, 11f, 10f, 8f, 10f, 10f, 10f, 10f, 10f, 10f };

	/**
	 * Index tool tips use these two formats; the constructor sets both to Clock's time zone, so
	 * dates and times show in that zone rather than the JVM default.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Stays null until setWatchSubscriber is called; subscribeQuotes and resubscribe swallow the
	 * resulting exception, so any subscription attempt before then silently does nothing.
	 */
	private SymbolListener watchSubscriber = null;
	/**
	 * Told to hide when the close button is pressed; a null value makes the button do nothing.
	 */
	private VisibilityListener callback = null;
	/**
	 * Only read here: after a row is added or removed it is refreshed if set, and any exception
	 * from that refresh is ignored.
	 */
	private Refreshable quoteSubscriber = null;

	// titles
	private String title = "";

	// loop tasks
	private final ScheduledFuture refreshTask = TaskControl.addLoopTask(new Runnable() {
		// Runs on the TaskControl loop every 60 seconds for the life of the panel and re-sends
		// only the non-stock codes; finalize cancels it.
		public final void run() {
			resubscribe();
		}
	}, 60, TimeUnit.SECONDS);
	/**
	 * When set, a double-click on model column 2 or 3 of a stock row sends that bid or ask price
	 * here instead of opening a trade window.
	 */
	private BidAskPriceListener bidAskListener = null;// listener for bid ask
	/**
	 * These renderers are null until createRenderers runs, so the constructor must call it before
	 * applyColumnRenderers and applyColors, which both dereference them.
	 */
	private ColorRowBGRenderer stockRenderer;
	private ColorRowBGRenderer indexRenderer;
	private NumberRenderer priceRenderer;
	private NumberRenderer changeRenderer;
	private NumberRenderer volumeRenderer;
	private NumberRenderer turnoverRenderer;
	private ColorCellRenderer wrappedRenderer;
	private RoundingCellRenderer percentRenderer;

	// start of UI
	private JButton closeButton;

	// horizontal side
	private JPanel selectorPanel;
	private JPanel headerPanel;

	/**
	 * Hidden in expanded mode and shown only by setCompactMode(true); pressing it disables it and
	 * re-sends the full subscription.
	 */
	public JButton refreshButton;

	// right side
	private JPanel optionsPanel;
	/**
	 * Shows the title in trade-only mode and is hidden otherwise; updateTitleLabel resets it after
	 * every quote update.
	 */
	private JLabel updateTimeLabel;
	/**
	 * Filled with forex names (Chinese) or codes (English); addSelectedCodes maps the selected
	 * position back to a code, so position 0 never adds anything.
	 */
	private JComboBox leftCombo;
	/**
	 * Filled with index names or codes and hidden by the constructor, although addSelectedCodes
	 * still reads its selection.
	 */
	private JComboBox rightCombo;
	private JButton addButton;

	/**
	 * Checked means JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS and unchecked means AUTO_RESIZE_OFF; the
	 * state is saved under the layout key "AutoResizeCol".
	 */
	private JCheckBox autoResizeCheck;
	private JButton deleteButton;
	/**
	 * Controls flashing only on priceRenderer; the state is saved under "FlashOn".
	 */
	private JCheckBox flashCheck;

	// scroll pane
	private JScrollPane scrollPane;
	/**
	 * Ranges 8 to 20 and snaps to ticks one apart, so any whole size can be chosen; applyFontSize
	 * reads it directly.
	 */
	private JSlider fontSizeSlider;

	// table not using swing binding
	private JTable table = new JTable() {
		// After the normal renderer has run, this colours the code column by the sign of the row's
		// change and sets a per-row tool tip, which getToolTipText below reads back.
		@Override
		public Component prepareRenderer(final TableCellRenderer tableCellRenderer, final int row, final int column) {
			final Component toReturn = super.prepareRenderer(tableCellRenderer, row, column);
			if (toReturn instanceof JLabel) {
				final JLabel label = (JLabel) toReturn;
				// Column -1 returns the row's code rather than a cell value; a stock or stock index
				// code is looked up as a stock and any other code is looked up as an exchange index.
				final int modelRow = convertRowIndexToModel(row);
				final SyncmonUtil.SyncmonCode oo = (SyncmonUtil.SyncmonCode) model.getValueAt(modelRow, -1);

				// A null code means the row holds no entry, so any tip is removed.
				if (oo != null) {
					SctyShort pp = null;
					ExchIndex ee = null;
					// Stock and stock-index rows look up a SctyShort; every other type looks up an
					// ExchIndex, so at most one of pp and ee is set.
					if (oo.getType() == SyncmonUtil.SyncmonType.STOCK || oo.getType() == SyncmonUtil.SyncmonType.STOCK_INDEX) {
						pp = model.getSctyShort(oo.getCode());
						int code = 0;
						if (pp != null) {
							code = pp.sctyCode;
							if (code == -787 || (code >= 780 & code <= 788) & code != 787) {
							}
						}
					} else {
						ee = model.getExchIndex(oo.getCode());
						quoteManager.classify(oo.getCode());
					}

					// A stock quote takes precedence; the index branch is used only when no
					// SctyShort was found and an ExchIndex was.
					if (pp != null) {
						// The switch uses the model index, so the code column keeps this colouring
						// after the user drags it to another position.
						switch (convertColumnIndexToModel(column)) {
						case 0:
							if (pp != null) {
								float xx = 0;
								try {
									// Model column 5 holds the signed value used for colouring.
									// Positive gives paletteColor80, negative gives
									// paletteColor81, and zero or a non-numeric value leaves xx at
									// 0 and gives paletteColor73. For example, Float -1.2 turns
									// the code red-side colour 81 and Integer 0 stays neutral.
									final Object oi = model.getValueAt(modelRow, 5);
									if (oi instanceof Integer) {
										xx = (Integer) oi;
									}
									if (oi instanceof Float) {
										xx = (Float) oi;
									}
									if (xx > 0f) {
										toReturn.setForeground(QuotePalette.paletteColor80);
									} else if (xx < 0f) {
										toReturn.setForeground(QuotePalette.paletteColor81);
									} else {
										toReturn.setForeground(QuotePalette.paletteColor73);
									}

								} catch (final Exception exception) {
									toReturn.setForeground(QuotePalette.paletteColor73);
								}
							}
						default:
							break;
						}
						// The tip shows the name, the previous closing price and the quote time;
						// for sctyCode 783 to 786, when push futures are off, it adds a prompt to
						// press Refresh.
						if (LanguageControl.getLanguageID() == 1) { // english
							if (!MultiWindowsControl.getInstance().isPushFuture() && pp != null && pp.sctyCode >= 783 & pp.sctyCode <= 786) {
								label.setToolTipText(pp.sctyShortName + "   Previous:" + pp.prevClosingPrice + "   " + formatTime(pp.timeHHMMSS24) + "  (Press Refresh Button To Update)");
							} else {
								label.setToolTipText(pp.sctyShortName + "   Previous:" + pp.prevClosingPrice + "   " + formatTime(pp.timeHHMMSS24));
							}
						} else { // chinese
							if (!MultiWindowsControl.getInstance().isPushFuture() && pp != null && pp.sctyCode >= 783 & pp.sctyCode <= 786) {
								// The Big5 name has its full-width spaces turned into ASCII spaces
								// and is then trimmed, so padded names carry no trailing gap.
								label.setToolTipText(pp.chineseCharCodeBig5.replace('　', ' ').trim() + "   昨日收市:" + pp.prevClosingPrice + "   "
										+ formatTime(pp.timeHHMMSS24) + "  (非串流資料,請按更新按鈕)");
							} else {
								label.setToolTipText(pp.chineseCharCodeBig5.replace('　', ' ').trim() + "   昨日收市:" + pp.prevClosingPrice + "   "
										+ formatTime(pp.timeHHMMSS24));
							}
						}

					} else {
						// For an exchange index the tip shows the normalised name plus the index
						// date and last time, formatted in Clock's time zone.
						if (ee != null) {
							if (convertColumnIndexToModel(column) == 0) {
								float xx = 0;
								try {
									final Object oi = model.getValueAt(modelRow, 5);
									if (oi instanceof Integer) {
										xx = (Integer) oi;
									}
									if (oi instanceof Float) {
										xx = (Float) oi;
									}
									if (xx > 0f) {
										toReturn.setForeground(QuotePalette.paletteColor80);
									} else if (xx < 0f) {
										toReturn.setForeground(QuotePalette.paletteColor81);
									} else {
										toReturn.setForeground(QuotePalette.paletteColor73);
									}
								} catch (final Exception exception2) {
									toReturn.setForeground(QuotePalette.paletteColor73);
								}
							}
							if (LanguageControl.getLanguageID() == 1) { // english
								if (!MultiWindowsControl.getInstance().isPushFuture() && pp != null && pp.sctyCode >= 783 & pp.sctyCode <= 786) {
									label.setToolTipText(SymbolTables.normalizeCode(ee.chiName) + "   " + dateFormat.format(ee.date) + "   "
											+ timeFormat.format(ee.lastTime) + "  (Press Refresh Button To Update)");
								} else {
									label.setToolTipText(SymbolTables.normalizeCode(ee.chiName) + "   " + dateFormat.format(ee.date) + "   "
											+ timeFormat.format(ee.lastTime));
								}
							} else { // chinese
								if (!MultiWindowsControl.getInstance().isPushFuture() && pp != null && pp.sctyCode >= 783 & pp.sctyCode <= 786) {
									label.setToolTipText(SymbolTables.normalizeCode(ee.chiName) + "   " + dateFormat.format(ee.date) + "   "
											+ timeFormat.format(ee.lastTime) + "  (非串流資料,請按更新按鈕)");
								} else {
									label.setToolTipText(SymbolTables.normalizeCode(ee.chiName) + "   " + dateFormat.format(ee.date) + "   "
											+ timeFormat.format(ee.lastTime));
								}
							}
						} else {
							// Clears the tip so that a tip set earlier on the same renderer
							// component does not show for a row with no quote.
							label.setToolTipText(null);
						}
					}
				} else {
					label.setToolTipText(null);
				}
			}
			return toReturn;
		}

		// Asks the rendered cell for its tip instead of the table. prepareRenderer above has just
		// set that tip, so each row can have its own text.
		@Override
		public String getToolTipText(final MouseEvent e) {
			String tip = null;
			final Point p = e.getPoint();
			final int rowIndex = rowAtPoint(p);
			final int colIndex = columnAtPoint(p);

			if (colIndex != -1 && rowIndex != -1) {
				// Rendering the cell again here runs prepareRenderer, which is what puts the row's
				// tip on the component.
				final TableCellRenderer renderer2 = getCellRenderer(rowIndex, colIndex);
				final Component component = prepareRenderer(renderer2, rowIndex, colIndex);
				if (component instanceof JComponent) {
					// convert the event to local coordinates
					final Rectangle r = getCellRect(rowIndex, colIndex, false);
					// Moves the point into the cell's own coordinates; for example, a mouse at
					// (130, 45) over a cell at (100, 32) becomes (30, 13).
					p.translate(-r.x, -r.y);
					final MouseEvent me = new MouseEvent(component, e.getID(), e.getWhen(), e.getModifiers(), p.x, p.y, e.getXOnScreen(), e.getYOnScreen(),
							e.getClickCount(), e.isPopupTrigger(), MouseEvent.NOBUTTON);
					tip = ((JComponent) component).getToolTipText(me);
				}
			}

			// no tip string, use default tip string
			if (tip == null) {
				// Falls back to the table's own tip text when the cell gives none or the mouse is
				// outside any cell.
				tip = getToolTipText();
			}

			return tip;
		}
	};

	/**
	 * create watch panel
	 */
	public WatchPanel() {

		// Without a drag control, the header panels are not registered with any DragControl.
		this(null);

	}

	/**
	 * create a watch panel
	 * 
	 * @param dragControl
	 *            drag control to register the header panels with, may be null
	 */

	private WatchPanel(final DragControl dragControl) {
		// Aligns the tooltip formats with the application clock's zone before anything is
		// rendered.
		timeFormat.setTimeZone(Clock.getTimezone());
		dateFormat.setTimeZone(Clock.getTimezone());

		// build components and add to close button controls
		createGUI();
		// Expanded mode is the default, so the refresh button starts hidden.
		refreshButton.setVisible(false);// hide for expanded mode

		// createGUI has set the model with column auto-creation off, so mapKeys creates the
		// columns. Renderers must exist before applyColumnRenderers and applyColors use them.
		mapKeys();
		createRenderers();
		applyColumnRenderers();
		applyColors();

		rightCombo.setVisible(false);

		// Stock and stock-index changes re-send the whole stock list through subscribeAll; other
		// codes go through resubscribe, which sends only non-stock codes.
		model.setListener(new WatchRowListener() {

			private DateFormat timestampFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
			{
				timestampFormat.setTimeZone(Clock.getTimezone());
			}

			public final void rowAdded(final SyncmonUtil.SyncmonCode code) {
				// send to corresponding monlists
				final SyncmonUtil.SyncmonCode syncmonCode = SyncmonUtil.toSyncmonCode(code);
				if (syncmonCode.getType() == SyncmonUtil.SyncmonType.STOCK || syncmonCode.getType() == SyncmonUtil.SyncmonType.STOCK_INDEX) {
					subscribeAll();

				} else {
					resubscribe();
				}

				// A failing refresh is ignored so that it cannot undo or interrupt the row change
				// that triggered it.
				if (quoteSubscriber != null) {
					try {
						quoteSubscriber.refresh();
					} catch (final Exception ee2) {

					}
				}
			}

			// Mirrors rowAdded: a removed stock code re-sends the reduced stock list, and a
			// removed other code re-sends the remaining other codes.
			public final void rowRemoved(final SyncmonUtil.SyncmonCode code) {
				final SyncmonUtil.SyncmonCode syncmonCode = SyncmonUtil.toSyncmonCode(code);
				if (syncmonCode.getType() == SyncmonUtil.SyncmonType.STOCK || syncmonCode.getType() == SyncmonUtil.SyncmonType.STOCK_INDEX) {
					subscribeAll();

				} else {
					resubscribe();
				}

				if (quoteSubscriber != null) {
					try {
						quoteSubscriber.refresh();
					} catch (final Exception ew) {
					}
				}
			}

			// Value changes need no subscription work here.
			public final void valueChanged(final Object comp, final float orig, final int row) {
			}
		});

		// add to panel
		if (dragControl != null) {
			// The header, options and selector panels are registered only when a drag control is
			// given.
			dragControl.putListener(headerPanel);
			dragControl.putListener(optionsPanel);
			dragControl.putListener(selectorPanel);
		}
		// Makes both scroll bars 10 pixels thick.
		scrollPane.getHorizontalScrollBar().setPreferredSize(new Dimension(scrollPane.getHorizontalScrollBar().getWidth(), 10));
		scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(10, scrollPane.getHorizontalScrollBar().getHeight()));

		// Besides setting Chinese text, this fills both combo boxes and applies the current font
		// size, so a newly built panel is ready to use.
		applyChineseLabels(); // default labels

	}

	/**
	 * create and lay out the components of this panel
	 */
	private void createGUI() {
		headerPanel = new JPanel();
		selectorPanel = new JPanel();
		leftCombo = new JComboBox<>();
		rightCombo = new JComboBox<>();
		addButton = new JButton();
		optionsPanel = new JPanel();
		fontSizeSlider = new JSlider();
		autoResizeCheck = new JCheckBox();
		flashCheck = new JCheckBox();
		deleteButton = new JButton();
		refreshButton = new JButton();
		updateTimeLabel = new JLabel();
		closeButton = new JButton();
		scrollPane = new JScrollPane();

		// The header goes north, with the selector on the west and the options in the centre; the
		// table's scroll pane fills the rest.
		setLayout(new BorderLayout());
		headerPanel.setLayout(new BorderLayout());
		selectorPanel.setOpaque(false);
		selectorPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 0));
		leftCombo.setRequestFocusEnabled(false);
		selectorPanel.add(leftCombo);
		rightCombo.setRequestFocusEnabled(false);
		selectorPanel.add(rightCombo);
		addButton.setText("加入");
		addButton.setBorder(BorderFactory.createEtchedBorder());
		addButton.setMargin(new Insets(2, 2, 2, 2));
		addButton.setMaximumSize(new Dimension(30, 20));
		addButton.setMinimumSize(new Dimension(30, 20));
		addButton.setPreferredSize(new Dimension(30, 20));
		addButton.setRequestFocusEnabled(false);
		// Adds whatever is selected in the combo boxes; subscriptions are renewed only if a code
		// was actually added.
		addButton.addActionListener(new ActionListener() {
			public final void actionPerformed(final ActionEvent event) {
				addSelectedCodes();
			}
		});
		selectorPanel.add(addButton);
		headerPanel.add(selectorPanel, BorderLayout.WEST);

		optionsPanel.setOpaque(false);
		optionsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		// The panel starts at size 12, and each slider change resizes the table font and row
		// height immediately.
		fontSizeSlider.setMajorTickSpacing(4);
		fontSizeSlider.setMaximum(20);
		fontSizeSlider.setMinimum(8);
		fontSizeSlider.setMinorTickSpacing(1);
		fontSizeSlider.setPaintTicks(true);
		fontSizeSlider.setSnapToTicks(true);
		fontSizeSlider.setValue(12);
		fontSizeSlider.setMaximumSize(new Dimension(50, 20));
		fontSizeSlider.setMinimumSize(new Dimension(50, 20));
		fontSizeSlider.setOpaque(false);
		fontSizeSlider.setPreferredSize(new Dimension(50, 20));
		fontSizeSlider.setRequestFocusEnabled(false);
		fontSizeSlider.addChangeListener(new ChangeListener() {
			public final void stateChanged(final ChangeEvent event) {
				applyFontSize();
			}
		});
		optionsPanel.add(fontSizeSlider);

		autoResizeCheck.setSelected(true);
		autoResizeCheck.setText("調整欄闊");
		autoResizeCheck.setHorizontalTextPosition(SwingConstants.LEFT);
		autoResizeCheck.setMargin(new Insets(0, 0, 0, 0));
		autoResizeCheck.setOpaque(false);
		// Reads the box state after the click and applies the matching table resize mode.
		autoResizeCheck.addActionListener(new ActionListener() {
			public final void actionPerformed(final ActionEvent event) {
				setAutoResize(autoResizeCheck.isSelected());
			}
		});
		optionsPanel.add(autoResizeCheck);

		flashCheck.setSelected(true);
		flashCheck.setText("閃爍");
		flashCheck.setHorizontalTextPosition(SwingConstants.LEFT);
		flashCheck.setMargin(new Insets(0, 0, 0, 0));
		flashCheck.setOpaque(false);
		flashCheck.addActionListener(new ActionListener() {
			public final void actionPerformed(final ActionEvent event) {
				applyFlashRenderer();
			}
		});
		optionsPanel.add(flashCheck);

		// Stays disabled until updateDeleteButton sees a selected row that holds a code.
		deleteButton.setText("Delete");
		deleteButton.setEnabled(false);
		deleteButton.setMargin(new Insets(0, 0, 0, 0));
		optionsPanel.add(deleteButton);

		refreshButton.setBackground(new Color(0, 0, 0));
		refreshButton.setFont(new Font("Arial", Font.PLAIN, 12));
		refreshButton.setIcon(new ImageIcon(getClass().getResource("/icons/refresh_1.gif")));
		refreshButton.setAlignmentY(0.0F);
		refreshButton.setBorder(null);
		refreshButton.setMargin(new Insets(0, 0, 0, 0));
		refreshButton.setRolloverIcon(new ImageIcon(getClass().getResource("/icons/refresh_2.gif")));
		// Pressing refresh re-sends the full subscription and disables the button until
		// WatchRefreshReenabler acts.
		refreshButton.addActionListener(new ActionListener() {
			public final void actionPerformed(final ActionEvent event) {
				refreshButtonPressed();
			}
		});
		optionsPanel.add(refreshButton);

		// This text remains until the first quote update calls updateTitleLabel.
		updateTimeLabel.setText("更新時間 10:10:10");
		updateTimeLabel.setOpaque(true);
		optionsPanel.add(updateTimeLabel);

		closeButton.setFont(new Font("Arial", Font.PLAIN, 12));
		closeButton.setIcon(new ImageIcon(getClass().getResource("/icons/closewindow_1.gif")));
		closeButton.setAlignmentY(0.0F);
		closeButton.setBorder(null);
		closeButton.setMargin(new Insets(0, 0, 0, 0));
		closeButton.setRolloverIcon(new ImageIcon(getClass().getResource("/icons/closewindow_2.gif")));
		closeButton.addActionListener(new ActionListener() {
			public final void actionPerformed(final ActionEvent event) {
				closeButtonPressed();
			}
		});
		optionsPanel.add(closeButton);

		headerPanel.add(optionsPanel, BorderLayout.CENTER);
		add(headerPanel, BorderLayout.NORTH);

		// With auto-creation off, fireTableStructureChanged in resetColumns does not rebuild the
		// columns and discard their renderers, widths and order; columns are created explicitly in
		// mapKeys and resetColumns.
		table.setAutoCreateColumnsFromModel(false);
		table.setModel(model);
		table.addMouseListener(new MouseAdapter() {
			public final void mouseClicked(final MouseEvent event) {
				tableMouseClicked(event);
			}
		});
		scrollPane.setViewportView(table);
		add(scrollPane, BorderLayout.CENTER);

		// Registers the close button with the shared CloseButtonControl.
		CloseButtonControl.geInstance().add(closeButton);
	}

	/**
	 * create columns, register table listeners and install the row sorter
	 */
	private void mapKeys() {
		// Needed because column auto-creation is off, so the table has no columns until this call.
		table.createDefaultColumnsFromModel();
		// The delete button state is re-checked after key and mouse releases, because the row
		// selection changes through those events.
		table.addKeyListener(new KeyAdapter() {
			public final void keyReleased(final KeyEvent event) {
				updateDeleteButton();
			}
		});
		table.addMouseListener(new MouseAdapter() {
			public final void mouseReleased(final MouseEvent event) {
				updateDeleteButton();
			}
		});
		deleteButton.addActionListener(new ActionListener() {
			public final void actionPerformed(final ActionEvent event) {
				deleteSelectedRow();
			}
		});
		// A real move, where the from and to indices differ, clears the alert manager shared by
		// the number renderers; events with equal indices are ignored.
		table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
			public final void columnAdded(final TableColumnModelEvent event) {
			}

			public final void columnRemoved(final TableColumnModelEvent event) {
			}

			public final void columnMoved(final TableColumnModelEvent event) {
				if (event.getFromIndex() != event.getToIndex()) {
					model.getNotifier().clear();
				}
			}

			public final void columnMarginChanged(final ChangeEvent event) {
			}

			public final void columnSelectionChanged(final ListSelectionEvent event) {
			}
		});
		// Sorting is installed only when JavaSupport reports Java 6 support; otherwise rows stay
		// in model order.
		if (JavaSupport.isSupportJava6()) {
			final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(model) {
				@Override
				public final void toggleSortOrder(final int column) {
					// a further click on a descending column clears the sorting
					final List<? extends RowSorter.SortKey> sortKeys = getSortKeys();
					// Clicks on one column cycle ascending, then descending, then unsorted,
					// because setSortKeys(null) restores model order instead of returning to
					// ascending.
					if (sortKeys.size() > 0 && sortKeys.get(0).getSortOrder() == SortOrder.DESCENDING && sortKeys.get(0).getColumn() == column) {
						setSortKeys(null);
						return;
					}
					super.toggleSortOrder(column);
				}

				@Override
				public final Comparator<?> getComparator(final int column) {
					// The column numbers here are model indices; the code column sorts with the
					// integer comparator and every other column with the numeric comparator.
					if (column == 0) {
						return SortComparators.integerComparator;
					}
					return SortComparators.numericComparator;
				}
			};
			table.setRowSorter(sorter);
		}
	}

	/**
	 * create the cell renderers used by the table
	 */
	private void createRenderers() {
		// The four number renderers share the model's alert manager. Price flashing follows the
		// check box, turnover flashes, and change and volume do not. The change renderer is
		// wrapped for sign and colour, and that wrapper is wrapped again with rounding argument 1
		// for the percent column.
		final SyncmonAlertManager alertManager = model.getNotifier();
		indexRenderer = new ColorRowBGRenderer();
		stockRenderer = new ColorRowBGRenderer();
		priceRenderer = new NumberRenderer();
		priceRenderer.setStateTracker(alertManager);
		priceRenderer.setFlashEnabled(flashCheck.isSelected());
		changeRenderer = new NumberRenderer();
		changeRenderer.setStateTracker(alertManager);
		changeRenderer.setFlashEnabled(false);
		wrappedRenderer = new ColorCellRenderer(new SignedCellRenderer(changeRenderer));
		volumeRenderer = new NumberRenderer();
		volumeRenderer.setStateTracker(alertManager);
		volumeRenderer.setFlashEnabled(false);
		turnoverRenderer = new NumberRenderer();
		turnoverRenderer.setStateTracker(alertManager);
		turnoverRenderer.setFlashEnabled(true);
		percentRenderer = new RoundingCellRenderer(wrappedRenderer, 1);
	}

	/**
	 * @param name
	 *            watch list names
	 */
	public final void setWatchListName(final String name) {
		// Used as the list key in every codesChanged call, including the empty one sent when the
		// panel is hidden.
		watchListName = name;
	}

	/**
	 * @param event
	 *            load symbols from local watch lists into this panel
	 */
	public final void loadSymbols(final Object event) {
		// Accepts an Object[] or a LinkedList and replaces the current codes; null or any other
		// type leaves the list unchanged.
		if (event != null) {
			if (event instanceof Object[]) {
				final Object[] o = (Object[]) event;
				model.clearCodes(); // clear current watch lists

				this.applyItems(o);
			} else if (event instanceof LinkedList) {
				final LinkedList l = (LinkedList) event;
				model.clearCodes(); // clear current watch lists
				applyItems(l.toArray());
			}
		}

	}

	/**
	 * Returns the codes in model order, without their types.
	 */
	public final String[] getSymbolCodes() {
		final List<String> l = new ArrayList<>();
		for (final SyncmonUtil.SyncmonCode code2 : model.getCodes()) {
			l.add(code2.getCode());
		}
		return l.toArray(new String[0]);
	}

	private void applyItems(final Object[] objects) {
		// The full subscription is re-sent only when addCodes reports that the list changed.
		if (model.addCodes(objects)) { // valid
			subscribeQuotes();
		}
	}

	/**
	 * @param argListener
	 *            set listener for table that allows user to open trade ticket
	 *            from the list
	 */
	public final void setBidAskPriceListener(final BidAskPriceListener argListener) {
		bidAskListener = argListener;
	}

	/**
	 * Combo boxes get display names here and raw codes in applyEnglishLabels. addSelectedCodes
	 * maps a position through SymbolTables.getWebKey or getIndexCode, so both label sets rely on
	 * the names and codes lists sharing one order.
	 */
	public final void applyChineseLabels() {
		leftCombo.removeAllItems();
		rightCombo.removeAllItems();
		for (final String ss2 : SymbolTables.getForexNames()) {
			leftCombo.addItem(ss2);
		}
		for (final String s1 : SymbolTables.getIndexNames()) {
			rightCombo.addItem(s1);
		}

		leftCombo.setFont(StyledFont.ADDKEY_PLAIN_CHINESE);
		rightCombo.setFont(StyledFont.ADDKEY_PLAIN_CHINESE);
		addButton.setFont(StyledFont.ADDKEY_PLAIN_CHINESE);
		addButton.setText("加入");

		deleteButton.setText("刪除");
		flashCheck.setText("閃爍");
		deleteButton.setFont(StyledFont.PROF_PLAIN_CHINESE);
		flashCheck.setFont(StyledFont.PROF_PLAIN_CHINESE);

		autoResizeCheck.setFont(StyledFont.PROF_PLAIN_CHINESE);
		autoResizeCheck.setText("調整欄闊");
		table.getTableHeader().setFont(StyledFont.PROF_PLAIN_CHINESE);
		// The headers are re-read from the model after the language change, then the fonts are
		// re-applied.
		refreshColumnHeaders();

		applyFontSize();
	}

	/**
	 * The English counterpart of applyChineseLabels: it fills the combo boxes with codes rather
	 * than names and uses the plain fonts.
	 */
	public final void applyEnglishLabels() {
		leftCombo.removeAllItems();
		rightCombo.removeAllItems();
		for (final String ss2 : SymbolTables.getForexCodes()) {
			leftCombo.addItem(ss2);
		}
		for (final String s1 : SymbolTables.getIndexCodes()) {
			rightCombo.addItem(s1);
		}

		leftCombo.setFont(StyledFont.ADDKEY_PLAINFONT);
		rightCombo.setFont(StyledFont.ADDKEY_PLAINFONT);
		addButton.setFont(StyledFont.ADDKEY_PLAINFONT);
		addButton.setText("Add");

		deleteButton.setText("Delete");
		flashCheck.setText("Flash");
		deleteButton.setFont(StyledFont.PROF_SMALL_PLAINFONT);
		flashCheck.setFont(StyledFont.PROF_SMALL_PLAINFONT);

		autoResizeCheck.setFont(StyledFont.PROF_SMALL_PLAINFONT);
		autoResizeCheck.setText("Col.Re-size");
		table.getTableHeader().setFont(StyledFont.PROF_PLAINFONT);
		refreshColumnHeaders();

		applyFontSize();
	}

	// ---------------------------------
	// helper functions ---
	// ---------------------------------

	private int applyFontSize() {
		// Row height is 1.5 times the size, truncated, so size 12 gives 18 and size 9 gives 13. If
		// the font lookup fails, the exception is printed and the size is still returned.
		final int fSize = fontSizeSlider.getValue();
		try {
			final Font f = FontControl.getFont(StyledFont.PROF_PLAINFONT.getName(), FontControl.FontStyle.BOLD, fSize);
			table.setFont(f);
			table.setRowHeight((int) (fSize * 1.5));
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
		return fSize;
	}

	/**
	 * Also sets the check box, so a restored layout and a user click leave the box and the table
	 * mode in agreement.
	 */
	private void setAutoResize(final boolean onn) {
		autoResizeCheck.setSelected(onn);
		if (onn) {
			table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		} else {
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
	}

	/**
	 * returns current column model index array
	 * 
	 * @return
	 */
	private int[] getColumnModelIndices() {
		// Lists model indices in view order; if the first two columns are swapped, the array
		// starts [1, 0, 2, ...].
		final TableColumnModel cc = table.getColumnModel();
		final int[] is = new int[cc.getColumnCount()];
		for (int i = 0; i < cc.getColumnCount(); i++) {
			is[i] = cc.getColumn(i).getModelIndex();
		}

		return is;
	}

	/**
	 * returns current column preferred width array
	 * 
	 * @return
	 */
	private int[] getColumnWidths() {
		// Widths are listed in view order, matching getColumnModelIndices, so
		// setCustomLayoutSetting can apply them after reordering.
		final TableColumnModel cc = table.getColumnModel();
		final int[] is = new int[cc.getColumnCount()];
		for (int i = 0; i < cc.getColumnCount(); i++) {
			is[i] = cc.getColumn(i).getPreferredWidth();
		}

		return is;
	}

	// Custom layout support
	public void setCustomLayoutSetting(final Map customLayout) {
		// Missing keys are skipped. A value of the wrong type throws ClassCastException before any
		// setting is applied, because all five casts run first.
		final Boolean autoresize = (Boolean) customLayout.get("AutoResizeCol");
		final Boolean flashOn = (Boolean) customLayout.get("FlashOn");
		final Integer fontSize = (Integer) customLayout.get("FontSize");
		final int[] columnOrders = (int[]) customLayout.get("ColOrder");
		final int[] columnWidths = (int[]) customLayout.get("ColWidth");
		if (autoresize != null) {
			setAutoResize(autoresize);
		}
		if (flashOn != null) {
			flashCheck.setSelected(flashOn);
			applyFlashRenderer();
		}
		if (fontSize != null) {
			// setValue fires applyFontSize only when the value changes, so the explicit call also
			// covers a saved size equal to the current one.
			fontSizeSlider.setValue(fontSize);
			applyFontSize();
		}

		if (columnOrders != null) {
			// For each saved model index, the matching column moves to the next view position. For
			// saved [2, 0, 1] on view [0, 1, 2], column 2 moves to 0, giving [2, 0, 1], and the
			// later moves leave it unchanged. xx still advances when no column matches.
			int xx = 0;
			final int[] colModelIndices = columnOrders;
			final TableColumnModel cc = table.getColumnModel();

			for (int i = 0; i < colModelIndices.length; i++) {
				for (int ii = 0; ii < cc.getColumnCount(); ii++) {
					// move header
					final TableColumn thisCol = cc.getColumn(ii);
					if (thisCol.getModelIndex() == colModelIndices[i]) {
						cc.moveColumn(ii, xx);
					}
				}
				xx++;
			}
		}
		// Widths are applied after reordering, because they were saved by view position.
		if (columnWidths != null) {
			final int[] cwidths = columnWidths;
			final TableColumnModel cc = table.getColumnModel();

			for (int i = 0; i < cwidths.length; i++) {
				// Saved widths beyond the current column count are ignored, for example when a
				// layout saved in expanded mode is loaded while columns 2 and 3 are removed.
				if (i < cc.getColumnCount()) {
					final TableColumn column = cc.getColumn(i);
					column.setPreferredWidth(cwidths[i]);
				}
			}
		}

	}

	/**
	 * get custom layout setting from current setting
	 */
	public Map getCustomLayoutSetting() {
		// Uses the same five keys that setCustomLayoutSetting reads, so the returned map can be
		// fed straight back.
		final Map m = new HashMap<>();
		m.put("AutoResizeCol", autoResizeCheck.isSelected());
		m.put("FlashOn", flashCheck.isSelected());
		m.put("FontSize", fontSizeSlider.getValue());
		m.put("ColOrder", getColumnModelIndices());
		m.put("ColWidth", getColumnWidths());
		return m;
	}

	/***************************************************************************
	 * send the subscription of this watch list
	 */
	public final void subscribeQuotes() {

		// Sorted sets drop duplicate codes and fix the order. Stock and stock-index codes replace
		// the list's stock subscription, or are sent with codesRemoved in trade-only mode; other
		// codes are sent with codesAdded. Any exception, including a null subscriber, is
		// swallowed.
		try {
			final Set<String> outdatedCodes = new TreeSet<String>();
			final Set<String> outdatedCodes2 = new TreeSet<String>();
			for (final SyncmonUtil.SyncmonCode code2 : model.getCodes()) {
				if (code2.getType() == SyncmonUtil.SyncmonType.STOCK || code2.getType() == SyncmonUtil.SyncmonType.STOCK_INDEX) {
					outdatedCodes.add(code2.getCode());
				} else {
					outdatedCodes2.add(code2.getCode());
				}
			}
			if (MultiWindowsControl.getInstance().isTradeOnly()) {
				watchSubscriber.codesRemoved(outdatedCodes.toArray(new String[0]));
			} else {
				watchSubscriber.codesChanged(watchListName, outdatedCodes.toArray(new String[0]));
			}
			watchSubscriber.codesAdded(outdatedCodes2.toArray(new String[0])); // request
			// update

		} catch (final Exception exception) {
		}

	}

	/**
	 * @return selected model rows (index compensated for sorts)
	 */
	private int getSelectedModelRow() {
		// Returns -1 when nothing is selected; otherwise it maps the view row through the sorter
		// to a model row.
		int i = table.getSelectedRow();
		if (i != -1) {
			i = table.convertRowIndexToModel(i);
		}
		return i;
	}

	private void refreshColumnHeaders() {
		// set headers
		final Enumeration cols = table.getColumnModel().getColumns();
		TableColumn col;
		while (cols.hasMoreElements()) {
			col = (TableColumn) cols.nextElement();
			col.setHeaderValue(model.getColumnName(col.getModelIndex()));
		}
		table.getTableHeader().repaint();
	}

	/***************************************************************************
	 * apply colourings on panel, should be called after this panel is
	 * initialized
	 */
	public final void applyColors() {
		headerPanel.setBackground(QuotePalette.paletteColor74);
		deleteButton.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor79, 2));
		deleteButton.setForeground(QuotePalette.paletteColor79);
		deleteButton.setBackground(QuotePalette.paletteColor74);

		addButton.setForeground(QuotePalette.paletteColor79);
		addButton.setBackground(QuotePalette.paletteColor74);

		updateTimeLabel.setBackground(QuotePalette.paletteColor74);
		updateTimeLabel.setForeground(QuotePalette.paletteColor75);

		flashCheck.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor79, 2));
		flashCheck.setForeground(QuotePalette.paletteColor79);

		autoResizeCheck.setForeground(QuotePalette.paletteColor79);
		table.getTableHeader().setForeground(QuotePalette.paletteColor75);
		table.getTableHeader().setBackground(QuotePalette.paletteColor74);
		table.setSelectionBackground(QuotePalette.paletteColor72);
		table.setSelectionForeground(QuotePalette.paletteColor7);
		table.setForeground(QuotePalette.paletteColor73);
		table.setGridColor(QuotePalette.paletteColor76);

		// Rows alternate between the palette colour and a brighter version of it. When brighter
		// returns the same colour, as it does for pure white, the darker version is used instead
		// so the rows still differ.
		Color colourA = QuotePalette.paletteColor72;
		Color colourB = QuotePalette.paletteColor72.brighter();

		if (colourA.equals(colourB)) {
			colourB = QuotePalette.paletteColor72.darker();
		}

		indexRenderer.setEvenRowColor(colourA);
		indexRenderer.setOddRowColor(colourB);
		stockRenderer.setEvenRowColor(colourA);
		stockRenderer.setOddRowColor(colourB);
		priceRenderer.setForeground(QuotePalette.paletteColor73);
		priceRenderer.setEvenRowColor(colourA);
		priceRenderer.setOddRowColor(colourB);
		priceRenderer.setUpColor(QuotePalette.paletteColor17);
		priceRenderer.setDownColor(QuotePalette.paletteColor18);
		changeRenderer.setForeground(QuotePalette.paletteColor73);
		changeRenderer.setEvenRowColor(colourA);
		changeRenderer.setOddRowColor(colourB);

		this.volumeRenderer.setEvenRowColor(colourA);
		this.volumeRenderer.setOddRowColor(colourB);

		this.turnoverRenderer.setForeground(QuotePalette.paletteColor73);
		this.turnoverRenderer.setEvenRowColor(colourA);
		this.turnoverRenderer.setOddRowColor(colourB);

		this.wrappedRenderer.setUpColor(QuotePalette.paletteColor80);
		wrappedRenderer.setDownColor(QuotePalette.paletteColor81);
		wrappedRenderer.setNeutralColor(QuotePalette.paletteColor73);
		// Filling the viewport with the even-row colour matches the empty area below the last row.
		scrollPane.getViewport().setBackground(colourA);
	}

	/**
	 * set the title shown in trade only mode
	 * 
	 * @param title
	 */
	public final void setTitle(final String title) {
		// Shown only in trade-only mode, at the next updateTitleLabel call.
		this.title = title;
	}

	/**
	 * update a stock
	 *
	 * @param stock
	 *            stock to be updated
	 */
	public final void updateStock(final SctyShort stock) {
		// Each quote update also refreshes the title label, so its visibility follows the
		// trade-only flag.
		model.updateSctyShort(stock);
		updateTitleLabel();
	}

	/**
	 * @param omaha
	 *            set visibility
	 */
	public void setVisible(final boolean omaha) {
		// Becoming visible re-sends the full subscription; becoming hidden sends an empty stock
		// list under this list's name, if a subscriber is set.
		super.setVisible(omaha);

		// always subscribe when visible;
		if (omaha) {
			subscribeQuotes();
		} else {
			if (watchSubscriber != null) {
				watchSubscriber.codesChanged(watchListName, new String[0]); // send
				// empty
				// command
			}
		}

	}

	/**
	 * show the title in trade only mode, hide the label otherwise
	 */
	private void updateTitleLabel() {
		// In trade-only mode the time label shows the title; otherwise it is emptied and hidden.
		if (MultiWindowsControl.getInstance().isTradeOnly()) {
			updateTimeLabel.setText(title);
			updateTimeLabel.setVisible(true);
		} else {
			updateTimeLabel.setText("");
			updateTimeLabel.setVisible(false);
		}

	}

	/**
	 * update index using world market response
	 * 
	 * @param worldRes
	 *            update world response
	 */
	public final void updateWorldMarket(final WorldMarketRes worldRes) {
		// Index quotes from a world market response go to the model, and the title label is
		// refreshed.
		model.updateExchIndexMap(worldRes);
		updateTitleLabel();
	}

	/**
	 * update the stocks with the latest sctyShort mapping
	 *
	 * @param map2
	 *            latest sctyShort mapping
	 */
	public final void updateSctyMap(final SctyShortMap map2) {
		// Replaces the model's stock quotes from the whole map, then refreshes the title label.
		model.updateSctyShortMap(map2);
		updateTitleLabel();
	}

	/**
	 * set maximum rows for this model
	 * 
	 * @param rows
	 *            maximum rows
	 */
	public final void refreshRow(final int rows) {
		// Only forwards the row limit to the model; setCompactMode uses 20 and 25.
		model.setMaxRows(rows);
	}

	/**
	 * @param value
	 *            set this window to compact mode
	 */
	public final void setCompactMode(final boolean value) {
		// Compact mode shows refresh, hides flash, limits the model to 20 rows and drops two
		// columns; expanded mode reverses this with 25 rows.
		if (value == true) {
			refreshButton.setVisible(true);
			flashCheck.setVisible(false);
			refreshRow(20);
			resetColumns(true);
		} else {
			refreshButton.setVisible(false);
			flashCheck.setVisible(true);
			refreshRow(25);
			resetColumns(false);

		}

	}

	/**
	 * @param i
	 *            listener notified when the close button is pressed
	 */
	public final void setCallback(final VisibilityListener i) {
		callback = i;
	}

	/**
	 * @param argWatchSubscriber
	 *            set watch subscriber for this window
	 */
	public final void setWatchSubscriber(final SymbolListener argWatchSubscriber) {
		watchSubscriber = argWatchSubscriber;
	}

	/**
	 * toggle removal of column or not
	 * 
	 * @param b1
	 *            true if to remove model column, false if add model column
	 */
	private void resetColumns(final boolean b1) {
		// Columns are found by header name through JTable.getColumn, which throws
		// IllegalArgumentException if the name is missing, for example when compact mode is
		// applied twice. That exception is swallowed.
		try {

			// Hidden columns are rebuilt from the model when leaving lite mode; the lite mode drops
			// model columns 2 and 3.
			model.fireTableStructureChanged();
			// Rebuilding recreates every column from the model, so a restored custom order and
			// widths are lost, and the renderers and percentage widths are applied again.
			if (!b1 && table.getColumnCount() < model.getColumnCount()) {
				table.createDefaultColumnsFromModel();
				applyColumnRenderers();
			}
			if (b1) { // is lite mode
				table.removeColumn(table.getColumn(model.getColumnName(2))); // remove
				table.removeColumn(table.getColumn(model.getColumnName(3))); // remove
			}
		} catch (final Exception ex) {

		}
	}

	/**
	 * apply column rendering to this watch table panel base on watch table model
	 * settings
	 */
	private void applyColumnRenderers() {
		// Each column's width is its share of the table's preferred width; at 800 pixels, the code
		// column gets 15% (120) and an 11% column gets 88. The percentage array has 12 entries,
		// one per column index.
		for (int i = 0; i < table.getColumnCount(); i++) {
			final TableColumn tc = table.getColumn(model.getColumnName(i));
			tc.setPreferredWidth((int) (table.getPreferredSize().width * columnWidthPercents[i] / 100));
		}

		// Columns without an explicit renderer fall back by class: numbers use priceRenderer and
		// everything else uses right-aligned index colouring. Model columns 0, 4, 5, 8 and 9 then
		// get their own renderers.
		table.setDefaultRenderer(Number.class, priceRenderer); // binding column
		// basing on
		// classes
		table.setDefaultRenderer(Object.class, new AlignedCellRenderer(indexRenderer, JLabel.RIGHT));

		table.getColumn(model.getColumnName(0)).setCellRenderer(stockRenderer); // specific
		// rendering

		table.getColumn(model.getColumnName(4)).setCellRenderer(wrappedRenderer); // wrapped
		// renderer

		table.getColumn(model.getColumnName(5)).setCellRenderer(percentRenderer); // percent
		// renderer

		table.getColumn(model.getColumnName(8)).setCellRenderer(volumeRenderer);
		table.getColumn(model.getColumnName(9)).setCellRenderer(volumeRenderer);

	}

	/**
	 * toggle color renderer for price renderer base on check box
	 */
	private void applyFlashRenderer() {
		// Only price cells follow the flash box; the other renderers keep the flash setting from
		// createRenderers.
		priceRenderer.setFlashEnabled(flashCheck.isSelected());
	}

	/**
	 * send subscribe command
	 */
	// subscribe regular
	public final void resubscribe() {
		// Re-sends only the codes that are neither stock nor stock index. It runs on each loop
		// tick, after a forex or index code is added, and after non-stock row changes; failures
		// are ignored.
		try {
			final Set<String> outdatedCodes = new TreeSet<String>();
			for (final SyncmonUtil.SyncmonCode code2 : model.getCodes()) {
				if (code2.getType() != SyncmonUtil.SyncmonType.STOCK && code2.getType() != SyncmonUtil.SyncmonType.STOCK_INDEX) {
					outdatedCodes.add(code2.getCode());
				}
			}
			watchSubscriber.codesAdded(outdatedCodes.toArray(new String[0])); // request
			// update
		} catch (final Exception ve2) {

		}
	}

	/***************************************************************************
	 * subscribe all refresh commands
	 */
	public final void subscribeAll() {
		// Re-sends the stock and stock-index codes as this list's full set, or with codesRemoved
		// in trade-only mode; failures are printed.
		try {
			final Set<String> outdatedCodes = new TreeSet<String>();
			for (final SyncmonUtil.SyncmonCode code2 : model.getCodes()) {
				if (code2.getType() == SyncmonUtil.SyncmonType.STOCK || code2.getType() == SyncmonUtil.SyncmonType.STOCK_INDEX) {
					outdatedCodes.add(code2.getCode());
				}
			}

			if (MultiWindowsControl.getInstance().isTradeOnly()) {
				watchSubscriber.codesRemoved(outdatedCodes.toArray(new String[0])); // request
			} else {

				watchSubscriber.codesChanged(watchListName, outdatedCodes.toArray(new String[0]));
			}

		} catch (final Exception ex32) {
			ex32.printStackTrace();
		}

	}

	@Override
	protected void finalize() throws Throwable {
		try {
			// cancel(true) stops future loop runs and may interrupt a run in progress; exceptions
			// are ignored so that super.finalize still runs.
			refreshTask.cancel(true);
		} catch (final Exception expp) {

		}

		super.finalize();
	}

	// -----------------------------------
	// event handlers
	// -----------------------------------

	/**
	 * enable the delete button only when the selected row has a code
	 */
	private void updateDeleteButton() {
		// The button is enabled only when the code column of the selected row has non-empty text.
		if (model.getValueAt(getSelectedModelRow(), 0).toString().length() == 0) {
			deleteButton.setEnabled(false);
		} else {
			deleteButton.setEnabled(true);
		}
	}

	private void deleteSelectedRow() {
		// Column -1 gives the row's code object; its removal fires rowRemoved, which renews the
		// subscriptions.
		model.removeCode(model.getValueAt(getSelectedModelRow(), -1));
	}

	/**
	 * add the codes selected in the combo boxes, then resubscribe if any was
	 * added
	 */
	private void addSelectedCodes() {
		// The forex box is checked first, then the index box. Either one adding a code triggers a
		// single resubscribe, and an exception in the first skips the second.
		boolean added = false;
		try {
			final int forexIndex = leftCombo.getSelectedIndex();
			if (forexIndex > 0 && model.addCode(SymbolTables.getWebKey(forexIndex))) {
				added = true;
			}
			final int indexIndex = rightCombo.getSelectedIndex();
			if (indexIndex > 0 && model.addCode(SymbolTables.getIndexCode(indexIndex))) {
				added = true;
			}
		} catch (final Exception exception) {
			exception.printStackTrace();
		}
		if (added) {
			resubscribe();
		}
	}

	private void refreshButtonPressed() {
		// Disabling the button first prevents repeated presses from sending the subscription twice
		// before WatchRefreshReenabler acts.
		refreshButton.setEnabled(false);
		subscribeQuotes();
		new WatchRefreshReenabler(this).start();
	}

	private void closeButtonPressed() {
		try {
			if (callback != null) {
				callback.hide();
			}
		} catch (final Exception exception) {
		}
	}

	/**
	 * on double click, open a chart for an index, or a trade or stock window
	 * for a stock
	 */
	private void tableMouseClicked(final MouseEvent event) {
		// Only double-clicks on model columns 1 to 9 of a row with a code count. An index opens a
		// candle chart. A stock opens a trade request, a bid or ask selection, or a stock window
		// without trading; other types do nothing.
		if (event.getClickCount() > 1) {
			final int row = getSelectedModelRow();
			final int column = table.convertColumnIndexToModel(table.getSelectedColumn());
			final Object value;
			if (row >= 0 && column > 0 && column < 10 && (value = model.getValueAt(row, -1)) instanceof SyncmonUtil.SyncmonCode) {
				final SyncmonUtil.SyncmonCode code = (SyncmonUtil.SyncmonCode) value;
				if (code.getType() == SyncmonUtil.SyncmonType.STOCK_INDEX) {
					MultiWindowsControl.getInstance().showCandleChart(code.getCode());
					return;
				}
				if (code.getType() == SyncmonUtil.SyncmonType.STOCK) {
					if (MultiWindowsControl.getInstance().isHaveTrade()) {
						final SctyShort stock = model.getSctyShort(code.getCode());
						// && binds tighter than ||, so the trade window opens when there is no
						// listener, no quote, or a column other than 2 and 3.
						if (bidAskListener == null || stock == null || column != 2 && column != 3) {
							MultiWindowsControl.getInstance().tradeWindowRequetsStock(code.getCode());
							return;
						}
						// column 2 is the bid side, column 3 the ask side
						final int side = column == 2 ? 0 : 1;
						final float price = column == 2 ? stock.bestBidPrice : stock.bestAskPrice;
						bidAskListener.selectedBidAskPrice(code.getCode(), side, price);
					} else {
						MultiWindowsControl.getInstance().createStockWindow(code.getCode(), true);
					}
				}
			}
		}
	}

	// -----------------------------------
	// formatter
	// -----------------------------------

	private static String formatTime(final String s2) {
		// Six characters become HH:MM:SS, so "143005" gives "14:30:05"; any other length, such as
		// "93005", is returned unchanged.
		if (s2.length() == 6) {
			final StringBuilder sb = new StringBuilder();
			sb.append(s2.charAt(0));
			sb.append(s2.charAt(1));
			sb.append(':');
			sb.append(s2.charAt(2));
			sb.append(s2.charAt(3));
			sb.append(':');
			sb.append(s2.charAt(4));
			sb.append(s2.charAt(5));
			return sb.toString();
		} else {
			return s2;
		}
	}

}
