/*
 * Walks a Swing component tree recursively and registers shared listeners so that user input calls
 * UI.setLastRequestTime. showComponent descends through windows, root and layered panes, split,
 * tabbed and scroll panes, viewports, boxes and popup menus. It wires controls found as direct
 * children of a JPanel: buttons, check boxes, text fields and combo boxes get the action listener,
 * and labels get the mouse listener. Tables inside a viewport also get the mouse listener.
 * showComponentAsync runs the same walk on a new thread through the shared component field, and
 * both listeners are created once and reused for every walk.
 */
package zennevio.bss.tools;

import zennevio.bss.UI;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Walks a component tree and attaches listeners that record user activity.
 */
public final class UIActivityTracker
{
    /**
     * Starts the walk on a fresh thread and returns at once; a null component returns without
     * touching the field or starting a thread.
     */
    public final void showComponentAsync(Component component)
    {
        if (component == null)
            return;
            
        // The thread reads this public field when it runs, not the argument, so a second call that
        // replaces the field first changes which tree the earlier thread walks.
        this.component = component;
        
        {
            Thread thread = new Thread()
            {
                public final void run()
                {
        	        showComponent(UIActivityTracker.this.component);
                }
            };
        
        	// The thread is neither joined nor kept, so callers cannot tell when listeners have
        	// been attached.
        	thread.start();
        }
    }
    
    /**
     * Dispatches on the component's runtime type: containers recurse into their children, and only
     * a JPanel's direct children or a viewport's JTable receive listeners. Each call adds
     * listeners again, so walking the same tree twice registers them twice on every control.
     */
    public final void showComponent(Component component)
    {
        try
        {
            // Created on the first walk and then shared by every component, so one listener pair
            // serves the whole tracker.
            if (actionListener == null) actionListener = new ActivityActionListener(this);
            if (mouseListener == null) mouseListener = new ActivityMouseListener(this);

            // For top-level windows only JRootPane children are followed; any other direct child
            // of the window is skipped.
            if (component instanceof StyledFrame)
            {
                StyledFrame f = (StyledFrame)component;
                for (int i = 0;i < f.getComponentCount();i++)
                {
                    Component comp;
                    if ((comp = f.getComponent(i)) instanceof JRootPane)
                    {
                        showComponent(comp);
                    }
                }
            }
            else if (component instanceof JInternalFrame)
            {
                JInternalFrame f = (JInternalFrame)component;
                for (int i = 0;i < f.getComponentCount();i++)
                {
                    Component comp;
                    if ((comp = f.getComponent(i)) instanceof JRootPane)
                    {
                        showComponent(comp);
                    }
                }
            }
            else if (component instanceof JFrame)
            {
                JFrame f = (JFrame)component;
                for (int i = 0;i < f.getComponentCount();i++)
                {
                    Component comp;
                    if ((comp = f.getComponent(i)) instanceof JRootPane)
                    {
                        showComponent(comp);
                    }
                }
            }
            else if (component instanceof JDialog)
            {
                JDialog f = (JDialog)component;
                for (int i = 0;i < f.getComponentCount();i++)
                {
                    Component comp;
                    if ((comp = f.getComponent(i)) instanceof JRootPane)
                    {
                        showComponent(comp);
                    }
                }
            }
            else if (component instanceof JRootPane)
            {
                // The root pane's children include its layered pane, which holds the content pane,
                // so the walk reaches the window content through here.
                JRootPane c = (JRootPane)component;
                for (int i = 0;i < c.getComponentCount();i++)
                {
                    Component comp = c.getComponent(i);
                    showComponent(comp);
                }
            }
            else if (component instanceof JLayeredPane)
            {
                JLayeredPane c = (JLayeredPane)component;
                for (int i = 0;i < c.getComponentCount();i++)
                {
                    Component comp = c.getComponent(i);
                    showComponent(comp);
                }
            }
            else if (component instanceof JSplitPane)
            {
                JSplitPane c = (JSplitPane)component;
                for (int i = 0;i < c.getComponentCount();i++)
                {
                    Component comp = c.getComponent(i);
                    showComponent(comp);
                }
            }
            else if (component instanceof JTabbedPane)
            {
                JTabbedPane c = (JTabbedPane)component;
                for (int i = 0;i < c.getComponentCount();i++)
                {
                    Component comp = c.getComponent(i);
                    showComponent(comp);
                }
            }
            else if (component instanceof JScrollPane)
            {
                JScrollPane c = (JScrollPane)component;
                for (int i = 0;i < c.getComponentCount();i++)
                {
                    Component comp = c.getComponent(i);
                    showComponent(comp);
                }
            }
            else if (component instanceof JViewport)
            {
                // A JTable shown in the viewport gets the mouse listener and its own children are
                // not walked; any other view is recursed into.
                JViewport c = (JViewport)component;
                for (int i = 0;i < c.getComponentCount();i++)
                {
                    Component comp;
                    if ((comp = c.getComponent(i)) instanceof JTable)
                    {
                        JTable t;
                        (t = (JTable)comp).addMouseListener(mouseListener);
                    }
                    else
                    {
                        showComponent(comp);
                    }
                }
            }
            else if (component instanceof Box)
            {
                // Box is not a JPanel, so a control placed directly in a Box lands in a recursive
                // call that matches no branch and receives no listener.
                Box c = (Box)component;
                for (int i = 0;i < c.getComponentCount();i++)
                {
                    Component comp = c.getComponent(i);
                    showComponent(comp);
                }
            }
            else if (component instanceof JPopupMenu)
            {
                JPopupMenu c = (JPopupMenu)component;
                for (int i = 0;i < c.getComponentCount();i++)
                {
                    Component comp = c.getComponent(i);
                    showComponent(comp);
                }
            }
            else if (component instanceof JPanel)
            {
                JPanel c;
                if ((c = (JPanel)component) == null) return;
                
                for (int i = 0;i < c.getComponentCount();i++)
                {
                    Component comp;
                    // A null child ends the whole call, so later siblings in this panel are not
                    // visited.
                    if ((comp = c.getComponent(i)) == null) return;
                    
                    if (comp instanceof JLabel)
                    {
                        // Labels fire no action events, so a mouse press is what marks activity on
                        // them.
                        JLabel comp2;
                        (comp2 = (JLabel)comp).addMouseListener(mouseListener);
                    }
                    else if (comp instanceof JButton)
                    {
                        // Buttons, check boxes, text fields and combo boxes all report through the
                        // shared action listener; a text field fires its action on Enter.
                        JButton comp2;
                        (comp2 = (JButton)comp).addActionListener(actionListener);
                    }
                    else if (comp instanceof JCheckBox)
                    {
                        JCheckBox comp2;
                        (comp2 = (JCheckBox)comp).addActionListener(actionListener);
                    }
                    else if (comp instanceof JTextField)
                    {
                        JTextField comp2;
                        (comp2 = (JTextField)comp).addActionListener(actionListener);
                    }
                    else if (comp instanceof JComboBox)
                    {
                        JComboBox comp2;
                        (comp2 = (JComboBox)comp).addActionListener(actionListener);
                    }
                    else if (comp instanceof JRadioButton)
                    {
                        // JCheckBox and JRadioButton both extend JToggleButton, so branch order
                        // only chooses among identical registrations.
                        JRadioButton comp2;
                        (comp2 = (JRadioButton)comp).addActionListener(actionListener);
                    }
                    else if (comp instanceof JToggleButton)
                    {
                        JToggleButton comp2;
                        (comp2 = (JToggleButton)comp).addActionListener(actionListener);
                    }
                    else if (comp instanceof JToggleButton)
                    {
                        BasicArrowButton comp2;
                        (comp2 = (BasicArrowButton)comp).addActionListener(actionListener);
                    }
                    else if (comp instanceof JPanel)
                    {
                        JPanel comp2;
                        (comp2 = (JPanel)comp).getClass().getName();
                        // Nested panels recurse, so every JPanel level in the tree wires its own
                        // direct children.
                        showComponent(comp);
                    }
                    else if (comp instanceof JScrollPane)
                    {
                        showComponent(comp);
                    }
                    else
                    {
                        // Any other child is walked in case it is one of the containers handled
                        // above; otherwise the call does nothing.
                        showComponent(comp);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Each recursive call has its own try, so an exception abandons only the rest of the
            // current container's loop, and the caller goes on with the next sibling.
            UI.printIt("UIResizer.showComponent.e: " + e);
        }
    }

	/**
	 * Both stay null until the first showComponent call and are then reused for every later walk.
	 */
	private ActionListener actionListener = null;
	private MouseListener mouseListener = null;

    public Component component = null;
}
