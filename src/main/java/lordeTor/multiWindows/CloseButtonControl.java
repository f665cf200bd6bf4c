/*
 * Shared registry of components whose buttons are shown or hidden together: geInstance lazily
 * creates one instance, add appends to a list, and setCloseButtonVisible applies the flag to the
 * JButtons in it.
 */
package lordeTor.multiWindows;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

public class CloseButtonControl
{
    private static CloseButtonControl closeButtonControl = null;
    private final List componentList = new ArrayList();

    public static synchronized CloseButtonControl geInstance()
    {
        if (closeButtonControl == null)
        {
            closeButtonControl = new CloseButtonControl();
        }
        return closeButtonControl;
    }

    public void setCloseButtonVisible(boolean visible)
    {
        for (int i = 0; i < componentList.size(); i++)
        {
            Component comp = (Component)componentList.get(i);
            // Non-button components stay registered but are skipped.
            if (comp instanceof JButton)
            {
                comp.setVisible(visible);
            }
        }
    }

    public void add(Component component)
    {
        componentList.add(component);
    }
}
