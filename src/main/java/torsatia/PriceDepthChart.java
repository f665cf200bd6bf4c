/*
 * Plain 800 by 600 JFrame showing a PriceDepthChartPanel; its windowClosing handler does nothing,
 * so closing follows JFrame's default close operation, which hides the window.
 */
package torsatia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import lordeTor.future.pricedepth.PriceDepthChartPanel;

public class PriceDepthChart extends JFrame
{
	private PriceDepthChartPanel chartPanel;

	public PriceDepthChart()
	{
		setTitle("期指價格深度圖 Price Depth Chart");
		setSize(800, 600);

		addWindowListener(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
				}
			});

		chartPanel = new PriceDepthChartPanel();
		getContentPane().add(chartPanel);
	}
}
