/*
 * Wraps a TurboNewPanel in a scrollable styled frame that starts hidden, 360 by 300, and passes
 * each call on to that panel: font, language, requester, series data, chosen series and trader.
 * Language 1 or 2 also retitles the frame in English or Chinese; any other value reaches only the
 * panel. setTrx sets the trader before refreshing the panel's session.
 */
package torsatia;

import torsatia.series.RequestInterface;
import torsatia.series.TurboNewPanel;

import zennevio.bss.IfTRX;
import zennevio.bss.UI;
import zennevio.bss.tools.StyledFrame;

import java.awt.Font;

import javax.swing.JScrollPane;

import omni.obj.client.SeriesData;

public class TurboFrame extends StyledFrame
{

   private TurboNewPanel panel;

   public TurboFrame()
   {
      this.setCloseable(true);
      this.setResizable(true);
      this.setHeaderVisible(true);
      this.setHeaderHeight(18);
      this.setTitleAndColor(ZhLabels.turboTrade, HUI.LIGHTPURPLE);
      this.setSize(360, 300);
      // Stays hidden until a caller shows it.
      this.setVisible(false);
      this.panel = new TurboNewPanel();
      JScrollPane scrollPane = UI.getScrollPane(panel);
      this.getContentPane().add(scrollPane);
   }

   @Override
   public final void applyFont(Font font)
   {
      this.setHeaderFont(font);
      this.panel.applyFont(font);
   }

   /**
    * 1 is English, 2 is Chinese.
    */
   public final void setLanguage(int language)
   {
      this.panel.setLanguage(language);
      if (language == 1)
         this.setTitleAndColor(EnLabels.turboTrade, HUI.LIGHTPURPLE);
      else if (language == 2)
         this.setTitleAndColor(ZhLabels.turboTrade, HUI.LIGHTPURPLE);
   }

   public final void setRequest(RequestInterface requester)
   {
      this.panel.setRequester(requester);
   }

   public final void setData(SeriesData[] seriesData)
   {
      this.panel.addSeriesData(seriesData);
   }

   public final void setSeries(String seriesId)
   {
      this.panel.setSeries(seriesId);
   }

   /**
    * Also loads the user and time difference from the trader.
    */
   public final void setTrx(IfTRX trx)
   {
      this.panel.setTrader(trx);
      // Runs right after setTrader, so the session refresh uses the trader just passed in.
      this.panel.refreshSession();
   }

   public final String getSeriesCode()
   {
      return this.panel.getSeriesId();
   }
}
