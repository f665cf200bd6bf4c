/*
 * Builds a Swing internal frame whose header, close icon and refresh button are drawn by a
 * CustomInternalFrameUI delegate created in the constructor and shared by every setter. Most
 * setters change the delegate and then call setUI again so the frame takes up the change. Once the
 * header is shown, this frame gets header mouse events, switching to a move cursor and coming to
 * the front while pressed. A refresh click with pending action 0 starts a worker thread that asks
 * the data source for quotes and keeps the button disabled for four seconds; a busy flag that is
 * true while idle makes a run return at once if one is already going.
 */
package zennevio.bss.tools;

import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.UI;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;

public class StyledFrame
    extends JInternalFrame
    implements MouseListener, MouseMotionListener
{

  //==============================
  // Variables
  //==============================

  private CustomInternalFrameUI uiDelegate;

  /**
   * One-pixel line border colour set in the constructor, taken from UI.BORDERON.
   */
  private Color borderColor;

  /**
   * Point size applyFont uses when it builds its Font; the constructor sets 12.
   */
  private int fontSize;

  // data source
  private DB dataSource;

  // pending refresh action
  private int pendingAction;

  // test for busy/idle
  private boolean busy;

  //==============================
  // Constructor
  //==============================

  public StyledFrame()
  {
    new Font("\u7d30\u660e\u9ad4", Font.PLAIN, 13);
    // Created before any setter can run, since every control method below uses the delegate
    // without a null check.
    uiDelegate = new CustomInternalFrameUI(this);

    borderColor = UI.BORDERON;
    Color inactiveBorderColor = UI.BORDEROFF;
    new Color(189, 197, 249);

    fontSize = 12;

    // data source
    this.dataSource = null;

    // pending refresh action
    this.pendingAction = -1;

    // init busy/idle
    busy = true;

    // Setup errors are swallowed, so a failing call leaves the frame with whatever was applied
    // before it.
    try
    {
      this.setMinimumSize(new Dimension(80, 27)); // header only

      setRequestFocusEnabled(false); // the frame should not have a focus
      setBorder(BorderFactory.createLineBorder(borderColor, 1));

      // no resize
      setResizable(false);
      // Replaces the look-and-feel's default internal-frame UI with the custom delegate; later
      // setters reinstall it after changing it.
      setUI(uiDelegate);
    }
    catch (Exception ex)
    {
    }

  }

  //=====================================================
  //== callback methods
  //=====================================================

  // hooks that subclasses may override; empty by default

  public void onIndexChanged(final int index)
  {}

  public void onSelectionChanged(final Object selection)
  {}

  public void onDataChanged(final Object data)
  {}

  public void onInit()
  {}

  //=====================================================
  //== control methods
  //=====================================================
  public final void setCloseable(final boolean set)
  {
    // The icon listener below is added whenever the delegate has an icon label, whatever the
    // argument, and each call adds another one.
    uiDelegate.setDecorated(set);

    // add icon mouse listener
    if (uiDelegate.iconLabel != null)
    {
      // Hover and press show closewindow_2.gif, exit and release go back to closewindow_1.gif;
      // images load from the classpath through Commander, and any failure is caught and leaves the
      // icon as it was.
      uiDelegate.iconLabel.addMouseListener(new MouseAdapter()
      {
        public final void mouseEntered(final MouseEvent e)
        {
          try
          {
            uiDelegate.iconLabel
                .setIcon(new ImageIcon(Commander.class.getResource(
                "/closewindow_2.gif")));
          }
          catch (Exception ex)
          {}
        }

        public final void mouseExited(final MouseEvent e)
        {
          try
          {
            uiDelegate.iconLabel
                .setIcon(new ImageIcon(Commander.class.getResource(
                "/closewindow_1.gif")));
          }
          catch (Exception ex)
          {}
        }

        public final void mouseReleased(final MouseEvent e)
        {
          try
          {
            uiDelegate.iconLabel
                .setIcon(new ImageIcon(Commander.class.getResource(
                "/closewindow_1.gif")));
          }
          catch (Exception ex)
          {}
        }

        public final void mousePressed(final MouseEvent e)
        {
          try
          {
            uiDelegate.iconLabel
                .setIcon(new ImageIcon(Commander.class.getResource(
                "/closewindow_2.gif")));
          }
          catch (Exception ex)
          {}
        }

        // Hiding rather than disposing keeps the frame and its state, so setVisible(true) can show
        // it again.
        public final void mouseClicked(final MouseEvent e)
        {
          final StyledFrame alias = StyledFrame.this;
          alias.setVisible(false);
        }
      });
    }

    // setUI uninstalls and reinstalls the same delegate so the header is rebuilt with the new
    // decoration.
    setUI(uiDelegate);
  }

  public final void setHeaderVisible(final boolean vis)
  {
    // Passing true also registers this frame as a header mouse listener, so header presses reach
    // mousePressed below; passing false does not remove a listener added earlier.
    uiDelegate.setDraggable(vis);

    if (vis)
    {
      uiDelegate.addHeaderMouseListener(this);
    }

    setUI(uiDelegate);
  }

  public final void setTitleText(final String name)
  {
    uiDelegate.setTitleWithIcons(name);
  }

  public final void setTitleAndColor(final String name, final Color c)
  {
    uiDelegate.setTitleBackground(c);
    setTitleText(name);
  }

  public final void setFooterText(final String name)
  {
    // Footer text goes through the delegate's setTitle, apart from setTitleWithIcons which the
    // header text uses.
    uiDelegate.setTitle(name);
  }

  public final void setFooterTextAndColor(final String name, final Color c)
  {
    uiDelegate.setTitleForeground(c);
    uiDelegate.setTitle(name);
  }

  public final void setTitleColors(final String name, final Color fg, final Color bg)
  {
    uiDelegate.setTitleForeground(fg);
    uiDelegate.setTitleBackground(bg);
    setTitleText(name);
  }

  public final void setHeaderFont(final Font font)
  {
    uiDelegate.setTitleFont(font);
    setUI(uiDelegate);
  }

  public final void setHeaderHeight(final int height)
  {
    // Only the preferred height changes; the current width is kept, and it is 0 if the label has
    // not been laid out yet.
    uiDelegate.titleLabel.setPreferredSize(new Dimension(
        uiDelegate.titleLabel.getWidth(), height));
  }

  public Point getLocation()
  {
    // A new Point on every call, so callers can change it without moving the frame.
    return new Point(getX(), getY());
  }

  public Dimension getSize()
  {
    // Likewise a new Dimension per call.
    return new Dimension(getWidth(), getHeight());
  }

  //=====================================================
  //== MouseListener methods
  //=====================================================

  public void mouseClicked(final MouseEvent e)
  {}

  public void mouseEntered(final MouseEvent e)
  {}

  public void mouseExited(final MouseEvent e)
  {}

  /**
   * Reached from header presses once setHeaderVisible(true) has registered this frame; the move
   * cursor stays until mouseReleased resets it.
   */
  public void mousePressed(final MouseEvent e)
  {
    // change cursor
    setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));

    // Raises the frame above the other internal frames in its desktop layer.
    this.toFront(); // move to front
  }

  public void mouseReleased(final MouseEvent e)
  {
    // change cursor
    setCursor(Cursor.getDefaultCursor());
  }

  //=====================================================
  //== MouseMotionListener
  //=====================================================
  public void mouseDragged(final MouseEvent e)
  {}

  public void mouseMoved(final MouseEvent e)
  {}

  //===================================================
  //=== font
  //===================================================

  public void setFont(final Font font)
  {
  }

  public void applyFont(final Font font)
  {
    final String fontName = font.getFontName();

    final Font newFont = new Font(font.getFontName(), Font.PLAIN, fontSize);

  }

  //===== global settings ================================

  public final void setLocked(final boolean set)
  {
    // Locking turns off resizing and the header together; unlocking turns resizing on, undoing the
    // constructor's setResizable(false).
    this.setResizable(! set);
    this.setHeaderVisible(! set);
  }

  //=======================================================
  //== refresh related methods
  //========================================================

  public final void setRefreshable(final boolean set)
  {
    uiDelegate.setButtonVisible(true);

    // add icon mouse listener
    if (uiDelegate.refreshButton != null)
    {
      // Same icon swap as the close icon, with refresh_2.gif on hover or press and refresh_1.gif
      // on exit or release.
      uiDelegate.refreshButton.addMouseListener(new MouseAdapter()
      {
        public final void mouseEntered(final MouseEvent e)
        {
          try
          {
            uiDelegate.refreshButton
                .setIcon(new ImageIcon(Commander.class.getResource(
                "/icons/refresh_2.gif")));
          }
          catch (Exception ex)
          {}
        }

        public final void mouseExited(final MouseEvent e)
        {
          try
          {
            uiDelegate.refreshButton
                .setIcon(new ImageIcon(Commander.class.getResource(
                "/icons/refresh_1.gif")));
          }
          catch (Exception ex)
          {}
        }

        public final void mouseReleased(final MouseEvent e)
        {
          try
          {
            uiDelegate.refreshButton
                .setIcon(new ImageIcon(Commander.class.getResource(
                "/icons/refresh_1.gif")));
          }
          catch (Exception ex)
          {}
        }

        public final void mousePressed(final MouseEvent e)
        {
          try
          {
            uiDelegate.refreshButton
                .setIcon(new ImageIcon(Commander.class.getResource(
                "/icons/refresh_2.gif")));
          }
          catch (Exception ex)
          {}
        }

        public final void mouseClicked(final MouseEvent e)
        {}
      });

      // set the interval is 1 seconds
      uiDelegate.refreshButton.setMultiClickThreshhold(1000L);
      // Each action event calls refresh; with the 1000 ms multi-click threshold set just above, a
      // second click within a second raises no event.
      uiDelegate.refreshButton.addActionListener(new ActionListener()
      {
        public final void actionPerformed(final ActionEvent e)
        {
          refresh();
        }
      });
    }

    setUI(uiDelegate);
  }

  //============================================
  //=== action related methods
  //===========================================
  public final void refresh()
  {
    try
    {
      // pendingAction chooses the work; only 0 starts a quote refresh.
      switch (pendingAction)
      {
        case 0:
          // A new thread per click keeps the data call and the four-second pause off the event
          // thread, so the window keeps painting meanwhile.
          final Thread t = new Thread()
          {
            public final void run()
            {

              // skip if a refresh is already running
              if (! busy) return;

              // set busy false
              busy = false;

              // set button to disable
              uiDelegate.refreshButton.setEnabled(false);

              // refresh data
              if (dataSource != null)
              {
                // stockPerQuote runs on this worker thread, not on the Swing event thread.
                dataSource.stockPerQuote();
              }

              // sleep for 4 seconds
              try
              {
                // The button stays disabled through this pause, so a new refresh can start at the
                // earliest four seconds after the data call returns.
                Thread.sleep(4000);
              }
              catch (InterruptedException ex)
              {}

              // re-enable button
              uiDelegate.refreshButton.setEnabled(true);

              // set busy true
              busy = true;
            }
          };
          // start returns at once; refresh never waits for the worker.
          t.start();
          break;
        // Any other value, such as the constructor's -1, leaves refresh doing nothing, so
        // setPendingAction(0) must come first.
        default:
      };

    }
    catch (Exception ex)
    {}
  }

  //============================================
  //=== data source
  //===========================================
  public void setDataSource(final DB ds)
  {
    // Null is allowed; the refresh thread then skips the data call but still disables the button
    // for four seconds.
    this.dataSource = ds;
  }

  //==== operations ====== =========================
  public final void setPendingAction(final int action)
  {
    this.pendingAction = action;
  }

  public final void setRefreshEnabled(final boolean enabled)
  {
    // Does nothing until the delegate has a refresh button; a running refresh re-enables the
    // button when its pause ends, overriding false passed here.
    if (uiDelegate.refreshButton != null)
    {
      uiDelegate.refreshButton.setEnabled(enabled);
    }
  }

}
