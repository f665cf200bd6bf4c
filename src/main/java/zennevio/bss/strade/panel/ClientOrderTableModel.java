/*
 * Supplies the cell values for a Swing table of client orders, reading everything from the shared
 * OrderPane. Column names come from its columnNames array, the row count from clientKeys, and each
 * row's OrderMonitorMod from OrderPane.getClientRecordAt. getValueAt turns one record field per
 * column into display text. It picks English or Chinese labels from the pane's language and maps
 * status codes to entries of tradeStatusTexts. The model holds no rows of its own, so it always
 * shows what the pane holds at the time of the call.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import hk.com.symevel.queue.Clock;

import zennevio.bss.Chi;
import zennevio.bss.Eng;

import javax.swing.table.AbstractTableModel;

class ClientOrderTableModel extends AbstractTableModel {
    /**
     * The pane supplies columns, rows and formats. The model only reads from it, except that
     * columns 14 and 15 write a default back into the record.
     */
    private OrderPane pane;
    
    ClientOrderTableModel(final OrderPane orderPane) {
        super();
        pane = orderPane;
    }
    
    @Override
    public String getColumnName(int column) {
        return pane.columnNames[column];
    }
    
    @Override
    public int getColumnCount() { 
        return pane.columnNames.length; 
    }
    
    @Override
    public int getRowCount() { 
        return pane.clientKeys.length; 
    }
    
    @Override
    public Object getValueAt(int row, int col) {
        // These guards return null instead of throwing when the key array is empty or has shrunk
        // below the requested row, e.g. a request for row 5 after clientKeys has dropped to 3
        // entries.
        if (pane.clientKeys.length==0) return null;
        if (row>=pane.clientKeys.length) return null;
        final OrderMonitorMod mod = OrderPane.getClientRecordAt(pane, row);
        if (mod==null) return null;
        
        // OrderPaneTable uses the same fixed column indices. Columns 0, 1 and 19 return a blank
        // rather than null so the renderer gets a value and can put an icon there.
        switch (col) {
        case 0:
            return " ";
        case 1:
            return " ";
        case 2:
            return Clock.time(mod.registeredTime);
        case 3:
            return mod.clientId;
        case 4:             
            return mod.sctyCode;
        case 5:
            // 'B' maps to buy and 'A' to sell. Language 1 selects the English text, and any other
            // value selects the Chinese one.
            switch (mod.orderSide) {
            case 'B':
                if (pane.language==1)
                    return Eng.BUY;
                else
                    return Chi.BUY;
            case 'A':
                if (pane.language==1)
                    return Eng.SELL;
                else
                    return Chi.SELL;
            default:    
                return "N/A";
            }
        case 6:
            return pane.qtyFormat.format(mod.orderQty);
        case 7:
            return "$" + pane.priceFormat.format(mod.orderPrice);
        case 8:
            return pane.qtyFormat.format(mod.orderOutQty);
        case 9:
            return pane.qtyFormat.format(mod.orderFillQty);
        case 10:
            return pane.qtyFormat.format(mod.orderReduceQty);
        case 11:
            return pane.qtyFormat.format(mod.orderRejectQty);
        case 12:
            // The status text depends on quantities as well as the code. 'C' or 'X' with no fill
            // show entry 4 or 5 but switch to entry 1 once anything has filled. 'O' moves from
            // entry 3 to entry 2 after its first fill. 'M' shows entry 1 only when nothing is
            // outstanding.
            switch (mod.orderStatus) {
            case 'C':
                if (mod.orderFillQty==0) return pane.tradeStatusTexts[4];
                else return pane.tradeStatusTexts[1];
            case 'X':
                if (mod.orderFillQty==0) return pane.tradeStatusTexts[5];
                else return pane.tradeStatusTexts[1];
            case 'F':
                return pane.tradeStatusTexts[1];
            case 'M':
                if (mod.orderOutQty==0) return pane.tradeStatusTexts[1];
                else return pane.tradeStatusTexts[2];
            case 'Q':
                return pane.tradeStatusTexts[3];
            case 'N':
                return pane.tradeStatusTexts[9];
            case 'O':
                if (mod.orderFillQty==0) return pane.tradeStatusTexts[3];
                else return pane.tradeStatusTexts[2];
            case 'P':
                return pane.tradeStatusTexts[10];
            default:
                return "";
            }
        case 13:
            return mod.orderSeq;
        case 14:
            // A null userId is replaced inside the record itself, so later reads also see the
            // default. Ids longer than five characters are shown as "+" plus the text from index 4
            // on, e.g. "ABCDEF" becomes "+EF".
            if (mod.userId==null) mod.userId= "2828";
            if (mod.userId.length()>5) 
                return "+"+mod.userId.substring(4);
            else
                return mod.userId;
        case 15:
            // Applies the same null default and "+" shortening as the user column, here to
            // updatedBy.
            if (mod.updatedBy==null) mod.updatedBy= "2828";
            if (mod.updatedBy.length()>5) return "+"+mod.updatedBy.substring(4);
            else
                return mod.updatedBy;
        case 16:
            return mod.brokerId;
        case 17:
            return String.valueOf(mod.orderType);
        case 18:
            switch (mod.confirmed) {
            case 'Y':
                if (pane.language==1)
                    return Eng.YES;
                else
                    return Chi.YES;
            case 'N':
                if (pane.language==1)
                    return Eng.NO;
                else
                    return Chi.NO;
            default:
                return "";
            }
        case 19:    
            return " ";
        default:
            return null;
        }
    }
}
