/*
 * Shows a window of five label and value rows that hides rather than closes. updateQuote fills
 * four counter figures from a CounterQuote, and refreshPauseField fills the fifth with the
 * auto-pause value from UsageControl, in minutes. The constructor builds the grid, sets the
 * captions for the current language and fills the pause row, so the frame is complete before any
 * quote arrives. Callers run refreshLanguage or refreshPauseField again when those settings
 * change.
 */
package lordeTor.usage.ui;

import hk.com.symevel.service.usageII.counter.CounterQuote;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;

import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.usage.UsageControl;

/**
 * Details of the usage counter: minutes left, stored value, minutes used and the auto-pause time.
 */
class DetailCounterFrame2 extends JFrame {
	/**
	 * Index i of names captions the value at index i of values; both hold five labels, one for
	 * each grid row.
	 */
	private final JLabel[] names = new JLabel[5];
	private final JLabel[] values = new JLabel[5];

	DetailCounterFrame2() {
		getContentPane().setLayout(new GridLayout(5, 2, 4, 4));
		for (int i = 0; i < names.length; i++) {
			names[i] = new JLabel();
			values[i] = new JLabel("--");
			getContentPane().add(names[i]);
			getContentPane().add(values[i]);
		}
		setSize(270, 240);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		refreshLanguage();
		refreshPauseField();
	}

	/**
	 * Fills rows 0 to 3 only; row 4 belongs to refreshPauseField, so a new quote never overwrites
	 * the pause value.
	 */
	final void updateQuote(CounterQuote quote) {
		values[0].setText(String.valueOf(quote.getBasicMinsLeft()));
		values[1].setText(String.valueOf(quote.getStoreValueLeftInMins()));
		values[2].setText(String.valueOf(quote.getTotalMinsAvailable()));
		values[3].setText(String.valueOf(quote.getTotalMinsConsumed()));
	}

	final void refreshLanguage() {
		// language 1 is English
		if (LanguageControl.getLanguageID() == 1) {
			setTitle("Usage");
			String[] text = {"Basic mins left", "Stored value (mins)", "Total mins left", "Mins used", "Auto pause (mins)"};
			for (int i = 0; i < text.length; i++) names[i].setText(text[i]);
		} else {
			setTitle("\u4f7f\u7528\u6642\u9593");
			String[] text = {"\u57fa\u672c\u5269\u9918\u5206\u9418", "\u5132\u503c(\u5206\u9418)", "\u5269\u9918\u7e3d\u5206\u9418", "\u5df2\u7528\u5206\u9418", "\u81ea\u52d5\u66ab\u505c(\u5206\u9418)"};
			for (int i = 0; i < text.length; i++) names[i].setText(text[i]);
		}
	}

	final void refreshPauseField() {
		// Integer division drops the remainder: 150 seconds shows as 2.
		values[4].setText(String.valueOf(UsageControl.getInstance().getAutoPauseSeconds() / 60));
	}
}
