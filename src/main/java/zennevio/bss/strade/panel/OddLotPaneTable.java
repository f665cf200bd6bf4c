package zennevio.bss.strade.panel;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.UI;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Order table that draws each cell as a CLabel. Columns are resolved by name so that reordering by
 * the user still works.
 */
class OddLotPaneTable extends JTable {
    private final OddLotPane pane;

    OddLotPaneTable(OddLotPane odlotpane, TableModel tablemodel0) {
        super(tablemodel0);
        pane=odlotpane;
    }

    public Component prepareRenderer(TableCellRenderer tableCellRenderer0, int i, int i1) {
        // Rows beyond the order list render nothing, which guards against the table and the list
        // briefly disagreeing.
        if(i>=pane.orders.size()) {
            return null;
        }
        String thisColName=pane.orderTable.getColumnName(i1);
        int thisModelPosition=OddLotPane.access$10200(pane, thisColName);
        if(thisModelPosition==-1) {
            return null;
        }
        // The view row is converted to the model row so that sorting still reads the correct
        // order.
        Object val=dataModel.getValueAt(pane.orderTable.convertRowIndexToModel(i), thisModelPosition);
        if(val==null) {
            return null;
        }
        String show=null;
        // Model column 5 is shown as a price with a leading "$". The value must parse as a float.
        if(thisModelPosition==5) {
            show="$"+pane.priceFormat.format(new Float(val.toString()));
        }
        else {
            show=val.toString();
        }
        CLabel label0=new CLabel(show, 0, UI.TEXTCOLOR);
        if(i%2==0) {
            label0.setBackground(Color.white);
        }
        else {
            label0.setBackground(new Color(230, 230, 230));
        }
        if(thisModelPosition==6) {
            label0.setToolTipText(OddLotPane.localeSetter.getBrokerName(val.toString()));
        }
        if(thisModelPosition==3||thisModelPosition==0) {
            label0.setFont(pane.font);
        }
        else {
            label0.setFont(UI.engFont);
        }
        label0.setOpaque(true);
        if(pane.selectedIndex==i) {
            label0.setBackground(UI.SELECTEDBG);
            label0.setForeground(UI.SELECTEDFG);
        }
        // Column 0 is coloured by side and turns grey when the matching lock box is ticked. Side
        // 'B' uses the SELL colour and the sell lock.
        OddLotPane.OddLotRow order=(OddLotPane.OddLotRow)pane.orders.get(pane.orderTable.convertRowIndexToModel(i));
        if(order.side=='B') {
            if(thisModelPosition==0) {
                if(pane.lockSellBox.isSelected()) {
                    label0.setBackground(Color.GRAY);
                    label0.setForeground(Color.white);
                }
                else {
                    label0.setBackground(UI.SELL);
                    label0.setForeground(Color.white);
                }
            }
        }
        else if(thisModelPosition==0) {
            if(pane.lockBuyBox.isSelected()) {
                label0.setBackground(Color.GRAY);
                label0.setForeground(Color.white);
            }
            else {
                label0.setBackground(UI.BUY);
                label0.setForeground(Color.white);
            }
        }
        return label0;
    }

    public void valueChanged(ListSelectionEvent listselectionevent0) {
        super.valueChanged(listselectionevent0);
        // Selection events caused by table refreshes are ignored so the remembered index survives.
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
