/*
 * Builds a popup menu of order-entry defaults: the default buy and sell price source, the default
 * buy quantity (one lot or an amount to auto-calculate from), the default sell quantity (one lot
 * or residual), an order-confirmation threshold with a price-warning percentage, a
 * quantity-multiplier checkbox, and HKD and CNY transaction limits. Radio-button listeners call
 * refreshPriceState or refreshConfAmt. These turn the current selections into char and boolean
 * fields, which the getters and getSettingMap read back; loadSetting does the reverse from a
 * string map. Only mode 2 ever makes the quantity and confirmation controls editable, and there
 * refreshPriceState ignores changes until setEnabled(true) has been called. setTrxLimit fills the
 * two limit fields from a table whose keys are chosen by a result code.
 */
package zennevio.bss.tools;

import bss.update.v1.CltCashStatusMod;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.UI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class OrderEntrySettingPanel {
	private JPopupMenu popupMenu = null;
	private JPanel contentPanel = null;
	private ButtonGroup buyPriceGroup = null;
	private ButtonGroup sellPriceGroup = null;
	private ButtonGroup confGroup = null;
	private ButtonGroup oneLotGroup = null;
	private ButtonGroup residualGroup = null;
	private JRadioButton buyNoneRadio = null;
	private JRadioButton buyBidRadio = null;
	private JRadioButton buyAskRadio = null;
	private JRadioButton sellNoneRadio = null;
	private JRadioButton sellBidRadio = null;
	private JRadioButton sellAskRadio = null;
	private JRadioButton needConfRadio = null;
	private JRadioButton noConfRadio = null;
	private JRadioButton buyOneLotRadio = null;
	private JRadioButton buyAutoCalRadio = null;
	private JRadioButton sellOneLotRadio = null;
	private JRadioButton sellResidualRadio = null;
	private PosQuantityTextField buyOrderAmtField = null;
	private PosQuantityTextField confAmtField = null;
	private PosQuantityTextField trxLimitHkdField = null;
	private PosQuantityTextField trxLimitCnyField = null;
	private PosQuantityTextField warnPriceField = null;
	private JLabel buySettingLabel = null;
	private JLabel sellSettingLabel = null;
	private JLabel confSettingLabel = null;
	private JLabel entrySettingLabel = null;
	private JLabel confNoticeLabel = null;
	private JLabel defaultBuyPriceLabel = null;
	private JLabel defaultBuyQtyLabel = null;
	private JLabel defaultSellPriceLabel = null;
	private JLabel defaultSellQtyLabel = null;
	private JLabel trxLimitSettingLabel = null;
	private JLabel trxLimitHkdLabel = null;
	private JLabel trxLimitCnyLabel = null;
	private JLabel currentHkdLabel = null;
	private JLabel currentCnyLabel = null;
	private JLabel trxLimitNoticeLabel = null;
	private JLabel warnLabel = null;
	private JLabel percentLabel = null;
	
	/**
	 * Holds 'N' when the buy "none" radio is chosen, 'Q' for the bid radio and 'M' for the ask
	 * radio; refreshPriceState and loadSetting keep it in step with the buy price group.
	 */
	private char buyPriceSetting = 'N'; 
	/**
	 * Uses the opposite letters from the buy side: the sell bid radio gives 'M' and the sell ask
	 * radio gives 'Q', so 'M' always marks the radio labelled as the market side for that
	 * direction.
	 */
	private char sellPriceSetting = 'N'; 
	/**
	 * True while the need-confirmation radio is selected, and also when neither confirmation radio
	 * is.
	 */
	private boolean orderConfSetting = true;
	private boolean defaultOneLot = true;
	/**
	 * True for the residual-quantity radio and false for the sell one-lot radio, so a false value
	 * means sell one lot.
	 */
	private boolean defaultSellResidual = true;
	/**
	 * Only written by loadSetting; getSettingMap reads the checkbox itself, not this flag.
	 */
	private boolean showQtyMultiSetting = false;
	public JCheckBox showQtyMultiBox = null;
	// settings can only be edited in mode 2
	private int mode = 2;
	// 1 = English, 2 = Chinese
	private int language = 1;
	/**
	 * Shared by the sell labels and by every radio created with type 2, so all sell rows have the
	 * same tint.
	 */
	private Color sellBackground = new Color(0xFF,0xE8,0xE8);
	private Color trxLimitBackground = new Color(0xE2, 0xF0, 0xE1);
	/**
	 * Stays -1 until setTrxLimit finds an HKD entry, then holds the table key it used, 0 or 1; the
	 * CNY type likewise becomes 3 or 4.
	 */
	private int hkdLimitType = -1;
	private int cnyLimitType = -1;
	/**
	 * Starts false, so in mode 2 refreshPriceState returns early, including the call made by the
	 * constructor, until setEnabled(true).
	 */
	private boolean enabled = false;
	
	/**
	 * The constructor always uses the Chinese warning text; setLanguage swaps in whichever one
	 * matches.
	 */
	private String warnTextChi = "    顯示警告當價錢與現價相差多於";
	private String warnTextEng = "    show warning if diffrence between price and nominal is more than ";
	private JScrollPane scrollPane = null;
	/**
	 * Shown in the "current" labels by refreshCurrentLimit; empty until setTrxLimit reads a
	 * matching table entry.
	 */
	private String hkdLimitText = "";
	private String cnyLimitText = "";  
	
	/**
	 * Creates every control with Chinese text and fixed sizes, groups the radios, applies
	 * mode-dependent defaults, runs both refresh methods once, then stacks everything into a
	 * scrolling popup; setLanguage is expected to relabel the controls afterwards.
	 */
	public OrderEntrySettingPanel(int mode) {
		this.mode = mode;
        
        buySettingLabel = new CLabel(Chi.settingBuy, CLabel.LEFT, Color.white);
        CLabel.fixSize(buySettingLabel, 200, 18);        
        buySettingLabel.setBackground(UI.SKYBLUE);
        buySettingLabel.setOpaque(true);  
        
        defaultBuyPriceLabel = new CLabel(Chi.defaultBuyPrice + " ", CLabel.LEFT, Color.black);
        CLabel.fixSize(defaultBuyPriceLabel, 200, 18);        
        defaultBuyPriceLabel.setBackground(new Color(225,238,240));
        defaultBuyPriceLabel.setOpaque(true);  
        
        defaultBuyQtyLabel = new CLabel(Chi.defaultBuyQty + " ", CLabel.LEFT, Color.black);
        CLabel.fixSize(defaultBuyQtyLabel, 200, 18);        
        defaultBuyQtyLabel.setBackground(new Color(225,238,240));
        defaultBuyQtyLabel.setOpaque(true);  
        
        // Each 'P' button gets a listener that calls refreshPriceState, and type 1 gives it the
        // buy-row background.
        buyNoneRadio = createRadioButton(Chi.none, 'P', 1);
        buyBidRadio = createRadioButton(Chi.bidPrice, 'P', 1);
        buyAskRadio = createRadioButton(Chi.askPrice+"("+Chi.marketBuy+")", 'P', 1);
        buyOneLotRadio = createRadioButton(Chi.oneLot, 'P', 1);
        buyAutoCalRadio = createRadioButton(Chi.autoCalAmt, 'P', 1);
        
        buyOrderAmtField = new PosQuantityTextField(10);
        CLabel.fixSize(buyOrderAmtField, 80, 17);   
        
        JPanel autoCalPanel = new JPanel();
        autoCalPanel.setBackground(new Color(225,238,240));
        autoCalPanel.setLayout(new BoxLayout(autoCalPanel, BoxLayout.LINE_AXIS));
        autoCalPanel.add(buyAutoCalRadio);
        autoCalPanel.add(buyOrderAmtField);
        
        sellSettingLabel = new CLabel(Chi.settingSell, CLabel.LEFT, Color.white);
        CLabel.fixSize(sellSettingLabel, 200, 18);        
        sellSettingLabel.setBackground(new Color(0xfc,0x6b,0x6b));
        sellSettingLabel.setOpaque(true);  
        
        defaultSellPriceLabel = new CLabel(Chi.defaultSellPrice + " ", CLabel.LEFT, Color.black);
        CLabel.fixSize(defaultSellPriceLabel, 200, 18);        
        defaultSellPriceLabel.setBackground(sellBackground);
        defaultSellPriceLabel.setOpaque(true);  
        
        defaultSellQtyLabel = new CLabel(Chi.defaultSellQty + " ", CLabel.LEFT, Color.black);
        CLabel.fixSize(defaultSellQtyLabel, 200, 18);        
        defaultSellQtyLabel.setBackground(sellBackground);
        defaultSellQtyLabel.setOpaque(true);  
        
        sellNoneRadio = createRadioButton(Chi.none, 'P', 2);
        sellBidRadio = createRadioButton(Chi.bidPrice+"("+Chi.marketSell+")", 'P', 2);
        sellAskRadio = createRadioButton(Chi.askPrice, 'P', 2);
        sellOneLotRadio = createRadioButton(Chi.oneLot, 'P', 2);
        sellResidualRadio = createRadioButton(Chi.residualQty, 'P', 2);
          
        // The 'C' buttons call refreshConfAmt when clicked, and type 3 falls to the light grey
        // default background.
        noConfRadio = createRadioButton(Chi.noConfAmt, 'C', 3);
        needConfRadio = createRadioButton(Chi.needConf, 'C', 3);
        
        CLabel.fixSize(noConfRadio, 100, 18);
        confSettingLabel = new CLabel(Chi.settingConf, CLabel.LEFT, Color.white);
        CLabel.fixSize(confSettingLabel, 200, 18);        
        confSettingLabel.setBackground(Color.GRAY);
        confSettingLabel.setOpaque(true);  
        
        confNoticeLabel = new CLabel(Chi.confNotice + " ", CLabel.LEFT, Color.black);
        CLabel.fixSize(confNoticeLabel, 50, 18);        
        confNoticeLabel.setBackground(UI.LIGHTGRAY);
        confNoticeLabel.setOpaque(true);  
              
        confAmtField = new PosQuantityTextField(10);
        CLabel.fixSize(confAmtField, 80, 17);
        
        JPanel confAmtPanel = new JPanel();
        confAmtPanel.setBackground(UI.LIGHTGRAY);
        confAmtPanel.setLayout(new BoxLayout(confAmtPanel, BoxLayout.LINE_AXIS));
        confAmtPanel.add(noConfRadio);
        confAmtPanel.add(confAmtField);
                
        buyPriceGroup = new ButtonGroup();
        buyPriceGroup.add(buyNoneRadio);
        buyPriceGroup.add(buyBidRadio);
        buyPriceGroup.add(buyAskRadio);
                
        sellPriceGroup = new ButtonGroup();
        sellPriceGroup.add(sellNoneRadio);
        sellPriceGroup.add(sellAskRadio);
        sellPriceGroup.add(sellBidRadio);
        
        confGroup = new ButtonGroup();
        confGroup.add(needConfRadio);
        confGroup.add(noConfRadio);
        
        oneLotGroup = new ButtonGroup();
        oneLotGroup.add(buyOneLotRadio);
        oneLotGroup.add(buyAutoCalRadio);
        
        residualGroup = new ButtonGroup();
        residualGroup.add(sellOneLotRadio);
        residualGroup.add(sellResidualRadio);
        
        // These defaults are set before the mode branch, so outside mode 2 the quantity and
        // confirmation choices are fixed at one lot, residual and need-confirmation, with their
        // controls disabled.
        needConfRadio.setSelected(true);
        buyOneLotRadio.setSelected(true);
        sellResidualRadio.setSelected(true);
        
        // The confirmation radio selected above makes refreshConfAmt blank this again, so the "0"
        // is only visible if the no-confirmation radio is chosen before any refresh.
        confAmtField.setText("0");
        
        // Mode 2 starts with no default price on either side; other modes force buy at ask and
        // sell at bid and lock the quantity and confirmation controls.
        if (mode == 2){
        	buyNoneRadio.setSelected(true);
            sellNoneRadio.setSelected(true);
        }else{
        	buyAskRadio.setSelected(true);
            sellBidRadio.setSelected(true);
        	buyOneLotRadio.setEnabled(false);
        	buyAutoCalRadio.setEnabled(false);
        	sellOneLotRadio.setEnabled(false);
        	sellResidualRadio.setEnabled(false);
        	noConfRadio.setEnabled(false);
        	needConfRadio.setEnabled(false);
        	confAmtField.setEditable(false);
        	buyOrderAmtField.setEditable(false);        	
        }
                        
        warnLabel = new CLabel(warnTextChi+" ", CLabel.LEFT, Color.black);
        CLabel.fixSize(warnLabel, 50, 18);        
        warnLabel.setBackground(UI.LIGHTGRAY);
        warnLabel.setOpaque(true);  
        
        percentLabel = new CLabel("%", CLabel.LEFT, Color.black); 
        CLabel.fixSize(percentLabel, 22, 18);        
        percentLabel.setBackground(UI.LIGHTGRAY);
        percentLabel.setOpaque(true);
        
        warnPriceField = new PosQuantityTextField(2);
        // 99 is the percentage that refreshConfAmt and loadSetting also fall back to.
        warnPriceField.setText("99");
        CLabel.fixSize(warnPriceField, 30, 17);
        
        JPanel warnPricePanel = new JPanel();
        warnPricePanel.setBackground(UI.LIGHTGRAY);
        warnPricePanel.setLayout(new BoxLayout(warnPricePanel, BoxLayout.LINE_AXIS));
        warnPricePanel.add(warnLabel);
        warnPricePanel.add(warnPriceField);
        warnPricePanel.add(percentLabel);
        
        // In mode 2 this only logs and returns, because enabled is still false. In other modes it
        // records buy 'M' (ask) and sell 'M' (bid), sets defaultOneLot and defaultSellResidual to
        // true, and keeps the buy quantity controls disabled and empty.
        refreshPriceState();
        // With need-confirmation selected, this sets orderConfSetting true, clears and locks the
        // amount field, and resets the warning field to 99 and locks it.
        refreshConfAmt(); 
        
        entrySettingLabel = new CLabel(Chi.settingEntry, CLabel.LEFT, Color.white);
        CLabel.fixSize(entrySettingLabel, 200, 18);        
        entrySettingLabel.setBackground(Color.GRAY);
        entrySettingLabel.setOpaque(true);  
        
        showQtyMultiBox = new JCheckBox(Chi.showQtyMulti);
        CLabel.fixSize(showQtyMultiBox, 273, 19);
        showQtyMultiBox.setMargin(new Insets(0,1,0,1));
        showQtyMultiBox.setOpaque(true);
        showQtyMultiBox.setBackground(UI.LIGHTGRAY);
        
        trxLimitSettingLabel = new CLabel(Chi.settingTrxLmt, CLabel.LEFT, Color.white);
        CLabel.fixSize(trxLimitSettingLabel, 200, 18);        
        trxLimitSettingLabel.setBackground(new Color(45, 97, 48));
        trxLimitSettingLabel.setOpaque(true);  
        
        trxLimitHkdLabel = new CLabel(Chi.trxLmtHKD, CLabel.LEFT, Color.black);
        CLabel.fixSize(trxLimitHkdLabel, 130, 18); 
        trxLimitHkdLabel.setBackground(trxLimitBackground);
        trxLimitHkdLabel.setOpaque(true);  
        
        currentHkdLabel = new CLabel("", CLabel.LEFT, Color.black);
        CLabel.fixSize(currentHkdLabel, 130, 18); 
        currentHkdLabel.setBackground(trxLimitBackground);
        currentHkdLabel.setOpaque(true);  
        
        // The limit is typed in thousands, which is why a ",000" label follows the field;
        // getTrxLimitHkd multiplies by 1000.
        trxLimitHkdField = new PosQuantityTextField(6);
        trxLimitHkdField.setHorizontalAlignment(JTextField.RIGHT);
        CLabel.fixSize(trxLimitHkdField, 40, 17);
        
        JPanel panel3 = new JPanel();
        panel3.setBackground(trxLimitBackground);
        panel3.setLayout(new BoxLayout(panel3, BoxLayout.LINE_AXIS));
        panel3.add(trxLimitHkdLabel);
        panel3.add(trxLimitHkdField);
        panel3.add(new CLabel(",000", CLabel.LEFT, Color.black));
        panel3.add(currentHkdLabel);
        
        trxLimitCnyLabel = new CLabel(Chi.trxLmtCNY, CLabel.LEFT, Color.black);
        CLabel.fixSize(trxLimitCnyLabel, 130, 18); 
        trxLimitCnyLabel.setBackground(trxLimitBackground);
        trxLimitCnyLabel.setOpaque(true);  
        
        currentCnyLabel = new CLabel("", CLabel.LEFT, Color.black);
        CLabel.fixSize(currentCnyLabel, 130, 18); 
        currentCnyLabel.setBackground(trxLimitBackground);
        currentCnyLabel.setOpaque(true);  
        
        trxLimitCnyField = new PosQuantityTextField(6);
        trxLimitCnyField.setHorizontalAlignment(JTextField.RIGHT);
        CLabel.fixSize(trxLimitCnyField, 40, 17);
                
        JPanel panel4 = new JPanel();
        panel4.setBackground(trxLimitBackground);
        panel4.setLayout(new BoxLayout(panel4, BoxLayout.LINE_AXIS));
        panel4.add(trxLimitCnyLabel);
        panel4.add(trxLimitCnyField);
        panel4.add(new CLabel(",000", CLabel.LEFT, Color.black));
        panel4.add(currentCnyLabel);
        
        trxLimitNoticeLabel = new CLabel(Chi.trxLmtNotice, CLabel.LEFT, Color.black);
        CLabel.fixSize(trxLimitNoticeLabel, 200, 18); 
        trxLimitNoticeLabel.setBackground(trxLimitBackground);
        trxLimitNoticeLabel.setOpaque(true);        
        
        // Locks the limit fields outside mode 2; setTrxLimit repeats this after it runs.
        if (mode!=2){
        	trxLimitHkdField.setEditable(false);
        	trxLimitCnyField.setEditable(false);
        }        
        
        contentPanel = new JPanel();
        // The 27 rows match the 27 components added below. GridLayout with a fixed row count adds
        // columns when there are more components, so adding a row without raising this number
        // would split the panel into two columns.
        contentPanel.setLayout(new GridLayout(27, 1));
        contentPanel.add(buySettingLabel);
        contentPanel.add(defaultBuyPriceLabel);
        contentPanel.add(buyNoneRadio);
        contentPanel.add(buyBidRadio);
        contentPanel.add(buyAskRadio);
        contentPanel.add(defaultBuyQtyLabel);
        contentPanel.add(buyOneLotRadio);
        contentPanel.add(autoCalPanel);
        contentPanel.add(sellSettingLabel);
        contentPanel.add(defaultSellPriceLabel);
        contentPanel.add(sellNoneRadio);
        contentPanel.add(sellAskRadio);
        contentPanel.add(sellBidRadio);
        contentPanel.add(defaultSellQtyLabel);
        contentPanel.add(sellOneLotRadio);
        contentPanel.add(sellResidualRadio);
        contentPanel.add(confSettingLabel);
        contentPanel.add(needConfRadio);
        contentPanel.add(confAmtPanel);
        contentPanel.add(warnPricePanel);
        contentPanel.add(confNoticeLabel);
        contentPanel.add(entrySettingLabel);
        contentPanel.add(showQtyMultiBox);
        contentPanel.add(trxLimitSettingLabel);
        contentPanel.add(trxLimitNoticeLabel);
        contentPanel.add(panel3);
        contentPanel.add(panel4);
        scrollPane = new JScrollPane(contentPanel);
        scrollPane.getViewport().setOpaque(true);
        
        // Narrows both scrollbars to 8 pixels, keeping their current length.
        JScrollBar scrollBarVertical = scrollPane.getVerticalScrollBar();
        JScrollBar scrollBarHorizontal = scrollPane.getHorizontalScrollBar();
        scrollBarVertical.setPreferredSize(new Dimension(8, scrollBarVertical.getHeight()));
        scrollBarHorizontal.setPreferredSize(new Dimension(scrollBarHorizontal.getWidth(), 8));
        popupMenu = new JPopupMenu();
        popupMenu.setBackground(UI.LIGHTGRAY);
        contentPanel.setAlignmentX(0.5f);
        popupMenu.add(scrollPane);
        // The popup keeps a fixed 400 by 600 size whatever the font or language.
        popupMenu.setPopupSize(400,600);
	}
	
	/**
	 * Colours the button by type (1 buy, 2 sell, any other value grey) and wires its listener by
	 * priceType. 'P' also indents the button by 18 pixels and calls refreshPriceState; 'C' calls
	 * refreshConfAmt; any other char adds no listener. The 340 by 18 size is later overridden for
	 * some buttons by setLanguage.
	 */
	private JRadioButton createRadioButton(String name, char priceType, int type){
		JRadioButton button = new JRadioButton(name);
		button.setOpaque(true);		
		switch (type){
		case 1: button.setBackground(new Color(225,238,240));
			break;
		case 2: button.setBackground(sellBackground);
			break;
		default: button.setBackground(UI.LIGHTGRAY);
			break;
		}
		CLabel.fixSize(button, 340, 18);
		if (priceType=='P'){
			button.setMargin(new Insets(0,18,0,0));
			
			button.addActionListener(new ActionListener(){
				@Override
				public final void actionPerformed(ActionEvent actionevent) {
					refreshPriceState();
				}
			});
		}else if (priceType=='C'){
			button.addActionListener(new ActionListener(){
				@Override
				public final void actionPerformed(ActionEvent actionevent) {
					refreshConfAmt();
				}
			});
		}
		return button;
	}
	
	/**
	 * Turns the confirmation radios into orderConfSetting and the editability of the amount and
	 * warning fields. Choosing no-confirmation keeps whatever text the fields hold, while choosing
	 * need-confirmation blanks the amount and puts the warning back to 99. Any exception is
	 * swallowed.
	 */
	public final void refreshConfAmt(){
		try{
			if (noConfRadio.isSelected()){
				orderConfSetting = false;
				confAmtField.setEditable(true);
				warnPriceField.setEditable(true);
			}else if (needConfRadio.isSelected()){
				orderConfSetting = true;
				confAmtField.setText("");
				confAmtField.setEditable(false);
				warnPriceField.setText("99");
				warnPriceField.setEditable(false);
			}else{
				orderConfSetting = true;
			}
		}catch (Exception e){}
	}
	
	/**
	 * Reads all four price and quantity groups into their fields and enables or disables the buy
	 * quantity controls to match; it is called from the constructor and from every 'P' radio
	 * click.
	 */
	public final void refreshPriceState(){
		try{
    		// In mode 2, with setEnabled(true) not yet called, clicks leave every setting field
    		// unchanged.
    		if (!enabled && mode==2){
        		UI.printIt("Ignore to change price & lot size setting");
        		return;
        	}    		
    		// Without a buy price there is no amount to work from, so the buy quantity falls back
    		// to one lot and the amount field is cleared and locked.
    		if (buyNoneRadio.isSelected()){
    			buyPriceSetting = 'N';
    			buyOneLotRadio.setSelected(true);
    			buyOneLotRadio.setEnabled(false);
    			buyAutoCalRadio.setEnabled(false);
    			buyOrderAmtField.setText("");
    			buyOrderAmtField.setEditable(false);
    		}else if (buyBidRadio.isSelected()){
    			buyPriceSetting = 'Q';
    			if (mode==2){
    				buyOneLotRadio.setEnabled(true);
    				buyAutoCalRadio.setEnabled(true);
    				buyOrderAmtField.setEditable(true);
    			}    			
    		}else if (buyAskRadio.isSelected()){
    			buyPriceSetting = 'M';
    			if (mode==2){
    				buyOneLotRadio.setEnabled(true);
        			buyAutoCalRadio.setEnabled(true);
        			buyOrderAmtField.setEditable(true);
    			}    			
    		}
    		
    		// Outside mode 2 this undoes any enabling above, so the buy quantity controls stay
    		// locked whichever price is chosen.
    		if (mode!=2){
    			buyOneLotRadio.setEnabled(false);
    			buyAutoCalRadio.setEnabled(false);
    			buyOrderAmtField.setText("");
    			buyOrderAmtField.setEditable(false);
    		}
    		
    		// For example, choosing the sell bid radio stores 'M' and the sell ask radio stores
    		// 'Q', the reverse of the buy side.
    		if (sellNoneRadio.isSelected()){
    			sellPriceSetting = 'N';    			
    		}else if (sellBidRadio.isSelected()){
    			sellPriceSetting = 'M';    			
    		}else if (sellAskRadio.isSelected()){
    			sellPriceSetting = 'Q';    			
    		}
    		
    		// Runs after the buy branch, so choosing buy "none" also makes defaultOneLot true
    		// through the radio it just selected.
    		if (buyOneLotRadio.isSelected()){
    			defaultOneLot = true;
    		}else if (buyAutoCalRadio.isSelected()){
    			defaultOneLot = false;
    		}			
    		
    		// The one-lot choice is stored as "not residual".
    		if (sellOneLotRadio.isSelected()){
    			defaultSellResidual = false;
    		}else if (sellResidualRadio.isSelected()){
    			defaultSellResidual = true;
    		}	
		}catch (Exception e){}		
	}
	
    /**
     * Stores every setting as a string under the keys that loadSetting reads. Chars and booleans
     * are converted with +"", for example 'Q' becomes "Q" and true becomes "true". If any step
     * throws, the map returned holds only the entries put before it.
     */
    public final HashMap getSettingMap(){
    	HashMap map = new HashMap();
    	try{
    		map.put("BuyPriceSetting", buyPriceSetting+"");
    		map.put("SellPriceSetting", sellPriceSetting+"");
    		map.put("DefaultOneLot", defaultOneLot+"");    		
    		map.put("BuyOrderAmt", buyOrderAmtField.getValue()+"");
    		map.put("OrderConfSetting", orderConfSetting+"");
    		map.put("OrderConfAmt", confAmtField.getValue()+"");
    		map.put("WarnPriceVal", warnPriceField.getValue()+"");
    		map.put("DefaultSellResidual", defaultSellResidual+""); 
    		map.put("ShowQtyMulti", showQtyMultiBox.isSelected()+""); 
    	}catch (Exception e){}    	
		return map;
    }
    
    /**
     * Applies a map built by getSettingMap to both the fields and the controls. Clicking a radio
     * with setSelected does not fire its ActionListener, so this method sets the field values and
     * editability directly rather than relying on the refresh methods. Absent keys leave their
     * setting unchanged.
     */
    public final void loadSetting(HashMap map){
    	if (map==null) return;
    	try{    		
        	// Both amounts are parsed up front so they can be placed once the matching radio is
        	// chosen. A non-numeric value throws into the outer catch, which skips every key after
        	// it.
        	long confOrderAmt = 0;
        	if (map.get("OrderConfAmt")!=null){
        		confOrderAmt = Long.parseLong((String)map.get("OrderConfAmt"));
        	}
        	int warnPriceVal = 99;
        	if (map.get("WarnPriceVal")!=null){
        		// Unlike the amounts, a bad warning value is caught here: "abc" leaves 99, which
        		// is then shown in the field.
        		try{
        			warnPriceVal = Integer.parseInt((String)map.get("WarnPriceVal"));
        		}catch (NumberFormatException ne){}        		
        		warnPriceField.setText(warnPriceVal+"");
        	}
        	if (map.get("OrderConfSetting")!=null){
        		orderConfSetting = Boolean.parseBoolean((String)map.get("OrderConfSetting"));
        		// Matches refreshConfAmt's need-confirmation branch, except the warning field's
        		// text is kept.
        		if (orderConfSetting){
        			needConfRadio.setSelected(true);
        			confAmtField.setText("");
        			confAmtField.setEditable(false);
        			warnPriceField.setEditable(false);
        		}else{
        			noConfRadio.setSelected(true);
        			// The parsed amount is shown only when confirmation is off; for example "5000"
        			// with confirmation "false" shows 5000 in an editable field.
        			confAmtField.setText(confOrderAmt+"");
        			confAmtField.setEditable(true);
        			warnPriceField.setEditable(true);
        		}
        	}
        	
        	if (map.get("ShowQtyMulti")!=null){
        		showQtyMultiSetting = Boolean.parseBoolean((String)map.get("ShowQtyMulti"));
        		UI.printIt("ShowQtyMulti-"+showQtyMultiSetting);
        		if (showQtyMultiSetting){
        			showQtyMultiBox.setSelected(true);        			
        		}else{
        			showQtyMultiBox.setSelected(false);
        		}        			
        	}
        	
        	// An amount of zero or less, or an absent key, is shown as an empty field.
        	long buyOrderAmt = 0;
        	if (map.get("BuyOrderAmt")!=null){
        		buyOrderAmt = Long.parseLong((String)map.get("BuyOrderAmt")); 
        	}
        	// Read before the buy price because the 'Q' and 'M' case uses it to pick the quantity
        	// radio.
        	if (map.get("DefaultOneLot")!=null){        		
        		defaultOneLot = Boolean.parseBoolean((String)map.get("DefaultOneLot"));
        		UI.printIt("DefaultOneLot-"+defaultOneLot);
        	}
        	// buy price
        	if (map.get("BuyPriceSetting")!=null){        		
        		// Only the first character is used. A letter other than N, Q or M matches no case,
        		// so the radios stay as they were while the field keeps that letter.
        		buyPriceSetting = ((String)map.get("BuyPriceSetting")).charAt(0);
        		UI.printIt("BuyPricesSetting-"+buyPriceSetting);
        		switch (buyPriceSetting){
        		case 'N': buyNoneRadio.setSelected(true);	
        					buyOneLotRadio.setSelected(true);
        					buyOneLotRadio.setEnabled(false);
        					buyAutoCalRadio.setEnabled(false);
        					buyOrderAmtField.setText("");
        					buyOrderAmtField.setEditable(false);
        					break;        					
        		case 'Q':
        		// 'Q' and 'M' share the quantity handling and differ only in which price radio is
        		// selected.
        		case 'M': if (buyPriceSetting=='Q'){
        				    buyBidRadio.setSelected(true);        				 
        				 }else if (buyPriceSetting=='M'){
        					 buyAskRadio.setSelected(true);        					 
        				 }        				
        				 if (mode==2){
        					 buyOneLotRadio.setEnabled(true);
         					 buyAutoCalRadio.setEnabled(true);	
         					 if (defaultOneLot){
         						buyOneLotRadio.setSelected(true);
         					 }else{
         						buyAutoCalRadio.setSelected(true);
         					 }
         					 // For example, a stored BuyOrderAmt of "20000" with DefaultOneLot
         					 // "false" selects auto-calculation and shows 20000 in an editable
         					 // field.
         					 if (buyOrderAmt<=0){
         						 buyOrderAmtField.setText("");
         					 }else{
         						 buyOrderAmtField.setText(buyOrderAmt+"");
         					 }         					 
         					 buyOrderAmtField.setEditable(true);        					
        				 }
        				 break;
        		}
        		// The same override as in refreshPriceState keeps the buy quantity controls locked
        		// outside mode 2.
        		if (mode!=2){
        			buyOneLotRadio.setEnabled(false);
        			buyAutoCalRadio.setEnabled(false);
        			buyOrderAmtField.setText("");
        			buyOrderAmtField.setEditable(false);
        		}
        	}
        	// sell price
        	if (map.get("SellPriceSetting")!=null){        		
        		sellPriceSetting = ((String)map.get("SellPriceSetting")).charAt(0);
        		UI.printIt("SellPricesSetting-"+sellPriceSetting);
        		// Uses the same inverted sell letters as refreshPriceState: 'Q' selects ask and
        		// 'M' selects bid.
        		switch (sellPriceSetting){
        		case 'Q': sellAskRadio.setSelected(true);        				 
        				 break;
        		case 'N': sellNoneRadio.setSelected(true);        					 
       				 	 break;
        		case 'M': sellBidRadio.setSelected(true);        					     					
        				 break;
        		}
        	}
        	// sell residual
        	if (map.get("DefaultSellResidual")!=null && mode==2){        		
        		defaultSellResidual = Boolean.parseBoolean((String)map.get("DefaultSellResidual"));
        		UI.printIt("DefaultSellResidual-"+defaultSellResidual);
        		if (!defaultSellResidual){
        			sellOneLotRadio.setSelected(true);
        		}else{
        			sellResidualRadio.setSelected(true);
        		}
        	}
    	}catch (Exception e){System.out.println("EntryOrder-setSetting"+e);}
    }
    
    public final JPopupMenu getPopupMenu(){
    	return popupMenu;
    }
    
    public final char getBuyPriceSetting(){
    	return buyPriceSetting ;
    }
    
    public final char getSellPriceSetting(){
    	return sellPriceSetting ;
    }    
    
    public final boolean isOrderConfSetting(){
    	return orderConfSetting;
    }
    
    /**
     * Each amount getter reads its text field at call time rather than a cached value.
     */
    public final long getBuyOrderAmt(){
    	return buyOrderAmtField.getValue();    	
    }
    
    public final long getConfOrderAmt(){
    	return confAmtField.getValue();    	
    }
    
    public final int getWarnPriceVal(){
    	return warnPriceField.getValue();    	
    }
      
    public final boolean isDefaultOneLot(){
    	return defaultOneLot;
    }
    
    public final boolean isDefaultSellResidual(){
    	return defaultSellResidual;
    }
       
    /**
     * Sets the font on the radios, the checkbox and the labels held in fields. The text fields,
     * the percent label and the unnamed ",000" labels keep their own fonts.
     */
    public final void applyFont(Font font){    	
		buyNoneRadio.setFont(font);
		buyAskRadio.setFont(font);
    	buyBidRadio.setFont(font);
    	buyOneLotRadio.setFont(font);
    	buyAutoCalRadio.setFont(font);
    	sellNoneRadio.setFont(font);
    	sellBidRadio.setFont(font);
    	sellAskRadio.setFont(font);
    	noConfRadio.setFont(font);
    	needConfRadio.setFont(font);
    	sellOneLotRadio.setFont(font);
    	sellResidualRadio.setFont(font);  
    	confNoticeLabel.setFont(font);
    	defaultBuyPriceLabel.setFont(font);
    	defaultBuyQtyLabel.setFont(font);
    	defaultSellPriceLabel.setFont(font);
    	defaultSellQtyLabel.setFont(font);
    	showQtyMultiBox.setFont(font);
    	buySettingLabel.setFont(font);
    	sellSettingLabel.setFont(font);
    	confSettingLabel.setFont(font);
    	entrySettingLabel.setFont(font);
    	trxLimitSettingLabel.setFont(font);
    	trxLimitHkdLabel.setFont(font);
    	trxLimitCnyLabel.setFont(font);
    	trxLimitNoticeLabel.setFont(font);    	
    	warnLabel.setFont(font);
    	currentHkdLabel.setFont(font);
    	currentCnyLabel.setFont(font);        	
    }
    
    /**
     * Value 2 applies Chinese text, 1 English; any other value changes no text, but
     * refreshCurrentLimit then treats it as Chinese. Each branch also resets the widths of the
     * controls whose text length differs most, with the Chinese widths being narrower.
     */
    public final void setLanguage(int lang){ 
    	language = lang;
		switch (lang){
			case 2:
				buyNoneRadio.setText(Chi.none);
				buyAskRadio.setText(Chi.askPrice+"("+Chi.marketBuy+")");
		    	buyBidRadio.setText(Chi.bidPrice);
		    	buyOneLotRadio.setText(Chi.oneLot);
		    	buyAutoCalRadio.setText(Chi.autoCalAmt);
		    	sellNoneRadio.setText(Chi.none);
		    	sellBidRadio.setText(Chi.bidPrice+"("+Chi.marketSell+")");
		    	sellAskRadio.setText(Chi.askPrice);
		    	noConfRadio.setText(Chi.noConfAmt);
		    	needConfRadio.setText(Chi.needConf);
		    	sellOneLotRadio.setText(Chi.oneLot);
		    	sellResidualRadio.setText(Chi.residualQty);  
		    	confNoticeLabel.setText(Chi.confNotice);
		    	defaultBuyPriceLabel.setText(Chi.defaultBuyPrice);
		    	defaultBuyQtyLabel.setText(Chi.defaultBuyQty);
		    	defaultSellPriceLabel.setText(Chi.defaultSellPrice);
		    	defaultSellQtyLabel.setText(Chi.defaultSellQty);
		    	showQtyMultiBox.setText(Chi.showQtyMulti);
		    	buySettingLabel.setText(Chi.settingBuy);
		    	sellSettingLabel.setText(Chi.settingSell);
		    	confSettingLabel.setText(Chi.settingConf);
		    	entrySettingLabel.setText(Chi.settingEntry);
		    	trxLimitSettingLabel.setText(Chi.settingTrxLmt);
		    	trxLimitHkdLabel.setText(Chi.trxLmtHKD);
		    	trxLimitCnyLabel.setText(Chi.trxLmtCNY);
		    	trxLimitNoticeLabel.setText(Chi.trxLmtNotice);   
		    	warnLabel.setText(warnTextChi);
		    	
		    	CLabel.fixSize(buyAutoCalRadio, 136, 18);
				CLabel.fixSize(noConfRadio, 133, 18);
				CLabel.fixSize(buyNoneRadio, 273, 18);
				CLabel.fixSize(sellNoneRadio, 273, 18);
				CLabel.fixSize(warnLabel, 200, 18);
	        	CLabel.fixSize(trxLimitHkdLabel, 135, 18);
	        	CLabel.fixSize(trxLimitCnyLabel, 135, 18);
	        	CLabel.fixSize(confNoticeLabel, 273, 18);
				break;
			case 1: 
				buyNoneRadio.setText(Eng.none);
				buyAskRadio.setText(Eng.askPrice+"("+Eng.marketBuy+")");
		    	buyBidRadio.setText(Eng.bidPrice);
		    	buyOneLotRadio.setText(Eng.oneLot);
		    	buyAutoCalRadio.setText(Eng.autoCalAmt);
		    	sellNoneRadio.setText(Eng.none);
		    	sellBidRadio.setText(Eng.bidPrice+"("+Eng.marketSell+")");
		    	sellAskRadio.setText(Eng.askPrice);
		    	noConfRadio.setText(Eng.noConfAmt);
		    	needConfRadio.setText(Eng.needConf);
		    	sellOneLotRadio.setText(Eng.oneLot);
		    	sellResidualRadio.setText(Eng.residualQty);  
		    	confNoticeLabel.setText(Eng.confNotice);
		    	defaultBuyPriceLabel.setText(Eng.defaultBuyPrice);
		    	defaultBuyQtyLabel.setText(Eng.defaultBuyQty);
		    	defaultSellPriceLabel.setText(Eng.defaultSellPrice);
		    	defaultSellQtyLabel.setText(Eng.defaultSellQty);
		    	showQtyMultiBox.setText(Eng.showQtyMulti);
		    	buySettingLabel.setText(Eng.settingBuy);
		    	sellSettingLabel.setText(Eng.settingSell);
		    	confSettingLabel.setText(Eng.settingConf);
		    	entrySettingLabel.setText(Eng.settingEntry);
		    	trxLimitSettingLabel.setText(Eng.settingTrxLmt);
		    	trxLimitHkdLabel.setText(Eng.trxLmtHKD);
		    	trxLimitCnyLabel.setText(Eng.trxLmtCNY);	
		    	trxLimitNoticeLabel.setText(Eng.trxLmtNotice);   
		    	warnLabel.setText(warnTextEng);
		    	
		    	CLabel.fixSize(buyAutoCalRadio, 190, 18);
				CLabel.fixSize(noConfRadio, 170, 18);
				CLabel.fixSize(buyNoneRadio, 340, 18);
				CLabel.fixSize(sellNoneRadio, 340, 18);
				CLabel.fixSize(trxLimitHkdLabel, 170, 18);
	        	CLabel.fixSize(trxLimitCnyLabel, 170, 18);
	        	CLabel.fixSize(confNoticeLabel, 340, 18);	
	        	CLabel.fixSize(warnLabel, 340, 18);	
				break;
		}
    	
    	// Rebuilds the "current" labels in the new language before the resized controls are passed
    	// to UIResizer.
    	refreshCurrentLimit();
    	UIResizer.resizeJComponentBySS(buyAutoCalRadio);
    	UIResizer.resizeJComponentBySS(noConfRadio);
    	UIResizer.resizeJComponentBySS(buyNoneRadio);
    	UIResizer.resizeJComponentBySS(sellNoneRadio);    	
    	UIResizer.resizeJComponentBySS(warnLabel);
    	UIResizer.resizeJComponentBySS(trxLimitHkdLabel);
    	UIResizer.resizeJComponentBySS(trxLimitCnyLabel); 
    	UIResizer.resizeJComponentBySS(confNoticeLabel); 
	}
    
    /**
     * Codes 0 and 3 read table keys "0" (HKD) and "3" (CNY); codes 1 and 4 read keys "1" and "4".
     * Any other code changes nothing but still refreshes the labels. A null table returns before
     * any change, including the final mode lock.
     */
    public final void setTrxLimit(Hashtable trxLimitTable, int preResultCode){
    	if (trxLimitTable==null) return;
    	try{
    	switch (preResultCode){
    	case 0:
    	case 3:
    		//read hkd trx limit    		
			CltCashStatusMod modHKD = (CltCashStatusMod)trxLimitTable.get("0");
			if (modHKD!=null){
				// The field shows the limit in thousands and the label the full amount; for
				// example a trxLimit of 250000 shows as 250 in the field (formatted by toMoney4)
				// and sets hkdLimitType to 0.
				trxLimitHkdField.setText(UI.toMoney4(modHKD.trxLimit/1000.0F));
				hkdLimitText = UI.toMoney3(modHKD.trxLimit);
				hkdLimitType = 0;
				if (mode==2)
					trxLimitHkdField.setEditable(true);
			}else{
				trxLimitHkdField.setEditable(false);
			}
			
			CltCashStatusMod modCNY = (CltCashStatusMod)trxLimitTable.get("3");
			if (modCNY!=null){
				trxLimitCnyField.setText(UI.toMoney4(modCNY.trxLimit/1000.0F));
				cnyLimitText = UI.toMoney3(modCNY.trxLimit);
				cnyLimitType = 3;
				if (mode==2)
					trxLimitCnyField.setEditable(true);
			}else{
				trxLimitCnyField.setEditable(false);
			}
    		break;
    	case 1:
    	case 4:
    		//read hkd trx limit
    		CltCashStatusMod modHKD1 = (CltCashStatusMod)trxLimitTable.get("1");
			if (modHKD1!=null){
				trxLimitHkdField.setText(UI.toMoney4(modHKD1.trxLimit/1000.0F));
				hkdLimitText = UI.toMoney3(modHKD1.trxLimit);
				hkdLimitType = 1;
				if (mode==2)
					trxLimitHkdField.setEditable(true);
			}else{
				trxLimitHkdField.setEditable(false);
			}
			
			CltCashStatusMod modCNY1 = (CltCashStatusMod)trxLimitTable.get("4");
			if (modCNY1!=null){
				trxLimitCnyField.setText(UI.toMoney4(modCNY1.trxLimit/1000.0F));
				cnyLimitText = UI.toMoney3(modCNY1.trxLimit);
				cnyLimitType = 4;
				if (mode==2)
					trxLimitCnyField.setEditable(true);
			}else{
				trxLimitCnyField.setEditable(false);
			}
    		break;
    	}
    	refreshCurrentLimit();
    	}catch (Exception e){
    		UI.printIt("entrySetting.setTrxLmt: "+e);
    	}
    	// Outside mode 2 the limit fields end up locked whichever branch ran.
    	if (mode!=2){
    		trxLimitHkdField.setEditable(false);
        	trxLimitCnyField.setEditable(false);
    	}
    }
    
    /**
     * Writes the stored limit texts into the "current" labels with an English or Chinese prefix,
     * widening the labels for English (150 pixels) and narrowing them for Chinese (115).
     */
    private void refreshCurrentLimit(){
    	if (language==1){
    		currentHkdLabel.setText(" (Current:"+hkdLimitText+")");
    		currentCnyLabel.setText(" (Current:"+cnyLimitText+")");	        	
        	CLabel.fixSize(currentHkdLabel, 150, 18);
        	CLabel.fixSize(currentCnyLabel, 150, 18);	        	
    	}else{
    		currentHkdLabel.setText(" (現時:"+hkdLimitText+")");
    		currentCnyLabel.setText(" (現時:"+cnyLimitText+")");	        	
        	CLabel.fixSize(currentHkdLabel, 115, 18);
        	CLabel.fixSize(currentCnyLabel, 115, 18);	        	
    	}
    }
    
    /**
     * Converts the value typed in thousands back to a full amount, for example 250 becomes 250000;
     * returns -1 if reading the field throws.
     */
    public final float getTrxLimitHkd(){
    	try{
    		return trxLimitHkdField.getValue()*1000;
    	}catch (Exception e){}
    	return -1;
    }
    
    public final float getTrxLimitCny(){
    	try{
    		return trxLimitCnyField.getValue()*1000;
    	}catch (Exception e){}
    	return -1;
    }
    
    /**
     * Tells the caller which table key supplied the HKD limit, or -1 if none did; getCnyLimitType
     * does the same for CNY.
     */
    public final int getHkdLimitType(){
    	return hkdLimitType;
    }
    
    public final int getCnyLimitType(){
    	return cnyLimitType;
    }
    
    /**
     * Also sets the flag that lets refreshPriceState run in mode 2. The buy and sell price and
     * quantity controls are enabled or disabled without regard to the current selections; a later
     * refreshPriceState in mode 2 re-locks the buy quantity controls while buy "none" is chosen.
     * The confirmation radios, the warning field, the limit fields and the checkbox are left as
     * they are.
     */
    public final void setEnabled(boolean enabled){
    	this.enabled = enabled;
    	buyOneLotRadio.setEnabled(enabled);
    	buyAutoCalRadio.setEnabled(enabled);
    	sellOneLotRadio.setEnabled(enabled);
    	sellResidualRadio.setEnabled(enabled);
    	confAmtField.setEditable(enabled);
    	buyOrderAmtField.setEditable(enabled);
    	buyNoneRadio.setEnabled(enabled);
    	buyBidRadio.setEnabled(enabled);
    	buyAskRadio.setEnabled(enabled);
    	sellNoneRadio.setEnabled(enabled);
    	sellBidRadio.setEnabled(enabled);
    	sellAskRadio.setEnabled(enabled);
    	
    }
        
}
