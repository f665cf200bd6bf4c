/*
 * Mutable holder for quote and chart URLs and three frame sizes; the sizes start at 0 by 0 and
 * enabled starts false.
 */
package lordeTor.tradeonly;

import java.awt.Dimension;

public final class LayoutState
{

	public boolean enabled;
	public String quoteUrl, chartUrl;
	public Dimension quoteFrameDimension, chartFrameDimension, scrollBarDimension;

	public LayoutState()
	{
		quoteFrameDimension = new Dimension();
		chartFrameDimension = new Dimension();
		scrollBarDimension = new Dimension();
		enabled = false;
	}
}
