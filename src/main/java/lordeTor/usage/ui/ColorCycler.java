package lordeTor.usage.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * A helper class used to flash a JLabel through a range of different colors,
 * to draw the user's attention to any change in the JLabel.
 *
 * Simply create an instance of ColorCycler on a JLabel object.  Then, when the
 * label flashes, you simply call one of the three methods: fadeToBlack,
 * pulseRedYellow, or flashGreen.
 */

public final class ColorCycler implements ActionListener
{
	private final JLabel label;

	public ColorCycler(JLabel label)
	{ this.label = label; }

   /** Smoothly fades between red, gradually darker, then pure black. */
   public final void fadeToBlack()
   { startSequence(RED_TO_BLACK); }

   /** Flashes pure green, then fades to yellow. */
   public final void flashGreen()
   { startSequence(GREEN_TO_YELLOW); }

   /** Gradually changes color from red upwards to yellow. */
   public final void pulseRedYellow()
   { startSequence(RED_TO_YELLOW); }

   // Begin the given color sequence, stopping any running one.
    private void startSequence(Color[] colors)
	{
		 // Guards against concurrent restarts. Each call stops the old timer before starting a
		 // fresh one, so only one sequence drives the label.
		 synchronized(this)
		{
			if(timer != null)
				timer.stop();

			idx = 0;
			this.colors = colors;
			timer = new Timer(100, this);
			timer.start();
		}
	}

   /** Updates the label by drawing the next color in the sequence. */
   public final void actionPerformed(ActionEvent event)
   {
      // Shows one color every 100 ms. RED_TO_BLACK has 11 entries and lasts about 1.1 s. The timer
      // stops after the last entry, so idx never passes the array end.
      label.setForeground(colors[idx++]);
	   if(idx >= colors.length) timer.stop();
   }

	// PRIVATE STUFF DOWN HERE //

   private Timer timer = null;
   private int idx = 0;
   /**
    * Starts as RED_TO_BLACK so the field is never null.
    */
   private Color[] colors = RED_TO_BLACK;

   // CONSTANTS
   private static final Color[] RED_TO_BLACK = {
      Color.red, new Color(230, 0, 0), new Color(205, 5, 0),
      new Color(180, 0, 0), new Color(155, 0, 0), new Color(130, 0, 0),
      new Color(150, 0, 0), new Color(80, 0, 0), new Color(55, 0, 0),
      new Color(30, 0, 0), Color.black
   };

   /**
    * RED_TO_YELLOW and GREEN_TO_YELLOW each have 10 steps and end on pure yellow.
    */
   private static final Color[] RED_TO_YELLOW = {
      Color.red, new Color(255, 25, 100), new Color(255, 50, 100),
      new Color(255, 75, 100), new Color(255, 100, 100),
      new Color(255, 125, 100), new Color(255, 150, 100),
      new Color(255, 175, 100), new Color(255, 200, 100),
      Color.yellow
   };

   private static final Color[] GREEN_TO_YELLOW = {
      Color.green, new Color(25, 255, 0), new Color(50, 255, 0),
      new Color(75, 255, 0), new Color(100, 255, 0), new Color(125, 255, 0),
      new Color(150, 255, 0), new Color(175, 255, 0), new Color(200, 255, 0),
      Color.yellow
   };
}
