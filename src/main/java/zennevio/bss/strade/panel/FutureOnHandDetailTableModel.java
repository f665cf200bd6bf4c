/*
 * Turns each Portfolio from FutureOnHandDetail into eleven display columns. Rows follow
 * detail.keys, and every cell is fetched through the synchronized getPortfolio, so a missing or
 * out-of-range row gives null. Text columns switch wording by the detail's language, and numeric
 * columns go through its shared numberFormat.
 */
package zennevio.bss.strade.panel;

import ats.client.Portfolio;

import javax.swing.table.AbstractTableModel;

class FutureOnHandDetailTableModel extends AbstractTableModel
{	
	private FutureOnHandDetail detail;

	@Override
	public String getColumnName(int column) {
		return this.detail.columnNames[column];
	}
	
	@Override
	public int getColumnCount() {
		return this.detail.columnNames.length;
	}
	
	@Override
	public int getRowCount() {
		// Row count follows keys, so replacing keys changes the row count at once.
		return this.detail.keys.length;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		// A null portfolio makes every column of that row null, which the renderer turns into an
		// empty cell.
		Portfolio portfolio = this.detail.getPortfolio(rowIndex);
		
		if (portfolio == null)
			return null;
		
		switch (columnIndex) {
		case 0:
			return portfolio.itemcode;
		case 1:
			// Language 1 gives English and 2 gives Chinese; any other value shows the raw position
			// character. Any position other than 'L' reads as short.
			switch (FutureOnHandDetail.language(this.detail)) {
	    	case 1:
	    		if (portfolio.position == 'L')
	    			return "long";
	    		else
	    			return "short";
	    	case 2:
	    		if (portfolio.position == 'L')
	    			return "長倉";
	    		else
	    			return "短倉";
			default:
				return portfolio.position+"";
	    	}
		case 2:
			// Unlike column 1, any language other than 1 gets Chinese here; characters other than
			// 'C' and 'P' fall through to their raw text.
			switch (portfolio.call) {
	    	case 'C':
	    		if (FutureOnHandDetail.language(this.detail) == 1)
	    			return "call";
	    		else
	    			return "認購";
	    	case 'P':
	    		if (FutureOnHandDetail.language(this.detail) == 1)
	    			return "put";
	    		else
	    			return "認沽";
	    	}
			return portfolio.call+"";
		case 3:
			return detail.numberFormat.format(portfolio.ordering);
		case 4:
			return detail.numberFormat.format(portfolio.lots);
		case 5:
			String potrStr = null;
			// A call value of '-' marks a row with no strike, so the column shows "-" rather than
			// a formatted number.
			if (portfolio.call == '-')
				potrStr = "-";
			else
				potrStr = detail.numberFormat.format(portfolio.strike);
			return potrStr;
		case 6:
			return detail.numberFormat.format(portfolio.price);
		case 7:
			return detail.numberFormat.format(portfolio.marketprice);
		case 8:
			return detail.numberFormat.format(portfolio.profit);
		case 9:
			return portfolio.commodity;
		case 10:
			return portfolio.delivery;
		default:
			break;
		}

		return null;
	}

}
