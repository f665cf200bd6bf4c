/*
 * Builds a two-tab settings panel that edits a trade chart's filter and colour settings and pushes
 * them into a TChartMasterPanel. The "Main" tab holds a filter amount, a start and end time as
 * separate hour and minute fields, and a show-filtered checkbox; the "Color" tab pairs six labels
 * with colour buttons for bid and ask series. Confirm copies every value into the chart panel,
 * refreshes it and disposes the parent frame, while Cancel only disposes the frame. Labels start
 * blank, so setChineseText or setEnglishText must be called after construction to give them text,
 * tab titles and matching fonts.
 */
package lordeTor.tradeChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import lordeTor.ColorButton;
import zennevio.bss.tools.NumberTextField;
import lordeTor.StyledFont;

public class TTConfigPanel extends JPanel
{
	/**
	 * The frame is kept so that confirm and cancel can dispose it, and the chart panel is the
	 * target of every setting in apply.
	 */
	public TTConfigPanel(JFrame parentFrame, TChartMasterPanel chartPanel)
	{
		this.parentFrame=parentFrame;
		this.chartPanel=chartPanel;
		// Runs after the field initializers, so every component already exists when it is laid out
		// here.
		jbInit();
	}
	
	/**
	 * Lay out the components and register their listeners
	 */
	private void jbInit()
	{
		mainPanel.setForeground(Color.black);
		filterTimeLabel.setForeground(Color.black);
		toLabel.setForeground(Color.black);
		confirmButton.setForeground(Color.black);
		cancelButton.setForeground(Color.black);
		filterLevelLabel.setForeground(Color.black);
		filterValueLabel.setForeground(Color.black);
		showFilteredLabel.setForeground(Color.black);
		totalBidLabel.setForeground(Color.black);
		totalAskLabel.setForeground(Color.black);
		filteredBidLabel.setForeground(Color.black);
		filteredAskLabel.setForeground(Color.black);
		belowFilterBidLabel.setForeground(Color.black);
		belowFilterAskLabel.setForeground(Color.black);
		
		filterValueLabel.setHorizontalAlignment(SwingConstants.LEFT);
		confirmButton.setFont(StyledFont.PLAINFONT);
		cancelButton.setFont(StyledFont.PLAINFONT);
		
		// A null layout means each child appears only where its setBounds call puts it, so every
		// component added below needs explicit bounds.
		mainPanel.setLayout(null);
		colorPanel.setLayout(null);
		
		// Main-tab rows sit at y 25, 55 and 85: first the filter amount, then the time range as
		// hour and minute fields on both sides of the "to" label, then the checkbox row.
		filterLevelLabel.setBounds(new Rectangle(11, 25, 120, 23));
		filterAmountField.setBounds(new Rectangle(125, 25, 60, 23));
		filterValueLabel.setBounds(new Rectangle(190, 25, 40, 23));
		filterTimeLabel.setBounds(new Rectangle(11, 55, 120, 25));
		startHourField.setBounds(new Rectangle(125, 55, 30, 23));
		startMinuteField.setBounds(new Rectangle(160, 55, 30, 23));
		toLabel.setBounds(new Rectangle(200, 55, 20, 23));
		endHourField.setBounds(new Rectangle(225, 55, 30, 23));
		endMinuteField.setBounds(new Rectangle(260, 55, 30, 23));
		// Colour-tab rows sit at y 20, 40 and 60, with bid labels in a left column at x 11 and ask
		// labels in a right column at x 150.
		totalBidLabel.setBounds(new Rectangle(11, 20, 120, 23));
		filteredBidLabel.setBounds(new Rectangle(11, 40, 120, 23));
		belowFilterBidLabel.setBounds(new Rectangle(11, 60, 120, 23));
		totalAskLabel.setBounds(new Rectangle(150, 20, 120, 23));
		filteredAskLabel.setBounds(new Rectangle(150, 40, 120, 23));
		belowFilterAskLabel.setBounds(new Rectangle(150, 60, 120, 23));
		// Each 10x10 colour button sits about 5 pixels below the top of its label's row, at x 125
		// for bid and x 275 for ask.
		totalBidColorButton.setBounds(new Rectangle(125, 25, 10, 10));
		filteredBidColorButton.setBounds(new Rectangle(125, 45, 10, 10));
		belowFilterBidColorButton.setBounds(new Rectangle(125, 65, 10, 10));
		totalAskColorButton.setBounds(new Rectangle(275, 25, 10,10));
		filteredAskColorButton.setBounds(new Rectangle(275, 45, 10,10));
		belowFilterAskColorButton.setBounds(new Rectangle(275, 65, 10,10));
		
		// Default range is 9:00 to 16:15; minutes are given as "00" so the field shows two digits.
		startHourField.setText("9");
		startMinuteField.setText("00");
		endHourField.setText("16");
		endMinuteField.setText("15");
		showFilteredLabel.setBounds(new Rectangle(11, 85, 120, 25));
		showFilteredCheckBox.setBounds(new Rectangle(125, 85, 21, 21));
		
		mainPanel.add(filterLevelLabel);
		mainPanel.add(filterAmountField);
		mainPanel.add(filterValueLabel);
		mainPanel.add(filterTimeLabel);
		mainPanel.add(startHourField);
		mainPanel.add(startMinuteField);
		mainPanel.add(toLabel);
		mainPanel.add(endHourField);
		mainPanel.add(endMinuteField);
		mainPanel.add(showFilteredLabel);
		mainPanel.add(showFilteredCheckBox);
		colorPanel.add(totalBidLabel);
		colorPanel.add(totalBidColorButton);
		colorPanel.add(totalAskLabel);
		colorPanel.add(totalAskColorButton);
		colorPanel.add(filteredBidLabel);
		colorPanel.add(filteredBidColorButton);
		colorPanel.add(filteredAskLabel);
		colorPanel.add(filteredAskColorButton);
		colorPanel.add(belowFilterBidLabel);
		colorPanel.add(belowFilterBidColorButton);
		colorPanel.add(belowFilterAskLabel);
		colorPanel.add(belowFilterAskColorButton);
		buttonPanel.add(confirmButton);
		buttonPanel.add(cancelButton);
		
		// Tab order matters: setTitleAt(0) and setTitleAt(1) in the language setters rename these
		// two tabs by index.
		tabbedPane.add(mainPanel,"Main");
		tabbedPane.add(colorPanel,"Color");
		this.setLayout(new BorderLayout());
		this.add(tabbedPane,BorderLayout.CENTER);
		this.add(buttonPanel,BorderLayout.SOUTH);
		
		confirmButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				apply();
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				close();
			}
		});
		// Selecting the whole text on focus lets the user type over the old value instead of
		// adding to it.
		startHourField.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				startHourField.selectAll();
			}
		});
		// Pressing Enter moves focus in a fixed chain: filter amount, start hour, start minute,
		// end hour, end minute, then the confirm button.
		startHourField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				startMinuteField.requestFocus();
			}
		});
		startMinuteField.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				startMinuteField.selectAll();
			}
		});
		startMinuteField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				endHourField.requestFocus();
			}
		});
		endHourField.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				endHourField.selectAll();
			}
		});
		endHourField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				endMinuteField.requestFocus();
			}
		});
		endMinuteField.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				endMinuteField.selectAll();
			}
		});
		endMinuteField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Ends the chain on the confirm button without applying, so one more key press or
				// click is needed to confirm.
				confirmButton.requestFocus();
			}
		});
		filterAmountField.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				filterAmountField.selectAll();
			}
		});
		filterAmountField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				startHourField.requestFocus();
			}
		});
		
	}
	
	/**
	 * Apply the parameters to the chart panel
	 */
	public final void apply()
	{
		// The filter amount and the checkbox flag share one try block, so a parse failure also
		// skips setLargeTradesOnly.
		try
		{
			// Blank, non-integer or out-of-int-range text throws here; "50000" gives a limit of
			// 50000, while "abc" or "" falls to the catch.
			chartPanel.setFilterLimit(Integer.parseInt(filterAmountField.getText()));
			chartPanel.setLargeTradesOnly(showFilteredCheckBox.isSelected());
		}
		catch(NumberFormatException numberformatexception)
		{
			// With bad input the limit becomes 0 and the large-trades flag keeps whatever the
			// chart panel had before.
			chartPanel.setFilterLimit(0);
		}
		// The time fields are passed as raw strings, for example "9", "00", "16", "15", with no
		// parsing or range check in this class.
		chartPanel.setTimeRange(startHourField.getText(), startMinuteField.getText(), endHourField.getText(), endMinuteField.getText());
		// Reads each colour button's current background colour, in the order total bid, total ask,
		// filtered bid, filtered ask, below-filter bid, below-filter ask.
		chartPanel.setColors(totalBidColorButton.getBackground(), totalAskColorButton.getBackground(), filteredBidColorButton.getBackground(), filteredAskColorButton.getBackground(), belowFilterBidColorButton.getBackground(), belowFilterAskColorButton.getBackground());
		// Refresh comes after all setters so the chart redraws with the new limit, time range and
		// colours together.
		chartPanel.refreshData();
		// The frame is disposed only after the chart panel has taken every value.
		parentFrame.dispose();
	}
	
	/**
	 * Close the parent frame
	 */
	public final void close()
	{
		// Discards edits: nothing is sent to the chart panel.
		parentFrame.dispose();
	}
	
	/**
	 * Update the fonts for the current language
	 */
	public final void updateFonts()
	{
		// Index 0 picks the Chinese font, and any other value picks the plain font; the field
		// starts at 0, so calling this before any language setter gives Chinese fonts.
		if(languageIndex==0)
		{
			filterTimeLabel.setFont(StyledFont.PLAIN_CHINESE);
			toLabel.setFont(StyledFont.PLAIN_CHINESE);
			totalBidLabel.setFont(StyledFont.PLAIN_CHINESE);
			totalAskLabel.setFont(StyledFont.PLAIN_CHINESE);
			filteredBidLabel.setFont(StyledFont.PLAIN_CHINESE);
			filteredAskLabel.setFont(StyledFont.PLAIN_CHINESE);
			belowFilterBidLabel.setFont(StyledFont.PLAIN_CHINESE);
			belowFilterAskLabel.setFont(StyledFont.PLAIN_CHINESE);
			mainPanel.setFont(StyledFont.PLAIN_CHINESE);
			filterLevelLabel.setFont(StyledFont.PLAIN_CHINESE);
			filterValueLabel.setFont(StyledFont.PLAIN_CHINESE);
			showFilteredLabel.setFont(StyledFont.PLAIN_CHINESE);
			confirmButton.setFont(StyledFont.PLAIN_CHINESE);
			cancelButton.setFont(StyledFont.PLAIN_CHINESE);
			tabbedPane.setFont(StyledFont.PLAIN_CHINESE);
		}
		else
		{
			filterTimeLabel.setFont(StyledFont.PLAINFONT);
			toLabel.setFont(StyledFont.PLAINFONT);
			totalBidLabel.setFont(StyledFont.PLAINFONT);
			totalAskLabel.setFont(StyledFont.PLAINFONT);
			filteredBidLabel.setFont(StyledFont.PLAINFONT);
			filteredAskLabel.setFont(StyledFont.PLAINFONT);
			belowFilterBidLabel.setFont(StyledFont.PLAINFONT);
			belowFilterAskLabel.setFont(StyledFont.PLAINFONT);
			mainPanel.setFont(StyledFont.PLAINFONT);
			filterLevelLabel.setFont(StyledFont.PLAINFONT);
			filterValueLabel.setFont(StyledFont.PLAINFONT);
			showFilteredLabel.setFont(StyledFont.PLAINFONT);
			confirmButton.setFont(StyledFont.PLAINFONT);
			cancelButton.setFont(StyledFont.PLAINFONT);
			tabbedPane.setFont(StyledFont.PLAINFONT);
		}
	}
	
	/**
	 * Set the text when language is set to Chinese
	 */
	public final void setChineseText()
	{
		// The index is set before the text so that the updateFonts call at the end picks the
		// matching font.
		languageIndex=0;
		confirmButton.setText("確定");
		cancelButton.setText("取消");
		filterLevelLabel.setText("過濾成交額: ");
		filterValueLabel.setText("");
		showFilteredLabel.setText("顯示己過濾成交: ");
		filterTimeLabel.setText("過濾時間:");
		toLabel.setText("至");
		totalBidLabel.setText("全部買入: ");
		totalAskLabel.setText("全部賣出: ");
		filteredBidLabel.setText("大戶買入: ");
		filteredAskLabel.setText("大戶賣出: ");
		belowFilterBidLabel.setText("散戶買入: ");
		belowFilterAskLabel.setText("散戶賣出: ");
		// The tabs added in jbInit are renamed by index; this relies on jbInit having already
		// added exactly the main tab and then the colour tab.
		tabbedPane.setTitleAt(0,"過濾選項");
		tabbedPane.setTitleAt(1,"色彩選項");
		// Fonts are refreshed last so that newly set glyphs render in a font that covers them.
		updateFonts();
	}
	
	/**
	 * Set the text when language is set to English
	 */
	public final void setEnglishText()
	{
		languageIndex=1;
		confirmButton.setText("Confirm");
		cancelButton.setText("Cancel");
		filterLevelLabel.setText("Filter Level ($): ");
		filterValueLabel.setText("");
		showFilteredLabel.setText("Show Filtered: ");
		filterTimeLabel.setText("Filter Time:");
		toLabel.setText("to");
		totalBidLabel.setText("Total(Bid): ");
		totalAskLabel.setText("Total(Ask): ");
		filteredBidLabel.setText("Filtered(Bid): ");
		filteredAskLabel.setText("Filtered(Ask): ");
		belowFilterBidLabel.setText("Below Filter(Bid): ");
		belowFilterAskLabel.setText("Below Filter(Ask): ");
		tabbedPane.setTitleAt(0,"Filter Option");
		tabbedPane.setTitleAt(1,"Color Option");
		// Only this setter gives the two tab panels an etched border, so the border stays after a
		// later switch to Chinese.
		mainPanel.setBorder(BorderFactory.createEtchedBorder());
		colorPanel.setBorder(BorderFactory.createEtchedBorder());
		updateFonts();
	}
	
	/**
	 * Kept only for disposal in apply and close.
	 */
	private JFrame parentFrame;
	private TChartMasterPanel chartPanel;
	private JPanel mainPanel=new JPanel();
	private JPanel colorPanel=new JPanel();
	private JTabbedPane tabbedPane=new JTabbedPane();
	/**
	 * The initial "0.00" text is replaced by either language setter.
	 */
	private JLabel filterLevelLabel=new JLabel("0.00");
	private JLabel filterValueLabel=new JLabel("");
	private JLabel showFilteredLabel=new JLabel("");
	private JLabel filterTimeLabel=new JLabel("");
	private JLabel toLabel=new JLabel("");
	private NumberTextField filterAmountField=new NumberTextField(7);
	private NumberTextField startHourField=new NumberTextField(2);
	private NumberTextField startMinuteField=new NumberTextField(2);
	private NumberTextField endHourField=new NumberTextField(2);
	private NumberTextField endMinuteField=new NumberTextField(2);
	private JLabel totalBidLabel=new JLabel();
	private JLabel totalAskLabel=new JLabel();
	private JLabel filteredBidLabel=new JLabel();
	private JLabel filteredAskLabel=new JLabel();
	private JLabel belowFilterBidLabel=new JLabel();
	private JLabel belowFilterAskLabel=new JLabel();
	/**
	 * Each colour button starts with a default colour whose background apply later reads; total
	 * uses darker shades, filtered uses the plain colours, and below-filter uses pink and a darker
	 * cyan.
	 */
	private ColorButton totalBidColorButton=new ColorButton(Color.red.darker(),parentFrame);
	private ColorButton totalAskColorButton=new ColorButton(Color.blue.darker(),parentFrame);
	private ColorButton filteredBidColorButton=new ColorButton(Color.red,parentFrame);
	private ColorButton filteredAskColorButton=new ColorButton(Color.blue,parentFrame);
	private ColorButton belowFilterBidColorButton=new ColorButton(Color.pink,parentFrame);
	private ColorButton belowFilterAskColorButton=new ColorButton(Color.cyan.darker(),parentFrame);
	/**
	 * Its state is sent to the chart panel only when the filter amount parses as an integer.
	 */
	private JCheckBox showFilteredCheckBox =new JCheckBox("");
	private JPanel buttonPanel=new JPanel();
	private JButton confirmButton=new JButton("");
	private JButton cancelButton=new JButton("");
	/**
	 * Records the last language chosen: 0 for Chinese, 1 for English; updateFonts reads it to pick
	 * a font.
	 */
	private int languageIndex=0;
}
