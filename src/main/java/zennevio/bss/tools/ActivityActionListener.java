/*
 * Action listener that records user activity by calling UI.setLastRequestTime for every action
 * event it receives.
 */
package zennevio.bss.tools;

import zennevio.bss.UI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActivityActionListener implements ActionListener
{
    ActivityActionListener(UIActivityTracker parent)
    {
    }
    
    public final void actionPerformed(ActionEvent actionEvent)
    {
        UI.setLastRequestTime();
    }
}
