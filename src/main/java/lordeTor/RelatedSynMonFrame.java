/*
 * Keeps a table of securities linked to one parent code and repaints it as feed messages arrive.
 * Data enters two ways: updateRKWntResp passes whole WntMap snapshots plus WntDynami and WntStatic
 * records, and updateDynamic passes live quote roots. Rows are stored in warrantMap. applyFilter
 * picks the codes that match filterType into sortedKeys, and sortByColumn reorders that list.
 * SynTableModel and the table's renderer both find a row by looking up sortedKeys.get(row) in
 * warrantMap. Most updates end with a re-sort and fireTableDataChanged, and resizing rescales
 * fonts and column widths and then reapplies the current language's labels.
 */
package lordeTor;

import hk.com.symevel.feed.toolkit.data.RKWntResp;
import hk.com.symevel.feed.toolkit.data.WarrantCalculator;
import hk.com.symevel.feed.toolkit.data.WntDynami;
import hk.com.symevel.feed.toolkit.data.WntMap;
import hk.com.symevel.feed.toolkit.data.WntRoot;
import hk.com.symevel.feed.toolkit.data.WntStatic;
import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.mdf.XfWnt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import lordeTor.display.PriceFormatter;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.messageHandler.DynamiRootReceiver;
import lordeTor.multiWindows.messageHandler.RKWntRespReceiver;
import lordeTor.multiWindows.messageHandler.commandHandler.MainRequestInterface;

/**
 * The frame, SynTableModel, the renderer inside table and the comparators all read the same
 * fields: sortedKeys, warrantMap, columnNames, langMode, descending and the fonts. Replacing one
 * of these changes what every reader sees the next time it runs.
 */
public class RelatedSynMonFrame
	extends StyledFrame
	implements DynamiRootReceiver, RKWntRespReceiver
{
	/**
	 * Built while fields are initialised, before the constructor body runs. headerPanel is
	 * registered with it as the last step of the constructor.
	 */
	private final DragControl dragControl = new DragControl(this);

	/**
	 * Starts ticked, and isSynced reports its state. Unticking it shows numberField so a code can
	 * be typed in.
	 */
	private JCheckBox syncCheckBox = new JCheckBox();
	/**
	 * Holds a code typed by the user. The key listener in the constructor lets only digit
	 * characters through.
	 */
	private JTextField numberField = new JTextField();
	/**
	 * Stays null until setRequestHandler is called. While it is null, pressing Enter in
	 * numberField sends no request.
	 */
	private MainRequestInterface requestHandler = null;

	public final void setRequestHandler(MainRequestInterface requestHandler)
	{
		this.requestHandler = requestHandler;
	}

	public final boolean isSynced()
	{
		return syncCheckBox.isSelected();
	}

	public RelatedSynMonFrame()
	{
		super();

		// Replaces the GridLayout given in the field initialiser with a horizontal BoxLayout. The
		// four header controls are then laid out side by side at their preferred sizes.
		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.X_AXIS));

		// This listener drives all rescaling. Each resize recomputes fonts, button sizes and
		// column widths, and moves are ignored.
		addComponentListener
			(
				new ComponentAdapter()
				{
					public final void componentResized(ComponentEvent e)
					{
						resizeComponents();
					}

					public final void componentMoved(ComponentEvent e)
					{
					}
				}
			);
		// Used for the conversion column. It shows up to six fraction digits and adds none, so
		// 10.0 shows as "10" and 0.125 as "0.125".
		decimalFormat.setMaximumFractionDigits(6);
		decimalFormat.setMinimumFractionDigits(0);

		// No row sorter is installed, so a view row index equals an index into sortedKeys.
		// getValueAt and prepareRenderer both rely on that.
		table.setModel(tableModel);
		table.setRowHeight(20);
		table.getTableHeader().addMouseListener
			(
				new MouseAdapter()
				{
					public final void mouseClicked(MouseEvent e)
					{
						// The direction flips on every header click, before the click count is
						// checked. For a double click, the first event flips it and sorts, and the
						// second flips it back without sorting. Clicking a new column also flips
						// the direction instead of starting from a fixed one.
						descending = !descending;

						TableColumnModel colModel;
						colModel = table.getColumnModel();
						int columnModelIndex;
						// getColumnIndexAtX returns -1 past the last column, and
						// convertColumnIndexToModel passes a negative index through. The -1 check
						// below therefore skips clicks on empty header space.
						columnModelIndex = colModel.getColumnIndexAtX(e.getX());
						int modelIndex;
						modelIndex = table.convertColumnIndexToModel(columnModelIndex);

						if ((e.getClickCount() == 1) && (modelIndex != -1))
						{
							// Stores the model index so later data updates re-sort by the same
							// column.
							sortColumn = modelIndex;

							sortByColumn(sortColumn, descending);
							// The sort only reorders sortedKeys, so the model must be told before
							// the view shows the new order.
							tableModel.fireTableDataChanged();
						}
					}
				}
			);

		// Makes the toggles act as one exclusive group. On release, the toggle that was clicked
		// becomes selected and every other StyledToggleButton in togglePanel is deselected.
		MouseAdapter toggleListener = new MouseAdapter()
		{

			public final void mouseReleased(MouseEvent evt)
			{
				Component[] comps;
				comps = togglePanel.getComponents();
				for(Component comp : comps)
				if(comp instanceof StyledToggleButton)
				{
					StyledToggleButton btn;
					btn = (StyledToggleButton)comp;
					btn.setSelected(comp==evt.getComponent());
				}
			}
		};

		// Starts with the "All" toggle selected, which matches the default filterType of 0 where
		// every code is shown.
		allButton.setSelected(true);
		allButton.addMouseListener(toggleListener);
		warrantButton.addMouseListener(toggleListener);
		eliButton.addMouseListener(toggleListener);
		hsiWarrantButton.addMouseListener(toggleListener);
		hciWarrantButton.addMouseListener(toggleListener);
		htiWarrantButton.addMouseListener(toggleListener);
		hsiCbbcButton.addMouseListener(toggleListener);
		cbbcButton.addMouseListener(toggleListener);
		hciCbbcButton.addMouseListener(toggleListener);
		htiCbbcButton.addMouseListener(toggleListener);
		inlineButton.addMouseListener(toggleListener);
		hsiInlineButton.addMouseListener(toggleListener);
		hciInlineButton.addMouseListener(toggleListener);
		htiInlineButton.addMouseListener(toggleListener);

		// The close and parent buttons are kept out of focus so clicking them does not take the
		// caret from numberField or the table.
		closeButton.setFocusable(false);
		closeButton.setOpaque(false);
		closeButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		// Shared by the close and parent buttons. Text turns pink under the pointer and goes back
		// to paletteColor75 when the pointer leaves.
		MouseAdapter hoverListener = new MouseAdapter(){
			public final void mouseEntered(MouseEvent e)
			{
				e.getComponent().setForeground(Color.pink);
			}

			public final void mouseExited(MouseEvent e)
			{
				e.getComponent().setForeground(QuotePalette.paletteColor75);
			}
		};

		closeButton.addMouseListener(hoverListener);

		syncCheckBox.setOpaque(false);
		// Ticked at start, which is why numberField is created hidden below.
		syncCheckBox.setSelected(true);
		syncCheckBox.setToolTipText("Sync");
		syncCheckBox.addActionListener(
		new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				// The field is visible only while sync is off. grabFocus triggers the focus
				// listener, which selects the text. The header is revalidated because a child's
				// visibility changed.
				numberField.setVisible(!syncCheckBox.isSelected());
				numberField.grabFocus();
				headerPanel.revalidate();
			}
		});

		// Starts at "0". setFilterValue later overwrites it with the parent code.
		numberField.setText("0");
		numberField.setVisible(false);
		numberField.setMinimumSize(new Dimension(20,10));
		numberField.setPreferredSize(new Dimension(40,16));
		numberField.addFocusListener(new FocusAdapter()
			{
				public void focusGained(FocusEvent e)
				{
					numberField.selectAll();
				}

			});
		numberField.addKeyListener(new KeyAdapter()
			{
				public final void keyTyped(KeyEvent e)
				{
					// Enter is read as a typed '\n'. Empty text restores filterValue. "1234" sends
					// showWarrants("1234", true). "0" resets to filterValue. Text too large for an
					// int throws NumberFormatException, which is swallowed, so the text stays as
					// typed.
					if(e.getKeyChar()== '\n')
					{
						try
						{
							if(numberField.getText().length() == 0)
								numberField.setText(filterValue);
							else
							{
								int number = Integer.parseInt(numberField.getText());
								if(number > 0)
								{
									if (requestHandler != null)
										requestHandler.showWarrants(""+number, true);
								}
								else numberField.setText(filterValue);
							}
						}
						catch(Exception exception)
						{
						}

						// Selecting the text means the next digit typed replaces the old code
						// instead of adding to it.
						numberField.selectAll();
						return;
					}

					// Any typed character that is not 0 to 9 is consumed, so letters and signs
					// never reach the field's text.
					char key = e.getKeyChar();
					if(!(key >= '0' && key <= '9'))
						e.consume();
				}
			});

		parentButton.setFocusable(false);
		parentButton.setOpaque(false);
		parentButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		parentButton.addMouseListener(hoverListener);

		// Each toggle gets one grid cell and fills it. The last toggle takes REMAINDER, which ends
		// the row. The add order here sets the left-to-right order of the buttons.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridwidth = 1;
		togglePanel.add(allButton, constraints);
		togglePanel.add(warrantButton, constraints);
		togglePanel.add(cbbcButton, constraints);
		togglePanel.add(eliButton, constraints);
		togglePanel.add(inlineButton, constraints);
		togglePanel.add(hsiWarrantButton, constraints);
		togglePanel.add(hsiCbbcButton, constraints);
		togglePanel.add(hsiInlineButton, constraints);
		togglePanel.add(hciWarrantButton, constraints);
		togglePanel.add(hciCbbcButton, constraints);
		togglePanel.add(hciInlineButton, constraints);
		togglePanel.add(htiWarrantButton, constraints);
		togglePanel.add(htiCbbcButton, constraints);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		togglePanel.add(htiInlineButton, constraints);

		// The sync box, code field, parent button and close button, in that order, sit on the left
		// of the header.
		leftPanel.add(syncCheckBox);
		leftPanel.add(numberField);
		leftPanel.add(parentButton);
		leftPanel.add(closeButton);

		// applyColors, called a few lines below, sets this background again to paletteColor74.
		headerPanel.setBackground(QuotePalette.paletteColor72);
		headerPanel.setOpaque(true);
		headerPanel.add(leftPanel, BorderLayout.WEST);
		headerPanel.add(togglePanel, BorderLayout.CENTER);

		getContentPane().add(headerPanel, BorderLayout.NORTH);
		// The table's scroll pane takes the space left below the header.
		getContentPane().add(tableScroll, BorderLayout.CENTER);

		// Colours are set before the first resize event. That event then sets fonts, widths and
		// labels through resizeComponents.
		applyColors();
		setMobile(true, "");
		setResizable(true);
		// Sets the initial size to 780 by 300. The font scale in resizeComponents is measured
		// against a base height of 276.
		setSize(780, 300);

		dragControl.putListener(headerPanel);
	}

	/**
	 * Besides the stored value, the text field and the parent button's tooltip show it. In
	 * codeMode 0, updateWntDynami parses it as an int, so it has to be digits there.
	 */
	public final void setFilterValue(String filterValue)
	{
		this.filterValue = filterValue;
		numberField.setText(this.filterValue);
		parentButton.setToolTipText(this.filterValue);
	}

	/**
	 * This code becomes the parent price source when codeMode is 1. updateWntDynami parses it as
	 * an int.
	 */
	public final void setSecondaryCode(String secondaryCode)
	{
		this.secondaryCode = secondaryCode;
	}

	public final String getFilterValue()
	{
		return filterValue;
	}

	/**
	 * Replaces the whole data set and purges unwanted entries from the passed map itself. The loop
	 * walks a toArray snapshot of the keys, so removing from the live map does not disturb the
	 * iteration. applyFilter then rebuilds sortedKeys from what remains.
	 */
	public final void loadWntMap(WntMap warrantMap)
	{
		// Clears the row list before the map is swapped. applyFilter clears it again when it
		// rebuilds the list.
		sortedKeys.clear();
		this.warrantMap = warrantMap;

		for(Object key : this.warrantMap.getSctyWntMap().keySet().toArray())
		{
			try
			{
				Integer sctyCode = (Integer) key;
				WntRoot root = this.warrantMap.get(sctyCode);
				// The four listed codes are always removed, and any other entry is removed when
				// its stockType is "STK". An exception for one entry, such as a null root or
				// static, is swallowed and that entry stays.
				switch(root.sctyCode)
				{
					case 99001:
					case 99002:
					case 99005:
					case 99006:
					{
						this.warrantMap.getSctyWntMap().remove(key);
						break;
					}
					default:
					{
						if( "STK".equals(root.wntStatic.stockType) )
							this.warrantMap.getSctyWntMap().remove(key);
					}
				}
			}
			catch(Exception e)
			{
			}
		}

		applyFilter();
		tableModel.fireTableDataChanged();
	}

	/**
	 * Returns true only when productType is 15 and warrantType is 'X'. Filter types 12, 13, 14 and
	 * 17 use it.
	 */
	private final static boolean isSpecialWarrant(WntStatic wntStatic) {
		if (wntStatic.productType == 15 && wntStatic.warrantType == 'X')
			return true;
		else
			return false;
	}

	/**
	 * Rebuilds sortedKeys from a snapshot of warrantMap's keys according to filterType, then
	 * re-sorts. It does not notify the table itself, so loadWntMap fires the change after calling
	 * it, and any other caller must do the same.
	 */
	public final void applyFilter()
	{
		Object[] rootObjs = warrantMap.getKeySet().toArray();

		sortedKeys.clear();

		switch (filterType)
		{
			// WARRANTS
			case 1:
			{
				// Keeps the six listed warrant stock types, excluding short names that have '#' as
				// their third character. This is the only branch that skips codes with no root.
				for (Object obj : rootObjs)
				{
					Integer key = (Integer) obj;
					WntRoot root = warrantMap.get(key);

					if (root != null)
					{
						String stockType = root.wntStatic.stockType;
						if (stockType.equals("SBW") || stockType.equals("SSW") || stockType.equals("CW0") ||
								stockType.equals("IBW") || stockType.equals("ISW") || stockType.equals("BBW"))
						{
							String shortName = root.wntStatic.sctyShortName;
							// "AB#CD" is dropped because index 2 is '#'. "ABCDE" is kept, and so
							// is "AB", which is too short to have a third character.
							if (shortName.length() < 3 || shortName.charAt(2) != '#')
							{
								sortedKeys.add(key);
							}
						}
					}
				}
				break;
			}

			// ELI
			case 2:
			{
				for (Object obj : rootObjs)
				{
					Integer key = (Integer) obj;
					WntRoot root = warrantMap.get(key);

					// Keeps only stock types EL1, EL2 and EL3.
					String stockType = root.wntStatic.stockType;
					if (stockType.equals("EL1") || stockType.equals("EL2") || stockType.equals("EL3"))
					{
						sortedKeys.add(key);
					}
				}
				break;
			}

			// short names without '#' as third character
			case 3:
			case 4:
			case 5:
			case 6:
			case 15:
			{
				// Looks only at the short name, not the stock type. For example, "ABCDE" is kept
				// and "AB#CD" is dropped.
				for (Object obj : rootObjs)
				{
					Integer key = (Integer) obj;
					WntRoot root = warrantMap.get(key);

					String shortName = root.wntStatic.sctyShortName;
					if (shortName.length() < 3 || shortName.charAt(2) != '#')
					{
						sortedKeys.add(key);
					}
				}
				break;
			}

			// short names with '#' as third character
			case 7:
			case 9:
			case 10:
			case 11:
			case 16:
			{
				for (Object obj : rootObjs)
				{
					Integer key = (Integer) obj;
					WntRoot root = warrantMap.get(key);

					String shortName = root.wntStatic.sctyShortName;
					// This is the exact opposite of the group above. "AB#CD" is kept, and "AB" or
					// "ABCDE" is dropped.
					if (shortName.length() >= 3 && shortName.charAt(2) == '#')
					{
						sortedKeys.add(key);
					}
				}
				break;
			}

			// warrant stock types whose short name has '#' as third character
			case 8:
			{
				for (Object obj : rootObjs)
				{
					Integer key = (Integer) obj;
					WntRoot root = warrantMap.get(key);

					// Both tests must hold: one of the six warrant stock types and '#' at index 2
					// of the short name.
					String stockType = root.wntStatic.stockType;
					String shortName = root.wntStatic.sctyShortName;
					if (stockType.equals("SBW") || stockType.equals("SSW") || stockType.equals("CW0") ||
							stockType.equals("IBW") || stockType.equals("ISW") || stockType.equals("BBW"))
					{
						if (shortName.length() >= 3 && shortName.charAt(2) == '#')
							sortedKeys.add(key);
					}
				}
				break;
			}
			// product type 15 with warrant type 'X'
			case 12:
			case 13:
			case 14:
			case 17:
			{
				for (Object obj : rootObjs)
				{
					Integer key = (Integer) obj;
					WntRoot root = warrantMap.get(key);

					// Keeps only entries for which isSpecialWarrant holds.
					if(isSpecialWarrant(root.wntStatic))
					{
						sortedKeys.add(key);
					}
				}
				break;
			}
			// ALL
			default:
			{
				// Any filterType not listed, including 0, keeps every key in the map.
				for (Object obj : rootObjs)
				{
					Integer key = (Integer) obj;
					sortedKeys.add(key);
				}
			}
		}

		// Re-sorting with the stored column and direction keeps the user's chosen order after the
		// row set changes.
		sortByColumn(sortColumn, descending);
		return;
	}

	/**
	 * A negative error code drops the whole batch. Items are applied in array order, so a WntMap
	 * early in the batch replaces the data before later WntDynami or WntStatic items update it.
	 * Other object types are ignored.
	 */
	public void updateRKWntResp(RKWntResp rkRESP)
	{
		if(rkRESP.getErrorCode() < 0) return;
		Object[] objs = rkRESP.getRKDataBatch();
		for(int i=0; i<objs.length; ++i)
		if(objs[i] instanceof WntMap)
			loadWntMap((WntMap)objs[i]);
		else if(objs[i] instanceof WntDynami)
			updateWntDynami((WntDynami)objs[i]);
		else if(objs[i] instanceof WntStatic)
			updateWntStatic((WntStatic)objs[i]);
	}

	/**
	 * Live quote roots go straight to applyDynami.
	 */
	public void updateDynamic(DynamiRoot dynamiRoot)
	{
		applyDynami(dynamiRoot);
	}

	/**
	 * Nothing is done when a requested code does not exist.
	 */
	public void notExist(String s)
	{
	}

	/**
	 * Merges a live quote into an existing row. Codes not in warrantMap are ignored. The _d3
	 * prices are integers scaled by 1000, so a best price of 12345 becomes 12.345.
	 */
	public final void applyDynami(DynamiRoot dynamiRoot)
	{
		int sctyCode = dynamiRoot.xn.sctyCode;
		WntRoot root = warrantMap.get(sctyCode);

		if(root == null) return;

		root.wntDynami.nominalPrice_d3 = dynamiRoot.xn.nominalPrice_d3;
		// Ask is read from the ask side's best price and bid from the bid side's.
		root.wntDynami.ask = dynamiRoot.xoAsk.bestPrice_d3 / 1000f;
		root.wntDynami.bid = dynamiRoot.xoBid.bestPrice_d3 / 1000f;
		// Share counts come from the first order on each side. An empty orders array throws, the
		// exception is caught, and the previous count is kept.
		try
		{
			root.wntDynami.numOfSharesBuy =	dynamiRoot.xoBid.orders[0].numberOfShares;
		}
		catch(Exception e) {}
		try
		{
			root.wntDynami.numOfSharesAsk =	dynamiRoot.xoAsk.orders[0].numberOfShares;
		}
		catch(Exception e) {}
		// Gearing is copied only when the general block is an XfWnt. Otherwise the old value
		// stays.
		if(dynamiRoot.xfGeneral instanceof XfWnt)
			try
			{
				XfWnt warrantInfo = (XfWnt)dynamiRoot.xfGeneral;
				root.wntDynami.gearingRatio = warrantInfo.gearingRatio;
			}
			catch(Exception e) {}
		// Price, bid, ask and gearing are sort keys, so the list is re-sorted before the repaint.
		sortByColumn(sortColumn, descending);
		tableModel.fireTableDataChanged();
	}

	/**
	 * Selects which code counts as the parent in updateWntDynami. 0 uses filterValue and 1 uses
	 * secondaryCode. Any other value triggers no parent recalculation.
	 */
	private int codeMode;

	public final void setCodeMode(int codeMode)
	{	this.codeMode = codeMode;	}

	/**
	 * A record plays two roles here. If its code is the parent code, every row is recalculated
	 * from its price. If its code is also a row, that row's dynamic data is replaced.
	 */
	public final void updateWntDynami(WntDynami wntDynami)
	{
		WntRoot root = warrantMap.get(wntDynami.sctyCode);

		if(codeMode == 0)
		{
			// Integer.parseInt throws NumberFormatException when filterValue is not digits. That
			// exception leaves this method, so the row update below is skipped.
			if (wntDynami.sctyCode == Integer.parseInt(filterValue))
			{
				// The temporary root only wraps the record, because recalculateWarrants reads just
				// wntRoot.wntDynami.
				WntRoot temp = new WntRoot();
				temp.wntDynami = wntDynami;
				recalculateWarrants(temp);
			}
		}
		else if(codeMode == 1)
		{
			if (wntDynami.sctyCode == Integer.parseInt(secondaryCode))
			{
				WntRoot temp = new WntRoot();
				temp.wntDynami = wntDynami;
				recalculateWarrants(temp);
			}
		}

		// The dynamic record is replaced as a whole. Values that recalculateWarrants wrote into
		// the old object for this code are not carried over.
		if(root != null)
		{
			root.wntDynami = wntDynami;

			// recalculateWarrants does not repaint. The table is refreshed here only when the code
			// is also a row.
			sortByColumn(sortColumn, descending);
			tableModel.fireTableDataChanged();
		}
	}

	/**
	 * Gives every row the parent's current price, then recomputes gearing and premium. A parent
	 * nominalPrice_d3 of 45250 sets each parentSctyPrice to 45.25. An error on one row is printed
	 * and the loop moves on to the next row.
	 */
	private void recalculateWarrants(WntRoot wntRoot)
	{
		Object[] objs = warrantMap.getKeySet().toArray();
		// This placeholder is overwritten by the first lookup inside the loop.
		WntRoot warrantRoot = new WntRoot();

		for (int i = 0; i <objs.length; ++i)
		{
			try
			{
				warrantRoot = warrantMap.get((Integer)objs[i]);
				warrantRoot.wntDynami.parentSctyPrice = wntRoot.wntDynami.nominalPrice_d3 / 1000f;
				// WarrantCalculator reads parentSctyPrice, so it must be set first. Gearing is set
				// before premium.
				WarrantCalculator.setGearingRatio(warrantRoot);
				WarrantCalculator.setWarrantPremium(warrantRoot);

			}
			catch(Exception e)
			{
				System.out.println("recalculate warrant table exception: " + e.getMessage());
			}
		}

	}

	/**
	 * Replaces the static record of a known code and repaints. Unknown codes are ignored. No
	 * re-sort is done, so sorts by name, strike, expiry or conversion show the new values in the
	 * old order until the next re-sort.
	 */
	public final void updateWntStatic(WntStatic wntStatic)
	{
		WntRoot root = warrantMap.get(wntStatic.sctyCode);
		if (root != null)
		{
			root.wntStatic = wntStatic;
			tableModel.fireTableDataChanged();
		}
	}

	/**
	 * Repaints from the current sortedKeys without filtering or sorting.
	 */
	public final void refreshTable()
	{
		tableModel.fireTableDataChanged();
	}

	/**
	 * Turns the frame height into a font size. A height of 414 gives ratio 1.5 and size 15, which
	 * is capped at 14. A height of 300 gives ratio 1.087 and size 10, which is raised to 11.
	 */
	final void resizeComponents()
	{
		this.height = getHeight();
		this.heightRatio = (float) this.height/baseHeight;

		this.width = getWidth();
		this.widthRatio = (float) this.width/baseWidth;

		// Clamping the ratio at 0.1 still gives size 1 before the lower bound below raises it to
		// 11.
		if (this.heightRatio < 0.1)
			this.heightRatio = 0.1f;

		RelatedSynMonFrame frame = this;

		// Both branches use heightRatio, so the width has no effect on the font size. widthRatio
		// is stored but not read in this calculation.
		int baseFontSize =
			(frame.heightRatio > frame.widthRatio)
			? (int)(frame.heightRatio * 10f)
			: (int)(frame.heightRatio * 10f);

		// Keeps the size within 11 to 14. Size 12 needs a ratio of at least 1.2, which is a height
		// of about 332.
		baseFontSize = baseFontSize <= 11	? 11 : baseFontSize;
		baseFontSize = baseFontSize >= 14	? 14 : baseFontSize;

		// The shared StyledFont fields are updated first because applyFonts reads them right
		// after.
		StyledFont.updateRelatedSynMonFrameFont(baseFontSize);

		frame.applyFonts();
		resizeColumns();
		// Relabelling comes last. switchToChinese and switchToEnglish rebuild the columns and call
		// resizeColumns again with the new header names.
		if (langMode == 0)
			switchToChinese();
		else if (langMode == 1)
			switchToEnglish();
	}

	/**
	 * Picks fonts by width, with narrower than 600 pixels counting as narrow. In Chinese mode the
	 * plain and bold fonts change too. In English mode only chineseFont changes, and plainFont and
	 * boldFont keep their previous values. Any exception is swallowed and leaves the earlier fonts
	 * in place.
	 */
	private void applyFonts()
	{
		try
		{
			Font cn = StyledFont.RELATEDSYNMONF_PLAIN_CHINESE;

			if (langMode == 0)
			{
				if (getWidth() < 600)
				{
					chineseFont = StyledFont.RELATEDSYNMONF_MED_CHINESE;
					plainFont = StyledFont.RELATEDSYNMONF_SMALL_PLAINFONT;
				}
				else
				{
					chineseFont = StyledFont.RELATEDSYNMONF_PLAIN_CHINESE;
					plainFont = StyledFont.RELATEDSYNMONF_PLAINFONT;
				}
				// boldFont is derived from the chosen plainFont so the bold columns match its face
				// and size.
				boldFont = FontControl.getFont(plainFont.getName(), FontControl.FontStyle.BOLD, plainFont.getSize());
			}
			else
				if (getWidth() < 600)
					chineseFont = StyledFont.RELATEDSYNMONF_SMALL_PLAINFONT;
				else
					chineseFont = StyledFont.RELATEDSYNMONF_PLAINFONT;

			// When narrow, the buttons and title always use the small Chinese font, whatever the
			// language. Otherwise they use chineseFont.
			cn = getWidth() < 600	?	StyledFont.RELATEDSYNMONF_SMALL_CHINESE : chineseFont;
			// The header takes chineseFont, not the font used by the buttons.
			table.getTableHeader().setFont(chineseFont);
			titleLabel.setFont(cn);
			closeButton.setFont(cn);
			parentButton.setFont(cn);
			allButton.setFont(cn);
			warrantButton.setFont(cn);
			eliButton.setFont(cn);
			hsiWarrantButton.setFont(cn);
			hciWarrantButton.setFont(cn);
			htiWarrantButton.setFont(cn);
			hsiCbbcButton.setFont(cn);
			cbbcButton.setFont(cn);
			hciCbbcButton.setFont(cn);
			htiCbbcButton.setFont(cn);

			inlineButton.setFont(cn);
			hsiInlineButton.setFont(cn);
			hciInlineButton.setFont(cn);
			htiInlineButton.setFont(cn);

			numberField.setFont(cn);
			return;
		}
		catch (Exception e)
		{
		}
		return;
	}

	public final void switchToChinese()
	{
		// langMode 0 also switches the name column to sctyName and the volume column to
		// formatLarge in getValueAt.
		langMode = 0;
		syncCheckBox.setToolTipText("同步");
		titleLabel.setText("相關股票/認股證資料");
		closeButton.setText("關閉");
		parentButton.setText("母股");
		allButton.setText("全部");
		warrantButton.setText("認股證");
		eliButton.setText("ELI");
		hsiWarrantButton.setText("HSI認股證");
		hciWarrantButton.setText("國企認股證");
		htiWarrantButton.setText("科指認股證");
		hsiCbbcButton.setText("HSI牛熊證");
		cbbcButton.setText("牛熊證");
		hciCbbcButton.setText("國企牛熊證");
		htiCbbcButton.setText("科指牛熊證");

		inlineButton.setText("界內證");
		hsiInlineButton.setText("HSI界內證");
		hciInlineButton.setText("國企界內證");
		htiInlineButton.setText("科指界內證");

		// The renderer and resizeColumns find columns by these strings, and getColumnName returns
		// them. Index positions must stay the same in both languages.
		columnNames = new String []
			{
				"股票", "股票名稱", "現價", "買入", "賣出", "成交量",
				"價內/外", "槓桿比率", "溢價/息率", "%升跌", "行使價1",
				"行使價2", "到期日", "類別", "換股比率"
			};

		try
		{
			// Rebuilds the table's columns so the headers use the new names. An
			// ArrayIndexOutOfBoundsException is caught and logged.
			tableModel.fireTableStructureChanged();
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			System.out.println("Error --- RelatedSynMonFrame");
		}
		// Must run after the rebuild. Earlier, a lookup by the new names would fail, resizeColumns
		// would swallow the exception, and the widths would stay as they were.
		resizeColumns();
	}

	public final void switchToEnglish()
	{
		// langMode 1 makes the name column show sctyShortName and the volume column use
		// formatAbbreviated.
		langMode = 1;
		syncCheckBox.setToolTipText("Sync");

		titleLabel.setText("Related Stock/Warrants");
		closeButton.setText("Close");
		parentButton.setText("Parent");
		allButton.setText("All");
		warrantButton.setText("Wrnts");
		eliButton.setText("ELI");
		hsiWarrantButton.setText("HSI Wrnts");
		hciWarrantButton.setText("HCI Wrnts");
		htiWarrantButton.setText("HTI Wrnts");
		hsiCbbcButton.setText("HSI Cbbc");
		cbbcButton.setText("Cbbc");
		hciCbbcButton.setText("HCI Cbbc");
		htiCbbcButton.setText("HTI Cbbc");

		inlineButton.setText("Inline");
		hsiInlineButton.setText("HSI Inline");
		hciInlineButton.setText("HCI Inline");
		htiInlineButton.setText("HTI Inline");

		// Same positions as the Chinese set. Only the header text differs.
		columnNames = new String[]
			{
				"Code", "Name", "Price", "Bid", "Ask", "Volume",
				"IntValue", "Gearing", "Prem./Yd.", "%Chg", "Strike Price1",
				"Strike Price2", "Expiry Date", "Type", "Conversion"
			};

		try
		{
			tableModel.fireTableStructureChanged();
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			System.out.println("Error --- RelatedSynMonFrame");
		}
		resizeColumns();
	}

	/**
	 * Applies the palette to the header, toggles, table and viewport. Selected toggles get a
	 * 2-pixel paletteColor80 border. Unselected toggles are not given a border here, so they keep
	 * whatever border they already had.
	 */
	public final void applyColors()
	{
		table.setBackground(QuotePalette.paletteColor72);
		table.setGridColor(QuotePalette.paletteColor76);
		table.setForeground(QuotePalette.paletteColor73);
		table.getTableHeader().setBackground(QuotePalette.paletteColor74);
		table.getTableHeader().setForeground(QuotePalette.paletteColor75);

		leftPanel.setBackground(QuotePalette.paletteColor74);
		togglePanel.setBackground(QuotePalette.paletteColor74);
		headerPanel.setBackground(QuotePalette.paletteColor74);
		titleLabel.setBackground(QuotePalette.paletteColor74);
		titleLabel.setForeground(QuotePalette.paletteColor75);
		closeButton.setBackground(QuotePalette.paletteColor74);
		parentButton.setBackground(QuotePalette.paletteColor74);
		closeButton.setForeground(QuotePalette.paletteColor75);
		parentButton.setForeground(QuotePalette.paletteColor75);
		allButton.setForeground(QuotePalette.paletteColor75);
		warrantButton.setForeground(QuotePalette.paletteColor75);
		eliButton.setForeground(QuotePalette.paletteColor75);
		hsiWarrantButton.setForeground(QuotePalette.paletteColor75);
		htiWarrantButton.setForeground(QuotePalette.paletteColor75);
		hciWarrantButton.setForeground(QuotePalette.paletteColor75);
		hsiCbbcButton.setForeground(QuotePalette.paletteColor75);
		cbbcButton.setForeground(QuotePalette.paletteColor75);
		hciCbbcButton.setForeground(QuotePalette.paletteColor75);
		htiCbbcButton.setForeground(QuotePalette.paletteColor75);

		inlineButton.setForeground(QuotePalette.paletteColor75);
		hsiInlineButton.setForeground(QuotePalette.paletteColor75);
		hciInlineButton.setForeground(QuotePalette.paletteColor75);
		htiInlineButton.setForeground(QuotePalette.paletteColor75);

		allButton.setBackground(QuotePalette.paletteColor74);
		warrantButton.setBackground(QuotePalette.paletteColor74);
		eliButton.setBackground(QuotePalette.paletteColor74);
		hsiWarrantButton.setBackground(QuotePalette.paletteColor74);
		hciWarrantButton.setBackground(QuotePalette.paletteColor74);
		htiWarrantButton.setBackground(QuotePalette.paletteColor74);
		hsiCbbcButton.setBackground(QuotePalette.paletteColor74);
		cbbcButton.setBackground(QuotePalette.paletteColor74);
		hciCbbcButton.setBackground(QuotePalette.paletteColor74);
		htiCbbcButton.setBackground(QuotePalette.paletteColor74);

		inlineButton.setBackground(QuotePalette.paletteColor74);
		hsiInlineButton.setBackground(QuotePalette.paletteColor74);
		hciInlineButton.setBackground(QuotePalette.paletteColor74);
		htiInlineButton.setBackground(QuotePalette.paletteColor74);

		closeButton.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor75, 1));
		parentButton.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor75, 1));
		// The viewport colour fills the space below the last row when there are few rows.
		tableScroll.getViewport().setBackground(QuotePalette.paletteColor72);
		if(allButton.isSelected())
			allButton.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor80, 2));
		if(warrantButton.isSelected())
			warrantButton.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor80, 2));
		if(eliButton.isSelected())
			eliButton.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor80, 2));
		if(hsiWarrantButton.isSelected())
			hsiWarrantButton.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor80, 2));
		if(htiWarrantButton.isSelected())
			htiWarrantButton.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor80, 2));
		if(hciWarrantButton.isSelected())
			hciWarrantButton.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor80, 2));
		if(hsiCbbcButton.isSelected())
			hsiCbbcButton.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor80, 2));
		if(cbbcButton.isSelected())
			cbbcButton.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor80, 2));
		if(hciCbbcButton.isSelected())
			hciCbbcButton.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor80, 2));
		if(htiCbbcButton.isSelected())
			htiCbbcButton.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor80, 2));

		if(inlineButton.isSelected())
			inlineButton.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor80, 2));
		if(hsiInlineButton.isSelected())
			hsiInlineButton.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor80, 2));
		if(hciInlineButton.isSelected())
			hciInlineButton.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor80, 2));
		if(htiInlineButton.isSelected())
			htiInlineButton.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor80, 2));
	}

	/**
	 * Sizes buttons and columns as fractions of the current table width. At a width of 1000 in
	 * Chinese mode, the name column gets 200, the code column 70 and the expiry column 100. Before
	 * layout the width is 0, so every size is 0. Any lookup failure is swallowed.
	 */
	private void resizeColumns()
	{
		try
		{
			if (langMode == 0) //chinese language
			{
				// The close and parent buttons are 16 pixels high, and the toggles 20.
				parentButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.04), 16));
				closeButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.04), 16));
				allButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.04), 20));
				warrantButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.058), 20));
				cbbcButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.058), 20));
				eliButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.04), 20));
				hsiWarrantButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.08), 20));
				hsiCbbcButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.08), 20));
				hciWarrantButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.085), 20));
				htiWarrantButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.085), 20));
				hciCbbcButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.085), 20));
				htiCbbcButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.085), 20));
				inlineButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.058), 20));
				hsiInlineButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.085), 20));
				hciInlineButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.085), 20));
				htiInlineButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.085), 20));

				// Columns are found by header name, so this needs columnNames to match the table's
				// current columns. The gearing column gets no width in either language.
				table.getColumn(columnNames[1]).setPreferredWidth((int)(table.getWidth() * 0.2));
				table.getColumn(columnNames[0]).setPreferredWidth((int)(table.getWidth() * 0.07));
				table.getColumn(columnNames[12]).setPreferredWidth((int)(table.getWidth() * 0.1));
				table.getColumn(columnNames[2]).setPreferredWidth((int)(table.getWidth() * 0.07));
				table.getColumn(columnNames[3]).setPreferredWidth((int)(table.getWidth() * 0.07));
				table.getColumn(columnNames[4]).setPreferredWidth((int)(table.getWidth() * 0.07));
				table.getColumn(columnNames[10]).setPreferredWidth((int)(table.getWidth() * 0.07));
				table.getColumn(columnNames[11]).setPreferredWidth((int)(table.getWidth() * 0.07));
				table.getColumn(columnNames[6]).setPreferredWidth((int)(table.getWidth() * 0.08));
				table.getColumn(columnNames[5]).setPreferredWidth((int)(table.getWidth() * 0.08));
				table.getColumn(columnNames[14]).setPreferredWidth((int)(table.getWidth() * 0.08));
				table.getColumn(columnNames[13]).setPreferredWidth((int)(table.getWidth() * 0.05));
				table.getColumn(columnNames[8]).setPreferredWidth((int)(table.getWidth() * 0.08));
				table.getColumn(columnNames[9]).setPreferredWidth((int)(table.getWidth() * 0.1));
			}

			else if (langMode == 1) //English language
			{
				parentButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.052), 16));
				closeButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.04), 16));
				allButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.035), 20));
				warrantButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.051), 20));
				cbbcButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.052), 20));
				eliButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.04), 20));
				hsiWarrantButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.08), 20));
				htiWarrantButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.08), 20));
				hsiCbbcButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.08), 20));
				hciWarrantButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.08), 20));
				hciCbbcButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.08), 20));
				htiCbbcButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.08), 20));

				inlineButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.058), 20));
				hsiInlineButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.085), 20));
				hciInlineButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.085), 20));
				htiInlineButton.setPreferredSize(new Dimension((int)(table.getWidth() * 0.085), 20));

				// The English name column is wider, at a quarter of the table width. The change
				// column gets no width in this branch.
				table.getColumn(columnNames[1]).setPreferredWidth((int)(table.getWidth() * 0.25));
				table.getColumn(columnNames[0]).setPreferredWidth((int)(table.getWidth() * 0.07));
				table.getColumn(columnNames[12]).setPreferredWidth((int)(table.getWidth() * 0.1));
				table.getColumn(columnNames[2]).setPreferredWidth((int)(table.getWidth() * 0.07));
				table.getColumn(columnNames[3]).setPreferredWidth((int)(table.getWidth() * 0.07));
				table.getColumn(columnNames[4]).setPreferredWidth((int)(table.getWidth() * 0.07));
				table.getColumn(columnNames[10]).setPreferredWidth((int)(table.getWidth() * 0.07));
				table.getColumn(columnNames[11]).setPreferredWidth((int)(table.getWidth() * 0.07));
				table.getColumn(columnNames[5]).setPreferredWidth((int)(table.getWidth() * 0.08));
				table.getColumn(columnNames[6]).setPreferredWidth((int)(table.getWidth() * 0.08));
				table.getColumn(columnNames[14]).setPreferredWidth((int)(table.getWidth() * 0.12));
				table.getColumn(columnNames[13]).setPreferredWidth((int)(table.getWidth() * 0.05));
				table.getColumn(columnNames[8]).setPreferredWidth((int)(table.getWidth() * 0.11));
			}
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * Read by every comparator while it compares, not captured when the sort starts.
	 */
	private boolean descending = false;
	private JPanel headerPanel = new JPanel(new BorderLayout(5, 0));
	/**
	 * The GridLayout here is replaced by a BoxLayout in the constructor.
	 */
	private JPanel leftPanel = new JPanel(new GridLayout(1, 4, 1, 1));
	private final JPanel togglePanel = new JPanel(new GridBagLayout());

	public JButton closeButton = new JButton("Close");

	public JButton parentButton = new JButton("Parent Stock");

	/**
	 * Each toggle's selection is made exclusive by toggleListener. applyColors borders the
	 * selected one.
	 */
	public final StyledToggleButton allButton = new StyledToggleButton("All");
	public final StyledToggleButton warrantButton = new StyledToggleButton("Warrants");
	public final StyledToggleButton eliButton = new StyledToggleButton("ELI");
	public final StyledToggleButton hsiWarrantButton = new StyledToggleButton("HSI");
	public final StyledToggleButton hciWarrantButton = new StyledToggleButton("HCI");
	public final StyledToggleButton htiWarrantButton = new StyledToggleButton("HTI");
	public final StyledToggleButton hsiCbbcButton = new StyledToggleButton("HSICB");
	public final StyledToggleButton cbbcButton = new StyledToggleButton("CB");
	public final StyledToggleButton hciCbbcButton = new StyledToggleButton("HCICB");
	public final StyledToggleButton htiCbbcButton = new StyledToggleButton("HTICB");

	public final StyledToggleButton inlineButton = new StyledToggleButton("Inline");
	public final StyledToggleButton hsiInlineButton = new StyledToggleButton("HSI Inline");
	public final StyledToggleButton hciInlineButton = new StyledToggleButton("HCI Inline");
	public final StyledToggleButton htiInlineButton = new StyledToggleButton("HTI Inline");

	private StyledLabel titleLabel = new StyledLabel(QuotePalette.paletteColor74,
		QuotePalette.paletteColor75, StyledFont.RELATEDSYNMONF_PLAINFONT, SwingConstants.CENTER);
	/**
	 * 0 means Chinese and 1 means English. resizeColumns and resizeComponents do nothing
	 * language-specific for any other value.
	 */
	private int langMode = 0; //chinese

	/**
	 * The renderer reads these fonts. boldFont is rebuilt from plainFont's name and size.
	 */
	private Font plainFont = StyledFont.RELATEDSYNMONF_PLAINFONT;
	private Font boldFont = FontControl.getFont(plainFont.getName(), FontControl.FontStyle.BOLD, plainFont.getSize());
	private Font chineseFont = StyledFont.RELATEDSYNMONF_PLAIN_CHINESE;
	private final DecimalFormat decimalFormat = new DecimalFormat();

	/**
	 * The initial names are the same as those set by switchToChinese, which matches the default
	 * langMode of 0.
	 */
	private String columnNames[] = new String [] {"股票", "股票名稱", "現價", "買入", "賣出",
		"成交量", "價內/外", "槓桿比率", "溢價/息率", "%升跌", "行使價1", "行使價2", "到期日", "類別", "換股比率"};

	public JTable table =
		new JTable()
		{
			public Component prepareRenderer(TableCellRenderer renderer, int row, int col)
			{
				// The cast relies on the default cell renderer being a JLabel. Every cell starts
				// right-aligned with the default colour and plain font, and later branches
				// override that per column.
				JLabel component = (JLabel) super.prepareRenderer(renderer, row, col);
				component.setHorizontalAlignment(SwingConstants.RIGHT);
				component.setForeground(QuotePalette.paletteColor73);
				component.setOpaque(true);
				component.setFont(plainFont);

				// Even rows use the base colour. Odd rows use a brighter shade, or a darker one
				// when brighter() returns the same colour, as it does for pure white.
				if (row % 2 == 0)
					component.setBackground(QuotePalette.paletteColor72);
				else
				{
					if (QuotePalette.paletteColor72.brighter().equals(QuotePalette.paletteColor72))
						component.setBackground(QuotePalette.paletteColor72.darker());
					else
						component.setBackground(QuotePalette.paletteColor72.brighter());
				}

				// Matching by header name rather than by index keeps each rule on the right column
				// in both languages, even after columns are dragged to a new order.
				if (table.getColumnName(col).equals(columnNames[0])) //code
				{
					component.setHorizontalAlignment(SwingConstants.LEFT);
				}

				else if (table.getColumnName(col).equals(columnNames[1])) //name
				{
					component.setFont(chineseFont);
					component.setHorizontalAlignment(SwingConstants.LEFT);

				}

				else if (table.getColumnName(col).equals(columnNames[5])) //volume
				{
					component.setHorizontalAlignment(SwingConstants.RIGHT);
				}

				else if (table.getColumnName(col).equals(columnNames[2])) //price
				{
					try
					{
						// Compares the current price with the previous close. For example, 1.25
						// against 1.20 uses paletteColor80 and 1.15 uses paletteColor81. A missing
						// row leaves the default colour.
						float prevClose = warrantMap.get(sortedKeys.get(row)).wntStatic.prevClosingPrice;
						float price = (float) warrantMap.get(sortedKeys.get(row)).wntDynami.nominalPrice_d3 / 1000f;
						if (price > prevClose)
							component.setForeground(QuotePalette.paletteColor80);
						else if (price < prevClose)
							component.setForeground(QuotePalette.paletteColor81);
						else
							component.setForeground(QuotePalette.paletteColor73);
					}
					catch(Exception e) { }
					component.setFont(boldFont);
					component.setHorizontalAlignment(SwingConstants.RIGHT);
				}

				else if (table.getColumnName(col).equals(columnNames[6])) //intrinsic value
				{
					// Colours by the first character of the text from getValueAt. "+2.5" uses
					// paletteColor80, and the "-" placeholder shown for ELI rows also starts with
					// '-' and uses paletteColor81.
					String colorStr = component.getText();

					if (colorStr.length() > 0)
					{
						if (colorStr.charAt(0) == '+')
							component.setForeground(QuotePalette.paletteColor80);
						else if (colorStr.charAt(0) == '-')
							component.setForeground(QuotePalette.paletteColor81);
					}

					component.setFont(boldFont);
					component.setHorizontalAlignment(SwingConstants.RIGHT);
				}

				else if (table.getColumnName(col).equals(columnNames[7])) //Gearing Ratio
				{
					component.setHorizontalAlignment(SwingConstants.RIGHT);
				}

				// Premium
				else if (table.getColumnName(col).equals(columnNames[8]))
				{
					// Drops the last character, the '%' appended by getValueAt, before parsing.
					// "12.5%" becomes 12.5 and uses paletteColor80. For "-", the text becomes
					// empty, parsing fails, and the default colour stays.
					StringBuilder cheatString;
					cheatString = new StringBuilder(component.getText());
					if(cheatString.length() > 0)
						cheatString.deleteCharAt(cheatString.length()-1);
					try
					{
						float num = Float.parseFloat(cheatString.toString());
						if (num > 0)
							component.setForeground(QuotePalette.paletteColor80);
						else if(num == 0)
							component.setForeground(QuotePalette.paletteColor73);
						else
							component.setForeground(QuotePalette.paletteColor81);
					}
					catch(Exception e) { }
					component.setFont(boldFont);
					component.setHorizontalAlignment(SwingConstants.RIGHT);
				}
				else if (table.getColumnName(col).equals(columnNames[9])) //day's change
				{
					// Applies the same rule to the text returned by percentChange, whose last
					// character is dropped before parsing.
					StringBuilder cheatString;
					cheatString = new StringBuilder(component.getText());
					if(cheatString.length() > 0)
						cheatString.deleteCharAt(cheatString.length()-1);
					try
					{
						float num = Float.parseFloat(cheatString.toString());
						if (num > 0)
							component.setForeground(QuotePalette.paletteColor80);
						else if(num == 0)
							component.setForeground(QuotePalette.paletteColor73);
						else
							component.setForeground(QuotePalette.paletteColor81);
					}
					catch(Exception e) { }
					component.setFont(boldFont);
					component.setHorizontalAlignment(SwingConstants.RIGHT);
				}
				else if (table.getColumnName(col).equals(columnNames[9])) // same column as above, never reached
				{
					component.setHorizontalAlignment(SwingConstants.RIGHT);
				}

				else if (table.getColumnName(col).equals(columnNames[10])) //strike price 1
				{
					component.setHorizontalAlignment(SwingConstants.RIGHT);
				}

				else if (table.getColumnName(col).equals(columnNames[11])) //strike price 2
				{
					component.setHorizontalAlignment(SwingConstants.RIGHT);
				}

				else if (table.getColumnName(col).equals(columnNames[12])) //expiry
				{
					component.setHorizontalAlignment(SwingConstants.RIGHT);
				}

				else if (table.getColumnName(col).equals(columnNames[13])) //type
				{
					// The type column uses chineseFont because its labels can be Chinese.
					component.setFont(chineseFont);
					component.setHorizontalAlignment(SwingConstants.RIGHT);
				}

				else if (table.getColumnName(col).equals(columnNames[14])) //conversion ratio
				{
					component.setHorizontalAlignment(SwingConstants.RIGHT);
				}

				return component;
			}
		};

	/**
	 * The base size is the reference that resizeComponents measures the frame against. height and
	 * width hold the last measured size.
	 */
	private int baseHeight = 276;
	private int height = 276;
	private float heightRatio = 1.0f;

	private int baseWidth = 603;
	private int width = 603;
	private float widthRatio = 1.0f;

	/**
	 * Maps row index to security code. applyFilter rebuilds it, and sortBy or sortByColumn reorder
	 * it.
	 */
	private final LinkedList<Integer> sortedKeys = new LinkedList<Integer>();
	private StyledScrollPane tableScroll = new StyledScrollPane(table);

	/**
	 * loadWntMap replaces it. The empty initial map lets updates that arrive earlier find nothing
	 * without failing.
	 */
	private WntMap warrantMap = new WntMap();
	public SynTableModel tableModel = new SynTableModel();

	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");
	/**
	 * A model column index. 0 sorts by the code.
	 */
	private int sortColumn = 0;

	private String filterValue = "2";
	private String secondaryCode = "99001";
	/**
	 * Public and read by applyFilter. Setting it has no effect until applyFilter runs again.
	 */
	public int filterType = 0;

	private final WarrantCalculator calculator = new WarrantCalculator();

	/**
	 * A read-only view over the outer frame's fields. Its row count and cell values follow
	 * sortedKeys and warrantMap as they are at the time of each call.
	 */
	class SynTableModel extends AbstractTableModel
	{
		private RelatedSynMonFrame frame = RelatedSynMonFrame.this;

		/**
		 * Keeps the selection by row position across a repaint. If row 5 was selected and at least
		 * six rows remain, row 5 is selected again, which after a re-sort may be a different code.
		 * With fewer rows the selection is dropped.
		 */
		public void fireTableDataChanged()
		{
			int selectedIndex = frame.table.getSelectedRow();
			super.fireTableDataChanged();
			if (selectedIndex != -1 && selectedIndex < frame.table.getRowCount())
			{
				frame.table.setRowSelectionInterval(selectedIndex, selectedIndex);
			}
		}

		public int getRowCount()
		{
			return frame.sortedKeys.size();
		}

		public int getColumnCount()
		{
			// The column count follows columnNames, which holds 15 entries in both languages.
			return frame.columnNames.length;
		}

		public String getColumnName(int col)
		{
			return frame.columnNames[col];
		}

		public boolean isCellEditable(int row, int col)
		{
			return false;
		}

		/**
		 * Each column wraps its lookup in a try block. A missing root or out-of-range row yields
		 * an empty string, except the gearing column, which yields "-".
		 */
		public Object getValueAt(int row, int col)
		{
			switch(col)
			{
				case 0:
				{
					try
					{
						// Returns the Integer code itself. The renderer shows it with toString.
						return frame.sortedKeys.get(row);
					}
					catch(Exception e)
					{
						return "";
					}
				}

				case 1:
				{
					try
					{
						if(frame.langMode == 0)
							return frame.warrantMap.get( frame.sortedKeys.get(row) ).wntStatic.sctyName;
						else
							return frame.warrantMap.get( frame.sortedKeys.get(row) ).wntStatic.sctyShortName;
					}
					catch(Exception e)
					{
						return "";
					}
				}

				case 2:
				{
					try
					{
						// The scaled integer price is divided by 1000, so 12345 becomes 12.345
						// before formatting.
						return
							PriceFormatter.formatPrice
							(
								(float)frame.warrantMap.get(frame.sortedKeys.get(row)).wntDynami.nominalPrice_d3
								/1000f
							);
					}
					catch(Exception e)
					{
						return "";
					}
				}

				case 3:
				{
					try
					{
						return
							PriceFormatter.formatPrice
							(
								frame.warrantMap.get(frame.sortedKeys.get(row)).wntDynami.bid
							);
					}
					catch(Exception e)
					{
						return "";
					}
				}

				case 4:
				{
					try
					{
						return
							PriceFormatter.formatPrice
							(
								frame.warrantMap.get(frame.sortedKeys.get(row)).wntDynami.ask
							);
					}
					catch(Exception e)
					{
						return "";
					}
				}

				case 5:
				{
					try
					{
						double sharesTraded = frame.warrantMap.get(frame.sortedKeys.get(row)).wntDynami.sharesTraded;
						return frame.langMode == 0 ? PriceFormatter.formatLarge(sharesTraded)
							: PriceFormatter.formatAbbreviated(sharesTraded);
					}
					catch(Exception e)
					{
						return "";
					}
				}

				case 6:
				{
					try
					{
						char callPutFlag =
							frame.warrantMap.get(frame.sortedKeys.get(row)).wntStatic.callPutFlag;

						String stockType =
							frame.warrantMap.get(frame.sortedKeys.get(row)).wntStatic.stockType;

						// ELI and SPW rows have no intrinsic value and show "-".
						if(stockType.equals("EL1") || stockType.equals("EL2") || stockType.equals("EL3") || stockType.equals("SPW") )
							return "-";

						if(callPutFlag == 'P')
						{
							float underlyingPrice =
								frame.warrantMap.get(frame.sortedKeys.get(row)).wntDynami.parentSctyPrice;

							float strikePrice =
								frame.warrantMap.get(frame.sortedKeys.get(row)).wntStatic.strikePrice;

							// For a put, strike 20 and underlying 18.5 give 1.5, shown with a
							// leading "+". Zero or a negative value is formatted without an added
							// sign.
							float dif = strikePrice - underlyingPrice;

							if(dif > 0)
								return
									new StringBuilder().append("+")
									.append(PriceFormatter.parseAndFormat(""+dif))
									.toString();
							else if(dif <= 0)
								return PriceFormatter.parseAndFormat(""+dif);
						}
						else if(callPutFlag == 'C')
						{
							// For a call the subtraction is reversed. Strike 10 and underlying 9.2
							// give -0.8.
							float dif =
								frame.warrantMap.get(frame.sortedKeys.get(row)).wntDynami.parentSctyPrice
								- frame.warrantMap.get(frame.sortedKeys.get(row)).wntStatic.strikePrice;

							if(dif > 0)
								return
									new StringBuilder().append("+")
									.append(PriceFormatter.parseAndFormat(""+dif))
									.toString();
							else if(dif <= 0)
								return PriceFormatter.parseAndFormat(""+dif);
						}
						else
							return "-";
					}
					catch(Exception e)
					{
						return "";
					}
					// a NaN difference falls through to the gearing column
				}

				case 7:
				{
					try
					{
						String stockType =
							frame.warrantMap.get(frame.sortedKeys.get(row)).wntStatic.stockType;

						// ELI and SPW rows show "-" for gearing.
						if(stockType.equals("EL1") || stockType.equals("EL2") || stockType.equals("EL3") || stockType.equals("SPW"))
							return "-";

						return
							PriceFormatter.parseAndFormat
							(
								new StringBuilder()
								.append
								(
									frame.warrantMap.get(frame.sortedKeys.get(row)).wntDynami.gearingRatio
								)
								.toString()
							);
					}
					catch(Exception e)
					{
						return "-";
					}
				}

				case 8:
				{
					try
					{
						// An infinite premium and SPW rows show "-".
						if (Float.isInfinite(frame.warrantMap.get(frame.sortedKeys.get(row)).wntDynami.warrantPremium))
							return "-";

						String stockType =
							frame.warrantMap.get(frame.sortedKeys.get(row)).wntStatic.stockType;

						if (stockType.equals("SPW"))
							return "-";

						// The premium is scaled by 100, so 0.125 becomes 12.5 before formatFloat.
						// The appended "%" is what the renderer strips before colouring.
						return
							PriceFormatter.formatFloat (100 * frame.warrantMap.get(frame.sortedKeys.get(row)).wntDynami.warrantPremium, 3) + "%";
					}
					catch(Exception e)
					{
						return "";
					}
				}

				case 9:
				{
					try
					{
						// Compares the scaled current price with prevClosingPrice from the static
						// record.
						return
							PriceFormatter.percentChange (
								(float)frame.warrantMap.get(frame.sortedKeys.get(row)).wntDynami.nominalPrice_d3/1000f,
								frame.warrantMap.get(frame.sortedKeys.get(row)).wntStatic.prevClosingPrice
									);
					}
					catch(Exception e)
					{
						return "";
					}
				}

				case 10:
				{
					try
					{
						WntStatic wntStatic =
							frame.warrantMap.get(frame.sortedKeys.get(row)).wntStatic;
						return
							PriceFormatter.parseAndFormat(new StringBuilder().append(wntStatic.strikePrice).toString());
					}
					catch(Exception e)
					{
						return "";
					}
				}

				case 11:
				{
					try
					{
						WntStatic wntStatic =
							frame.warrantMap.get(frame.sortedKeys.get(row)).wntStatic;
						// Second strikes of zero or below show as blank.
						return wntStatic.strikePrice2 > 0 ? PriceFormatter.parseAndFormat(new StringBuilder().append(wntStatic.strikePrice2).toString())
						: "";
					}
					catch(Exception e)
					{
						return "";
					}
				}

				case 12:
				{
					try
					{
						// expiryDate is used as milliseconds since the epoch by the Date(long)
						// constructor and shown as dd/MM/yy.
						Date expiryDate =
							new java.util.Date(
								frame.warrantMap.get(frame.sortedKeys.get(row)).wntStatic.expiryDate
									);
						return frame.dateFormat.format(expiryDate);
					}
					catch(Exception e)
					{
						return "";
					}
				}

				case 13:
				{
					try
					{
						if(frame.langMode == 0)
						{
							char callPutFlag =
								frame.warrantMap.get(frame.sortedKeys.get(row)).wntStatic.callPutFlag;

							String stockType =
								frame.warrantMap.get(frame.sortedKeys.get(row)).wntStatic.stockType;

							// ELI rows are labelled by stock type, and other rows by the call/put
							// flag. An unknown flag is shown as the raw character.
							if(stockType.equals("EL1"))
								return "看漲"; //eng: ELI Call
							else if(stockType.equals("EL2"))
								return "看跌"; //eng: ELI Put
							else if(stockType.equals("EL3"))
								return "束勒式"; //eng: ELI Strangle
							else
								switch(callPutFlag)
								{
									case 'C': return "認購"; //eng: Call
									case 'P': return "認沽"; //eng: Put
									case 'O': return "其他"; //eng: Others
									default:
									{
										return new StringBuilder().append(callPutFlag).toString();
									}
								}
						}
						else
						{
							char callPutFlag =
								frame.warrantMap.get(frame.sortedKeys.get(row)).wntStatic.callPutFlag;

							String stockType =
								frame.warrantMap.get(frame.sortedKeys.get(row)).wntStatic.stockType;

							// In English, ELI rows show their stock type code unchanged.
							if(stockType.equals("EL1"))
								return stockType;
							else if(stockType.equals("EL2"))
								return stockType;
							else if(stockType.equals("EL3"))
								return stockType;
							else
								switch(callPutFlag)
								{
									case 'C': return "Call";
									case 'P': return "Put";
									case 'O': return "Other";
									default:
									{
										return new StringBuilder().append(callPutFlag).toString();
									}
								}
						}
					}
					catch(Exception e)
					{
						return "";
					}
				}

				case 14:
				{
					try
					{
						// Formats conversionRatio with decimalFormat, giving up to six fraction
						// digits.
						return
							new StringBuilder()
							.append
							(
								frame.decimalFormat.format(frame.warrantMap.get(frame.sortedKeys.get(row)).wntStatic.conversionRatio)
							)
							.toString();
					}
					catch(Exception e)
					{
						return "";
					}
				}
			}
			// Reached only for a column index outside 0 to 14.
			return "";
		}
	}

	/**
	 * Turns the current keys into roots, sorts them and writes the codes back in the new order.
	 * Only the codes already in sortedKeys are sorted, so the active filter is kept.
	 */
	private void sortBy(Comparator sortingComparator)
	{
		ArrayList<WntRoot> array = new ArrayList<WntRoot>();

		WntRoot root = null;
		for(Integer curKey : sortedKeys)
		{
			root = warrantMap.get(curKey);
			// A key with no root is not added, so it disappears from sortedKeys until applyFilter
			// runs again.
			if(root != null)
				array.add(warrantMap.get(curKey));
		}

		// Collections.sort is stable, so rows the comparator calls equal keep their previous
		// relative order.
		Collections.sort(array, sortingComparator);

		sortedKeys.clear();
		// The codes are taken from wntStatic.sctyCode, not from the map key the row was found
		// under.
		for(WntRoot curRoot : array)
			sortedKeys.add(curRoot.wntStatic.sctyCode);
	}

	/**
	 * Column 0 sorts the Integer codes in natural order, ascending unless descending is set. The
	 * comparators return -1 when the first value is larger, so with descending false a price of
	 * 2.0 comes before 1.5. Column 11 has no case and leaves the order unchanged.
	 */
	private void sortByColumn(int col, boolean descending)
	{
		switch(col)
		{
			case 0:
			{
				Collections.sort(sortedKeys);
				if(descending) Collections.reverse(sortedKeys);
				return;
			}

			case 1: { sortBy(shortNameComparator); return; }

			case 2: { sortBy(priceComparator); return; }

			case 3: { sortBy(bidComparator); return; }

			case 4: { sortBy(askComparator); return; }

			case 5: { sortBy(volumeComparator); return; }

			case 6: { sortBy(intrinsicComparator); return; }

			case 7: { sortBy(gearingComparator); return; }

			case 8: { sortBy(premiumComparator); return; }

			case 9: { sortBy(changeComparator); return; }

			case 10: { sortBy(strikeComparator); return; }

			case 12: { sortBy(expiryComparator); return; }

			case 13: { sortBy(typeComparator); return; }

			case 14: { sortBy(conversionComparator); return; }
		}
		return;
	}

	/**
	 * Ranks EL1, EL2 and EL3 as 1, 2 and 3, and other rows by the char code of callPutFlag. The
	 * CALL and PUT locals hold the first and second row's rank.
	 */
	private Comparator typeComparator =
		new Comparator()
		{
			public final int compare(Object rootObj1, Object rootObj2)
			{
				try
				{
					WntRoot o1 = (WntRoot)rootObj1;
					WntRoot o2 = (WntRoot)rootObj2;
					String stockType1 = o1.wntStatic.stockType;
					String stockType2 = o2.wntStatic.stockType;
					char CALL;
					char PUT;

					if(stockType1.equals("EL1"))
						CALL = 1; // Bull ELI
					else if(stockType1.equals("EL2"))
						CALL = 2; // Bear ELI
					else if(stockType1.equals("EL3"))
						CALL = 3; // ELI
					else
						CALL = o1.wntStatic.callPutFlag;

					if(stockType2.equals("EL1"))
						PUT =  1; // Bull ELI
					else if(stockType2.equals("EL2"))
						PUT = 2; // Bear ELI
					else if(stockType2.equals("EL3"))
						PUT = 3; // ELI
					else
						PUT = o2.wntStatic.callPutFlag;

					// Swapping the two ranks reverses the order when descending is set.
					if(descending)
					{
						char temp = PUT;
						PUT = CALL;
						CALL = temp;
					}

					// Higher rank comes first: 'P' (80), then 'O' (79), then 'C' (67), then EL3,
					// EL2 and EL1.
					if(CALL > PUT)	return -1;
					else if(CALL == PUT) return 0;
					else return 1;
				}
				catch(Exception e)
				{
					// Unlike the other comparators, a failure here prints its stack trace before
					// treating the pair as equal.
					e.printStackTrace();
					return 0;
				}
			}
		};

	/**
	 * Compares only the first character of the short name, so "ABC" and "AZZ" tie and keep their
	 * earlier order. An empty name ties with every other name.
	 */
	private Comparator shortNameComparator =
		new Comparator()
		{
			public final int compare(Object rootObj1, Object rootObj2)
			{
				try
				{
					WntRoot o1 = (WntRoot)rootObj1;
					WntRoot o2 = (WntRoot)rootObj2;

					String shortName1;
					String shortName2;

					// Swapping the two rows reverses the order for descending sorts. The same
					// pattern is used in every comparator below.
					if(!descending)
					{
						shortName1 = o1.wntStatic.sctyShortName;
						shortName2 = o2.wntStatic.sctyShortName;
					}
					else
					{
						shortName1 = o2.wntStatic.sctyShortName;
						shortName2 = o1.wntStatic.sctyShortName;
					}

					if(shortName1.equals("") || shortName2.equals("")) return 0;

					if(shortName1.charAt(0) > shortName2.charAt(0))
						return -1;
					else if(shortName1.charAt(0) == shortName2.charAt(0))
						return 0;
					else
						return 1;
				}
				catch(Exception e)
				{
					return 0;
				}
			}
		};

	/**
	 * Compares the raw scaled integers, which gives the same order as the prices shown.
	 */
	private Comparator priceComparator =
		new Comparator()
		{
			public final int compare(Object rootObj1, Object rootObj2)
			{
				int o1;
				int o2;
				try
				{
					WntRoot root1 = (WntRoot)rootObj1;
					WntRoot root2 = (WntRoot)rootObj2;
					if(!descending)
					{
						o1 = root1.wntDynami.nominalPrice_d3;
						o2 = root2.wntDynami.nominalPrice_d3;
					}
					else
					{
						o1 = root2.wntDynami.nominalPrice_d3;
						o2 = root1.wntDynami.nominalPrice_d3;
					}
					if (o1 > o2)
						return -1;
					else if (o1 == o2)
						return 0;
					else
						return 1;
				}
				catch(Exception e)
				{
					return 0;
				}
			}
		};

	/**
	 * Bid and ask sort on the float prices that applyDynami stored.
	 */
	private Comparator bidComparator =
		new Comparator()
		{
			public final int compare(Object rootObj1, Object rootObj2)
			{
				float o1;
				float o2;
				try
				{
					WntRoot root1 = (WntRoot)rootObj1;
					WntRoot root2 = (WntRoot)rootObj2;
					if(!descending)
					{
						o1 = root1.wntDynami.bid;
						o2 = root2.wntDynami.bid;
					}
					else
					{
						o1 = root2.wntDynami.bid;
						o2 = root1.wntDynami.bid;
					}
					if (o1 > o2)
						return -1;
					else if (o1 == o2)
						return 0;
					else
						return 1;
				}
				catch(Exception e)
				{
					return 0;
				}
			}
		};

	private Comparator askComparator =
		new Comparator()
		{
			public final int compare(Object rootObj1, Object rootObj2)
			{
				float o1;
				float o2;
				try
				{
					WntRoot root1 = (WntRoot)rootObj1;
					WntRoot root2 = (WntRoot)rootObj2;
					if(!descending)
					{
						o1 = root1.wntDynami.ask;
						o2 = root2.wntDynami.ask;
					}
					else
					{
						o1 = root2.wntDynami.ask;
						o2 = root1.wntDynami.ask;
					}
					if (o1 > o2)
						return -1;
					else if (o1 == o2)
						return 0;
					else
						return 1;
				}
				catch(Exception e)
				{
					return 0;
				}
			}
		};

	/**
	 * Volume is compared after conversion to float.
	 */
	private Comparator volumeComparator =
		new Comparator()
		{
			public final int compare(Object rootObj1, Object rootObj2)
			{
				float o1;
				float o2;
				try
				{
					WntRoot root1 = (WntRoot)rootObj1;
					WntRoot root2 = (WntRoot)rootObj2;
					if(!descending)
					{
						o1 = root1.wntDynami.sharesTraded;
						o2 = root2.wntDynami.sharesTraded;
					}
					else
					{
						o1 = root2.wntDynami.sharesTraded;
						o2 = root1.wntDynami.sharesTraded;
					}
					if (o1 > o2)
						return -1;
					else if (o1 == o2)
						return 0;
					else
						return 1;
				}
				catch(Exception e)
				{
					return 0;
				}
			}
		};

	/**
	 * Computes intrinsic value the same way as the display column: strike minus underlying for
	 * puts, the reverse for calls. Flags other than 'C' and 'P' score 0, and ELI and SPW rows are
	 * scored by their flag like any other row.
	 */
	private Comparator intrinsicComparator =
		new Comparator()
		{
			public final int compare(Object rootObj1, Object rootObj2)
			{
				float num1;
				float num2;
				char callPutFlag1;
				char callPutFlag2;
				float strikePrice1;
				float strikePrice2;
				float underlyingPrice1;
				float underlyingPrice2;
				try
				{
					WntRoot root1 = (WntRoot)rootObj1;
					WntRoot root2 = (WntRoot)rootObj2;
					callPutFlag1 = root1.wntStatic.callPutFlag;
					callPutFlag2 = root2.wntStatic.callPutFlag;
					strikePrice1 = root1.wntStatic.strikePrice;
					strikePrice2 = root2.wntStatic.strikePrice;
					underlyingPrice1 = root1.wntDynami.parentSctyPrice;
					underlyingPrice2 = root2.wntDynami.parentSctyPrice;

					num1 = 0;
					num2 = 0;

					if (callPutFlag1 == 'P')
						num1 = strikePrice1 - underlyingPrice1;
					else if (callPutFlag1 == 'C')
						num1 = underlyingPrice1 - strikePrice1;

					if (callPutFlag2 == 'P')
						num2 = strikePrice2 - underlyingPrice2;
					else if (callPutFlag2 == 'C')
						num2 = underlyingPrice2 - strikePrice2;

					if(descending)
					{
						float temp;
						temp = num1;
						num1 = num2;
						num2 = temp;
					}

					if (num1 > num2)
						return -1;
					else if (num1 == num2)
						return 0;
					else
						return 1;
				}
				catch(Exception e)
				{
					return 0;
				}
			}
		};

	/**
	 * Gearing sorts on the value that applyDynami or WarrantCalculator last stored.
	 */
	private Comparator gearingComparator =
		new Comparator()
		{
			public final int compare(Object rootObj1, Object rootObj2)
			{
				float o1;
				float o2;
				try
				{
					WntRoot root1 = (WntRoot)rootObj1;
					WntRoot root2 = (WntRoot)rootObj2;
					if(!descending)
					{
						o1 = root1.wntDynami.gearingRatio;
						o2 = root2.wntDynami.gearingRatio;
					}
					else
					{
						o1 = root2.wntDynami.gearingRatio;
						o2 = root1.wntDynami.gearingRatio;
					}
					if (o1 > o2)
						return -1;
					else if (o1 == o2)
						return 0;
					else
						return 1;
				}
				catch(Exception e)
				{
					return 0;
				}
			}
		};

	/**
	 * An infinite premium compares larger than any finite one, so with descending false it sorts
	 * to the top.
	 */
	private Comparator premiumComparator =
		new Comparator()
		{
			public final int compare(Object rootObj1, Object rootObj2)
			{
				float o1;
				float o2;
				try
				{
					WntRoot root1 = (WntRoot)rootObj1;
					WntRoot root2 = (WntRoot)rootObj2;
					if(!descending)
					{
						o1 = root1.wntDynami.warrantPremium;
						o2 = root2.wntDynami.warrantPremium;
					}
					else
					{
						o1 = root2.wntDynami.warrantPremium;
						o2 = root1.wntDynami.warrantPremium;
					}
					if (o1 > o2)
						return -1;
					else if (o1 == o2)
						return 0;
					else
						return 1;
				}
				catch(Exception e)
				{
					return 0;
				}
			}
		};
	/**
	 * The change percentage is computed for each compared pair.
	 */
	private Comparator changeComparator =
		new Comparator()
		{
			public final int compare(Object rootObj1, Object rootObj2)
			{
				float o1;
				float o2;
				try
				{
					WntRoot root1 = (WntRoot)rootObj1;
					WntRoot root2 = (WntRoot)rootObj2;
					if(!descending)
					{
						float price1 = (float)root1.wntDynami.nominalPrice_d3/1000f;
						float price2 = (float)root2.wntDynami.nominalPrice_d3/1000f;
						float prevPrice1 = root1.wntStatic.prevClosingPrice;
						float prevPrice2 = root2.wntStatic.prevClosingPrice;
						// Uses PriceFormatter.percentChangeValue on the same inputs as the displayed
						// change column, so the order follows the shown percentage.
						o1 = PriceFormatter.percentChangeValue(price1, prevPrice1);
						o2 = PriceFormatter.percentChangeValue(price2, prevPrice2);

					}
					else
					{
						float price1 = (float)root1.wntDynami.nominalPrice_d3/1000f;
						float price2 = (float)root2.wntDynami.nominalPrice_d3/1000f;
						float prevPrice1 = root1.wntStatic.prevClosingPrice;
						float prevPrice2 = root2.wntStatic.prevClosingPrice;
						// The roles are swapped here: o2 takes the first row's change. This
						// reverses the order for descending sorts.
						o2 = PriceFormatter.percentChangeValue(price1, prevPrice1);
						o1 = PriceFormatter.percentChangeValue(price2, prevPrice2);
					}
					if (o1 > o2)
						return -1;
					else if (o1 == o2)
						return 0;
					else
						return 1;
				}
				catch(Exception e)
				{
					return 0;
				}
			}
		};
	/**
	 * Only the first strike price is compared. The second strike column has no sort.
	 */
	private Comparator strikeComparator =
		new Comparator()
		{
			public final int compare(Object rootObj1, Object rootObj2)
			{
				float o1;
				float o2;
				try
				{
					WntRoot root1 = (WntRoot)rootObj1;
					WntRoot root2 = (WntRoot)rootObj2;
					if(!descending)
					{
						o1 = root1.wntStatic.strikePrice;
						o2 = root2.wntStatic.strikePrice;
					}
					else
					{
						o1 = root2.wntStatic.strikePrice;
						o2 = root1.wntStatic.strikePrice;
					}
					if (o1 > o2)
						return -1;
					else if (o1 == o2)
						return 0;
					else
						return 1;
				}
				catch(Exception e)
				{
					return 0;
				}
			}
		};

	/**
	 * Compares the epoch millisecond values, so with descending false the latest expiry comes
	 * first.
	 */
	private Comparator expiryComparator =
		new Comparator()
		{
			public final int compare(Object rootObj1, Object rootObj2)
			{
				long o1;
				long o2;
				try
				{
					WntRoot root1 = (WntRoot)rootObj1;
					WntRoot root2 = (WntRoot)rootObj2;
					if(!descending)
					{
						o1 = root1.wntStatic.expiryDate;
						o2 = root2.wntStatic.expiryDate;
					}
					else
					{
						o1 = root2.wntStatic.expiryDate;
						o2 = root1.wntStatic.expiryDate;
					}
					if (o1 > o2)
						return -1;
					else if (o1 == o2)
						return 0;
					else
						return 1;
				}
				catch(Exception e)
				{
					return 0;
				}
			}
		};

	/**
	 * Compares conversionRatio as the raw float, not the formatted text.
	 */
	private Comparator conversionComparator =
		new Comparator()
		{
			public final int compare(Object rootObj1, Object rootObj2)
			{
				float o1;
				float o2;
				try
				{
					WntRoot root1 = (WntRoot)rootObj1;
					WntRoot root2 = (WntRoot)rootObj2;
					if(!descending)
					{
						o1 = root1.wntStatic.conversionRatio;
						o2 = root2.wntStatic.conversionRatio;
					}
					else
					{
						o1 = root2.wntStatic.conversionRatio;
						o2 = root1.wntStatic.conversionRatio;
					}
					if (o1 > o2)
						return -1;
					else if (o1 == o2)
						return 0;
					else
						return 1;
				}
				catch(Exception e)
				{
					return 0;
				}
			}
		};
}
