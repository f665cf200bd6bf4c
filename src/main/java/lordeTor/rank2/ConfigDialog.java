/*
 * Small undecorated popup that lets the user change a Rank2Panel's font size, market and type, and
 * pushes each change to the panel as soon as it is made. The constructor builds a header and a
 * grid holding a slider and two combo boxes. It fills the combos with fixed integer codes rendered
 * as localized names, then preselects the caller's market and type and the panel's current font
 * size. A ready flag stays false until setup ends, so the preselection does not call back into the
 * panel. Once shown, the dialog disposes itself when its close button is pressed or when it loses
 * focus.
 */
package lordeTor.rank2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.syncmon.SyncmonUtil;

public class ConfigDialog extends JDialog {
	/**
	 * Market codes in the order the combo lists them, so code 5 appears second; the renderer turns
	 * each code into a name.
	 */
	static private final Integer[] marketOrder = {
		Integer.valueOf(1),
		Integer.valueOf(5),
		Integer.valueOf(2),
		Integer.valueOf(3),
		Integer.valueOf(4)
	};
	/**
	 * Type codes listed in plain ascending order, 1 to 5.
	 */
	static private final Integer[] typeOrder = {
		Integer.valueOf(1),
		Integer.valueOf(2),
		Integer.valueOf(3),
		Integer.valueOf(4),
		Integer.valueOf(5)
	};

	/**
	 * Gates every listener that writes back to the panel; it is set only at the end of the
	 * constructor, so events fired while the dialog fills in its controls are ignored.
	 */
	private boolean ready = false;
	private final Rank2Panel rank2Panel;
	private JButton closeButton;
	private JLabel titleLabel;
	private JLabel fontSizeLabel;
	private JLabel marketLabel;
	private JLabel typeLabel;
	private JPanel headerPanel;
	private JPanel controlPanel;
	private JSlider fontSizeSlider;
	private JComboBox marketCombo;
	private JComboBox typeCombo;

	/**
	 * The dialog is created modal and then switched to non-modal further down, before it is shown;
	 * the modal argument itself is not read.
	 */
	public ConfigDialog(Frame parent, boolean modal, Rank2Panel rank2Panel, int market, int type) {
		super(parent, true);
		
		this.rank2Panel = rank2Panel;
		
		this.headerPanel = new JPanel();
		this.titleLabel = new JLabel();
		this.closeButton = new JButton();
		this.controlPanel = new JPanel();
		this.fontSizeLabel = new JLabel();
		this.fontSizeSlider = new JSlider();
		this.marketLabel = new JLabel();
		this.marketCombo = new JComboBox();
		this.typeLabel = new JLabel();
		this.typeCombo = new JComboBox();

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setUndecorated(true);
		setResizable(false);
		headerPanel.setLayout(new BorderLayout());

		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setText("Config");
		headerPanel.add(titleLabel, BorderLayout.CENTER);

		// Same close-icon setup as the panel's own close button, so both headers look alike.
		closeButton.setFont(new Font("Arial", 0, 12));
		closeButton.setIcon(new ImageIcon(getClass().getResource("/icons/closewindow_1.gif")));
		closeButton.setAlignmentY(0.0F);
		closeButton.setBorder(null);
		closeButton.setMargin(new Insets(0, 0, 0, 0));
		closeButton.setOpaque(false);
		closeButton.setRolloverIcon(new ImageIcon(getClass().getResource("/icons/closewindow_2.gif")));
		closeButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				ConfigDialog.this.setVisible(false);
				ConfigDialog.this.dispose();
			}
		});
		headerPanel.add(closeButton, BorderLayout.EAST);
		getContentPane().add(headerPanel, BorderLayout.NORTH);

		controlPanel.setBorder(BorderFactory.createEtchedBorder());
		controlPanel.setLayout(new GridBagLayout());

		fontSizeLabel.setText("Font Size");
		{
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 11, 0, 11);
			controlPanel.add(fontSizeLabel, gridBagConstraints1);
		}

		// Range 8 to 30 with snap to ticks every 1, so each integer size in that range can be
		// chosen.
		fontSizeSlider.setMajorTickSpacing(5);
		fontSizeSlider.setMaximum(30);
		fontSizeSlider.setMinimum(8);
		fontSizeSlider.setMinorTickSpacing(1);
		fontSizeSlider.setPaintTicks(true);
		fontSizeSlider.setSnapToTicks(true);
		fontSizeSlider.setValue(12);
		fontSizeSlider.setOpaque(false);
		fontSizeSlider.addChangeListener(new ChangeListener() {
			public final void stateChanged(ChangeEvent evt) {
				try {
					// Without this guard, the setValue call that preloads the panel's font size
					// would immediately write that size back to the panel during construction.
					if (!ready) return;
					rank2Panel.setFontSize(fontSizeSlider.getValue());
				} catch (Exception ex) { }
			}
		});
		{
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			controlPanel.add(fontSizeSlider, gridBagConstraints1);
		}

		marketLabel.setText("Market");
		{
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 11, 0, 11);
			controlPanel.add(marketLabel, gridBagConstraints1);
		}

		marketCombo.addItemListener(new ItemListener() {
			public final void itemStateChanged(ItemEvent evt) {
				// A selection change fires a DESELECTED event and then a SELECTED event; reacting
				// only to SELECTED keeps it to one panel update for each change.
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					applySelection();
				}
			}
		});
		{
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			controlPanel.add(marketCombo, gridBagConstraints1);
		}

		typeLabel.setText("Type");
		{
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 11, 0, 11);
			controlPanel.add(typeLabel, gridBagConstraints1);
		}

		typeCombo.addItemListener(new ItemListener() {
			public final void itemStateChanged(ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					applySelection();
				}
			}
		});
		{
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			controlPanel.add(typeCombo, gridBagConstraints1);
		}
		getContentPane().add(controlPanel, BorderLayout.CENTER);

		pack();
		
		// Each model holds the boxed codes, so the selected item is always an Integer, which
		// applySelection relies on when it casts.
		marketCombo.setModel(new DefaultComboBoxModel(marketOrder));
		typeCombo.setModel(new DefaultComboBoxModel(typeOrder));
		{
			marketCombo.setRenderer(new DefaultListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(JList list, Object value, int index,
						boolean isSelected, boolean cellHasFocus) {
					// Only the text is set and the superclass method is not called; language ID 1
					// uses the market-name lookup, and any other ID uses the long label.
					if (value != null && (value instanceof Integer)) {
						final int code = ((Integer)value).intValue();
						switch (LanguageControl.getLanguageID()) {
							case 1:
								setText(SyncmonUtil.getMarketName(code));
								break;
							default:
								setText(SyncmonUtil.getLongLabel(code));
						}
					}
					return this;
				}
			});
			typeCombo.setRenderer(new DefaultListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(JList list, Object value, int index,
						boolean isSelected, boolean cellHasFocus) {
					if (value != null && (value instanceof Integer)) {
						final int code = ((Integer)value).intValue();
						switch (LanguageControl.getLanguageID()) {
							case 1:
								// Same split as the market renderer: ID 1 uses the rank name, and
								// any other ID uses the rank title.
								setText(SyncmonUtil.getRankName((Integer)value));
								break;
							default:
								setText(SyncmonUtil.getRankTitle(code));
						}
					}
					return this;
				}
			});
		}
		// Zero or negative codes keep the model's first entry. A positive code not in the list is
		// not selected, because a non-editable combo only selects items it contains. Both
		// preselections fire item events, but ready is still false, so the panel is not touched.
		if (market > 0) {
			marketCombo.setSelectedItem(market);
		}
		if (type > 0) {
			typeCombo.setSelectedItem(type);
		}
		// Any exception here is swallowed, and the slider then keeps its initial value of 12.
		try {
			fontSizeSlider.setValue(rank2Panel.getFontSize());
		} catch (Exception ex) { }

		setModal(false);
		// Losing focus closes and disposes the dialog, so it acts like a drop-down that vanishes
		// when the user clicks elsewhere.
		addWindowFocusListener(new WindowFocusListener() {
			public void windowGainedFocus(WindowEvent arg0) { }
			public void windowLostFocus(WindowEvent arg0) {
				setVisible(false);
				dispose();
			}
		});
		// From here on, slider and combo changes reach the panel.
		ready = true;
		// Language ID 1 shows English labels; any other ID replaces them with the Chinese labels.
		if (LanguageControl.getLanguageID() == 1) {
			titleLabel.setText("Config");
			fontSizeLabel.setText("Font Size");
			marketLabel.setText("Market");
			typeLabel.setText("Type");
		} else {
			titleLabel.setText("設定");
			fontSizeLabel.setText("字體大小");
			marketLabel.setText("市場");
			typeLabel.setText("類型");
		}
	}
	
	/**
	 * Sends both current codes together, because the panel only accepts market and type as a pair,
	 * and that call clears its list and requests new data. It does nothing before ready is set.
	 * Any failure, such as a null selection making the cast throw, is silently dropped.
	 */
	private void applySelection() {
		try {
			if (!ready) return;
			rank2Panel.setMarketAndType(
					((Integer)marketCombo.getSelectedItem()).intValue(),
					((Integer)typeCombo.getSelectedItem()).intValue());
		} catch (Exception ex) { }
	}
}
