/*
 * Builds the main quote view: a button bar that picks one of five market views in a MarketPanel or
 * an "Other" view of one to five SeriesPanels, swapped in a CardLayout under the cards "Market"
 * and "Other". With more than one series panel they sit in a tabbed pane whose index 1 is an
 * all-TMC tab. Switching views pauses every series panel before the new view requests data, and
 * selectedTab records the view so refreshSelected can repeat the request. It also owns a separate
 * frame holding the series tree and passes font and language changes on to the tree, the market
 * panel and each series panel.
 */
package torsatia;

import torsatia.market.MarketPanel;
import torsatia.series.SeriesPanel;
import torsatia.series.SeriesTreePane;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import omni.obj.client.SeriesData;

public class MainQuotePanel extends JPanel
{
	private MarketPanel marketPanel = null;
	private SeriesPanel[] seriesPanels;
	private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private ButtonGroup buttonGroup = new ButtonGroup();

	private JToggleButton hsiButton = new JToggleButton(ZhLabels.HSI_BUTTON);
	private JToggleButton mhiButton = new JToggleButton(ZhLabels.MHI_BUTTON);
	private JToggleButton hhiButton = new JToggleButton(ZhLabels.HHI_BUTTON);
	private JToggleButton mchButton = new JToggleButton(ZhLabels.MCH_BUTTON);
	private JToggleButton htiButton = new JToggleButton(ZhLabels.HTI_BUTTON);
	private JToggleButton otherButton = new JToggleButton(ZhLabels.OTHER_BUTTON);

	private JLabel titleLabel = new JLabel(ZhLabels.MARKET_TITLE);
	private JLabel releaseLabel = new JLabel("Release: 2006/11/20 17:30");
	public JPanel cardPanel = new JPanel();
	public CardLayout cardLayout = new CardLayout();

	private Font arialFont = new Font("Arial", Font.PLAIN, 11);

	private JTabbedPane tabbedPane = new JTabbedPane();

	/**
	 * Passed to MarketPanel as its type and to the series tree as its filter mode.
	 */
	private int panelType = 2;

	/**
	 * Caps instruments across the series panels, not counting index 1; usedQuota holds the total
	 * from the last canAddInstruments call.
	 */
	private int quotaLimit = 10;
	private int usedQuota = 0;
	/**
	 * Separate window around the series tree, sized and titled in buildLayout; this class never
	 * shows it.
	 */
	public JFrame frame = new JFrame();
	public SeriesTreePane seriesTree = new SeriesTreePane();

	/**
	 * One of "Other", "HSI", "MHI", "HHI", "MCH" or "HTI"; set by the button listeners and read by
	 * refreshSelected.
	 */
	public String selectedTab = "Other";

	private JSlider fontSlider = null;
	/**
	 * Re-entry guard for the slider listener: cleared while a size is applied so change events
	 * raised meanwhile are skipped.
	 */
	private boolean fontUpdating = true;
	/**
	 * Last font given to applyFont; the slider keeps its face and changes only the size.
	 */
	private Font currentFont = HUI.PLAIN12;

	/**
	 * numPanel is clamped to at most 5. A value below 1 becomes 2.
	 */
	public MainQuotePanel(int numPanel, int type)
	{
		panelType = type;
		// Created before buildLayout, which adds it as the "Market" card; seriesPanels must also
		// be sized first because buildLayout fills the array.
		marketPanel = new MarketPanel(HUI.seqMainMkt, type);

		// The system should support up to 5 profiles.
		if (numPanel < 1) {
			numPanel = 2;
		} else if (numPanel > 5) {
			numPanel = 5;
		}
		seriesPanels = new SeriesPanel[numPanel];
		buildLayout();

		final MainQuotePanel panel = this;

		// On a tab change, pause every series panel and then start the selected one: index 1, the
		// all-TMC tab, uses requestAllTMC and other tabs use requestSeries. An out-of-range index,
		// such as -1 with nothing selected, is caught and printed.
		tabbedPane.addChangeListener(new ChangeListener()
		{
			public final void stateChanged(ChangeEvent e)
			{
				try {
					int size = panel.seriesPanels.length;
					for (int i = 0; i < size; i++) {
						panel.seriesPanels[i].pauseAll();
					}
					if (panel.tabbedPane.getSelectedIndex() == 1) {
						panel.seriesPanels[1].requestAllTMC();
					} else {
						panel.seriesPanels[panel.tabbedPane.getSelectedIndex()].requestSeries();
					}
				} catch (ArrayIndexOutOfBoundsException abe) {
					System.out.println("MainQuotePane.jtbStatusChange.abe:" + abe);
				} catch (Exception ex) {
					System.out.println("MainQuotePane.jtbStatusChange.e:" + ex);
				}
			}
		});

		// Each market button follows one recipe: pause all series panels, ignoring failures so the
		// switch still happens, show the "Market" card, ask the market panel for that index, and
		// record the tab name for refreshSelected.
		panel.hsiButton.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				try {
					int size = panel.seriesPanels.length;
					for (int i = 0; i < size; i++) {
						panel.seriesPanels[i].pauseAll();
					}
				} catch (ArrayIndexOutOfBoundsException abe) {
				} catch (Exception ex) {}
				panel.cardLayout.show(panel.cardPanel, "Market");
				panel.marketPanel.showHsi();
				panel.selectedTab = "HSI";
			}
		});

		panel.mhiButton.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				try {
					int size = panel.seriesPanels.length;
					for (int i = 0; i < size; i++) {
						panel.seriesPanels[i].pauseAll();
					}
				} catch (ArrayIndexOutOfBoundsException abe) {
				} catch (Exception ex) {}
				panel.cardLayout.show(panel.cardPanel, "Market");
				panel.marketPanel.showMhi();
				panel.selectedTab = "MHI";
			}
		});

		panel.hhiButton.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				try {
					int size = panel.seriesPanels.length;
					for (int i = 0; i < size; i++) {
						panel.seriesPanels[i].pauseAll();
					}
				} catch (ArrayIndexOutOfBoundsException abe) {
				} catch (Exception ex) {}
				panel.cardLayout.show(panel.cardPanel, "Market");
				panel.marketPanel.showHhi();
				panel.selectedTab = "HHI";
			}
		});

		panel.mchButton.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				try {
					int size = panel.seriesPanels.length;
					for (int i = 0; i < size; i++) {
						panel.seriesPanels[i].pauseAll();
					}
				} catch (ArrayIndexOutOfBoundsException abe) {
				} catch (Exception ex) {}
				panel.cardLayout.show(panel.cardPanel, "Market");
				panel.marketPanel.showMch();
				panel.selectedTab = "MCH";
			}
		});

		panel.htiButton.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				try {
					int size = panel.seriesPanels.length;
					for (int i = 0; i < size; i++) {
						panel.seriesPanels[i].pauseAll();
					}
				} catch (ArrayIndexOutOfBoundsException abe) {
				} catch (Exception ex) {}
				panel.cardLayout.show(panel.cardPanel, "Market");
				panel.marketPanel.showHti();
				panel.selectedTab = "HTI";
			}
		});

		// Leaving the market view clears its series first. With several panels only the selected
		// tab's panel is requested; a single panel has no tabs, so the loop requests that one
		// panel.
		panel.otherButton.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				panel.marketPanel.clearSeries();
				try {
					int size;
					if ((size = panel.seriesPanels.length) > 1) {
						panel.seriesPanels[panel.tabbedPane.getSelectedIndex()].requestSeries();
					} else {
						for (int i = 0; i < size; i++) {
							panel.seriesPanels[i].requestSeries();
						}
					}
				} catch (ArrayIndexOutOfBoundsException abe) {
				} catch (Exception ex) {}
				panel.cardLayout.show(panel.cardPanel, "Other");
				panel.selectedTab = "Other";
			}
		});
	}

	/**
	 * Sets f on the bar's labels and buttons, then rebuilds HUI's Chinese fonts from f's face name
	 * at base size 12 whatever f's size is, before handing f to the tree, the market panel and
	 * each series panel. The tab titles keep the Arial font set in buildLayout.
	 */
	public final void applyFont(Font f)
	{
		currentFont = f;
		titleLabel.setFont(f);
		hsiButton.setFont(f);
		mhiButton.setFont(f);
		hhiButton.setFont(f);
		mchButton.setFont(f);
		htiButton.setFont(f);
		otherButton.setFont(f);
		releaseLabel.setFont(f);

		HUI.updateChiFont(f.getFontName(), 12);
		seriesTree.applyFont(f);
		if (marketPanel != null) {
			marketPanel.applyFont(f);
		}

		try {
			if (seriesPanels != null) {
				int size = seriesPanels.length;
				for (int i = 0; i < size; i++) {
					seriesPanels[i].updateFont(f);
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {}
	}

	/**
	 * CHINESE selects ZhLabels and any other mode EnLabels; the release label has no translated
	 * text and is left as it is.
	 */
	public final void applyLanguage(int mode)
	{
		if (mode == HUI.CHINESE) {
			frame.setTitle(ZhLabels.SERIES_TREE_TITLE);
			titleLabel.setText(ZhLabels.MARKET_TITLE);
			hsiButton.setText(ZhLabels.HSI_BUTTON);
			mhiButton.setText(ZhLabels.MHI_BUTTON);
			hhiButton.setText(ZhLabels.HHI_BUTTON);
			mchButton.setText(ZhLabels.MCH_BUTTON);
			htiButton.setText(ZhLabels.HTI_BUTTON);
			otherButton.setText(ZhLabels.OTHER_BUTTON);
		} else {
			frame.setTitle(EnLabels.SERIES_TREE_TITLE);
			titleLabel.setText(EnLabels.MARKET_TITLE);
			hsiButton.setText(EnLabels.HSI_BUTTON);
			mhiButton.setText(EnLabels.MHI_BUTTON);
			hhiButton.setText(EnLabels.HHI_BUTTON);
			mchButton.setText(EnLabels.MCH_BUTTON);
			htiButton.setText(EnLabels.HTI_BUTTON);
			otherButton.setText(EnLabels.OTHER_BUTTON);
		}

		seriesTree.setMode(mode);

		if (marketPanel != null) {
			marketPanel.setLanguage(mode);
		}

		try {
			if (seriesPanels != null) {
				int size = seriesPanels.length;
				for (int i = 0; i < size; i++) {
					seriesPanels[i].updateLanguage(mode);
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {}
	}

	public final MarketPanel getMarketPanel()
	{
		return marketPanel;
	}

	public final SeriesPanel[] getSeriesPanels()
	{
		return seriesPanels;
	}

	/**
	 * Fills seriesPanels with seqs counting up from -10, so panel 0 gets -10 (HUI.seqOther), panel
	 * 1 gets -9 and a fifth panel -6. With three panels the tabs read Profile1, ALL TMC, Profile3;
	 * a single panel gets no tab and goes straight into the "Other" card. The card names added
	 * here must match the strings the button listeners show, and the market card is shown first.
	 */
	private void buildLayout()
	{
		frame.getContentPane().add(seriesTree);
		frame.setSize(300, 500);
		frame.setTitle(ZhLabels.SERIES_TREE_TITLE);
		seriesTree.setFilterMode(panelType);
		seriesTree.setRequestType(HUI.seqOther);
		seriesTree.setMode(HUI.CHINESE);
		seriesTree.setFont(HUI.PLAIN12);

		try {
			if (seriesPanels.length > 1) {
				for (int i = 0; i < seriesPanels.length; i++) {
					seriesPanels[i] = new SeriesPanel(-10 + i, this);
					if (i == 1) {
						tabbedPane.add("ALL TMC ", seriesPanels[i]);
					} else {
						tabbedPane.add("Profile" + (i + 1), seriesPanels[i]);
					}
				}
			} else {
				for (int i = 0; i < seriesPanels.length; i++) {
					seriesPanels[i] = new SeriesPanel(-10 + i, this);
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {}

		setLayout(new BorderLayout());
		add(cardPanel, BorderLayout.CENTER);
		cardPanel.setLayout(cardLayout);
		if (seriesPanels.length > 1) {
			cardPanel.add("Other", tabbedPane);
		} else {
			cardPanel.add("Other", seriesPanels[0]);
		}

		titleLabel.setFont(arialFont);
		releaseLabel.setFont(arialFont);
		hsiButton.setFont(arialFont);
		mhiButton.setFont(arialFont);
		hhiButton.setFont(arialFont);
		mchButton.setFont(arialFont);
		htiButton.setFont(arialFont);
		otherButton.setFont(arialFont);
		tabbedPane.setFont(arialFont);

		buttonGroup.add(hsiButton);
		buttonGroup.add(mhiButton);
		buttonGroup.add(hhiButton);
		buttonGroup.add(mchButton);
		buttonGroup.add(htiButton);
		buttonGroup.add(otherButton);

		// A minor spacing of 1 with snapping gives whole-point sizes from 8 to 20, starting at 12.
		fontSlider = new JSlider();
		fontSlider.setMajorTickSpacing(4);
		fontSlider.setMaximum(20);
		fontSlider.setMinimum(8);
		fontSlider.setMinorTickSpacing(1);
		fontSlider.setPaintTicks(true);
		fontSlider.setSnapToTicks(true);
		fontSlider.setValue(12);
		fontSlider.setPreferredSize(new Dimension(70, 18));
		fontSlider.setOpaque(false);
		fontSlider.addChangeListener(new ChangeListener()
		{
			public final void stateChanged(ChangeEvent e)
			{
				try {
					if (fontUpdating == true) {
						fontUpdating = false;

						int size = fontSlider.getValue();

						// Only the market panel is resized, with a plain font built from
						// currentFont's face at the slider value.
						Font f = new Font(currentFont.getName(), Font.PLAIN, size);

						if (marketPanel != null) {
							marketPanel.applyFontWithSize(f, size);
						}

						fontUpdating = true;
					}
				} catch (Exception ex) {
					System.out.println("jSlider1StateChanged(FuturesQuote): " + ex);
				}
			}
		});

		add(buttonPanel, BorderLayout.NORTH);
		buttonPanel.add(titleLabel);
		buttonPanel.add(hsiButton);
		buttonPanel.add(mhiButton);
		buttonPanel.add(hhiButton);
		buttonPanel.add(mchButton);
		buttonPanel.add(htiButton);
		buttonPanel.add(otherButton);
		buttonPanel.add(fontSlider);

		cardPanel.add("Market", marketPanel);

		cardLayout.show(cardPanel, "Market");
	}

	/**check whether the instruments can be added or not*/
	public final boolean canAddInstruments(SeriesData[] series, int seq)
	{
		// usedQuota is rebuilt from zero on each call: the rows of every panel except index 1,
		// plus, for the panel whose seq equals seq, each requested series whose insId is not yet
		// in that panel's data map. Example: panels 0 and 2 hold 4 and 3 rows, and 5 series go to
		// panel 0, 2 of them already present; 4 + 3 + 3 = 10 is within the limit of 10, so true,
		// while one more new series makes 11 and false. Any exception returns false.
		boolean retValue = false;
		try {
			usedQuota = 0;
			int size = seriesPanels.length;
			for (int i = 0; i < size; i++) {
				if (i != 1) {
					usedQuota += seriesPanels[i].table.getSeriesModel().getRowCount();
					if (seq == seriesPanels[i].getSeq()) {
						Hashtable quotes = seriesPanels[i].table.getSeriesModel().getDataMap();
						if (quotes != null) {
							for (int j = 0; j < series.length; j++) {
								if (!quotes.containsKey(series[j].insId)) {
									usedQuota++;
								}
							}
						}
					}
				}
			}
			if (usedQuota > quotaLimit) {
				retValue = false;
			} else {
				retValue = true;
			}
		} catch (ArrayIndexOutOfBoundsException e) {} catch (NullPointerException ne) {} catch (Exception ex) {}
		return retValue;
	}

	/**get remaining instruments can add*/
	public final int getRemainingQuota()
	{
		// Based on the last canAddInstruments count: 10 before any call, and negative after a
		// check that went over, so a count of 11 gives -1.
		return quotaLimit - usedQuota;
	}

	/**refresh the selected view*/
	public final void refreshSelected()
	{
		// The "Other" view re-requests every series panel, index 1 included, through
		// requestSeries; market views repeat the show call named by selectedTab, and an unknown
		// name does nothing.
		if (selectedTab.equals("Other")) {
			if (this.seriesPanels == null) {
				return;
			}
			try {
				int size = this.seriesPanels.length;
				for (int i = 0; i < size; i++) {
					seriesPanels[i].requestSeries();
				}
			} catch (ArrayIndexOutOfBoundsException e) {} catch (Exception ex) {}
		} else {
			if (marketPanel == null) {
				return;
			}
			if (selectedTab.equals("HSI")) {
				marketPanel.showHsi();
			} else if (selectedTab.equals("MHI")) {
				marketPanel.showMhi();
			} else if (selectedTab.equals("HHI")) {
				marketPanel.showHhi();
			} else if (selectedTab.equals("MCH")) {
				marketPanel.showMch();
			} else if (selectedTab.equals("HTI")) {
				marketPanel.showHti();
			}
		}
	}

	public final void selectDefaultMarket()
	{
		if (marketPanel == null) {
			return;
		}
		// setSelected does not fire the button's ActionListener, so this neither pauses the series
		// panels, switches cards nor updates selectedTab; it marks the button and loads the HSI
		// view directly.
		hsiButton.setSelected(true);
		marketPanel.showHsi();
	}
}
