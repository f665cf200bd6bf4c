package lordeTor.syncmon;

import hk.com.symevel.quot.ams.SctyShort;
import hk.com.symevel.world.bridge.ExchIndex;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.MultiWindowsControl;
import lordeTor.multiWindows.util.StockCodeUtil;

/**
 * A GUI independent sync mon model.
 * 
 */

public class SynMonModel extends BaseModel {

	/**
	 * The column names in sync mon table.
	 * 
	 */

	private static final String[] englishColumnNames = new String[] { "Code",
			"Nominal", "Bid", "Ask", "$", "%", "High", "Low", "Volume",
			"Turnover", "Hi Lv", "Lo Lv" };
	private static final String[] chineseColumnNames = new String[] { "股票",
			"現價", "買入", "賣出", "$", "%", "最高", "最低", "成交量", "成交額", "高位",
			"低位" };

	/**
	 * Remembers the last price each code fired a bid alert at, so a repeated tick at the same
	 * price does not send the same alert again.
	 */
	private final Map<String, Float> lastBidAlerts = new HashMap<String, Float>();
	private final Map<String, Float> lastAskAlerts = new HashMap<String, Float>();
	// the price alerts fired when the price reaches or exceeds the level
	private final ConcurrentHashMap<String, Float> bidAlertPrices = new ConcurrentHashMap<String, Float>();
	// the price alerts fired when the price reaches or falls below the level
	private final ConcurrentHashMap<String, Float> askAlertPrices = new ConcurrentHashMap<String, Float>();

	/**
	 * extract all the bid alerts, make a duplication to avoid the inner map
	 * being modified.
	 */

	public final Map getBidAlertPrices() {
		// A raw HashMap copy, so callers can change the result without touching the concurrent
		// alert map.
		Map alertPrices = new HashMap();
		alertPrices.putAll(bidAlertPrices);
		return alertPrices;
	}

	/**
	 * extract all the ask alerts, make a duplication to avoid the inner map
	 * being modified.
	 */

	public final Map getAskAlertPrices() {
		Map alertPrices = new HashMap();
		alertPrices.putAll(askAlertPrices);
		return alertPrices;
	}

	/**
	 * restore the bid alerts. parameter should be Map<String, Float>
	 */

	public final void setBidAlertPrices(Map bidMap) {
		// Restoring replaces every level, and dropping the last fired prices lets a restored level
		// alert again at once.
		bidAlertPrices.clear();
		lastBidAlerts.clear();
		for (Object obj : bidMap.keySet()) {
			String code = obj.toString();
			Object value = bidMap.get(obj);
			if (value instanceof Float) {
				bidAlertPrices.put(code, (Float) value);
			} else {
				// Values that are not Float are parsed from their text, and any entry that fails
				// to parse (a null value included) is skipped without a word.
				try {
					bidAlertPrices.put(code, new Float(value.toString()));
				} catch (Exception ignore) {
				}
			}
		}
		fireTableDataChanged();
	}

	/**
	 * restore the ask alerts. parameter should be Map<String, Float>
	 */

	public final void setAskAlertPrices(Map askMap) {
		askAlertPrices.clear();
		lastAskAlerts.clear();
		for (Object obj : askMap.keySet()) {
			String code = obj.toString();
			Object value = askMap.get(obj);
			if (value instanceof Float) {
				askAlertPrices.put(code, (Float) value);
			} else {
				try {
					askAlertPrices.put(code, new Float(value.toString()));
				} catch (Exception ignore) {
				}
			}
		}
		fireTableDataChanged();
	}

	/**
	 * remove the code with prices when it is removed from model.
	 * 
	 * @param code
	 *            the code removed.
	 * @return true if the code is removed.
	 */

	@Override
	protected final boolean removeCode(Object code) {
		if (super.removeCode(code)) {
			// The alert maps are keyed by the plain code string, so the removed object is
			// converted first.
			code = SyncmonUtil.toSyncmonCode(code).getCode();
			bidAlertPrices.remove(code);
			askAlertPrices.remove(code);
			lastBidAlerts.remove(code);
			lastAskAlerts.remove(code);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * clear up the codes.
	 * 
	 */

	@Override
	public final void clearCodes() {
		// Only the last fired prices are cleared here; the alert levels stay in their maps.
		lastBidAlerts.clear();
		lastAskAlerts.clear();
		super.clearCodes();
	}

	/**
	 * update internal sctyshort map accompanied with producing alert message.
	 * 
	 * @return true if the short is put.
	 */

	@Override
	protected final boolean putSctyShort(String code, SctyShort sctyShort) {
		// Alerts are checked only after the base model accepts the short.
		if (super.putSctyShort(code, sctyShort)) {
			// if short price map comes, we use the nominal price to fire alert.
			if (!MultiWindowsControl.getInstance().isTradeOnly()) {
				// nominalPrice_d3 holds the price times 1000, e.g. 12345 gives 12.345.
				float price = sctyShort.nominalPrice_d3 / 1000f;
				updateBidAlert(code, price);
				updateAskAlert(code, price);
			}
			return true;
		} else {
			return false;
		}
	}

	public final boolean checkBidAlert(String code) {
		// A missing short gives a NullPointerException, which is caught and reported as no alert.
		try {
			SctyShort sctyShort = sctyShortMap.get(code);
			float price = sctyShort.nominalPrice_d3 / 1000f;
			return isBidAlert(code, price);
		} catch (Exception e) {
			return false;
		}
	}

	public final boolean checkAskAlert(String code) {
		try {
			SctyShort sctyShort = sctyShortMap.get(code);
			float price = sctyShort.nominalPrice_d3 / 1000f;
			return isAskAlert(code, price);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * if the updated price is higher or equals to alert price, fire a alert.
	 * 
	 * @param updated
	 *            the price just updated
	 */

	private void updateBidAlert(String code, float updated) {
		// fire bid alert if nominal higher than the alert
		if (isBidAlert(code, updated)) {
			// The last price is recorded before sending, so a failed send is not retried at the
			// same price.
			Float lastPrice = lastBidAlerts.get(code);
			lastBidAlerts.put(code, updated);
			// Fires again only when the price moves while it stays at or above the level; 10.5
			// then 10.5 alerts once, 10.5 then 10.6 alerts twice.
			if (lastPrice == null || updated != lastPrice) {
				try {
					// 0 = high alert
					listener.valueChanged(code, updated, 0);
				} catch (Exception e) {
				}
			}
		}

	}

	private boolean isBidAlert(String code, float updated) {
		try {
			Float alertPrice = bidAlertPrices.get(code);
			// A missing level, or one of zero or below, turns the alert off.
			if (alertPrice == null || alertPrice <= 0) {
				return false;
			} else if (updated >= alertPrice) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * if the updated price is lower or equals to alert price, fire a alert.
	 * 
	 * @param updated
	 *            the price just updated
	 */

	private void updateAskAlert(String code, float updated) {
		// fire ask alert if nominal lower than the alert
		if (isAskAlert(code, updated)) {
			// Recorded before sending, as with bid alerts, so each distinct price alerts at most
			// once in a row.
			Float lastPrice = lastAskAlerts.get(code);
			lastAskAlerts.put(code, updated);
			if (lastPrice == null || updated != lastPrice) {
				try {
					// 1 = low alert
					listener.valueChanged(code, updated, 1);
				} catch (Exception e) {
				}
			}
		}

	}

	private boolean isAskAlert(String code, float updated) {
		try {
			Float alertPrice = askAlertPrices.get(code);
			// A missing level, or one of zero or below, turns the alert off.
			if (alertPrice == null || alertPrice <= 0) {
				return false;
			} else if (updated <= alertPrice) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public String getColumnName(int column) {
		// language id 1 is English
		if (LanguageControl.getLanguageID() == 1) {
			return englishColumnNames[column];
		} else {
			return chineseColumnNames[column];
		}
	}

	@Override
	public int getColumnCount() {
		// Both language arrays must keep the same length, since this count indexes either one.
		return englishColumnNames.length;
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		boolean modified = false;
		SyncmonUtil.SyncmonCode oldCode = null;
		// Editing a row past the end has no old code and adds a new one instead.
		if (codes.size() > row) {
			oldCode = codes.get(row);
		}
		switch (column) {
		case 0: // the stock code changed, unsubscribe the old one and
			// subscribe new one
			if (oldCode != null) { // if edit replace an old code
				// The new code is inserted and subscribed before the old one is removed and
				// unsubscribed.
				if (insertCode(row, value)) {
					// set the value follow the event order
					try {
						listener.rowAdded(SyncmonUtil.toSyncmonCode(value));
					} catch (Exception e) {
					}
					modified = true;
					removeCode(oldCode);
					try {
						listener.rowRemoved(oldCode);
					} catch (Exception e) {
					}
				}
			} else {
				modified = addCode(value);
				if (modified) {
					try {
						listener.rowAdded(SyncmonUtil.toSyncmonCode(value));
					} catch (Exception e) {
					}
				}
			}
			break;
		case 10:// alert price of bid
			if (oldCode != null) {
				String code = oldCode.getCode();
				try {
					// A blank entry clears the level and its last fired price.
					if (value.toString().trim().length() == 0) {
						bidAlertPrices.remove(code);
						lastBidAlerts.remove(code);
					} else {
						// Text that does not parse as a float is caught below, and the previous
						// level stays as it was.
						bidAlertPrices.put(code, Float.parseFloat(value.toString()));
						// alert price changed, the last alert price should be
						// removed
						lastBidAlerts.remove(code);
						// A new level is checked against the current nominal price at once, not
						// only on the next tick.
						if (StockCodeUtil.isValidStockCode(code)) {
							SctyShort monitor = sctyShortMap.get(code);
							if (monitor != null) {
								updateBidAlert(code, monitor.nominalPrice_d3 / 1000f);
							}
						}
					}
				} catch (Exception e) {

				}
			}
			break;
		case 11:// alert price of ask
			if (oldCode != null) {
				String code = oldCode.getCode();
				try {
					if (value.toString().trim().length() == 0) {
						askAlertPrices.remove(code);
						lastAskAlerts.remove(code);
					} else {
						askAlertPrices.put(code, Float.parseFloat(value.toString()));
						// alert price changed, the last alert price should be
						// removed
						lastAskAlerts.remove(code);
						if (StockCodeUtil.isValidStockCode(code)) {
							SctyShort monitor = sctyShortMap.get(code);
							if (monitor != null) {
								updateAskAlert(code, monitor.nominalPrice_d3 / 1000f);
							}
						}
					}
				} catch (Exception e) {

				}
			}
			break;
		}
		// Only code edits notify and refresh the whole table; edits to alert columns do not fire a
		// change here.
		if (modified) {
			notifier.clear();
			fireTableDataChanged();
		}
	}

	/**
	 * a simple data grab function to return the cell data.
	 */

	@Override
	public Object getValueAt(int row, int column) {
		if (row >= 0) {
			try {
				SyncmonUtil.SyncmonCode code = null;
				if (codes.size() > row) {
					code = codes.get(row);
				}
				// Column -1 returns the row's code object, or null when the row is empty.
				if (column == -1) {// the priority column
					return code;
				}
				if (code == null) {
					return "";// if empty the whole row
				}
				if (column == 0) {
					return SyncmonUtil.normalizeCode(code.getCode());
				} else { // column >= 1
					ExchIndex index = null;
					SctyShort monitor = null;
					boolean isHKSCIndex = false;
					// Set only for codes that are not STOCK or STOCK_INDEX; 2 gives bid and ask
					// but no nominal or change.
					int codeCate = 0;
					switch (code.getType()) {
					case STOCK_INDEX:
						isHKSCIndex = true;
						// do not break;
					case STOCK:
						monitor = sctyShortMap.get(code.getCode());
						break;
					default:
						index = exchIndexMap.getExchIndex(code.getCode());
						codeCate = SyncmonUtil.classifyCode(code.getCode());
					}
					switch (column) {
					case 1:// Nominal
					{
						if (monitor != null) {
							if (isHKSCIndex) {
								return (int) Math.round(monitor.nominalPrice_d3
										/ 1000f);
							} else {
								return monitor.nominalPrice_d3 / 1000f;
							}
						} else if (index != null) {
							// Category 2 shows no nominal; other index codes round their last
							// value to a whole number.
							if (codeCate == 2) {
								return " - ";
							} else {
								return Math.round(Float.parseFloat(index.last));
							}
						} else {
							return "";
						}
					}

					case 2:
						if (monitor != null) {
							if (isHKSCIndex) {
								// This sentinel price is shown as "A.O." and zero as a dash.
								if (monitor.bestBidPrice == 9.999999E06F) {
									return "A.O.";
								} else if (monitor.bestBidPrice == 0.0F) {
									return " - ";
								} else {
									return (int) Math.round(monitor.bestBidPrice);
								}
							} else {
								return monitor.bestBidPrice;
							}
						} else if (index != null) {
							if (codeCate != 2) {
								return " - ";// do not have any bid information
							} else {
								return index.bid;
							}
						} else {
							return "";
						}
					case 3:
						if (monitor != null) {
							if (isHKSCIndex) {
								if (monitor.bestAskPrice == 9.999999E06F) {
									return "A.O.";
								} else if (monitor.bestAskPrice == 0.0F) {
									return " - ";
								} else {
									return (int) Math.round(monitor.bestAskPrice);
								}
							} else {
								return monitor.bestAskPrice;
							}
						} else if (index != null) {
							if (codeCate != 2) {
								return " - ";
							} else {
								return index.ask;
							}
						} else {
							return "";
						}
					case 4: // price change
					case 5: // price change %
						if (monitor != null
								&& monitor.nominalPrice_d3 > 0
								&& monitor.prevClosingPrice > 0) {
							// Shown only when both prices are above zero; e.g. 10.500 against
							// 10.000 gives 0.5, or 5%.
							float change = monitor.nominalPrice_d3 / 1000f
									- monitor.prevClosingPrice;
							if (column == 5) { // %
								return change / monitor.prevClosingPrice * 100;
							} else { // $
								if (isHKSCIndex) {
									return (int) Math.round(change);
								} else {
									return change;
								}
							}
						} else if (index == null) {
							return "";
						} else {
							if (codeCate == 2) {
								return " - ";
							} else {
								float change = 0;
								if (codeCate == 4) {
									change = Float.parseFloat(index.netChange);
									float prevClose = Float.parseFloat(index.lastPrice);
									// A zero net change is worked out from last minus lastPrice
									// when a previous price is known.
									if (change == 0 && prevClose > 0) {
										change = Float.parseFloat(index.last) - prevClose;
									}
								} else if (codeCate == 3) {
									change = Float.parseFloat(index.netChange);
								}
								if (column == 5) {
									float prevClose = Float.parseFloat(index.prevDayClose);
									// A zero prevDayClose falls back to lastPrice; when both are
									// zero the division by zero gives an infinite or NaN float.
									if (prevClose == 0) {
										prevClose = Float.parseFloat(index.lastPrice);
									}
									return change / prevClose * 100;
								} else {
									return Math.round(change);
								}
							}
						}

					case 6: // high
						if (monitor != null) {
							if (isHKSCIndex) {
								return (int) Math.round(monitor.highestTradePrice);
							} else {
								return monitor.highestTradePrice;
							}
						} else if (index != null) {
							if (codeCate == 2) {
								return Float.parseFloat(index.high);
							} else {
								return Math.round(Float.parseFloat(index.high));
							}
						} else {
							return "";
						}
					case 7: // low
						if (monitor != null) {
							if (isHKSCIndex) {
								return (int) Math.round(monitor.lowestTradePrice);
							} else {
								return monitor.lowestTradePrice;
							}
						} else if (index != null) {
							if (codeCate == 2) {
								return Float.parseFloat(index.low);
							} else {
								return Math.round(Float.parseFloat(index.low));
							}
						} else {
							return "";
						}
					case 8: // volume
						if (monitor != null) {
							if (isHKSCIndex) {
								return (int) monitor.sharesTraded;
							} else {
								return monitor.sharesTraded;
							}
						} else if (index != null) {
							return " - ";
						} else {
							return "";
						}
					case 9: // turnover
						if (monitor != null) {
							return monitor.turnover;
						} else if (index != null) {
							return " - ";
						} else {
							return "";
						}
					case 10: // SyncMon's specific column - alert price;
						Object bidAlert = bidAlertPrices.get(code.getCode());
						return bidAlert == null ? "" : bidAlert.toString();
					case 11:// SyncMon's specific column - alert price;
						Object askAlert = askAlertPrices.get(code.getCode());
						return askAlert == null ? "" : askAlert.toString();
					default:
						return "";
					}
				}
			} catch (Exception e) {
				// Any parse or lookup error shows an empty cell rather than breaking the table.
				e.printStackTrace();
				return "";
			}
		} else {
			return "";
		}
	}
}
