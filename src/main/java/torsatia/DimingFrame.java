/*
 * Puts a DimingPanel inside a scroll pane in a closable, resizable styled frame that starts hidden
 * at 360 by 300 with the Chinese title. Apart from applyFont, which also sets the header font,
 * every public method passes its argument or call straight to the panel built in the constructor.
 * Only setMode also changes the frame itself, by choosing the title that matches the language it
 * gives the panel.
 */
package torsatia;

import torsatia.series.DimingPanel;
import torsatia.series.RequestInterface;

import zennevio.bss.IfTRX;
import zennevio.bss.UI;
import zennevio.bss.tools.StyledFrame;

import java.awt.Font;

import javax.swing.JScrollPane;

import omni.obj.client.SeriesData;

public class DimingFrame extends StyledFrame
{

   private DimingPanel panel;

   public DimingFrame()
   {
      this.setCloseable(true);
      this.setResizable(true);
      this.setHeaderVisible(true);
      this.setHeaderHeight(18);
      this.setTitleAndColor(ZhLabels.limitOrder+ZhLabels.turboTrade, HUI.LIGHTPURPLE);
      this.setSize(360, 300);
      this.setVisible(false);
      this.panel = new DimingPanel();
      JScrollPane scrollPane = UI.getScrollPane(panel);
      this.getContentPane().add(scrollPane);
   }

   @Override
   public final void applyFont(Font font)
   {
      this.setHeaderFont(font);
      this.panel.applyFont(font);
   }
   
   public final void setMode(int mode)
   {
	   this.panel.setLanguage(mode);
      // Mode 1 gives the English title and mode 2 the Chinese one. Any other value leaves the
      // title as it was, although the panel still receives that mode.
      switch (mode)
      {
         case 1:
            this.setTitleAndColor(EnLabels.active + " " + EnLabels.limitOrder, HUI.LIGHTPURPLE);
            break;
         case 2:
            this.setTitleAndColor(ZhLabels.limitOrder+ZhLabels.turboTrade, HUI.LIGHTPURPLE);
            break;
      }
   }


   public final void setRequestInterface(RequestInterface requestInterface)
   {
      this.panel.setRequestHandler(requestInterface);
   }
   
   public final void setSeriesData( SeriesData seriesData[] )
   {
	   this.panel.onSeriesData( seriesData );
   }
   
   public final void setFilter( String instrcode )
   {
   	   this.panel.setSeries( instrcode );
   }
   
   public final void setTrx( IfTRX trx )
   {
   	   this.panel.setIfTrx( trx );
   }
   
   /**
    * Forwards straight to the panel's loadUserInfo.
    */
   public final void refresh4()
   {
   	   this.panel.loadUserInfo();
   }

   public final String getSelection()
   {
   	   // The selection reported to callers is whatever series id the panel currently holds.
   	   return this.panel.getSeriesId();
   }
   
   public final void setLive(boolean flag)
   {
	   this.panel.setT1Enabled(flag);
   }
}
