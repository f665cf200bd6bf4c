/*
 * Lets the user find a broker by a name search or by typing its code, and shows that broker's
 * trades in a detail panel beside the list. Typing in the search field refilters the name model.
 * Pressing Enter parses the text as a broker code, selects the matching row, and selects that code
 * in the detail panel. A settled list selection shows the broker in the detail panel, then reports
 * the detail panel's selected brokers to the StockCodeListener. Trade results and the stop, color
 * and language calls go on to the detail panel.
 */
package lordeTor.broketrade;

import broker.BrokerIndex.BrokerEntry;

import hk.com.symevel.quot.typeimple.brokertrade.BrokerTradeRes;

import java.awt.event.KeyEvent;

import javax.swing.JList;

import lordeTor.QuotePalette;
import lordeTor.broketrade.ui.BrokerTradeSubPanel;
import lordeTor.broketrade.ui.StockCodeListener;
import lordeTor.multiWindows.GUI.LanguageControl;

public class BrokerTradePanel extends javax.swing.JPanel
{
	private final BrokerNameListModel nameModel = new BrokerNameListModel();
	/**
	 * Set by refreshLanguage; the renderer reads it to choose which broker name to show.
	 */
	private boolean useChineseName = true;

	/**
	 * Null until setSelectionCallback is called; while it is null, notifyBrokerSelected has no
	 * effect because its exception is dropped.
	 */
	private StockCodeListener selectionCallback = null;

	public BrokerTradePanel() {
		initComponents();

		brokerList.setCellRenderer(new javax.swing.DefaultListCellRenderer() {

					@Override
					public java.awt.Component getListCellRendererComponent(
							javax.swing.JList list, Object value, int index,
							boolean isSelected, boolean cellHasFocus) {
						super.getListCellRendererComponent(list, value, index,
								isSelected, cellHasFocus);

						// Rows 0, 2, 4 and so on get a darker shade of their normal or selected
						// background, which stripes the list.
						if ((index % 2) == 0) {
							this.setBackground(getBackground().darker());
						}

						// adjust text
						if (value instanceof BrokerEntry) {
							// Broker entries show a name instead of their toString text; other
							// values keep the default text.
							setText(useChineseName ? ((BrokerEntry) value).chineseName
									: ((BrokerEntry) value).englishName);
						}

						return this;
					}
				});

	}

	public final void updateTrade(BrokerTradeRes res) {
		detailPanel.addTradeRes(res);
	}

	public final void stop() {
		detailPanel.stop();
	}

	public final void setSelectionCallback(StockCodeListener callback) {
		selectionCallback = callback;
		// The same listener is also handed to the detail panel through setBroker.
		detailPanel.setBroker(callback);
	}

	public final void refreshColors() {
		searchLabel.setForeground(QuotePalette.paletteColor79);
		searchPanel.setBackground(QuotePalette.paletteColor74);

		detailPanel.refreshColors();
	}

	public final void notifyBrokerSelected() {

		// Any exception, including one from a null callback, is dropped without a message.
		try {
			selectionCallback.onBrokersSelected(detailPanel
					.getSelectedBrokers());
		} catch (Exception e) {
		}
	}

	public final void refreshLanguage() {
		// Any ID other than 1 turns on Chinese broker names and the Chinese search label.
		useChineseName = (LanguageControl.getLanguageID() != 1);

		detailPanel.refreshLanguage();
		searchLabel.setText(useChineseName ? "經紀搜尋 : " : "Broker Search : ");

		// Redraws the list rows so the renderer picks up the new name choice.
		nameModel.refresh();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		searchPanel = new javax.swing.JPanel();
		searchLabel = new javax.swing.JLabel();
		searchField = new javax.swing.JTextField();
		splitPane = new javax.swing.JSplitPane();
		listScroll = new javax.swing.JScrollPane();
		brokerList = new javax.swing.JList();
		detailPanel = new BrokerTradeSubPanel();

		this.setLayout(new java.awt.BorderLayout());

		searchPanel.setLayout(new javax.swing.BoxLayout(searchPanel,
				javax.swing.BoxLayout.LINE_AXIS));

		searchLabel.setText("Broker Search : ");
		searchPanel.add(searchLabel);

		searchField.setMinimumSize(new java.awt.Dimension(59, 21));
		searchField.setPreferredSize(new java.awt.Dimension(200, 21));
		searchField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				searchFieldActionPerformed(evt);
			}
		});
		searchField.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(java.awt.event.KeyEvent evt) {
				searchFieldKeyReleased(evt);
			}
		});

		searchPanel.add(searchField);

		this.add(searchPanel, java.awt.BorderLayout.NORTH);

		listScroll.setMinimumSize(new java.awt.Dimension(60, 23));
		listScroll.setPreferredSize(new java.awt.Dimension(200, 130));
		// The list reads its rows from nameModel, whose filter the search field changes.
		brokerList.setModel(nameModel);
		brokerList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		brokerList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
				brokerListValueChanged(evt);
			}
		});

		listScroll.setViewportView(brokerList);

		splitPane.setLeftComponent(listScroll);

		splitPane.setRightComponent(detailPanel);

		this.add(splitPane, java.awt.BorderLayout.CENTER);

	}// </editor-fold>//GEN-END:initComponents

	private void brokerListValueChanged(
			javax.swing.event.ListSelectionEvent evt) {// GEN-FIRST:event_brokerListValueChanged
		// Events fired while the selection is still changing are skipped, and only the final one
		// is handled.
		if (!(evt.getValueIsAdjusting())) {

			try {
				JList<BrokerEntry> list;
				// Clearing the selection, as each new filter does, fires an event with an empty
				// selection, and that event is ignored here.
				if (!((list = (JList<BrokerEntry>) evt.getSource())
						.isSelectionEmpty())) {
					BrokerEntry broker = list.getSelectedValue();

					detailPanel.showBroker(broker);

					notifyBrokerSelected();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}// GEN-LAST:event_brokerListValueChanged

	private void searchFieldKeyReleased(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_searchFieldKeyReleased
		// Action keys such as the arrow keys are skipped. Enter and Alt are skipped too, so
		// pressing Enter does not refilter the list before the action listener handles the code.
		if (!(evt.isActionKey())) {

			switch (evt.getKeyCode()) {
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_ALT:
				// do nothing
				break;
			default:
				// Every other key refilters using the whole field text and clears the selection,
				// since the old row indexes no longer match the new rows.
				nameModel.setFilter(searchField.getText());
				brokerList.clearSelection();
			}
		}
	}// GEN-LAST:event_searchFieldKeyReleased

	private void searchFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_searchFieldActionPerformed
		try {

			System.out.println("ActionEvent : " + evt.getActionCommand());

			// The text must parse as a short. Text that is not numeric, or is out of range, throws
			// NumberFormatException, which the catch below prints; the selection and the field
			// text are then left unchanged.
			short code = Short.parseShort(evt.getActionCommand());

			// find broker
			int index;
			// A code is found only if its broker is in the currently filtered list; otherwise -1
			// comes back and nothing is selected. Setting the row fires brokerListValueChanged,
			// which shows the broker and notifies the callback.
			if ((index = nameModel.indexOfBroker(code)) != -1) {
				// select broker
				brokerList.setSelectedIndex(index);

				// select related code
				detailPanel.selectBroker(Short.valueOf(code));
			}

			// Selects the field text so that the next typed code replaces it.
			searchField.selectAll();

		} catch (Exception e) {
			System.out.println("BrokerTrade Exception : " + e.getMessage());
		}

	}// GEN-LAST:event_searchFieldActionPerformed

	// Variables declaration//GEN-BEGIN:variables
	private javax.swing.JList brokerList;
	private BrokerTradeSubPanel detailPanel;
	private javax.swing.JScrollPane listScroll;
	private javax.swing.JTextField searchField;
	private javax.swing.JLabel searchLabel;
	private javax.swing.JPanel searchPanel;
	private javax.swing.JSplitPane splitPane;
	// End of variables declaration//GEN-END:variables
}
