/*
 * Shows a modal dialog with a warning or titled message above a confirmation label, and records
 * how the user closed it. Releasing Ctrl marks it confirmed and releasing Escape marks it
 * cancelled; both set dismissed and hide the dialog. Because the dialog is modal, each show method
 * returns only after it is hidden, so callers read isDismissed and isConfirmed afterwards. Every
 * show method resets both flags first.
 */
package zennevio.bss.tools;

import zennevio.bss.Chi;
import zennevio.bss.Eng;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

public final class WarningDialog implements KeyListener
{
	public WarningDialog(String title, Frame mainFrame)
	{
		// The owner is the JDialog made by the field initializer, which runs before this body; the
		// new modal dialog then replaces it in the field.
		dialog = new JDialog(dialog, "WARNING! " + title, true);
		
		dialog.addKeyListener(this);
		dialog.setSize(300, 200);
		// With a frame, the dialog sits 480 to the right of and 200 below the frame's top-left
		// corner; without one, it sits at screen point (480, 200).
		if (mainFrame != null)
		{
			dialog.setLocation((int)mainFrame.getLocation().getX() + 480, 
				(int)mainFrame.getLocation().getY() + 200);
		}
		else
		{
			dialog.setLocation(480, 200);
		}
		dialog.getContentPane().setLayout(new BorderLayout());
		{
			panel.setLayout(new BorderLayout());

			JLabel label;
			(label = new JLabel()).setForeground(Color.black);
			confirmLabel = new JLabel(Chi.CONFIRMATION);
			messageArea = new JTextArea();
			messageArea.setEditable(false);
			messageArea.setForeground(Color.red);
			// Key releases are heard on the text area too, since it usually holds focus while the
			// dialog is open.
			messageArea.addKeyListener(this);

			panel.add(messageArea, "Center");
			panel.add(confirmLabel, "South");
			
			dialog.getContentPane().add(panel);
		}
	}

	public final void applyLanguageFont(int languageSetting, Font font)
	{
		// 1 selects English and 2 Chinese; any other value keeps the current label text, but the
		// font is applied in every case.
		switch (languageSetting)
		{
			case 1:
				confirmLabel.setText(Eng.CONFIRMATION);
				break;
			case 2:
				confirmLabel.setText(Chi.CONFIRMATION);
				break;
		}
		confirmLabel.setFont(font);
		messageArea.setFont(font);
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void keyPressed(KeyEvent e)
	{
	}

	/**
	 * Closing the window another way hides it by JDialog's default close operation without
	 * touching the flags, so isDismissed stays false.
	 */
	public void keyReleased(KeyEvent e)
	{
		int key = e.getKeyCode();
		if (key == KeyEvent.VK_CONTROL)
		{
			dismissed = true;
			confirmed = true;
			dialog.setVisible(false);
		}
		else if (key == KeyEvent.VK_ESCAPE)
		{
			dismissed = true;
			confirmed = false;
			dialog.setVisible(false);
		}
	}

	public final void showWarning(String warningMessage)
	{
		dismissed = false;
		confirmed = false;
		messageArea.setText("\n WARNING \u8b66\u544a!\n " + warningMessage);
		messageArea.setForeground(Color.red);
		UIResizer.resizeFrameBySS(dialog);
		dialog.setVisible(true);
		dialog.pack();
	}

	public final void showHighlightedWarning(String warningMessage)
	{
		dismissed = false;
		confirmed = false;
		messageArea.setText("\n WARNING \u8b66\u544a!\n " + warningMessage);
		// The highlight paints the background from offset 1, after the leading newline, to the end
		// of the text; for a 3-character message that is offsets 1 to 18.
		DefaultHighlighter.DefaultHighlightPainter yellowPainter = new DefaultHighlighter.DefaultHighlightPainter(
			 new Color(210,
				53,
				53));
		try
		{
			// 15 is the length of the warning prefix
			messageArea.getHighlighter().addHighlight(1, warningMessage.length()+15, yellowPainter);
			// White text is set only when the highlight was added. showWarning and
			// showTitledMessage reset the colour for later calls.
			messageArea.setForeground(Color.white);
		}
		catch (BadLocationException ble)
		{
		}
		UIResizer.resizeFrameBySS(dialog);
		dialog.setVisible(true);
		dialog.pack();
	}

	public final void showTitledMessage(String title, String message)
	{
		dismissed = false;
		confirmed = false;
		try
		{
			// The title and size set here are not restored by showWarning or
			// showHighlightedWarning, so later warnings keep this title.
			dialog.setTitle(title);
			dialog.setSize(300, 150);
			messageArea.setText("\n" + message);
			messageArea.setForeground(Color.blue);

			UIResizer.resizeFrameBySS(dialog);
			dialog.setVisible(true);
			dialog.pack();
		}
		catch (Exception e)
		{
		}
	}

	public final boolean isDismissed()
	{
		return dismissed;
	}

	public final boolean isConfirmed()
	{
		return confirmed;
	}

	public final boolean isDialogVisible()
	{
		return dialog.isVisible();
	}

	public final void disposeDialog()
	{
		dialog.dispose();
	}

	private NumberFormat num3 = null;
	private JTextArea messageArea;
	private JPanel panel = new JPanel();
	private boolean dismissed = false;
	private boolean confirmed = false;

	private JDialog dialog = new JDialog();
	private JLabel confirmLabel = null;
	{
		// The instance initializer runs with the field initializers, before the constructor body.
		num3 = NumberFormat.getNumberInstance();
		num3.setMaximumFractionDigits(3);
	}
}
