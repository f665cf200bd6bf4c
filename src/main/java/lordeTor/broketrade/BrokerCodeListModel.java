/*
 * Lists the codes that BrokerUpdater holds for one selected broker, with a fixed "all" entry
 * always at position 0 ahead of them. Setting a selection clears and refills the code list from
 * BrokerUpdater and tells listeners the contents changed. With no selection, or no codes found,
 * the list shows only the "all" entry.
 */
package lordeTor.broketrade;

import broker.BrokerIndex.BrokerEntry;
import broker.BrokerUpdater;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lordeTor.multiWindows.GUI.LanguageControl;

public class BrokerCodeListModel extends javax.swing.AbstractListModel {

	private final BrokerUpdater brokerData;
	private final List<Short> brokerCodes = new ArrayList<Short>();
	/**
	 * Null until setSelectedBroker is called, and while it is null the code list stays empty.
	 */
	private BrokerEntry selectedBroker = null;

	public BrokerCodeListModel() {
		brokerData = BrokerUpdater.getInstance();
		reloadCodes();
	}

	// ////////
	// getter and setter
	// ////////
	public final void setSelectedBroker(BrokerEntry broker) {
		selectedBroker = broker;
		reloadCodes();
	}

	public final BrokerEntry getSelectedBroker() {
		return selectedBroker;
	}

	public final int indexOfCode(Short code) {

		// Positions in brokerCodes are one less than in the displayed list, so a code at list
		// position 2 shows at index 3; a missing code keeps -1 unchanged.
		int index = brokerCodes.indexOf(code);

		// adjusting 'all' item
		if (index != -1) {
			index++;
		}

		return index;
	}

	// ///////////////////////////////////
	// inner methods
	// ///////////////////////////////////
	private void reloadCodes() {

		brokerCodes.clear();
		Set<Short> set;

		// Codes are loaded only when a broker is selected and the lookup returns a set; their
		// order follows the set's iteration order.
		if ((selectedBroker != null)
				&& ((set = brokerData.getBrokerCodes(selectedBroker)) != null)) {
			brokerCodes.addAll(set);
		}

		this.fireContentsChanged(this, 0, brokerCodes.size());
	}

	public final Short[] getCodes() {

		// Callers get null rather than an empty array when there are no codes.
		if (brokerCodes.isEmpty()) {
			return null;
		} else {
			return brokerCodes.toArray(new Short[brokerCodes.size()]);
		}
	}

	// ////////////////////////////////////////////////
	// extends method of AbstractListModel
	// ////////////////////////////////////////////////

	@Override
	public int getSize() {
		// The extra row is the "all" entry, so an empty code list still reports size 1.
		return brokerCodes.size() + 1;
	}

	@Override
	public Object getElementAt(int index) {

		if (index == 0) {
			// Language ID 1 gets "All"; every other ID gets the Chinese label.
			if (LanguageControl.getLanguageID() == 1) {
				return "All";
			} else {
				return "全";
			}
		} else {
			// Index n maps to brokerCodes entry n-1, and an index past the end returns null
			// instead of throwing.
			try {
				return brokerCodes.get(index - 1);
			} catch (Exception e) {
				return null;
			}
		}
	}
}
