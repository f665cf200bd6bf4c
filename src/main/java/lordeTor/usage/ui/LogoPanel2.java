/*
 * Shows a small status strip that switches between a counter card and a logo card. The counter
 * card displays the remaining minutes from each CounterQuote, whether the counter is counting, and
 * a play/pause button. Quotes arrive through updateQuote and are moved onto the Swing event
 * thread. They then update the minutes text and status icon, flash the label through ColorCycler,
 * and are passed on to the detail frame. Pausing and resuming call into UsageControl. A one-second
 * timer pauses automatically while connected, once the auto-pause time has passed since
 * construction or the last resume.
 */
package lordeTor.usage.ui;

import hk.com.symevel.service.usageII.counter.CounterQuote;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.util.SecondTimer;
import lordeTor.usage.UsageControl;

public class LogoPanel2 extends JPanel
{
	private final DetailCounterFrame2 counterFrame = new DetailCounterFrame2();
	private final ColorCycler blinker;
	/**
	 * Last state reported by a quote, kept apart from paused so that resume can restore the
	 * matching icon.
	 */
	private boolean counting = true;						// currently counting minutes
	private boolean paused = false;							// should counting be suspended?
	private DecimalFormat numberFormat = new DecimalFormat();
	private final UsageControl usageControl;
	/**
	 * Start of the auto-pause window, set only at construction and on each resume, never by
	 * quotes.
	 */
	private long lastResetTime;
	private final ActionListener tickListener;
	private Timer ticker;
	private int minsAvailable;
	private JPanel buttonBox;
	private JPanel timeBar;
	private JButton playPauseButton;
	private JLabel logoLabel;
	private JPanel cardPanel;
	private JPanel counterPanel;
	private JLabel timeLabel;
	private JLabel statusLabel;
	private JPanel logoPanel;

	public LogoPanel2()
	{
		numberFormat.setMaximumFractionDigits(0);
		numberFormat.setMinimumFractionDigits(0);

		usageControl = UsageControl.getInstance();
		lastResetTime = SecondTimer.currentTimeMillis();
		tickListener = new ActionListener()
		{
			public final void actionPerformed(ActionEvent ae)
			{
				// Nothing happens while disconnected or already paused, so pause() is not called
				// again on every tick.
				if(!usageControl.isConnected() || paused) return;

				// The long literal keeps the product in long arithmetic; e.g. 300 seconds gives
				// 300000 ms, so a resume at time T pauses on the first tick later than T + 300000.
				long timeoutMS = usageControl.getAutoPauseSeconds() * 1000l;

				// auto-pause once the timeout has passed since the last resume
				if(SecondTimer.currentTimeMillis() > lastResetTime + timeoutMS)
					pause();
			}
		};
		// A Swing Timer fires on the event thread, so pause() runs there; this timer is started
		// here and nothing in this class stops it.
		ticker = new Timer(1000, tickListener);
		ticker.start();
		minsAvailable = 0;

		    cardPanel = new JPanel();
		    counterPanel = new JPanel();
		    buttonBox = new JPanel();
		    statusLabel = new JLabel();
		    timeLabel = new JLabel();
		    timeBar = new JPanel();
		    playPauseButton = new JButton();
		    logoPanel = new JPanel();
		    logoLabel = new JLabel();

		    setBorder(BorderFactory.createEtchedBorder());
		    setFocusable(false);
		    setMinimumSize(new Dimension(196, 20));
		    setLayout(new BorderLayout());

		    cardPanel.setLayout(new CardLayout());

		    counterPanel.setLayout(new BorderLayout());

		    buttonBox.setBackground(new Color(51, 0, 51));
		    buttonBox.setLayout(new BorderLayout());

		    statusLabel.setIcon(new ImageIcon(getClass().getResource("/counting.gif")));
		    buttonBox.add(statusLabel, BorderLayout.EAST);

		    // Style 1 is Font.BOLD.
		    timeLabel.setFont(new Font("Arial", 1, 14));
		    timeLabel.setForeground(Color.yellow);
		    timeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		    timeLabel.setText("--");
		    // Releasing the mouse on the minutes text opens the detail frame.
		    timeLabel.addMouseListener(
					new MouseAdapter()
					{
						public void mouseReleased(MouseEvent mouseevent)
						{
							showCounterFrame();
						}
					}
			);
		    buttonBox.add(timeLabel, BorderLayout.CENTER);
		    counterPanel.add(buttonBox, BorderLayout.CENTER);

		    // Axis 2 is BoxLayout.LINE_AXIS, laying the button out along the line.
		    timeBar.setLayout(new BoxLayout(timeBar, 2));

		    playPauseButton.setIcon(new ImageIcon(getClass().getResource("/icons/icon_play.png")));
		    playPauseButton.setFocusable(false);
		    playPauseButton.setMaximumSize(new Dimension(73, 20));
		    playPauseButton.setMinimumSize(new Dimension(73, 20));
		    playPauseButton.setPreferredSize(new Dimension(73, 20));
		    // Pressing the button resumes when paused and pauses otherwise; each of those also
		    // swaps the button icon.
		    playPauseButton.addActionListener(
				    new ActionListener() {
					    public void actionPerformed(ActionEvent evt) {
						    if (paused) {
							    resume();
						    } else {
							    pause();
						    }
					    }
				    }
		    );
		    timeBar.add(playPauseButton);

		    counterPanel.add(timeBar, BorderLayout.EAST);
		    // The card names "Counter" and "logo" are the keys showCounterCard and showLogoCard
		    // pass to CardLayout.show, so they must stay in step.
		    cardPanel.add(counterPanel, "Counter");

		    logoPanel.setLayout(new BorderLayout());

		    logoLabel.setIcon(new ImageIcon(getClass().getResource("/company_logo.gif")));
		    logoPanel.add(logoLabel, BorderLayout.WEST);

		    cardPanel.add(logoPanel, "logo");

		    add(cardPanel, BorderLayout.CENTER);

		blinker = new ColorCycler(timeLabel);

		// The panel starts unpaused, so the play icon set above is replaced with pause.
		playPauseButton.setIcon(new ImageIcon(getClass().getResource("/icons/icon_pause.png")));
		updateTooltip();
	}

	public final void updateQuote(CounterQuote updQuote)
	{
		// On the event thread the quote is applied at once; otherwise it is queued with
		// invokeLater so Swing components are only touched on that thread.
		if(SwingUtilities.isEventDispatchThread())
			applyQuote(updQuote);
		else
		{
			SwingUtilities.invokeLater(
				new Runnable()
				{
					public final void run()
					{
						applyQuote(updQuote);
					}
				}
			);
		}
	}


    private void applyQuote(CounterQuote updQuote)
	{
		// A null quote changes nothing, and is not passed to the detail frame either.
		if(updQuote == null)
			return;

		// state 1 means the counter is counting
		if(updQuote.getState() == 1)
		{
			counting = true;

			// While paused the state is recorded, but the icon stays non-counting until resume.
			if (paused == false)
				setCounting(true);
		}
		else
		{
			counting = false;
			setCounting(false);
		}

		int revisedMinsAvailable = updQuote.getTotalMinsAvailable();

		// Text and flashing change only when the total differs. Because minsAvailable starts at 0,
		// the first nonzero quote flashes green; going from 120 to 90 sets "90 mins" and pulses
		// red to yellow.
		if(revisedMinsAvailable != minsAvailable)
		{
			// update counter
			int oldMinsAvailable = minsAvailable;
			minsAvailable = revisedMinsAvailable;
			// Each ColorCycler call stops the running sequence and starts over, so the green or
			// red-yellow call that follows replaces the fade started just after this.
			timeLabel.setText(numberFormat.format(minsAvailable) + " mins");

			//Flash the label to reflect changes
			blinker.fadeToBlack();

			//Handle any increases and decreases
			if(minsAvailable > oldMinsAvailable)
				blinker.flashGreen();
			else if(minsAvailable < oldMinsAvailable)
				blinker.pulseRedYellow();
		}

		// Pass the latest quote to the counter detail frame
		counterFrame.updateQuote(updQuote);
    }


	public final void pause()
	{
		// paused is set first, so later ticks return early and do not pause again.
		paused = true;
		playPauseButton.setIcon(new ImageIcon(getClass().getResource("/icons/icon_play.png")));
		setCounting(false);
		usageControl.suspendUsage2();
	}

	public final void resume()
	{
		paused = false;
		// Resuming restarts the auto-pause window from now.
		lastResetTime = SecondTimer.currentTimeMillis();
		playPauseButton.setIcon(new ImageIcon(getClass().getResource("/icons/icon_pause.png")));

		// The icon follows the last quote's state rather than simply turning to counting.
		if (counting)
			setCounting(true);
		else
			setCounting(false);

		usageControl.resumeUsage2();
	}

	/**
	 * The parameter shadows the field: only the icon changes, and the counting field is left as
	 * is.
	 */
	private void setCounting(boolean counting)
	{
		if (counting)
		{
			// If building the icon throws, for example when the resource is not found, a green
			// letter is shown instead.
			try
			{
				statusLabel.setIcon(new ImageIcon(getClass().getResource("/counting.gif")));
			}
			catch (Exception ex)
			{
				statusLabel.setForeground(Color.green);
				statusLabel.setText("C");
			}
		}
		else
		{
			try
			{
				statusLabel.setIcon(new ImageIcon(getClass().getResource("/non_counting.gif")));
			}
			catch (Exception ex)
			{
				statusLabel.setForeground(Color.green);
				statusLabel.setText("N");
			}
		}
	}

	public final void showLogoCard()
	{
		setVisible(true);
		((CardLayout)cardPanel.getLayout()).show(cardPanel, "logo");
	}

	public final void showCounterCard()
	{
		setVisible(true);
		((CardLayout)cardPanel.getLayout()).show(cardPanel, "Counter");
		// Showing the counter card also pops up the detail frame.
		showCounterFrame();
	}

	public final void updateTooltip()
	{
		// Language ID 1 selects the English tooltip; any other ID gets the other text.
		boolean engLang = LanguageControl.getLanguageID() == 1;

		if(engLang)
			timeLabel.setToolTipText("Time Left");
		else
			timeLabel.setToolTipText("\u5269\u9918\u6642\u9593");

		// The detail frame is asked to refresh its language on every call.
		counterFrame.refreshLanguage();
	}

	public final void refreshFrame()
    {
    	counterFrame.refreshPauseField();
    }

    private void showCounterFrame()
	{
		//organize the counter frame
		int winWidth = 270;
		int winHeight = 240;
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers a 270 by 240 area on the screen; on a 1920 by 1080 screen the frame goes to
		// (825, 420). These sizes only place the frame and do not resize it.
		counterFrame.setLocation((dim.width - winWidth) / 2, (dim.height - winHeight) / 2);

		counterFrame.setVisible(true);
		// setState(Frame.NORMAL) restores the frame if it was minimized.
		counterFrame.setState(Frame.NORMAL);
	}
}
