/*
 * Shows the rows of a MonListModel in a sortable table for one of two index types (1 or 6),
 * alongside a reference value taken from market data, labels in the current language, a font-size
 * slider and a column auto-resize toggle. Construction builds the components, attaches renderers
 * per value type and per column that share the model's flash tracker, then applies fonts, colors
 * and the initial index. Market responses go through updateMarketData into the cached In object
 * and then into the model's reference value, while list contents reach the model through
 * MonListUpdater. Visibility and index changes are pushed to a MonListListener, and double-clicks
 * send a code or a bid/ask price outward. Column order, column widths, font size and resize mode
 * are saved to a layout Map and restored from it.
 */
package lordeTor.monList;

import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.In;
import hk.com.symevel.quot.mdf.InIndex;
import hk.com.symevel.quot.typeimple.MarketRes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import lordeTor.StyledFont;
import lordeTor.QuotePalette;
import lordeTor.multiWindows.CloseButtonControl;
import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.MultiWindowsControl;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.messageHandler.BidAskPriceListener;
import lordeTor.multiWindows.util.SystemInfo;

/**
 * Saves and restores its layout as a Map under the four keys AutoResizeCol, FontSize, ColOrder and
 * ColWidth, which getCustomLayoutSetting and setCustomLayoutSetting must keep identical.
 */
public class MonListPanel extends JPanel implements CustomLayoutSettingInterface {

	/**
	 * Parallel to indexCodes: position 0 pairs with indexType 1 and position 1 with indexType 6,
	 * and the label methods and LanguageComboModel index both arrays the same way.
	 */
	private static final String[] chineseIndexNames = new String[] { "恆生指數", "恒生中國企業指數" };
	private static final String[] indexCodes = new String[] { "HSI", "HSCEI" };

	/**
	 * One percentage of the table's preferred width for each of model columns 0 to 9, in model
	 * order; initColumns reads exactly this many columns from the model.
	 */
	private static final float[] columnWidthPercents = { 4F, 6F, 6F, 6F, 6.5F, 6.5F, 6.5F, 6.5F, 6.5F, 8F };

	final MonListModel model = new MonListModel();
	/**
	 * Starting at 1 makes the constructor select combo position 0.
	 */
	private int indexType = 1; // 1= hsi, 6=hscei

	private MonListListener listener = null;

	/**
	 * Filled by updateMarketData and read by updateReferenceValue, so the reference value always
	 * comes from the entries received so far.
	 */
	private In inData = new In();

	/**
	 * Package-visible so MonListUpdater can ask isShown; it may still be null, and every call on
	 * it here sits inside a catch that swallows the failure.
	 */
	VisibilityListener handler = null;

	private ColorRowBGRenderer colorRowBgRenderer;
	private DateRenderer dateRenderer;
	private FloatRenderer floatRenderer;
	private LongRenderer longRenderer;
	private RefColorFloatRenderer refColorFloatRenderer;
	private UpDownColorFloatRenderer upDownColorFloatRenderer;
	private UpDownColorFloatPercentRenderer upDownColorFloatPercentRenderer;
	private FloatPercentRenderer floatPercentRenderer;

	private BidAskPriceListener bidAskListener = null;

	private JButton closeButton;
	private JPanel tablePanel;
	/**
	 * Package-visible so the static hideRefLabels can reach it.
	 */
	JLabel refValueLabel;
	JLabel refTitleLabel;
	private JPanel topPanel;
	private JComboBox indexComboBox;
	private JLabel titleLabel;
	private JCheckBox autoResizeCheckBox;
	private JPanel middlePanel;
	private JPanel refPanel;
	private JPanel comboPanel;
	private JPanel sliderPanel;
	private JScrollPane scrollPane;
	private JSlider fontSizeSlider;
	private JTable table;

	public MonListPanel() {
		this(null);
	}

	/**
	 * Creates new form MonListPanel
	 */
	public MonListPanel(DragControl dragControl) {
		// Must run first, because every component field is null until initComponents assigns it.
		initComponents();

		// Swaps out the six-entry model built in initComponents, so the combo shows two entries,
		// labelled in the current language.
		indexComboBox.setModel(new LanguageComboModel());
		closeButton.setVisible(true);
		CloseButtonControl.geInstance().add(closeButton);

		if (SystemInfo.isSupportJava6()) {
			table.setAutoCreateRowSorter(true);
			// Sorting cycles ascending, descending, then unsorted, instead of the default toggle
			// between ascending and descending only.
			TableRowSorter rowSorter = new TableRowSorter<TableModel>(model) {
				@SuppressWarnings("unchecked")
				@Override
				public void toggleSortOrder(int column) {

					// a descending sort is followed by the unsorted state
					List sortKeys = getSortKeys();
					// Only the primary key is checked, whichever column was clicked, so clicking
					// another column while the primary sort is descending clears the sort instead
					// of sorting the new column.
					if (sortKeys.size() > 0) {
						SortKey sortKey = (SortKey) sortKeys.get(0);
						if (sortKey.getSortOrder() == SortOrder.DESCENDING) {
							setSortKeys(null);
							return;
						}
					}
					super.toggleSortOrder(column);
				}
			};
			table.setRowSorter(rowSorter);
		}

		// Every renderer gets the model's tracker, and the flash-disabled ones are switched off
		// just below.
		SyncmonAlertManager alertManager = model.getFlashTracker();

		colorRowBgRenderer = new ColorRowBGRenderer();
		dateRenderer = new DateRenderer();
		floatRenderer = new FloatRenderer();
		floatRenderer.setStateTracker(alertManager);
		longRenderer = new LongRenderer();
		longRenderer.setStateTracker(alertManager);
		longRenderer.setFlashEnabled(false); // long (volume) not need tracker

		refColorFloatRenderer = new RefColorFloatRenderer();
		refColorFloatRenderer.setStateTracker(alertManager);
		refColorFloatRenderer.setModel(model);

		upDownColorFloatRenderer = new UpDownColorFloatRenderer();
		upDownColorFloatRenderer.setStateTracker(alertManager);
		upDownColorFloatRenderer.setFlashEnabled(false); // Up/Down float not
		// need tracker

		upDownColorFloatPercentRenderer = new UpDownColorFloatPercentRenderer();
		upDownColorFloatPercentRenderer.setStateTracker(alertManager);
		upDownColorFloatPercentRenderer.setFlashEnabled(false); // Up/Down
		// float(percent)
		// not need
		// tracker

		floatPercentRenderer = new FloatPercentRenderer();
		floatPercentRenderer.setStateTracker(alertManager);
		floatPercentRenderer.setFlashEnabled(false);

		// Integer and String columns share the background renderer; model columns 1, 4 and 5 get
		// their own renderers in initColumns.
		table.setDefaultRenderer(Integer.class, colorRowBgRenderer);
		table.setDefaultRenderer(String.class, colorRowBgRenderer);
		table.setDefaultRenderer(Date.class, dateRenderer);
		table.setDefaultRenderer(Float.class, floatRenderer);
		table.setDefaultRenderer(Long.class, longRenderer);

		// initComponents turns off automatic column creation, so the columns are built here, after
		// the renderers exist and before initColumns looks them up by name.
		table.createDefaultColumnsFromModel();
		initColumns();

		// Both scroll bars are made 10 pixels thick.
		scrollPane.getHorizontalScrollBar().setPreferredSize(
				new Dimension(scrollPane.getHorizontalScrollBar().getWidth(), 10));
		scrollPane.getVerticalScrollBar().setPreferredSize(
				new Dimension(10, scrollPane.getHorizontalScrollBar().getHeight()));

		if (dragControl != null) {
			dragControl.putListener(topPanel);
			dragControl.putListener(tablePanel);
		}

		// Uses the slider's starting value of 12 and the current language ID for the first font.
		updateFont(); // init language
		
		applyColors();

		// index type
		indexComboBox.setSelectedIndex(indexType == 6 ? 1 : 0);

	}
	
	/**
	 * Pushes palette colors into the header, grid, panels and each renderer, giving every renderer
	 * the same pair of even and odd row backgrounds so stripes line up across columns.
	 */
	public void applyColors() {

		// panel
		topPanel.setBackground(QuotePalette.paletteColor74);
		closeButton.setBackground(QuotePalette.paletteColor74);

		tablePanel.setBackground(QuotePalette.paletteColor5);

		// label
		titleLabel.setBackground(QuotePalette.paletteColor74);
		titleLabel.setForeground(QuotePalette.paletteColor75);

		refTitleLabel.setForeground(QuotePalette.paletteColor79);
		refValueLabel.setForeground(QuotePalette.paletteColor79);

		// checkbox
		autoResizeCheckBox.setForeground(QuotePalette.paletteColor79);

		table.getTableHeader().setForeground(QuotePalette.paletteColor75);
		table.getTableHeader().setBackground(QuotePalette.paletteColor74);

		table.setGridColor(QuotePalette.paletteColor76);
		table.setForeground(QuotePalette.paletteColor73);
		table.setSelectionBackground(QuotePalette.paletteColor72);
		table.setSelectionForeground(QuotePalette.paletteColor7);

		Color evenBg = QuotePalette.paletteColor72;
		// brighter() cannot lighten a color that is already at full intensity, such as white, so
		// in that case the odd rows are darkened instead to keep the stripes visible.
		Color oddBg = QuotePalette.paletteColor72.brighter();
		if (evenBg.equals(oddBg))
			oddBg = QuotePalette.paletteColor72.darker();

		// renderer
		colorRowBgRenderer.setForeground(QuotePalette.paletteColor73);
		colorRowBgRenderer.setEvenRowColor(evenBg);
		colorRowBgRenderer.setOddRowColor(oddBg);

		dateRenderer.setForeground(QuotePalette.paletteColor73);
		dateRenderer.setEvenRowColor(evenBg);
		dateRenderer.setOddRowColor(oddBg);

		floatRenderer.setForeground(QuotePalette.paletteColor73);
		floatRenderer.setEvenRowColor(evenBg);
		floatRenderer.setOddRowColor(oddBg);
		floatRenderer.setUpColor(QuotePalette.paletteColor17);
		floatRenderer.setDownColor(QuotePalette.paletteColor18);

		longRenderer.setForeground(QuotePalette.paletteColor73);
		longRenderer.setEvenRowColor(evenBg);
		longRenderer.setOddRowColor(oddBg);
		
		refColorFloatRenderer.setEvenRowColor(evenBg);
		refColorFloatRenderer.setOddRowColor(oddBg);
		refColorFloatRenderer.setUpColor2(QuotePalette.paletteColor80);
		refColorFloatRenderer.setDownColor2(QuotePalette.paletteColor81);
		refColorFloatRenderer.setEqualColor(QuotePalette.paletteColor73);
		refColorFloatRenderer.setUpColor(QuotePalette.paletteColor17);
		refColorFloatRenderer.setDownColor(QuotePalette.paletteColor18);

		upDownColorFloatRenderer.setEvenRowColor(evenBg);
		upDownColorFloatRenderer.setOddRowColor(oddBg);
		upDownColorFloatRenderer.setUpColor3(QuotePalette.paletteColor80);
		upDownColorFloatRenderer.setDownColor3(QuotePalette.paletteColor81);
		upDownColorFloatRenderer.setEqualColor(QuotePalette.paletteColor73);
		upDownColorFloatRenderer.setUpColor(QuotePalette.paletteColor17);
		upDownColorFloatRenderer.setDownColor(QuotePalette.paletteColor18);

		upDownColorFloatPercentRenderer.setEvenRowColor(evenBg);
		upDownColorFloatPercentRenderer.setOddRowColor(oddBg);
		upDownColorFloatPercentRenderer.setUpColor3(QuotePalette.paletteColor80);
		upDownColorFloatPercentRenderer.setDownColor3(QuotePalette.paletteColor81);
		upDownColorFloatPercentRenderer.setEqualColor(QuotePalette.paletteColor73);
		upDownColorFloatPercentRenderer.setUpColor(QuotePalette.paletteColor17);
		upDownColorFloatPercentRenderer.setDownColor(QuotePalette.paletteColor18);

		floatPercentRenderer.setForeground(QuotePalette.paletteColor73);
		floatPercentRenderer.setEvenRowColor(evenBg);
		floatPercentRenderer.setOddRowColor(oddBg);
		floatPercentRenderer.setUpColor(QuotePalette.paletteColor17);
		floatPercentRenderer.setDownColor(QuotePalette.paletteColor18);
		
		// Matches the viewport to the even-row color so the empty area below the last row blends
		// with the table.
		scrollPane.getViewport().setBackground(evenBg);

	}

	public int getIndexType() {
		return indexType;
	}

	/**
	 * When the handler is null, the call throws and is swallowed, so no listener is notified.
	 */
	private void refreshData() {
		try {
			if (handler.isShown()) {
				notifyIndexChanged();
			} else {
				notifyHidden();
			}
		} catch (Exception e) {
		}
	}

	private void notifyIndexChanged() {
		if (listener != null) {
			// Passes the raw index type (1 or 6), not the combo position.
			listener.selectRow(indexType);
		}
	}

	/**
	 * Package-visible so MonListUpdater can clear the selection when the panel is not shown.
	 */
	void notifyHidden() {
		if (listener != null) {
			listener.clearSelection();
		}
	}

	public void setHandler(VisibilityListener handler) {
		this.handler = handler;
	}

	public void setListener(MonListListener listener) {
		this.listener = listener;
	}

	@Override
	public void setVisible(boolean aFlag) {
		super.setVisible(aFlag);
		if (aFlag) {
			refreshData();
		} else {
			notifyHidden();
		}
	}

	/**
	 * For indexType 6, i is 1, so the labels become "HSCEI(參考) :" and the second Chinese index
	 * name; for any other type they show the HSI entries.
	 */
	public void applyChineseLabels() {
		refreshColumnHeaders();

		updateFont();

		int i = indexType == 6 ? 1 : 0;
		refTitleLabel.setText(indexCodes[i] + "(參考) :");
		titleLabel.setText(chineseIndexNames[i]);

		autoResizeCheckBox.setFont(StyledFont.PROF_PLAIN_CHINESE);
		autoResizeCheckBox.setText("調整欄闊");
	}

	/**
	 * Same mapping as applyChineseLabels; for indexType 1 the title becomes "HSI List".
	 */
	public void applyEnglishLabels() {
		refreshColumnHeaders();

		updateFont();

		int i = indexType == 6 ? 1 : 0;
		refTitleLabel.setText(indexCodes[i] + "(Ref.) :");
		titleLabel.setText(indexCodes[i] + " List");

		autoResizeCheckBox.setFont(StyledFont.PROF_SMALL_PLAINFONT);
		autoResizeCheckBox.setText("Col.Re-size");
	}

	/**
	 * Row height is 1.3 times the slider value, truncated: a value of 12 gives 15.6, so the rows
	 * are 15 pixels high, and 30 gives 39.
	 */
	private void updateFont() {
		int sliderValue = fontSizeSlider.getValue();
		Font font = FontControl.getFont(LanguageControl.getLanguageID(), sliderValue);
		table.setFont(font);
		table.setRowHeight((int) (sliderValue * 1.3));

		table.getTableHeader().setFont(font);

		FontControl.setFontInPanel(topPanel, font);
	}

	/**
	 * Subsequent-columns mode keeps the columns inside the viewport by adjusting the ones to the
	 * right of a dragged edge, while OFF keeps each width and lets the table scroll horizontally.
	 */
	private void applyAutoResize() {
		if (autoResizeCheckBox.isSelected()) {
			table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		} else {
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
	}

	/**
	 * Lists the model index at each view position, so dragging model column 2 to the front gives
	 * [2, 0, 1, 3, ...].
	 */
	private int[] getColumnOrder() {
		TableColumnModel columnModel = table.getColumnModel();
		int[] cols = new int[columnModel.getColumnCount()];
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			cols[i] = columnModel.getColumn(i).getModelIndex();
		}

		return cols;
	}

	/**
	 * Widths are in view order, matching getColumnOrder, and setCustomLayoutSetting applies them
	 * by position after reordering.
	 */
	private int[] getColumnWidths() {
		TableColumnModel columnModel = table.getColumnModel();
		int[] widths = new int[columnModel.getColumnCount()];
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			widths[i] = columnModel.getColumn(i).getPreferredWidth();
		}

		return widths;
	}

	/**
	 * Each width is a share of the table's current preferred width; with a preferred width of 400,
	 * column 0 gets 16 pixels and column 9 gets 32. Columns are found by header name, so the
	 * model's first ten column names must be distinct.
	 */
	private void initColumns() {
		for (int i = 0; i < columnWidthPercents.length; i++) {
			table.getColumn(model.getColumnName(i)).setPreferredWidth(
					(int) (table.getPreferredSize().width * columnWidthPercents[i] / 100));
		}
		// These renderers apply per column and take precedence over the type defaults set in the
		// constructor.
		table.getColumn(model.getColumnName(1)).setCellRenderer(refColorFloatRenderer);
		table.getColumn(model.getColumnName(4)).setCellRenderer(upDownColorFloatRenderer);
		table.getColumn(model.getColumnName(5)).setCellRenderer(upDownColorFloatPercentRenderer);
	}

	/**
	 * Looks up each header by the column's model index, so columns the user has moved still get
	 * their own names after a language switch.
	 */
	private void refreshColumnHeaders() {

		Enumeration cols = table.getColumnModel().getColumns();
		while (cols.hasMoreElements()) {
			TableColumn column = (TableColumn) (cols.nextElement());
			column.setHeaderValue(model.getColumnName(column.getModelIndex()));

		}
		table.getTableHeader().repaint();
	}

	public void setStaticRoot(StaticRoot staticRoot) {
		// A null root is ignored and the model keeps its previous static data.
		if (staticRoot != null) {
				model.updateStaticRoot(staticRoot);
		}
	}

	/**
	 * marketRes must not be null. Entries are merged into the cached inData rather than replacing
	 * it, so indices missing from this response keep their earlier values.
	 */
	public void updateMarketData(MarketRes marketRes) {
		In imi = marketRes.getIn();
		if (imi != null) {

			String[] key = imi.getInIndexMapKeys();
			for (int i = 0; i < key.length;i++) {
				inData.put(imi.getInIndex(key[i]));
			}

			key = imi.getInMarketMapKeys();
			for (int i = 0; i < key.length; i++) {
				inData.put(imi.getInMarket(key[i]));
			}

			key = inData.getInSubMarketMapKeys();
			for (int i = 0; i < key.length; i++) {
				inData.put(imi.getInSubMarket(key[i]));
			}

			// Recomputed on every response, so a newly arrived previous close shows up at once.
			updateReferenceValue();
		}
	}

	/**
	 * Type 1 reads the HSI entry and type 6 the HSCEI entry; any other type, or a missing entry,
	 * sets a reference of 0.0.
	 */
	private void updateReferenceValue() {
		if (inData != null) {
			InIndex indexInfo = null;
			switch (indexType) {
			case 1:
				indexInfo = inData.getInIndex("HSI");
				break;
			case 6:
				indexInfo = inData.getInIndex("HSCEI");
				break;
			default:
				break;
			}
			if (indexInfo != null) {
				try {
					Double.parseDouble(indexInfo.indexValue);
				} catch (Exception e) {

				}

				// A previous close of zero or less counts as unavailable, so the model gets 0.0
				// instead.
				if (indexInfo.prevClosingPrice > 0) {
					model.setReferenceValue(indexInfo.prevClosingPrice);
				} else {
					model.setReferenceValue(0.0);
				}
			} else {
				model.setReferenceValue(0.0);
			
			}
		}
	}

	@Override
	public void setCustomLayoutSetting(Map layoutSetting) {

		final Boolean autoResize = (Boolean) layoutSetting.get("AutoResizeCol");

		final Integer fontSize = (Integer) layoutSetting.get("FontSize");

		final int[] seqNo2ItemID = (int[]) layoutSetting.get("ColOrder");
		
		final int[] colWidth = (int[]) layoutSetting.get("ColWidth");
				
				if (autoResize != null) {
					autoResizeCheckBox.setSelected(autoResize);
					applyAutoResize();
				}
				
				if (fontSize != null) {
					fontSizeSlider.setValue(fontSize);
					updateFont();
				}
				
				// For each target position i, the column whose model index equals seqNo2ItemID[i]
				// is moved to i; an ID that matches no column is skipped.
				if (seqNo2ItemID != null){
					TableColumnModel tcm = table.getColumnModel();
					for(int i=0; i<seqNo2ItemID.length; i++){
						for(int j=0; j<tcm.getColumnCount(); j++){
							TableColumn tc = tcm.getColumn(j);
							if(tc.getModelIndex()==seqNo2ItemID[i]){
								tcm.moveColumn(j, i);
							}
						}
					}
				}
				
				// A saved array longer than the current column count throws on the first missing
				// column; the exception is swallowed and the widths already set are kept.
				if(colWidth != null) {
					TableColumnModel tcm = table.getColumnModel();
					try{
					for(int i=0; i<colWidth.length; i++){
						TableColumn tc = tcm.getColumn(i);
						tc.setPreferredWidth(colWidth[i]);
					}
					}catch(Exception e) {
					}
				}

	}

	@Override
	public Map getCustomLayoutSetting() {
		// The values stored are the same shapes that setCustomLayoutSetting casts back: Boolean,
		// Integer and two int arrays in view order.
		Map layoutSetting = new HashMap();

		layoutSetting.put("AutoResizeCol", autoResizeCheckBox.isSelected());
		layoutSetting.put("FontSize", fontSizeSlider.getValue());
		layoutSetting.put("ColOrder", getColumnOrder());
		layoutSetting.put("ColWidth", getColumnWidths());

		return layoutSetting;
	}

	public void setBidAskListener(BidAskPriceListener listener) {
		this.bidAskListener = listener;
	}

	/**
	 * Hides the reference title and value labels. It is called after every list update from
	 * MonListUpdater.
	 */
	static void hideRefLabels(MonListPanel panel) {
		panel.refValueLabel.setVisible(false);
		panel.refTitleLabel.setVisible(false);
	}

	/**
	 * Stores the selection as a position rather than a string, so a language switch keeps the same
	 * index selected while the displayed text changes; language ID 0 shows Chinese names, and any
	 * other ID shows the codes.
	 */
	class LanguageComboModel extends AbstractListModel implements ComboBoxModel {
		private int selectedIndex = 0;

		public int getSize() {
			return chineseIndexNames.length;
		}

		public Object getElementAt(int index) {
			return LanguageControl.getLanguageID() == 0 ? chineseIndexNames[index]
					: indexCodes[index];
		}

		/**
		 * Matches by the text shown in the current language; an unknown item, or the item already
		 * selected, changes nothing and fires no event.
		 */
		public void setSelectedItem(Object anItem) {
			for (int i = 0; i < getSize(); i++) {
				if (((String) getElementAt(i)).equals(anItem) && i != selectedIndex) {
					selectedIndex = i;
					fireContentsChanged(this, -1, -1);
					return;
				}
			}
		}

		public Object getSelectedItem() {
			return getElementAt(selectedIndex);
		}

	}

	/** Builds the panel's components and listeners. */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		topPanel = new JPanel();
		comboPanel = new JPanel();
		indexComboBox = new JComboBox<String>();
		titleLabel = new JLabel();
		middlePanel = new JPanel();
		refPanel = new JPanel();
		refTitleLabel = new JLabel();
		refValueLabel = new JLabel();
		sliderPanel = new JPanel();
		autoResizeCheckBox = new JCheckBox();
		fontSizeSlider = new JSlider();
		closeButton = new JButton();
		tablePanel = new JPanel();
		scrollPane = new JScrollPane();
		// Adds a per-row tooltip taken from the model's row description to any cell rendered as a
		// JLabel.
		table = new JTable() {
			@Override
			@SuppressWarnings("unchecked")
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				Component c = super.prepareRenderer(renderer, row, column);

				if (c instanceof JLabel) {
					JLabel label = (JLabel) c;

					int realIndex = row;

					// convert the view row to the model row when sorting is supported
					if (SystemInfo.isSupportJava6()) {
						// With a sorter installed, view rows differ from model rows, so the
						// tooltip must be looked up by the model index.
						realIndex = this.convertRowIndexToModel(row);
					}
					try {
						label.setToolTipText(model.getRowDescription(realIndex));
					} catch (Exception e) {
						// If the lookup fails, the tooltip is cleared, so a stale text from the
						// previous cell is not shown.
						label.setToolTipText(null);
					}
				}

				return c;
			}
		}
		;

		setLayout(new BorderLayout());

		topPanel.setLayout(new BorderLayout());

		comboPanel.setOpaque(false);
		comboPanel.setLayout(new BorderLayout());

		// The constructor replaces this model with LanguageComboModel right after initComponents
		// returns.
		indexComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "恆生指數", "恆生金融分類指數", "恒生公用事業分類指數",
				"恒生地產分類指數", "恒生工商業分類指數", "恒生中國企業指數" }));
		indexComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// use getSelectedIndex() instead of getSelectedItem(),
				// the displayed item depends on the language

				int sel = indexComboBox.getSelectedIndex() == 0 ? 1 : 6;

				if (!(sel > 0 && sel <= 6)) {
					sel = 1;
				}
				// indexType must be set before the label refresh and updateReferenceValue, since
				// both read it.
				indexType = sel;

				// The label refresh runs in a later event, while the reference value and the
				// listener are updated immediately below.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						/*
						 * for change language when change
						 * index type
						 */
						if (LanguageControl.getLanguageID() == 0) {
							applyChineseLabels();
						} else {
							applyEnglishLabels();
						}
					}
				});

				updateReferenceValue();
				refreshData();
			}
		});
		comboPanel.add(indexComboBox, BorderLayout.EAST);

		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setText("恆指成份股");
		titleLabel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		titleLabel.setOpaque(true);
		comboPanel.add(titleLabel, BorderLayout.CENTER);

		topPanel.add(comboPanel, BorderLayout.NORTH);

		middlePanel.setOpaque(false);
		middlePanel.setLayout(new BorderLayout());

		refPanel.setOpaque(false);

		refTitleLabel.setText("HSI(參考) : ");
		refPanel.add(refTitleLabel);

		refValueLabel.setText("-----");
		refPanel.add(refValueLabel);

		middlePanel.add(refPanel, BorderLayout.BEFORE_LINE_BEGINS);

		sliderPanel.setOpaque(false);
		sliderPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

		// This is set before the change listener is attached, so applyAutoResize does not run
		// here; JTable's default mode is already subsequent-columns, which matches the checked
		// state.
		autoResizeCheckBox.setSelected(true);
		autoResizeCheckBox.setText("調整欄闊");
		autoResizeCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
		autoResizeCheckBox.setMargin(new Insets(0, 0, 0, 0));
		autoResizeCheckBox.setOpaque(false);
		autoResizeCheckBox.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				applyAutoResize();
			}
		});
		sliderPanel.add(autoResizeCheckBox);

		// The slider runs from 8 to 30 and snaps to whole steps because of the minor spacing of 1.
		fontSizeSlider.setMajorTickSpacing(5);
		fontSizeSlider.setMaximum(30);
		fontSizeSlider.setMinimum(8);
		fontSizeSlider.setMinorTickSpacing(1);
		fontSizeSlider.setPaintTicks(true);
		fontSizeSlider.setSnapToTicks(true);
		fontSizeSlider.setValue(12);
		fontSizeSlider.setMaximumSize(new java.awt.Dimension(80, 20));
		fontSizeSlider.setMinimumSize(new java.awt.Dimension(50, 20));
		fontSizeSlider.setOpaque(false);
		fontSizeSlider.setPreferredSize(new java.awt.Dimension(80, 20));
		fontSizeSlider.setRequestFocusEnabled(false);
		fontSizeSlider.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				updateFont();
			}
		});
		sliderPanel.add(fontSizeSlider);

		middlePanel.add(sliderPanel, BorderLayout.CENTER);

		topPanel.add(middlePanel, BorderLayout.CENTER);

		// The close button hides the panel through the handler and does nothing if there is no
		// handler.
		closeButton.setFont(new Font("Arial", 0, 12)); //NOI18N
		closeButton.setIcon(new ImageIcon(getClass().getResource("/icons/closewindow_1.gif"))); //NOI18N
		closeButton.setAlignmentY(0.0F);
		closeButton.setBorder(null);
		closeButton.setMargin(new Insets(0, 0, 0, 0));
		closeButton.setRolloverIcon(new ImageIcon(getClass().getResource("/icons/closewindow_2.gif"))); //NOI18N
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try{
					handler.hide();
				}catch(Exception e) {
					
				}
			}
		});
		topPanel.add(closeButton, BorderLayout.EAST);

		add(topPanel, BorderLayout.NORTH);

		tablePanel.setLayout(new BorderLayout());

		// This must come before setModel so that setModel does not build columns; the constructor
		// builds them once the renderers exist.
		table.setAutoCreateColumnsFromModel(false);

		table.setModel(model);

		// table dbclick
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(final MouseEvent me) {
				// On a double-click, the selected cell is converted from view to model
				// coordinates, and model column 0 supplies the code as an Integer.
				if (me.getClickCount() == 2) {
					try {
						int realRow = table.convertRowIndexToModel(table.getSelectedRow());
						int realColumn = table.convertColumnIndexToModel(table.getSelectedColumn());
						Integer code = (Integer) model.getValueAt(realRow, 0);

						if (bidAskListener != null && MultiWindowsControl.getInstance().isHaveTrade()){
							// click Bid/Ask
							if(realColumn==2 || realColumn == 3) {
								Float price = (Float) model.getValueAt(realRow, realColumn);
								bidAskListener.selectedBidAskPrice(code+"",realColumn==2?0 : 1,price);
							}else {
								listener.selectCode(code + "");
							}
						} else {
							listener.selectCode(code + "");
						}
					} catch (Exception e) {
						
					}
				}
			}
		});

		scrollPane.setViewportView(table);

		tablePanel.add(scrollPane, BorderLayout.CENTER);

		add(tablePanel, BorderLayout.CENTER);
	}

}
