/*
 * Ranking list view: a header with a title and refresh, config and close buttons sits above a
 * scrollable list backed by RankListModel. The current market and type decide the title, the
 * requests sent to the RankSource and which Rank3Res messages applyUpdate accepts. Changing the
 * view clears the list and asks the source for data. A full snapshot then loads the list and sets
 * the sequence counter, and each incremental update is applied and checked against that counter.
 * Double-clicking a row asks the source for that stock by its code.
 */
package lordeTor.rank2;

import hk.com.symevel.quot.typeimple.rank2.Rank3Res;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import lordeTor.QuotePalette;
import lordeTor.StyledFont;
import lordeTor.multiWindows.CloseButtonControl;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.syncmon.SyncmonUtil;

public class Rank2Panel extends JPanel {
	/**
	 * Starts as the NOOP source, so calls made before setDataSource need no null checks.
	 */
	private RankSource dataSource = RankSource.NOOP;
    private final RankListCellRender cellRenderer = new RankListCellRender();
	private final RankListModel listModel = new RankListModel();
	private int fontSize = 12;
	private int market = 1;
	private int type = 1;
	/**
	 * Sequence number of the last applied message: a snapshot sets it, and each incremental update
	 * adds one to it.
	 */
	private int seq = 0;

	public Rank2Panel() {
		super();
		final Rank2Panel panel = this;
		
		headerPanel = new JPanel();
		titleLabel = new JLabel();
		buttonPanel = new JPanel();
		refreshButton = new JButton();
		configButton = new JButton();
		closeButton = new JButton();
		scrollPane = new JScrollPane();
		rankList = new JList();

		setLayout(new BorderLayout());

		headerPanel.setLayout(new BorderLayout());

		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		titleLabel.setOpaque(true);
		headerPanel.add(titleLabel, BorderLayout.CENTER);

		buttonPanel.setOpaque(false);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

		refreshButton.setBackground(new Color(0, 0, 0));
		refreshButton.setFont(new Font("Arial", 0, 12));
		refreshButton.setIcon(new ImageIcon(getClass().getResource("/icons/refresh_1.gif")));
		refreshButton.setAlignmentY(0.0F);
		refreshButton.setBorder(null);
		refreshButton.setMargin(new Insets(0, 0, 0, 0));
		refreshButton.setRolloverIcon(new ImageIcon(getClass().getResource("/icons/refresh_2.gif")));
		refreshButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				panel.requestData();
			}
		});
		buttonPanel.add(refreshButton);

		configButton.setFont(new Font("Arial", 0, 12));
		configButton.setIcon(new ImageIcon(getClass().getResource("/icons/down_1.gif")));
		configButton.setAlignmentY(0.0F);
		configButton.setBorder(null);
		configButton.setMargin(new Insets(0, 0, 0, 0));
		configButton.setOpaque(false);
		configButton.setRolloverIcon(new ImageIcon(getClass().getResource("/icons/down_2.gif")));
		configButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent ev) {
				// The dialog gets the current market and type for preselection and is placed
				// directly under the config button; findParentFrame may return null when the panel
				// is not inside a Frame.
				ConfigDialog dialog = new ConfigDialog(findParentFrame(), true, panel, market, type);
				
				Point pt =  configButton.getLocationOnScreen();
				dialog.setLocation(pt.x, pt.y + configButton.getHeight());
				
				dialog.setVisible(true);
			}
		});
		buttonPanel.add(configButton);

		closeButton.setFont(new Font("Arial", 0, 12));
		closeButton.setIcon(new ImageIcon(getClass().getResource("/icons/closewindow_1.gif")));
		closeButton.setAlignmentY(0.0F);
		closeButton.setBorder(null);
		closeButton.setMargin(new Insets(0, 0, 0, 0));
		closeButton.setOpaque(false);
		closeButton.setRolloverIcon(new ImageIcon(getClass().getResource("/icons/closewindow_2.gif")));
		closeButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent ev) {
				// Uses the NOOP callback unless the owner sets one; Rank2Frame sets one that
				// closes the frame.
				panel.callback.invoke();
			}
		});
		buttonPanel.add(closeButton);

		headerPanel.add(buttonPanel, BorderLayout.EAST);
		add(headerPanel, BorderLayout.NORTH);

		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		rankList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		rankList.setCellRenderer(cellRenderer);
		// With this model, clicks never select a row; the only row action is the double-click
		// handler below.
		rankList.setSelectionModel(new DisabledItemSelectionModel());
		rankList.addMouseListener(new MouseAdapter() {
            @Override
			public final void mouseClicked(MouseEvent e) {
            	if (e.getClickCount() == 2) {
            		JList l = rankList;
            		// The union of row 0 through the last visible row. It is null or excludes the
            		// point when the click lands below the last row, so blank space is ignored
            		// even though locationToIndex would return the nearest row.
            		Rectangle rect = l.getCellBounds(0, l.getLastVisibleIndex());            		
            		if (rect != null && rect.contains(e.getPoint())) {
            			int index = l.locationToIndex(e.getPoint());
            			Object value = l.getModel().getElementAt(index);
            			if (value instanceof RankItem2) {
            				RankItem2 item = (RankItem2)value;
            				System.out.println(index + " : " + item);
            				try {
            					// The item's code is sent as a string; any exception from the
            					// source is dropped.
            					panel.dataSource.requestStock(String.valueOf(item.getCode()));
            				} catch (Exception ex){}
            			}
            		}
            	}
            }
        });
		scrollPane.setViewportView(rankList);

		add(scrollPane, BorderLayout.CENTER);
		
		JScrollBar sbH = scrollPane.getHorizontalScrollBar();
		JScrollBar sbV = scrollPane.getVerticalScrollBar();
		// Makes the scroll bars 10 pixels thick; the other dimension reads a size that is still 0
		// before layout.
		sbH.setPreferredSize(new Dimension(sbH.getWidth(), 10));
		sbV.setPreferredSize(new Dimension(10, sbH.getHeight()));
		
		scrollPane.getViewport().setOpaque(true);
		
		rankList.setModel(listModel);
		
		CloseButtonControl.geInstance().add(closeButton);
		
		// Colours are applied and the title and font are set once, so a new panel is drawn in its
		// final style.
		applyColors();
		refresh();
	}
	public final void refresh() {
		updateTitle();
		applyFont();
	}
	public final void registerDrag(DragControl dragControl) {
		dragControl.putListener(titleLabel);
	}
	public final void setFontSize(int size) {
		fontSize = size;
		applyFont();
	}
	public final int getFontSize() {
		return fontSize;
	}
	private void applyFont() {
		try {
			// Language ID 1 uses the plain font family, and any other ID uses the Chinese font
			// family, both in plain style at fontSize. If this fails, the stack trace is printed
			// and the previous font stays.
			Font font = LanguageControl.getLanguageID() == 1 ? FontControl.getFont(StyledFont.PROF_PLAINFONT.getName(), FontControl.FontStyle.PLAIN,	fontSize)
					: FontControl.getFont(StyledFont.PROF_BOLD_CHINESE.getName(), FontControl.FontStyle.PLAIN, fontSize);
			this.titleLabel.setFont(font);
			this.rankList.setFont(font);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A null source becomes NOOP for requests, but the renderer gets the argument as passed, null
	 * included. The current view is then re-issued, so the new source is asked for data right
	 * away.
	 */
	public final void setDataSource(RankSource source) {
		if (source == null) {
			this.dataSource = RankSource.NOOP;
		} else {
			this.dataSource = source;
		}
		this.cellRenderer.setSource(source);
		setMarketAndType(this.market, this.type);
	}

	public final int getMarket() {
		return market;
	}
	
	public final int getType() {
		return type;
	}
	
	/**
	 * Clearing first means rows from the previous view never show under the new title; the list
	 * stays empty until the source answers.
	 */
	public final void setMarketAndType(int market, int type) {
		this.market = market;
		this.type = type;
		updateTitle();
		listModel.clear();
		dataSource.onViewChanged(market, type);
	}

	public final void requestData() {
		dataSource.onViewChanged(market, type);
	}

	private void updateTitle() {
		if (LanguageControl.getLanguageID() == 1) {
			titleLabel.setText(SyncmonUtil.getMarketCode(market) + "-"
					+ SyncmonUtil.getRankPrefix(type));	
		} else {
			titleLabel.setText(SyncmonUtil.getShortLabel(market) + "-"
					+ SyncmonUtil.getRankLabel(type));	
		}
	}
	/**
	 * Accepts only responses matching the current market and type, and returns false otherwise.
	 * List type 1 is a snapshot that resets the list and takes its seq. List type 2 is applied
	 * first and then checked. For example, after snapshot seq 10, an update with seq 11 makes
	 * local 11 and matches. A following update with seq 13 makes local 12, a mismatch, so a fresh
	 * snapshot is requested. Any other list type changes nothing but still returns true.
	 */
	public final boolean applyUpdate(Rank3Res res) {
		if (market == res.getMarket() && type == res.getType()) {
			switch (res.getListType()) {
			case 1: // full snapshot
				seq = res.getSeq();
				listModel.load(res.getMarket(), res.getType(), res.getAddOrChanged());
				break;
			case 2: // incremental update
				listModel.applyUpdate(res.getMarket(), res.getType(), res.getRemoved(), res.getAddOrChanged());
				seq++;
				// request a fresh snapshot when an update arrives out of sequence
				if (seq != res.getSeq()) {
					System.out.println(new Date() + " : Update Not in seq : "
							+ res.getMarket() + ", " + res.getType() + ", "
							+ res.getRemoved() + ", " + res.getAddOrChanged()
							+ " : " + res.getSeq());
					dataSource.onViewChanged(market, type);
				}
				break;
			}
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Reads the shared palette each time, so calling this again after the palette changes
	 * recolours the panel.
	 */
	public final void applyColors() {
		Color bg = QuotePalette.paletteColor54;
		rankList.setForeground(QuotePalette.paletteColor55);
		rankList.setBackground(QuotePalette.paletteColor54);
		scrollPane.getViewport().setBackground(bg);
		titleLabel.setBackground(QuotePalette.paletteColor34);
		closeButton.setBackground(QuotePalette.paletteColor34);
		headerPanel.setBackground(QuotePalette.paletteColor34);
		configButton.setBackground(QuotePalette.paletteColor34);
		titleLabel.setForeground(QuotePalette.paletteColor35);
	}
	public final void setCallback(Callback callback) {
		this.callback = callback;
	}
	/**
	 * Walks up the parent chain to the nearest Frame for the dialog owner, or returns null when
	 * there is none.
	 */
	private Frame findParentFrame() {
		Container container = getParent();
		while (container != null) {
			if (container instanceof Frame) {
				return (Frame)container;
			}
			container = container.getParent();
		}
		return null;
	}
	private JButton closeButton;
	/**
	 * Public so Rank2Frame can show or hide it depending on trade-only mode.
	 */
	public JButton refreshButton;
	private JLabel titleLabel;
	private JList rankList;
	private JPanel headerPanel;
	private JPanel buttonPanel;
	private JScrollPane scrollPane;
	private JButton configButton;
	/**
	 * Starts as NOOP, so pressing close before setCallback does nothing.
	 */
	private Callback callback = Callback.NOOP;
}
