/*
 * Wraps an OddLotPane in a frame that can move its content into a separate JFrame and back. The
 * browser button toggles between the docked and detached states. dock() moves the content pane
 * back and disposes the window. The detached, floating and saved-bounds fields carry this state
 * between the handlers. While detached, setVisible on this frame is ignored. Order and selection
 * callbacks are forwarded to the pane.
 */
package zennevio.bss.strade;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.IfTRX;
import zennevio.bss.UI;
import zennevio.bss.strade.panel.OddLotPane;
import zennevio.bss.tools.StyledFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

import lordeTor.multiWindows.control.DragControl;

public class OddLot extends StyledFrame implements java.awt.event.ActionListener {

    private OddLotPane pane;
    private DragControl dragControl = null;
    private JButton closeButton;
    private JButton browserButton;
    /**
     * Non-null only between a detach and the next dock, which disposes it and resets it to null.
     */
    public JFrame detachedFrame = null;
    /**
     * True from the moment the content moves into detachedFrame until dock() runs.
     */
    private boolean detached = false;
    /**
     * Set true on detach and again after the detached window is closed. Set false when the close
     * button hides the frame or docking starts.
     */
    boolean floating = false;
    /**
     * savedLocation and savedSize record detachedFrame's bounds when it is docked or closed. The
     * next detach restores the location.
     */
    Point savedLocation = null;
    Dimension savedSize = null;

    public OddLot(IfTRX trx) {
        super();

        setResizable(true);
        // The header's own close is off. Hiding goes through closeButton, which is handed to the
        // pane.
        setCloseable(false);
        setHeaderVisible(true);
        setTitleColors(Chi.topT_ODDLOT + " " + Eng.topT_ODDLOT, UI.PLAIN, UI.HEADER2);
        reshape(170, 150, 400, 600);

        setHeaderHeight(18);

        closeButton = new JButton();
        closeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/closewindow_1.gif")));
        closeButton.setBorder(null);
        closeButton.setBackground(Color.darkGray);
        closeButton.setMargin(new Insets(0, 0, 0, 0));
        closeButton.setOpaque(false);
        closeButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/closewindow_2.gif")));
        closeButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public final void actionPerformed(java.awt.event.ActionEvent ev) {
                // Goes through the overridden setVisible. The button is disabled while detached,
                // so this runs only when docked.
                setVisible(false);
                floating = false;
            }
        });

        browserButton = new JButton();
        browserButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/openbrower_1.gif")));
        browserButton.setBorder(null);
        browserButton.setBackground(Color.darkGray);
        browserButton.setMargin(new Insets(0, 0, 0, 0));
        browserButton.setOpaque(false);
        browserButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/openbrower_2.gif")));
        browserButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public final void actionPerformed(java.awt.event.ActionEvent ev) {
                OddLot thisFrame = OddLot.this;
                // Acts as a toggle: pressing again while detached records the window's bounds and
                // docks the content back.
                if (thisFrame.detached) {
                    thisFrame.savedLocation = thisFrame.detachedFrame.getLocation();
                    thisFrame.savedSize = thisFrame.detachedFrame.getSize();
                    thisFrame.floating = false;
                    thisFrame.dock();
                    return;
                }
                thisFrame.detachedFrame = new JFrame();
                try {
                    // Any failure while loading the icon is swallowed, so detaching still goes
                    // ahead.
                    ImageIcon ico = new ImageIcon(JFrame.class.getResource("/icon.gif"));
                    thisFrame.detachedFrame.setIconImage(ico.getImage());
                } catch (Exception ex) {
                }
                thisFrame.detachedFrame.setTitle(Chi.topT_ODDLOT + " " + Eng.topT_ODDLOT);
                Dimension dim = thisFrame.getSize();
                // getSize returns a new Dimension, so this padding does not resize this frame. A
                // 400x600 frame gives a 405x635 window.
                dim.width += 5;
                dim.height += 35;
                thisFrame.detachedFrame.setSize(dim);

                if (thisFrame.savedLocation != null) {
                    thisFrame.detachedFrame.setLocation(thisFrame.savedLocation);
                }
                // Disabled while detached; dock() enables it again.
                thisFrame.closeButton.setEnabled(false);

                thisFrame.detachedFrame.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public final void windowClosing(java.awt.event.WindowEvent we) {
                        // Closing the window docks the content and then hides this frame, leaving
                        // the panel attached but hidden. floating is then set true again.
                        savedLocation = detachedFrame.getLocation();
                        savedSize = detachedFrame.getSize();
                        floating = false;
                        dock();
                        setVisible(false);
                        floating = true;
                    }
                });

                // Hides this frame before its content pane is handed to the new window. The same
                // pane object moves; it is not copied.
                OddLot.super.setVisible(false);
                thisFrame.detachedFrame.setContentPane(thisFrame.getContentPane());
                thisFrame.detachedFrame.setVisible(true);

                thisFrame.detached = true;
                thisFrame.floating = true;
            }
        });

        // The pane receives both buttons, so their handlers above act on this frame from inside
        // the pane.
        pane = new OddLotPane(trx, closeButton, browserButton);

        // DragControl is bound to this frame and registers the pane as its listener.
        dragControl = new DragControl(this);
        if (dragControl != null) {
            dragControl.putListener(pane);
        }

        setContentPane(pane);
        pack();
    }

    /**
     * Reverses a detach. It moves the content pane back, shows this frame, removes detachedFrame's
     * window listeners and disposes it. detached is cleared even when no window existed.
     */
    final void dock() {
        if (detached && this.detachedFrame != null) {
            closeButton.setEnabled(true);
            detachedFrame.setVisible(false);
            setContentPane(detachedFrame.getContentPane());
            // Must call super here: detached is still true at this point, so the override would
            // skip showing the frame.
            super.setVisible(true);

            WindowListener[] wl = detachedFrame.getWindowListeners();
            for (WindowListener wli : wl) {
                detachedFrame.removeWindowListener(wli);
            }
            detachedFrame.dispose();
            detachedFrame = null;
        }
        detached = false;
    }

    @Override
    public void setVisible(boolean onoff) {
        // Does nothing while detached. Showing also restores the close button and brings the frame
        // to the front. Exceptions are printed, not thrown.
        try {
            if (!detached) {
                super.setVisible(onoff);
                if (onoff) {
                    closeButton.setVisible(true);
                    toFront();
                }//end if
            }//end if
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    @Override
    public final void applyFont(Font f) {
        pane.applyFont(f);
        setHeaderFont(f);
    }

    /**
     * Only the pane's language changes. The title keeps both languages as set in the constructor.
     */
    @Override
    public final void onIndexChanged(int i) {
        pane.setLanguage(i);
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        this.setVisible(false);
    }

    @Override
    public final void onSelectionChanged(Object o) {
        pane.onOrdersReceived(o);
    }

    public final void setText(String strStockCode) {
        pane.setStockAndRequest(strStockCode);
    }

    /**
     * Forwards o to the pane's onOrderAdded.
     */
    public final void pushUpdate(Object o) {

        pane.onOrderAdded(o);
    }

    /**
     * Forwards o to onOrderDeleted, which removes an order rather than adding one.
     */
    public final void pushData(Object o) {

        pane.onOrderDeleted(o);
    }
}
