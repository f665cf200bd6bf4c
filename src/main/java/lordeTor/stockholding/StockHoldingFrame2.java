/*
 * Wraps a StockHoldingPanel3 in a draggable, resizable frame with a title bar and a close button,
 * but only when a static check at class load finds that JavaFX can start. Otherwise the frame
 * stays hidden and empty, and the methods that touch its components check that result first and do
 * nothing or return an empty map. The layout methods save and restore the panel's last stock code
 * and date range as a map of strings, writing null as empty and reading empty back as null.
 * updateLanguage and applyTheme restyle the title, and showStock runs a search through the panel.
 */
package lordeTor.stockholding;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import lordeTor.StyledFrame;
import lordeTor.QuotePalette;
import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;

public class StockHoldingFrame2 extends StyledFrame implements
		CustomLayoutSettingInterface {
	private static boolean javaFxAvailable = false;

	// The frame is only usable when the JavaFX Swing bridge is on the classpath and starts
	static {
		boolean isJavaFX;
		try {
			// The class is looked up through StockHoldingPanel3's class loader, so a missing
			// JavaFX library shows up as ClassNotFoundException rather than a link error later.
			StockHoldingPanel3.class.getClassLoader().loadClass(
					"javafx.embed.swing.JFXPanel");
			// the classes alone are not enough: the toolkit must also start on this machine
			new javafx.embed.swing.JFXPanel();
			// Keeps the JavaFX runtime alive when no JavaFX window is showing, so hiding the
			// embedded views does not shut the toolkit down and stop later runLater tasks.
			javafx.application.Platform.setImplicitExit(false);
			isJavaFX = true;
		} catch (ClassNotFoundException e) {
			isJavaFX = false;
		} catch (RuntimeException e) {
			isJavaFX = false;
		}
		javaFxAvailable = isJavaFX;
		System.out.println(new StringBuilder().append("isJavaFX : ")
				.append(javaFxAvailable).toString());
	}

	public static boolean isJavaFxAvailable() {
		return javaFxAvailable;
	}

	/**
	 * Without JavaFX the frame is forced hidden whatever the caller asks, since its components
	 * were never built.
	 */
	public void setVisible(boolean visible) {
		if (javaFxAvailable) {
			super.setVisible(visible);
		} else {
			super.setVisible(false);
		}
	}

	public StockHoldingFrame2() {
		// Without JavaFX every component field stays null, which is why the other instance methods
		// test the flag before touching them.
		if (javaFxAvailable) {
			final StockHoldingFrame2 frame = this;
			this.titlePanel = new JPanel();
			this.titleLabel = new JLabel();
			this.buttonPanel = new JPanel();
			this.closeButton = new JButton();
			// Creating the panel also creates its FXBrowser, which queues its WebView setup on the
			// JavaFX thread.
			this.holdingPanel = new StockHoldingPanel3();

			this.titlePanel.setLayout(new BorderLayout());
			this.titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
			this.titleLabel.setText("Stock Holding");
			this.titleLabel.setBorder(BorderFactory
					.createBevelBorder(BevelBorder.RAISED));
			this.titlePanel.add(this.titleLabel, BorderLayout.CENTER);
			this.buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
			this.closeButton.setFont(new Font("Arial", Font.PLAIN, 12));
			this.closeButton.setIcon(new ImageIcon(getClass().getResource(
					"/icons/closewindow_1.gif")));
			this.closeButton.setAlignmentY(0.0F);
			this.closeButton.setBorder(null);
			this.closeButton.setMargin(new Insets(0, 0, 0, 0));
			this.closeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					// Closing only hides the frame, so the panel and its loaded page survive until
					// it is shown again.
					frame.setVisible(false);
				}
			});
			this.buttonPanel.add(this.closeButton);
			this.titlePanel.add(this.buttonPanel, BorderLayout.EAST);
			getContentPane().add(this.titlePanel, BorderLayout.NORTH);
			getContentPane().add(this.holdingPanel, BorderLayout.CENTER);
			// pack lays out the children first; the fixed 800 by 400 size set below then replaces
			// the packed size.
			pack();

			setBorder(BorderFactory.createLineBorder(
					QuotePalette.paletteColor82, 2));
			// Dragging the title label moves the frame; dragControl is already set here because
			// field initializers run before the constructor body.
			this.dragControl.putListener(this.titleLabel);
			setResizable(true);
			setSize(800, 400);
		} else {
			super.setVisible(false);
		}
	}

	private final DragControl dragControl = new DragControl(this);
	private JButton closeButton;
	private JPanel buttonPanel;
	private JPanel titlePanel;
	private StockHoldingPanel3 holdingPanel;
	private JLabel titleLabel;

	public final void updateLanguage() {
		if (javaFxAvailable) {
			// Language ID 1 selects the English title with font 1; any other ID selects the
			// Chinese title with font 0.
			if (LanguageControl.getLanguageID() == 1) {
				StockHoldingFrame2.this.titleLabel.setFont(FontControl.getFont(
						1, 12));
				StockHoldingFrame2.this.titleLabel.setText("Stock Holding");
			} else {
				StockHoldingFrame2.this.titleLabel.setFont(FontControl.getFont(
						0, 12));
				StockHoldingFrame2.this.titleLabel.setText("持股分析");
			}
		}
	}

	public final void applyTheme() {
		if (javaFxAvailable) {
			this.titlePanel.setBackground(QuotePalette.paletteColor5);
			this.titleLabel.setForeground(QuotePalette.paletteColor79);
		}
	}

	public final void showStock(String stockCode) {
		// The search uses whatever dates the panel's pickers currently show, not the last saved
		// range.
		if (javaFxAvailable)
			this.holdingPanel.search(stockCode);
	}

	/**
	 * Restores state through loadStock; for example, empty stock and date strings load stock "2"
	 * with no date bounds.
	 */
	public void setCustomLayoutSetting(Map settings) {
		if (javaFxAvailable)
			try {
				String stock = (String) settings.get("StockHolding_StockCode");
				String dateFrom = (String) settings.get("StockHolding_DateFrom");
				String dateTo = (String) settings.get("StockHolding_DateTo");
				// A missing or empty code falls back to "2", and empty dates become null so
				// loadStock leaves them out of the URL.
				if (stock == null || stock.length() == 0) {
					stock = "2";
				}
				if (dateFrom != null && dateFrom.length() == 0)
					dateFrom = null;
				if (dateTo != null && dateTo.length() == 0)
					dateTo = null;
				this.holdingPanel.loadStock(stock, dateFrom, dateTo);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Nulls are saved as empty strings; on reload those empty values are treated as missing.
	 */
	public Map getCustomLayoutSetting() {
		Map settings = new HashMap();
		// Without JavaFX there is no panel to read, so an empty map is saved.
		if (!javaFxAvailable) {
			return settings;
		}
		// These are the values from the last loadStock call, not what is currently typed or
		// picked.
		String stock = this.holdingPanel.getStockCode();
		String dateFrom = this.holdingPanel.getDateFrom();
		String dateTo = this.holdingPanel.getDateTo();
		if (stock == null)
			stock = "";

		if (dateFrom == null)
			dateFrom = "";

		if (dateTo == null)
			dateTo = "";

		settings.put("StockHolding_StockCode", stock);
		settings.put("StockHolding_DateFrom", dateFrom);
		settings.put("StockHolding_DateTo", dateTo);
		return settings;
	}
}
