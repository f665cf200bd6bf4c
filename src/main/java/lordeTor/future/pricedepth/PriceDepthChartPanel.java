package lordeTor.future.pricedepth;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import melrenex.object.client.Pdepth;
import melrenex.object.client.Pdepthchart;

/**
 * Price depth chart: one row per price level, highest first, with the bid side drawn as a bar to
 * the left of the price and the ask side to the right. The bars show either the total quantity or
 * the number of orders of the level (the chart's setting).
 */
@SuppressWarnings("serial")
public class PriceDepthChartPanel extends JPanel
{
  private static final String[] EN_MODES = {"Quantity", "Orders"};
  private static final String[] ZH_MODES = {"數量", "盤數"};

  private Pdepthchart chart;
  /**
   * Null means no filter, so every series is accepted.
   */
  private HashSet items;
  private JLabel titleLabel = new JLabel();
  private JComboBox modeCombo = new JComboBox(ZH_MODES);
  private Chart chartArea = new Chart();
  private boolean english = false;

  public PriceDepthChartPanel()
  {
    super(new BorderLayout());
    JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
    top.add(titleLabel);
    top.add(modeCombo);
    modeCombo.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        chartArea.repaint();
      }
    });
    add(top, BorderLayout.NORTH);
    add(chartArea, BorderLayout.CENTER);
    setChinese();
  }

  /** Shows the chart of a series; a chart for a series not in the item list is ignored. */
  public final synchronized void set(Pdepthchart depthChart)
  {
    if (depthChart == null)
      return;
    if (items != null && !items.contains(depthChart.series_id))
      return;
    chart = depthChart;
    updateTitle();
    chartArea.repaint();
  }

  public final void setChinese()
  {
    english = false;
    setModeTexts(ZH_MODES);
  }

  public final void setEnglish()
  {
    english = true;
    setModeTexts(EN_MODES);
  }

  public final void setItemList(String[] list)
  {
    // A null list accepts every series, while an empty list rejects them all.
    items = (list == null) ? null : new HashSet(Arrays.asList(list));
  }

  /** the bar mode: 0 = total quantity, 1 = number of orders */
  public final Object getSetting()
  {
    return Integer.valueOf(modeCombo.getSelectedIndex());
  }

  public final void setSetting(Object setting)
  {
    // Only 0 or 1 name a mode. JComboBox rejects other indexes with an IllegalArgumentException.
    if (setting instanceof Integer)
      modeCombo.setSelectedIndex(((Integer) setting).intValue());
  }

  private void setModeTexts(String[] texts)
  {
    // Rebuilding the items loses the selection, so the mode index is kept across a language
    // switch. An empty combo gives -1, which becomes 0.
    int index = modeCombo.getSelectedIndex();
    modeCombo.removeAllItems();
    for (int i = 0; i < texts.length; i++)
      modeCombo.addItem(texts[i]);
    modeCombo.setSelectedIndex(Math.max(index, 0));
    updateTitle();
  }

  private void updateTitle()
  {
    String id = (chart == null || chart.series_id == null) ? "" : " " + chart.series_id;
    titleLabel.setText((english ? "Price Depth Chart" : "價格深度圖") + id);
  }

  /** value of one side of a price level as drawn, 0 when the level has no orders on that side */
  final int value(int price, char side)
  {
    Pdepth d = chart.getPriceDepth(price, side);
    if (d == null)
      return 0;
    // Any index other than 1, including -1, shows the total quantity.
    return (modeCombo.getSelectedIndex() == 1) ? d.no_of_order : d.ttl_qty;
  }

  /** all price levels of both sides, highest first */
  final Integer[] levels()
  {
    // A reverse-ordered set merges a price found on both sides into one row, highest first.
    java.util.TreeSet all = new java.util.TreeSet(java.util.Collections.reverseOrder());
    all.addAll(chart.bids);
    all.addAll(chart.asks);
    return (Integer[]) all.toArray(new Integer[0]);
  }

  private class Chart extends JPanel
  {
    Chart()
    {
      setBackground(Color.black);
    }

    protected void paintComponent(Graphics g)
    {
      super.paintComponent(g);
      Pdepthchart c = chart;
      if (c == null || c.bids == null || c.asks == null)
        return;
      Integer[] prices = levels();
      if (prices.length == 0)
        return;
      int[] bid = new int[prices.length];
      int[] ask = new int[prices.length];
      // Starting at 1 keeps the bar division from dividing by zero when every level is 0.
      int max = 1;
      for (int i = 0; i < prices.length; i++)
      {
        bid[i] = value(prices[i].intValue(), 'B');
        ask[i] = value(prices[i].intValue(), 'A');
        max = Math.max(max, Math.max(bid[i], ask[i]));
      }
      FontMetrics fm = g.getFontMetrics();
      // Rows are as tall as the font at least and 24 px at most; otherwise they share the height.
      // For example, 300 px over 10 levels gives 30, capped to 24. Many levels can run past the
      // bottom edge.
      int rowHeight = Math.max(fm.getHeight(), Math.min(24, getHeight() / prices.length));
      // The price column is sized for six digits plus 8 px.
      int priceWidth = fm.stringWidth("000000") + 8;
      int mid = getWidth() / 2;
      // 40 px are left for the value text beside the bar, and the bar space is at least 1 px.
      int barSpace = Math.max(1, mid - priceWidth / 2 - 40);
      for (int i = 0; i < prices.length; i++)
      {
        int y = i * rowHeight;
        // The baseline centres the text in the row.
        int base = y + (rowHeight + fm.getAscent()) / 2 - 2;
        g.setColor(Color.white);
        String p = prices[i].toString();
        g.drawString(p, mid - fm.stringWidth(p) / 2, base);
        if (bid[i] > 0)
        {
          // The bar is scaled to the largest value on either side: a bid of 50 with max 200 and
          // 160 px of space gives 40 px.
          int w = bid[i] * barSpace / max;
          g.setColor(new Color(0, 120, 255));
          g.fillRect(mid - priceWidth / 2 - w, y + 2, w, rowHeight - 4);
          g.setColor(Color.white);
          g.drawString("" + bid[i], mid - priceWidth / 2 - w - fm.stringWidth("" + bid[i]) - 2, base);
        }
        if (ask[i] > 0)
        {
          int w = ask[i] * barSpace / max;
          g.setColor(new Color(220, 40, 40));
          g.fillRect(mid + priceWidth / 2, y + 2, w, rowHeight - 4);
          g.setColor(Color.white);
          g.drawString("" + ask[i], mid + priceWidth / 2 + w + 2, base);
        }
      }
    }
  }
}
