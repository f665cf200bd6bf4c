/*
 * Builds a settings panel that turns automatic opening of the free quote page on or off, reopens
 * it, switches between quote and chart mode, and picks a quote website from a combo listing only
 * enabled sources. Settings are read from and written to the TradeOnlyControl singleton. The
 * constructor and refreshFrame load them, and only the confirm button stores them, after which the
 * owning StockFreeInfoFrame is hidden. The combo stays empty until refreshFrame or setChinese
 * fills it. Combo positions and website types differ because disabled sources are skipped, so two
 * helper methods translate between them.
 */
package lordeTor.tradeonly;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import lordeTor.StyledFont;
import lordeTor.syncmon.SyncmonUtil;

/**
 * 免費報價圖表切換內部框架
 *
 */
public class FreeQuoteIFrame extends TabIFrame
{
	/* 
	 * 主要控制項(主要面板)
	 */
	private JPanel					mainPanel					= null;									// 主要面板
	private JPanel					buttonPanel					= null; 								// 確定/取消鍵面板

	/**
	 * Items are positional: item n is the n-th enabled source among indices 0 to 6, not website
	 * type n.
	 */
	private JComboBox 				itemCombo 					= null;									// 報價網站選擇下拉選單
	private JLabel 					websiteLabel 				= null;									// 目前報價網站顯示標籤
	private JCheckBox				autoOpenCheck 				= null;									// 下次自動開啟網頁核取方塊
	private JLabel 					autoOpenLabel 				= null;									// 自動開啟網頁標籤
	private JButton 				reopenButton 				= null;					        		// 重新開啟鈕
	private JLabel 					reopenLabel 				= null;									// 重新開啟標籤
	private JButton 				confirmButton 				= null;									// 確定鈕鈕
	private JButton 				cancelButton 				= null;									// 取消鈕
	private JPanel 					radioPanel 					= null;									// "報價"與"圖表"選項方塊面版
	private JRadioButton 			quoteRadio 					= null;									// "報價"選項按鈕
	private JRadioButton 			chartRadio 					= null;									// "圖表"選項方塊
	private JLabel 					choiceLabel 				= null;									// "選擇"選項標籤

	/*
	 * 其他私有變數
	 */
	private int 					selectedIndex 				= 0;                              		// 目前下拉選單選擇的索引值
	/**
	 * Makes the quote and chart radio buttons mutually exclusive.
	 */
	private ButtonGroup 			radioGroup 					= new ButtonGroup();            	 	// "報價"與"圖表"選項按鈕群組
	/**
	 * Container that confirm and cancel hide and that the reopen button asks to open the quote
	 * page again.
	 */
	private StockFreeInfoFrame 		infoFrame 					= null;									// 上一層容納模組
	
	/**
	 * 建構子
	 */
	public FreeQuoteIFrame(StockFreeInfoFrame infoFrame)
	{
		// 記錄容納視窗
		this.infoFrame = infoFrame;
		
		// 初始化元件
		initComponents();
		
		// 設定旗標
		boolean enableFreeQuote = TradeOnlyControl.getInstance().getEnableFreeQuote();
		// setControlsEnabled also ticks the auto-open checkbox to match the stored flag, so the
		// checkbox shows the saved setting when the frame opens.
		setControlsEnabled(enableFreeQuote);

		// 顯示介面
		setVisible(true);
	}
	   
	/**
	 * 初始化元件
	 */
	@Override
	protected final void initComponents() 
	{
		// 確定鈕
		confirmButton = new JButton();
		confirmButton.setMargin(new Insets(2, 10, 2, 10));
		// Confirm starts disabled and is enabled by any edit (combo, checkbox, either radio), so
		// an enabled confirm marks unsaved changes; it is disabled again after saving.
		confirmButton.setEnabled(false);
		confirmButton.addActionListener(new java.awt.event.ActionListener()
		{
			public final void actionPerformed(java.awt.event.ActionEvent ae)
			{
				// With an empty combo the index is -1; comboIndexToWebsiteType finds no match and
				// returns -1 + 1 = 0.
				selectedIndex = itemCombo.getSelectedIndex(); 
				
				// The combo index is mapped back to the website type of the listed source.
				TradeOnlyControl.getInstance().setFreeQuoteWebsiteType(comboIndexToWebsiteType(selectedIndex));
				TradeOnlyControl.getInstance().setEnableFreeQuote(autoOpenCheck.isSelected());
				
				// Fx type 0 means quote and 1 means chart, the same values refreshFrame switches
				// on when it restores the radios.
				if (quoteRadio.isSelected())
					TradeOnlyControl.getInstance().setFxType(0);
				else if (chartRadio.isSelected())
					TradeOnlyControl.getInstance().setFxType(1);
				
				confirmButton.setEnabled(false);
				// The container is hidden, not disposed, so this frame and its controls keep their
				// state for the next showing.
				infoFrame.setVisible(false);
			}
		});
		
		// 取消鈕
		cancelButton = new JButton();
		cancelButton.setMargin(new Insets(2, 10, 2, 10));
		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public final void actionPerformed(java.awt.event.ActionEvent ae)
			{
				// Cancel writes nothing; the edited widget state stays on screen until
				// refreshFrame reloads the stored settings.
				infoFrame.setVisible(false);
			}
		});

		// 目前報價網站顯示標籤
		websiteLabel = new JLabel();
		
		// 報價網站選擇下拉選單
		itemCombo = new JComboBox();
		itemCombo.addActionListener(new ComboChangeListener());
		
		// 自動開啟網頁標籤
		autoOpenLabel = new JLabel();

		// 下次自動開啟網頁核取方塊
		autoOpenCheck = new JCheckBox();
		autoOpenCheck.addActionListener(new java.awt.event.ActionListener()
		{
			public final void actionPerformed(java.awt.event.ActionEvent ae)
			{
				// Unticking disables the combo, reopen button and radios; the checkbox state is
				// what confirm later saves as the enable flag.
				setControlsEnabled(autoOpenCheck.isSelected());
				confirmButton.setEnabled(true);
			}
		});

		// 重新開啟鈕
		reopenButton = new JButton();
		reopenButton.setMargin(new Insets(2, 10, 2, 10));
		reopenButton.addActionListener(new java.awt.event.ActionListener()
		{
			public final void actionPerformed(java.awt.event.ActionEvent ae)
			{
				// Reopening goes through the container and does not save pending edits first.
				infoFrame.openFreeQuote();
			}
		});
		
		// 重新開啟標籤
		reopenLabel = new JLabel();
		
		// "報價"選項按鈕
		quoteRadio = new JRadioButton();
		quoteRadio.addActionListener(new java.awt.event.ActionListener()
		{
			public final void actionPerformed(java.awt.event.ActionEvent ae)
			{
				selectQuoteMode();
			}
		});
		
		// "圖表"選項方塊
		chartRadio = new JRadioButton();
		chartRadio.addActionListener(new java.awt.event.ActionListener()
		{
			public final void actionPerformed(java.awt.event.ActionEvent ae)
			{
				selectChartMode();
			}
		});
		
		// "報價"與"圖表"選項按鈕群組
		radioGroup.add(quoteRadio);
		radioGroup.add(chartRadio);
		// Quote is the default until refreshFrame applies the stored fx type.
		quoteRadio.setSelected(true);

		radioPanel = new JPanel();
		radioPanel.add(quoteRadio);
		radioPanel.add(chartRadio);

		// "選擇"選項標籤
		choiceLabel = new JLabel();
		
		// 主要面板
		mainPanel = new JPanel();
		// Labels go in column 0 and their controls in column 1, one row each for auto-open,
		// reopen, choice and website.
		mainPanel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(2, 0, 2, 10);
		mainPanel.add(autoOpenLabel, gridBagConstraints);
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		mainPanel.add(autoOpenCheck, gridBagConstraints);
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(2, 0, 2, 10);
		mainPanel.add(reopenLabel, gridBagConstraints);
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		// The 100-pixel right inset keeps the horizontally filled button, and below it the radio
		// panel, narrower than the full column width.
		gridBagConstraints.insets = new Insets(2, 0, 2, 100);
		mainPanel.add(reopenButton, gridBagConstraints);
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(2, 0, 2, 10);
		mainPanel.add(choiceLabel, gridBagConstraints);
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(2, 0, 2, 100);
		mainPanel.add(radioPanel, gridBagConstraints);
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.insets = new Insets(2, 0, 2, 10);
		mainPanel.add(websiteLabel, gridBagConstraints);
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		mainPanel.add(itemCombo, gridBagConstraints);
		
		buttonPanel = new JPanel();
		buttonPanel.add(confirmButton);
		buttonPanel.add(cancelButton);

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);
		this.getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);
		// Packing happens before any text is set; setChinese or setEnglish supplies labels and
		// combo items later.
		this.pack();
	}
	
	/**
	 * 選取報價選項後恢復報價網站選擇
	 */
	private void selectQuoteMode()
	{
		try
		{
			// The stored website type is mapped to its combo index; if the combo has no item at that index,
			// setSelectedIndex throws and the combo keeps its current item.
			itemCombo.setSelectedIndex(websiteTypeToComboIndex(TradeOnlyControl.getInstance().getFreeQuoteWebsiteType()));
		}
		catch (Exception e) 
		{
		}
		
		// Re-enabling is needed because chart mode disables the combo.
		itemCombo.setEnabled(true);
		// Switching to quote counts as an unsaved change.
		confirmButton.setEnabled(true);
	}
	
	/**
	 * 選取圖表選項後鎖定報價網站選擇
	 */
	private void selectChartMode()
	{
		try
		{
			// With fewer than two items this throws IllegalArgumentException, which is swallowed.
			itemCombo.setSelectedIndex(1);
		}
		catch (Exception e) 
		{
		}
		
		// The combo stays locked while chart is selected, so confirming in chart mode saves
		// the website type of the second listed source when the forced selection succeeded.
		itemCombo.setEnabled(false);
		confirmButton.setEnabled(true);
	}
	
	/**
	 * 下拉選單索引值轉換為報價網站類型
	 */
	private int comboIndexToWebsiteType(int index)
	{
		// Walks indices 0 to 6 in the same order and with the same enabled test used to fill the
		// combo, counting enabled sources until the count equals the combo index. Example: only 1,
		// 3 and 4 enabled, index 1: at i=1 n is 0, so n becomes 1; at i=3 n equals 1 and 3 is
		// returned.
		int n = 0;
		for (int i = 0; i < 7; i++)
		{
			LayoutState state;
			
			if ((state = TradeOnlyControl.getInstance().getFreeQuote(i)) != null && state.enabled)
			{
				if (n == index)
					return i;
				n++;
			}
		}
		// Reached when the index is negative or past the last enabled source, e.g. -1 gives 0.
		return index + 1;
	}
	
	/**
	 * 報價網站類型轉換為下拉選單索引值
	 */
	private int websiteTypeToComboIndex(int type)
	{
		// Inverse of comboIndexToWebsiteType: counts enabled sources before the given type.
		// Example: only 1, 3 and 4 enabled, type 3: i=1 raises n to 1, then at i=3 the result is
		// 1.
		int n = 0;
		for (int i = 0; i < 7; i++)
		{
			LayoutState state;
			
			if ((state = TradeOnlyControl.getInstance().getFreeQuote(i)) != null && state.enabled)
			{
				if (i == type)
					return n;
				n++;
			}
		}
		// Reached when the type is disabled or outside 0 to 6; type 0 gives -1, which makes
		// setSelectedIndex clear the selection.
		return type - 1;
	}
	
	/**
	 * 刷新介面
	 */
	public final void refreshFrame()
	{
		// Printed without a newline; setChinese or setEnglish completes the line.
		System.out.print(getClass().getName() + ".refreshFrame-");

		// Mode 0 gives Chinese and mode 1 English; any other mode leaves the texts and combo items
		// unchanged.
		switch (TradeOnlyControl.getInstance().getQuoteMode()) 
		{
		case 0:
			setChinese();
			break;
		case 1:
			setEnglish();
			break;
		default:
			break;
		}
		
		boolean enableFreeQuote = TradeOnlyControl.getInstance().getEnableFreeQuote();
		setControlsEnabled(enableFreeQuote);
		
		// When the feature is off, no mode method runs, so the radios and combo stay disabled.
		// Both mode methods enable confirm, so after a refresh with the feature on, confirm is
		// enabled without any user edit.
		if (enableFreeQuote)
		{
			switch (TradeOnlyControl.getInstance().getFxType()) 
			{
			case 0:
				quoteRadio.setSelected(true);
				selectQuoteMode();
				
				break;
			case 1:
				chartRadio.setSelected(true);
				selectChartMode();
				
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 設定所有元件可用狀態
	 * 
	 * @param enabled
	 */
	private void setControlsEnabled(boolean enabled)
	{
		// Callers pass the stored enable flag, so the checkbox is synced here too; confirm and
		// cancel are never touched.
		autoOpenCheck.setSelected(enabled);
		itemCombo.setEnabled(enabled);
		reopenButton.setEnabled(enabled);
		// Enabling a Swing panel does not change its children, hence each radio button is set as
		// well.
		radioPanel.setEnabled(enabled);
		quoteRadio.setEnabled(enabled);
		chartRadio.setEnabled(enabled);
	}
	
	/**
	 * 設定為英文介面
	 */
	private void setEnglish() 
	{
		System.out.println(getClass().getName() + ".setEnglish");
		
		// 設定重新開啟
		reopenLabel.setText("Re-Open");
		reopenLabel.setFont(StyledFont.BOLD_PLAINFONT);

		reopenButton.setText("Re-Open");
		reopenButton.setFont(StyledFont.BOLD_PLAINFONT);
		
		// 設定自動開啟
		autoOpenLabel.setText("Auto-Open");
		autoOpenLabel.setFont(StyledFont.BOLD_PLAINFONT);
		
		// 設定選項
		choiceLabel.setText("Choice");
		choiceLabel.setFont(StyledFont.BOLD_PLAINFONT);
		
		// 設定報價選項按鈕
		quoteRadio.setText("Quote");
		quoteRadio.setFont(StyledFont.BOLD_PLAINFONT);
		
		// 設定圖表選項按鈕
		chartRadio.setText("Chart");
		chartRadio.setFont(StyledFont.BOLD_PLAINFONT);
		
		// 設定目前報價網站顯示標籤英文化
		websiteLabel.setText("Quote Website In Use");
		websiteLabel.setFont(StyledFont.BOLD_PLAINFONT);
		
		// 設定確認鈕
		confirmButton.setText("Confirm");
		confirmButton.setFont(StyledFont.BOLD_PLAINFONT);
		
		// 設定取消鈕
		cancelButton.setText("Cancel");
		cancelButton.setFont(StyledFont.BOLD_PLAINFONT);
		
		// 設定下拉選單
		itemCombo.setFont(StyledFont.BOLD_PLAINFONT);
		
		// 設定下拉選單內容
		itemCombo.removeAllItems();
		// Same enabled test as the index helpers, so combo positions line up with their counting;
		// getCompanyName gets 1 here and 0 in setChinese.
		for (int i = 0; i < 7; i++) 
		{
			LayoutState state;
			
			if ((state = TradeOnlyControl.getInstance().getFreeQuote(i)) != null && state.enabled)
				itemCombo.addItem(SyncmonUtil.getCompanyName(1, i));
		}
	}
	
	/**
	 * 設定為中文介面
	 */
	public final void setChinese() 
	{
		System.out.println(getClass().getName() + ".setChinese");
		
		// 設定重新開啟
		reopenLabel.setText("重新啟動");
		reopenLabel.setFont(StyledFont.BOLD_CHINESE);

		reopenButton.setText("重新啟動");
		reopenButton.setFont(StyledFont.BOLD_CHINESE);
		
		// 設定自動開啟
		autoOpenLabel.setText("自動開啟");
		autoOpenLabel.setFont(StyledFont.BOLD_CHINESE);
		
		// 設定選項
		choiceLabel.setText("選擇");
		choiceLabel.setFont(StyledFont.BOLD_CHINESE);
		
		// 設定報價選項按鈕
		quoteRadio.setText("報價");
		quoteRadio.setFont(StyledFont.BOLD_CHINESE);
		
		// 設定圖表選項按鈕
		chartRadio.setText("圖表");
		chartRadio.setFont(StyledFont.BOLD_CHINESE);
		
		// 設定目前報價網站顯示標籤中文化
		websiteLabel.setText("使用中報價網站");
		websiteLabel.setFont(StyledFont.BOLD_CHINESE);
		
		// 設定確認鈕
		confirmButton.setText("確定");
		confirmButton.setFont(StyledFont.BOLD_CHINESE);
		
		// 設定取消鈕
		cancelButton.setText("取消");
		cancelButton.setFont(StyledFont.BOLD_CHINESE);
		
		// 設定下拉選單
		itemCombo.setFont(StyledFont.BOLD_CHINESE);
		
		// 設定下拉選單內容
		itemCombo.removeAllItems();
		// Same filter as setEnglish and the index helpers, keeping combo positions aligned with
		// them.
		for (int i = 0; i < 7; i++) 
		{
			LayoutState state;
			
			if ((state = TradeOnlyControl.getInstance().getFreeQuote(i)) != null && state.enabled)
				itemCombo.addItem(SyncmonUtil.getCompanyName(0, i));
		}
	}
	
	/**
	 * 內部類別
	 * 物件選單之事件監聽方法
	 * 
	 */
	final class ComboChangeListener implements ActionListener 
	{
		// 外部類別參考
		private FreeQuoteIFrame owner = FreeQuoteIFrame.this;
		
		public final void actionPerformed(ActionEvent ae) 
		{
			// Any combo action counts as an edit, so confirm becomes available.
			owner.confirmButton.setEnabled(true);
		}
	}
}
