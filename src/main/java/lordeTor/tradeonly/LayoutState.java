package lordeTor.tradeonly;

import java.awt.Dimension;

public final class LayoutState
{

	public boolean enabled;

	public LayoutState()
	{
		new Dimension();
		new Dimension();
		new Dimension();
		enabled = false;
	}
}
