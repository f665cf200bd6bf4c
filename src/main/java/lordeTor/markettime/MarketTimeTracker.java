/*
 * For each market code, works out slot indexes and HH:mm labels for continuous-trading starts and
 * closing times, and tells listeners on the Swing event thread. refresh rebuilds a trading time
 * table and history cache under a lock, picks the main market, walks each market's "C" session
 * statuses and stores its results through storeSlot into MarketStatusSlots. Callers read them back
 * through getSlot, getMainMarket and getGapMinutes.
 */
package lordeTor.markettime;

import hk.com.symevel.feed.toolkit.data.TtHistoryCache;
import hk.com.symevel.queue.Clock;
import hk.com.symevel.quot.mdf.Mt;
import hk.com.symevel.quot.mdf.MtMap;
import hk.com.symevel.quot.mdf.MtSession;
import hk.com.symevel.quot.mdf.MtStatus;
import hk.com.symevel.quot.typeimple.TradingTimeTable;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.SwingUtilities;

public class MarketTimeTracker {
	private final ConcurrentHashMap<String, MarketStatusSlots> slotsByMarket = new ConcurrentHashMap<>();
	private final CopyOnWriteArraySet<MarketTimeListener> listeners = new CopyOnWriteArraySet<>();
	private final Lock lock = new ReentrantLock();
	/**
	 * This is the main market's "MA" index minus the earliest "HSFC" "CT" index minus one, and 0
	 * when either is missing.
	 */
	private int gapMinutes = 0;
	private String mainMarket = "MAIN";

	public final void addListener(MarketTimeListener listener) {
		this.listeners.add(listener);
	}

	/**
	 * Called from refresh to notify any listeners that the market statuses have been updated.
	 */
	private void notifyListeners() {
		// Listeners always run on the event thread. From any other thread they are queued, so
		// refresh returns before they run.
		if (SwingUtilities.isEventDispatchThread()) {
			this.fireMarketTimeUpdate();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public final void run() {
					MarketTimeTracker.this.fireMarketTimeUpdate();
				}
			});
		}

	}

	/**
	 * An exception from one listener is printed and does not stop the rest.
	 */
	private void fireMarketTimeUpdate() {
		Iterator iterator = this.listeners.iterator();

		while (iterator.hasNext()) {
			MarketTimeListener listener;
			try {
				listener = (MarketTimeListener) iterator.next();
				listener.marketTimeUpdate(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public MarketTimeTracker() {
	}

	/**
	 * "MAIN" wins if present. Otherwise the first code, in getMarketCodeKeys order, that contains
	 * "HSI" and is longer than three characters is used, which excludes "HSI" itself.
	 */
	private static final String findMainMarket(MtMap mtm) {
		if (mtm != null) {
			if (mtm.getMt("MAIN") != null) {
				return "MAIN";
			}

			String[] marketCodes = mtm.getMarketCodeKeys();
			int count = marketCodes.length;

			for (int i = 0; i < count; ++i) {
				String marketCode;
				if ((marketCode = marketCodes[i]).indexOf("HSI") >= 0 && marketCode.length() > 3) {
					return marketCode;
				}
			}
		}

		return "MAIN";
	}

	public final String getMainMarket() {
		return this.mainMarket;
	}

	/**
	 * A null map does nothing and notifies no one. The values -1 mark that no main-market start or
	 * futures start was found.
	 */
	public final void refresh(MtMap mtm) {
		if (mtm != null) {
			try {
				this.lock.lock();
				int mainStart = -1;
				int futuresStart = -1;
				SimpleDateFormat timeFormat;
				(timeFormat = new SimpleDateFormat("HH:mm")).setTimeZone(Clock.getTimezone());
				TradingTimeTable timeTable = new TradingTimeTable(mtm);
				this.mainMarket = findMainMarket(mtm);
				TtHistoryCache history = new TtHistoryCache(timeTable, this.mainMarket);
				String[] marketCodes = mtm.getMarketCodeKeys();

				for (int i = 0; i < marketCodes.length; ++i) {
					Mt mt;
					MtSession session;
					MtStatus[] statuses = (session = (mt = mtm.getMt(marketCodes[i])).getMtSession("C"))
							.getAllMtStatus();
					boolean continuousSeen = false;
					int statusCount = statuses.length;

					for (int j = 0; j < statusCount; ++j) {
						MtStatus status;
						// If the lookup throws, index stays 0. For "CT" and "DC" a failed rounded
						// lookup keeps the unrounded index.
						int index = 0;
						GregorianCalendar startTime = timeTable
								.parseCalendarTime((status = statuses[j]).tradingStatusStartTime);

						try {
							index = history.findIndexAfter(startTime);
						} catch (Exception e) {
						}

						if (marketCodes[i].equals(this.mainMarket) && status.tradingStatus.equals("MA")) {
							GregorianCalendar roundedTime = timeTable
									.parseCalendarTime(roundTo500(false, status.tradingStatusStartTime));

							try {
								mainStart = history.findIndexAfter(roundedTime);
							} catch (Exception e) {
							}
						} else if (status.tradingStatus.equals("CT")) {
							GregorianCalendar roundedTime = timeTable
									.parseCalendarTime(roundTo500(false, status.tradingStatusStartTime));

							try {
								index = history.findIndexAfter(roundedTime);
							} catch (Exception e) {
							}

							String label = timeFormat.format(roundedTime.getTime());
							// Slots from an earlier refresh persist, so the first "CT" in this
							// pass always overwrites slot 0. A later one keeps the smaller index
							// in slot 0: if slot 0 holds 90 and the new index is 30, slot 0
							// becomes 30 and 90 with its old label moves to slot 1.
							if (continuousSeen) {
								// keep the earlier continuous session in slot 0
								SessionSlot first;
								if ((first = this.getSlot(marketCodes[i], 0)).getMinutes() < index) {
									this.storeSlot(marketCodes[i], 1, index, label);
								} else {
									this.storeSlot(marketCodes[i], 0, index, label);
									this.storeSlot(marketCodes[i], 1, first.getMinutes(), first.getLabel());
								}
							} else {
								continuousSeen = true;
								this.storeSlot(marketCodes[i], 0, index, label);
							}

							if (marketCodes[i].equals("HSFC")) {
								if (futuresStart == -1) {
									futuresStart = index;
								} else if (futuresStart > index) {
									futuresStart = index;
								}
							}
						} else if (status.tradingStatus.equals("DC")) {
							// Closing times round down, while the other statuses round up, and
							// they go to slot 2.
							GregorianCalendar roundedTime = timeTable
									.parseCalendarTime(roundTo500(true, status.tradingStatusStartTime));

							try {
								index = history.findIndexAfter(roundedTime);
							} catch (Exception e) {
							}

							String label = timeFormat.format(roundedTime.getTime());
							this.storeSlot(marketCodes[i], 2, index, label);
						}
					}
				}

				// Example: mainStart 75 and futuresStart 60 give 14.
				if (mainStart != -1 && futuresStart != -1) {
					this.gapMinutes = mainStart - futuresStart - 1;
				} else {
					this.gapMinutes = 0;
				}

				this.notifyListeners();
			} finally {
				this.lock.unlock();
			}

		}
	}

	public final int getGapMinutes() {
		return this.gapMinutes;
	}

	/**
	 * putIfAbsent followed by get makes threads creating the same market share one instance.
	 */
	private void storeSlot(String market, int index, int minutes, String label) {
		this.slotsByMarket.putIfAbsent(market, new MarketStatusSlots());
		MarketStatusSlots slots;
		(slots = this.slotsByMarket.get(market)).setSlot(index, minutes, label);
	}

	/**
	 * An unknown market throws a NullPointerException, which is caught, so EMPTY comes back.
	 */
	public final SessionSlot getSlot(String market, int index) {
		try {
			return this.slotsByMarket.get(market).getSlot(index);
		} catch (Exception e) {
			return SessionSlot.EMPTY;
		}
	}

	/**
	 * Rounds to a multiple of 500: 1015 becomes 1500 upward or 1000 downward, and 1500 is
	 * unchanged. Negative input has a non-positive remainder and is returned as is.
	 */
	private static final int roundTo500(boolean roundDown, int time) {
		if (time % 500 > 0) {
			return roundDown ? time - time % 500 : time + 500 - time % 500;
		} else {
			return time;
		}
	}
}
