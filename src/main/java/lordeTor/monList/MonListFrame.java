/*
 * Window around a monitor table with a font-size slider and an auto-resize checkbox. It exposes
 * the table's font size, resize mode, column order and column widths as plain values, so they can
 * be read back and applied again. Showing the window adds the tab panel at the top and asks the
 * controller to select the row for the current view mode. Hiding it removes the panel and clears
 * the selection. Only tabPanel and controller are null-checked, so the table, slider and checkbox
 * must exist before these methods run.
 */
package lordeTor.monList;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import lordeTor.StyledFrame;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.control.FontControl;

public class MonListFrame extends StyledFrame {
    /* Fields ---------------------------------------------------------------*/
    private int viewMode;
    private MonListListener controller;
    private MonListTabPanel tabPanel;
    private boolean tabPanelAdded;
    private JPanel contentPanel;
    private JCheckBox autoResizeCheckBox;
    private JSlider fontSizeSlider;
    private JTable table;

    /* Set User Define API --------------------------------------------------*/
    public final void setViewMode(int viewMode) {
        // Example: setViewMode(5) stores 1 and setViewMode(2) stores 2.
        switch (viewMode) {
            case 2:
                this.viewMode = 2;
                break;
            default:
                this.viewMode = 1;
                break;
        }
        // Rows are selected only while the window is visible, matching setVisible, which clears
        // the selection on hide.
        if (controller != null) {
            if (isVisible()) {
                controller.selectRow(this.viewMode);
            } else {
                controller.clearSelection();
            }
        }
    }

    public final int getFontSize() {
        return fontSizeSlider.getValue();
    }

    public final void setFontSize(int size) {
        fontSizeSlider.setValue(size);
        // The slider is set first because doResizeFont reads the size from the slider, not from
        // the argument.
        doResizeFont();
    }

    public final boolean isAutoResize() {
        return autoResizeCheckBox.isSelected();
    }

    public final void setAutoResize(boolean b) {
        autoResizeCheckBox.setSelected(b);
        doAutoResize();
    }

    private void doResizeFont() {
        int size = fontSizeSlider.getValue();
        Font font = FontControl.getFont(LanguageControl.getLanguageID(), size);
        table.setFont(font);
        // Row height is 1.3 times the font size, truncated: size 12 gives 15 pixels and size 10
        // gives 13.
        table.setRowHeight((int) (size * 1.3));
    }

    private void doAutoResize() {
        if (autoResizeCheckBox.isSelected()) {
            // When checked, the columns after the one being resized absorb the width change. When
            // unchecked, other columns keep their widths.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        } else {
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        }
    }

    public final int[] getColumnOrder() {
        final TableColumnModel colModel = table.getColumnModel();
        // Each entry is the model index of the column at that view position, so [2,0,1] means
        // model column 2 is shown first.
        int colOrder[] = new int[colModel.getColumnCount()]; // return int[0] if no col
        for (int i = 0; i < colModel.getColumnCount(); i++) {
            colOrder[i] = colModel.getColumn(i).getModelIndex();
        }
        return colOrder;
    }

    /**
     * For each target position i, this finds the column with the wanted model index and moves it
     * to i. With distinct entries, positions before i already hold their columns, so the column
     * found is at or after i and earlier positions stay put. Model indices the table lacks are
     * skipped.
     */
    public final void setColumnOrder(int[] colOrder) {
        final TableColumnModel colModel = table.getColumnModel();
        for (int i = 0; i < colOrder.length; i++) {
            for (int j = 0; j < colModel.getColumnCount(); j++) {
                if (colModel.getColumn(j).getModelIndex() == colOrder[i]) {
                    colModel.moveColumn(j, i);
                }
            }
        }
    }

    public final int[] getColumnWidths() {
        final TableColumnModel colModel = table.getColumnModel();
        int colWidths[] = new int[colModel.getColumnCount()]; // return int[0] if no col
        for (int i = 0; i < colModel.getColumnCount(); i++) {
            colWidths[i] = colModel.getColumn(i).getPreferredWidth();
        }
        return colWidths;
    }

    public final void setColumnWidths(int[] colWidths) {
        final TableColumnModel colModel = table.getColumnModel();
        // Widths apply by view position, so restore the column order before the widths. The array
        // must not be longer than the column count.
        for (int i = 0; i < colWidths.length; i++) {
            TableColumn col = colModel.getColumn(i);
            col.setPreferredWidth(colWidths[i]);
        }
    }

    // Method Inherit/Override ----------------------------------------------*/
    @Override
    public void setVisible(boolean b) {
        if (b) {
            // tabPanelAdded and the isVisible check keep repeated setVisible(true) calls from
            // adding the panel twice. Each add enables the first tab button and disables the
            // second.
            if (tabPanel != null && !tabPanelAdded && !isVisible()) {
                contentPanel.add(tabPanel, BorderLayout.PAGE_START);
                tabPanel.tabButtons[0].setEnabled(true);
                tabPanel.tabButtons[1].setEnabled(false);
                tabPanelAdded = true;
            }
        } else {
            if (tabPanel != null && tabPanelAdded && isVisible()) {
                contentPanel.remove(tabPanel);
                tabPanelAdded = false;
            }
        }
        // The panel is changed before the window is shown or hidden. The controller is notified
        // afterwards, so the selection follows the new visibility.
        super.setVisible(b);
        if (controller != null) {
            if (b) {
                controller.selectRow(viewMode);
            } else {
                controller.clearSelection();
            }
        }
    }
}
