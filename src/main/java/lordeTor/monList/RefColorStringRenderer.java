/*
 * Paints a cell's text in red when the row's static record flags the security as suspended, and in
 * the table's own foreground otherwise; the model is read from the table on every call rather than
 * set in advance.
 */
package lordeTor.monList;

import hk.com.symevel.quot.ams.StaticRoot;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

import lordeTor.multiWindows.util.SystemInfo;

public class RefColorStringRenderer extends ColorRowBGRenderer {

    private Color suspendedColor = Color.RED;
    private MonListModel model = null;

    @Override
    public Component getTableCellRendererComponent(  JTable table,   Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        try {
            // The table model must be a MonListModel; any other model, a null static record or a
            // failed lookup leaves the table foreground.
            model = (MonListModel) table.getModel();
            int row2;
            if (SystemInfo.isSupportJava6()) {
                row2 = table.convertRowIndexToModel(row);
            } else {
                row2 = row;
            }
            final StaticRoot staticRoot;
            if ((staticRoot = model.getStaticRoot2(row2)) != null) {
                final char suspensionFlag;
                // Both 'y' and 'Y' count as suspended; any other flag does not.
                boolean isSuspended = (suspensionFlag = staticRoot.xsGeneral.suspensionFlag) == 'y' || suspensionFlag == 'Y';
                if (isSuspended) {
                    this.setForeground(this.suspendedColor);
                }
                else {
                    this.setForeground(table.getForeground());
                }
            }
            else {
                this.setForeground(table.getForeground());
            }
        }
        catch (Exception e) {
            this.setForeground(table.getForeground());
        }
        return this;
    }
}
