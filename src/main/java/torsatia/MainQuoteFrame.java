/*
 * Wraps a given panel in a closeable, resizable styled frame with an 18-pixel header, titled from
 * ZhLabels and hidden until shown.
 */
package torsatia;

import zennevio.bss.tools.StyledFrame;

import javax.swing.JPanel;

public class MainQuoteFrame extends StyledFrame
{

	public MainQuoteFrame(JPanel panel)
	{
		setCloseable(true);
		setResizable(true);
		setHeaderVisible(true);
		setHeaderHeight(18);
		setTitleAndColor(ZhLabels.MAIN_QUOTE_TITLE, HUI.LIGHTPURPLE);
		setSize(700, 500);
		setVisible(false);
		getContentPane().add(panel);
	}
}
