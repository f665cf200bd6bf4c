package zennevio.bss.strade.panel;

import ats.client.Balance;

import bss.update.v1.CltInfoMod;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.UI;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Futures account: the client's name and the balance figures of the futures account (msg 5013).
 * The more button fires "more" like the cash and margin panes.
 */
public class FutureACPane extends JPanel {

	private static final String[] ENG = {Eng.CLIENT, "Balance", Eng.EQUITY, Eng.MARGIN, Eng.PMARGIN,
			Eng.PROFITLOST, Eng.NETLOSS};
	private static final String[] CHI = {Chi.CLIENT, "結餘", Chi.EQUITY, Chi.MARGIN, Chi.PMARGIN,
			Chi.PROFITLOST, Chi.NETLOSS};

	/**
	 * One name and one value per entry of ENG; CHI must be the same length. Index 0 is the client
	 * name and indexes 1 to 6 are the balance figures.
	 */
	JLabel[] names = new JLabel[ENG.length];
	JLabel[] values = new JLabel[ENG.length];
	private JButton moreButton = new JButton("More");
	private JPanel extraPanel = null;

	public FutureACPane(int mode) {
		setLayout(new BorderLayout(4, 0));
		// names and figures in columns of their own widths, so the figures stay in the frame's view
		JPanel grid = new JPanel(new GridLayout(0, 1, 0, 2)), figures = new JPanel(new GridLayout(0, 1, 0, 2));
		for (int i = 0; i < names.length; i++) {
			names[i] = new JLabel(CHI[i], SwingConstants.RIGHT);
			values[i] = new JLabel("", SwingConstants.RIGHT);
			grid.add(names[i]);
			figures.add(values[i]);
		}
		add(grid, BorderLayout.WEST);
		add(figures, BorderLayout.CENTER);
		// Listeners added through addAddButtonListener receive the action command "more".
		moreButton.setActionCommand("more");
		JPanel south = new JPanel();
		south.add(moreButton);
		add(south, BorderLayout.SOUTH);
	}

	public final void addAddButtonListener(ActionListener al) {
		moreButton.addActionListener(al);
	}

	public final void applyFont(Font f) {
		for (int i = 0; i < names.length; i++) {
			names[i].setFont(f);
			values[i].setFont(f);
		}
	}

	public final void setLanguage(int language) {
		String[] text = language == 1 ? ENG : CHI;
		for (int i = 0; i < names.length; i++)
			names[i].setText(text[i]);
	}

	public final void showCltInfo(CltInfoMod info) {
		// Only the client name is set; the balance figures are left as they are.
		values[0].setText(info.name);
	}

	/** Shows a futures Balance; anything else clears the figures. */
	public final void showBalance(Object obj) {
		if (!(obj instanceof Balance)) {
			clear();
			return;
		}
		Balance b = (Balance) obj;
		// The order must match ENG and CHI from index 1, so balance lands in values[1] and netloss
		// in values[6].
		double[] figures = {b.balance, b.equity, b.margin, b.pmargin, b.profit, b.netloss};
		for (int i = 0; i < figures.length; i++)
			values[i + 1].setText(UI.dollarSign2(figures[i]));
	}

	/**
	 * This also blanks the client name at index 0, so a non-Balance passed to showBalance clears
	 * the name too.
	 */
	public final void clear() {
		for (int i = 0; i < values.length; i++)
			values[i].setText("");
	}

	/** Replaces the previous extra (status) panel above the figures. */
	public final void setExtraPanel(JPanel panel) {
		// The old panel is removed from the container first; passing null only removes it.
		if (extraPanel != null)
			remove(extraPanel);
		extraPanel = panel;
		if (panel != null)
			add(panel, BorderLayout.NORTH);
		revalidate();
	}
}
