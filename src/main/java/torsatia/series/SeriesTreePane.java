/*
 * Builds and shows a filtered tree of underlyings, instrument groups and series from an
 * InstrumentInfoMap, and forwards chosen rows to a RequestInterface. buildTree walks the market,
 * underlying, instrument and series arrays, keeps only entries passed by a SeriesFilter, pins some
 * underlyings and instrument groups to fixed child indexes, and installs a new DefaultTreeModel.
 * Single clicks toggle rows in a private selectedPaths set that is pushed back into the selection
 * model. A double click, Enter in the tree, or the OK button sends requests through requestPath,
 * which reads the requester and requestType fields, so setRequester and setRequestType should run
 * first.
 */
package torsatia.series;

import torsatia.HUI;
import torsatia.filter.SeriesFilter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import omni.db.RecInstrumentItem;
import omni.db.RecMarketItem;
import omni.db.RecSeriesItem;
import omni.db.RecUnderlyingItem;
import omni.obj.client.InstrumentInfoMap;

public class SeriesTreePane extends JPanel implements TreeSelectionListener {
	/**
	 * Sets the tree up for toggle-style multi-selection: one click expands or collapses a node
	 * (toggle count 1) and, through the mouse listener, adds or removes the row in selectedPaths;
	 * the root is hidden so underlyings appear as top-level rows.
	 */
	public SeriesTreePane() {
		selectedPaths = new HashSet();
		tree.setModel(null);
		tree.putClientProperty("JTree.lineStyle", "Angled");
		this.cellRenderer = new IconCellRenderer();
		this.tree.setCellRenderer(this.cellRenderer);
		tree.setToggleClickCount(1);
		tree.setRootVisible(false);
		tree.setBackground(HUI.TREEBACK);
		tree.addMouseListener(new MouseAdapter() {
			public final void mouseClicked(MouseEvent e) {
				// A click outside any row gives -1 and is ignored; path is read at the same point,
				// so it matches row.
				int row = tree.getRowForLocation(e.getX(), e.getY());
				TreePath path = tree.getPathForLocation(e.getX(), e.getY());
				if (row != -1) {
					try {
						// A double click sends the request for that row and then drops it from
						// both the toggle set and the selection, so the OK button will not send it
						// again. Swing first delivers a click count of 1 for the same press, so
						// the first half of the double click has already toggled the path in.
						if (e.getClickCount() == 2) {
							requestPath(path);
							selectedPaths.remove(path);
							tree.getSelectionModel().removeSelectionPath(path);
						}
						if (e.getClickCount() != 1) {
							return;
						}
						if (path != null) {
							// single click toggles the path in the multi-selection
							if (selectedPaths.contains(path)) {
								selectedPaths.remove(path);
							} else {
								selectedPaths.add(path);
							}
							// The whole set replaces the selection, overriding the JTree's own
							// single-row click selection, so earlier toggled rows stay selected
							// without modifier keys.
							tree.getSelectionModel().setSelectionPaths(
									((TreePath[]) selectedPaths
											.toArray(new TreePath[selectedPaths
													.size()])));
						}
					} catch (Exception e0) {
						System.out
								.println("PressMouseClick: " + e0);
					}
				}
			}

		});
		tree.addKeyListener(new KeyAdapter() {
			public final void keyReleased(KeyEvent e) {
				TreePath path = tree.getSelectionPath();
				// Key code 10 is KeyEvent.VK_ENTER; only the lead selection path is requested
				// here, while the OK button requests every selected path.
				if (e.getKeyCode() == 10) {
					requestPath(path);
				}
			}
		});

		// 4 is TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION, which lets the set pushed from
		// selectedPaths hold unrelated rows.
		tree.getSelectionModel().setSelectionMode(4);
		tree.setShowsRootHandles(true);
		tree.setEditable(false);
		tree.addTreeSelectionListener(this);
		setLayout(new BorderLayout(0, 0));
		this.scrollPane = new JScrollPane(this.tree);
		this.scrollPane.getViewport().add(tree, null);
		final SeriesTreePane pane = this;

		JPanel dPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 1));

		pane.okButton = new JButton("確定");
		pane.okButton.setPreferredSize(new Dimension(100, 20));
		// Enter on the focused button and a click on it both send every selected path, after which
		// requestPaths clears the selection.
		pane.okButton.addKeyListener(new KeyAdapter() {
			public final void keyReleased(KeyEvent e) {
				TreePath[] paths = pane.tree.getSelectionPaths();

				if (e.getKeyCode() == 10) {
					pane.requestPaths(paths);
				}
			}
		});
		pane.okButton.addMouseListener(new MouseAdapter() {
			public final void mouseClicked(MouseEvent e) {
				TreePath[] paths = pane.tree.getSelectionPaths();
				pane.requestPaths(paths);
			}
		});
		pane.hintLabel = new JLabel();
		pane.hintLabel.setText("選擇完成後請按<確定>");

		dPanel.add(pane.hintLabel);
		dPanel.add(pane.okButton);

		add(dPanel, BorderLayout.SOUTH);
		add(this.scrollPane, "Center");
	}

	public void valueChanged(TreeSelectionEvent e) {
		tree.getSelectionPaths();
	}

	/**
	 * Mode 2 selects the Chinese-language button and hint texts; every other value selects
	 * English. The renderer gets the same mode, and the model is reloaded so existing rows repaint
	 * with it; before buildTree there is no model and only the labels change.
	 */
	public final void setMode(int variable_mode) {
		if (variable_mode == 2) {
			okButton.setText("確定");
			hintLabel.setText("選擇完成後請按<確定>");
		} else {
			okButton.setText("OK");
			hintLabel.setText("Please select <OK> ");
		}
		this.cellRenderer.setMode(variable_mode);
		if (treeModel != null) {
			treeModel.reload();
		}
	}

	/**
	 * The reload makes the tree lay its rows out again with the new font.
	 */
	public final void applyFont(Font newFont) {
		hintLabel.setFont(newFont);
		okButton.setFont(newFont);
		this.tree.setFont(newFont);
		if (treeModel != null)
			treeModel.reload();
	}

	/**
	 * obj must be an InstrumentInfoMap; another type throws ClassCastException, which is caught
	 * and logged, leaving only the hidden root. rootNode is replaced before the null check, but on
	 * null the method returns before setting a model, so the tree keeps its previous model.
	 */
	public final void buildTree(Object obj) {
		rootNode = new DefaultMutableTreeNode(new SeriesLabel(icon,
				null, "Market"));

		// The filter sets are read once per build; the keys checked below are "market-commodity"
		// strings for underlyings and "market-commodity-group" strings for instruments.
		SeriesFilter filter = new SeriesFilter();
		HashSet allowMarket = filter.getAllowedMarkets();
		HashSet allowInstrument = filter.getAllowedInstruments();
		HashSet notAllow = filter.getBlockedInstruments();

		if (obj == null) {
			return;
		}

		try {
			InstrumentInfoMap infoMap = (InstrumentInfoMap) obj;
			RecMarketItem[] recMarkets = infoMap.getRecMarketItems();
			for (int i = 0; i < recMarkets.length; ++i) {
				RecMarketItem marketItem = recMarkets[i];
				RecUnderlyingItem[] recUnderlyings = marketItem
						.getRecUnderlyingItems();

				for (int j = 0; j < recUnderlyings.length; ++j) {
					RecUnderlyingItem underlyingItem = recUnderlyings[j];
					String mc = underlyingItem.series.market + "-"
							+ underlyingItem.series.commodity;

					// An underlying whose key is not allowed is dropped together with all its
					// instruments.
					if (allowMarket.contains(mc) == false) {
						continue;
					}

					DefaultMutableTreeNode uNode = new DefaultMutableTreeNode(
							new SeriesLabel(icon, null, underlyingItem));

					try {
						// known markets are kept at fixed positions in the display order
						if (mc.equals("34-4002")) {
							try {
								// Each pinned key takes its index only once enough siblings exist,
								// otherwise it is appended. Example: root children [A, B] and
								// 38-4001 arrives: a count of 2 is above 1, so it is inserted at
								// index 2, the end; with only [A] it is appended at index 1. An
								// insert past the child count throws
								// ArrayIndexOutOfBoundsException, which falls back to appending.
								if (rootNode.getChildCount() <= 0) {
									rootNode.add(uNode);
								} else {
									rootNode.insert(uNode, 0);
								}
							} catch (ArrayIndexOutOfBoundsException e) {
								System.out.println("seriesTreePanel.createTree.at2:" + e);
								rootNode.add(uNode);
							}
						} else if (mc.equals("16-4004")) {
							try {
								if (rootNode.getChildCount() <= 0) {
									rootNode.add(uNode);
								} else {
									rootNode.insert(uNode, 1);
								}
							} catch (ArrayIndexOutOfBoundsException e) {
								System.out.println("seriesTreePanel.createTree.at2:" + e);
								rootNode.add(uNode);
							}
						} else if (mc.equals("38-4001")) {
							try {
								if (rootNode.getChildCount() <= 1) {
									rootNode.add(uNode);
								} else {
									rootNode.insert(uNode, 2);
								}
							} catch (ArrayIndexOutOfBoundsException e) {
								System.out.println("seriesTreePanel.createTree.at3:" + e);
								rootNode.add(uNode);
							}
						} else if (mc.equals("38-4008")) {
							try {
								if (rootNode.getChildCount() <= 2) {
									rootNode.add(uNode);
								} else {
									rootNode.insert(uNode, 3);
								}
							} catch (ArrayIndexOutOfBoundsException e) {
								System.out.println("seriesTreePanel.createTree.at4:" + e);
								rootNode.add(uNode);
							}
						} else if (mc.equals("86-4038")) {
							try {
								if (rootNode.getChildCount() <= 3) {
									rootNode.add(uNode);
								} else {
									rootNode.insert(uNode, 4);
								}
							} catch (ArrayIndexOutOfBoundsException e) {
								System.out.println("seriesTreePanel.createTree.at5:" + e);
								rootNode.add(uNode);
							}
						} else {
							// Other underlyings go to the end; pinned ones that arrive later can
							// still be inserted ahead of them.
							rootNode.add(uNode);
						}
					} catch (Exception e) {
						System.out.println("SeriesTreePanel.createTree.emk: " + e);
						rootNode.add(uNode);
					}

					// Shared by every combo-group instrument (groups -55 to -49) of this
					// underlying and reset for each underlying.
					DefaultMutableTreeNode comboGroupNode = null;
					RecInstrumentItem[] recInstruments = underlyingItem
							.getRecInstrumentItems();
					for (int k = 0; k < recInstruments.length; ++k) {
						RecInstrumentItem instrumentItem = recInstruments[k];
						String instrumentKey = instrumentItem.series.market
								+ "-" + instrumentItem.series.commodity + "-"
								+ instrumentItem.series.instrument_group;
						// An instrument must be in the allowed set and, in filter mode 2 (the
						// default), also outside the blocked set; other filter modes ignore the
						// blocked set.
						if (allowInstrument.contains(instrumentKey) == false)
							continue;
						if (notAllow.contains(instrumentKey)
								&& filterMode == 2)
							continue;
						DefaultMutableTreeNode instrumentNode = new DefaultMutableTreeNode(
								new SeriesLabel(icon, null, instrumentItem));
						// Groups 4, 22 and 23 aim for child indexes 0, 1 and 2 under the same rule
						// as the pinned underlyings; other non-combo groups are appended.
						if (instrumentItem.series.instrument_group == 4) {
							try {
								if (uNode.getChildCount() <= 0) {
									uNode.add(instrumentNode);
								} else {
									uNode
											.insert(instrumentNode, 0);
								}
							} catch (ArrayIndexOutOfBoundsException e) {
								System.out.println("seriesTreePanel.createTree.a1:" + e);
								uNode.add(instrumentNode);
							}
						} else if (instrumentItem.series.instrument_group == 22) {
							try {
								if (uNode.getChildCount() <= 0) {
									uNode.add(instrumentNode);
								} else {
									uNode
											.insert(instrumentNode, 1);
								}
							} catch (ArrayIndexOutOfBoundsException e) {
								System.out.println("seriesTreePanel.createTree.a2:" + e);
								uNode.add(instrumentNode);
							}
						} else if (instrumentItem.series.instrument_group == 23) {
							try {
								if (uNode.getChildCount() <= 1) {
									uNode.add(instrumentNode);
								} else {
									uNode
											.insert(instrumentNode, 2);
								}
							} catch (ArrayIndexOutOfBoundsException e) {
								System.out.println("seriesTreePanel.createTree.a3:" + e);
								uNode.add(instrumentNode);
							}
						} else if (instrumentItem.series.instrument_group >= -55
								&& instrumentItem.series.instrument_group <= -49) {
							// all combo instrument groups share one node per underlying
							try {
								// Only the first combo instrument creates the shared row, labelled
								// with that instrument; later combo instruments add no row of
								// their own, and their instrumentNode stays detached.
								if (comboGroupNode == null) {
									System.out.print("Add COMBO");
									comboGroupNode = new DefaultMutableTreeNode(
											new SeriesLabel(icon, null,
													instrumentItem));
									if (uNode.getChildCount() <= 2) {
										uNode.add(comboGroupNode);
									} else {
										uNode.insert(comboGroupNode, 3);
									}
								}
							} catch (ArrayIndexOutOfBoundsException e) {
								System.out.println("seriesTreePanel.createTree.a4:" + e);
								uNode.add(instrumentNode);
							}
						} else {
							uNode.add(instrumentNode);
						}

						RecSeriesItem[] recSeries = instrumentItem
								.getRecSeriesItems();
						for (int m = 0; m < recSeries.length; ++m) {
							RecSeriesItem seriesItem = recSeries[m];
							DefaultMutableTreeNode sNode = new DefaultMutableTreeNode(
									new SeriesLabel(icon, null, seriesItem));
							// Combo series go under the shared combo row, so all combo series of
							// one underlying appear under a single row; other series go under
							// their own instrument row.
							if (seriesItem.series.instrument_group >= -55
									&& seriesItem.series.instrument_group <= -49) {
								comboGroupNode.add(sNode);
							} else {
								instrumentNode.add(sNode);
							}
							if (seriesItem == null) {
								rootNode.remove(uNode);
							}
						}
					}
					
					// An underlying left with no instrument rows after filtering is removed, so it
					// is not shown.
					if(uNode.getChildCount() <= 0){
						rootNode.remove(uNode);
					}
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			System.out.println("SeriesTreePanel.createTree.arrayIndexOutOfBound: " + e);
		} catch (NullPointerException e) {
			System.out.println("SeriesTreePanel.createTree.nullPointer: " + e);
		} catch (Exception e) {
			System.out.println("SeriesTreePanel.createTree.e: " + e);
		}

		// Also runs after a caught exception, so the nodes added before the failure are still
		// shown.
		treeModel = new DefaultTreeModel(rootNode);
		tree.setModel(treeModel);
	}

	/**
	 * Only two row kinds send anything: a series row sends its trimmed ins_id with requestType,
	 * and an instrument row of group 4 sends a filtered request for its series with the value 3.
	 * Underlying, combo and other instrument rows do nothing. Exceptions, including one from a
	 * requester that was never set, are caught and logged.
	 */
	public final void requestPath(TreePath path) {
		if(path == null) return;
		try {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path
					.getLastPathComponent();
			SeriesLabel seriesLabel = (SeriesLabel) node.getUserObject();
			Object obj = seriesLabel.getItem();
			if (obj == null)
				return;

			if (obj instanceof RecSeriesItem) {
				RecSeriesItem recSeries = (RecSeriesItem) obj;
				this.requester.seriesRequested(recSeries.ins_id.trim(),
						this.requestType);
			}

			else if (obj instanceof RecInstrumentItem) {
				RecInstrumentItem recInstrument = (RecInstrumentItem) obj;
				if (recInstrument.series.instrument_group == 4) {
					this.requester.filteredSeriesRequested(
							recInstrument.series, 3, this.requestType);
				}
			}
		} catch (Exception e) {
			System.out.println("Tree Exception: Cannot send request\n"
					+ e);
		}
	}

	/**
	 * Requests each path in order, then clears the selection model and the toggle set together so
	 * both stay in step before the reload repaints the tree.
	 */
	public final void requestPaths(TreePath[] paths) {
		if (paths == null)
			return;
		try {
			for (int i = 0; i < paths.length; i++) {
				requestPath(paths[i]);
			}
			tree.getSelectionModel().removeSelectionPaths(paths);
			selectedPaths.clear();
			if (treeModel != null)
				treeModel.reload();
		} catch (Exception e) {
			System.out.println("Tree All Exception: " + e);
		}
	}

	/**
	 * A null argument is ignored and the current requester is kept.
	 */
	public final void setRequester(RequestInterface requestInterface) {
		if (requestInterface != null)
			this.requester = requestInterface;
	}

	public final void setRequestType(int variable_requestType) {
		try {
			this.requestType = variable_requestType;
		} catch (Exception e) {
		}
	}

	/**
	 * filterMode is read only while buildTree runs, so it must be set before building to take
	 * effect.
	 */
	public final void setFilterMode(int filtermode) {
		try {
			this.filterMode = filtermode;
		} catch (Exception e) {

		}
	}

	/**
	 * Only the toggle set is cleared; the next single click then replaces the whole selection with
	 * just the clicked row.
	 */
	public final void clearSelection() {
		try {
			selectedPaths.clear();
			if (treeModel != null)
				treeModel.reload();
		} catch (Exception e) {

		}
	}

	/**
	 * Passed unchanged to the requester with every series or filtered request.
	 */
	private int requestType = 0;
	private JTree tree = new JTree();
	private DefaultMutableTreeNode rootNode;
	private DefaultTreeModel treeModel;
	private IconCellRenderer cellRenderer;
	private static final ImageIcon icon = null;

	private RequestInterface requester;
	/**
	 * 2 turns on the blocked-instrument check in buildTree.
	 */
	private int filterMode = 2;
	private JScrollPane scrollPane = null;
	private JButton okButton;
	private JLabel hintLabel;
	/**
	 * Paths toggled by single clicks; it is copied into the selection model after each toggle and
	 * must be cleared together with it.
	 */
	private HashSet selectedPaths = null;
}
