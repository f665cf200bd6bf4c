/*
 * A JScrollPane whose scroll bars are given a preferred thickness of 10 pixels, with or without an
 * initial view component.
 */
package lordeTor;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class StyledScrollPane extends JScrollPane {

    public StyledScrollPane() {
        JScrollBar js = this.getHorizontalScrollBar();
        // ScrollPaneLayout reads only the horizontal bar's preferred height and the vertical bar's
        // preferred width, so only the 10 matters. The other dimension comes from getWidth or
        // getHeight, which are still 0 before layout.
        js.setPreferredSize(new Dimension(js.getWidth(), 10));
        this.getVerticalScrollBar().setPreferredSize(new Dimension(10, js.getHeight()));
    }

    public StyledScrollPane(Component c) {
        super(c);
        JScrollBar js = this.getHorizontalScrollBar();
        js.setPreferredSize(new Dimension(js.getWidth(), 10));
        this.getVerticalScrollBar().setPreferredSize(new Dimension(10, js.getHeight()));
    }
}
