/*
 * Table model that shows a trade monitor pane's client orders one field per column. Row count
 * comes from the pane's myRows array, and each cell fetches its order from the pane, so the pane's
 * data must be in place before the table repaints. Side and confirmed flags use Eng text when the
 * pane's language is 1 and Chi text otherwise.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.database.dbobject.client.TradeOrderMod;
import hk.com.symevel.queue.Clock;

import zennevio.bss.Chi;
import zennevio.bss.Eng;

import javax.swing.table.AbstractTableModel;

class ClientTradeTableModel extends AbstractTableModel {
	private TradeMonPane tradeMonPane;

	ClientTradeTableModel(TradeMonPane pane) {
		super();
		tradeMonPane = pane;
	}

	public String getColumnName(int col) {
		// The bound is this model's own getColumnCount, so for user type 2 the last name in
		// columnNames is reported as "Col n" instead.
		if (col >= 0 && col < tradeMonPane.tableModel.getColumnCount())
			return (tradeMonPane.columnNames[col]);
		else
			return ("Col " + col);
	}

	public int getColumnCount() {
		// User type 2 sees one column fewer: with 16 names, only columns 0 to 14 show and
		// manualStatus in column 15 is hidden.
		if (tradeMonPane.userType != 2)
			return tradeMonPane.columnNames.length;
		else
			return tradeMonPane.columnNames.length - 1;
	}

	public int getRowCount() {
		return tradeMonPane.myRows.length;
	}

	public Object getValueAt(int row, int col) {
		TradeOrderMod order;
		// A row with no order gives null for every column.
		if ((order = TradeMonPane.getClientOrderAt(tradeMonPane, row)) == null)
			return null;
		switch (col) {
		case 0:
			return order.orderSeq;
		case 1:
			return order.tradeRefGroup;
		case 2:
			return Clock.time(order.tradeTime);
		case 3:
			return order.clientId;
		case 4:
			return order.sctyCode;
		case 5: {
			// Any side other than 'B' or 'S' shows as an empty string.
			switch (order.tradeSide) {
			case 'B':
				if (tradeMonPane.language == 1) {
					return Eng.BUY;
				} else {
					return Chi.BUY;
				}
			case 'S':
				if (tradeMonPane.language == 1) {
					return Eng.SELL;
				} else {
					return Chi.SELL;
				}
			}
			return "";
		}
		case 6:
			return (tradeMonPane.qtyFormat.format(order.tradeQty));
		case 7:
			return "$" + tradeMonPane.priceFormat.format(order.tradePrice);
		case 8:
			return tradeMonPane.qtyFormat.format(order.orderOutQty);
		case 9:
			return String.valueOf(order.tradeStatus);
		case 10:
			// A confirmed flag other than 'N' or 'Y' shows as an empty string.
			switch (order.confirmed) {
			case 'N':
				if (tradeMonPane.language == 1) {
					return Eng.NO;
				} else {
					return Chi.NO;
				}
			case 'Y':
				if (tradeMonPane.language == 1) {
					return Eng.YES;
				} else {
					return Chi.YES;
				}
			}
			return "";
		case 11:
			return Clock.time(order.confirmedTime);
		case 12:
			return order.userId;
		case 13: {
			// Account type text always comes from Eng whatever the language; types other than 0
			// and 1 show empty.
			switch (order.accType) {
			case 0:
				return Eng.tmCASH;
			case 1:
				return Eng.tmMARG;
			}
			return "";
		}
		case 14:
			// the counterparty broker of the trade
			switch (order.tradeSide) {
			case 'B':
				return order.sellBroker;
			case 'S':
				return order.buyBroker;
			}
			return "";
		case 15:
			return String.valueOf(order.manualStatus);
		}
		// Columns outside 0 to 15 give null.
		return null;
	}
}
