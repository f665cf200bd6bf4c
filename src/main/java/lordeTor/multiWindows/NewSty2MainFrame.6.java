package lordeTor.multiWindows;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import javax.swing.JLabel;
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

public class NewSty2MainFrame extends NewSty2JInternalFrame implements ColorSchemeSupport,CustomLayoutSettingInterface,FontSupport,MiniVersionSupport,MultiLanguageSupport,DynamiRootReceiver,MultiWinSctyResReceiver,SmMapReceiver,SpreadTableReceiver,StaticRootReceiver
{

  /**
   * Contract for the pieces that restyle the main frame's information panel: text refresh,
   * colours, layout and size hints.
   */
  private interface InfoPanelStyle
  {

    public abstract void refresh();

    public abstract void applyColors(Color foreColor, Color backColor);

    public abstract void applyLayout();

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract String getSampleText();
  }

  /**
   * Works only on the direct children of mainFrame.MainPanel, so the banding depends on the order
   * in which the labels were added to that panel.
   */
  final class DefaultLabelStyler
    implements InfoPanelStyle
  {
    private NewSty2MainFrame mainFrame;

    /**
     * Paints every JLabel child, visible or not, so hidden labels still take a slot in the band
     * pattern. Non-label children are skipped and do not shift it.
     */
    @Override
    public final void applyColors(Color foreColor, Color backColor)
    {
      int count = 0;
      // Labels are gathered first and painted in a second pass. The list is cleared at the end and
      // is never kept between calls.
      ArrayList list = new ArrayList();
      for (Component label : mainFrame.MainPanel.getComponents())
        if ((label instanceof JLabel))
        {
          list.add((JLabel)label);
        }
      // flag starts true and flips at count 8, so labels 8 to 11 are transparent, 12 to 15 are
      // filled, 16 to 19 are transparent, and so on.
      boolean flag = true;
      JLabel lbl;
      for (Iterator itor1 = list.iterator(); itor1.hasNext();)
      {
        lbl = (JLabel)itor1.next();
        lbl.setForeground(foreColor);
        // The first eight labels use a fixed pattern; after that the
        // background alternates every four labels.
        if (count<8)
          switch (count)
          {
            case 2:
            case 3:
            case 6:
            case 7:
              // setOpaque(true) is needed for the background colour to be painted at all. A
              // transparent label shows the panel behind it instead.
              lbl.setOpaque(true);
              lbl.setBackground(backColor);
              break;

            default:
              lbl.setOpaque(false);
            }
        else
        {
          // Flipping on every fourth label after the first eight keeps the bands aligned to groups
          // of four, matching the arithmetic in getRowCount.
          if ((count - 8) % 4 == 0)
            flag = !flag;
          if (flag)
          {
            lbl.setOpaque(true);
            lbl.setBackground(backColor);
          } else
          {
            lbl.setOpaque(false);
          }
        }
        count++;
      }

      list.clear();
    }

    /**
     * Counts only visible JLabels, unlike applyColors. The first eight are taken as four rows of
     * two, and each later group of four as one more row. Example: 20 visible labels gives (20 - 8)
     * / 4 + 4 = 7. Integer division truncates toward zero, so 5 visible labels gives 0 + 4 = 4,
     * and 4 visible labels gives -1 + 4 = 3. Labels left over beyond a full group of four add no
     * row, so 22 labels also gives 7.
     */
    @Override
    public final int getRowCount()
    {
      int ii = 0;
      for (Component label : mainFrame.MainPanel.getComponents())
        if (((label instanceof JLabel)) && (label.isVisible()))
          ii++;
      ii -= 8;
      ii = ii / 4 + 4;
      return ii;
    }

    /**
     * Always reports zero columns. Callers must not divide by this value.
     */
    @Override
    public final int getColumnCount()
    {
      return 0;
    }

    /**
     * Returns a fixed wide string in the current language, chosen by language ID 0 or any other
     * ID, for use as a width sample. It is not live data.
     */
    @Override
    public final String getSampleText()
    {
      return LanguageControl.getLanguageID() == 0 ? "PE/Div.Y : 999.99/99.9% 交易狀態 : 輸入買賣盤時段" : "Market Value : 12 999.99/99.9% % Fluctuation :  99/99/9999";
    }

    /**
     * Re-reads every caption from LanguageControl, so calling it after a language switch relabels
     * the panel in place. Captions come from the "S_" keys, and tooltips come from the matching
     * keys without the prefix.
     */
    @Override
    public final void refresh()
    {
      mainFrame.MiniButtonMenuItem.setText(LanguageControl.getLanguageString("Menu_MinVer"));
      mainFrame.FullButtonMenuItem.setText(LanguageControl.getLanguageString("Menu_FullVer"));
      mainFrame.VerticalButtonMenuItem.setText(LanguageControl.getLanguageString("Menu_VertVer"));
      mainFrame.HighText.setText(LanguageControl.getLanguageString("S_MainFrame_High"));
      mainFrame.LowText.setText(LanguageControl.getLanguageString("S_MainFrame_Low"));
      mainFrame.VolText.setText(LanguageControl.getLanguageString("S_MainFrame_Volume"));
      mainFrame.TurnText.setText(LanguageControl.getLanguageString("S_MainFrame_Turnover"));
      mainFrame.OpenText.setText(LanguageControl.getLanguageString("S_MainFrame_Open"));
      mainFrame.PrevCloseText.setText(LanguageControl.getLanguageString("S_MainFrame_Previous"));
      mainFrame.FluctuationText.setText(LanguageControl.getLanguageString("S_MainFrame_Fluctuation"));
      mainFrame.SpreadText.setText(LanguageControl.getLanguageString("S_MainFrame_Spread"));
      mainFrame.LogText.setText(LanguageControl.getLanguageString("S_MainFrame_Lot"));
      mainFrame.AvgText.setText(LanguageControl.getLanguageString("S_MainFrame_Average"));
      mainFrame.TypeText.setText(LanguageControl.getLanguageString("S_MainFrame_Type"));
      mainFrame.TradeStatusText.setText(LanguageControl.getLanguageString("S_MainFrame_Trade Status"));
      mainFrame.IEVText.setText(LanguageControl.getLanguageString("S_MainFrame_IEV"));
      mainFrame.IEPText.setText(LanguageControl.getLanguageString("S_MainFrame_IEP"));
      mainFrame.DivText.setText(LanguageControl.getLanguageString("S_MainFrame_Div"));
      mainFrame.DivDateText.setText(LanguageControl.getLanguageString("S_MainFrame_DivDate"));
      mainFrame.PEText.setText(LanguageControl.getLanguageString("S_MainFrame_PE"));
      mainFrame.IssuedText.setText(LanguageControl.getLanguageString("S_MainFrame_Issued_Share"));
      mainFrame.MktValueText.setText(LanguageControl.getLanguageString("S_MainFrame_Market_Value"));
      mainFrame.RSI9Text.setText(LanguageControl.getLanguageString("S_MainFrame_RSI9"));
      mainFrame.MA50Text.setText(LanguageControl.getLanguageString("S_MainFrame_MA50"));
      mainFrame.MA10Text.setText(LanguageControl.getLanguageString("S_MainFrame_MA10"));
      mainFrame.Wk52HiText.setText(LanguageControl.getLanguageString("S_MainFrame_WK52_High"));
      mainFrame.Wk52LoText.setText(LanguageControl.getLanguageString("S_MainFrame_WK52_Low"));
      mainFrame.ParentText.setText(LanguageControl.getLanguageString("S_MainFrame_Parent_Stock"));
      mainFrame.ParentPriceText.setText(LanguageControl.getLanguageString("S_MainFrame_Parent_Price"));
      mainFrame.ConversionText.setText(LanguageControl.getLanguageString("S_MainFrame_Conversion"));
      mainFrame.ExpiryText.setText(LanguageControl.getLanguageString("S_MainFrame_Expiry_Date"));
      mainFrame.CallPutText.setText(LanguageControl.getLanguageString("S_MainFrame_CallPut"));
      mainFrame.StrikeText.setText(LanguageControl.getLanguageString("S_MainFrame_Strike_Price"));
      mainFrame.GearingText.setText(LanguageControl.getLanguageString("S_MainFrame_Gearing"));
      mainFrame.PremiumText.setText(LanguageControl.getLanguageString("S_MainFrame_Premium"));

      // Tooltip text drops every " :" sequence from the long caption, so a value such as "High :"
      // becomes "High". A colon with no space before it is kept.
      mainFrame.HighText.setToolTipText(LanguageControl.getLanguageString("MainFrame_High").replaceAll(" :", ""));
      mainFrame.LowText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Low").replaceAll(" :", ""));
      mainFrame.VolText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Volume").replaceAll(" :", ""));
      mainFrame.TurnText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Turnover").replaceAll(" :", ""));
      mainFrame.OpenText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Open").replaceAll(" :", ""));
      mainFrame.PrevCloseText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Previous").replaceAll(" :", ""));
      mainFrame.FluctuationText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Fluctuation").replaceAll(" :", ""));
      mainFrame.SpreadText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Spread").replaceAll(" :", ""));
      mainFrame.LogText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Lot").replaceAll(" :", ""));
      mainFrame.AvgText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Average").replaceAll(" :", ""));
      mainFrame.TypeText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Type").replaceAll(" :", ""));
      mainFrame.TradeStatusText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Trade Status").replaceAll(" :", ""));
      mainFrame.IEVText.setToolTipText(LanguageControl.getLanguageString("MainFrame_IEV").replaceAll(" :", ""));
      mainFrame.IEPText.setToolTipText(LanguageControl.getLanguageString("MainFrame_IEP").replaceAll(" :", ""));
      mainFrame.DivText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Div").replaceAll(" :", ""));
      mainFrame.DivDateText.setToolTipText(LanguageControl.getLanguageString("MainFrame_DivDate").replaceAll(" :", ""));
      mainFrame.PEText.setToolTipText(LanguageControl.getLanguageString("MainFrame_PE").replaceAll(" :", ""));
      mainFrame.IssuedText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Issued_Share").replaceAll(" :", ""));
      mainFrame.MktValueText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Market_Value").replaceAll(" :", ""));
      mainFrame.RSI9Text.setToolTipText(LanguageControl.getLanguageString("MainFrame_RSI9").replaceAll(" :", ""));
      mainFrame.MA50Text.setToolTipText(LanguageControl.getLanguageString("MainFrame_MA50").replaceAll(" :", ""));
      mainFrame.MA10Text.setToolTipText(LanguageControl.getLanguageString("MainFrame_MA10").replaceAll(" :", ""));
      mainFrame.Wk52HiText.setToolTipText(LanguageControl.getLanguageString("MainFrame_WK52_High").replaceAll(" :", ""));
      mainFrame.Wk52LoText.setToolTipText(LanguageControl.getLanguageString("MainFrame_WK52_Low").replaceAll(" :", ""));
      mainFrame.ParentText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Parent_Stock").replaceAll(" :", ""));
      mainFrame.ParentPriceText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Parent_Price").replaceAll(" :", ""));
      mainFrame.ConversionText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Conversion").replaceAll(" :", ""));
      mainFrame.ExpiryText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Expiry_Date").replaceAll(" :", ""));
      mainFrame.CallPutText.setToolTipText(LanguageControl.getLanguageString("MainFrame_CallPut").replaceAll(" :", ""));
      mainFrame.StrikeText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Strike_Price").replaceAll(" :", ""));
      mainFrame.GearingText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Gearing").replaceAll(" :", ""));
      mainFrame.PremiumText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Premium").replaceAll(" :", ""));
    }

    /**
     * The byte argument is ignored. This constructor only forwards to the no-argument one.
     */
    DefaultLabelStyler(byte accessMarker)
    {
      this();
    }
  }

  /**
   * Binds to the enclosing frame instance at construction, so each instance restyles only the
   * frame that created it.
   */
  final class InfoPanelLayout
    implements InfoPanelStyle
  {
    private NewSty2MainFrame mainFrame;

    private InfoPanelLayout()
    {
      mainFrame = NewSty2MainFrame.this;
    }
  }


}
