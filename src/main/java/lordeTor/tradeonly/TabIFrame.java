/*
 * Base for tab windows whose subclasses build their own components.
 */
package lordeTor.tradeonly;

import lordeTor.StyledFrame;

public abstract class TabIFrame extends StyledFrame
{
    protected abstract void initComponents();
}
