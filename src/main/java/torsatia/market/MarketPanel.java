/*
 * Shows futures in an upper table and options in a lower table for one of five products at a time,
 * chosen by the codes HSI, MHI, HHI, MCH and HTI, and keeps the matching market-data subscriptions
 * on a RequestInterface in step with what is on screen. A show method first drops the current
 * product's subscriptions through clearSeries, then switches productCode and subscribes that
 * product's future series with codeBytes. The month tabs and the strike field swap the option
 * subscriptions, and the option model stores the active code so the next switch knows what to
 * delete. Incoming data reaches both table models through updateSeries, and clicks on price cells
 * become DepthRequest events for the SeriesListener. Language, fonts, hidden columns and the
 * divider position can be changed at runtime and saved to or restored from a settings map.
 */
package torsatia.market;

import hk.com.symevel.queue.Clock;
import torsatia.EnLabels;
import torsatia.HUI;
import torsatia.ZhLabels;
import torsatia.filter.DepthRequest;
import torsatia.filter.PriceCell;
import torsatia.series.RequestInterface;
import torsatia.series.SeriesListener;

import zennevio.bss.tools.IntTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;

import omni.obj.client.Series;
import omni.obj.client.SeriesData;

public class MarketPanel extends JPanel {

	private Vector seriesList = new Vector();

	/**
	 * Type 2 puts the strike label and field into the option header, makes the month tabs and the
	 * Enter key subscribe options through filteredOptionRequested with a strike, and lets
	 * requestCurrentSeries ask for the turbo and diming codes. Any other value leaves two blank
	 * header cells and subscribes plain filtered series.
	 */
	private int panelType = 2;

	/**
	 * Each product has one future series and two option series, A and B. initSeries fills their
	 * identifying fields once. The same object goes to every request and delete for that series,
	 * so a delete names the same series that was subscribed.
	 */
	private Series hsiFutureSeries = new Series();
	private Series hsiOptionSeriesA = new Series();
	private Series hsiOptionSeriesB = new Series();

	private Series mhiFutureSeries = new Series();
	private Series mhiOptionSeriesA = new Series();
	private Series mhiOptionSeriesB = new Series();

	private Series hhiFutureSeries = new Series();
	private Series hhiOptionSeriesA = new Series();
	private Series hhiOptionSeriesB = new Series();

	private Series mchFutureSeries = new Series();
	private Series mchOptionSeriesA = new Series();
	private Series mchOptionSeriesB = new Series();

	private Series htiFutureSeries = new Series();
	private Series htiOptionSeriesA = new Series();
	private Series htiOptionSeriesB = new Series();

	private Series spareSeries = new Series();

	/**
	 * Passed as the request type to every filtered request and delete in this class. It is only
	 * assigned here, so it stays 3.
	 */
	private int requestType = 3;

	/**
	 * The constructor moves this label into futureHeader. Each show method and setLanguage
	 * overwrites its text.
	 */
	private JLabel futureTitle = new JLabel(ZhLabels.futures);
	private JPanel futurePanel = new JPanel();
	private MarketFutureTable futureTable;
	private JScrollPane futureScroll;

	private JPanel futureHeader = new JPanel(new BorderLayout());
	private JButton futureConfigButton = new JButton(ZhLabels.plusMinusColumn);

	/**
	 * Filled by updateSeries with the time of the latest data push.
	 */
	private JLabel statusLabel = new JLabel("");

	/**
	 * Call and put captions that sit at the two ends of the option header's second row. They are
	 * coloured red and blue in the constructor.
	 */
	private JLabel topLabel = new JLabel(ZhLabels.call + ZhLabels.options);
	private JLabel bottomLabel = new JLabel(ZhLabels.put + ZhLabels.options);

	/**
	 * Built for 2 by 9 cells, but the constructor adds 19 components, so GridLayout keeps the 2
	 * rows and widens to 10 columns.
	 */
	private JPanel optionHeader = new JPanel(new GridLayout(2, 9));
	private JLabel optionTitle = new JLabel(ZhLabels.options);
	private JPanel optionPanel = new JPanel();
	private MarketOptionTable optionTable;
	private JScrollPane optionScroll;

	/**
	 * Makes the six month tabs mutually exclusive. clearSeries empties the selection so that no
	 * tab looks active after a product change.
	 */
	private ButtonGroup tabGroup = new ButtonGroup();
	private JToggleButton tabButtonA = new JToggleButton(ZhLabels.spotMonth);
	private JToggleButton tabButtonB = new JToggleButton(ZhLabels.nextMonth);
	private JToggleButton tabButtonC = new JToggleButton(ZhLabels.thirdMonth);
	private JToggleButton tabButtonD = new JToggleButton(ZhLabels.fourthMonth);
	private JToggleButton tabButtonE = new JToggleButton(ZhLabels.nextQuarter);
	private JToggleButton tabButtonF = new JToggleButton(ZhLabels.nextQuarterAfter);
	private JLabel strikeLabel = new JLabel(ZhLabels.strike);;
	/**
	 * Created in the constructor with width 8. It is shown only when panelType is 2, but its key
	 * listener is attached for every panel type.
	 */
	private IntTextField strikeField = null;
	private JButton optionConfigButton = new JButton(ZhLabels.plusMinusColumn);

	/**
	 * The top component is the futures panel and the bottom one is the options panel. Its divider
	 * position is saved and restored through the settings map.
	 */
	private JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

	/**
	 * Stays null until setRequester is called. Every subscribe and delete path checks for null or
	 * catches the resulting exception, so before that call nothing is sent.
	 */
	private RequestInterface requester = null;
	/**
	 * The last array passed to updateSeries. refreshTables reads it back.
	 */
	private SeriesData[] seriesData = null;
	/**
	 * Set to -100 in the constructor and not assigned anywhere else here. It goes to every request
	 * and delete, and updateSeries compares incoming indices against it.
	 */
	private int seriesIndex = 0;
	/**
	 * True when the latest updateSeries call carried the same index as seriesIndex. Both table
	 * models receive this flag with the data.
	 */
	private boolean sameIndex = false;

	/**
	 * Receives a DepthRequest from price-cell clicks. While it is null, those clicks do nothing.
	 */
	private SeriesListener listener;

	/**
	 * Empty until a show method runs. With an empty code no product branch matches, so clearSeries
	 * and the tab handlers send neither deletes nor requests.
	 */
	private String productCode = "";

	/**
	 * Column choosers for the two tables. Both are shown in the single configFrame, and their
	 * hidden-column lists feed setLanguage and the settings map.
	 */
	private FutureConfigPanel futureConfig;
	private OptionConfigPanel optionConfig;

	/**
	 * One frame shared by both config panels. Its content is swapped each time one of the config
	 * buttons is pressed.
	 */
	private JFrame configFrame = new JFrame();

	/**
	 * Used only to seed dateLabel with the current full English month name and four-digit year.
	 * updateStatusLabel and clearSeries later replace that text.
	 */
	private SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", new Locale("en", "US"));
	private SimpleDateFormat time = new SimpleDateFormat("hh:mm:ss", new Locale("en", "US"));
	private JLabel dateLabel = new JLabel(monthFormat.format(new java.util.Date()));

	/**
	 * Read by getProductTitle. The value 2 picks the Chinese product titles, and any other value
	 * picks the English ones.
	 */
	private int labelLanguage = 2;
	/**
	 * The point size applyFont uses for both tables and that getSettings saves. applyFontWithSize
	 * changes it.
	 */
	private int fontSize = 11;
	/**
	 * Remembered so that applySettings can rebuild a font of the same family at a saved size.
	 */
	private Font currentFont = HUI.PLAIN11;

	/**
	 * Passed with every future-series subscribe in the show methods and with the future delete in
	 * clearSeries. Using the same array for both keeps the delete's code list equal to the
	 * request's.
	 */
	private byte[] codeBytes = new byte[] { 10, 11, 12, 13, 14 };

	/**
	 * Builds the whole component tree and wires every listener. It makes no subscription: that
	 * waits for setRequester and a show method.
	 */
	public MarketPanel(int frameType, int type) {
		super();

		this.panelType = type;

		// Set before anything else so that every request made later carries the same index.
		seriesIndex = (-100);
		// Fills the fifteen product series before any listener could send them.
		initSeries();

		futureTable = new MarketFutureTable(20);
		optionTable = new MarketOptionTable(20);

		futureScroll = new JScrollPane(futureTable);
		optionScroll = new JScrollPane(optionTable);

		futureConfig = new FutureConfigPanel(20);
		optionConfig = new OptionConfigPanel(20);

		// Frame
		setLayout(new BorderLayout());
		// With BorderLayout and no constraint, the split pane fills the centre of this panel.
		add(splitPane);

		strikeField = new IntTextField(8);

		// Sets the starting fonts: Chinese-capable HUI.PLAIN12 for titles, tabs and buttons, and
		// the English-only HUI.PLAIN11ENG for the date and status text. applyFont later replaces
		// most of these.
		if (true) {
			futureTitle.setFont(HUI.PLAIN12);
			optionTitle.setFont(HUI.PLAIN12);
			dateLabel.setFont(HUI.PLAIN11ENG);
			topLabel.setFont(HUI.PLAIN12);
			bottomLabel.setFont(HUI.PLAIN12);
			statusLabel.setFont(HUI.PLAIN11ENG);
			tabButtonA.setFont(HUI.PLAIN12);
			tabButtonB.setFont(HUI.PLAIN12);
			tabButtonC.setFont(HUI.PLAIN12);
			tabButtonD.setFont(HUI.PLAIN12);
			tabButtonE.setFont(HUI.PLAIN12);
			tabButtonF.setFont(HUI.PLAIN12);
			optionTable.setFont(HUI.PLAIN12);
			futureTable.setFont(HUI.PLAIN11);
			futureConfigButton.setFont(HUI.PLAIN12);
			optionConfigButton.setFont(HUI.PLAIN12);
			strikeLabel.setFont(HUI.PLAIN12);
			strikeField.setFont(HUI.PLAIN12);
		}

		strikeLabel.setHorizontalAlignment(JLabel.RIGHT);

		// Zero margins remove the toggle buttons' inner padding, so the captions can use the whole
		// grid cell.
		tabButtonA.setMargin(new Insets(0, 0, 0, 0));
		tabButtonB.setMargin(new Insets(0, 0, 0, 0));
		tabButtonC.setMargin(new Insets(0, 0, 0, 0));
		tabButtonD.setMargin(new Insets(0, 0, 0, 0));
		tabButtonE.setMargin(new Insets(0, 0, 0, 0));
		tabButtonF.setMargin(new Insets(0, 0, 0, 0));

		// Upper Panel
		splitPane.add(futurePanel);
		futurePanel.setLayout(new BorderLayout());
		futurePanel.add(futureTitle, BorderLayout.NORTH);
		// BorderLayout keeps one component per region, so futureHeader replaces futureTitle in
		// NORTH. A Swing component has a single parent, so the add to futureHeader below then
		// moves the title there, to the header's centre.
		futurePanel.add(futureHeader, BorderLayout.NORTH);
		futurePanel.add(futureScroll);

		futureHeader.add(futureTitle);
		futureHeader.add(futureConfigButton, BorderLayout.EAST);

		// Lower Panel
		splitPane.add(optionPanel);
		// A starting height of 168 pixels for the futures area. applySettings can restore a saved
		// position over it.
		splitPane.setDividerLocation(168);

		// Adds the small arrow controls that collapse either side with one click.
		splitPane.setOneTouchExpandable(true);

		// The vertical scroll bar is always shown on the options table.
		optionScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		// Lower Panel Panel
		optionPanel.setLayout(new BorderLayout());
		optionPanel.add(optionHeader, BorderLayout.NORTH);
		optionPanel.add(optionScroll);

		// Fills the first grid row left to right: the title, the strike label and field or two
		// blanks, the six tabs, and the config button. The second row holds the call caption,
		// three blanks, the date, the status, two blanks and the put caption, and its tenth cell
		// stays empty.
		optionHeader.add(optionTitle);

		// The two else blanks keep the tabs in the same columns whichever panel type is used.
		if (panelType == 2) {
			optionHeader.add(strikeLabel);
			optionHeader.add(strikeField);
		} else {
			optionHeader.add(new JLabel());
			optionHeader.add(new JLabel());
		}

		optionHeader.add(tabButtonA);
		optionHeader.add(tabButtonB);
		optionHeader.add(tabButtonC);
		optionHeader.add(tabButtonD);
		optionHeader.add(tabButtonE);
		optionHeader.add(tabButtonF);
		optionHeader.add(optionConfigButton);
		optionHeader.add(topLabel);
		optionHeader.add(new JLabel());
		optionHeader.add(new JLabel());
		optionHeader.add(new JLabel());
		optionHeader.add(dateLabel);
		optionHeader.add(statusLabel);
		optionHeader.add(new JLabel());
		optionHeader.add(new JLabel());
		optionHeader.add(bottomLabel);

		// Only one tab can be selected at a time. The group does not stop a tab's handler from
		// running again when the user clicks the tab that is already selected.
		tabGroup.add(tabButtonA);
		tabGroup.add(tabButtonB);
		tabGroup.add(tabButtonC);
		tabGroup.add(tabButtonD);
		tabGroup.add(tabButtonE);
		tabGroup.add(tabButtonF);

		topLabel.setHorizontalAlignment(JLabel.CENTER);
		bottomLabel.setHorizontalAlignment(JLabel.CENTER);

		topLabel.setForeground(Color.RED);
		bottomLabel.setForeground(Color.BLUE);
		// A reference to this panel, captured by the anonymous listeners below.
		MarketPanel self = this;
		// Acts only on key release, so holding a key down does not repeat the re-subscription.
		strikeField.addKeyListener(new KeyListener() {

			public final void keyPressed(KeyEvent ke) {

			}

			public final void keyReleased(KeyEvent ke) {
				switch (ke.getKeyCode()) {
				// Escape clears only the text. The current subscriptions stay in place until Enter
				// or a tab is pressed.
				case KeyEvent.VK_ESCAPE:
					strikeField.setText("");
					break;
				case KeyEvent.VK_ENTER:

					// Enter re-subscribes the options at the month code already stored in the
					// model, so only the strike changes. Deletes and requests below use the same
					// code.
					byte code[] = self.optionTable.getOptionModel().getCustomData();

					if (code == null) {
						// The fallback 10 is the same code tab A uses. Enter never calls
						// setCustomData, so after this fallback the model still returns null, and
						// the next tab switch deletes with null rather than with this array.
						code = new byte[] { 10 };
					}

					//unregister
					self.optionTable.getOptionModel().setExpiryLabel(" ");
					self.optionTable.getOptionModel().clear();

					// Drops both option series of the current product under the current code. The
					// matching requests follow in the next block.
					if (self.requester != null) {

						if (self.productCode.equals("HSI")) {
							self.requester.filteredSeriesDelete(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesDelete(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("MHI")) {
							self.requester.filteredSeriesDelete(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesDelete(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("HHI")) {
							self.requester.filteredSeriesDelete(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesDelete(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("MCH")) {
							self.requester.filteredSeriesDelete(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesDelete(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("HTI")) {
							self.requester.filteredSeriesDelete(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesDelete(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code);
						}
					}

					//register
					if (self.requester != null) {
						// Negative input becomes 0, and any exception from getValue leaves the
						// strike at 0. The short cast keeps only the low 16 bits, so for example
						// 40000 is sent as -25536.
						int strike = 0;

						if (self.panelType == 2) {
							try {

								if (self.strikeField.getValue() < 0) {
									strike = 0;
								} else {
									strike = self.strikeField.getValue();
								}
							} catch (Exception e) {
							}

							if (self.productCode.equals("HSI")) {
								// Series A and B are requested with the same arguments and differ
								// only in the series object. The last argument, 5, is the same in
								// every filteredOptionRequested call in this class.
								self.requester.filteredOptionRequested(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
								self.requester.filteredOptionRequested(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
							} else if (self.productCode.equals("MHI")) {
								self.requester.filteredOptionRequested(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
								self.requester.filteredOptionRequested(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
							} else if (self.productCode.equals("HHI")) {
								self.requester.filteredOptionRequested(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
								self.requester.filteredOptionRequested(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
							} else if (self.productCode.equals("MCH")) {
								self.requester.filteredOptionRequested(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
								self.requester.filteredOptionRequested(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
							} else if (self.productCode.equals("HTI")) {
								self.requester.filteredOptionRequested(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
								self.requester.filteredOptionRequested(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
							}
						} else {
							// Panels that are not type 2 subscribe the option series without a
							// strike.
							if (self.productCode.equals("HSI")) {
								self.requester.filteredSeriesRequested(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code);
								self.requester.filteredSeriesRequested(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code);
							} else if (self.productCode.equals("MHI")) {
								self.requester.filteredSeriesRequested(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code);
								self.requester.filteredSeriesRequested(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code);
							} else if (self.productCode.equals("HHI")) {
								self.requester.filteredSeriesRequested(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code);
								self.requester.filteredSeriesRequested(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code);
							} else if (self.productCode.equals("MCH")) {
								self.requester.filteredSeriesRequested(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code);
								self.requester.filteredSeriesRequested(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code);
							} else if (self.productCode.equals("HTI")) {
								self.requester.filteredSeriesRequested(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code);
								self.requester.filteredSeriesRequested(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code);
							}
						}
					}

					// Blocks the calling thread, here the event thread, for 500 ms before the
					// expiry label is read. An interrupt ends the wait early and is ignored.
					try {
						Thread.sleep(500);
					} catch (InterruptedException ie) {
					}

					// Copies whatever expiry label the option model now holds into dateLabel.
					self.updateStatusLabel();
					// Focusing the field and selecting its text means the next number typed
					// replaces the old strike.
					self.strikeField.requestFocus();
					self.strikeField.selectAll();
					break;
				}
			}

			public final void keyTyped(KeyEvent ke) {
			}
		});

		// Each month tab follows the same order: read the old code, clear the model, delete the
		// old option subscriptions, request the new ones, store the new code, pause, then refresh
		// the date label. Tab A uses code 10.
		tabButtonA.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent ae) {
				// Before any tab or Enter has stored a code this can be null, and it is passed to
				// the deletes unchanged.
				byte code[] = self.optionTable.getOptionModel().getCustomData();

				//unregister
				self.optionTable.getOptionModel().setExpiryLabel(" ");
				self.optionTable.getOptionModel().clear();

				if (self.requester != null) {

					if (self.productCode.equals("HSI")) {
						self.requester.filteredSeriesDelete(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("MHI")) {
						self.requester.filteredSeriesDelete(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("HHI")) {
						self.requester.filteredSeriesDelete(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("MCH")) {
						self.requester.filteredSeriesDelete(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("HTI")) {
						self.requester.filteredSeriesDelete(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code);
					}
				}

				// The new code for this tab. It is also the first element of codeBytes.
				code = new byte[] { 10 };

				//register
				if (self.requester != null) {

					// Reads the strike the same way as the Enter handler: negative or unreadable
					// input becomes 0, and the value is cast to short.
					if (self.panelType == 2) {
						int strike = 0;

						try {
							if (self.strikeField.getValue() < 0) {
								strike = 0;
							} else {
								strike = self.strikeField.getValue();
							}
						} catch (Exception e) {
						}

						if (self.productCode.equals("HSI")) {
							self.requester.filteredOptionRequested(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("MHI")) {
							self.requester.filteredOptionRequested(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("HHI")) {
							self.requester.filteredOptionRequested(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("MCH")) {
							self.requester.filteredOptionRequested(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("HTI")) {
							self.requester.filteredOptionRequested(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						}
					} else {
						if (self.productCode.equals("HSI")) {
							self.requester.filteredSeriesRequested(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("MHI")) {
							self.requester.filteredSeriesRequested(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("HHI")) {
							self.requester.filteredSeriesRequested(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("MCH")) {
							self.requester.filteredSeriesRequested(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("HTI")) {
							self.requester.filteredSeriesRequested(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code);
						}
					}
				}

				// The model learns the new code only after the requests go out. The next tab
				// switch reads it back through getCustomData to know what to delete.
				self.optionTable.getOptionModel().setCustomData(code);

				// The same 500 ms pause as the Enter handler, then the date label is refreshed
				// from the model.
				try {
					Thread.sleep(500);
				} catch (InterruptedException ie) {
				}

				self.updateStatusLabel();
			}
		});

		// Tab B follows the same steps as tab A, with code 11.
		tabButtonB.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent ae) {

				// The code stored by the previous tab click, or null if there has been none, is
				// what gets deleted.
				byte code[] = self.optionTable.getOptionModel().getCustomData();

				//unregister
				self.optionTable.getOptionModel().setExpiryLabel(" ");
				self.optionTable.getOptionModel().clear();

				if (self.requester != null) {

					if (self.productCode.equals("HSI")) {
						self.requester.filteredSeriesDelete(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("MHI")) {
						self.requester.filteredSeriesDelete(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("HHI")) {
						self.requester.filteredSeriesDelete(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("MCH")) {
						self.requester.filteredSeriesDelete(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("HTI")) {
						self.requester.filteredSeriesDelete(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code);
					}
				}

				// Code 11 replaces the old one for both option series.
				code = new byte[] { 11 };

				//register
				if (self.requester != null) {
					if (self.panelType == 2) {
						int strike = 0;

						try {
							if (self.strikeField.getValue() < 0) {
								strike = 0;
							} else {
								strike = self.strikeField.getValue();
							}
						} catch (Exception e) {
						}

						if (self.productCode.equals("HSI")) {
							self.requester.filteredOptionRequested(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("MHI")) {
							self.requester.filteredOptionRequested(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("HHI")) {
							self.requester.filteredOptionRequested(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("MCH")) {
							self.requester.filteredOptionRequested(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("HTI")) {
							self.requester.filteredOptionRequested(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						}
					} else {
						if (self.productCode.equals("HSI")) {
							self.requester.filteredSeriesRequested(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("MHI")) {
							self.requester.filteredSeriesRequested(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("HHI")) {
							self.requester.filteredSeriesRequested(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("MCH")) {
							self.requester.filteredSeriesRequested(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("HTI")) {
							self.requester.filteredSeriesRequested(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code);
						}
					}
				}

				// Stored only after the requests go out, so the next switch deletes 11.
				self.optionTable.getOptionModel().setCustomData(code);

				try {
					Thread.sleep(500);
				} catch (InterruptedException ie) {
				}

				self.updateStatusLabel();
			}
		});

		// Tab C follows the same steps as tab A, with code 12.
		tabButtonC.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent ae) {

				byte code[] = self.optionTable.getOptionModel().getCustomData();

				//unregister
				self.optionTable.getOptionModel().setExpiryLabel(" ");
				self.optionTable.getOptionModel().clear();

				if (self.requester != null) {

					if (self.productCode.equals("HSI")) {
						self.requester.filteredSeriesDelete(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("MHI")) {
						self.requester.filteredSeriesDelete(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("HHI")) {
						self.requester.filteredSeriesDelete(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("MCH")) {
						self.requester.filteredSeriesDelete(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("HTI")) {
						self.requester.filteredSeriesDelete(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code);
					}
				}

				// Code 12 replaces the old one for both option series.
				code = new byte[] { 12 };

				//register
				if (self.requester != null) {
					if (self.panelType == 2) {
						int strike = 0;

						try {
							if (self.strikeField.getValue() < 0) {
								strike = 0;
							} else {
								strike = self.strikeField.getValue();
							}
						} catch (Exception e) {
						}

						if (self.productCode.equals("HSI")) {
							self.requester.filteredOptionRequested(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("MHI")) {
							self.requester.filteredOptionRequested(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("HHI")) {
							self.requester.filteredOptionRequested(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("MCH")) {
							self.requester.filteredOptionRequested(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("HTI")) {
							self.requester.filteredOptionRequested(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						}
					} else {
						if (self.productCode.equals("HSI")) {
							self.requester.filteredSeriesRequested(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("MHI")) {
							self.requester.filteredSeriesRequested(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("HHI")) {
							self.requester.filteredSeriesRequested(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("MCH")) {
							self.requester.filteredSeriesRequested(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("HTI")) {
							self.requester.filteredSeriesRequested(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code);
						}
					}
				}

				// Stored so the next switch deletes 12.
				self.optionTable.getOptionModel().setCustomData(code);

				try {
					Thread.sleep(500);
				} catch (InterruptedException ie) {
				}

				self.updateStatusLabel();
			}
		});

		// Tab D follows the same steps as tab A, with code 15.
		tabButtonD.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent ae) {

				byte code[] = self.optionTable.getOptionModel().getCustomData();

				//unregister
				self.optionTable.getOptionModel().setExpiryLabel(" ");
				self.optionTable.getOptionModel().clear();

				if (self.requester != null) {

					if (self.productCode.equals("HSI")) {
						self.requester.filteredSeriesDelete(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("MHI")) {
						self.requester.filteredSeriesDelete(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("HHI")) {
						self.requester.filteredSeriesDelete(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("MCH")) {
						self.requester.filteredSeriesDelete(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("HTI")) {
						self.requester.filteredSeriesDelete(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code);
					}
				}

				// 15 is the only tab code that is not among the five values in codeBytes.
				code = new byte[] { 15 };

				//register
				if (self.requester != null) {
					if (self.panelType == 2) {
						int strike = 0;

						try {
							if (self.strikeField.getValue() < 0) {
								strike = 0;
							} else {
								strike = self.strikeField.getValue();
							}
						} catch (Exception e) {
						}

						if (self.productCode.equals("HSI")) {
							self.requester.filteredOptionRequested(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("MHI")) {
							self.requester.filteredOptionRequested(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("HHI")) {
							self.requester.filteredOptionRequested(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("MCH")) {
							self.requester.filteredOptionRequested(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("HTI")) {
							self.requester.filteredOptionRequested(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						}
					} else {
						if (self.productCode.equals("HSI")) {
							self.requester.filteredSeriesRequested(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("MHI")) {
							self.requester.filteredSeriesRequested(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("HHI")) {
							self.requester.filteredSeriesRequested(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("MCH")) {
							self.requester.filteredSeriesRequested(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("HTI")) {
							self.requester.filteredSeriesRequested(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code);
						}
					}
				}

				// Stored so the next switch deletes 15.
				self.optionTable.getOptionModel().setCustomData(code);

				try {
					Thread.sleep(500);
				} catch (InterruptedException ie) {
				}

				self.updateStatusLabel();
			}
		});

		// Tab E follows the same steps as tab A, with code 13.
		tabButtonE.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent ae) {
				byte code[] = self.optionTable.getOptionModel().getCustomData();

				//unregister
				self.optionTable.getOptionModel().setExpiryLabel(" ");
				self.optionTable.getOptionModel().clear();

				if (self.requester != null) {

					if (self.productCode.equals("HSI")) {
						self.requester.filteredSeriesDelete(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("MHI")) {
						self.requester.filteredSeriesDelete(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("HHI")) {
						self.requester.filteredSeriesDelete(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("MCH")) {
						self.requester.filteredSeriesDelete(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("HTI")) {
						self.requester.filteredSeriesDelete(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code);
					}
				}

				// Code 13 replaces the old one for both option series.
				code = new byte[] { 13 };

				//register
				if (self.requester != null) {
					if (self.panelType == 2) {
						int strike = 0;

						try {
							if (self.strikeField.getValue() < 0) {
								strike = 0;
							} else {
								strike = self.strikeField.getValue();
							}
						} catch (Exception e) {
						}

						if (self.productCode.equals("HSI")) {
							self.requester.filteredOptionRequested(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("MHI")) {
							self.requester.filteredOptionRequested(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("HHI")) {
							self.requester.filteredOptionRequested(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("MCH")) {
							self.requester.filteredOptionRequested(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("HTI")) {
							self.requester.filteredOptionRequested(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						}
					} else {
						if (self.productCode.equals("HSI")) {
							self.requester.filteredSeriesRequested(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("MHI")) {
							self.requester.filteredSeriesRequested(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("HHI")) {
							self.requester.filteredSeriesRequested(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("MCH")) {
							self.requester.filteredSeriesRequested(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("HTI")) {
							self.requester.filteredSeriesRequested(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code);
						}
					}
				}

				// Stored so the next switch deletes 13.
				self.optionTable.getOptionModel().setCustomData(code);

				try {
					Thread.sleep(500);
				} catch (InterruptedException ie) {
				}

				self.updateStatusLabel();
			}
		});

		// Tab F follows the same steps as tab A, with code 14.
		tabButtonF.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent ae) {

				byte code[] = self.optionTable.getOptionModel().getCustomData();

				//unregister
				self.optionTable.getOptionModel().setExpiryLabel(" ");
				self.optionTable.getOptionModel().clear();

				if (self.requester != null) {

					if (self.productCode.equals("HSI")) {
						self.requester.filteredSeriesDelete(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("MHI")) {
						self.requester.filteredSeriesDelete(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("HHI")) {
						self.requester.filteredSeriesDelete(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("MCH")) {
						self.requester.filteredSeriesDelete(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code);
					} else if (self.productCode.equals("HTI")) {
						self.requester.filteredSeriesDelete(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code);
						self.requester.filteredSeriesDelete(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code);
					}
				}

				// Code 14 replaces the old one for both option series.
				code = new byte[] { 14 };

				//register
				if (self.requester != null) {
					if (self.panelType == 2) {
						int strike = 0;

						try {
							if (self.strikeField.getValue() < 0) {
								strike = 0;
							} else {
								strike = self.strikeField.getValue();
							}
						} catch (Exception e) {
						}

						if (self.productCode.equals("HSI")) {
							self.requester.filteredOptionRequested(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("MHI")) {
							self.requester.filteredOptionRequested(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("HHI")) {
							self.requester.filteredOptionRequested(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("MCH")) {
							self.requester.filteredOptionRequested(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						} else if (self.productCode.equals("HTI")) {
							self.requester.filteredOptionRequested(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code, (short) strike, 5);
							self.requester.filteredOptionRequested(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code, (short) strike, 5);
						}
					} else {
						if (self.productCode.equals("HSI")) {
							self.requester.filteredSeriesRequested(self.hsiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.hsiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("MHI")) {
							self.requester.filteredSeriesRequested(self.mhiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.mhiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("HHI")) {
							self.requester.filteredSeriesRequested(self.hhiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.hhiOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("MCH")) {
							self.requester.filteredSeriesRequested(self.mchOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.mchOptionSeriesB, self.requestType, self.seriesIndex, code);
						} else if (self.productCode.equals("HTI")) {
							self.requester.filteredSeriesRequested(self.htiOptionSeriesA, self.requestType, self.seriesIndex, code);
							self.requester.filteredSeriesRequested(self.htiOptionSeriesB, self.requestType, self.seriesIndex, code);
						}
					}
				}

				// Stored so the next switch deletes 14.
				self.optionTable.getOptionModel().setCustomData(code);

				try {
					Thread.sleep(500);
				} catch (InterruptedException ie) {
				}

				self.updateStatusLabel();
			}
		});

		// Narrows the selection to the one cell under the pointer, then lets handleFutureClick
		// read that selection back.
		futureTable.addMouseListener(new MouseAdapter() {
			public final void mouseReleased(MouseEvent me) {
				int row = self.futureTable.rowAtPoint(me.getPoint()), column = self.futureTable.columnAtPoint(me.getPoint());

				self.futureTable.clearSelection();
				self.futureTable.addRowSelectionInterval(row, row);
				self.futureTable.addColumnSelectionInterval(column, column);

				self.handleFutureClick();
			}
		});

		// Narrows the selection to the one clicked cell before handleOptionClick reads it back.
		optionTable.addMouseListener(new MouseAdapter() {
			public final void mouseReleased(MouseEvent me) {
				int row = self.optionTable.rowAtPoint(me.getPoint()), column = self.optionTable.columnAtPoint(me.getPoint());

				self.optionTable.clearSelection();
				self.optionTable.addRowSelectionInterval(row, row);
				self.optionTable.addColumnSelectionInterval(column, column);

				self.handleOptionClick();
			}
		});

		// removeAll first means the frame holds only the futures chooser, even if it last showed
		// the options chooser. pack runs after setVisible to size the frame to its new content.
		futureConfigButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent ae) {
				self.configFrame.getContentPane().removeAll();
				self.configFrame.getContentPane().add(self.futureConfig);
				self.configFrame.setVisible(true);
				self.configFrame.pack();
			}
		});

		// Swaps the options chooser into the shared frame in the same way as the futures button.
		optionConfigButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent ae) {
				self.configFrame.getContentPane().removeAll();
				self.configFrame.getContentPane().add(self.optionConfig);
				self.configFrame.setVisible(true);
				self.configFrame.pack();
			}
		});

		// Applies the chosen hidden columns to the options table, then closes the frame.
		optionConfig.toggleButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent ae) {
				self.optionTable.hideColumns(self.optionConfig.getHiddenColumns());
				self.configFrame.setVisible(false);
			}
		});

		// Removes the futures columns that are not selected, then closes the frame.
		futureConfig.actionButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent ae) {
				self.futureTable.removeColumns(self.futureConfig.getUnselectedIndices());
				self.configFrame.setVisible(false);
			}
		});
	}

	/**
	 * Every subscribe, delete, time lookup and details lookup goes through this object. Call it
	 * before the first show method, or that product's first requests are skipped.
	 */
	public final void setRequester(RequestInterface requester) {
		this.requester = requester;
	}

	/**
	 * Stores the listener that receives the DepthRequest built from a price-cell click.
	 */
	public final void setOrderListener(SeriesListener orderListener) {
		this.listener = orderListener;
	}

	/**
	 * Stores the pushed data and compares index with seriesIndex. For example, while seriesIndex
	 * is -100 an index of -100 sets sameIndex true and any other index sets it false. Then both
	 * tables refresh and the status label shows the current time shifted by
	 * requester.getTimeDiff().
	 */
	public final void updateSeries(SeriesData[] seriesData, int index) {
		this.seriesData = seriesData;
		if (this.seriesIndex == index) {
			this.sameIndex = true;
		} else {
			this.sameIndex = false;
		}

		this.refreshTables();

		try {
			// If requester is null or the clock call throws, the exception is swallowed and the
			// label keeps its old text.
			String nowStr = Clock.time(System.currentTimeMillis() - this.requester.getTimeDiff());
			this.statusLabel.setText(nowStr);
		} catch (Exception e) {
		}
	}

	/**
	 * Synchronized on this panel, as updateVcmFilter is, so a table refresh and a highlight-set
	 * change never run at the same time.
	 */
	private synchronized void refreshTables() {
		this.futureTable.getFutureModel().putSeries(this.seriesData, this.sameIndex);
		this.optionTable.getOptionModel().updateSeries(this.seriesData, this.sameIndex);
	}

	/**
	 * This drops the future subscription and the option series A and B for the product that is
	 * current on entry, so callers must run it before productCode changes. The future uses
	 * requestType with all of codeBytes, as the show methods register it; the options
	 * use requestType with the option model's current code, as the month tabs do.
	 */
	public final void clearSeries() {

		if (this.requester == null) {
			return;
		}

		// Null when no tab or Enter has stored a code yet, and it is passed to the option deletes
		// unchanged.
		byte code[] = this.optionTable.getOptionModel().getCustomData();

		if (productCode.equals("HSI")) {
			this.requester.filteredSeriesDelete(hsiFutureSeries, requestType, seriesIndex, codeBytes);
			this.requester.filteredSeriesDelete(hsiOptionSeriesA, requestType, seriesIndex, code);
			this.requester.filteredSeriesDelete(hsiOptionSeriesB, requestType, seriesIndex, code);
		} else if (productCode.equals("MHI")) {
			this.requester.filteredSeriesDelete(mhiFutureSeries, requestType, seriesIndex, codeBytes);
			this.requester.filteredSeriesDelete(mhiOptionSeriesA, requestType, seriesIndex, code);
			this.requester.filteredSeriesDelete(mhiOptionSeriesB, requestType, seriesIndex, code);
		} else if (productCode.equals("HHI")) {
			this.requester.filteredSeriesDelete(hhiFutureSeries, requestType, seriesIndex, codeBytes);
			this.requester.filteredSeriesDelete(hhiOptionSeriesA, requestType, seriesIndex, code);
			this.requester.filteredSeriesDelete(hhiOptionSeriesB, requestType, seriesIndex, code);
		} else if (productCode.equals("MCH")) {
			this.requester.filteredSeriesDelete(mchFutureSeries, requestType, seriesIndex, codeBytes);
			this.requester.filteredSeriesDelete(mchOptionSeriesA, requestType, seriesIndex, code);
			this.requester.filteredSeriesDelete(mchOptionSeriesB, requestType, seriesIndex, code);
		} else if (productCode.equals("HTI")) {
			this.requester.filteredSeriesDelete(htiFutureSeries, requestType, seriesIndex, codeBytes);
			this.requester.filteredSeriesDelete(htiOptionSeriesA, requestType, seriesIndex, code);
			this.requester.filteredSeriesDelete(htiOptionSeriesB, requestType, seriesIndex, code);
		}

		// Empties both tables and clears the tab selection, so no month appears chosen for the
		// next product until a tab is clicked.
		this.futureTable.getFutureModel().clear();
		this.optionTable.getOptionModel().clear();
		this.tabGroup.clearSelection();

		this.dateLabel.setText(" ");
	}

	/**
	 * Sets the futures model's prefix to the current product. For type 2 panels it also subscribes
	 * the requester's turbo and diming codes at seriesIndex.
	 */
	private void requestCurrentSeries() {
		// Runs before the panel-type check, so every panel type gets the prefix.
		this.futureTable.getFutureModel().setSeriesPrefix(productCode);

		String dimingCode = null, turboCode = null;

		try {
			if (this.panelType != 2) {
				return;
			}

			// Any exception here, including a null requester or a null turboCode, is caught below
			// and ends the method without any request.
			turboCode = this.requester.getTurboCode();
			dimingCode = this.requester.getDimingCode();

			// When the two codes are equal, only one request is sent. For example, with equal
			// codes only dimingCode is requested, and with different codes the turbo code goes
			// first.
			if (!turboCode.equals(dimingCode)) {
				this.requester.seriesRequested(turboCode, seriesIndex);
				this.requester.seriesRequested(dimingCode, seriesIndex);
			} else {
				this.requester.seriesRequested(dimingCode, seriesIndex);
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Shows the model's expiry label, or a single space when that label is empty or only spaces,
	 * as it is right after the handlers set it to " ".
	 */
	public final void updateStatusLabel() {
		if (!this.optionTable.getOptionModel().getExpiryLabel().trim().equals("")) {
			this.dateLabel.setText(this.optionTable.getOptionModel().getExpiryLabel());
		} else {
			this.dateLabel.setText(" ");
		}
	}

	/**
	 * Drops the old product's subscriptions before productCode changes, because clearSeries
	 * chooses its series by the current code. Then it subscribes the HSI futures and relabels and
	 * recolours both tables. HSI uses the purple table colours.
	 */
	public final void showHsi() {
		clearSeries();
		productCode = "HSI";
		// Asks for the extra codes before the future subscription, using the new productCode as
		// the prefix.
		requestCurrentSeries();
		if (requester != null) {
			// Only the future series is subscribed here. The option series wait for a month tab
			// click or Enter.
			requester.filteredSeriesRequested(hsiFutureSeries, requestType, seriesIndex, codeBytes);
		}
		this.futureTitle.setText(getProductTitle(productCode));
		this.optionTitle.setText(getProductTitle(productCode));
		this.futureTable.setColors(HUI.TBL_PURPLE1, HUI.TBL_PURPLE2);
		this.optionTable.setHighlightColors(HUI.TBL_PURPLE1, HUI.TBL_PURPLE2);
	}

	/**
	 * Switches to MHI in the same order as showHsi, using the blue table colours.
	 */
	public final void showMhi() {
		clearSeries();
		productCode = "MHI";
		requestCurrentSeries();
		if (requester != null) {
			requester.filteredSeriesRequested(mhiFutureSeries, requestType, seriesIndex, codeBytes);
		}

		this.futureTitle.setText(getProductTitle(productCode));
		this.optionTitle.setText(getProductTitle(productCode));
		this.futureTable.setColors(HUI.TBL_BLUE1, HUI.TBL_BLUE2);
		this.optionTable.setHighlightColors(HUI.TBL_BLUE1, HUI.TBL_BLUE2);
	}

	/**
	 * Switches to HHI in the same order as showHsi, using the green table colours.
	 */
	public final void showHhi() {
		clearSeries();
		productCode = "HHI";
		requestCurrentSeries();
		if (requester != null) {
			requester.filteredSeriesRequested(hhiFutureSeries, requestType, seriesIndex, codeBytes);
		}
		this.futureTitle.setText(getProductTitle(productCode));
		this.optionTitle.setText(getProductTitle(productCode));
		this.futureTable.setColors(HUI.TBL_GREEN1, HUI.TBL_GREEN2);
		this.optionTable.setHighlightColors(HUI.TBL_GREEN1, HUI.TBL_GREEN2);
	}

	/**
	 * Switches to MCH in the same order as showHsi, using the brown table colours.
	 */
	public final void showMch() {
		clearSeries();
		productCode = "MCH";
		requestCurrentSeries();
		if (requester != null) {
			requester.filteredSeriesRequested(mchFutureSeries, requestType, seriesIndex, codeBytes);
		}
		this.futureTitle.setText(getProductTitle(productCode));
		this.optionTitle.setText(getProductTitle(productCode));
		this.futureTable.setColors(HUI.TBL_BROWN1, HUI.TBL_BROWN2);
		this.optionTable.setHighlightColors(HUI.TBL_BROWN1, HUI.TBL_BROWN2);
	}

	/**
	 * Switches to HTI in the same order as showHsi, using the silver table colours.
	 */
	public final void showHti() {
		clearSeries();
		productCode = "HTI";
		requestCurrentSeries();
		if (requester != null) {
			requester.filteredSeriesRequested(htiFutureSeries, requestType, seriesIndex, codeBytes);
		}
		this.futureTitle.setText(getProductTitle(productCode));
		this.optionTitle.setText(getProductTitle(productCode));
		this.futureTable.setColors(HUI.TBL_SILVER1, HUI.TBL_SILVER2);
		this.optionTable.setHighlightColors(HUI.TBL_SILVER1, HUI.TBL_SILVER2);
	}

	/**
	 * Fills the four identifying fields of all fifteen series. Within each product the three
	 * series share country, market and commodity and differ only in instrument_group: 4 for the
	 * future, 22 for option A and 23 for option B.
	 */
	private void initSeries() {

		MarketPanel td = this;

		// Every series here uses country 12.
		td.hsiFutureSeries.country = 12;
		td.hsiFutureSeries.market = 34;
		td.hsiFutureSeries.instrument_group = 4;
		td.hsiFutureSeries.commodity = 4002;

		td.hsiOptionSeriesA.country = 12;
		td.hsiOptionSeriesA.market = 34;
		td.hsiOptionSeriesA.instrument_group = 22;
		td.hsiOptionSeriesA.commodity = 4002;

		td.hsiOptionSeriesB.country = 12;
		td.hsiOptionSeriesB.market = 34;
		td.hsiOptionSeriesB.instrument_group = 23;
		td.hsiOptionSeriesB.commodity = 4002;

		// MHI uses market 16 and commodity 4004.
		td.mhiFutureSeries.country = 12;
		td.mhiFutureSeries.market = 16;
		td.mhiFutureSeries.instrument_group = 4;
		td.mhiFutureSeries.commodity = 4004;

		td.mhiOptionSeriesA.country = 12;
		td.mhiOptionSeriesA.market = 16;
		td.mhiOptionSeriesA.instrument_group = 22;
		td.mhiOptionSeriesA.commodity = 4004;

		td.mhiOptionSeriesB.country = 12;
		td.mhiOptionSeriesB.market = 16;
		td.mhiOptionSeriesB.instrument_group = 23;
		td.mhiOptionSeriesB.commodity = 4004;

		// HHI uses market 38 and commodity 4001.
		td.hhiFutureSeries.country = 12;
		td.hhiFutureSeries.market = 38;
		td.hhiFutureSeries.instrument_group = 4;
		td.hhiFutureSeries.commodity = 4001;

		td.hhiOptionSeriesA.country = 12;
		td.hhiOptionSeriesA.market = 38;
		td.hhiOptionSeriesA.instrument_group = 22;
		td.hhiOptionSeriesA.commodity = 4001;

		td.hhiOptionSeriesB.country = 12;
		td.hhiOptionSeriesB.market = 38;
		td.hhiOptionSeriesB.instrument_group = 23;
		td.hhiOptionSeriesB.commodity = 4001;

		// MCH shares market 38 with HHI and differs from it only by commodity 4008.
		td.mchFutureSeries.country = 12;
		td.mchFutureSeries.market = 38;
		td.mchFutureSeries.instrument_group = 4;
		td.mchFutureSeries.commodity = 4008;

		td.mchOptionSeriesA.country = 12;
		td.mchOptionSeriesA.market = 38;
		td.mchOptionSeriesA.instrument_group = 22;
		td.mchOptionSeriesA.commodity = 4008;

		td.mchOptionSeriesB.country = 12;
		td.mchOptionSeriesB.market = 38;
		td.mchOptionSeriesB.instrument_group = 23;
		td.mchOptionSeriesB.commodity = 4008;

		// HTI uses market 86 and commodity 4038.
		td.htiFutureSeries.country = 12;
		td.htiFutureSeries.market = 86;
		td.htiFutureSeries.instrument_group = 4;
		td.htiFutureSeries.commodity = 4038;

		td.htiOptionSeriesA.country = 12;
		td.htiOptionSeriesA.market = 86;
		td.htiOptionSeriesA.instrument_group = 22;
		td.htiOptionSeriesA.commodity = 4038;

		td.htiOptionSeriesB.country = 12;
		td.htiOptionSeriesB.market = 86;
		td.htiOptionSeriesB.instrument_group = 23;
		td.htiOptionSeriesB.commodity = 4038;

	}

	/**
	 * Picks a branch by comparing the clicked column's header text with the model's column names,
	 * so the branch follows the header text rather than the view position. Columns 8 to 12 send a
	 * DepthRequest with 2, columns 3 to 7 send one with 1, and column 0 opens a details dialog;
	 * other columns do nothing.
	 */
	public final void handleFutureClick() {
		int row = futureTable.getSelectedRow();

		String colName = futureTable.getColumnName(futureTable.getSelectedColumn());

		if (colName.equals(futureTable.getFutureModel().columnNames[12])) {
			try {
				// A cell that is not a PriceCell, or a null cell, throws inside the try. The stack
				// trace is printed and no event is sent.
				PriceCell thisPc = (PriceCell) futureTable.getFutureModel().getValueAt(row, 12);

				if (this.listener != null) {
					// The request carries the cell's code and its price turned into a string by
					// concatenation.
					this.listener.handleEvent(new DepthRequest(thisPc.code, "" + thisPc.price, 2));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (colName.equals(futureTable.getFutureModel().columnNames[11])) {
			try {
				PriceCell thisPc = (PriceCell) futureTable.getFutureModel().getValueAt(row, 11);

				if (this.listener != null) {
					this.listener.handleEvent(new DepthRequest(thisPc.code, "" + thisPc.price, 2));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (colName.equals(futureTable.getFutureModel().columnNames[10])) {
			try {
				PriceCell thisPc = (PriceCell) futureTable.getFutureModel().getValueAt(row, 10);

				if (this.listener != null) {
					this.listener.handleEvent(new DepthRequest(thisPc.code, "" + thisPc.price, 2));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (colName.equals(futureTable.getFutureModel().columnNames[9])) {
			try {
				PriceCell thisPc = (PriceCell) futureTable.getFutureModel().getValueAt(row, 9);

				if (this.listener != null) {
					this.listener.handleEvent(new DepthRequest(thisPc.code, "" + thisPc.price, 2));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (colName.equals(futureTable.getFutureModel().columnNames[8])) {
			try {
				PriceCell thisPc = (PriceCell) futureTable.getFutureModel().getValueAt(row, 8);

				if (this.listener != null) {
					this.listener.handleEvent(new DepthRequest(thisPc.code, "" + thisPc.price, 2));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (colName.equals(futureTable.getFutureModel().columnNames[7])) {
			try {
				PriceCell thisPc = (PriceCell) futureTable.getFutureModel().getValueAt(row, 7);

				if (this.listener != null) {
					// From column 7 down to column 3 the flag switches to 1.
					this.listener.handleEvent(new DepthRequest(thisPc.code, "" + thisPc.price, 1));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (colName.equals(futureTable.getFutureModel().columnNames[6])) {
			try {
				PriceCell thisPc = (PriceCell) futureTable.getFutureModel().getValueAt(row, 6);

				if (this.listener != null) {
					this.listener.handleEvent(new DepthRequest(thisPc.code, "" + thisPc.price, 1));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (colName.equals(futureTable.getFutureModel().columnNames[5])) {
			try {
				PriceCell thisPc = (PriceCell) futureTable.getFutureModel().getValueAt(row, 5);

				if (this.listener != null) {
					this.listener.handleEvent(new DepthRequest(thisPc.code, "" + thisPc.price, 1));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (colName.equals(futureTable.getFutureModel().columnNames[4])) {
			try {
				PriceCell thisPc = (PriceCell) futureTable.getFutureModel().getValueAt(row, 4);

				if (this.listener != null) {
					this.listener.handleEvent(new DepthRequest(thisPc.code, "" + thisPc.price, 1));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (colName.equals(futureTable.getFutureModel().columnNames[3])) {
			try {
				PriceCell thisPc = (PriceCell) futureTable.getFutureModel().getValueAt(row, 3);

				if (this.listener != null) {
					this.listener.handleEvent(new DepthRequest(thisPc.code, "" + thisPc.price, 1));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (colName.equals(futureTable.getFutureModel().columnNames[0])) {
			try {
				String code = (String) futureTable.getFutureModel().getValueAt(row, 0);

				if (this.requester != null) {
					// The text from the requester is shown in a modal dialog titled with the code.
					// Nothing happens while requester is null.
					String vcmDetails = this.requester.getVcmDetails(code);

					JOptionPane.showMessageDialog(this, vcmDetails, code, JOptionPane.PLAIN_MESSAGE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Matches the clicked column's header the same way handleFutureClick does. Columns 6, 7, 11
	 * and 12 send a DepthRequest with 1, and columns 8, 9, 13 and 14 send one with 2; column 10
	 * and the remaining columns do nothing.
	 */
	public final void handleOptionClick() {
		int row = optionTable.getSelectedRow();

		String colName = optionTable.getColumnName(optionTable.getSelectedColumn());

		if (colName.equals(optionTable.getOptionModel().columnNames[7])) {
			try {
				// A cell that is not a PriceCell, or a null cell, is caught and its stack trace
				// printed, so no event is sent.
				PriceCell thisPc = (PriceCell) optionTable.getOptionModel().getValueAt(row, 7);

				if (this.listener != null) {
					this.listener.handleEvent(new DepthRequest(thisPc.code, "" + thisPc.price, 1));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (colName.equals(optionTable.getOptionModel().columnNames[6])) {
			try {
				PriceCell thisPc = (PriceCell) optionTable.getOptionModel().getValueAt(row, 6);

				if (this.listener != null) {
					this.listener.handleEvent(new DepthRequest(thisPc.code, "" + thisPc.price, 1));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (colName.equals(optionTable.getOptionModel().columnNames[8])) {
			try {
				PriceCell thisPc = (PriceCell) optionTable.getOptionModel().getValueAt(row, 8);

				if (this.listener != null) {
					this.listener.handleEvent(new DepthRequest(thisPc.code, "" + thisPc.price, 2));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (colName.equals(optionTable.getOptionModel().columnNames[9])) {
			try {
				PriceCell thisPc = (PriceCell) optionTable.getOptionModel().getValueAt(row, 9);

				if (this.listener != null) {
					this.listener.handleEvent(new DepthRequest(thisPc.code, "" + thisPc.price, 2));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (colName.equals(optionTable.getOptionModel().columnNames[12])) {
			try {
				PriceCell thisPc = (PriceCell) optionTable.getOptionModel().getValueAt(row, 12);

				if (this.listener != null) {
					this.listener.handleEvent(new DepthRequest(thisPc.code, "" + thisPc.price, 1));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (colName.equals(optionTable.getOptionModel().columnNames[11])) {
			try {
				PriceCell thisPc = (PriceCell) optionTable.getOptionModel().getValueAt(row, 11);

				if (this.listener != null) {
					this.listener.handleEvent(new DepthRequest(thisPc.code, "" + thisPc.price, 1));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (colName.equals(optionTable.getOptionModel().columnNames[13])) {
			try {
				PriceCell thisPc = (PriceCell) optionTable.getOptionModel().getValueAt(row, 13);

				if (this.listener != null) {
					this.listener.handleEvent(new DepthRequest(thisPc.code, "" + thisPc.price, 2));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (colName.equals(optionTable.getOptionModel().columnNames[14])) {
			try {
				PriceCell thisPc = (PriceCell) optionTable.getOptionModel().getValueAt(row, 14);

				if (this.listener != null) {
					this.listener.handleEvent(new DepthRequest(thisPc.code, "" + thisPc.price, 2));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void finalize() {
		return;
	}

	/**
	 * Returns the product title in the language chosen by labelLanguage, where 2 means Chinese and
	 * anything else means English. A null or unknown code gives "".
	 */
	private String getProductTitle(String productCode) {
		if (productCode == null) {
			return "";
		}

		try {
			if (labelLanguage == 2) {
				if (productCode.equals("HSI")) {
					return ZhLabels.hsi;
				} else if (productCode.equals("MHI")) {
					return ZhLabels.mhi;
				} else if (productCode.equals("HHI")) {
					return ZhLabels.hhi;
				} else if (productCode.equals("MCH")) {
					return ZhLabels.mch;
				} else if (productCode.equals("HTI")) {
					return ZhLabels.hti;
				}
			} else {
				if (productCode.equals("HSI")) {
					return EnLabels.hsi;
				} else if (productCode.equals("MHI")) {
					return EnLabels.mhi;
				} else if (productCode.equals("HHI")) {
					return EnLabels.hhi;
				} else if (productCode.equals("MCH")) {
					return EnLabels.mch;
				} else if (productCode.equals("HTI")) {
					return EnLabels.hti;
				}
			}
		} catch (Exception e) {
			return "";
		}

		return "";
	}

	/**
	 * Passes the language and the current hidden-column lists to both tables and both choosers,
	 * then relabels every caption. Here 1 means English and any other value means Chinese.
	 * getProductTitle instead treats only 2 as Chinese, so language 3 gives Chinese captions but
	 * English product titles.
	 */
	public final void setLanguage(int language) {
		this.labelLanguage = language;

		// The tables rebuild their columns from the config panels' current lists, which is how
		// lists loaded by applySettings reach the tables.
		this.futureTable.setModeAndRemoveColumns(language, this.futureConfig.getUnselectedIndices());
		this.optionTable.setColumnSet(language, this.optionConfig.getHiddenColumns());
		this.futureConfig.setLanguage(language);
		this.optionConfig.setLanguage(language);

		if (language == 1) {
			topLabel.setText(EnLabels.call + " " + EnLabels.options);
			bottomLabel.setText(EnLabels.put + " " + EnLabels.options);
			optionTitle.setText(EnLabels.options);
			// The generic futures and options captions replace any product title until the next
			// show method runs.
			futureTitle.setText(EnLabels.futures);
			tabButtonA.setText(EnLabels.spotMonth);
			tabButtonB.setText(EnLabels.nextMonth);
			tabButtonC.setText(EnLabels.thirdMonth);
			tabButtonD.setText(EnLabels.fourthMonth);
			tabButtonE.setText(EnLabels.nextQuarter);
			tabButtonF.setText(EnLabels.nextQuarterAfter);
			optionConfigButton.setText(EnLabels.plusMinusColumn);
			futureConfigButton.setText(EnLabels.plusMinusColumn);
			configFrame.setTitle(EnLabels.plusMinusColumn);
			strikeLabel.setText(EnLabels.strike);
		} else {
			topLabel.setText(ZhLabels.call + ZhLabels.options);
			bottomLabel.setText(ZhLabels.put + ZhLabels.options);
			optionTitle.setText(ZhLabels.options);
			futureTitle.setText(ZhLabels.futures);
			tabButtonA.setText(ZhLabels.spotMonth);
			tabButtonB.setText(ZhLabels.nextMonth);
			tabButtonC.setText(ZhLabels.thirdMonth);
			tabButtonD.setText(ZhLabels.fourthMonth);
			tabButtonE.setText(ZhLabels.nextQuarter);
			tabButtonF.setText(ZhLabels.nextQuarterAfter);
			optionConfigButton.setText(ZhLabels.plusMinusColumn);
			futureConfigButton.setText(ZhLabels.plusMinusColumn);
			configFrame.setTitle(ZhLabels.plusMinusColumn);
			strikeLabel.setText(ZhLabels.strike);
		}
	}

	/**
	 * Keeps the family of font but uses the stored fontSize for both tables. The captions, tabs
	 * and buttons take font as given. The strike field, status and date keep fixed English fonts.
	 * HUI.updateChiFont is given the font's name and size 12.
	 */
	public final void applyFont(Font font) {
		currentFont = font;
		HUI.updateChiFont(font.getFontName(), 12);
		// A new Font of size fontSize, for example 11 before any settings are applied, rather than
		// font's own size.
		futureTable.setFont(new Font(font.getName(), Font.PLAIN, fontSize));
		optionTable.setFont(new Font(font.getName(), Font.PLAIN, fontSize));
		topLabel.setFont(font);
		bottomLabel.setFont(font);
		optionTitle.setFont(font);
		futureTitle.setFont(font);
		tabButtonA.setFont(font);
		tabButtonB.setFont(font);
		tabButtonC.setFont(font);
		tabButtonD.setFont(font);
		tabButtonE.setFont(font);
		tabButtonF.setFont(font);
		optionConfigButton.setFont(font);
		futureConfigButton.setFont(font);
		strikeLabel.setFont(font);
		strikeField.setFont(HUI.PLAIN12ENG);
		statusLabel.setFont(HUI.PLAIN11ENG);
		dateLabel.setFont(HUI.PLAIN11ENG);
	}

	/**
	 * Sets both tables' fonts and scales their row heights from fontSize, then reapplies the
	 * renderers. For example, a size of 11 gives (int) 29.7 = 29 pixels for futures rows and (int)
	 * 16.5 = 16 for option rows. Any exception is swallowed, and currentFont is left unchanged.
	 */
	public final void applyFontWithSize(Font font, int fontSize) {
		try {
			this.fontSize = fontSize;
			futureTable.setFont(font);
			futureTable.setRowHeight((int)(fontSize * 2.7));
			futureTable.applyRenderers();
			optionTable.setFont(font);
			optionTable.setRowHeight((int)(fontSize * 1.5));
			optionTable.applyColumnRenderers();
		} catch (Exception e) {

		}
	}

	/**
	 * Saves fontSize and the divider position as strings, and both hidden-column lists as returned
	 * by the config panels. applySettings reads back the same four keys. If one step throws, the
	 * map keeps only the entries added before it.
	 */
	public final HashMap getSettings() {
		HashMap map = new HashMap();

		try {
			map.put("fontSize", fontSize + "");
			map.put("divider", splitPane.getDividerLocation() + "");
			map.put("fcDeletedCols", futureConfig.getUnselectedIndices());
			map.put("ocDeletedCols", optionConfig.getHiddenColumns());
		} catch (Exception e) {
		}

		return map;
	}

	/**
	 * Restores the divider, then the two column lists, then the font size. The first exception,
	 * such as a non-numeric string, skips every later key. The column lists are only stored in the
	 * config panels; the tables apply them at the next setLanguage or chooser confirmation.
	 */
	public final void applySettings(HashMap settings) {
		if (settings == null) {
			return;
		}
		try {
			if(settings.get("divider") != null) {
				splitPane.setDividerLocation(
					Integer.parseInt((String)settings.get("divider")));
			}
			if(settings.get("fcDeletedCols") != null) {
				futureConfig.setExcludedIndices((int[])settings.get("fcDeletedCols"));
			}
			if(settings.get("ocDeletedCols") != null) {
				optionConfig.setHiddenColumns((int[])settings.get("ocDeletedCols"));
			}
			if(settings.get("fontSize") != null) {
				int size = Integer.parseInt((String)settings.get("fontSize"));
				// Uses currentFont's family with the saved size, so a later applyFont changes the
				// family but keeps the size.
				applyFontWithSize(new Font(currentFont.getName(), Font.PLAIN, size), size);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns "" until a show method has run.
	 */
	public final String getProductCode() {
		return productCode;
	}

	/**
	 * Replaces the futures renderer's highlight set and fires a data-changed event so that every
	 * row repaints with the new highlighting. Any failure is logged through HUI.printIt and
	 * ignored.
	 */
	public final synchronized void updateVcmFilter(HashSet vcmSet) {
		try {
			this.futureTable.defaultCellRenderer.setHighlightSet(vcmSet);
			this.futureTable.getFutureModel().fireTableDataChanged();
		} catch (Exception e) {
			HUI.printIt("MarketPanel.changeVCM.e: " + e);
		}
	}
}
