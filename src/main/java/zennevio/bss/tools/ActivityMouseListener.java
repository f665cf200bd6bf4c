/*
 * Mouse listener that records user activity by calling UI.setLastRequestTime on each mouse press;
 * other mouse events do nothing.
 */
package zennevio.bss.tools;

import zennevio.bss.UI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ActivityMouseListener extends MouseAdapter
{
    ActivityMouseListener(UIActivityTracker parent)
    {
    }
    
    public final void mousePressed(MouseEvent mouseEvent)
    {
        UI.setLastRequestTime();
    }
}
