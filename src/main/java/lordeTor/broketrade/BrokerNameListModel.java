/*
 * Holds the broker entries shown in the name list, taken either from all brokers in BrokerUpdater
 * or from its search results for the current filter text. setFilter replaces the filter and
 * rebuilds the list. indexOfBroker maps a broker code to its row, so a typed code can select that
 * row.
 */
package lordeTor.broketrade;

import broker.BrokerIndex.BrokerEntry;
import broker.BrokerUpdater;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BrokerNameListModel extends javax.swing.AbstractListModel {

	private final BrokerUpdater brokerData = BrokerUpdater.getInstance();
	private final List<BrokerEntry> brokers = new ArrayList<BrokerEntry>();
	/**
	 * Empty means unfiltered; it is never null, because setFilter turns null into an empty string.
	 */
	private String filterText = "";

	public BrokerNameListModel() {
		reloadBrokers();
	}

	// //////
	// getter and setter
	// //////
	public final void setFilter(String text) {

		// null means no filter
		if (text == null) {
			filterText = "";
		} else {
			filterText = text;
		}

		reloadBrokers();

	}

	public final int indexOfBroker(short code) {
		BrokerEntry broker;

		// find broker in name list
		if ((broker = brokerData.getBroker(Short.valueOf(code))) != null) {

			// Scans rows from the end, comparing by reference against the entry BrokerUpdater
			// returned. If no row matches, the loop ends at -1, the same result as an unknown
			// code.
			int index = brokers.size() - 1;
			for (; index >= 0; index--) {
				if (brokers.get(index) == broker) {
					break;
				}
			}

			return index;

		} else {
			return -1;
		}
	}

	// ////
	// Inner methods
	// ////
	private void reloadBrokers() {

		Set<BrokerEntry> set;

		if (filterText.isEmpty()) {
			set = brokerData.allBrokers();
		} else {
			set = brokerData.searchBrokers(filterText);
		}

		brokers.clear();
		// A null result from either lookup leaves the list empty.
		if (set != null) {
			brokers.addAll(set);
		}

		this.fireContentsChanged(this, 0, brokers.size());
	}

	public final void refresh() {
		// Re-announces the same rows without reloading them, so the list redraws, for example
		// after a language switch changes which name the renderer shows.
		this.fireContentsChanged(this, 0, brokers.size());
	}

	// /////////////////////////////
	// Extends methods of AbstractListModel
	// /////////////////////////////

	@Override
	public int getSize() {
		return brokers.size();
	}

	@Override
	public Object getElementAt(int index) {
		// An index out of range returns null instead of throwing.
		try {
			return brokers.get(index);
		} catch (Exception e) {
			return null;
		}
	}
}
