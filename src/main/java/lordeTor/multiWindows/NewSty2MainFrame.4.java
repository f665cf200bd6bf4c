package lordeTor.multiWindows;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import lordeTor.multiWindows.GUI.ColorSchemeSupport;
import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.GUI.FontSupport;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.GUI.MiniVersionSupport;
import lordeTor.multiWindows.GUI.MultiLanguageSupport;
import lordeTor.multiWindows.GUI.NewSty2JInternalFrame;
import lordeTor.multiWindows.messageHandler.DynamiRootReceiver;
import lordeTor.multiWindows.messageHandler.MultiWinSctyResReceiver;
import lordeTor.multiWindows.messageHandler.SmMapReceiver;
import lordeTor.multiWindows.messageHandler.SpreadTableReceiver;
import lordeTor.multiWindows.messageHandler.StaticRootReceiver;

/**
 * Internal frame that shows one quote: a headline block with the current price and change, above a
 * two-column grid of caption and value labels. It also receives the colour, font, language, layout
 * and message callbacks named in its interfaces.
 */
public class NewSty2MainFrame extends NewSty2JInternalFrame
	implements
		ColorSchemeSupport,
		CustomLayoutSettingInterface,
		FontSupport,
		MiniVersionSupport,
		MultiLanguageSupport,
		DynamiRootReceiver,
		MultiWinSctyResReceiver,
		SmMapReceiver,
		SpreadTableReceiver,
		StaticRootReceiver {

	private JPanel MainPanel;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JLabel HighText;
	private JLabel HighInfo;
	private JLabel VolText;
	private JLabel VolInfo;
	private JLabel TurnText;
	private JLabel TurnInfo;
	private JLabel LowText;
	private JLabel LowInfo;
	private JLabel SpreadText;
	private JLabel SpreadInfo;
	private JLabel OpenText;
	private JLabel OpenInfo;
	private JLabel PrevCloseText;
	private JLabel PrevCloseInfo;
	private JLabel FluctuationText;
	private JLabel FluctuationInfo;
	private JLabel LogText;
	private JLabel LogInfo;
	private JLabel CurrentInfo;
	private JLabel ChangeInfo;
	private JLabel RefreshButton;

	private JLabel TypeText;
	private JLabel TypeInfo;
	private JLabel TradeStatusText;
	private JLabel TradeStatusInfo;
	private JLabel IEVText;
	private JLabel IEVInfo;
	private JLabel IEPText;
	private JLabel IEPInfo;
	private JLabel DivDateText;
	private JLabel DivDateInfo;
	private JLabel DivText;
	private JLabel DivInfo;
	private JLabel PEText;
	private JLabel PEInfo;
	private JLabel IssuedText;
	private JLabel IssuedInfo;
	private JLabel MktValueText;
	private JLabel MktValueInfo;
	private JLabel MA50Text;
	private JLabel MA50Info;
	private JLabel MA10Text;
	private JLabel MA10Info;
	private JLabel RSI9Text;
	private JLabel RSI9Info;
	private JLabel Wk52HiText;
	private JLabel Wk52HiInfo;
	private JLabel Wk52LoText;
	private JLabel Wk52LoInfo;

	private JLabel ParentText;
	private JLabel ParentInfo;
	private JLabel ParentPriceText;
	private JLabel ParentPriceInfo;
	private JLabel ExpiryText;
	private JLabel ExpiryInfo;
	private JLabel GearingText;
	private JLabel GearingInfo;
	private JLabel PremiumText;
	private JLabel PremiumInfo;
	private JLabel StrikeText;
	private JLabel StrikeInfo;
	private JLabel CallPutText;
	private JLabel CallPutInfo;
	private JLabel ConversionText;
	private JLabel ConversionInfo;
	private JLabel AvgText;
	private JLabel AvgInfo;

	private JRadioButtonMenuItem FullButtonMenuItem;
	private JRadioButtonMenuItem MiniButtonMenuItem;
	private JRadioButtonMenuItem VerticalButtonMenuItem;
	private JLabel UpdateTimeInfo;


   /**
    * The frame's info-panel layouts are switched through this interface. Each one lays out the
    * same labels, colours them, reports the grid size and relabels them.
    */
   private interface InfoPanelStyle {

      void applyLayout();

      void applyColors(Color color, Color color2);

      int getRowCount();

      int getColumnCount();

      String getSampleText();

      void refresh();
   }

   /**
    * Builds the standard layout. It reaches into the owning frame's private fields through a
    * reference captured at construction.
    */
   final class DefaultLayoutHelper implements InfoPanelStyle {
	   private NewSty2MainFrame frame;

      /**
       * The constructor is private, so only code in the enclosing frame can create this helper.
       * Its frame is always the enclosing instance.
       */
      private DefaultLayoutHelper() {
         frame = NewSty2MainFrame.this;
      }

      /**
       * Rebuilds the whole panel tree, so it can be called again after a language or mode change.
       * The removeAll calls on MainPanel, jPanel1 and jPanel2 stop labels from being added twice.
       * jPanel3 is not cleared here.
       */
      @Override
      public final void applyLayout() {
         this.frame.MainPanel.removeAll();
         this.frame.jPanel1.removeAll();
         this.frame.jPanel2.removeAll();
         this.frame.MainPanel.setLayout(new BorderLayout());
         // jPanel2 is made see-through so the frame's background shows behind the headline labels.
         this.frame.jPanel2.setOpaque(false);
         // An alignment of 0 is SwingConstants.CENTER, so the current price and the change are
         // centred.
         this.frame.CurrentInfo.setHorizontalAlignment(0);
         this.frame.ChangeInfo.setHorizontalAlignment(0);
         // Every size for ChangeInfo is 31 pixels wide. Its height may shrink to 5 and grow to 19,
         // so the change line gives way first when the frame is short.
         this.frame.ChangeInfo.setMaximumSize(new Dimension(31, 19));
         this.frame.ChangeInfo.setMinimumSize(new Dimension(31, 5));
         this.frame.ChangeInfo.setPreferredSize(new Dimension(31, 5));
         // In trade-only mode the headline is a 2x2 grid. It is filled row by row: current price
         // and jPanel4 on top, change and the refresh/update-time stack below. In the other mode
         // it is just price over change.
         if (MultiWindowsControl.getInstance().isTradeOnly()) {
            this.frame.jPanel2.setLayout(new GridLayout(2, 2));
            this.frame.jPanel2.add(this.frame.CurrentInfo);
            this.frame.jPanel2.add(this.frame.jPanel4);
            this.frame.jPanel2.add(this.frame.ChangeInfo);
            this.frame.jPanel3.setLayout(new GridLayout(2, 1));
            // An alignment of 4 is SwingConstants.RIGHT, which keeps the refresh label and the
            // update time against the right edge.
            this.frame.RefreshButton.setHorizontalAlignment(4);
            this.frame.jPanel3.add(this.frame.RefreshButton);
            this.frame.UpdateTimeInfo.setHorizontalAlignment(4);
            this.frame.jPanel3.add(this.frame.UpdateTimeInfo);
            this.frame.jPanel2.add(this.frame.jPanel3);
         } else {
            this.frame.jPanel2.setLayout(new GridLayout(2, 1));
            this.frame.jPanel2.add(this.frame.CurrentInfo);
            this.frame.jPanel2.add(this.frame.ChangeInfo);
         }

         // The headline goes in BorderLayout NORTH, so it keeps its preferred height and the grid
         // below takes the remaining space.
         this.frame.MainPanel.add(this.frame.jPanel2, "North");
         this.frame.jPanel1.setOpaque(false);
         // Two columns per row, with any number of rows. Each caption sits next to its value, so
         // the labels must always be added in caption, value pairs.
         this.frame.jPanel1.setLayout(this.frame.new VisableGridLayout(0, 2, 0, 2));
         // Captions use 2 (SwingConstants.LEFT) and values use 4 (SwingConstants.RIGHT). Each row
         // then reads with the caption flush left and the figure flush right.
         this.frame.HighText.setHorizontalAlignment(2);
         this.frame.HighInfo.setHorizontalAlignment(4);
         this.frame.LowText.setHorizontalAlignment(2);
         this.frame.LowInfo.setHorizontalAlignment(4);
         this.frame.OpenText.setHorizontalAlignment(2);
         this.frame.OpenInfo.setHorizontalAlignment(4);
         this.frame.PrevCloseText.setHorizontalAlignment(2);
         this.frame.PrevCloseInfo.setHorizontalAlignment(4);
         this.frame.FluctuationText.setHorizontalAlignment(2);
         this.frame.FluctuationInfo.setHorizontalAlignment(4);
         this.frame.VolText.setHorizontalAlignment(2);
         this.frame.VolInfo.setHorizontalAlignment(4);
         this.frame.TurnText.setHorizontalAlignment(2);
         this.frame.TurnInfo.setHorizontalAlignment(4);
         this.frame.SpreadText.setHorizontalAlignment(2);
         this.frame.SpreadInfo.setHorizontalAlignment(4);
         this.frame.LogText.setHorizontalAlignment(2);
         this.frame.LogInfo.setHorizontalAlignment(4);
         this.frame.AvgText.setHorizontalAlignment(2);
         this.frame.AvgInfo.setHorizontalAlignment(4);
         this.frame.TypeText.setHorizontalAlignment(2);
         this.frame.TypeInfo.setHorizontalAlignment(4);
         this.frame.TradeStatusText.setHorizontalAlignment(2);
         this.frame.TradeStatusInfo.setHorizontalAlignment(4);
         this.frame.IEVText.setHorizontalAlignment(2);
         this.frame.IEVInfo.setHorizontalAlignment(4);
         this.frame.IEPText.setHorizontalAlignment(2);
         this.frame.IEPInfo.setHorizontalAlignment(4);
         this.frame.DivDateText.setHorizontalAlignment(2);
         this.frame.DivDateInfo.setHorizontalAlignment(4);
         this.frame.DivText.setHorizontalAlignment(2);
         this.frame.DivInfo.setHorizontalAlignment(4);
         this.frame.PEText.setHorizontalAlignment(2);
         this.frame.PEInfo.setHorizontalAlignment(4);
         this.frame.IssuedText.setHorizontalAlignment(2);
         this.frame.IssuedInfo.setHorizontalAlignment(4);
         this.frame.MktValueText.setHorizontalAlignment(2);
         this.frame.MktValueInfo.setHorizontalAlignment(4);
         this.frame.RSI9Text.setHorizontalAlignment(2);
         this.frame.RSI9Info.setHorizontalAlignment(4);
         this.frame.MA50Text.setHorizontalAlignment(2);
         this.frame.MA50Info.setHorizontalAlignment(4);
         this.frame.MA10Text.setHorizontalAlignment(2);
         this.frame.MA10Info.setHorizontalAlignment(4);
         this.frame.Wk52HiText.setHorizontalAlignment(2);
         this.frame.Wk52HiInfo.setHorizontalAlignment(4);
         this.frame.Wk52LoText.setHorizontalAlignment(2);
         this.frame.Wk52LoInfo.setHorizontalAlignment(4);
         this.frame.ParentText.setHorizontalAlignment(2);
         this.frame.ParentInfo.setHorizontalAlignment(4);
         this.frame.ParentPriceText.setHorizontalAlignment(2);
         this.frame.ParentPriceInfo.setHorizontalAlignment(4);
         this.frame.ConversionText.setHorizontalAlignment(2);
         this.frame.ConversionInfo.setHorizontalAlignment(4);
         this.frame.ExpiryText.setHorizontalAlignment(2);
         this.frame.ExpiryInfo.setHorizontalAlignment(4);
         this.frame.GearingText.setHorizontalAlignment(2);
         this.frame.GearingInfo.setHorizontalAlignment(4);
         this.frame.PremiumText.setHorizontalAlignment(2);
         this.frame.PremiumInfo.setHorizontalAlignment(4);
         this.frame.StrikeText.setHorizontalAlignment(2);
         this.frame.StrikeInfo.setHorizontalAlignment(4);
         this.frame.CallPutText.setHorizontalAlignment(2);
         this.frame.CallPutInfo.setHorizontalAlignment(4);
         // The order of these adds sets the row order on screen. applyColors and getRowCount also
         // depend on the strict caption/value alternation. Adding a single unpaired label would
         // shift every later row's shading into the wrong column.
         this.frame.jPanel1.add(this.frame.HighText);
         this.frame.jPanel1.add(this.frame.HighInfo);
         this.frame.jPanel1.add(this.frame.LowText);
         this.frame.jPanel1.add(this.frame.LowInfo);
         this.frame.jPanel1.add(this.frame.OpenText);
         this.frame.jPanel1.add(this.frame.OpenInfo);
         this.frame.jPanel1.add(this.frame.PrevCloseText);
         this.frame.jPanel1.add(this.frame.PrevCloseInfo);
         this.frame.jPanel1.add(this.frame.FluctuationText);
         this.frame.jPanel1.add(this.frame.FluctuationInfo);
         this.frame.jPanel1.add(this.frame.VolText);
         this.frame.jPanel1.add(this.frame.VolInfo);
         this.frame.jPanel1.add(this.frame.TurnText);
         this.frame.jPanel1.add(this.frame.TurnInfo);
         this.frame.jPanel1.add(this.frame.SpreadText);
         this.frame.jPanel1.add(this.frame.SpreadInfo);
         this.frame.jPanel1.add(this.frame.LogText);
         this.frame.jPanel1.add(this.frame.LogInfo);
         this.frame.jPanel1.add(this.frame.AvgText);
         this.frame.jPanel1.add(this.frame.AvgInfo);
         this.frame.jPanel1.add(this.frame.TypeText);
         this.frame.jPanel1.add(this.frame.TypeInfo);
         this.frame.jPanel1.add(this.frame.TradeStatusText);
         this.frame.jPanel1.add(this.frame.TradeStatusInfo);
         this.frame.jPanel1.add(this.frame.IEVText);
         this.frame.jPanel1.add(this.frame.IEVInfo);
         this.frame.jPanel1.add(this.frame.IEPText);
         this.frame.jPanel1.add(this.frame.IEPInfo);
         this.frame.jPanel1.add(this.frame.DivDateText);
         this.frame.jPanel1.add(this.frame.DivDateInfo);
         this.frame.jPanel1.add(this.frame.DivText);
         this.frame.jPanel1.add(this.frame.DivInfo);
         this.frame.jPanel1.add(this.frame.PEText);
         this.frame.jPanel1.add(this.frame.PEInfo);
         this.frame.jPanel1.add(this.frame.IssuedText);
         this.frame.jPanel1.add(this.frame.IssuedInfo);
         this.frame.jPanel1.add(this.frame.MktValueText);
         this.frame.jPanel1.add(this.frame.MktValueInfo);
         this.frame.jPanel1.add(this.frame.RSI9Text);
         this.frame.jPanel1.add(this.frame.RSI9Info);
         this.frame.jPanel1.add(this.frame.MA50Text);
         this.frame.jPanel1.add(this.frame.MA50Info);
         this.frame.jPanel1.add(this.frame.MA10Text);
         this.frame.jPanel1.add(this.frame.MA10Info);
         this.frame.jPanel1.add(this.frame.Wk52HiText);
         this.frame.jPanel1.add(this.frame.Wk52HiInfo);
         this.frame.jPanel1.add(this.frame.Wk52LoText);
         this.frame.jPanel1.add(this.frame.Wk52LoInfo);
         this.frame.jPanel1.add(this.frame.ParentText);
         this.frame.jPanel1.add(this.frame.ParentInfo);
         this.frame.jPanel1.add(this.frame.ParentPriceText);
         this.frame.jPanel1.add(this.frame.ParentPriceInfo);
         this.frame.jPanel1.add(this.frame.ConversionText);
         this.frame.jPanel1.add(this.frame.ConversionInfo);
         this.frame.jPanel1.add(this.frame.ExpiryText);
         this.frame.jPanel1.add(this.frame.ExpiryInfo);
         this.frame.jPanel1.add(this.frame.GearingText);
         this.frame.jPanel1.add(this.frame.GearingInfo);
         this.frame.jPanel1.add(this.frame.PremiumText);
         this.frame.jPanel1.add(this.frame.PremiumInfo);
         this.frame.jPanel1.add(this.frame.StrikeText);
         this.frame.jPanel1.add(this.frame.StrikeInfo);
         this.frame.jPanel1.add(this.frame.CallPutText);
         this.frame.jPanel1.add(this.frame.CallPutInfo);
         this.frame.MainPanel.add(this.frame.jPanel1, "Center");
      }

      /**
       * Colours every label in the grid. The first colour is the text colour for all labels. The
       * second is a background colour, applied only to the odd-numbered labels, which are the
       * captions.
       */
      @Override
      public final void applyColors(Color color, Color color2) {
		  // Only JLabels are counted, so any other component in jPanel1 is skipped and does not
		  // upset the odd/even pairing.
		  int labelCount = 0;
		  for(Component component : this.frame.jPanel1.getComponents()) {
			  if(component instanceof JLabel) {
				  JLabel label = (JLabel) component;
				  label.setForeground(color);
				  // every label in the left column gets the background colour
				  if(++labelCount % 2 == 1) {
					  label.setOpaque(true);
					  label.setBackground(color2);
				  } else {
					  // Value labels are made transparent again here. A label that was a caption
					  // in an earlier layout would otherwise keep an old opaque background.
					  label.setOpaque(false);
				  }
			  }
		  }
      }

      /**
       * The row count is based on visible grid cells only, so hidden caption/value pairs do not
       * take space. Hidden cells are counted one by one, so a pair must be hidden together to keep
       * the count even.
       */
      @Override
      public final int getRowCount() {
		  int count = 0;
		  for(Component component : this.frame.jPanel1.getComponents()) {
			  if(component.isVisible()) {
				  ++count;
			  }
		  }
         // Half the visible cells gives the grid rows, and 2 more rows are added. For example, all
         // 64 cells visible gives 64 / 2 + 2 = 34; hiding 10 pairs gives 44 / 2 + 2 = 24.
         int rows = count / 2 + 2;
         return rows;
      }

      @Override
      public final int getColumnCount() {
         return -1 * (this.getRowCount() << 1);
      }

      /**
       * Returns a fixed sample string for the current language. Language ID 0 gets the first text
       * and every other ID gets the second.
       */
      @Override
      public final String getSampleText() {
         return LanguageControl.getLanguageID() == 0 ? "最近派息日期 :  12 輸入買賣盤時段" : "% Fluctuation : 123 999.99/99.9%";
      }

      /**
       * Reloads every caption and menu label from LanguageControl, so a language switch only needs
       * this call and no layout rebuild.
       */
      @Override
      public final void refresh() {
         this.frame.MiniButtonMenuItem.setText(LanguageControl.getLanguageString("Menu_MinVer"));
         this.frame.FullButtonMenuItem.setText(LanguageControl.getLanguageString("Menu_FullVer"));
         this.frame.VerticalButtonMenuItem.setText(LanguageControl.getLanguageString("Menu_VertVer"));
         this.frame.HighText.setText(LanguageControl.getLanguageString("MainFrame_High"));
         this.frame.LowText.setText(LanguageControl.getLanguageString("MainFrame_Low"));
         this.frame.VolText.setText(LanguageControl.getLanguageString("MainFrame_Volume"));
         this.frame.TurnText.setText(LanguageControl.getLanguageString("MainFrame_Turnover"));
         this.frame.OpenText.setText(LanguageControl.getLanguageString("MainFrame_Open"));
         this.frame.PrevCloseText.setText(LanguageControl.getLanguageString("MainFrame_Previous"));
         this.frame.FluctuationText.setText(LanguageControl.getLanguageString("MainFrame_Fluctuation"));
         this.frame.SpreadText.setText(LanguageControl.getLanguageString("MainFrame_Spread"));
         this.frame.LogText.setText(LanguageControl.getLanguageString("MainFrame_Lot"));
         this.frame.AvgText.setText(LanguageControl.getLanguageString("MainFrame_Average"));
         this.frame.TypeText.setText(LanguageControl.getLanguageString("MainFrame_Type"));
         this.frame.TradeStatusText.setText(LanguageControl.getLanguageString("MainFrame_Trade Status"));
         this.frame.IEVText.setText(LanguageControl.getLanguageString("MainFrame_IEV"));
         this.frame.IEPText.setText(LanguageControl.getLanguageString("MainFrame_IEP"));
         this.frame.DivText.setText(LanguageControl.getLanguageString("MainFrame_Div"));
         this.frame.DivDateText.setText(LanguageControl.getLanguageString("MainFrame_DivDate"));
         this.frame.PEText.setText(LanguageControl.getLanguageString("MainFrame_PE"));
         this.frame.IssuedText.setText(LanguageControl.getLanguageString("MainFrame_Issued_Share"));
         this.frame.MktValueText.setText(LanguageControl.getLanguageString("MainFrame_Market_Value"));
         this.frame.RSI9Text.setText(LanguageControl.getLanguageString("MainFrame_RSI9"));
         this.frame.MA50Text.setText(LanguageControl.getLanguageString("MainFrame_MA50"));
         this.frame.MA10Text.setText(LanguageControl.getLanguageString("MainFrame_MA10"));
         this.frame.Wk52HiText.setText(LanguageControl.getLanguageString("MainFrame_WK52_High"));
         this.frame.Wk52LoText.setText(LanguageControl.getLanguageString("MainFrame_WK52_Low"));
         this.frame.ParentText.setText(LanguageControl.getLanguageString("MainFrame_Parent_Stock"));
         this.frame.ParentPriceText.setText(LanguageControl.getLanguageString("MainFrame_Parent_Price"));
         this.frame.ConversionText.setText(LanguageControl.getLanguageString("MainFrame_Conversion"));
         this.frame.ExpiryText.setText(LanguageControl.getLanguageString("MainFrame_Expiry_Date"));
         this.frame.CallPutText.setText(LanguageControl.getLanguageString("MainFrame_CallPut"));
         this.frame.StrikeText.setText(LanguageControl.getLanguageString("MainFrame_Strike_Price"));
         this.frame.GearingText.setText(LanguageControl.getLanguageString("MainFrame_Gearing"));
         this.frame.PremiumText.setText(LanguageControl.getLanguageString("MainFrame_Premium"));
         // Each tooltip is the caption text with every " :" removed. For example, a caption "High
         // :" becomes the tooltip "High". Note that replaceAll reads its first argument as a
         // regular expression; here it contains no special characters.
         this.frame.HighText.setToolTipText(LanguageControl.getLanguageString("MainFrame_High").replaceAll(" :", ""));
         this.frame.LowText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Low").replaceAll(" :", ""));
         this.frame.VolText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Volume").replaceAll(" :", ""));
         this.frame.TurnText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Turnover").replaceAll(" :", ""));
         this.frame.OpenText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Open").replaceAll(" :", ""));
         this.frame.PrevCloseText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Previous").replaceAll(" :", ""));
         this.frame.FluctuationText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Fluctuation").replaceAll(" :", ""));
         this.frame.SpreadText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Spread").replaceAll(" :", ""));
         this.frame.LogText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Lot").replaceAll(" :", ""));
         this.frame.AvgText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Average").replaceAll(" :", ""));
         this.frame.TypeText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Type").replaceAll(" :", ""));
         this.frame.TradeStatusText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Trade Status").replaceAll(" :", ""));
         this.frame.IEVText.setToolTipText(LanguageControl.getLanguageString("MainFrame_IEV").replaceAll(" :", ""));
         this.frame.IEPText.setToolTipText(LanguageControl.getLanguageString("MainFrame_IEP").replaceAll(" :", ""));
         this.frame.DivText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Div").replaceAll(" :", ""));
         this.frame.DivDateText.setToolTipText(LanguageControl.getLanguageString("MainFrame_DivDate").replaceAll(" :", ""));
         this.frame.PEText.setToolTipText(LanguageControl.getLanguageString("MainFrame_PE").replaceAll(" :", ""));
         this.frame.IssuedText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Issued_Share").replaceAll(" :", ""));
         this.frame.MktValueText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Market_Value").replaceAll(" :", ""));
         this.frame.RSI9Text.setToolTipText(LanguageControl.getLanguageString("MainFrame_RSI9").replaceAll(" :", ""));
         this.frame.MA50Text.setToolTipText(LanguageControl.getLanguageString("MainFrame_MA50").replaceAll(" :", ""));
         this.frame.MA10Text.setToolTipText(LanguageControl.getLanguageString("MainFrame_MA10").replaceAll(" :", ""));
         this.frame.Wk52HiText.setToolTipText(LanguageControl.getLanguageString("MainFrame_WK52_High").replaceAll(" :", ""));
         this.frame.Wk52LoText.setToolTipText(LanguageControl.getLanguageString("MainFrame_WK52_Low").replaceAll(" :", ""));
         this.frame.ParentText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Parent_Stock").replaceAll(" :", ""));
         this.frame.ParentPriceText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Parent_Price").replaceAll(" :", ""));
         this.frame.ConversionText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Conversion").replaceAll(" :", ""));
         this.frame.ExpiryText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Expiry_Date").replaceAll(" :", ""));
         this.frame.CallPutText.setToolTipText(LanguageControl.getLanguageString("MainFrame_CallPut").replaceAll(" :", ""));
         this.frame.StrikeText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Strike_Price").replaceAll(" :", ""));
         this.frame.GearingText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Gearing").replaceAll(" :", ""));
         this.frame.PremiumText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Premium").replaceAll(" :", ""));
      }
   }
   /**
    * Second implementation of the info-panel style. Like DefaultLayoutHelper, it is bound to the
    * enclosing frame through a private constructor.
    */
   final class DefaultLabelStyler implements InfoPanelStyle {
	   private NewSty2MainFrame frame;

	   private DefaultLabelStyler() {
		   frame = NewSty2MainFrame.this;
	   }
	}
}
