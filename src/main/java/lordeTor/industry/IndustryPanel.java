/*
 * Shows industry categories in a left-hand list and the stocks of the chosen category in a
 * sortable table on the right, and passes data requests and user actions to an IndustryListener.
 * List responses reach updateCategoryList, which fills listModel (type 1 replaces, type 2
 * updates); picking a category, or the first item of the first full list, stores selectedCatId and
 * asks dataListener for that category. Category responses reach updateStockList, which fills
 * categoryModel, and a model listener then recomputes the volume and turnover totals. refreshData
 * repeats both requests while the panel is shown and stops updates when listControl reports it
 * hidden. Column order, widths, resize mode and font size can be read and restored, with the order
 * restored before the widths.
 */
package lordeTor.industry;

import hk.com.symevel.login.client.JavaSupport;
import hk.com.symevel.quot.typeimple.industry.IndCatRes;
import hk.com.symevel.quot.typeimple.industry.IndListItem;
import hk.com.symevel.quot.typeimple.industry.IndListRes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import lordeTor.QuotePalette;
import lordeTor.StyledFont;
import lordeTor.ahstock.RefDirectionSource;
import lordeTor.ahstock.RefUpDownColorFloatRenderer;
import lordeTor.display.NumberFormatter2;
import lordeTor.monList.ColorRowBGRenderer;
import lordeTor.monList.FloatRenderer;
import lordeTor.monList.LongRenderer;
import lordeTor.monList.SyncmonAlertManager;
import lordeTor.monList.UpDownColorFloatPercentRenderer;
import lordeTor.monList.VisibilityListener;
import lordeTor.multiWindows.CloseButtonControl;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.MultiWindowsControl;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.messageHandler.BidAskPriceListener;

/**
 * 行業分類 IndustryPanel JPanel
 */
public class IndustryPanel extends JPanel {

	/**
	 * Preferred widths, as percent of the table's preferred width, for model columns 0 to 12 in
	 * turn. They add up to 81, not 100. For an 800-pixel table, column 1 gets (int)(800 * 8 / 100)
	 * = 64 pixels.
	 */
	private static final float[] columnWidthPercents = {5, 8, 6, 6, 6, 6, 6, 6, 6, 7, 7, 6, 6};

	// Renderers
	private final ColorRowBGRenderer intRenderer = new ColorRowBGRenderer();
	/**
	 * String cells keep the shared row colouring but take the font FontControl gives for the
	 * current language. Language id 1 keeps the font the base renderer set.
	 */
	private final ColorRowBGRenderer stringRenderer = new ColorRowBGRenderer() {

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Only the face changes: the size from the base renderer is kept, so the font slider
			// still applies.
			if (LanguageControl.getLanguageID() != 1) {
				setFont(FontControl.getFont(LanguageControl.getLanguageID(),
								getFont().getSize()));
			}
			return this;
		}
	};
	/**
	 * Shows a fraction as a percentage with one decimal, for example 0.034 as 3.4. It uses the
	 * bold plain font at whatever size the renderer is asked for.
	 */
	private final UpDownColorFloatPercentRenderer upDownPercentRenderer = new UpDownColorFloatPercentRenderer() {
		@Override
		protected final Font createFont(int size) {
			return FontControl.getFont(StyledFont.PROF_PLAINFONT.getName(),
					FontControl.FontStyle.BOLD, size);
		}

		@Override
		public void setValue(Object value) {
			// A null cell shows blank. Only Number values are formatted.
			if (value == null) {
				setText("");
			} else if (value instanceof Number) {
				setText(NumberFormatter2.formatGrouped((((Number) value)
						.doubleValue() * 100d), 1).toString());
			}
		}
	};
	private final RefUpDownColorFloatRenderer upDownFloatRenderer;
	/**
	 * Forces the bold plain font at the requested size, whatever face the table passes in. It
	 * starts at size 12.
	 */
	private final FloatPercentRenderer floatPercentRenderer = new FloatPercentRenderer() {
		
		private Font currentFont;
		{
			currentFont = createFont(12);
		}

		@Override
		public void setFont(Font font) {
			// While the superclass constructor runs, the instance initializer has not yet set
			// currentFont, so a font passed then is dropped and null is set. After that, every
			// non-null font is replaced by createFont at the same size, and a null font keeps the
			// last one.
			if (font != null && currentFont != null) {
				currentFont = createFont(font.getSize());
			}
			super.setFont(currentFont);
		}

		@Override
		protected final Font createFont(int size) {
			return FontControl.getFont(StyledFont.PROF_PLAINFONT.getName(),
					FontControl.FontStyle.BOLD, size);
		}
	};
	private final FloatRenderer floatRenderer = new FloatRenderer() {
		@Override
		protected final Font createFont(int size) {
			return FontControl.getFont(StyledFont.PROF_PLAINFONT.getName(),
					FontControl.FontStyle.BOLD, size);
		}
	};
	private final LongRenderer longRenderer = new LongRenderer();
	private final IndListCellRender listCellRenderer = new IndListCellRender();

	private int splitRatio = 0;
	private final IndListModel listModel = new IndListModel();
	private final IndCatModel categoryModel = new IndCatModel();
	/**
	 * Shared by the float renderers as their state tracker and built over categoryModel. It is
	 * cleared whenever a new category is fully loaded, so that state from the old rows does not
	 * carry over to the new ones.
	 */
	private final SyncmonAlertManager renderSource = new SyncmonAlertManager(
			categoryModel);

	private VisibilityListener listControl = null;
	private BidAskPriceListener bidAskListener = null;
	private String tradeText = "";
	// 選擇行業狀況
	private IndListItem selectedCategory = null;
	/**
	 * Never null. setDataListener puts EMPTY in place of null.
	 */
	private IndustryListener dataListener = IndustryListener.EMPTY;
	/**
	 * Category whose stocks are requested. -1 means none has been chosen yet, and refreshData then
	 * requests only the list.
	 */
	private int selectedCatId = -1;

	public IndustryPanel() {
		this(null);

	}

	public IndustryPanel(DragControl dragControl) {
		// Must run first, because every component used below is created here. The placeholder list
		// model built there is replaced on the next lines.
		initComponents();

		leftHeaderPanel.setVisible(false);

		categoryList.setModel(listModel);
		table.setModel(categoryModel);
		categoryList.setCellRenderer(listCellRenderer);

		// Runs on every change to categoryModel. Language id 1 formats the totals with formatBMK,
		// and any other id uses formatWanYi.
		categoryModel.addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent e) {
				volumeValueLabel.setText(LanguageControl.getLanguageID() == 1 ? NumberFormatter2.formatBMK(categoryModel.getTotalShares()) : NumberFormatter2.formatWanYi(categoryModel.getTotalShares()));
				turnoverValueLabel.setText(LanguageControl.getLanguageID() == 1 ? NumberFormatter2.formatBMK(categoryModel
						.getTotalTurnover()) : NumberFormatter2.formatWanYi(categoryModel.getTotalTurnover()));
			}
		});

		CloseButtonControl.geInstance().add(closeButton);
		// Makes both scroll panes' bars 10 pixels thick. The other dimension is read from
		// categoryScrollPane's horizontal bar, which is not laid out yet at this point.
		categoryScrollPane.getHorizontalScrollBar().setPreferredSize(
				new Dimension(categoryScrollPane.getHorizontalScrollBar()
						.getWidth(), 10));
		categoryScrollPane.getVerticalScrollBar().setPreferredSize(
				new Dimension(10, categoryScrollPane.getHorizontalScrollBar()
						.getHeight()));
		tableScrollPane.getHorizontalScrollBar().setPreferredSize(
				new Dimension(categoryScrollPane.getHorizontalScrollBar()
						.getWidth(), 10));
		tableScrollPane.getVerticalScrollBar().setPreferredSize(
				new Dimension(10, categoryScrollPane.getHorizontalScrollBar()
						.getHeight()));

		// Sorting is only installed where JavaSupport reports Java 6 support. Without it the table
		// shows rows in model order, and convertRowIndexToModel returns the row unchanged.
		if (JavaSupport.isSupportJava6()) {
			table.setRowSorter(new TableRowSorter<TableModel>(categoryModel) {
				@Override
				public void toggleSortOrder(int column) {
					// a click on a descending column clears the sort
					List<? extends RowSorter.SortKey> keys = getSortKeys();
					// The check looks only at the primary key, so a click on any column while the
					// sort is descending clears it. For one column the clicks therefore cycle
					// through ascending, descending and unsorted.
					if (keys.size() > 0
							&& keys.get(0).getSortOrder() == SortOrder.DESCENDING) {
						setSortKeys(null);
					} else {
						super.toggleSortOrder(column);
					}
				}
			});
		}

		// Needed because initComponents turned off automatic column creation. Columns are built
		// once here, so later model updates keep the user's column order and widths.
		table.createDefaultColumnsFromModel();

		// Columns are found by header name, which the default columns also use as their
		// identifier. The model must therefore offer names for indices 0 to 12 at this point.
		for (int i = 0; i < columnWidthPercents.length; i++) {
			table
					.getColumn(categoryModel.getColumnName(i))
					.setPreferredWidth(
							(int) (table.getPreferredSize().width
									* columnWidthPercents[i] / 100));
		}

		// Colours column 5 by the sign of the model's column 5 value at the given index: 1 for up,
		// -1 for down, 0 for zero or missing. For example, -0.25 gives -1.
		upDownFloatRenderer = new RefUpDownColorFloatRenderer(
				new RefDirectionSource() {

					@Override
					public int getDirection(int index) {
						Double value = (Double) categoryModel.getValueAt(index,
								5);
						if (value == null || value.doubleValue() == 0) {
							return 0;
						}

						return value > 0 ? 1 : -1;
					}
				}) {
			@Override
			protected final Font createFont(int size) {
				return FontControl.getFont(StyledFont.PROF_PLAINFONT.getName(),
						FontControl.FontStyle.BOLD, size);
			}
		};
		// Type defaults cover most columns. Columns 5, 6 and 12 get their own renderers below,
		// which must be set after the columns exist.
		table.setDefaultRenderer(Integer.class, intRenderer);
		table.setDefaultRenderer(String.class, stringRenderer);
		table.setDefaultRenderer(Float.class, floatRenderer);
		table.setDefaultRenderer(Long.class, longRenderer);
		floatRenderer.setStateTracker(renderSource);
		floatPercentRenderer.setStateTracker(renderSource);
		upDownFloatRenderer.setStateTracker(renderSource);
		upDownPercentRenderer.setStateTracker(renderSource);
		table.getColumn(categoryModel.getColumnName(5)).setCellRenderer(
				upDownFloatRenderer);
		table.getColumn(categoryModel.getColumnName(6)).setCellRenderer(
				upDownPercentRenderer);
		table.getColumn(categoryModel.getColumnName(12)).setCellRenderer(
				floatPercentRenderer);

		// Without a DragControl the panel cannot be dragged by its header, toolbar or title.
		if(dragControl != null) {
			dragControl.putListener(headerPanel);
			dragControl.putListener(toolbarPanel);
			dragControl.putListener(titleLabel);
		}
		
		// Both run after the renderers exist, because applyTheme colours each renderer.
		applyFont();
		applyTheme();
	}

	public final void setListControl(VisibilityListener listControl) {
		this.listControl = listControl;
	}

	public final void setBidAskListener(BidAskPriceListener listener) {
		this.bidAskListener = listener;
	}

	public final void applyTheme() {
		titleLabel.setBackground(QuotePalette.paletteColor74);
		titleLabel.setForeground(QuotePalette.paletteColor75);
		setBackground(QuotePalette.paletteColor74);
		updateTimeLabel.setForeground(QuotePalette.paletteColor75);
		resizeCheckBox.setForeground(QuotePalette.paletteColor79);
		ratioLabel.setForeground(QuotePalette.paletteColor79);
		categoryNameLabel.setForeground(QuotePalette.paletteColor79);
		fontSlider.setForeground(QuotePalette.paletteColor79);
		volumeLabel.setForeground(QuotePalette.paletteColor79);
		volumeValueLabel.setForeground(QuotePalette.paletteColor79);
		turnoverLabel.setForeground(QuotePalette.paletteColor79);
		turnoverValueLabel.setForeground(QuotePalette.paletteColor79);
		table.getTableHeader().setForeground(QuotePalette.paletteColor75);
		table.getTableHeader().setBackground(QuotePalette.paletteColor74);
		table.setGridColor(QuotePalette.paletteColor76);
		table.setForeground(QuotePalette.paletteColor73);
		table.setSelectionBackground(QuotePalette.paletteColor72);
		table.setSelectionForeground(QuotePalette.paletteColor7);

		// Alternating rows use paletteColor72 and a brighter copy of it. Where brighter() has no
		// effect, for example on pure white, the darker copy is used so the rows still differ.
		Color rowColor = QuotePalette.paletteColor72;
		Color altRowColor = QuotePalette.paletteColor72.brighter();

		if (rowColor.equals(altRowColor))
			altRowColor = QuotePalette.paletteColor72.darker();

		categoryList.setForeground(QuotePalette.paletteColor73);
		categoryList.setBackground(rowColor);

		intRenderer.setForeground(QuotePalette.paletteColor73);
		intRenderer.setEvenRowColor(rowColor);
		intRenderer.setOddRowColor(altRowColor);

		stringRenderer.setForeground(QuotePalette.paletteColor73);
		stringRenderer.setEvenRowColor(rowColor);
		stringRenderer.setOddRowColor(altRowColor);

		floatPercentRenderer.setForeground(QuotePalette.paletteColor73);
		floatPercentRenderer.setEvenRowColor(rowColor);
		floatPercentRenderer.setOddRowColor(altRowColor);
		floatPercentRenderer.setUpColor(QuotePalette.paletteColor17);
		floatPercentRenderer.setDownColor(QuotePalette.paletteColor18);

		floatRenderer.setForeground(QuotePalette.paletteColor73);
		floatRenderer.setEvenRowColor(rowColor);
		floatRenderer.setOddRowColor(altRowColor);
		floatRenderer.setUpColor(QuotePalette.paletteColor17);
		floatRenderer.setDownColor(QuotePalette.paletteColor18);

		longRenderer.setForeground(QuotePalette.paletteColor73);
		longRenderer.setEvenRowColor(rowColor);
		longRenderer.setOddRowColor(altRowColor);

		upDownFloatRenderer.setForeground(QuotePalette.paletteColor73);
		upDownFloatRenderer.setEvenRowColor(rowColor);
		upDownFloatRenderer.setOddRowColor(altRowColor);
		upDownFloatRenderer.setUpColor3(QuotePalette.paletteColor80);
		upDownFloatRenderer.setDownColor3(QuotePalette.paletteColor81);
		upDownFloatRenderer.setEqualColor(QuotePalette.paletteColor73);
		upDownFloatRenderer.setUpColor(QuotePalette.paletteColor17);
		upDownFloatRenderer.setDownColor(QuotePalette.paletteColor18);

		upDownPercentRenderer.setForeground(QuotePalette.paletteColor73);
		upDownPercentRenderer.setEvenRowColor(rowColor);
		upDownPercentRenderer.setOddRowColor(altRowColor);
		upDownPercentRenderer.setUpColor3(QuotePalette.paletteColor80);
		upDownPercentRenderer.setDownColor3(QuotePalette.paletteColor81);
		upDownPercentRenderer.setEqualColor(QuotePalette.paletteColor73);
		upDownPercentRenderer.setUpColor(QuotePalette.paletteColor17);
		upDownPercentRenderer.setDownColor(QuotePalette.paletteColor18);
		categoryScrollPane.getViewport().setBackground(rowColor);

		tableScrollPane.getViewport().setBackground(rowColor);
	}

	public final void showChineseText() {
		refreshHeaderNames();
		updateCategoryName();
		applyFont();
		titleLabel.setText("行業分類");
		resizeCheckBox.setFont(StyledFont.PROF_PLAIN_CHINESE);
		resizeCheckBox.setText("調整欄闊");
		volumeLabel.setText("總成交量 :");
		turnoverLabel.setText("總成交額 :");
	}

	public final void showEnglishText() {
		refreshHeaderNames();
		updateCategoryName();
		applyFont();
		titleLabel.setText("Industry Category");
		resizeCheckBox.setFont(StyledFont.PROF_SMALL_PLAINFONT);
		resizeCheckBox.setText("Col.Re-size");
		volumeLabel.setText("T. Vol. :");
		turnoverLabel.setText("T Turn.:");
	}

	/**
	 * Headers are reloaded from the model by model index, so columns the user has moved still get
	 * their own names after a language switch.
	 */
	private void refreshHeaderNames() {
		Enumeration<TableColumn> en = table.getColumnModel().getColumns();
		TableColumn col;
		while (en.hasMoreElements()) {
			col = en.nextElement();
			col.setHeaderValue(categoryModel.getColumnName(col.getModelIndex()));
		}
		table.getTableHeader().repaint();
	}

	public final int getFontSize() {
		return fontSlider.getValue();
	}

	public final void setFontSize(int fontSize) {
		fontSlider.setValue(fontSize);
		applyFont();
	}

	/**
	 * One slider value sizes everything. At size 12, table and list rows are 18 pixels high and
	 * the bar view is 15 pixels high (15.6 truncated). The labels use the language font, and the
	 * table uses the bold plain font.
	 */
	private void applyFont() {
		int fontSize = fontSlider.getValue();
		Font labelFont = FontControl.getFont(LanguageControl.getLanguageID(),
				fontSize);
		try {
			Font tableFont = FontControl.getFont(StyledFont.PROF_PLAINFONT.getName(),
					FontControl.FontStyle.BOLD, fontSize);
			table.setFont(tableFont);
			// A failure while loading the table font is printed, and the list, bar view, header
			// and toolbar still get the label font.
			table.setRowHeight((int) (fontSize * 1.5));
		} catch (Exception e) {
			e.printStackTrace();
		}

		listCellRenderer.setFont(labelFont);
		categoryList.setFixedCellHeight((int) (fontSize * 1.5));

		barView.setFont(labelFont);
		Dimension d = barView.getPreferredSize();
		d.height = (int) (fontSize * 1.3);
		barView.setPreferredSize(d);

		table.getTableHeader().setFont(labelFont);
		FontControl.setFontInPanel(toolbarPanel, labelFont);
		titleLabel.setFont(labelFont);
	}

	public final boolean isColumnResizeEnabled() {
		return resizeCheckBox.isSelected();
	}

	/**
	 * When resizing is on, dragging a column border takes the space from the columns to its right.
	 * When it is off, the table keeps its column widths and can scroll sideways.
	 */
	public final void setColumnResize(boolean resize) {
		// The checkbox's change listener calls back into this method. Setting the value the box
		// already has fires no state change, so the calls stop after one round.
		resizeCheckBox.setSelected(resize);
		if (resize) {
			table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		} else {
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
	}

	/**
	 * Returns model indices in view order. For example, {0, 2, 1, ...} means model column 2 is
	 * shown second.
	 */
	public final int[] getColumnOrder() {
		TableColumnModel columnModel = table.getColumnModel();

		int order[] = new int[columnModel.getColumnCount()];
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			order[i] = columnModel.getColumn(i).getModelIndex();
		}

		return order;
	}

	/**
	 * For each position i, the column whose model index is order[i] is moved to i. Positions
	 * before i are already settled, so {3, 0} puts model column 3 first and then model column 0
	 * second. Indices not found are skipped.
	 */
	public final void setColumnOrder(int[] order) {
		TableColumnModel columnModel = table.getColumnModel();
		TableColumn column;
		for (int i = 0; i < order.length; i++) {
			for (int j = 0; j < columnModel.getColumnCount(); j++) {
				column = columnModel.getColumn(j);
				if (column.getModelIndex() == order[i]) {
					columnModel.moveColumn(j, i);
				}
			}
		}
	}

	/**
	 * Widths are in view order, matching the order that getColumnOrder returns.
	 */
	public final int[] getColumnWidths() {
		TableColumnModel columnModel = table.getColumnModel();

		int widths[] = new int[columnModel.getColumnCount()];
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			widths[i] = columnModel.getColumn(i).getPreferredWidth();
		}

		return widths;
	}

	/**
	 * Applied by view position, so setColumnOrder must run first for the widths to land on the
	 * same columns. Extra entries are ignored.
	 */
	public final void setColumnWidths(int[] widths) {
		TableColumnModel columnModel = table.getColumnModel();
		TableColumn column;
		for (int i = 0; i < widths.length && i < columnModel.getColumnCount(); i++) {
			column = columnModel.getColumn(i);
			column.setPreferredWidth(widths[i]);
		}
	}

	public final void setTradeText(String s) {
		tradeText = s;
	}

	/**
	 * Handles a category-list response. The split ratio, for example 5, is drawn by barView and
	 * shown as "+- 5%".
	 */
	public final void updateCategoryList(IndListRes res) {
		splitRatio = res.getSplitRatio();
		barView.setValue(splitRatio);
		ratioLabel.setText(new StringBuilder("+- ").append(splitRatio).append(
				"%").toString());
		int listType = res.getListType();
		switch (listType) {
		// Type 1 replaces the whole list. Only on the first load, while no category is chosen, is
		// the first item requested. That item is not highlighted in the list.
		case 1:
			listModel.setItems(res.getList());
			if (this.selectedCatId == -1) {
				// Any failure reading the first item, such as an empty list, is swallowed and
				// leaves selectedCatId at -1.
				try { // 有行業分類
					IndListItem item = (IndListItem)listModel.getElementAt(0);
					this.selectedCatId = item.getCatId();
					this.dataListener.requestCategory(false, item.getCatId());
				} catch(Exception e) {}
			}
			
			break;
		// Type 2 merges changes into the existing items. Any other type leaves the list unchanged.
		case 2:
			listModel.updateItems(res.getList());
			break;
		}
	}

	/**
	 * Language id 0 shows getChi() and every other id shows getEng(). Before a category is loaded,
	 * the label keeps its text.
	 */
	private void updateCategoryName() {
		if (selectedCategory != null) {
			if (LanguageControl.getLanguageID() == 0) {
				categoryNameLabel.setText(selectedCategory.getChi());
			} else {
				categoryNameLabel.setText(selectedCategory.getEng());
			}
		}
	}

	/**
	 * Handles the stock list of one category. After either type, the update-time label is shown
	 * with tradeText only in trade-only mode.
	 */
	public final void updateStockList(IndCatRes res) {
		switch (res.getListType()) {
		case 1:
			// A full list for a category id that listModel does not hold is dropped without
			// touching the table.
			IndListItem selected = listModel.getItem(res.getCatId());
			if (selected != null) {
				selectedCategory = selected;
				updateCategoryName();
				// Cleared before the new rows arrive, so the renderers start with no state for the
				// new category.
				renderSource.clear();
				categoryModel.setItems(res.getCatId(), res.getList());
			}
			break;
		// Incremental updates go to the model without checking the category against the current
		// selection.
		case 2:
			categoryModel.updateItems(res.getCatId(), res.getList());
			break;
		}

		if (MultiWindowsControl.getInstance().isTradeOnly()) {
			updateTimeLabel.setText(tradeText);
			updateTimeLabel.setVisible(true);
		} else {
			updateTimeLabel.setVisible(false);
		}
	}

	public final void setDataListener(IndustryListener listener) {
		// A null listener is replaced by EMPTY, so the calls on dataListener need no null checks.
		if (listener == null) {
			this.dataListener = IndustryListener.EMPTY;
		} else {
			this.dataListener = listener;
		}
		
	}
	
	/**
	 * Called by the refresh button. Errors from the listener are printed and not thrown back to
	 * the caller.
	 */
	public final void refreshData() {
		try {
			// panel hidden: stop the updates instead of requesting data
			if(listControl != null && !listControl.isShown()) {
				this.dataListener.stopListUpdates();
				this.dataListener.stopCategoryUpdates();
				return;
			}
			
			// The list is always requested. The category is requested only once one has been
			// chosen.
			this.dataListener.requestList(false);
			if(this.selectedCatId < 0)
				return;
			
			this.dataListener.requestCategory(false, this.selectedCatId);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Builds the components and the layout of the panel. */
	private void initComponents() {
		unusedLabel = new javax.swing.JLabel();
		headerPanel = new javax.swing.JPanel();
		titleLabel = new javax.swing.JLabel();
		closeButton = new javax.swing.JButton();
		mainSplitPane = new javax.swing.JSplitPane();
		leftPanel = new javax.swing.JPanel();
		categoryScrollPane = new javax.swing.JScrollPane();
		categoryList = new javax.swing.JList();
		leftHeaderPanel = new javax.swing.JPanel();
		ratioLabel = new javax.swing.JLabel();
		barView = new lordeTor.industry.BarExampleView();
		rightPanel = new javax.swing.JPanel();
		tableScrollPane = new javax.swing.JScrollPane();
		table = new javax.swing.JTable();
		toolbarPanel = new javax.swing.JPanel();
		totalsPanel = new javax.swing.JPanel();
		categoryNameLabel = new javax.swing.JLabel();
		separator = new javax.swing.JSeparator();
		volumeLabel = new javax.swing.JLabel();
		volumeValueLabel = new javax.swing.JLabel();
		turnoverLabel = new javax.swing.JLabel();
		turnoverValueLabel = new javax.swing.JLabel();
		controlPanel = new javax.swing.JPanel();
		resizeCheckBox = new javax.swing.JCheckBox();
		refreshButton = new javax.swing.JButton();
		updateTimeLabel = new javax.swing.JLabel();
		fontSlider = new javax.swing.JSlider();

		unusedLabel.setText("jLabel3");

		setLayout(new java.awt.BorderLayout());

		headerPanel.setOpaque(false);
		headerPanel.setLayout(new java.awt.BorderLayout());

		titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		titleLabel.setText("Industry Panel");
		titleLabel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
		titleLabel.setOpaque(true);
		headerPanel.add(titleLabel, java.awt.BorderLayout.CENTER);

		closeButton.setFont(new java.awt.Font("Arial", 0, 12));
		closeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/closewindow_1.gif")));
		closeButton.setAlignmentY(0.0F);
		closeButton.setBorder(null);
		closeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		closeButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/closewindow_2.gif")));
		closeButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});

		headerPanel.add(closeButton, java.awt.BorderLayout.EAST);

		add(headerPanel, java.awt.BorderLayout.NORTH);

		mainSplitPane.setDividerLocation(120);
		mainSplitPane.setOpaque(false);
		leftPanel.setOpaque(false);
		leftPanel.setLayout(new java.awt.BorderLayout());

		// Placeholder content, replaced by listModel in the constructor.
		categoryList.setModel(new javax.swing.AbstractListModel() {
			private String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
			@Override
			public int getSize() { return strings.length; }
			@Override
			public Object getElementAt(int i) { return strings[i]; }
		});
		categoryList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		categoryList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			@Override
			public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
				categoryListValueChanged(evt);
			}
		});

		categoryScrollPane.setViewportView(categoryList);

		leftPanel.add(categoryScrollPane, java.awt.BorderLayout.CENTER);

		leftHeaderPanel.setMinimumSize(new java.awt.Dimension(120, 23));
		leftHeaderPanel.setOpaque(false);
		leftHeaderPanel.setPreferredSize(new java.awt.Dimension(120, 23));
		leftHeaderPanel.setLayout(new java.awt.BorderLayout());

		leftHeaderPanel.add(ratioLabel, java.awt.BorderLayout.CENTER);

		leftPanel.add(leftHeaderPanel, java.awt.BorderLayout.NORTH);

		leftPanel.add(barView, java.awt.BorderLayout.SOUTH);

		mainSplitPane.setLeftComponent(leftPanel);

		rightPanel.setOpaque(false);
		rightPanel.setLayout(new java.awt.BorderLayout());

		// Turned off so that table columns are built only by the constructor's
		// createDefaultColumnsFromModel call.
		table.setAutoCreateColumnsFromModel(false);
		table.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				tableMouseClicked(evt);
			}
		});

		tableScrollPane.setViewportView(table);

		rightPanel.add(tableScrollPane, java.awt.BorderLayout.CENTER);

		toolbarPanel.setOpaque(false);
		toolbarPanel.setLayout(new java.awt.BorderLayout());

		totalsPanel.setOpaque(false);
		totalsPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

		categoryNameLabel.setText("--");
		totalsPanel.add(categoryNameLabel);

		totalsPanel.add(separator);

		volumeLabel.setText("Total Vol :");
		totalsPanel.add(volumeLabel);

		volumeValueLabel.setText("0");
		totalsPanel.add(volumeValueLabel);

		turnoverLabel.setText("Total Vol :");
		totalsPanel.add(turnoverLabel);

		turnoverValueLabel.setText("0");
		totalsPanel.add(turnoverValueLabel);

		toolbarPanel.add(totalsPanel, java.awt.BorderLayout.CENTER);

		controlPanel.setOpaque(false);
		resizeCheckBox.setSelected(true);
		resizeCheckBox.setText("\u8abf\u6574\u6b04\u95ca");
		resizeCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
		resizeCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
		resizeCheckBox.setOpaque(false);
		resizeCheckBox.addChangeListener(new javax.swing.event.ChangeListener() {
			@Override
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				resizeCheckBoxStateChanged(evt);
			}
		});

		controlPanel.add(resizeCheckBox);

		refreshButton.setBackground(new java.awt.Color(0, 0, 0));
		refreshButton.setFont(new java.awt.Font("Arial", 0, 12));
		refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/refresh_1.gif")));
		refreshButton.setAlignmentY(0.0F);
		refreshButton.setBorder(null);
		refreshButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		refreshButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/refresh_2.gif")));
		refreshButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				refreshButtonActionPerformed(evt);
			}
		});

		controlPanel.add(refreshButton);

		updateTimeLabel.setText("\u66f4\u65b0\u6642\u9593 10:10:10");
		controlPanel.add(updateTimeLabel);

		fontSlider.setMajorTickSpacing(5);
		fontSlider.setMaximum(30);
		fontSlider.setMinimum(8);
		fontSlider.setMinorTickSpacing(1);
		fontSlider.setPaintTicks(true);
		fontSlider.setSnapToTicks(true);
		// The slider is set to 12 before its listener is added, so applyFont does not run during
		// construction. The constructor calls applyFont itself.
		fontSlider.setValue(12);
		fontSlider.setMaximumSize(new java.awt.Dimension(80, 20));
		fontSlider.setMinimumSize(new java.awt.Dimension(50, 20));
		fontSlider.setOpaque(false);
		fontSlider.setPreferredSize(new java.awt.Dimension(80, 20));
		fontSlider.setRequestFocusEnabled(false);
		fontSlider.addChangeListener(new javax.swing.event.ChangeListener() {
			@Override
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				fontSliderStateChanged(evt);
			}
		});

		controlPanel.add(fontSlider);

		toolbarPanel.add(controlPanel, java.awt.BorderLayout.EAST);

		rightPanel.add(toolbarPanel, java.awt.BorderLayout.NORTH);

		mainSplitPane.setRightComponent(rightPanel);

		add(mainSplitPane, java.awt.BorderLayout.CENTER);

	}

	/**
	 * Events fired during a drag are skipped, so one selection sends one request. A cleared
	 * selection keeps the previous selectedCatId.
	 */
	private void categoryListValueChanged(javax.swing.event.ListSelectionEvent evt) {
		if(evt.getValueIsAdjusting()) {
			return;
		}
		
		IndListItem item = (IndListItem)categoryList.getSelectedValue();
		if(item != null) {
			this.selectedCatId = item.getCatId();
			this.dataListener.requestCategory(false, item.getCatId());
		}
		
	}

	/**
	 * Double-click action on a stock row. Model column 0 holds the stock code as an Integer.
	 */
	private void tableMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() == 2) {
			try {
				// View indices are converted to model indices because sorting and column moves
				// change the view. With no selection, the conversion throws, and the empty catch
				// ignores the click.
				int row = table.convertRowIndexToModel(table.getSelectedRow());
				int col = table.convertColumnIndexToModel(table
						.getSelectedColumn());

				Integer k = (Integer) categoryModel.getValueAt(row, 0);
				// In model columns 3 and 4, when trading is available, the cell price goes to
				// bidAskListener with side 0 for column 3 and 1 for column 4. Any other click
				// opens the stock.
				if (bidAskListener != null && MultiWindowsControl.getInstance().isHaveTrade()
						&& (col == 3 || col == 4)) {//可交易
					bidAskListener.selectedBidAskPrice(String.valueOf(k),
							col == 3 ? 0 : 1, ((Double) categoryModel
									.getValueAt(row, col)).floatValue());
				} else {
					//顯示股票Panel
					if (dataListener != null) {
						dataListener.openStock(String.valueOf(k));
					}
				}
			} catch (Exception e) {
			}
		}
	}

	private void fontSliderStateChanged(javax.swing.event.ChangeEvent evt) {
		applyFont();
	}

	private void resizeCheckBoxStateChanged(javax.swing.event.ChangeEvent evt) {
		setColumnResize(resizeCheckBox.isSelected());
	}

	/**
	 * The button is disabled before the request, so repeated clicks cannot queue more requests.
	 * IndustryRefreshReenabler is then started with this panel.
	 */
	private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {
		refreshButton.setEnabled(false);
		refreshData();

		new IndustryRefreshReenabler(this).start();
	}

	/**
	 * With no listControl set, the resulting exception is swallowed and the click does nothing.
	 */
	private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			listControl.hide();
		} catch (Exception e) {
		}
	}


	private lordeTor.industry.BarExampleView barView;
	private javax.swing.JButton closeButton;
	private javax.swing.JLabel categoryNameLabel;
	private javax.swing.JList categoryList;
	private javax.swing.JScrollPane categoryScrollPane;
	private javax.swing.JPanel controlPanel;
	private javax.swing.JSlider fontSlider;
	private javax.swing.JPanel headerPanel;
	private javax.swing.JPanel leftHeaderPanel;
	private javax.swing.JPanel leftPanel;
	private javax.swing.JSeparator separator;
	private javax.swing.JSplitPane mainSplitPane;
	private javax.swing.JPanel rightPanel;
	private javax.swing.JCheckBox resizeCheckBox;
	public javax.swing.JButton refreshButton;
	private javax.swing.JLabel titleLabel;
	private javax.swing.JPanel toolbarPanel;
	private javax.swing.JLabel ratioLabel;
	private javax.swing.JTable table;
	private javax.swing.JScrollPane tableScrollPane;
	private javax.swing.JPanel totalsPanel;
	private javax.swing.JLabel turnoverLabel;
	private javax.swing.JLabel turnoverValueLabel;
	private javax.swing.JLabel unusedLabel;
	private javax.swing.JLabel updateTimeLabel;
	private javax.swing.JLabel volumeLabel;
	private javax.swing.JLabel volumeValueLabel;
}
