/*
 * Shows margin call statuses in a closable styled frame with two MarginCallPane tabs: an
 * integrated view at index 0 and a CNY view at index 1. Callers pass in rows, account updates,
 * client filters and limit settings through the setters, which forward them to one or both panes.
 * setSetting and getSetting use the same eight map keys, so a map taken from getSetting can be
 * passed back to restore every limit.
 */
package zennevio.bss.strade.frames;

import bss.update.v2.AccMod;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.tools.StyledFrame;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JTabbedPane;

public class SecMarginCall extends StyledFrame
{
	public SecMarginCall(DB db, int width) 
	{
		super();
		setCloseable(true);
		setLocation(300, 350);
		setSize(500, 400);
		setResizable(true);
		setHeaderVisible(true);
		setTitleColors(Chi.topT_MARGINCALLSEC, UI.PLAIN, UI.HEADER2);
		setHeaderHeight(18);
		setBackground(UI.PANELBG);
		
		integratedPane = new MarginCallPane(db, width);
		cnyPane = new MarginCallPane(db, width);
		cnyPane.applyBackground(new Color(213, 221, 204));
		
		tabbedPane = new JTabbedPane();
		tabbedPane.add(integratedPane, 0);
		tabbedPane.add(cnyPane, 1);
		tabbedPane.setTitleAt(0, "Integrated");
		tabbedPane.setTitleAt(1, "CNY");
		getContentPane().add(tabbedPane);
	}
	
	@Override
	public final void applyFont(Font font) 
	{
		integratedPane.applyFont(font);
		cnyPane.applyFont(font);
		tabbedPane.setFont(font);
		
		setHeaderFont(font);
	}
	
	/**
	 * Both panes receive the same index. An index of 1 gives English footer text and tab titles,
	 * and any other value gives Chinese.
	 */
	@Override
	public final void onIndexChanged(int i) 
	{
		integratedPane.setLanguage(i);
		cnyPane.setLanguage(i);
		// 1 selects English
		if (i == 1)	
		{
			setFooterText(Eng.topT_MARGINCALLSEC);
			tabbedPane.setTitleAt(0, "Integrated");
			tabbedPane.setTitleAt(1, "CNY");
		}
		else 			
		{
			setFooterText(Chi.topT_MARGINCALLSEC);
			tabbedPane.setTitleAt(0, "綜合");
			tabbedPane.setTitleAt(1, "人民幣");
		}
	}
	
	public final void applySettings(HashMap map)
	{
		// The same filter map is passed to both panes.
		integratedPane.setClientFilter(map);
		cnyPane.setClientFilter(map);
	}
	
	public final void setIntegratedRows(Vector rows)
	{
		integratedPane.loadStatuses(rows);
	}

	public final void setCnyRows(Vector rows)
	{
		cnyPane.loadStatuses(rows);
	}
	
	/**
	 * Only the integrated pane receives account updates; the CNY pane is not touched.
	 */
	public final void setAccount(AccMod acc)
	{
		integratedPane.updateAccount(acc);
	}

	public final void setSetting(HashMap map)
	{
		try
		{
			// Missing keys keep these defaults: 100 for both ratio limits and 0 for the rest.
			int limit = 100;
			int limitCNY = 100;
			int macLimit = 0;
			int macLimitCNY = 0;
			int limit1 = 0;
			int limit2 = 0;
			int limit1CNY = 0;
			int limit2CNY = 0;
			if (map != null)
			{
				if (map.get("MarginRatioLimit") != null) limit = (Integer) map.get("MarginRatioLimit");
				if (map.get("MarginCallLimit") != null) macLimit = (Integer) map.get("MarginCallLimit");
				
				if (map.get("MarginRatioLimitCNY") != null) limitCNY = (Integer) map.get("MarginRatioLimitCNY");
				if (map.get("MarginCallLimitCNY") != null) macLimitCNY = (Integer) map.get("MarginCallLimitCNY");

				// Each Diff value has its own try, so a non-Integer value is skipped and that
				// limit stays 0. A wrong type under a ratio or call key instead throws to the
				// outer catch before either setLimits call, so neither pane changes.
				if (map.containsKey("DiffL1")) try {limit1 = (Integer) map.get("DiffL1");} catch (Exception e) {}
				if (map.containsKey("DiffL2")) try {limit2 = (Integer) map.get("DiffL2");} catch (Exception e) {}
				if (map.containsKey("DiffL1CNY")) try {limit1CNY = (Integer) map.get("DiffL1CNY");} catch (Exception e) {}
				if (map.containsKey("DiffL2CNY")) try {limit2CNY = (Integer) map.get("DiffL2CNY");} catch (Exception e) {}
			}
			integratedPane.setLimits(limit, macLimit, limit1, limit2);
			cnyPane.setLimits(limitCNY, macLimitCNY, limit1CNY, limit2CNY);
		}
		catch (Exception e)
		{
			UI.printIt("SecMarginCall.setSetting.e: " + e);
		}
	}
	
	public final HashMap getSetting()
	{
		// Reads the panes' limit fields directly. If a read fails, the partly filled map is still
		// returned and no error is reported.
		HashMap map = new HashMap();
		try
		{
			map.put("MarginRatioLimit", integratedPane.ratioLimit);
			map.put("MarginCallLimit", integratedPane.callLimit);
			map.put("MarginRatioLimitCNY", cnyPane.ratioLimit);
			map.put("MarginCallLimitCNY", cnyPane.callLimit);
			map.put("DiffL1", integratedPane.limit1);
			map.put("DiffL2", integratedPane.limit2);
			map.put("DiffL1CNY", cnyPane.limit1);
			map.put("DiffL2CNY", cnyPane.limit2);
		}
		catch (Exception e)
		{}
		return map;
	}
	
	private MarginCallPane integratedPane;
	private MarginCallPane cnyPane;
	private JTabbedPane tabbedPane;
}
