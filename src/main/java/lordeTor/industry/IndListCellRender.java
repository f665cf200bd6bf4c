/*
 * Renders each list entry as a panel that holds a BarView. For an IndListItem, it feeds the item's
 * place counts to the bar and sets the label text by language id. It also builds a tool tip from
 * the item name and the bar's count summary. Selection, drop-target highlighting and focus borders
 * follow the list's look and feel: they are looked up first through the internal DefaultLookup
 * and, if that call throws, through UIManager. The same panel is returned for every cell, so each
 * call sets colours, texts, tool tip and border afresh.
 */
package lordeTor.industry;

import hk.com.symevel.quot.typeimple.industry.IndListItem;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import lordeTor.multiWindows.GUI.LanguageControl;

import sun.swing.DefaultLookup;

public class IndListCellRender extends javax.swing.JPanel implements ListCellRenderer {
		
	@Override
	public Component getListCellRendererComponent(JList list,
                                              Object value,
                                              int index,
                                              boolean isSelected,
                                              boolean cellHasFocus) 
	{

		setComponentOrientation(list.getComponentOrientation());

		Color bg = null;
		Color fg = null;

		// A drop onto this row that is not an insert is drawn as selected, using the list's
		// drop-cell colours when they are defined.
		JList.DropLocation dropLocation = list.getDropLocation();
		if (dropLocation != null
				&& !dropLocation.isInsert()
				&& dropLocation.getIndex() == index) {

			// If this internal Swing lookup throws, the same keys are read from UIManager instead.
			try {
				bg = DefaultLookup.getColor(this, ui, "List.dropCellBackground");
				fg = DefaultLookup.getColor(this, ui, "List.dropCellForeground");
			}
			catch (Exception e) {
				bg = UIManager.getColor("List.dropCellBackground");
				fg = UIManager.getColor("List.dropCellForeground");
			}

			isSelected = true;
		}

		if (isSelected) {
			// A drop colour that is still null falls back to the list's selection colours.
			setBackground(bg == null ? list.getSelectionBackground() : bg);
			setOpaque(true);
			label.setForeground(fg == null ? list.getSelectionForeground() : fg);
		}
		else {
			// Unselected cells are not opaque, so the list's own background shows through.
			setOpaque(false);
			label.setForeground(list.getForeground());
		}

		if (value instanceof IndListItem) {
			IndListItem item = (IndListItem)value;
			// set the bar values
			barView.setCounts(item.getPlace());
			switch (LanguageControl.getLanguageID()) {
	    		case 1: {
	    			label.setText(item.getEng());
	    			barView.setLabel(item.getEng());
	    			// setCounts has just rebuilt the bar's tool tip, so this appends this item's
	    			// total and counts; the part after the name is empty when the counts are
	    			// missing or sum to zero.
	    			setToolTipText(item.getEng() + " : " + barView.getToolTipText());
	    			break;
	    		}
	    		default: {
	    			label.setText(item.getChi());
	    			barView.setLabel(item.getChi());
	    			setToolTipText(item.getChi() + " : " + barView.getToolTipText());
	    			break;
	    		}
	    	}
		}
		else {
			label.setText("(Null)");
			// Any value that is not an IndListItem, including null, gets an empty bar and no tool
			// tip.
			barView.setCounts(IndListItem.EMPTY_PLACE);
			setToolTipText("");
		}

		setEnabled(list.isEnabled());
		label.setFont(list.getFont());

		Border border = null;
		if (cellHasFocus) {
			try {
				// A focused, selected cell prefers the selected-focus border and falls back to the
				// plain focus border when that key gives nothing.
				if (isSelected) {
					border = DefaultLookup.getBorder(this, ui, "List.focusSelectedCellHighlightBorder");
				}
				if (border == null) {
					border = DefaultLookup.getBorder(this, ui, "List.focusCellHighlightBorder");
				}
			}
			catch (Exception e) {
				if (isSelected) {
					border = UIManager.getBorder("List.focusSelectedCellHighlightBorder");
				}
				if (border == null) {
					border = UIManager.getBorder("List.focusCellHighlightBorder");
				}
			}
		} 
		else {
			border = getNoFocusBorder();
		}
		setBorder(border);

		return this;
	}

	/**
	 * Returns the look-and-feel no-focus border when it is defined. Otherwise it returns a 1-pixel
	 * empty border: SAFE_NO_FOCUS_BORDER when a security manager is installed, and fallbackBorder
	 * when none is.
	 */
	private Border getNoFocusBorder() {
		Border border;
		try {
			border = DefaultLookup.getBorder(this, ui, "List.cellNoFocusBorder");
		}
		catch (Exception e) {
			border = UIManager.getBorder("List.cellNoFocusBorder");
		}
		if (System.getSecurityManager() != null) {
			if (border != null) return border;
			return SAFE_NO_FOCUS_BORDER;
		} 
		else if (border != null && (fallbackBorder == null || fallbackBorder == DEFAULT_NO_FOCUS_BORDER)) {
			return border;
		}
		return fallbackBorder;
	}
	
	private static final Border SAFE_NO_FOCUS_BORDER = new EmptyBorder(1, 1, 1, 1);
	private static final Border DEFAULT_NO_FOCUS_BORDER = new EmptyBorder(1, 1, 1, 1);
	private static Border fallbackBorder = DEFAULT_NO_FOCUS_BORDER;

	/**
	 * Creates new IndListCellRender
	 */
	public IndListCellRender() {
		new DefaultListCellRenderer();
		initComponents();
	}

	/**
	 * Builds the label and the bar view.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		barView = new BarView();
		label = new javax.swing.JLabel();

		label.setFont(new java.awt.Font("新細明體", 1, 14)); // NOI18N
		label.setText("jLabel1");

		setLayout(new java.awt.BorderLayout());

		// BarView's constructor already sets an explicit preferred size, which Swing returns ahead
		// of this layout's 400 by 36 preference; the gaps mainly let the bar shrink to nothing or
		// stretch without limit.
		javax.swing.GroupLayout barViewLayout = new javax.swing.GroupLayout(barView);
		barView.setLayout(barViewLayout);
		barViewLayout.setHorizontalGroup(
			barViewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(0, 400, Short.MAX_VALUE)
		);
		barViewLayout.setVerticalGroup(
			barViewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(0, 36, Short.MAX_VALUE)
		);

		// In the BorderLayout centre, the bar fills the whole cell.
		add(barView, java.awt.BorderLayout.CENTER);
	}

	private BarView barView;
	private javax.swing.JLabel label;
}
