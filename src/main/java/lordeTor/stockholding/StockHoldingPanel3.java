/*
 * Lays out a stock code field, two date pickers and a Search button above an FXBrowser that shows
 * a web page of holdings for one stock. Pressing Enter or Search converts the field text through
 * StockCodeUtil and calls search. search reads the pickers' text, turns blanks into null and
 * passes everything to loadStock. loadStock records the code and dates as the state
 * StockHoldingFrame2 saves, syncs the field and pickers with them, and builds a query URL with the
 * current user, a client type, the code and any dates for the browser to load.
 */
package lordeTor.stockholding;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextField;

import lordeTor.multiWindows.util.StockCodeUtil;

import org.jdatepicker.impl.JDatePanelImpl;
import org.jdatepicker.impl.JDatePickerImpl;
import org.jdatepicker.impl.UtilDateModel;

public class StockHoldingPanel3 extends JPanel {
	/**
	 * Last values passed to loadStock; null until the first load, and a null date means that bound
	 * is left out.
	 */
	private String stockCode = null;
	private String dateFrom = null;
	private String dateTo = null;

	public StockHoldingPanel3() {
		// Captured so the listeners below can reach the panel's fields.
		StockHoldingPanel3 panel = this;
		this.searchButton = new JButton();
		this.inputPanel = new JPanel();
		this.stockCodeField = new JTextField();
		this.browser = new FXBrowser();
		this.searchButton.setText("Search");
		this.searchButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent e) {
				try {
					// A null result from the conversion searches nothing; an exception empties the
					// field instead.
					String stockCode = StockCodeUtil.toStockCodeString(panel.stockCodeField.getText());
					if(stockCode != null)
						panel.search(stockCode);
				} catch (Exception ex) {
					panel.stockCodeField.setText("");
				}
			}
		});
		setLayout(new BorderLayout());
		// The initial "0" is only a placeholder, since gaining focus clears the field.
		this.stockCodeField.setText("0");
		this.stockCodeField.setToolTipText("輸入股票");
		this.stockCodeField.setMaximumSize(new Dimension(42, 21));
		this.stockCodeField.setMinimumSize(new Dimension(42, 21));
		this.stockCodeField.setPreferredSize(new Dimension(42, 21));
		this.stockCodeField.addFocusListener(new FocusAdapter() {
			// Entering the field always clears it, so the user types a fresh code rather than
			// editing the shown one.
			public final void focusGained(FocusEvent focusevent) {
				panel.stockCodeField.setText("");
			}

			public final void focusLost(FocusEvent focusevent) {
			}

		});
		this.stockCodeField.addKeyListener(new KeyAdapter() {
			public final void keyTyped(KeyEvent keyevent) {
				if (keyevent.getKeyChar() == '\n') {
					try {
						String stockCode = StockCodeUtil.toStockCodeString(panel.stockCodeField.getText());
						if(stockCode != null)
							panel.search(stockCode);
						// Selecting the text after a search lets the next keystroke replace it.
						panel.stockCodeField.selectAll();
					} catch (Exception ex) {
						panel.stockCodeField.setText("");
					}
				} else {
					// Only digits are accepted, up to the field's length limit
					char b;
					if ((b = keyevent.getKeyChar()) < '0' || b > '9')
						keyevent.consume();
					// The text length is read before the typed character is inserted, so keys pass
					// while 6 or fewer characters are present, which caps the field at 7
					// characters.
					if (panel.stockCodeField.getText().length() > 6)
						keyevent.consume();
				}
			}

		});
		this.inputPanel.add(this.stockCodeField);
		add(this.inputPanel, BorderLayout.NORTH);
		add(this.browser, BorderLayout.CENTER);
		
		// Labels for the date panel's today, month and year texts, shared by both pickers.
		Properties p = new Properties();
		p.put("text.today", "Today");
		p.put("text.month", "Month");
		p.put("text.year", "Year");

		// Both pickers show and parse yyyy-MM-dd, the same pattern loadStock parses, so picker
		// text and stored dates match.
		this.dateFromPicker = new JDatePickerImpl(new JDatePanelImpl(new UtilDateModel(), p), new DateTextFormatter("yyyy-MM-dd"));
		this.dateToPicker = new JDatePickerImpl(new JDatePanelImpl(new UtilDateModel(), p), new DateTextFormatter("yyyy-MM-dd"));
		
		this.inputPanel.add(this.dateFromPicker);
		this.inputPanel.add(this.dateToPicker);
		this.inputPanel.add(searchButton);
	}

	private JDatePickerImpl dateFromPicker;
	private JDatePickerImpl dateToPicker;

	/**
	 * Shows the picker's Calendar value in the given pattern.
	 */
	private static final class DateTextFormatter extends JFormattedTextField.AbstractFormatter {
		private final SimpleDateFormat format;

		DateTextFormatter(String pattern) {
			this.format = new SimpleDateFormat(pattern);
		}

		@Override
		public Object stringToValue(String text) throws ParseException {
			Calendar c = Calendar.getInstance();
			c.setTime(format.parse(text));
			return c;
		}

		@Override
		public String valueToString(Object value) {
			// A null value, meaning no date is selected, shows as empty text, which search treats
			// as no bound.
			return value == null ? "" : format.format(((Calendar) value).getTime());
		}
	}

	/**
	 * Takes the dates from the pickers' visible text rather than their models; for example, "  "
	 * trims to empty and becomes null, so no date parameter is sent.
	 */
	public final void search(String stockCode) {
		String dateFrom = this.dateFromPicker.getJFormattedTextField().getText();
		String dateTo = this.dateToPicker.getJFormattedTextField().getText();
		if (dateFrom != null) {
			dateFrom = dateFrom.trim();
			if (dateFrom.length() == 0) {
				dateFrom = null;
			}
		}
		if (dateTo != null) {
			dateTo = dateTo.trim();
			if (dateTo.length() == 0) {
				dateTo = null;
			}
		}
		loadStock(stockCode, dateFrom, dateTo);
	}

	/**
	 * Getters return what the last loadStock stored, which can differ from what has been typed or
	 * picked since.
	 */
	public final String getStockCode() {
		return this.stockCode;
	}

	public final String getDateFrom() {
		return this.dateFrom;
	}

	public final String getDateTo() {
		return this.dateTo;
	}

	public final void loadStock(String stockCode, String dateFrom,
			String dateTo) {
		try {
			// Read on every load, so a login change applies to the next URL.
			String user = CurrentUser.getUser();

			// Stored before any parsing, so even an unparsable date is kept for the frame to save.
			this.stockCode = stockCode;
			this.dateFrom = dateFrom;
			this.dateTo = dateTo;

			// Syncs the field when the code came from saved settings or showStock rather than
			// typing.
			this.stockCodeField.setText(stockCode);

			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			// A null or empty date leaves that picker's current selection as it was.
			if ((dateFrom != null) && (dateFrom.length() > 0))
				try {
					c.setTime(sdf.parse(dateFrom));
					this.dateFromPicker.getModel().setDate(
							c.get(1), c.get(2), c.get(5));
					this.dateFromPicker.getModel().setSelected(true);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			if ((dateTo != null) && (dateTo.length() > 0))
				try {
					c.setTime(sdf.parse(dateTo));
					this.dateToPicker.getModel().setDate(c.get(1),
							c.get(2), c.get(5));
					this.dateToPicker.getModel().setSelected(true);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			// The base URL comes from the stockholding.url system property, with a built-in
			// default.
			String url = System.getProperty("stockholding.url", "http://holdings.example/StockHolding/");
			StringBuilder urlParameters = new StringBuilder();
			// User, client type and code always come first, so each date that follows is joined
			// with '&'; for example, stock 5 with only a start date gives
			// ?user=U&clienttype=BSS&stockcode=5&datefrom=D.
			urlParameters.append("?user=").append(user);
			urlParameters.append("&clienttype=BSS");
			urlParameters.append("&stockcode=").append(stockCode);
			if (dateFrom != null) {
				if (urlParameters.length() == 0)
					urlParameters.append('?');
				else {
					urlParameters.append('&');
				}
				urlParameters.append("datefrom=").append(dateFrom.trim());
			}
			if (dateTo != null) {
				if (urlParameters.length() == 0)
					urlParameters.append('?');
				else {
					urlParameters.append('&');
				}
				urlParameters.append("dateto=").append(dateTo.trim());
			}
			if (urlParameters.length() > 0) {
				url = url + urlParameters.toString();
			}
			System.out.println(url);
			// The load itself runs later on the JavaFX thread through FXBrowser.loadUrl.
			this.browser.loadUrl(url);
		} catch (Exception e) {
			// Any failure while building the URL is printed, and the page is not reloaded.
			e.printStackTrace();
		}
	}

	private JButton searchButton;
	private JPanel inputPanel;
	private JTextField stockCodeField;
	private FXBrowser browser;

}
