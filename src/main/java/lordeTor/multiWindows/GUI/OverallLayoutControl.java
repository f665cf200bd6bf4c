/*
 * Saves and restores the arrangement of a Swing desktop: the top-level frame, named internal
 * frames and numbered stock windows. getCurrentLayout captures it into a two-level map, and
 * _setLayout (reached through setLayout, always on the event thread) reapplies that same map. The
 * map is keyed by FRAME_MAINFRAME, internal-frame class names, FRAME_STOCK_FRAME plus "|index",
 * and FRAME_CONTROL_RANK2, with TYPE_* keys inside each entry. The user and app type choose which
 * frame class names are handled and which prefixed entries of LayoutSetting.properties are loaded.
 * Named snapshots can be kept in userSetting.
 */
package lordeTor.multiWindows.GUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import lordeTor.monList.MonListFrame;
import lordeTor.multiWindows.MultiWindowsControl;
import lordeTor.multiWindows.NewSty2StockFrame;
import lordeTor.multiWindows.RelatedNewsFrame;
import lordeTor.rank2.Rank2FrameManager;
import lordeTor.tradeonly.RankListener;

/**
 * Swing desktop layout controller; one instance holds the handled frame-name lists, the loaded
 * property settings and the named layout snapshots.
 */
@SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
public class OverallLayoutControl {

	// Keys inside each per-frame map; _setLayout reads exactly the keys that getCurrentLayout
	// writes, so renaming one breaks restoring layouts saved earlier.
	public static final String TYPE_BOUNDS = "Bounds"; // Bounds
	public static final String TYPE_ZORDER = "ZOrder"; // ZOrder
	public static final String TYPE_VISIBLE = "Visible"; // Visible
	public static final String TYPE_FONTSIZE = "FontSize"; // Font Size
	public static final String TYPE_STOCKCODE = "StockCode"; // Stock Window Default Code
	public static final String TYPE_LAYOUTSETTING = "LayoutSetting";
	public static final String TYPE_CUSTOMLAYOUTSETTING = "CustomLayoutSetting";
	public static final String TYPE_TRADEWIN = "TradeWin"; // Stock Window Trade Window Settings

	public static final String TYPE_MONLIST_AUTORESIZECOL = "AutoResizeCol"; // Mon List Auto Resize
	public static final String TYPE_MONLIST_COLUMNORDER = "ColOrder"; // Mon List Column order
	public static final String TYPE_MONLIST_COLUMNWIDTH = "ColWidth"; // Mon List Column width

	public static final String TYPE_IS_OUTER = "IsOuter"; // Is Outer Window
	public static final String TYPE_OUTER_BOUNDS = "OuterBounds"; // Outer Window Bounds

	// Top-level key of the main JFrame's entry; that entry carries only Bounds and
	// CustomLayoutSetting.
	public static final String FRAME_MAINFRAME = "MAIN_FRAME";

	// quote
	protected static final String FRAME_STOCK_FRAME = "lordeTor.multiWindows.NewSty2StockFrame";
	// Frame keys are full class names compared with getClass().getName() of each internal frame,
	// so they must match the runtime class exactly.
	protected static final String FRAME_TOP_FRAME = "lordeTor.TopFrame";
	protected static final String FRAME_INDEX_CHART_FRAME = "lordeTor.IndexGraphicFrame";
	protected static final String FRAME_CEI_CHART_FRAME = "lordeTor.CEIGraphicFrame";
	protected static final String FRAME_INDEX_FRAME = "lordeTor.NewIndexFrame";
	protected static final String FRAME_DISCLAIMER_FRAME = "lordeTor.DisclaimerFrame2";
	protected static final String FRAME_TIME_FRAME = "lordeTor.TimeFrame";
	protected static final String FRAME_MON_LIST_FRAME = "lordeTor.monList.MonListFrame";
	protected static final String FRAME_RELATED_NEWS_FRAME = "lordeTor.multiWindows.RelatedNewsFrame";
	protected static final String FRAME_PRO_FRAME = "lordeTor.proFrame";
	// trade
	protected static final String FRAME_TRADE_SYN_MON_FRAME = "lordeTor.trade.TradeSynMonFrame";
	// Older sync-monitor key; _setLayout copies its entry to FRAME_NEW_SYN_MON2_FRAME when no
	// newer entry exists.
	protected static final String FRAME_OLD_SYN_MON2_FRAME = "lordeTor.k.SyncMonFrame2";
	protected static final String FRAME_NEW_SYN_MON2_FRAME = "lordeTor.syncmon.SyncMonFrame2";

	// Hidden for quote-only users during restore, whether or not it is in a handled list.
	protected static final String FRAME_MESSAGE_LOG_FRAME = "zennevio.bss.strade.frames.MessageLogFrame";

	// Layout key holding Rank2FrameManager's own saved state rather than a frame's map.
	protected static final String FRAME_CONTROL_RANK2 = "Rank2Control";

	/**
	 * Property key, Setting value
	 */
	private final Map<String, String> layoutSetting = new TreeMap<>();
	// User type codes; getHandleListOfFrame and loadSetting switch on these values.
	public static final int USERTYPE_UNKNOWN = 0;
	public static final int USERTYPE_QUOTE_ONLY = 1;
	public static final int USERTYPE_TRADE_ONLY = 2;
	public static final int USERTYPE_QUOTE_TRADE = 3;
	public static final int USERTYPE_AE = 4;
	public static final int USERTYPE_MANAGER = 5;
	private JDesktopPane desktop;
	private JFrame mainFrame = null;
	// Starts at 2; setAppUserType maps app types 3 and 4 to AE and manager users.
	private int appType = 2;
	private int userType = USERTYPE_QUOTE_ONLY;
	private boolean futureUser = false;
	// False until the first setAppUserType call, which forces the first loadSetting even when the
	// types are unchanged.
	private boolean isInit = false;
	private boolean isUpdatedSetting = false;
	// Notified after saveUserSetting stores a snapshot.
	private RankListener settingResponseListener = null;
	// Written while restoring custom frame settings in _setLayout.
	private Boolean soundOn = Boolean.valueOf(false);

	public OverallLayoutControl(JDesktopPane desktop) {
		// Finds the owning JFrame by walking up from the desktop; the main frame is null if the
		// desktop is not yet inside a JFrame.
		this(desktop, findFrame(desktop));
	}

	public OverallLayoutControl(JDesktopPane desktop, int appType) {
		this(desktop, findFrame(desktop), appType);
	}

	public OverallLayoutControl(JDesktopPane desktop, JFrame frame) {
		// Passes USERTYPE_TRADE_ONLY (2) as the app type, which falls into the default branch of
		// setAppUserType.
		this(desktop, frame, USERTYPE_TRADE_ONLY);
	}

	public OverallLayoutControl(JDesktopPane desktop, JFrame frame, int appType) {
		// The list fields are initialised before this body runs, so they can be filled here; trade
		// and future lists start empty and are filled through the add methods.
		listOfQuoteFrame.add(FRAME_TOP_FRAME);
		listOfQuoteFrame.add(FRAME_INDEX_CHART_FRAME);
		listOfQuoteFrame.add(FRAME_CEI_CHART_FRAME);
		listOfQuoteFrame.add(FRAME_INDEX_FRAME);
		listOfQuoteFrame.add(FRAME_DISCLAIMER_FRAME);
		listOfQuoteFrame.add(FRAME_TIME_FRAME);
		listOfQuoteFrame.add(FRAME_RELATED_NEWS_FRAME);
		listOfQuoteFrame.add(FRAME_PRO_FRAME);

		this.desktop = desktop;
		this.mainFrame = frame;
		// Must run last: it triggers the first loadSetting, because isInit is still false.
		setAppType(appType);
	}

	public void setSettingResponseListener(RankListener l) {
		this.settingResponseListener = l;
	}

	public void setUserType(int userType) {
		// Each single setter passes the other two current values, so only the changed one takes
		// effect.
		setAppUserType(appType, userType, futureUser);
	}

	public void setAppType(int appType) {
		setAppUserType(appType, userType, futureUser);
	}

	public void setFutureUser(boolean futureUser) {
		setAppUserType(appType, userType, futureUser);
	}

	// App type overrides the user type: appType 3 always yields USERTYPE_AE and 4
	// USERTYPE_MANAGER, whatever userType is passed. Settings are reloaded only on the first call
	// or when the effective user type or future flag changes, so repeated identical calls do not
	// reread the file.
	public void setAppUserType(int appType, int userType, boolean futureUser) {
		this.appType = appType;
		boolean oldfutureUser = this.futureUser;
		this.futureUser = futureUser;
		int oldType = this.userType;

		// app type 3 is AE, app type 4 is manager
		switch (appType) {
		case 3:
			System.out.println("AE");
			this.userType = USERTYPE_AE;
			break;
		case 4:
			System.out.println("MANAGER");
			this.userType = USERTYPE_MANAGER;
			break;
		default:
			this.userType = userType;
		}

		if (isInit == false || oldType != this.userType || oldfutureUser != this.futureUser) {
			isInit = true;
			loadSetting(this.userType);
		}
	}

	// Fills layoutSetting from the classpath resource, keeping only keys with this user type's
	// prefix. Future users keep only keys ending "_FUTURE"; other users keep only keys without it.
	// If the resource is missing or fails to load, the exception is printed and layoutSetting is
	// left as it was, because the clear comes after the load.
	private void loadSetting(int userType) {
		InputStream stream = null;
		try {
			String file = "LayoutSetting.properties";
			Properties prop = new Properties();
			ClassLoader classLoader = this.getClass().getClassLoader();
			stream = classLoader.getResourceAsStream(file);
			prop.load(stream);
			stream.close();

			// Unknown user types fall back to the quote-only prefix.
			String settingType = "CLIENT_Q_";
			switch (userType) {
			case USERTYPE_QUOTE_ONLY:
				settingType = "CLIENT_Q_";
				break;
			case USERTYPE_TRADE_ONLY:
				settingType = "CLIENT_T_";
				break;
			case USERTYPE_QUOTE_TRADE:
				settingType = "CLIENT_QT_";
				break;
			case USERTYPE_AE:
				settingType = "AE_";
				break;
			case USERTYPE_MANAGER:
				settingType = "MANAGER_";
				break;
			default:
				settingType = "CLIENT_Q_";
				break;
			}
			// Cleared only after the file loaded, so a reload replaces the earlier type's keys
			// rather than merging with them.
			layoutSetting.clear();
			System.out.println("------------------ Load Setting : " + settingType + " -------------------");
			for (Object key : prop.keySet()) {
				String keyName = (String) key;
				if (futureUser) {
					if (keyName.startsWith(settingType)) {
						if (keyName.endsWith("_FUTURE")) {
							layoutSetting.put(keyName, prop.getProperty(keyName));
						}
					}
				} else {
					if (keyName.startsWith(settingType)) {
						if (futureUser) {
							layoutSetting.put(keyName, prop.getProperty(keyName));
						} else if (!keyName.endsWith("_FUTURE")) {
							layoutSetting.put(keyName, prop.getProperty(keyName));
						}
					}
				}
			}

			// Future user without future setting: load all settings of the type
			if (futureUser && layoutSetting.isEmpty()) {
				layoutSetting.clear();
				// Example: a future AE user with only "AE_A" and "AE_B" in the file gets nothing
				// in the first pass, so this pass loads both keys.
				for (Object key : prop.keySet()) {
					String keyName = (String) key;
					if (keyName.startsWith(settingType)) {
						layoutSetting.put(keyName, prop.getProperty(keyName));
					}
				}
			}

			// The finally block closes the stream a second time; a close failure there, or on a
			// null stream, is ignored.
			prop.clear();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (Exception ex) {
			}
		}
	}

	public int getUserType() {
		return userType;
	}

	public Map<String, String> getLayoutSetting() {
		// Returns the live map, which the next reload clears and refills in place.
		return layoutSetting;
	}

	public void setDesktop(JDesktopPane desktop) {
		this.desktop = desktop;
		// Replacing the desktop also re-derives the main frame from its new ancestors.
		this.mainFrame = findFrame(desktop);
	}

	JDesktopPane getDesktop() {
		return this.desktop;
	}

	JFrame getMainFrame() {
		return this.mainFrame;
	}

	// Restores with resetStocks true, so open windows keep their current codes rather than the
	// saved ones.
	public void setLayout(final Map<String, Map<String, Object>> layout) {
		setLayout(layout, true);
	}

	// Callers off the event thread block until the restore finishes; exceptions from the restore
	// are printed, not rethrown.
	public void setLayout(final Map<String, Map<String, Object>> layout, final boolean resetStocks) {
		if (SwingUtilities.isEventDispatchThread()) {
			_setLayout(layout, resetStocks);
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public final void run() {
						_setLayout(layout, resetStocks);
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// True when bounds lies mostly off the screen area bounds1: no overlap, or overlap under 80%
	// of bounds' own area. Example: a 1000x800 frame at x=1500 on a 1920x1040 screen overlaps
	// 420x800, a ratio of 0.42, so it must move.
	private static boolean needMove(Rectangle bounds1, Rectangle bounds) {
		Rectangle intersection = bounds1.intersection(bounds);
		if (intersection.height <= 0 || intersection.width <= 0) {
			// no intersection
			return true;
		}
		double totalPixel = bounds.height * bounds.width;
		double intersectionPixel = intersection.height * intersection.width;
		double ratio = intersectionPixel / totalPixel;

		if (ratio < 0.8) {
			// intersection too small
			return true;
		}
		return false;
	}

	// Applies a saved layout in three passes: set every bounds first, then z order, then
	// visibility, so frames do not appear at stale positions. The layout map is modified: the old
	// sync-monitor entry may be copied, and saved Rectangles are adjusted in place. Any exception
	// at the outer level is silently dropped.
	private void _setLayout(Map<String, Map<String, Object>> layout, final boolean resetStocks) {
		try {
			// use the old sync mon setting when no new one is given
			if ((!layout.containsKey(FRAME_NEW_SYN_MON2_FRAME)) && (layout.containsKey(FRAME_OLD_SYN_MON2_FRAME))) {
				layout.put(FRAME_NEW_SYN_MON2_FRAME, layout.get(FRAME_OLD_SYN_MON2_FRAME));
			}

			System.out.println("setLayout : " + resetStocks);
			JFrame mainFrame = getMainFrame();
			if (mainFrame != null) {
				// visibility and z order are applied after all bounds are set
				List<Component> shouldSetVisibleFrames = new ArrayList<Component>();
				// Z order is applied after every frame exists, since indices depend on all
				// components being on the desktop.
				Map<Component, Integer> changeZOrderFrame = new HashMap<Component, Integer>();
				Map<String, Object> frameMap = layout.get(FRAME_MAINFRAME);
				if (frameMap != null) {
					try {
						Rectangle bounds = (Rectangle) frameMap.get(TYPE_BOUNDS);
						// Set bounds
						System.out.println("MainFrameCheck : Got Main Frame Size : " + bounds);
						// Bounds are set before the screen check so the saved size is tried first;
						// a missing Bounds entry throws and is caught below.
						mainFrame.setBounds(bounds);

						if (mainFrame instanceof CustomLayoutSettingInterface) {
							Map<String, Object> customLayoutSetting = (Map<String, Object>) frameMap.get(TYPE_CUSTOMLAYOUTSETTING);
							if (customLayoutSetting != null) {
								((CustomLayoutSettingInterface) mainFrame).setCustomLayoutSetting(customLayoutSetting);
							}
						}

						// check the screen covers the main frame
						Rectangle maximumWindowBounds = GraphicsEnvironment //
								.getLocalGraphicsEnvironment() //
								.getMaximumWindowBounds();
						// Measured against the usable screen area, which excludes areas such as
						// taskbars.
						System.out.println("MainFrameCheck : Got Max Windows Bounds :  : " + maximumWindowBounds);
						if (needMove(maximumWindowBounds, bounds)) {
							// not total in screen
							System.out.println("MainFrameCheck : Need Move!!");
							// Moves the saved Rectangle itself to the origin, then shrinks it to
							// fit the screen if needed.
							bounds.x = 0;
							bounds.y = 0;

							if (!maximumWindowBounds.contains(bounds)) {
								if (bounds.width > maximumWindowBounds.width) {
									bounds.width = maximumWindowBounds.width;
								}
								if (bounds.height > maximumWindowBounds.height) {
									bounds.height = maximumWindowBounds.height;
								}
							}

							// if bounds less then 10 maybe wrong
							if (bounds.width < 10) {
								// Widths or heights under 10 are replaced by 600x420 so an
								// off-screen frame comes back usable.
								bounds.width = 600;
							}
							if (bounds.height < 10) {
								bounds.height = 420;
							}
							mainFrame.setBounds(bounds);
							System.out.println("MainFrameCheck : New Main Frame Size : " + bounds);
						}
					} catch (Exception ex) {
						System.out.println("MainFrameCheck : Exception : " + ex.getMessage());
						ex.printStackTrace();
					}
				}

				try {
					// Set stock window
					if (MultiWindowsControl.getInstance().getCanCreateWin()) {
						// When no trade window is available, no saved entry is treated as the
						// trade window.
						boolean useTradeWindow = MultiWindowsControl.getInstance().isHaveTrade();

						List<String> sctyCodeList = new LinkedList();
						String tradeCode = "";
						if (resetStocks) {
							// collect the distinct codes of the open windows
							String[] sctyCode = MultiWindowsControl.getInstance().getStockCodeList(false);
							// Sorting makes duplicates adjacent so one pass drops them; empty
							// codes are skipped. Example: {"5","","1","5"} sorts to
							// {"","1","5","5"} and yields [1, 5]; the order is string order, not
							// numeric.
							Arrays.sort(sctyCode);
							String last = "";
							for (String code : sctyCode) {
								if (code.length() > 0) {
									if (!last.equals(code)) {
										last = code;
										sctyCodeList.add(code);
									}
								}
							}

							if (useTradeWindow) {
								NewSty2StockFrame tradeWin = MultiWindowsControl.getInstance().getTradeWindow(false);
								if (tradeWin != null) {
									tradeCode = tradeWin.getSctyCode();
								}
							}
						}
						// If several entries carry TradeWin, the last one met in the layout's
						// iteration order becomes the trade window.
						Map<String, Object> tradeWin = null;
						Map<Integer, Map<String, Object>> sortedStockList = new TreeMap();
						for (String key : layout.keySet()) {
							if (key.startsWith(FRAME_STOCK_FRAME)) {
								if (useTradeWindow) {
									Map<String, Object> stock = layout.get(key);
									if (stock.get(TYPE_TRADEWIN) != null) {
										tradeWin = stock;
									}
								}
								try {
									// Keys without a parsable number after '|' are skipped; the
									// bare prefix with no '|' parses the whole key and fails, so
									// it is skipped too.
									int index = Integer.parseInt(key.substring(key.indexOf('|') + 1));
									sortedStockList.put(index, layout.get(key));
								} catch (Exception ex) {
									// ignore no index
								}
							}
						}

						// Every stock window is closed before rebuilding, so saved entries fully
						// replace the current set.
						MultiWindowsControl.getInstance().closeStockWindows();
						// The TreeMap gives ascending index order, so codes are handed out to
						// windows in saved order.
						for (int index : sortedStockList.keySet()) {
							{
								Map<String, Object> stock = sortedStockList.get(index);
								boolean thisIsTradeWin = (stock == tradeWin);

								NewSty2StockFrame newStock = null;
								// Stock Code Setting
								Boolean visible = (Boolean) stock.get(TYPE_VISIBLE);
								// Non-trade stock entries are saved without Visible, so they
								// default to shown.
								if (visible == null) {
									visible = true;
								}
								String stockCode;
								// With resetStocks, the trade window keeps the current trade code
								// and each other window takes the next collected code. Example:
								// codes [1, 5] with three saved windows give 1, 5 and then an
								// empty window.
								if (resetStocks) {
									if (thisIsTradeWin) {
										if (tradeCode.length() > 0) {
											stockCode = tradeCode;
										} else {
											stockCode = null;
										}
									} else {
										if (sctyCodeList.size() > 0) {
											stockCode = sctyCodeList.remove(0);
										} else {
											stockCode = null;
										}
									}
								} else {
									Object code = stock.get(TYPE_STOCKCODE);
									// Saved codes may be Integer or String; any other type yields
									// an empty window.
									if (code instanceof Integer) {
										stockCode = ((Integer) code).toString();
									} else if (code instanceof String) {
										stockCode = (String) code;
									} else {
										stockCode = null;
									}
								}
								if (thisIsTradeWin && useTradeWindow) {
									// Create From Frame Settings
									newStock = MultiWindowsControl.getInstance().getTradeWindow((Map<String, Map<String, Object>>) stock.get(TYPE_LAYOUTSETTING));
									// The trade window is made visible only when a code is
									// requested; otherwise it keeps its current visibility.
									if (stockCode != null) {
										MultiWindowsControl.getInstance().tradeWindowRequetsStock(stockCode);
										newStock.setVisible(visible);
									}
								} else {
									if (stockCode != null) {
										newStock = MultiWindowsControl.getInstance().createStockWindow(stockCode,
												false,
												false, (Map<String, Map<String, Object>>) stock.get(TYPE_LAYOUTSETTING));
									} else {
										newStock = MultiWindowsControl.getInstance().createEmptyStockWindow(false,
												(Map<String, Map<String, Object>>) stock.get(TYPE_LAYOUTSETTING));
									}
								}
								if (newStock != null) {
									try {
										// A missing Bounds entry makes setBounds throw, which
										// leaves the window at its default bounds.
										newStock.setBounds((Rectangle) stock.get(TYPE_BOUNDS));
									} catch (NullPointerException ex) {
									}

									Integer zOrder = (Integer) stock.get(TYPE_ZORDER);
									if (zOrder != null) {
										changeZOrderFrame.put(newStock, zOrder);
									}

									if (visible) {
										shouldSetVisibleFrames.add(newStock);
									}
								}
							}
						}
					}

					// set other frame
					final JDesktopPane desktop = getDesktop();
					// Every handled frame is hidden first, so a handled frame with no saved entry
					// stays hidden after the restore.
					if (desktop != null) {
						List<String> listOfFrame = getHandleListOfFrame();
						for (JInternalFrame frame : desktop.getAllFrames()) {
							String className = frame.getClass().getName();
							// Quote-only users never see the message log frame, even if a layout
							// saved it visible.
							if ((userType == USERTYPE_QUOTE_ONLY) && className.equals(FRAME_MESSAGE_LOG_FRAME)) {
								frame.setVisible(false);
							} else if (listOfFrame.contains(className)) {
								frame.setVisible(false);
								frameMap = layout.get(className);
								if (frameMap != null) {
									Rectangle bounds = (Rectangle) frameMap.get(TYPE_BOUNDS);
									if (bounds == null) {
										bounds = frame.getBounds();
									}
									// Keeps frames grabbable: sizes under 3 become 20, and a frame
									// whose right or bottom edge is under 5 pixels is moved to 0.
									// Example: x=-200, width=150 gives an edge of -50, so x
									// becomes 0.
									if (bounds.height < 3) {
										bounds.height = 20;
									}
									if (bounds.width < 3) {
										bounds.width = 20;
									}
									if (bounds.width + bounds.x < 5) {
										bounds.x = 0;
									}
									if (bounds.height + bounds.y < 5) {
										bounds.y = 0;
									}

									// Set bounds
									frame.setBounds(bounds);

									Integer zOrder = (Integer) frameMap.get(TYPE_ZORDER);
									if (zOrder != null) {
										changeZOrderFrame.put(frame, zOrder);
									}

									// Only an explicit true re-shows the frame; a missing or false
									// Visible keeps it hidden.
									Boolean visible = (Boolean) frameMap.get(TYPE_VISIBLE);
									if (visible != null) {
										if ((Boolean) frameMap.get(TYPE_VISIBLE)) {
											shouldSetVisibleFrames.add(frame);
										}
									}
									// set custom setting if have
									if (frame instanceof CustomLayoutSettingInterface) {
										Map<String, Object> customLayoutSetting = (Map<String, Object>) frameMap.get(TYPE_CUSTOMLAYOUTSETTING);
										if (customLayoutSetting != null) {
											((CustomLayoutSettingInterface) frame).setCustomLayoutSetting(customLayoutSetting);

											if (customLayoutSetting.get("SoundOn") != null) {
												soundOn = (Boolean) frameMap.get("SoundOn");
											}
										}
									}

									// set MonListSetting if have
									if (className.equals(FRAME_MON_LIST_FRAME)) {
										// Mon-list extras are applied only when present in the
										// entry, so older layouts without them keep the frame's
										// current values.
										MonListFrame monListFrame = (MonListFrame) frame;
										Boolean autoResize = (Boolean) frameMap.get(TYPE_MONLIST_AUTORESIZECOL);
										frameMap.get("SoundOn");
										Integer fontSize = (Integer) frameMap.get(TYPE_FONTSIZE);
										int[] colOrder = (int[]) frameMap.get(TYPE_MONLIST_COLUMNORDER);
										int[] colWidth = (int[]) frameMap.get(TYPE_MONLIST_COLUMNWIDTH);
										if (autoResize != null) {
											monListFrame.setAutoResize(autoResize);
										}
										if (fontSize != null) {
											monListFrame.setFontSize(fontSize);
										}
										if (colOrder != null) {
											monListFrame.setColumnOrder(colOrder);
										}
										if (colWidth != null) {
											monListFrame.setColumnWidths(colWidth);
										}
									} else if (className.equals(FRAME_RELATED_NEWS_FRAME)) {
										RelatedNewsFrame relatedNewsFrame = (RelatedNewsFrame) frame;
										Integer fontSize = (Integer) frameMap.get(TYPE_FONTSIZE);
										if (fontSize != null) {
											relatedNewsFrame.setFontSize(fontSize);
										}
									}
								}
							}
						}
						// Rank2 is restored after the stock frames are created
						Rank2FrameManager.restoreLayout(layout.get(FRAME_CONTROL_RANK2), //
								layout.get(FRAME_TOP_FRAME));
					}
				} catch (Exception ex) {
					// A failure here skips the remaining frames and Rank2, but the z order and
					// visibility passes below still run for what was collected.
					ex.printStackTrace();
				}

				// reset z order
				for (Map.Entry<Component, Integer> e : changeZOrderFrame.entrySet()) {
					// Failures for single frames, such as an index beyond the desktop's component
					// count, are ignored so the other frames are still ordered.
					try {
						desktop.setComponentZOrder(e.getKey(), e.getValue());
					} catch (Exception ignore) {
					}
				}

				// after set bounds, call setVisible
				for (Component c : shouldSetVisibleFrames) {
					// Shown only after all bounds and z orders are set.
					c.setVisible(true);
				}

				// Runs on its own thread so the event thread is not held by the collection.
				gc();
			}
		} catch (Exception ignore) {
		}
	}

	// Starts a separate thread that asks for collection, runs finalizers, then asks again; it
	// returns at once without waiting.
	private static void gc() {
		new Thread("OverallLayoutControl - GC") {
			@Override
			public final void run() {
				System.gc();
				Runtime.getRuntime().runFinalization();
				System.gc();
			}
		}.start();
	}

	public Map<String, Map<String, Object>> getCurrentLayout() {
		// Includes stock codes, so restoring with resetStocks false reopens the same securities.
		return getCurrentLayout(true);
	}

	// Builds the same key structure that _setLayout reads, or returns null when there is no main
	// frame. Only frames whose class is in the handled list for the current user type are saved,
	// so changing the type changes what is captured. If two open frames share a class, the later
	// one in getAllFrames overwrites the earlier one.
	public Map<String, Map<String, Object>> getCurrentLayout(boolean withCode) {
		JFrame mainFrame = getMainFrame();
		if (mainFrame != null) {
			Map<String, Map<String, Object>> layout = new HashMap<String, Map<String, Object>>();
			Map<String, Object> frameMap = new HashMap<String, Object>();

			// frame setting save
			frameMap.put(TYPE_BOUNDS, mainFrame.getBounds());

			if (mainFrame instanceof CustomLayoutSettingInterface) {
				Map<String, Object> customLayoutSetting = ((CustomLayoutSettingInterface) mainFrame).getCustomLayoutSetting();
				frameMap.put(TYPE_CUSTOMLAYOUTSETTING, customLayoutSetting);
			}

			layout.put(FRAME_MAINFRAME, frameMap);

			JDesktopPane desktop = getDesktop();

			for (JInternalFrame frame : desktop.getAllFrames()) {
				for (String className : getHandleListOfFrame()) {
					if (className.equals(frame.getClass().getName())) {
						frameMap = new HashMap<String, Object>();

						frameMap.put(TYPE_BOUNDS, frame.getBounds());
						frameMap.put(TYPE_VISIBLE, frame.isVisible());
						int zOrder = desktop.getComponentZOrder(frame);
						// -1 means the frame is not a child of the desktop, so no ZOrder is stored
						// and restore leaves its order alone.
						if (zOrder != -1) {
							frameMap.put(TYPE_ZORDER, zOrder);
						}
						// get custom setting if have
						if (frame instanceof CustomLayoutSettingInterface) {
							Map<String, Object> customLayoutSetting = ((CustomLayoutSettingInterface) frame).getCustomLayoutSetting();
							frameMap.put(TYPE_CUSTOMLAYOUTSETTING, customLayoutSetting);
						}

						if (className.equals(FRAME_MON_LIST_FRAME)) {
							MonListFrame monListFrame = (MonListFrame) frame;
							frameMap.put(TYPE_MONLIST_AUTORESIZECOL, monListFrame.isAutoResize());
							frameMap.put(TYPE_FONTSIZE, monListFrame.getFontSize());
							frameMap.put(TYPE_MONLIST_COLUMNORDER, monListFrame.getColumnOrder());
							frameMap.put(TYPE_MONLIST_COLUMNWIDTH, monListFrame.getColumnWidths());
						} else if (className.equals(FRAME_RELATED_NEWS_FRAME)) {
							RelatedNewsFrame relatedNewsFrame = (RelatedNewsFrame) frame;
							frameMap.put(TYPE_FONTSIZE, relatedNewsFrame.getFontSize());
						}
						layout.put(className, frameMap);
					}
				}
			}

			NewSty2StockFrame[] frames = MultiWindowsControl.getInstance().getLastStockFrameList();
			int i = 0;
			// Stock indices count only non-null frames: [A, null, B] is saved as "|0" and "|1".
			for (NewSty2StockFrame frame : frames) {
				if (frame != null) {
					frameMap = new HashMap<String, Object>();
					Map<String, Map<String, Object>> tmpMap = frame.getLayoutSetting();

					frameMap.put(TYPE_LAYOUTSETTING, tmpMap);

					frameMap.put(TYPE_BOUNDS, frame.getBounds());
					int zOrder = desktop.getComponentZOrder(frame);
					if (zOrder != -1) {
						frameMap.put(TYPE_ZORDER, zOrder);
					}
					// Empty codes are never saved; withCode false drops codes so a restore opens
					// empty windows.
					if (frame.getSctyCode().length() > 0) {
						if (withCode) {
							frameMap.put(TYPE_STOCKCODE, frame.getSctyCode());
						}
					}

					// Only the trade window records Visible; the others record outer bounds when
					// they are detached and those bounds are known.
					if (frame.isTradeWin()) {
						frameMap.put(TYPE_TRADEWIN, true);
						frameMap.put(TYPE_VISIBLE, frame.isVisible());
					} else {
						// record outer status
						if (frame.isOuter()) {
							Rectangle outerBounds = frame.getOuterBounds();
							if (outerBounds != null) {
								frameMap.put(TYPE_IS_OUTER, true);
								frameMap.put(TYPE_OUTER_BOUNDS, outerBounds);
							}
						}
					}
					layout.put(FRAME_STOCK_FRAME + "|" + (i++), frameMap);
				}
			}

			// Rank2 state is stored under its own key and read back by
			// Rank2FrameManager.restoreLayout.
			layout.put(FRAME_CONTROL_RANK2, Rank2FrameManager.saveLayout());

			return layout;
		}
		return null;
	}

	// Named layout snapshots, keyed by caller-chosen names.
	private Map<String, Map<String, Map<String, Object>>> userSetting = new HashMap();

	// Overwrites any snapshot with the same key, then notifies the listener if one is set.
	public void saveUserSetting(String key) {
		userSetting.put(key, getCurrentLayout());
		if (settingResponseListener != null) {
			settingResponseListener.onDataRefresh();
		}
	}

	public Map<String, Map<String, Object>> getUserSetting(String key) {
		return userSetting.get(key);
	}

	public Map<String, Map<String, Map<String, Object>>> getUserSetting() {
		// Returns the live map, so changes by the caller affect later lookups.
		return userSetting;
	}

	public void setUserSetting(Map<String, Map<String, Map<String, Object>>> userSetting) {
		// Replaces the whole map reference; later saves go into the map passed here.
		this.userSetting = userSetting;
	}

	// Climbs to the topmost ancestor and returns it only if it is a JFrame; a desktop with no
	// parent, or one inside another kind of window, gives null.
	public static JFrame findFrame(JDesktopPane desktop) {
		if (desktop != null) {
			Container container = desktop.getParent();
			if (container != null) {
				while (container.getParent() != null) {
					container = container.getParent();
				}
			}
			if (container instanceof JFrame) {
				return (JFrame) container;
			}
		}
		return null;
	}

	public Point getMainFrameCurrentCenterPoint() {
		try {
			// With no main frame the call throws and falls back to the centre of the local screen.
			Rectangle bounds = getMainFrame().getBounds();
			return getCenterPoint(bounds);
		} catch (Exception ex) {
		}
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
	}

	public static Point getCenterPoint(Rectangle rectangle) {
		// Integer division rounds down: x=100, width=301 gives a centre x of 250.
		return new Point((int) (rectangle.x + (rectangle.width / 2)), (int) (rectangle.y + rectangle.height / 2));
	}

	// Class names of handled internal frames, grouped by which user types handle them; duplicates
	// are allowed and remove drops only the first match.
	private List<String> listOfQuoteFrame = new ArrayList<String>();
	private List<String> listOfTradeFrame = new ArrayList<String>();
	private List<String> listOfFutureFrame = new ArrayList<String>();

	public void addQuoteFrameName(String frameName) {
		listOfQuoteFrame.add(frameName);
	}

	public void removeQuoteFrameName(String frameName) {
		listOfQuoteFrame.remove(frameName);
	}

	public void addTradeFrameName(String frameName) {
		listOfTradeFrame.add(frameName);
	}

	public void removeTradeFrameName(String frameName) {
		listOfTradeFrame.remove(frameName);
	}

	public void addFutureFrameName(String frameName) {
		listOfFutureFrame.add(frameName);
	}

	public void removeFutureFrameName(String frameName) {
		listOfFutureFrame.remove(frameName);
	}

	// Builds a fresh list on each call: quote-only and unknown users get the quote names,
	// trade-only users the trade names, and combined, AE and manager users both. Future users also
	// get the future names.
	List<String> getHandleListOfFrame() {
		List<String> result = new ArrayList<String>();
		switch (userType) {
		case USERTYPE_QUOTE_ONLY:
		default:
			result.addAll(listOfQuoteFrame);
			break;
		case USERTYPE_QUOTE_TRADE:
		case USERTYPE_AE:
		case USERTYPE_MANAGER:
			result.addAll(listOfQuoteFrame);
			result.addAll(listOfTradeFrame);
			break;
		case USERTYPE_TRADE_ONLY:
			result.addAll(listOfTradeFrame);
			break;
		}
		if (futureUser) {
			result.addAll(listOfFutureFrame);
		}
		return result;
	}

	// Every registered name regardless of user type, unlike getHandleListOfFrame.
	List<String> getListOfFrame() {
		List<String> result = new ArrayList<String>();
		result.addAll(listOfQuoteFrame);
		result.addAll(listOfTradeFrame);
		result.addAll(listOfFutureFrame);
		return result;
	}

	// Prints the class name of each internal frame on the desktop; nothing is changed.
	public void refreshFrame() {
		final JDesktopPane desktop = getDesktop();
		for (JInternalFrame frame : desktop.getAllFrames()) {
			String className = frame.getClass().getName();
			System.out.println(className);
		}
	}
}
