/*
 * A frame that shows text pages from security responses in a NewPagePane, with a close button
 * underneath. updatePage appends or replaces the page according to the access mode and remembers
 * the last page in textPage. Hiding the frame resets that memory. The close button hides the frame
 * and asks the QuoteFrameManager, if one is set, for stock "2".
 */
package lordeTor.trade;

import hk.com.symevel.quot.typeimple.SctyRes;
import hk.com.symevel.quot.typeimple.TextPage;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import lordeTor.NewPagePane;
import lordeTor.StyledFrame;
import lordeTor.multiWindows.control.DragControl;

public class TradePageFrame extends StyledFrame
{
    private DragControl dragControl;
    /**
     * The last page shown; updatePage compares its pageNumber to decide whether a mode 6 response
     * replaces the view.
     */
    private TextPage textPage;
    private QuoteFrameManager listener;
    private NewPagePane pagePane;
    private JPanel buttonPanel;
    public JButton closeButton;
    
    public TradePageFrame() {
        super();
        this.dragControl = new DragControl(this);
        this.textPage = new TextPage();
        this.pagePane = new NewPagePane();
        this.buttonPanel = new JPanel();
        this.closeButton = new JButton();
        // A failure while building the layout is printed and leaves the frame partly built,
        // instead of failing construction.
        try {
            this.closeButton.setText("\u95dc\u9589");
            this.closeButton.addActionListener(new ActionListener() {
                @Override
                public final void actionPerformed(final ActionEvent e) {
                    TradePageFrame.this.onClose();
                }
            });
            this.buttonPanel.add(this.closeButton, null);
            this.pagePane.setBackground(new Color(220, 220, 220));
            this.getContentPane().add(this.pagePane, "Center");
            this.getContentPane().add(this.buttonPanel, "South");
            // The frame can be dragged by the button panel and by the page pane.
            this.dragControl.putListener(this.buttonPanel);
            this.pagePane.registerDragControl(this.dragControl);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public final void setListener(final QuoteFrameManager listener) {
        this.listener = listener;
    }
    
    @Override
    public void setVisible(final boolean b) {
        if (!b) {
            // A fresh page means the next mode 6 update after reopening is compared against it,
            // not against the page last shown.
            this.textPage = new TextPage();
        }
        // Forwards only real changes, so repeated calls with the same state do nothing beyond the
        // reset above.
        if (b != this.isVisible()) {
            super.setVisible(b);
        }
    }
    
    @Override
    public boolean isFocusTraversable() {
        return true;
    }
    
    // Access mode 7 always shows the page; mode 6 only when the page number changes.
    public final void updatePage(final SctyRes sctyRes) {
        if (sctyRes.getAccessMode() == 7) {
            this.textPage = sctyRes.getTextPage();
            this.pagePane.appendPage(this.textPage);
        }
        else if (sctyRes.getAccessMode() == 6 && this.textPage.pageNumber != sctyRes.getTextPage().pageNumber) {
            this.textPage = sctyRes.getTextPage();
            this.pagePane.setPage(this.textPage);
        }
    }
    
    final void onClose() {
        this.setVisible(false);
        // With no listener set, closing only hides the frame.
        if (this.listener != null) {
            this.listener.requestStock("2");
        }
    }
}
