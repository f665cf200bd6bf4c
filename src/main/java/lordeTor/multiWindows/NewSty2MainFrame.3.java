package lordeTor.multiWindows;

import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.XfEqt;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import javax.swing.JLabel;
import lordeTor.InIndexRegistry;
import lordeTor.display.NumberFormatter2;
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

public class NewSty2MainFrame extends NewSty2JInternalFrame implements ColorSchemeSupport,CustomLayoutSettingInterface,
		  FontSupport,MiniVersionSupport,MultiLanguageSupport,DynamiRootReceiver,
		  MultiWinSctyResReceiver,SmMapReceiver,SpreadTableReceiver,StaticRootReceiver
{
	private  DynamiRoot inputDynamicRoot = new DynamiRoot();
	private  StaticRoot inputStaticRoot = new StaticRoot();
	  private StaticRoot lastStaticRoot;
	  private int displayType;
	  private int lastDisplayType;
	  private boolean lastIsMini;
	  private int lang_flag;

	  private JLabel CallPutInfo;
	  private JLabel CallPutText;
	  private JLabel ConversionInfo;
	  private JLabel ConversionText;
	  private JLabel DivDateInfo;
	  private JLabel DivDateText;
	  private JLabel DivInfo;
	  private JLabel DivText;
	  private JLabel ExpiryInfo;
	  private JLabel ExpiryText;
	  private JLabel GearingInfo;
	  private JLabel GearingText;
	  private JLabel IssuedInfo;
	  private JLabel IssuedText;
	  private JLabel MA10Info;
	  private JLabel MA10Text;
	  private JLabel MA50Info;
	  private JLabel MA50Text;
	  private JLabel MktValueInfo;
	  private JLabel MktValueText;
	  private JLabel PEInfo;
	  private JLabel PEText;
	  private JLabel ParentInfo;
	  private JLabel ParentPriceInfo;
	  private JLabel ParentPriceText;
	  private JLabel ParentText;
	  private JLabel PremiumInfo;
	  private JLabel PremiumText;
	  private JLabel RSI9Info;
	  private JLabel RSI9Text;
	  private JLabel StrikeInfo;
	  private JLabel StrikeText;
	  private JLabel Wk52HiInfo;
	  private JLabel Wk52HiText;
	  private JLabel Wk52LoInfo;
	  private JLabel Wk52LoText;

	  /**
	   * Fills the premium label only for display type 1. Only parent codes 99001 and 99006 get a
	   * price, read from the HSI and HSCEI index registry entries; any other parent leaves
	   * parentPrice_d3 at 0, so nothing is computed or printed.
	   */
	  private void calWal()
	  {
	    if (this.displayType == 1) {
	      try
	      {
	        int parentPrice_d3 = 0;
	        switch (this.inputStaticRoot.dbInfo.parentSctyCode) {
	        case 99001:
	          // The index value is a string, so it is parsed and scaled to thousandths to match
	          // nominalPrice_d3. A parse failure or a missing index falls into the empty catch and
	          // leaves the label as it was.
	          parentPrice_d3 = (int)(1000.0F * Float.parseFloat(InIndexRegistry.getIndex("HSI").indexValue));
	          break;
	        case 99006:
	          parentPrice_d3 = (int)(1000.0F * Float.parseFloat(InIndexRegistry.getIndex("HSCEI").indexValue));
	          break;
	        default:
	          break;
	        }

	        if (parentPrice_d3 > 0)
	        {
	          float premium = 0.0F;
	          // Only stock types ISW (put) and IBW (call) are priced. Any other type keeps premium
	          // at 0, and the label is then left untouched.
	          if (this.inputStaticRoot.dbInfo.stockType.equals("ISW"))
	          {
	            premium = calPutWarrants(parentPrice_d3, 
	              this.inputStaticRoot.dbInfo.strikePrice, 
	              this.inputDynamicRoot.xn.nominalPrice_d3, 
	              this.inputStaticRoot.dbInfo.conversionRatio, 
	              this.inputStaticRoot.dbInfo.pStkCurRate, 
	              this.inputStaticRoot.dbInfo.strikePriceCurRate, 
	              this.inputStaticRoot.dbInfo.stkCurRate);
	          }
	          else if (this.inputStaticRoot.dbInfo.stockType.equals("IBW"))
	          {
	            premium = calCallWarrants(parentPrice_d3, 
	              this.inputStaticRoot.dbInfo.strikePrice, 
	              this.inputDynamicRoot.xn.nominalPrice_d3, 
	              this.inputStaticRoot.dbInfo.conversionRatio, 
	              this.inputStaticRoot.dbInfo.pStkCurRate, 
	              this.inputStaticRoot.dbInfo.strikePriceCurRate, 
	              this.inputStaticRoot.dbInfo.stkCurRate);
	          }

	          // A zero result never overwrites the label, so the previous premium stays on screen.
	          if (premium != 0.0F) {
	            this.PremiumInfo.setText(NumberFormatter2.formatNumber(100.0F * premium) + "%");
	          }
	          System.out.println(this.inputStaticRoot.xsGeneral.sctyCodeStr + " : parentSctyCode : " + this.inputStaticRoot.dbInfo.parentSctyCode + " , parentPrice_d3 : " + parentPrice_d3 + ", warrantPremium : " + premium);
	        }
	      }
	      catch (Exception e)
	      {
	      }
	    }
	  }

	  /**
	   * Premium of a call warrant as a fraction of the parent price, from (strike + warrant price
	   * / conversion ratio - parent) / parent. Both *_d3 prices are thousandths and are divided by
	   * 1000 first; every price is multiplied by its own rate before comparison. Worked numbers
	   * with all rates 1: parent 20,000,000 (20000.000), strike 21000, nominal 250 (0.250), ratio
	   * 10000 give (21000 + 0.000025 - 20000) / 20000 = 0.05, shown by calWal as 5%. A ratio or
	   * parent price of zero or below returns 0.
	   */
	  public static float calCallWarrants(int parentPrice_d3, float strikePrice, int nominalPrice_d3, float conversionRatio, float parentRate, float warntStrickRate, float warntRate)
	  {
	    float rtnWarranrsPrice = 0.0F;

	    float strikePriceB = strikePrice * warntStrickRate;
	    float parentPriceB = parentPrice_d3 * parentRate / 1000.0F;
	    float warrantsPriceB = nominalPrice_d3 * warntRate / 1000.0F;

	    if (conversionRatio > 0.0F) {
	      if (parentPriceB > 0.0F) rtnWarranrsPrice = (strikePriceB + warrantsPriceB / conversionRatio - parentPriceB) / parentPriceB;

	    }

	    return rtnWarranrsPrice;
	  }

	  /**
	   * Premium of a put warrant as a fraction of the parent price, from (parent - (strike -
	   * warrant price / conversion ratio)) / parent, with the same thousandths scaling and rates
	   * as calCallWarrants. A parent price of zero or below returns 0.
	   */
	  public static float calPutWarrants(int parentPrice_d3, float strikePrice, int nominalPrice_d3, float conversionRatio, float parentRate, float warntStrickRate, float warntRate)
	  {
	    float rtnWarranrsPrice = 0.0F;

	    float strikePriceB = strikePrice * warntStrickRate;
	    float parentPriceB = parentPrice_d3 * parentRate / 1000.0F;
	    float warrantsPriceB = nominalPrice_d3 * warntRate / 1000.0F;

	    if (parentPriceB > 0.0F) {
	      rtnWarranrsPrice = (parentPriceB - (strikePriceB - warrantsPriceB / conversionRatio)) / parentPriceB;
	    }
	    return rtnWarranrsPrice;
	  }

	  private void GUI_Update_TRSRInfo()
	  {
	    this.Wk52HiInfo.setText(NumberFormatter2.formatNumber(this.inputStaticRoot.dbInfo.weeksHigh52));
	    this.Wk52LoInfo.setText(NumberFormatter2.formatNumber(this.inputStaticRoot.dbInfo.weeksLow52));
	    // The dividend label is refreshed only when a different StaticRoot object arrives. The
	    // check is by reference, so changes made in place to the same object are not shown here.
	    if (this.lastStaticRoot != this.inputStaticRoot) {
	      this.lastStaticRoot = this.inputStaticRoot;
	      if (this.inputStaticRoot.dbInfo.lastDiv > 0.0F)
	        this.DivInfo.setText(Float.toString(this.inputStaticRoot.dbInfo.lastDiv));
	      else {
	        this.DivInfo.setText("N/A");
	      }
	    }
	    try
	    {
	      // Any date with "70" or "00" found from index 6 onward shows N/A. The same test decides
	      // which of the close and ex dates go into the tooltip.
	      if ((this.inputStaticRoot.dbInfo.lastDivDate.indexOf("70", 6) == -1) && (this.inputStaticRoot.dbInfo.lastDivDate.indexOf("00", 6) == -1))
	        this.DivDateInfo.setText(this.inputStaticRoot.dbInfo.lastDivDate);
	      else {
	        this.DivDateInfo.setText("N/A");
	      }
	      // The free texts are joined with no separator. The builder is then cleared and reused
	      // for the HTML tooltip.
	      StringBuilder freeText = new StringBuilder();
	      if (this.inputStaticRoot.dbInfo.freeTexts != null) {
	        String[] arrayOfString;
	        int j = (arrayOfString = this.inputStaticRoot.dbInfo.freeTexts).length;
	        for (int i = 0; i < j; i++) {
	          String line = arrayOfString[i];
	          freeText.append(line);
	        }
	      }

	      String clDate1 = this.inputStaticRoot.dbInfo.closeDate1;
	      String clDate2 = this.inputStaticRoot.dbInfo.closeDate2;
	      String xdDate = this.inputStaticRoot.dbInfo.exDate;

	      String clDateToolTips = "";
	      String clDate2ToolTips = "";
	      String exDateToolTips = "";
	      String freeTextToolTips = "";

	      if ((clDate1.indexOf("70", 6) == -1) && (clDate1.indexOf("00", 6) == -1)) {
	        clDateToolTips = LanguageControl.getLanguageString("MainFrame_clName") + clDate1;
	      }

	      if ((clDate2.indexOf("70", 6) == -1) && (clDate2.indexOf("00", 6) == -1))
	        clDate2ToolTips = " - " + clDate2 + "<br>";
	      else {
	        clDate2ToolTips = "";
	      }

	      if ((xdDate.indexOf("70", 6) == -1) && (xdDate.indexOf("00", 6) == -1))
	        exDateToolTips = LanguageControl.getLanguageString("MainFrame_exName") + xdDate;
	      else {
	        exDateToolTips = "";
	      }

	      String strFreeText = freeText.toString();
	      if (strFreeText.trim().equals(""))
	        freeTextToolTips = "";
	      else
	        freeTextToolTips = "<br> " + strFreeText;
	      freeText.setLength(0);

	      String newTips = freeText.append("<html><body>").append(clDateToolTips)
	        .append(clDate2ToolTips)
	        .append(exDateToolTips)
	        .append(freeTextToolTips)
	        .append("</body></html>").toString();

	      // One tooltip is shared by the dividend, dividend date and P/E labels.
	      this.DivInfo.setToolTipText(newTips);
	      this.DivDateInfo.setToolTipText(newTips);
	      this.PEInfo.setToolTipText(newTips);

	      // The current nominal price in whole units. When it is 0, the yield shows "-" instead of
	      // dividing by zero.
	      float null_value = this.inputDynamicRoot.xn.nominalPrice_d3 / 1000.0F;

	      String DPS_Yeild = "";
	      float DPS = this.inputStaticRoot.dbInfo.prevDiv;

	      // Uses a non-short-circuit OR. Both sides are plain comparisons, so the result is the
	      // same as with ||.
	      if ((DPS == 0.0D) | (null_value == 0.0D)) {
	        DPS_Yeild = "-";
	      }
	      else
	      {
	        // Yield in percent with one decimal. For example, prevDiv 1.2 at price 40.0 gives
	        // 3.0%.
	        DPS_Yeild = NumberFormatter2.formatDecimal(DPS / null_value * 100.0F, 1) + "%";
	      }

	      String PE_Ratio = "-";

	      try
	      {
	        // xfGeneral may not be an XfEqt, or may be null. In either case P/E stays "-" while
	        // the yield is still shown.
	        if (((XfEqt)this.inputDynamicRoot.xfGeneral).peRatio > 0.0F)
	          PE_Ratio = NumberFormatter2.formatNumber(((XfEqt)this.inputDynamicRoot.xfGeneral).peRatio);
	      }
	      catch (ClassCastException localClassCastException)
	      {
	      }
	      catch (NullPointerException localNullPointerException)
	      {
	      }
	      
	      this.PEInfo.setText(PE_Ratio + " / " + DPS_Yeild);
	    }
	    catch (Exception localException)
	    {
	    }
	    // Runs outside the try, so a failure above still leaves the issued-share label updated.
	    // lang_flag 0 chooses the plain formatter; any other value chooses the localized one.
	    if (this.lang_flag == 0) {
	      this.IssuedInfo.setText(NumberFormatter2.formatShares(this.inputStaticRoot.dbInfo.issuedShare));
	    } else {
	      this.IssuedInfo.setText(NumberFormatter2.formatSharesLocalized(this.inputStaticRoot.dbInfo.issuedShare));
	    }
	  }

	  /**
	   * Maps the instrument to a display type: EQTY 0; WRNT 2 for EL1/EL2/EL3 and 1 otherwise;
	   * BWRT 4; TRST and BOND 3. Anything else falls back to 0, the equity layout.
	   */
	  private static final int checkDisplayType(StaticRoot inputStaticRoot) {
	    int rtnValue = 0;
	    String insCode = inputStaticRoot.xsGeneral.instrumentType;
	    if ("EQTY".equals(insCode)) {
	      rtnValue = 0;
	    }
	    else if ("WRNT".equals(insCode)) {
	      String stkType = inputStaticRoot.dbInfo.stockType;
	      if ((stkType.equals("EL1")) || (stkType.equals("EL2")) || 
	        (stkType.equals("EL3")))
	        rtnValue = 2;
	      else {
	        rtnValue = 1;
	      }
	    }
	    else if ("BWRT".equals(insCode))
	    {
	      rtnValue = 4;
	    }
	    else {
	      if ("TRST".equals(insCode))
	        return 3;
	      if ("BOND".equals(insCode)) {
	        return 3;
	      }
	    }
	    return rtnValue;
	  }

	  /**
	   * Rebuilds label visibility only when the type or the mini state changes, which avoids
	   * revalidating on every update. Everything is hidden first. Then only types 0, 1 and 3 show
	   * a set when not mini, so types 2 and 4 and mini mode keep everything hidden.
	   */
	  private void updateDisplayType()
	  {
	    if ((this.lastDisplayType != this.displayType) || 
	      (this.lastIsMini != isMini()))
	    {
	      this.lastDisplayType = this.displayType;
	      this.lastIsMini = isMini();

	      resetDisplayType();
	      switch (this.displayType)
	      {
	      case 0:
	        if (!isMini())
	          setEQTYVisable(true);
	        break;
	      case 1:
	        if (!isMini())
	          setWRNTVisable(true);
	        break;
	      case 3:
	        if (!isMini())
	          setTRSTVisable(true);
	        break;
	      case 2:
	      }
	      // Needed because the layout below measures only visible components, so the sizes change
	      // with visibility.
	      revalidate();
	    }
	  }

	  private void resetDisplayType()
	  {
	    try
	    {
	      setEQTYVisable(false);
	      setWRNTVisable(false);
	      setTRSTVisable(false);
	    }
	    catch (Exception e)
	    {
	    }
	  }

	  private void setEQTYVisable(boolean ifVisable)
	  {
	    try
	    {
	      this.DivText.setVisible(ifVisable);
	      this.DivInfo.setVisible(ifVisable);
	      this.DivDateText.setVisible(ifVisable);
	      this.DivDateInfo.setVisible(ifVisable);

	      this.PEText.setVisible(ifVisable);
	      this.PEInfo.setVisible(ifVisable);

	      this.IssuedText.setVisible(ifVisable);
	      this.IssuedInfo.setVisible(ifVisable);

	      this.MktValueText.setVisible(ifVisable);
	      this.MktValueInfo.setVisible(ifVisable);

	      this.RSI9Text.setVisible(ifVisable);
	      this.RSI9Info.setVisible(ifVisable);

	      this.MA50Text.setVisible(ifVisable);
	      this.MA50Info.setVisible(ifVisable);

	      this.MA10Text.setVisible(ifVisable);
	      this.MA10Info.setVisible(ifVisable);

	      this.Wk52HiText.setVisible(ifVisable);
	      this.Wk52HiInfo.setVisible(ifVisable);
	      this.Wk52LoText.setVisible(ifVisable);
	      this.Wk52LoInfo.setVisible(ifVisable);
	    }
	    catch (Exception localException)
	    {
	    }
	  }

	  private void setWRNTVisable(boolean ifVisable)
	  {
	    try
	    {
	      this.Wk52HiText.setVisible(ifVisable);
	      this.Wk52HiInfo.setVisible(ifVisable);
	      this.Wk52LoText.setVisible(ifVisable);
	      this.Wk52LoInfo.setVisible(ifVisable);

	      this.ParentText.setVisible(ifVisable);
	      this.ParentInfo.setVisible(ifVisable);
	      this.ParentPriceText.setVisible(ifVisable);
	      this.ParentPriceInfo.setVisible(ifVisable);
	      this.ConversionText.setVisible(ifVisable);
	      this.ConversionInfo.setVisible(ifVisable);
	      this.ExpiryText.setVisible(ifVisable);
	      this.ExpiryInfo.setVisible(ifVisable);
	      this.CallPutText.setVisible(ifVisable);
	      this.CallPutInfo.setVisible(ifVisable);
	      this.StrikeText.setVisible(ifVisable);
	      this.StrikeInfo.setVisible(ifVisable);
	      this.GearingText.setVisible(ifVisable);
	      this.GearingInfo.setVisible(ifVisable);
	      this.PremiumText.setVisible(ifVisable);
	      this.PremiumInfo.setVisible(ifVisable);
	    } catch (Exception localException) {
	    }
	  }

	  private void setTRSTVisable(boolean ifVisable) {
	    try {
	      this.Wk52HiText.setVisible(ifVisable);
	      this.Wk52HiInfo.setVisible(ifVisable);
	      this.Wk52LoText.setVisible(ifVisable);
	      this.Wk52LoInfo.setVisible(ifVisable);

	      this.DivText.setVisible(ifVisable);
	      this.DivInfo.setVisible(ifVisable);
	      this.DivDateText.setVisible(ifVisable);
	      this.DivDateInfo.setVisible(ifVisable);

	      this.PEText.setVisible(ifVisable);
	      this.PEInfo.setVisible(ifVisable);

	      this.IssuedText.setVisible(ifVisable);
	      this.IssuedInfo.setVisible(ifVisable);
	    }
	    catch (Exception e) {
	    }
	  }

	  // Grid layout that only lays out and measures the visible components.
	  public class VisableGridLayout extends GridLayout
	  {
	    public VisableGridLayout()
	    {
	    }

	    public VisableGridLayout(int rows, int cols)
	    {
	      super(rows, cols);
	    }
	    public VisableGridLayout(int rows, int cols, int hgap, int vgap) {
	      super(rows, cols, hgap, vgap);
	    }
	    @Override
	    public Dimension preferredLayoutSize(Container parent) {
	      synchronized (parent.getTreeLock()) {
	        int ncomponents = 0;
	        int nrows = getRows();
	        int ncols = getColumns();
	        int w = 0;
	        int h = 0;

	        for (Component c : parent.getComponents()) {
	          if (c.isVisible()) {
	            ncomponents++;
	            Dimension d = c.getPreferredSize();
	            if (w < d.width) {
	              w = d.width;
	            }
	            if (h < d.height) {
	              h = d.height;
	            }
	          }
	        }
	        Insets insets = parent.getInsets();
	        // Recomputes the grid from the visible count, with rows taking priority when set. For
	        // example, 5 visible components with 2 rows give 3 columns; with 0 rows and 4 columns
	        // they give 2 rows.
	        if (nrows > 0)
	          ncols = (ncomponents + nrows - 1) / nrows;
	        else {
	          // Assumes a nonzero column count whenever rows is 0, as GridLayout requires.
	          nrows = (ncomponents + ncols - 1) / ncols;
	        }
	        return new Dimension(insets.left + insets.right + ncols * w + (
	          ncols - 1) * getHgap(), insets.top + insets.bottom + nrows * h + (
	          nrows - 1) * getVgap());
	      }
	    }

	    @Override
	    public Dimension minimumLayoutSize(Container parent)
	    {
	      synchronized (parent.getTreeLock()) {
	        int ncomponents = 0;
	        int nrows = getRows();
	        int ncols = getColumns();
	        int w = 0;
	        int h = 0;

	        for (Component c : parent.getComponents()) {
	          if (c.isVisible()) {
	            ncomponents++;
	            Dimension d = c.getMinimumSize();
	            if (w < d.width) w = d.width;
	            if (h < d.height) h = d.height;
	          }

	        }

	        Insets insets = parent.getInsets();
	        if (nrows > 0)
	          ncols = (ncomponents + nrows - 1) / nrows;
	        else {
	          nrows = (ncomponents + ncols - 1) / ncols;
	        }
	        return new Dimension(insets.left + insets.right + ncols * w + (ncols - 1) * 
	          getHgap(), insets.top + insets.bottom + nrows * h + (nrows - 1) * getVgap());
	      }
	    }
	    @Override
	    public void layoutContainer(Container parent) {
	      synchronized (parent.getTreeLock()) {
	        Insets insets = parent.getInsets();
	        int nrows = getRows();
	        int ncols = getColumns();
	        boolean ltr = parent.getComponentOrientation().isLeftToRight();
	        // Keeps the container indexes of the visible components, so the n-th visible one fills
	        // the n-th cell.
	        ArrayList visableComponents = new ArrayList();
	        int ncomponents = 0;
	        for (int x = 0; x < parent.getComponentCount();x++) {
	          if (parent.getComponent(x).isVisible()) {
	            ncomponents++;
	            visableComponents.add(Integer.valueOf(x));
	          }
	        }
	        // Returning early avoids dividing by a zero row or column count when nothing is
	        // visible.
	        if (ncomponents == 0) return;

	        if (nrows > 0)
	          ncols = (ncomponents + nrows - 1) / nrows;
	        else {
	          nrows = (ncomponents + ncols - 1) / ncols;
	        }

	        int w = parent.getWidth() - (insets.left + insets.right);
	        int h = parent.getHeight() - (insets.top + insets.bottom);

	        // Each cell gets an equal share after the gaps. Integer division drops the remainder,
	        // which is left unused at the right and bottom.
	        w = (w - (ncols - 1) * getHgap()) / ncols;
	        h = (h - (nrows - 1) * getVgap()) / nrows;

	        if (ltr)
	          for (int c = 0; c < ncols; c++)
	            for (int r = 0; r < nrows; r++) {
	              // Cells are numbered row by row even though the loops run column first. The last
	              // row may be partly empty.
	              int sequenceNo = r * ncols + c;
	              if (sequenceNo < ncomponents) {
	            	  Component m = parent.getComponent(((Integer)visableComponents.get(sequenceNo)).intValue());
	            	  m.setBounds(
	                        c * (w + getHgap()) + insets.left, 
	                        r * (h + getVgap()) + insets.top, w, h);
	              }
	            }
	        else {
	          // For right-to-left containers, columns are placed from the right edge inward.
	          for (int c = 0; c < ncols; c++) {
	            for (int r = 0; r < nrows; r++) {
	              int sequenceNo = r * ncols + c;
	              if (sequenceNo < ncomponents) {
	                parent.getComponent(((Integer)visableComponents.get(sequenceNo)).intValue()).setBounds(
	                  parent.getWidth() - insets.right - w - c * (w + getHgap()), 
	                  r * (h + getVgap()) + insets.top, w, h);
	              }
	            }
	          }
	        }
	      }
	    }
	  }
}
