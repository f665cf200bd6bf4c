/*
 * Builds a resizable frame that cannot be closed from its header and starts hidden. Its vertical
 * split holds a depth table above a depth chart. Language and item-list calls go to both panels,
 * and the font goes to the header and the table. getSettings puts the table's font size, the
 * chart's setting and the divider position into a map. restoreSetting pushes the stored setting
 * object back into the chart, so setting must be assigned before that call.
 */
package torsatia;

import torsatia.series.PriceDepthPanel;

import zennevio.bss.tools.StyledFrame;

import java.awt.Font;
import java.util.HashMap;

import javax.swing.JSplitPane;

import lordeTor.future.pricedepth.PriceDepthChartPanel;

@ SuppressWarnings("serial")
public class PriceDepthFrame extends StyledFrame
{
  public JSplitPane divider = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
  public PriceDepthPanel depthPanel;
  public PriceDepthChartPanel chartPanel;

  // Holds a chart setting for restoreSetting to apply; while it is null, restoreSetting leaves the
  // chart untouched.
  public Object setting = null;

  public PriceDepthFrame()
  {
    super();
    setCloseable(false);
    setResizable(true);
    setHeaderVisible(true);
    setHeaderHeight(18);
    setTitleAndColor("Price Depth", HUI.LIGHTPURPLE);
    setSize(800, 600);
    setVisible(false);

    depthPanel = new PriceDepthPanel(this);
    chartPanel = new PriceDepthChartPanel();

    // With no constraint, the first component added to a vertical JSplitPane becomes the top pane,
    // so the depth table sits above the chart.
    divider.add(depthPanel);
    divider.add(chartPanel);
    divider.setDividerLocation(300);
    divider.setOneTouchExpandable(true);
    this.getContentPane().add(divider);
  }

  @Override
  public final void applyFont(Font font)
  {
    this.setHeaderFont(font);
    depthPanel.setTableFont(font);
  }

  public final void setLanguage(int language)
  {
    // 1 selects English
    if (language == 1)
      chartPanel.setEnglish();
    else
      chartPanel.setChinese();
    // The depth panel gets the raw language value, not only the English or Chinese choice made
    // above.
    depthPanel.setSide(language);
  }

  public final void setItemList(String[] list)
  {
    depthPanel.setSeriesIds(list);
    chartPanel.setItemList(list);
  }

  public final HashMap getSettings()
  {
    HashMap mymap = new HashMap();
    // Any exception stops filling the map, and the entries added so far are returned, so a caller
    // may get fewer keys than usual.
    try
    {
      if (depthPanel != null)
        mymap.put("fontSize", "" + depthPanel.getFontSizeText());
      if (chartPanel != null)
      {
        mymap.put("chart", chartPanel.getSetting());
      }
      mymap.put("divider", "" + divider.getDividerLocation());
    }
    catch (Exception ex)
    {
    }
    return mymap;
  }

  public final void restoreSetting()
  {
    if (chartPanel != null)
    {
      if (setting != null)
        chartPanel.setSetting(setting);
    }
  }
}
