/*
 * Lays out a broker list beside a stock list fed by a BrokerTradeModel, under a header that holds
 * a name label and a "+" toggle. Incoming responses pass through addTradeRes to the model. Picking
 * a broker in the left list narrows the model to that broker, and the toggle switches the model to
 * first-level-only entries. A double-click on a stock hands its code to the StockCodeListener.
 * showBroker swaps the broker whose codes are listed and empties the stock data, and stop ends the
 * model's background loop.
 */
package lordeTor.broketrade.ui;

import broker.BrokerIndex;

import hk.com.symevel.quot.typeimple.brokertrade.BrokerTradeRes;
import hk.com.symevel.quot.typeimple.brokertrade.StockStatus;
import hk.com.symevel.queue.Clock;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import lordeTor.QuotePalette;
import lordeTor.broketrade.BrokerCodeListModel;
import lordeTor.multiWindows.GUI.LanguageControl;

public class BrokerTradeSubPanel extends JPanel {
	/**
	 * Codes listed on the left; its selection drives the model's broker filter.
	 */
	private final BrokerCodeListModel brokerCodes = new BrokerCodeListModel();
	/**
	 * Chooses which name field of the selected entry fills nameLabel; refreshLanguage sets it.
	 */
	private boolean useEnglish = true;
	private final BrokerTradeModel tradeModel = new BrokerTradeModel();
	
	/**
	 * Receives double-clicked stock codes and stays null until setBroker is called.
	 */
	private StockCodeListener codeListener;
	public final void setBroker(StockCodeListener listener) {
		this.codeListener = listener;
	}
    /**
     * Selects the row for the given code; a code not in the list (index -1) leaves the selection
     * unchanged. The selection listener then applies the filter.
     */
    public final void selectBroker(Short broker) {
        final int index = brokerCodes.indexOfCode(broker);
        if (index != -1) {
            brokerList.setSelectedIndex(index);
        }
    }
	private void applyStockFilter(Short... brokers) {
		tradeModel.applyBrokerFilter(brokers);
	}
	/**
	 * Clearing first makes selecting row 0 fire a selection event even when row 0 was already
	 * selected, so the filter is reapplied for the new entry's first code; the stored trade data
	 * is then cleared. A null broker leaves a single space in the label.
	 */
	public final void showBroker(BrokerIndex.BrokerEntry broker) {
	    brokerCodes.setSelectedBroker(broker);
		nameLabel.setText(broker == null 
				? " " 
				: (useEnglish 
						? broker.chineseName 
						: broker.englishName));
		brokerList.clearSelection();
		brokerList.setSelectedIndex(0);
		tradeModel.clearAll();
	}
	public final Short[] getSelectedBrokers() {
		return brokerCodes.getCodes();
	}
	/**
	 * Without this the model's worker keeps blocking on its queue after the panel is gone.
	 */
	public final void stop() {
		tradeModel.stop();
	}
	public final void addTradeRes(BrokerTradeRes res) {
		tradeModel.enqueue(res);
	}
	/**
	 * Any language ID other than 1 sets useEnglish, and the label is then rewritten for the
	 * current entry.
	 */
	public final void refreshLanguage() {
		useEnglish = LanguageControl.getLanguageID() != 1;
		BrokerIndex.BrokerEntry broker = brokerCodes.getSelectedBroker();
		nameLabel.setText(broker == null 
				? " " 
				: (useEnglish 
						? broker.chineseName 
						: broker.englishName));
	}
	public final void refreshColors() {
		nameLabel.setForeground(QuotePalette.paletteColor75);
		headerPanel.setBackground(QuotePalette.paletteColor74);
	}
	public BrokerTradeSubPanel() {
		super();
		
		// Builds one text line per add, change or removal. The line holds the time, a dash and the
		// broker code padded to 15 characters, then a bracketed tag. For add and change it
		// continues with the stock code, padded to 31 characters, and the bid/ask flags.
		tradeModel.setListener(new BrokerTradeModel.BrokerTradeListener() {
            @Override
            public final void onStockAdded(Short brokerCode, StockStatus stock) {
                StringBuilder builder = new StringBuilder(50).append(Clock.time()).append('-').append(brokerCode);
                // Pads only when shorter; a longer prefix is kept whole and pushes the rest to the
                // right.
                while (builder.length() < 15) {
                	builder.append(' ');
                }
                builder.append(" [Add   ] ").append(stock.getCode());
                while (builder.length() < 31) {
                	builder.append(' ');
                }
                builder.append(" : ");
                builder.append('(');
                // First-level bid is checked before plain bid, so a stock with both shows B+;
                // neither gives two spaces, which keeps the flag field two characters wide.
                if (stock.isHaveBidFirst()) {
                	builder.append("B+");
                } else if (stock.isHaveBid()) {
                	builder.append("B ");
                } else {
                	builder.append("  ");
                }
                builder.append(',');
                if (stock.isHaveAskFirst()){
                	builder.append("A+");
                } else if (stock.isHaveAsk()) {
                	builder.append("A ");
                } else {
                	builder.append("  ");
                }
                builder.append(')');
            }
            
            @Override
            public final void onStockChanged(Short brokerCode, StockStatus from, StockStatus to) {
                StringBuilder builder = new StringBuilder(50).append(Clock.time()).append('-').append(brokerCode);
                while (builder.length() < 15) {
                	builder.append(' ');
                }
                builder.append(" [Change] ").append(from.getCode());
                while (builder.length() < 31) {
                	builder.append(' ');
                }
                builder.append(" : ");
                builder.append('(');
                if (from.isHaveBidFirst()) {
                	builder.append("B+");
                } else if (from.isHaveBid()) {
                	builder.append("B ");
                } else {
                	builder.append("  ");
                }
                builder.append(',');
                if (from.isHaveAskFirst()){
                	builder.append("A+");
                } else if (from.isHaveAsk()) {
                	builder.append("A ");
                } else {
                	builder.append("  ");
                }
                builder.append(')');
                // Old flags, an arrow, then new flags, e.g. (B ,  ) --> (B+,A+).
                builder.append(" --> ");
                builder.append('(');
                if (to.isHaveBidFirst()) {
                	builder.append("B+");
                } else if (to.isHaveBid()) {
                	builder.append("B ");
                } else {
                	builder.append("  ");
                }
                builder.append(',');
                if (to.isHaveAskFirst()){
                	builder.append("A+");
                } else if (to.isHaveAsk()) {
                	builder.append("A ");
                } else {
                	builder.append("  ");
                }
                builder.append(')');
            }
            
            @Override
            public final void onStockRemoved(Short brokerCode, Integer stockCode) {
                StringBuilder builder = new StringBuilder(50).append(Clock.time()).append('-').append(brokerCode);
                while (builder.length() < 15) {
                	builder.append(' ');
                }
                builder.append(" [Remove] ").append(stockCode);
            }
        });
		tradeModel.addListDataListener(new ListDataListener() {
			@Override
			public void intervalAdded(ListDataEvent e) {
			}
			@Override
			public void intervalRemoved(ListDataEvent e) {
			}
			@Override
			public void contentsChanged(ListDataEvent e) {
			}
		});
		this.codeListener = null;
		initComponents();
	}

	private javax.swing.JList brokerList;
	private javax.swing.JScrollPane brokerScroll;
	private javax.swing.JLabel nameLabel;
	private javax.swing.JList stockList;
	private javax.swing.JScrollPane stockScroll;
	private javax.swing.JToggleButton topToggle;
	private javax.swing.JPanel headerPanel;
	private javax.swing.JPanel labelHolder;
	private javax.swing.JPanel toggleContainer;
	private javax.swing.JPanel listPanel;

	/**
	 * Builds the component tree: the broker list (60 wide) to the west and the stock list in the
	 * centre of listPanel, with the header holding the label and toggle at the top.
	 */
	private void initComponents() {
		listPanel = new javax.swing.JPanel();
		brokerScroll = new javax.swing.JScrollPane();
		brokerList = new javax.swing.JList();
		stockScroll = new javax.swing.JScrollPane();
		stockList = new javax.swing.JList();
		headerPanel = new javax.swing.JPanel();
		labelHolder = new javax.swing.JPanel();
		nameLabel = new javax.swing.JLabel();
		toggleContainer = new javax.swing.JPanel();
		topToggle = new javax.swing.JToggleButton();

		setLayout(new java.awt.BorderLayout());

		listPanel.setLayout(new java.awt.BorderLayout());

		brokerScroll.setMaximumSize(new java.awt.Dimension(60, 130));
		brokerScroll.setMinimumSize(new java.awt.Dimension(60, 23));
		brokerScroll.setPreferredSize(new java.awt.Dimension(60, 130));

		brokerList.setModel(brokerCodes);
		brokerList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		brokerList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
				// Skips events sent while the selection is still adjusting, so the filter is
				// applied once per final selection.
				if(evt.getValueIsAdjusting()) {
					return;
				}
				try {
					final JList src = (JList) evt.getSource();
					// No selection, or a value that is not a Short, clears the filter and shows
					// every broker's stocks.
					if(src.isSelectionEmpty()){
						applyStockFilter();
					} else {
						final Object avail = src.getSelectedValue();
						if(avail instanceof Short) {
							applyStockFilter((Short)avail);
						} else {
							applyStockFilter();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		brokerScroll.setViewportView(brokerList);

		listPanel.add(brokerScroll, java.awt.BorderLayout.WEST);

		stockScroll.setMaximumSize(new java.awt.Dimension(100, 130));
		stockScroll.setMinimumSize(new java.awt.Dimension(100, 23));
		stockScroll.setPreferredSize(new java.awt.Dimension(100, 130));

		stockList.setModel(tradeModel);
		stockList.addMouseListener(new MouseAdapter() {
		    @Override
		    public final void mouseClicked(MouseEvent e) {
		        // Only double-clicks act.
		        if (e.getClickCount() != 2) {
		            return;
		        }
		        final JList source = stockList;
		        // Union of the cells from the first row to the last visible row. Clicks in empty
		        // space below the last row fall outside it, whereas locationToIndex alone would
		        // map them to the nearest row. An empty list gives null bounds, so nothing
		        // happens.
		        Rectangle bound = source.getCellBounds(0, source.getLastVisibleIndex());
		        if (bound != null) {
		            if (bound.contains(e.getPoint())) {
    		            int index = source.locationToIndex(e.getPoint());
    		            Object cellObj = source.getModel().getElementAt(index);
    		            if (cellObj instanceof StockStatus) {
    		                final StockStatus stock = (StockStatus) cellObj;
    		                System.out.println(index + " : " + stock);
    		                // The code goes out as decimal text; any exception from the call is
    		                // dropped, so with no listener set the double-click does nothing.
    		                try {
                                codeListener.onStockCode(String.valueOf(stock.getCode()));
                            } catch (Exception ignore) {}
    		            }
		            }
		        }
		    }
		});
		stockScroll.setViewportView(stockList);

		listPanel.add(stockScroll, java.awt.BorderLayout.CENTER);

		add(listPanel, java.awt.BorderLayout.CENTER);

		headerPanel.setLayout(new java.awt.BorderLayout());

		labelHolder.setOpaque(false);

		nameLabel.setText( " " );
		labelHolder.add(nameLabel);

		headerPanel.add(labelHolder, java.awt.BorderLayout.CENTER);

		toggleContainer.setOpaque(false);

		topToggle.setText( "+" );
		topToggle.setToolTipText("Top");
		topToggle.setFocusable(false);
		topToggle.setMargin(new java.awt.Insets(1, 8, 1, 8));
		// A selected toggle limits the stock list to first-level entries; deselecting it shows
		// them all.
		topToggle.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				boolean top = topToggle.isSelected();
				tradeModel.setFirstLevelOnly(top);
			}
		});
		toggleContainer.add(topToggle);

		headerPanel.add(toggleContainer, java.awt.BorderLayout.EAST);

		add(headerPanel, java.awt.BorderLayout.PAGE_START);
		// Both renderers stripe alternate rows, and the stock renderer also draws bid/ask badges.
		stockList.setCellRenderer(new StockStatusRender());
		brokerList.setCellRenderer(new LineBackgroundListCellRenderer());
	}


}
