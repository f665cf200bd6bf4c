/*
 * Shows a trading window with two order panels, PresetMon and PresetAutoMon, stacked in a
 * CardLayout, and two exclusive toggles that choose which one is shown. Toolbar buttons act only
 * on the panel of the selected mode. Lock state is kept per mode, so switching modes restores the
 * right lock icon. Below the panels, a split pane holds a read-only log where appendMessage puts
 * the newest line on top. The frame also works out default order prices and quantities from quote
 * data and the entry settings, and saves and loads panel data through the security source. setTrx
 * must run before saving, logging or the confirm check, since they all read trxSource.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.ams.SctyShort;
import hk.com.symevel.queue.Clock;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.Eng;
import zennevio.bss.IfSctyShort;
import zennevio.bss.IfTRX;
import zennevio.bss.MyCell;
import zennevio.bss.UI;
import zennevio.bss.strade.panel.PresetAutoMon;
import zennevio.bss.strade.panel.PresetMon;
import zennevio.bss.tools.OrderConfirmDialog;
import zennevio.bss.tools.OrderEntrySettingPanel;
import zennevio.bss.tools.StyledFrame;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class PresetOrderFrame extends StyledFrame {
	private PresetAutoMon         presetAutoMon  = null;
	private PresetMon             presetMon      = null;
	/**
	 * Mode toggles: multiToggle shows the PresetMon card and smartToggle shows the PresetAutoMon
	 * card.
	 */
	private JToggleButton         multiToggle    = new JToggleButton("多重"),
	                              smartToggle    = new JToggleButton("智能");
	private ButtonGroup           modeGroup      = new ButtonGroup();
	private JButton               deleteButton   = null,
	                              playButton     = null;
	/**
	 * Card names are plain strings, "presetMon" and "presetAdvMon", and the toggle listeners and
	 * constructor must use the same strings as the cardPanel.add calls.
	 */
	public  CardLayout            cardLayout     = new CardLayout();
	public  JPanel                cardPanel      = new JPanel();
	private JPanel                toolbar;
	private DefaultStyledDocument document       = null;
	private JTextPane             messagePane    = null;
	private SimpleAttributeSet    textStyle      = new SimpleAttributeSet();
	private JScrollPane           messageScroll  = null;
	private JButton               checkAllButton,
	                              uncheckAllButton,
	                              saveButton,
	                              lockButton;
	private JCheckBox             noConfirmBox;
	private IfSctyShort           sctyShortSource = null;
	private IfTRX                 trxSource       = null;
	/**
	 * 1 selects English texts and 2 Chinese; only onIndexChanged changes it, and updateTitle reads
	 * it.
	 */
	private int                   language        = 2;
	private ImageIcon             lockIcon   = null,
	                              unlockIcon = null;
	/**
	 * One lock flag per mode, so each panel keeps its own lock when the user switches between the
	 * toggles.
	 */
	private boolean               multiLocked = false,
	                              smartLocked = false;
	/**
	 * Supplies the price, quantity and confirmation rules; set by setEntrySetting or fetched
	 * lazily from trxSource.
	 */
	private OrderEntrySettingPanel entrySetting = null;
	private JSplitPane             splitPane = null;
	/**
	 * Holds the divider position read by loadSetting; saving reads the split pane directly
	 * instead.
	 */
	private int                    dividerLocation = 278;
	
	/**
	 * Builds every control before it is laid out, and each button listener swallows its own
	 * exceptions so a failing panel call never reaches the event thread.
	 */
	public PresetOrderFrame(IfSctyShort fromSource, int initLanguage) {
		super();
		setSize(543, 348);
		setCloseable(true);
		setResizable(true);
		setHeaderVisible(true);
	  setVisible(false);
		setTitleColors(Chi.topT_PRESETORDER, UI.PLAIN, UI.HEADER2);
		sctyShortSource = fromSource;
		
		presetMon = new PresetMon(this, initLanguage);
		presetAutoMon = new PresetAutoMon(this, initLanguage, fromSource);
		
		// The ButtonGroup keeps at most one mode selected, so the listeners below can decide by
		// mode alone.
		modeGroup.add(smartToggle);
		modeGroup.add(multiToggle);
				
		checkAllButton = new JButton(new ImageIcon(Commander.class.getResource("/boxallF.gif")));
		checkAllButton.setMargin(new Insets(0, 0, 0, 0));
		CLabel.fixSize(checkAllButton, 20, 20);
		checkAllButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				try {
					// Check-all applies only to the multi panel; in smart mode the click does
					// nothing.
					if( presetMon != null && multiToggle.isSelected() )
						presetMon.setAllSelected(true);
				} catch( Exception x ) { }
			}
		});		

		uncheckAllButton = new JButton(new ImageIcon(Commander.class.getResource("/boxallE.gif")));
		uncheckAllButton.setMargin(new Insets(0, 0, 0, 0));
		CLabel.fixSize(uncheckAllButton, 20, 20);
		uncheckAllButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				try {
					if( presetMon != null && multiToggle.isSelected() )
						presetMon.setAllSelected(false);
				} catch( Exception x ) { }
			}
		});		
		noConfirmBox = new JCheckBox("No Confirm");
		noConfirmBox.setMargin(new Insets(0, 0, 0, 0));
		CLabel.fixSize(noConfirmBox, 45, 20);
		
		try {
			deleteButton = new JButton(new ImageIcon(Commander.class.getResource("/delete.png")));
			deleteButton.setMargin(new Insets(0, 0, 0, 0));
			deleteButton.setBorder(BorderFactory.createEmptyBorder());
			OrderConfirmDialog.addIconHoverListener(deleteButton, "/delete.png", "/delete.png");
			CLabel.fixSize(deleteButton, 20, 20);
		} catch( Exception x ) { }
		deleteButton.setBackground(UI.PANELBG);
		// Delete goes to whichever panel is selected: checked rows in multi mode, the selected
		// order in smart mode.
		deleteButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				try {
					if( presetMon != null && multiToggle.isSelected() )
						presetMon.deleteSelected();
					else if( presetAutoMon != null && smartToggle.isSelected() )
						presetAutoMon.deleteSelectedOrder();
				} catch( Exception x ) { }
			}
		});
		
		try {
			playButton = new JButton(new ImageIcon(Commander.class.getResource("/play.png")));
			playButton.setMargin(new Insets(0, 0, 0, 0));
			CLabel.fixSize(playButton, 20, 20);
		} catch( Exception x ) { }
		playButton.setBackground(UI.PANELBG);
		playButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				try {
					// Sending checked orders exists only in multi mode.
					if( presetMon != null && multiToggle.isSelected() )
						presetMon.sendSelected();
				} catch( Exception x ) { }
			}
		});		

		try {
			saveButton = new JButton(new ImageIcon(Commander.class.getResource("/save.png")));
			saveButton.setMargin(new Insets(0, 0, 0, 0));
			saveButton.setBorder(BorderFactory.createEmptyBorder());
			OrderConfirmDialog.addIconHoverListener(saveButton, "/save.png", "/save.png");
			CLabel.fixSize(saveButton, 20, 20);
		} catch( Exception x ) { }
		saveButton.setBackground(UI.PANELBG);
		saveButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				try {
					// The keys pMonList, pAMonList and strSplitDivider must match what loadSetting
					// reads back; the divider is stored as a decimal string because loadSetting
					// parses it with Integer.parseInt.
					HashMap parameters = new HashMap();
					try {
						if( presetMon != null ) {
							parameters.put("pMonList", presetMon.exportOrders());
						}
						if( presetAutoMon != null ) {
							parameters.put("pAMonList", presetAutoMon.getParamRows());
						}
						parameters.put("strSplitDivider", ""+splitPane.getDividerLocation());
						// Both sources are needed: trxSource names the file after the user, and
						// sctyShortSource writes it and shows the bilingual notes, or the
						// bilingual error strings if it fails.
						if( sctyShortSource != null && trxSource != null ) {
							final String target = trxSource.getUser()+"_preset_order_s.txt";
							ArrayList messages = new ArrayList();
							messages.add("儲存盤資料只記存至閣下之電腦中，不會記存於伺服器內。");
							messages.add("而「儲存版面設定」並不包括儲存盤資料。");
							messages.add("Data of preset order should be stored in your computer only, not in the server.");
							messages.add("Saved Layout Setting excludes data of preset order.");
							ArrayList errors   = new ArrayList();
							errors.add("儲存失敗");
							errors.add("Failure to store");
							sctyShortSource.saveSettingToFile(target, parameters, messages, errors);
						} else {
							// Without a trx connection, for example before setTrx, saving only
							// shows a warning.
							showMessage("儲存失敗\nFailure to store", 'W');
						}

					} catch( Exception x ) {
						UI.printIt("PresetOrderFrame.saveSetting.e: "+x);
					}
				} catch( Exception x ) { }
			}
		});
		
		try {
			lockIcon = new ImageIcon(Commander.class.getResource("/lock.gif"));
			unlockIcon = new ImageIcon(Commander.class.getResource("/unlock.gif"));
			lockButton = new JButton(unlockIcon);
			lockButton.setMargin(new Insets(0, 0, 0, 0));
			lockButton.setBorderPainted(false);
			CLabel.fixSize(lockButton, 20, 20);
		} catch( Exception x ) { }		
		lockButton.setBackground(UI.PANELBG);
		lockButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				try {
					// Flips the lock of the visible mode only: multi mode locks the PresetMon
					// rows, and smart mode turns off sending in PresetAutoMon. If neither toggle
					// is selected, both flags reset to unlocked.
					if( multiToggle.isSelected() ) {
						if( multiLocked ) {
							multiLocked = false;
							lockButton.setIcon(unlockIcon);
						} else {
							multiLocked = true;
							lockButton.setIcon(lockIcon);
						}
						presetMon.setLocked(multiLocked);
					} else {
						if( smartToggle.isSelected() ) {
							if( smartLocked ) {
								smartLocked = false;
								lockButton.setIcon(unlockIcon);
							} else {
								smartLocked = true;
								lockButton.setIcon(lockIcon);
							}
							presetAutoMon.setSendDisabled(smartLocked);
						} else {
							multiLocked = false;
							smartLocked = false;
							lockButton.setIcon(unlockIcon);	
						}
					}
				} catch( Exception x ) { }
			}
		});
		
		multiToggle.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				try {
					// Switching to multi turns the multi-only buttons back on; smartToggle's
					// listener turns them off.
					cardLayout.show(cardPanel, "presetMon");
					updateTitle();
					updateLockIcon();
					playButton.setEnabled(true);
					checkAllButton.setEnabled(true);
					uncheckAllButton.setEnabled(true);
					noConfirmBox.setEnabled(true);
				} catch( Exception x ) { }
			}
		});
		smartToggle.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				try {
					cardLayout.show(cardPanel, "presetAdvMon");
					updateLockIcon();
					updateTitle();
					playButton.setEnabled(false);
					checkAllButton.setEnabled(false);
					uncheckAllButton.setEnabled(false);
					noConfirmBox.setEnabled(false);
				} catch( Exception x ) { }
			}
		});
		
		CLabel.fixSize(multiToggle, 70, 20);
		CLabel.fixSize(smartToggle, 70, 20);

		toolbar = new JPanel();
		toolbar.setLayout(new BoxLayout(toolbar, BoxLayout.LINE_AXIS));
		toolbar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		toolbar.add(multiToggle);
		toolbar.add(smartToggle);
		toolbar.add(checkAllButton);
		toolbar.add(uncheckAllButton);
		toolbar.add(playButton);
		toolbar.add(noConfirmBox);
		toolbar.add(lockButton);
		toolbar.add(Box.createRigidArea(new Dimension(25, 5)));
		toolbar.add(saveButton);	
		toolbar.add(Box.createRigidArea(new Dimension(8, 5)));
		toolbar.add(deleteButton);
		
		cardPanel.setLayout(cardLayout);
		
		cardPanel.add("presetAdvMon", presetAutoMon);
		cardPanel.add("presetMon", presetMon);
		
		// setSelected does not fire an ActionEvent, so multiToggle's listener does not run here,
		// and the enabled states set next last until a toggle is clicked.
		multiToggle.setSelected(true);
		playButton.setEnabled(false);
		checkAllButton.setEnabled(false);
		uncheckAllButton.setEnabled(false);
		noConfirmBox.setEnabled(false);
		cardLayout.show(cardPanel, "presetMon");
		
		document = new DefaultStyledDocument();
		messagePane = new JTextPane(document);
		messagePane.setEditable(false);
	  messagePane.setOpaque(true);
	  messagePane.setBackground(Color.white);
	  messageScroll = new JScrollPane(messagePane);
		messageScroll.setBackground(UI.PANELBG);
		messageScroll.getViewport().setBackground(UI.PANELBG);
		messageScroll.getViewport().setOpaque(true);
		JScrollBar verticalScrollBar = messageScroll.getVerticalScrollBar();
		JScrollBar horizontalScrollBar = messageScroll.getHorizontalScrollBar();
		verticalScrollBar.setPreferredSize(new Dimension(8,verticalScrollBar.getHeight()));
		horizontalScrollBar.setPreferredSize(new Dimension(horizontalScrollBar.getWidth(),8));
		messageScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		// The log area asks for a height of 35 pixels, leaving most of the split to the order
		// panels.
		messagePane.setPreferredSize(new Dimension(getWidth(), 35));
		messageScroll.setPreferredSize(new Dimension(getWidth(), 35));
		
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setBorder(BorderFactory.createEmptyBorder());
		splitPane.add(cardPanel);
		splitPane.add(messageScroll);
		splitPane.setBackground(UI.PANELBG);
		// A fraction of the pane height; loadSetting replaces it with a saved pixel position when
		// one exists.
		splitPane.setDividerLocation(0.8);
		splitPane.setOneTouchExpandable(true);
		splitPane.setDividerSize(6);
		
		setLayout(new BorderLayout());
		add(toolbar, BorderLayout.NORTH);
		add(splitPane, BorderLayout.CENTER);
		pack();
	}
	
	@Override
	public final void onIndexChanged(int index) {
		// The index goes to both panels first, then the toolbar texts change. An index other than
		// 1 or 2 is stored but leaves all texts and the title as they were.
		language = index;
		presetMon.setLanguage(index);
		presetAutoMon.setLanguage(index);
		switch( language ) {
			case 1:	
				multiToggle.setText("Multi");
				smartToggle.setText("Smart");
				noConfirmBox.setText("No Confirm");
				CLabel.fixSize(noConfirmBox, 70, 20);
				checkAllButton.setToolTipText("Check All");
				uncheckAllButton.setToolTipText("Uncheck All");
				deleteButton.setToolTipText("Cancel Order");
				playButton.setToolTipText("Send All Checked Order");
				saveButton.setToolTipText("Save records to local");
				break;
			case 2:
				multiToggle.setText("多發");
				smartToggle.setText("智能");
				noConfirmBox.setText("無須確定");
				CLabel.fixSize(noConfirmBox, 70, 20);
				checkAllButton.setToolTipText("全選");
				uncheckAllButton.setToolTipText("取消所有選項");
				deleteButton.setToolTipText("取消");
				playButton.setToolTipText("發出已選交易盤");
				saveButton.setToolTipText("儲存記錄至閣下之電腦");
				break;
		}
		updateTitle();
	}
	
	public final void updateTitle() {
		// Only indexes 1 and 2 set a title; any other value keeps the current one.
		switch( language ) {
		  case 1:
			  setTitleText(Eng.topT_PRESETORDER);
			  break;
		  case 2:
			  setTitleText(Chi.topT_PRESETORDER);
			  break;
		}
	}

	@Override
	public final void applyFont(Font inputF) {
			presetMon.applyFont(inputF);
			presetAutoMon.applyFont(inputF);
			multiToggle.setFont(inputF);
			smartToggle.setFont(inputF);
			setHeaderFont(inputF);
			// The log font is the plain version of the given font, one point larger; for example a
			// 12-point bold font gives 12-point plain plus one, which is 13. The family is also
			// written into textStyle so later inserted text uses it.
			Font messageFont = new Font(inputF.getName(), Font.PLAIN, inputF.getSize()+1);
	    StyleConstants.setFontFamily(textStyle, messageFont.getFamily());
			messagePane.setFont(messageFont);
	}

	public final void showMessage(String inputS, char inputC) {
		try {
			// inputC is not read; every call shows a modal warning dialog with the text as given.
			JOptionPane.showMessageDialog(this, inputS, "信息 Message", JOptionPane.WARNING_MESSAGE);
		} catch( Exception x ) { }
	}
	
	/** >> preferrable trade price <<
	 *  get the preferable buying/selling price;
	 *  return the price, or -1 when no price applies
	 */
	public final float getPreferredPrice(DynamiRoot from, char bs) {
		// -1 means no price. Quote prices arrive in thousandths, so a bestPrice_d3 of 10500
		// becomes 10.5, and 0 is taken as no quote.
		float prefPrice = -1f;
		try {
			float sellP = -1f,
					  buyP  = -1f,
						nomin = -1f;
			int buyQty = 0, sellQty = 0;
			// Settings are fetched lazily; if trxSource or its settings are null, the exception is
			// caught below and -1 is returned.
			if( entrySetting == null )
				entrySetting = trxSource.getEntrySettingObj();
			if( from != null ) {
				try {
					buyP  = from.xoBid==null?-1f:(from.xoBid.bestPrice_d3==0?-1f:from.xoBid.bestPrice_d3/1000f);
					sellP = from.xoAsk==null?-1f:(from.xoAsk.bestPrice_d3==0?-1f:from.xoAsk.bestPrice_d3/1000f);
					nomin = from.xn==null?-1f:from.xn.nominalPrice_d3/1000f;
					// Quantities here are the number of orders at the top queue, 0 when that side
					// has no queue.
					buyQty = (from.xoBid==null||from.xoBid.orders.length==0)?0:from.xoBid.orders[0].numberOfOrders;
					sellQty = (from.xoAsk==null||from.xoAsk.orders.length==0)?0:from.xoAsk.orders[0].numberOfOrders;
				} catch( Exception x ) { }
			}
			// Fills missing sides. With no bid and no ask, both take the nominal price. With no
			// bid, buyP is -1, so the test holds only for a nominal below -1, and a normal nominal
			// gives the bid the ask price. With no ask, the ask takes the higher of bid and
			// nominal, for example a bid of 10.5 and a nominal of 10.6 give 10.6.
			if( buyP==-1f && sellP==-1f )
				buyP = sellP = nomin;
			else if( buyP==-1f )
				buyP = buyP>nomin ? nomin:sellP;
			else if( sellP==-1f )
				sellP = buyP>nomin ? buyP:nomin;
			switch( bs ) {
	      // Sell: an empty ask queue uses the nominal, and an empty bid queue copies the ask.
	      // Setting M sells at the bid and Q at the ask; for example a bid of 10.50 and an ask of
	      // 10.52 give 10.50 under M.
	      case 'A':
	    	  if( sellQty==0 && nomin!=0f )
						sellP = nomin;
					if( buyQty==0 )
						buyP = sellP;
				  switch( entrySetting.getSellPriceSetting() ) {
				    case 'M':prefPrice = buyP;break;
				    case 'Q':prefPrice = sellP;break;
				    default :prefPrice = -1f;break;
				  }
	    	  break;
	      // Buy: an empty bid queue uses the nominal, and an empty ask queue uses the nominal, or
	      // else the bid. Setting M buys at the ask and Q at the bid; with the same quote, M gives
	      // 10.52.
	      case 'B':
	    	  if( buyQty==0 && nomin!=0f )
						buyP = nomin;
					if( sellQty==0 ) {
						if( nomin!=0f ) sellP = nomin;
						else if( buyP!=0f ) sellP = buyP;
					}
				  switch( entrySetting.getBuyPriceSetting() ) {
				    case 'M':prefPrice = sellP;break;
				    case 'Q':prefPrice = buyP;break;
				    default :prefPrice = -1f;break;
				  }
	    	  break;
	      default: prefPrice = -1f;break;
	    }
		} catch( Exception x ) { }
		return prefPrice;
	}
	
	/** >> preferrable trade quantity <<
	 *  get the preferable buying/selling share quantity;
	 *  return with the valid quantity to trade the stock.
	 *  @param defQty default quantity, returned when no rule applies
	 *  @param lotSize lot size
	 *  @param bs 'A' (sell) or 'B' (buy)
	 *  @param currentHolding quantity held, used for sales
	 *  @param code stock code
	 *  @param basePrice price used to size a purchase
	 */
	public final long getOrderQuantity(long defQty, long lotSize, char bs, long currentHolding, String code, float basePrice) {
		// defQty is returned for any bs other than A or B. It is also returned when an exception
		// is swallowed, for example when entrySetting is still null, because this method never
		// fetches it.
		long prefTradeQty = defQty;
		try {
			switch( bs ) {
		    case 'A':
		    	// Selling the residual with a six-character code sells the whole positive holding.
		    	// Other codes round the holding down to whole lots: 2300 held with lots of 500
		    	// gives 2000, and 400 held gives 0. With lotSize 0 or less, defQty stays.
		    	if( entrySetting.isDefaultSellResidual() ) {
		    		if( code.length()==6 )
		    			prefTradeQty = currentHolding>0 ? currentHolding:0;
		    		else if( lotSize>0 )
		    			prefTradeQty = currentHolding>=lotSize ? ((currentHolding%lotSize)>0?currentHolding-(currentHolding%lotSize):currentHolding):0;
		    	} else
		    		prefTradeQty = lotSize;
		    	break;
		    case 'B':
		    	// With settings M or Q, and not one lot by default, the amount is divided by
		    	// basePrice and floored to whole lots. For example, 50000 at 10.52 gives 4752
		    	// shares, which rounds to 4500 with lots of 500. Less than one lot, or any
		    	// non-positive input, gives 0.
		    	long orderAmount = entrySetting.getBuyOrderAmt();
		    	switch( entrySetting.getBuyPriceSetting() ) {
		          case 'M':
		          case 'Q':
		        	  if( entrySetting.isDefaultOneLot() )
		        		  prefTradeQty = lotSize;
		        	  else
		        		  prefTradeQty = lotSize>0 && basePrice>0f && orderAmount>0 ?
		        			  ( (long)(orderAmount/basePrice)<lotSize ? 0:((long)(orderAmount/basePrice)-(long)(orderAmount/basePrice)%lotSize)):0;
		        	  break;
		          case 'N': prefTradeQty = lotSize;break;
		          default : prefTradeQty = 0; break;
		        }
		    	break;
		  }
		} catch( Exception x ) { }
		return prefTradeQty;
	}

	public final void setSecurity(SctyShort input, MyCell from) {
		// Only the smart panel takes quote updates; the cell argument is not used.
		presetAutoMon.onQuoteUpdate(input);
	}

	public final void setTrx(IfTRX input) {
		// Stored here for saving, logging, time correction and lazy settings lookup, and also
		// handed to both panels.
		trxSource = input;
		presetMon.setTrx(input);
		presetAutoMon.setTrxConnection(input);
	}

	public final void loadSetting(HashMap map) {
		// A null map leaves everything as it is. Since all keys are read in one try, a failing
		// order import or a divider string that is not a number skips the rest without an error.
		if( map == null )
			return;
		try {
			if( map.containsKey("pMonList") && presetMon != null ) {
				presetMon.importOrders((ArrayList)map.get("pMonList"));
			}
			map.containsKey("pAMonList");
			if( map.containsKey("strSplitDivider") ) {
				dividerLocation = Integer.parseInt((String)map.get("strSplitDivider"));
				UI.printIt("-----: strSplitDivider "+dividerLocation);
				// The saved value is a pixel position, unlike the 0.8 fraction used when the key
				// is absent.
				splitPane.setDividerLocation(dividerLocation);
			} else {
				splitPane.setDividerLocation(0.8);
			}
		} catch( Exception x ) { }
	}
	
	public final void updateLockIcon() {
		try {
			// Called after a mode switch to show the lock state of the newly selected mode; with
			// neither toggle selected, the icon stays as it is.
			if( multiToggle.isSelected() ) {
				if( multiLocked ) lockButton.setIcon(lockIcon);
				else lockButton.setIcon(unlockIcon);
			} else {
				if( smartToggle.isSelected() ) {
					if( smartLocked ) lockButton.setIcon(lockIcon);
					else lockButton.setIcon(unlockIcon);
				}
			}
		} catch( Exception x ) { }
	}

	public final void setEntrySetting(OrderEntrySettingPanel setting) {
		// A null setting is ignored, so an earlier setting stays in use.
		if( setting != null )
			entrySetting = setting;
	}

	/**
	 * Unlike the price and quantity helpers this has no try, so a null trxSource or settings
	 * object throws to the caller.
	 */
	public final boolean isConfirmRequired() {
		if( entrySetting == null )
			entrySetting = trxSource.getEntrySettingObj();
		return entrySetting.isOrderConfSetting();
	}

	public final void appendMessage(String inputS, char messageC) {
		try	{
			// set color of the message
			switch( messageC ) {
			  // B and G give two shades of blue and R gives red; any other code, including N,
			  // writes in black. textStyle is shared, so each call sets the color again before
			  // inserting.
			  case 'B': StyleConstants.setForeground(textStyle, new Color(24, 48, 97));break;
			  case 'G': StyleConstants.setForeground(textStyle, new Color(36, 72, 146));break;
			  case 'R': StyleConstants.setForeground(textStyle, Color.red);break;   // red
			  default:  StyleConstants.setForeground(textStyle, Color.black);
			}
			if( document != null ) {
				document.getLength();
				// Text goes in at offset 0, so the newest line is on top, and the caret is moved
				// to 0 to keep it in view. N inserts a blank line without a timestamp; other lines
				// are stamped with local time corrected by the trx time difference.
				if( messageC == 'N' )
					document.insertString(0, "\n ", textStyle);
				else
					document.insertString(0, Clock.time(System.currentTimeMillis()-trxSource.getTimeDiff())+inputS+'\n', textStyle);
			}
			messagePane.setCaretPosition(0);
		} catch( ArrayIndexOutOfBoundsException x ) {
			System.out.println("Catch ArrayError (msgOut): "+x);
		} catch( BadLocationException x ) {
			System.out.println("Catch BadLocationError (msgOut): "+x);
		} catch( NullPointerException x ) {
			System.out.println("Catch NullPointerError (msgOut): "+x);
		}
	}
}
