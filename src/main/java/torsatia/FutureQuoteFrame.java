/*
 * Hosts a FuturePanel in a non-closable, resizable styled frame and links the panel to an HSI
 * index listener supplied by the caller. The frame saves and restores its layout as a map with one
 * "visible" entry. getCustomLayoutSetting records whether the frame is showing, and
 * setCustomLayoutSetting asks the listener to refresh when that entry is true.
 */
package torsatia;

import torsatia.market.FuturePanel;
import torsatia.series.SeriesListener;

import zennevio.bss.tools.StyledFrame;

import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;

public class FutureQuoteFrame extends StyledFrame implements CustomLayoutSettingInterface
{
	public FuturePanel panel;
	private SeriesListener hsiIndex;
	
	public FutureQuoteFrame(int offset, SeriesListener hsiIndex)
	{
		this.setCloseable(false);	
		this.setResizable(true);
		this.setHeaderVisible(true);
		this.setHeaderHeight(18);
		this.setSize(610, 330);
		this.setVisible(false);
		this.setTitleAndColor("", HUI.LIGHTPURPLE);
		this.panel = new FuturePanel(-110, this);
		this.getContentPane().add(panel);
		
		// link the HSI index listener to the panel
		this.hsiIndex = hsiIndex;
		if (this.panel != null) this.panel.setListener(hsiIndex);
		
	}
	
	@Override
	public final void applyFont(Font f)
	{
		this.setHeaderFont(f);
		this.panel.applyFont(f);
	}
	
	@Override
	public void setCustomLayoutSetting(Map map)
    {
        try
        {
        	if ( map != null) {
        		System.out.println("SetFutureQuoteFrame: " + map.get("visible"));
        		// A missing "visible" entry or a non-Boolean value throws here, and the empty
        		// catch swallows it, so nothing is refreshed in that case.
        		if ( (Boolean) map.get("visible") && this.hsiIndex != null) {
        			System.out.println("FutureQuoteFrame - showHsiIndex ");
        			this.hsiIndex.refresh();
        		}
        	
        	}
        
        }
        catch(Exception e)
        {
        }
    }
	
	@Override
	public Map getCustomLayoutSetting()
    {
        System.out.println("GetFutureQuoteFrame: " + this.isVisible());
        
        Map map = new HashMap();
        
        map.put("visible", this.isVisible());
        
        return map;
    }
}
