/*
 * Draws the odd-lot order table cell by cell from the OddLotPane that owns it, reading its orders
 * list, formats, lock checkboxes and selected row. Each cell is a fresh CLabel with striped,
 * selection and buy/sell colouring chosen by model column, and row-selection changes are copied
 * back into pane.selectedIndex unless the pane is updating the table.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.UI;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class OddLotPaneTable extends JTable {
    private final OddLotPane pane;

    OddLotPaneTable(OddLotPane pane, TableModel model) {
        super(model);
        this.pane=pane;
    }

    /**
     * Returns null when the view row is past the pane's order list, the column name is not found
     * by OddLotPane.columnIndex, or the cell value is null. View rows pass through
     * convertRowIndexToModel, so sorting still reads the right order.
     */
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        if(row>=pane.orders.size()) {
            return null;
        }
        String thisColName=pane.orderTable.getColumnName(column);
        int thisModelPosition=OddLotPane.columnIndex(pane, thisColName);
        if(thisModelPosition==-1) {
            return null;
        }
        Object val=dataModel.getValueAt(pane.orderTable.convertRowIndexToModel(row), thisModelPosition);
        if(val==null) {
            return null;
        }
        String show=null;
        // Model column 5 is parsed as a float and shown through the pane's price format with a
        // leading dollar sign; column 6 gets a broker-name tooltip.
        if(thisModelPosition==5) {
            show="$"+pane.priceFormat.format(new Float(val.toString()));
        }
        else {
            show=val.toString();
        }
        CLabel label=new CLabel(show, CLabel.CENTER, UI.TEXTCOLOR);
        if(row%2==0) {
            label.setBackground(Color.white);
        }
        else {
            label.setBackground(new Color(230, 230, 230));
        }
        if(thisModelPosition==6) {
            label.setToolTipText(OddLotPane.localeSetter.getBrokerName(val.toString()));
        }
        if(thisModelPosition==3||thisModelPosition==0) {
            label.setFont(pane.font);
        }
        else {
            label.setFont(UI.engFont);
        }
        label.setOpaque(true);
        // The selection colours replace the stripe, and for column 0 the side colouring below then
        // replaces both.
        if(pane.selectedIndex==row) {
            label.setBackground(UI.SELECTEDBG);
            label.setForeground(UI.SELECTEDFG);
        }
        OddLotPane.OddLotRow order=(OddLotPane.OddLotRow)pane.orders.get(pane.orderTable.convertRowIndexToModel(row));
        // Column 0 is coloured by side: a 'B' order uses UI.SELL, any other side uses UI.BUY, and
        // either turns gray when the matching lock box (lockSellBox or lockBuyBox) is selected.
        if(order.side=='B') {
            if(thisModelPosition==0) {
                if(pane.lockSellBox.isSelected()) {
                    label.setBackground(Color.GRAY);
                    label.setForeground(Color.white);
                }
                else {
                    label.setBackground(UI.SELL);
                    label.setForeground(Color.white);
                }
            }
        }
        else if(thisModelPosition==0) {
            if(pane.lockBuyBox.isSelected()) {
                label.setBackground(Color.GRAY);
                label.setForeground(Color.white);
            }
            else {
                label.setBackground(UI.BUY);
                label.setForeground(Color.white);
            }
        }
        return label;
    }

    /**
     * While pane.updatingTable is set the table's own selection still updates but selectedIndex is
     * left alone; otherwise it takes the view row, which prepareRenderer compares against.
     */
    public void valueChanged(ListSelectionEvent event) {
        super.valueChanged(event);
        if(pane.updatingTable) {
            return;
        }
        try {
            pane.selectedIndex=pane.orderTable.getSelectedRow();
        }
        catch(NullPointerException unused) {
        }
    }
}
