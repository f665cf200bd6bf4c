/*
 * Hidden, non-closeable styled frame holding one OptionPanel created with the given sequence; the
 * panel exists once the constructor returns, so subclasses can hand it a SeriesListener right
 * after super. Every other method forwards to the panel: quote updates, font (also set on the
 * frame header), language as column mode, and active state as the visibility of the panel's close
 * control.
 */
package torsatia;

import torsatia.market.OptionPanel;
import torsatia.series.SeriesListener;

import zennevio.bss.tools.StyledFrame;

import java.awt.Font;

import omni.obj.client.SeriesData;

public class OptionQuoteFrame extends StyledFrame
{
	public OptionPanel optionPanel;

	public OptionQuoteFrame(int seq)
	{
		setCloseable(false);
		setResizable(true);
		setHeaderVisible(true);
		setHeaderHeight(18);
		setSize(610, 400);
		setVisible(false);
		setTitleAndColor("", HUI.LIGHTPURPLE);

		optionPanel = new OptionPanel(seq, this);
		getContentPane().add(optionPanel);
	}

	public final void setSeries(SeriesListener listener)
	{
		optionPanel.setListener(listener);
	}

	public final void updateQuotes(SeriesData[] seriesList, int seq)
	{
		optionPanel.updateSeries(seriesList, seq);
	}

	@Override
	public final void applyFont(Font f)
	{
		setHeaderFont(f);
		optionPanel.applyFont(f);
	}

	public final void setLanguage(int mode)
	{
		optionPanel.setColumnMode(mode);
	}

	public final void setActive(boolean b)
	{
		if(optionPanel!=null)
		  optionPanel.setCloseVisible(b);
	}
}
